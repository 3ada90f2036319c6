/*
 * Event that extends ContactEvent and carries three completion flags, for the scene, square and
 * near-user fetches, each set separately.
 */
package com.jh.contactfriendcomponentinterface;

import com.jh.publiccomtactinterface.model.ContactEvent;

//显示刷新按钮
public class ContactRefreshBtnEvent extends ContactEvent{
    
    /**
     * Each flag starts false and changes only through its setter, so a receiver sees false for any
     * fetch not yet marked.
     */
    private boolean getSceneFinished;
    private boolean getSquareFinished;
    private boolean getNearUserFinished;
    
    /**
     * Passes an empty message and tag 0 to the two-argument constructor, which hands both to
     * ContactEvent.
     */
    public ContactRefreshBtnEvent() {
        this("", 0);
    }
    
    public ContactRefreshBtnEvent(String msg, int tag) {
        super(msg, tag);
    }

    public boolean isGetSceneFinished() {
        return getSceneFinished;
    }

    public void setGetSceneFinished(boolean getSceneFinished) {
        this.getSceneFinished = getSceneFinished;
    }

    public boolean isGetSquareFinished() {
        return getSquareFinished;
    }

    public void setGetSquareFinished(boolean getSquareFinished) {
        this.getSquareFinished = getSquareFinished;
    }

    public boolean isGetNearUserFinished() {
        return getNearUserFinished;
    }

    public void setGetNearUserFinished(boolean getNearUserFinished) {
        this.getNearUserFinished = getNearUserFinished;
    }
}
