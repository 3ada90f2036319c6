package com.jh.jhwebview.userlogin.event;

/*
 * 关闭webview事件
 */
public class CloseEvent {
}
