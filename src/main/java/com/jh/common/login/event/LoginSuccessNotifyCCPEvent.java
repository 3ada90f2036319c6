package com.jh.common.login.event;

/**
 * 登录成功通知ccp事件
 */
public class LoginSuccessNotifyCCPEvent {
}
