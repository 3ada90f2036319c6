package com.jh.placerTemplateTwoStage.utils;

public abstract class Event {
    
    public static final int TAG_MAIN = 1;
    public static final int TAG_BACK = 2;
    
    protected String msg;
    protected int mTag;

    public Event(String msg, int tag) {
        this.msg = msg;
        this.mTag = tag;
        todoSomething();
    }

    abstract void todoSomething();

    public int getTag() {
        return mTag;
    }
}
