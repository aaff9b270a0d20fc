/*
 * Maps each underscore-prefixed declared field of a class to its simple type name, adding to one
 * map that is kept across calls.
 */
package com.valvivel.ltty.db;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TableUpdateUtils {
    public Map<String,String> map = new HashMap<String,String>();
    public Map<String, String> getAllFields(Class clazz) {
        Field[] fields = clazz.getDeclaredFields();   //获得的是所有的字段。
        for (int i = 0; i < fields.length; i++) {
            String a=fields[i].getType().toString();

            // Keeps the text after the last dot, so "class java.lang.String" becomes "String",
            // while "int" has no dot and stays whole.
            String str = a.substring(a.lastIndexOf(".") + 1);
            String name = fields[i].getName();
            if(name.startsWith("_")){
                //进行赋值
                map.put(name, str);
            }
        }
        return map;
    }
}
