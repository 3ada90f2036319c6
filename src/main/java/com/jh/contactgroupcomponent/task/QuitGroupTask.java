/*
 * Asks the server to remove a user from a group and reports the outcome through a callback. doTask
 * posts the request and copies the reply's code and message into fields. success calls
 * quitGroupSuccess with the request's square and user ids when the code is "0", and quitGroupFail
 * with the server message otherwise. fail reports the fixed key quit_group_error.
 */
package com.jh.contactgroupcomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.contactgroupcomponent.callback.IQuitGroupCallback;
import com.jh.contactgroupcomponent.model.QuitGroupReq;
import com.jh.contactgroupcomponent.model.QuitGroupRes;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * 退出群
 */

public class QuitGroupTask extends BaseTask {

    private QuitGroupReq req;
    private IQuitGroupCallback callback;
    private String message;
    /**
     * Starts at "-1", so a null request or a null parsed reply counts as failure in success.
     */
    private String code = "-1";

    public QuitGroupTask(QuitGroupReq req) {
        this.req = req;
    }

    public IQuitGroupCallback getCallback() {
        return callback;
    }

    public void setCallback(IQuitGroupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        try {
            JHHttpClient mIJHHttpClient = ContextDTO.getWebClient();
            if (req != null) {
                String result = mIJHHttpClient.request(HttpUtils.getExitSquareURL(), GsonUtil.format(req));
                QuitGroupRes resResult = GsonUtil.parseMessage(result, QuitGroupRes.class);
                // A null reply keeps code at "-1" and message null, so quitGroupFail receives
                // null.
                if (resResult != null) {
                    code = resResult.getCode();
                    message = resResult.getMessage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the sibling tasks, this JHException carries no message.
            throw new JHException();
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        if (callback != null) {
            callback.quitGroupFail("quit_group_error");
        }
    }

    @Override
    public void success() {
        super.success();
        //0为退出群成功，其他为失败
        if ("0".equals(code)) {
            if (callback != null) {
                // code becomes "0" only inside the req != null branch, so req is non-null here.
                callback.quitGroupSuccess(req.getSquareId(), req.getUserId());
            }
        } else {
            if (callback != null) {
                callback.quitGroupFail(message);
            }
        }

    }

}
