package com.ixririo.publiccomponent.ad.controller;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the last ad answer (json) per screen id, so a screen can show ads before the network answers. */
public class ADSpUtil {
    private static ADSpUtil instance;
    private final SharedPreferences prefs;

    private ADSpUtil(Context context) {
        // The application context is used, so the singleton holds no activity.
        prefs = context.getApplicationContext().getSharedPreferences("mvp_ads", Context.MODE_PRIVATE);
    }

    public static synchronized ADSpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ADSpUtil(context);
        }
        return instance;
    }

    public void commitADData(String id, String json) {
        // commit() writes synchronously, so the answer is stored when this returns.
        prefs.edit().putString(id, json).commit();
    }

    public String getADDataWithStoryId(String id) {
        // Returns null when nothing is kept for the id.
        return prefs.getString(id, null);
    }

    public void clearADDataWithId(String id) {
        prefs.edit().remove(id).commit();
    }
}
