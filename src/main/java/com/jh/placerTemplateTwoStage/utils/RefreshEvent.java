package com.jh.placerTemplateTwoStage.utils;

public class RefreshEvent extends Event {

    public RefreshEvent(String msg, int tag) {
        super(msg, tag);
    }
    
    @Override
    void todoSomething() {
    }

}
