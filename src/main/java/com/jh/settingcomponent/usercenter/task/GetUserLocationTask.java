/*
 * Requests the current user's pick-up location for this app and stores the raw reply string
 * through SharedPreferencesUtil. doTask builds a JSON body from the current user id and app id,
 * and success saves the result only when it is non-null. No callback is offered, so callers read
 * the stored value later.
 */
package com.jh.settingcomponent.usercenter.task;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.settingcomponent.utils.HttpUtil;

/**
 *
 * @Description 获取员工的定位信息 <br/>
 */
public class GetUserLocationTask extends BaseTask {
    private String result;

    @Override
    public void doTask() throws JHException {
        try {
            JHHttpClient httpClient = ContextDTO.getWebClient();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("UserId", ContextDTO.getCurrentUserId());
            jsonObject.addProperty("AppId", AppSystem.getInstance().getAppId());
            result = httpClient.request(HttpUtil.GETUSERLOCATIONPICK(), jsonObject.toString());
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
    }

    @Override
    public void success() {
        // A null result, for example after the caught exception, leaves the previously saved
        // address untouched.
        if (null != result)
            SharedPreferencesUtil.getInstance().savePickAddr(result);
    }
}
