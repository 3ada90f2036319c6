package com.jh.placerTemplate.event;

/**
 * Posted when a notification is tapped; key names what was tapped so the main screen can switch
 * to its menu.
 */
public class NotifyClickEvent {

    /**
     * Null until setKey is called.
     */
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
