package com.jh.messagecentercomponent.interfaces;

/**
 * Generic result callback; fail may receive null.
 */
public interface ICallBack <T>{

    void success(T t);
    
    void fail(T t);
}
