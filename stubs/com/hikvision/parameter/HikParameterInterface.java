/*
 * Stand-in for the Hikvision body camera firmware's settings store (com.hikvision.parameter): the
 * firmware keeps them in its own provider, which is not here; this one keeps them in memory.
 */
package com.hikvision.parameter;

import android.content.ContentResolver;

import java.util.HashMap;
import java.util.Map;

public class HikParameterInterface {
    private static HikParameterInterface instance;
    private final Map<String, String> values = new HashMap<String, String>();

    public static synchronized HikParameterInterface getInstance() {
        if (instance == null) {
            instance = new HikParameterInterface();
        }
        return instance;
    }

    public void setContentResolver(ContentResolver resolver) {
    }

    public boolean putStrPara(String key, String value) {
        values.put(key, value);
        return true;
    }

    public String getStrPara(String key) {
        return values.get(key);
    }

    public boolean putIntPara(String key, int value) {
        values.put(key, Integer.toString(value));
        return true;
    }

    public int getIntPara(String key) {
        String v = values.get(key);
        if (v == null) {
            throw new IllegalArgumentException(key);
        }
        return Integer.parseInt(v);
    }
}
