package com.jh.common.login.event;

/**
 * 
 * 注销账户后重新匿名登录事件
 */
public class LogoutReAnonymousLoginEvent {
}
