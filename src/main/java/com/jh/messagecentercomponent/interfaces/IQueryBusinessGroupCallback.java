package com.jh.messagecentercomponent.interfaces;

/**
 * Result callback for the group query, with no payload.
 */
public interface IQueryBusinessGroupCallback {
    
    void success();
    
    void fail();

}
