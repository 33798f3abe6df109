package com.example.zhuxiaoming.newsweethome.tray;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last location fix, kept in the "myLocation" preferences file so it survives a restart.
 * FragmentTabHome writes the city fields and lat/lon (floats); ActivityRenZheng reads lat/lon.
 */
public class MyLocation {
    private SharedPreferences sp;

    public MyLocation(Context context) {
        sp = context.getSharedPreferences("myLocation", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    /**
     * Written with commit(), so the value is on disk when this returns, whatever thread calls it.
     */
    public boolean put(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    public boolean put(String key, float value) {
        return sp.edit().putFloat(key, value).commit();
    }
}
