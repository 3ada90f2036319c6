/*
 * Logs the current user into an organization. doTask posts the org id, the user id and
 * caller-supplied context JSON to the org-login endpoint and parses the reply. success or fail
 * then sets either the org context or the org error context in ContextDTO and reports to the
 * callback. The raw response is kept in result so success can store it as the org context.
 */
package com.jh.ccp.dao.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.ccp.utils.HttpUtils;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.ULoginStatus;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

import java.io.UnsupportedEncodingException;

public class OrgLoginTask extends BaseTask{
    /**
     * Read from the appId.xml asset once per instance, when the object is built and before the
     * constructor body runs.
     */
    private String OrgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
    private String UserId;
    private String contextString;
    private ITaskCallBack loginCallBack;
    private ContextDTO.ReturnInfo returnInfo;
    private Context context;
    private String result;

    public OrgLoginTask(Context context,String userId, String contextDto, ITaskCallBack taskCallBack) {
        UserId = userId;
        contextString = contextDto;
        loginCallBack = taskCallBack;
        this.context = context;
    }


    @Override
    public void doTask() throws JHException {
        // The last login type is recorded before the request, so it stays set to orglogin even
        // when the request fails.
        ILoginService.getIntance().setLastLoginType(ULoginStatus.orglogin);
        try {
            JHHttpClient mClient = ContextDTO.getWebClient();
            // Values are spliced in without escaping. OrgId and UserId are quoted, while
            // contextString is inserted raw and must already be JSON object text, giving
            // {"OrgId":"a","UserId":"b","ContextDTO":{...}}.
            String str = "{\"OrgId\":\"" + OrgId+ "\",\"UserId\":\"" + UserId + "\"," + "\"ContextDTO\":" + contextString + "}";
            result = mClient.request(HttpUtils.ORGLOGIN, str);
            returnInfo = GsonUtil.parseMessage(result, ContextDTO.ReturnInfo.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException("请求组织信息失败");
        }
    }

    @Override
    public void success() {
        if (loginCallBack != null) {
            // Membership is accepted only when the reply parsed, reports success, carries a
            // context, and its employee id differs from the literal compared here. Every other
            // case takes the error-context branch.
            if (returnInfo != null && returnInfo.isIsSuccess() && returnInfo.getContextDTO() != null && !returnInfo.getContextDTO().getEmployeeId().equals("00000000-0000-0000-0000-000000000000")) {
                try {
                    // If storing the raw response fails on encoding, the catch below resets to the
                    // error context and reports the request-failed message instead.
                    ContextDTO.setOrgContext(result);
                    loginCallBack.success("成功");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    try {
                        ContextDTO.setOrgErrorContext();
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    loginCallBack.fail("请求组织信息失败");
                }
            }else {
                try {
                    ContextDTO.setOrgErrorContext();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                loginCallBack.fail("您不是该组织的用户");
            }
        }
    }

    @Override
    public void fail(String errorMessage) {
        // The caller's errorMessage is ignored and the callback gets the fixed request-failed
        // text. Unlike success, the error context is set here even when there is no callback.
        try {
            ContextDTO.setOrgErrorContext();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        if (loginCallBack != null) {
            loginCallBack.fail("请求组织信息失败");
        }
    }
}
