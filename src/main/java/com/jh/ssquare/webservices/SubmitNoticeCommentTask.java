/*
 * Sends a comment request in the background and hands the parsed reply to a callback. doTask first
 * checks connectivity and a non-empty user id. It then serializes req with GsonUtil, posts it to
 * the AddComment endpoint and parses the reply into dto. Both success and fail give the callback
 * the same status and dto. status changes from -1 to 1 only after a reply has been parsed, so the
 * callback sees -1 whenever doTask stopped early.
 */
package com.jh.ssquare.webservices;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetworkUtils;
import com.jh.ssquare.callback.ISubmitNoticeCommentCallback;
import com.jh.ssquare.dto.CircleReturnInfoDTO;
import com.jh.ssquare.dto.CommentReqDTO;
import com.jh.util.GsonUtil;

/**
 * 提交公告评论，后台调用
 */
public class SubmitNoticeCommentTask extends BaseTask {

    private Context context;
    private final String urlAddress = AddressConfig.getInstance().getAddress(
            "IUSAddress")
            + "Pelmedor.AMP.IUS.SV.IUSAddDataSV.svc/AddComment";

    private CommentReqDTO req;
    private ISubmitNoticeCommentCallback callback;

    /**
     * Holds -1 until a reply is parsed, then 1. The callback receives it on both the success and
     * the failure path.
     */
    private int status = -1;
    private CircleReturnInfoDTO dto;

    public SubmitNoticeCommentTask(Context context,
                                   CommentReqDTO req, ISubmitNoticeCommentCallback callback) {
        this.context = context;
        this.req = req;
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            throw new JHException("net do not work!");
        }
        try {
            // The catch below does not handle this JHException, so it leaves doTask with status
            // still -1 and dto null.
            if (TextUtils.isEmpty(req.getDto().getUserId())) {
                throw new JHException("Network_requests_userId_is_empty");
            }
            JHHttpClient client = ContextDTO.getWebClient();

            // Uses a 30000 ms connect timeout with a single retry.
            client.setConnectTimeout(30000);
            client.setRetryTimes(1);
            String response = client.request(urlAddress, GsonUtil.format(req));
            dto = GsonUtil.parseMessage(response,
                    CircleReturnInfoDTO.class);
            status = 1;

        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            setSuccessFlag(false);
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        if (callback != null)
            callback.submitNoticeComment(status, dto);
    }

    @Override
    public void success() {
        super.success();
        if (callback != null)
            callback.submitNoticeComment(status, dto);
    }
}
