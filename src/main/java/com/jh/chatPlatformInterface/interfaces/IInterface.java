/*
 * Contract for a chat platform component: setup with the Application and a debug string,
 * registering a push-message observer, handling login success or failure, opening list and home
 * screens, and reading click state and the unread count. Implementations supply every behaviour,
 * and the doc comments give initApp as initialization and loginSuccessInitSocket as setup after
 * login.
 */
package com.jh.chatPlatformInterface.interfaces;

import android.app.Application;
import android.content.Context;

public interface IInterface {

    /**
     * Constant whose value is this interface's own simple name.
     */
    public static final String IInterface = "IInterface";

    /**
     * 开放聊天接口初始化
     */
    public abstract void initApp(Application application, String debug);

    /**
     * 注册监听收到推送的消息
     */
    public abstract void addObserver(IUpdateMessageObserver iUpdateMessageObserver);

    /**
     * 开放接口登录成功初始化
     */
    public void loginSuccessInitSocket(Context context);

    /**
     * 开放接口登录失败的处理
     */
    public void orgLoginFail(Context context, Object result);

    /**
     * 打开人员列表
     */
    public void openListOfPersonne(Context context);

    /**
     * 打开组织列表
     */
    public void openOrganizationList(Context context);

    /**
     * 打开讨论组列表
     */
    public void openDiscussionGroup(Context context);

    public void jobForum(Context context);

    /**
     * 打开首页
     */
    public abstract void startHomePageActivityFilter(Context context, int index, boolean needFilter);

    /**
     * 获取浮动窗的点击状态
     */
    public abstract boolean getCCPClickable(Context context);

    // 获取聊天的未读信息
    public abstract int getNoReadCount();

    public void mkAppDir(Context context);

    public void reAnonymousLogin(Context context);
}
