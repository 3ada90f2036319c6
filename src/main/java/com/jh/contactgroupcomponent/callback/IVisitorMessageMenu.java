package com.jh.contactgroupcomponent.callback;

/**
 * 访客菜单回调
 *
 */

@Deprecated
public interface IVisitorMessageMenu {
    /**
     * 显示群组菜单
     */
    void showGroupMenu();
}
