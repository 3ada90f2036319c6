package com.jh.contactFriendShellComponentInterface.interfaces;

import android.app.Activity;
import android.view.View;

/**
 * Looked up through ImplerControl by InterfaceName under CFSConstants.componentName.
 */
public interface IopenInterface {
    //类名
    public final static String InterfaceName = "IopenInterface";

    /**
     * 获取 关注的人 界面
     * @param activity
     * @param isInflate 是否只包含TitlBar
     * @return
     */
    public abstract View getContactsView(Activity activity, boolean isInflate);

    /**
     * 跳转到 通讯录 界面
     * @param activity
     */
    public abstract void startContactShellActivity(Activity activity);


    /**
     * 跳转到 查找 界面
     * @param activity
     */
    public abstract void startSearchActivity(Activity activity);
}
