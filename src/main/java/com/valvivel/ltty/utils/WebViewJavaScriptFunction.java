/*
 * Single callback that receives a tag string from a web page's JavaScript.
 */
package com.valvivel.ltty.utils;

public interface WebViewJavaScriptFunction {

    public void onJsFunctionCalled(String tag);

}
