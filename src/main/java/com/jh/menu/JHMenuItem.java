package com.jh.menu;

/**
 * 更多菜单中的菜单项（与模板菜单项字段相同）
 */
public class JHMenuItem extends com.jh.templateinterface.menu.clickbinder.JHMenuItem {
}
