/*
 * Event object with two int fields, a position and a show value. Both are 0 until set through
 * their setters.
 */
package com.jh.webviewinterface.event;

/**
 * 根据子view滚动的位置来显示撞到顶部时显示标题，离开顶部时标题隐藏
 */

public class ShowJHWebViewTitleEvent {
    private int pos;

    private int show;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
