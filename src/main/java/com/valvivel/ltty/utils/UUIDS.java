/*
 * Keeps one random identifier per install in a private preferences file. check() loads it, or
 * creates a 32-character UUID without dashes and saves it, then puts it in a static field.
 * getUUID() returns an empty string until check() has run in the process.
 */
package com.valvivel.ltty.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备唯一标识：首次生成后保存，未登录用户以它作为虚拟用户id
 */
public class UUIDS {
    private static final String FILE = "device_uuid";
    private static final String KEY = "uuid";
    private static String uuid;
    private Context context;

    private UUIDS(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UUIDS buidleID(Context context) {
        return new UUIDS(context);
    }

    /**
     * 读取已保存的标识，没有则生成并保存
     */
    public void check() {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk asynchronously, but the static field below is set at once
            // either way.
            sp.edit().putString(KEY, id).apply();
        }
        uuid = id;
    }

    public static String getUUID() {
        return uuid == null ? "" : uuid;
    }
}
