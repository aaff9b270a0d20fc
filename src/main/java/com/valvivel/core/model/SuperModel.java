/*
 * Per-class singleton registry plus a key-value store. getInstance creates one instance per
 * subclass on first request and keeps it for the life of the process. putObject and getObject turn
 * objects into Java-serialized, Base64-encoded strings kept in a SharedPreferences file tied to
 * the subclass.
 */
package com.valvivel.core.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.valvivel.ltty.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Model基类：每个子类一个单例；putObject保存的对象序列化后存进SharedPreferences，应用重启后仍在
 */
public class SuperModel {

    private static final Map<Class<?>, SuperModel> sInstances = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends SuperModel> T getInstance(Class<T> clazz) {
        // Locking the map makes two concurrent first calls return the same instance.
        synchronized (sInstances) {
            SuperModel model = sInstances.get(clazz);
            if (model == null) {
                try {
                    // The subclass needs an accessible no-argument constructor.
                    model = clazz.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("cannot create " + clazz.getName(), e);
                }
                sInstances.put(clazz, model);
            }
            return (T) model;
        }
    }

    // 每个Model一个存储文件
    private SharedPreferences getPreferences() {
        // The name comes from the runtime class, so clearCacheObject on one model leaves other
        // models' data alone.
        return App.getContext().getSharedPreferences("model_" + getClass().getName(), Context.MODE_PRIVATE);
    }

    /**
     * 保存对象，对象需实现Serializable
     */
    public void putObject(String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            // commit writes synchronously. An object that cannot be serialized already fails in
            // writeObject and surfaces as a RuntimeException.
            getPreferences().edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            throw new RuntimeException("cannot save " + key, e);
        }
    }

    /**
     * 读取保存的对象，没有或读取失败时返回null
     */
    public Object getObject(String key) {
        String value = getPreferences().getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            // Corrupt data or a changed class returns null here, the same as a missing key.
            return null;
        }
    }

    /**
     * 清除本Model保存的全部对象
     */
    public void clearCacheObject() {
        getPreferences().edit().clear().commit();
    }
}
