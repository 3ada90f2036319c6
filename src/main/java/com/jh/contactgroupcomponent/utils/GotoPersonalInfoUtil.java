/*
 * Opens a profile page for a user, choosing the destination by comparing the given id with the
 * last logged-in user id, ignoring case. The current user goes to the personal-page component and
 * anyone else goes to the square component's home page. Both implementations are looked up at
 * runtime through ImplerControl, and each launch is skipped when its implementation is absent. The
 * context passed to the constructor is used for every launch.
 */
package com.jh.contactgroupcomponent.utils;

import android.content.Context;

import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.component.getImpl.ImplerControl;
import com.jh.mypersonalpagerinterface.entry.MyPagerConstants;
import com.jh.mypersonalpagerinterface.interfaces.IGotoMyPersonalPager;
import com.jh.ssquareinterfacecomponent.callback.IGotoHome;

public class GotoPersonalInfoUtil {
    private Context context;

    public GotoPersonalInfoUtil(Context context) {
        this.context = context;
    }

    /**
     * 跳转到个人详细页面
     *
     */
    public void checkPersonalInfo(String uesrId,String name,String icon){
        // String.equalsIgnoreCase returns false for a null argument, so a null uesrId takes the
        // other-user branch.
        if (ILoginService.getIntance().getLastUserId().equalsIgnoreCase(uesrId)){
            IGotoMyPersonalPager gotoMyPersonalPager = (IGotoMyPersonalPager) ImplerControl.getInstance()
                    .getImpl(MyPagerConstants.COMPONENTNAME,
                            "IGotoMyPersonalPager", null);

            // The organisation-user flag is read from a shared static and passed straight through.
            boolean isOrgUser = ChatPlatformConstants.isOrgUser;

            if (gotoMyPersonalPager != null){
                // name is passed in two parameter positions.
                gotoMyPersonalPager.startMyPager(context, uesrId, name, icon, name,
                        AppSystem.getInstance().getAppId(), isOrgUser);
            }else {
                // Without the personal-page component, only a console line is printed and nothing
                // opens.
                System.out.println("没有集成个人主页组件");
            }
        }else {
            IGotoHome gotoHome = (IGotoHome) ImplerControl.getInstance()
                    .getImpl("SquareComponent", "IGotoHome", null);
            // No message is printed here when the home implementation is missing; the call just
            // does nothing.
            if (gotoHome != null) {
                gotoHome.startHome(context, uesrId, name, icon, null, AppSystem.getInstance().getAppId());
            }
        }
    }
}
