/*
 * Builds the address of a mobile settings page on the "BTPAddress" base, adding the user id and
 * session id only while a user is logged in, and reports whether the component named by
 * CPlusConstants.CPLUS_COMPONENT_NAME is absent.
 */
package com.jh.utils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.component.Components;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;

public class BusinessUtil {

    public static String getAdsWallUrl(){

        String btpAddress = AddressConfig.getInstance().getAddress("BTPAddress");
        String srcAppId = AppSystem.getInstance().getAppId();
        String uri = null;
        // With base "B/", app id A, user U and session S, a logged-in call gives
        // "B/SetMobile/Index?srcAppId=A&userId=U&sessionId=S&changeOrg=..." and a logged-out call
        // drops the userId and sessionId parts; values are joined without URL encoding.
        if(ILoginService.getIntance().isUserLogin()){
            String userId = ILoginService.getIntance().getLoginUserId();
            String sessionId = ContextDTO.getCurrentSessionId();
            uri = btpAddress+"SetMobile/Index?srcAppId="+srcAppId+"&userId="+userId
                    +"&sessionId="+sessionId+"&changeOrg=00000000-0000-0000-0000-000000000000";
        }else{
            uri = btpAddress+"SetMobile/Index?srcAppId="+srcAppId+"&changeOrg=00000000-0000-0000-0000-000000000000";
        }
        return uri;
    }

    /**
     * True when no component under that name is registered, false when it is present.
     */
    public static boolean Tcontrol() {
        return !(Components.hasComponent(CPlusConstants.CPLUS_COMPONENT_NAME));
    }

}
