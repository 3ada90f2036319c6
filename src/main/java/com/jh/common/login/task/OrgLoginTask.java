/*
 * Logs the current user into the organization named in appId.xml and reports the outcome to an
 * ITaskCallBack. doTask marks the last login type as orglogin and posts a hand-built JSON body to
 * the OrgLogin endpoint under the EBCAddress base. It keeps both the raw response and its parsed
 * ReturnInfo. success checks that reply: on acceptance it stores the raw response as the
 * organization context; otherwise it sets the error context and reports failure.
 */
package com.jh.common.login.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.ULoginStatus;
import com.jh.common.login.callback.ITaskCallBack;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

import java.io.UnsupportedEncodingException;

/**
 * 组织登录
 */
public class OrgLoginTask extends BaseTask {

    private ContextDTO.ReturnInfo returnInfo;
    private ITaskCallBack loginCallBack;
    private String result;
    private String contextString;//ContextDTO
    private String UserId;
    private Context context;
    /**
     * Read from assets once per instance, when the object is created.
     */
    private String OrgId =
            AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");


    public OrgLoginTask(Context context, String userId,
                        String contextString, ITaskCallBack loginCallBack) {
        this.UserId = userId;
        this.contextString = contextString;
        this.loginCallBack = loginCallBack;
        this.context = context;
    }

    @Override
    public void doTask() throws JHException {
        try {
            ILoginService.getIntance().setLastLoginType(ULoginStatus.orglogin);
            JHHttpClient client = ContextDTO.getWebClient();
            // contextString is inserted unquoted, so it must already be valid JSON, while OrgId
            // and UserId go inside quotes exactly as given.
            String req =
                    "{\"OrgId\":\"" + OrgId + "\",\"UserId\":\"" + UserId + "\","
                            + "\"ContextDTO\":" + contextString + "}";
            String url = AddressConfig.getInstance().getAddress("EBCAddress")
                    + "Pelmedor.AMP.EBC.SV.OrganizationInfoSV.svc/OrgLogin";
            result = client.request(url, req);
            returnInfo = GsonUtil.parseMessage(result, ContextDTO.ReturnInfo.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success() {
        if (null != loginCallBack) {
            // Accepted only when the reply says success, carries a ContextDTO, and its employee id
            // is not the fixed GUID compared here.
            if (returnInfo != null && returnInfo.isIsSuccess() &&
                    returnInfo.getContextDTO() != null &&
                    !returnInfo.getContextDTO().getEmployeeId().equals("00000000-0000-0000-0000-000000000000")) {//成功的 登录边界返回值是正确
                try {
                    ContextDTO.setOrgContext(result);
                    loginCallBack.success("成功");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    try {
                        ContextDTO.setOrgErrorContext();
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    // Reached when storing the context throws on encoding: success is never sent,
                    // the error context is set, and the caller gets the request-failed message.
                    loginCallBack.fail("请求组织信息失败");
                }
            } else {

                try {
                    ContextDTO.setOrgErrorContext();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                loginCallBack.fail("您不是该组织的用户");

            }
        }
    }

    @Override
    public void fail(String errorMessage) {
        if (loginCallBack != null) {
            loginCallBack.fail("请求组织信息失败");
        }
    }
}
