/*
 * Loads the current user's basic info on a background task. The task first asks UserInfoController
 * for a cache or SharedPreferences copy and calls GetUserBasicInfoNew only when none is found. A
 * fetched result is saved to both stores with a CHANGEED notice, and a failure clears both with
 * CLEAR. Each call builds a new task and submits it through executeTaskIfNotExist on one shared
 * executor created with a count of one.
 */
package com.jh.userinfo;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

public class GetBasicUserInfo {
    private static GetBasicUserInfo instance;
    /**
     * There is one executor per singleton, so every task this class builds goes through the same
     * executor.
     */
    private ConcurrenceExcutor concurrenceExcutor = new ConcurrenceExcutor(1);
    /**
     * Holds the most recently built task; each getBasicUserInfo call replaces it.
     */
    BaseTask basicUserInfoTask;

    private GetBasicUserInfo() {
    }

    public static GetBasicUserInfo getInstance() {
        if (instance == null) {
            synchronized (GetEmployeeInfo.class) {
                if (instance == null) {
                    instance = new GetBasicUserInfo();
                }
            }
        }
        return instance;
    }

    /**
     * 请求接口得到BasicUserInfo
     */

    public void getBasicUserInfo() {
        basicUserInfoTask = new BaseTask() {
            private BasicUserInfo userInfo = null;
            @Override
            public void doTask() throws JHException {
                try {
                    try {
                        // Any exception from the local lookup is swallowed, so the code falls
                        // through to the network request.
                        userInfo = UserInfoController.getDefault().getBasicFromCacheAndSp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A local copy ends the task without a request or a save, so no CHANGEED
                    // notice is sent on this path.
                    if (userInfo != null) {
                        System.out.println(" xyt GetBasicUserInfo basicUserInfo!=null");
                    } else {
                        String url = AddressConfig.getInstance().getAddress("CBCAddress") + "Pelmedor.AMP.CBC.SV.UserSV.svc/GetUserBasicInfoNew";
                        System.out.println("xyt 调接口GetUserBasicInfoNew");
                        JHHttpClient webClient = ContextDTO.getWebClient();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("userId", ContextDTO.getCurrentUserIdWithEx());
                        String response = webClient.request(url, jsonObject.toString());
                        // An empty or null body is treated as an error by throwing JHException.
                        if (TextUtils.isEmpty(response)) {
                            throw new JHException();
                        }
                        userInfo = GsonUtil.parseMessage(response, BasicUserInfo.class);
                        saveCache(userInfo);
                    }
                } catch (ContextDTO.UnInitiateException e) {
                    e.printStackTrace();
                    throw new JHException();
                }
            }

            @Override
            public void fail(String msg) {
                System.out.println("xyt  调接口GetUserBasicInfoNew  fail");
                // Clearing drops any stale SharedPreferences and cache copy and tells observers
                // with CacheState.CLEAR.
                UserInfoController.getDefault().clearBasicAndNotify();
                super.fail(msg);
            }

            private void saveCache(BasicUserInfo userInfo) {
                UserInfoController.getDefault().saveBaseAndNotify(userInfo);
            }

            @Override
            public void success() {

                System.out.println("xyt  调接口GetUserBasicInfoNew  success");
                super.success();
            }
        };
        concurrenceExcutor.executeTaskIfNotExist(basicUserInfoTask);

    }

}
