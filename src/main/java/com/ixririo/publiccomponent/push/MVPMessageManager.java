package com.ixririo.publiccomponent.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

import java.util.HashSet;
import java.util.Set;

/**
 * Categories with pushed stories the user has not seen: a pushed story marks its category (and
 * parent), and refreshing the category's list clears the mark.
 */
public class MVPMessageManager {
    private static final MVPMessageManager instance = new MVPMessageManager();
    /**
     * The stored set holds both category ids and parent ids.
     */
    private static final String KEY = "new_message_categorys";

    public static MVPMessageManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("mvp_messages", Context.MODE_PRIVATE);
    }

    public synchronized void addNewMessage(Context context, String parentCategoryId, String categoryId) {
        // Copied because the set from getStringSet must not be changed in place.
        Set<String> set = new HashSet<String>(prefs(context).getStringSet(KEY, new HashSet<String>()));
        set.add(categoryId);
        if (parentCategoryId != null) {
            set.add(parentCategoryId);
        }
        // commit writes before returning. The synchronized methods keep two read-change-write
        // calls from losing a mark.
        prefs(context).edit().putStringSet(KEY, set).commit();
    }

    public synchronized void removeNewMessage(Context context, String parentCategoryId, String categoryId) {
        Set<String> set = new HashSet<String>(prefs(context).getStringSet(KEY, new HashSet<String>()));
        // Only categoryId is cleared; a parent mark set by addNewMessage stays.
        set.remove(categoryId);
        prefs(context).edit().putStringSet(KEY, set).commit();
    }

    public synchronized boolean hasNewMessage(String categoryId) {
        // Uses the application context from AppSystem, so no caller context is needed.
        return prefs(AppSystem.getInstance().getContext()).getStringSet(KEY, new HashSet<String>()).contains(categoryId);
    }
}
