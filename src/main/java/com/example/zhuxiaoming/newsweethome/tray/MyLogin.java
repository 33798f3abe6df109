package com.example.zhuxiaoming.newsweethome.tray;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored login, kept in the "myLogin" preferences file so it survives a restart. Callers keep
 * the user's JSON under the "myInfo" key.
 */
public class MyLogin {
    private SharedPreferences sp;

    public MyLogin(Context context) {
        sp = context.getSharedPreferences("myLogin", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * Written with commit(), so the value is on disk when this returns, whatever thread calls it.
     */
    public boolean put(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    public boolean clear() {
        return sp.edit().clear().commit();
    }
}
