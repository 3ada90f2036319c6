/*
 * Sends an approval decision for a group join application to the server and passes the parsed
 * reply to a callback. doTask serializes the request to JSON, posts it through the shared web
 * client and stores the parsed ApplyApproveRes in res. success hands res to rebackApprove, and
 * fail hands it null.
 */
package com.jh.contactgroupcomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.contactgroupcomponent.callback.IApplyApproveCallback;
import com.jh.contactgroupcomponent.model.ApplyApproveReq;
import com.jh.contactgroupcomponent.model.ApplyApproveRes;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * @Description:申请审核的Task
 */

public class ApplyApproveTask extends BaseTask {

    private ApplyApproveReq req;
    private ApplyApproveRes res;
    private IApplyApproveCallback callback;

    public ApplyApproveTask(ApplyApproveReq req) {
        this.req = req;
    }

    public IApplyApproveCallback getCallback() {
        return callback;
    }

    public void setCallback(IApplyApproveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        try {
            JHHttpClient mIJHHttpClient = ContextDTO.getWebClient();
            // With a null request nothing is sent and res stays null, so success reports null just
            // as fail does.
            if (req != null) {
                String result = mIJHHttpClient.request(HttpUtils.getAuditSquareEventURL(),
                        GsonUtil.format(req));
                res = GsonUtil.parseMessage(result, ApplyApproveRes.class);
            }
        } catch (Exception e) {
            // Any network, serialization or parse error is rethrown as a JHException with a fixed
            // message, so the real cause appears only in the printed stack trace.
            e.printStackTrace();
            throw new JHException("approve error");
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        if (callback != null) {
            callback.rebackApprove(null);
        }
    }

    @Override
    public void success() {
        super.success();
        if (callback != null) {
            callback.rebackApprove(res);
        }
    }
}
