/*
 * Sends JSON requests for version checks, user feedback and share content, each through the shared
 * web client from ContextDTO or a new JHHttpClient when that client is not initiated. Requests are
 * serialised with GsonUtil and replies returned as raw strings, except the version check, which
 * saves the raw reply and parses it into UpdateReponse.
 */
package com.jh.common.about.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.jh.common.about.view.ShareReq;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.application.ApprovalAddress;
import com.jh.common.bean.AppFeedbackDTO;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.FeedBackDTOSend;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.bean.UpdateReq;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.utils.PublicUrls;

public class AboutService {
    
    public UpdateReponse getVersion(UpdateReq updateReq){
        String serverUrl = ApprovalAddress.getInstance().getUpdateUrl();
        String result = null;
        JHHttpClient connection;
        try {
            connection = ContextDTO.getWebClient();
        } catch (ContextDTO.UnInitiateException e) {
            connection = new JHHttpClient();
        }
        // The update check uses short limits, 5 s to connect and 10 s to read, with the retry
        // count set to 1.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRetryTimes(1);
        // Without a user id no request is sent; the exception is created and caught only to print
        // a stack trace, so the method goes on and returns.
        if(!TextUtils.isEmpty(updateReq.getUserId())) {
            result = connection.request(serverUrl, GsonUtil.format(updateReq));
        } else {
            try {
                throw new JHException("Network_requests_userId_is_empty");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty UpdateReponse is returned when no request was made or it gave null; a non-null
        // reply is stored raw through SharedPreferencesUtil before it is parsed.
        UpdateReponse updateReponse = new UpdateReponse();
        if(result != null){
        	SharedPreferencesUtil.getInstance().saveUpdateRes(result);
            updateReponse = GsonUtil.parseMessage(result, UpdateReponse.class);
        }
        return updateReponse;
    }
    
    public String setUserFeed(String content) {
        // Builds the feedback from the current user context, app and package ids and the OS
        // release, sends it, and returns null whatever the send result.
        AppFeedbackDTO dto = new AppFeedbackDTO();
        dto.setUserId(ContextDTO.getUserId());
        dto.setUserName(ContextDTO.getUserName());
        dto.setDescription(content);
        dto.setPhone(ContextDTO.getUserName());
        dto.setEmail("");
        dto.setIM("");
        dto.setAppId(AppSystem.getInstance().getAppId());
        dto.setAppPackageId(AppSystem.getInstance().getAppPackageId());
        dto.setPhoneModel(Build.VERSION.RELEASE);
        dto.setPhoneOS("android");
        dto.setProcessState("0");
        // If the package info cannot be found only the client version stays unset; the feedback is
        // still sent.
        try {
            Context context = AppSystem.getInstance().getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            dto.setClientVersion(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sendFeedBack(dto);
        return null;
    }

    
    public String getShareContent(String appId, ShareReq info) {
        // Only the request object reaches the server call; null comes back when that call throws.
        return getAppShareContent(info);
    }

    /**
     * 发送意见反馈
     * @param dto 数据内容
     * @return 反馈结果
     */
    private String sendFeedBack (AppFeedbackDTO dto) {
        String serviceUrl = PublicUrls.CBCSubmitAppFeekback();
        FeedBackDTOSend send = new FeedBackDTOSend();
        send.setFeedback(dto);

        JHHttpClient connection = null;
        try {
            connection = ContextDTO.getWebClient();
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            connection = new JHHttpClient();
        }
        // Feedback and share calls allow 30 s to connect and 90 s to read.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(90000);
        return connection.request(serviceUrl, GsonUtil.format(send));
    }

    private String getAppShareContent (ShareReq reqInfo) {
        String serviceUrl = ApprovalAddress.getInstance().getGetShareUrl();
        String result = null;
        JHHttpClient connection = null;
        try {
            connection = ContextDTO.getWebClient();
        } catch (ContextDTO.UnInitiateException e) {
            connection = new JHHttpClient();
            e.printStackTrace();
        }
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(90000);
        // The URL, request body and reply are logged; any exception is printed and result stays
        // null.
        try {
            LogUtil.println("serviceUrl:"+serviceUrl);
            LogUtil.println("reqInfo:"+GsonUtil.format(reqInfo));
            result = connection.request(serviceUrl, GsonUtil.format(reqInfo));
            LogUtil.println("result:"+result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
