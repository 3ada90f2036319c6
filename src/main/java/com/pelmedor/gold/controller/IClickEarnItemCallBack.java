package com.pelmedor.gold.controller;

/** A tapped earn method: its web address (empty for a local app), its name or Activity class, its code. */
public interface IClickEarnItemCallBack {
    /**
     * code is the key GoldEarnMethodDBHelper stores methods by.
     */
    void doClickTask(String hrefUrl, String webName, String code);
}
