/*
 * Loads the current user's extended info for this app on a background task. The task takes any
 * copy UserInfoController returns from cache or SharedPreferences. Otherwise it posts a
 * GetUserExInfoReqDTO to GetUserExInfo and parses the reply into ExtendInfo. Success stores the
 * result in both places with a CHANGEED notice, and failure clears both with CLEAR. Every
 * getExtendInfo call creates a new task and submits it through executeTaskIfNotExist on an
 * executor built with a count of one.
 */
package com.jh.userinfo;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GetExtendInfo {

    private static GetExtendInfo instance;
    private ConcurrenceExcutor concurrenceExcutor = new ConcurrenceExcutor(1);
    BaseTask extendInfoTask;

    private GetExtendInfo() {
    }

    public static GetExtendInfo getInstance() {
        if (instance == null) {
            synchronized (GetEmployeeInfo.class) {
                if (instance == null) {
                    instance = new GetExtendInfo();
                }
            }
        }
        return instance;
    }
    /**
     * 调接口获取扩展信息信息
     */

    public void getExtendInfo() {
        extendInfoTask = new BaseTask() {
            private ExtendInfo extendInfo = null;

            @Override
            public void doTask() throws JHException {
                try {
                    try {
                        // The controller's getExtendInfo may itself start a network fetch when
                        // cache and SharedPreferences are empty, which submits another task of
                        // this kind.
                        extendInfo = UserInfoController.getDefault().getExtendInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (extendInfo != null) {
                        System.out.println(" xyt getExtendInfo basicUserInfo!=null");
                    } else {
                        String url = AddressConfig.getInstance().getAddress("PIPAddress")
                                + "Pelmedor.AMP.PIP.SV.PIPQuerySV.svc/GetUserExInfo";
                        System.out.println("xyt 调接口GetUserExInfo");
                        JHHttpClient webClient = ContextDTO.getWebClient();
                        GetUserExInfoReqDTO getUserExInfoReqDTO = new GetUserExInfoReqDTO();
                        getUserExInfoReqDTO.setAppId(AppSystem.getInstance().getAppId());
                        // The current user is both the viewer and the viewed user, so the reply
                        // describes the caller's own fields.
                        getUserExInfoReqDTO.setCurrentUserId(ContextDTO.getCurrentUserIdWithEx());
                        getUserExInfoReqDTO.setUserId(ContextDTO.getCurrentUserIdWithEx());
                        // Codes is set to an empty list rather than being left null.
                        List<String> stringList = new ArrayList<>();
                        getUserExInfoReqDTO.setCodes(stringList);

                        String response = webClient.request(url, GsonUtil.format(getUserExInfoReqDTO));
                        // Only null is rejected; an empty body still reaches parseMessage.
                        if (response == null) {
                            throw new JHException();
                        }
                        extendInfo = GsonUtil.parseMessage(response, ExtendInfo.class);
                        saveCache(extendInfo);
                    }
                } catch (ContextDTO.UnInitiateException e) {
                    e.printStackTrace();
                    throw new JHException();
                }
            }

            @Override
            public void fail(String msg) {
                System.out.println("xyt  调接口GetUserExInfo  fail");
                // On failure both stored entries are cleared and observers get CacheState.CLEAR.
                UserInfoController.getDefault().clearExtAndNotify();
                super.fail(msg);
            }

            private void saveCache(ExtendInfo extendInfo) {
                UserInfoController.getDefault().saveExtAndNotify(extendInfo);
            }
        };
        concurrenceExcutor.executeTaskIfNotExist(extendInfoTask);


    }
}
