/*
 * Sends a group configuration update, such as a mute setting, to the server and reports the parsed
 * reply to a callback. doTask posts the JSON request to the config URL and stores the parsed
 * SetGroupGagRes in res. success and fail both pass res to setGroupStatus, so the callback tells
 * them apart only by whether res is null or by its contents. SetGroupApproveTask reuses this flow.
 */
package com.jh.contactgroupcomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.contactgroupcomponent.callback.ISetGroupGagCallback;
import com.jh.contactgroupcomponent.model.SetGroupGagReq;
import com.jh.contactgroupcomponent.model.SetGroupGagRes;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * @Description:设置群禁言Task
 */

public class SetGroupGagTask extends BaseTask {

    private SetGroupGagReq req;
    private SetGroupGagRes res;
    private ISetGroupGagCallback callback;

    public SetGroupGagTask(SetGroupGagReq req) {
        this.req = req;
    }

    public ISetGroupGagCallback getCallback() {
        return callback;
    }

    public void setCallback(ISetGroupGagCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {

        // This call sits outside the try, so an exception from it propagates unchanged instead of
        // becoming a JHException.
        String url = HttpUtils.getUpdateSquareConfigUrl();
        try {
            JHHttpClient mIJHHttpClient = ContextDTO.getWebClient();
            if (req != null) {
                String result = mIJHHttpClient.request(url, GsonUtil.format(req));
                res = GsonUtil.parseMessage(result, SetGroupGagRes.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new JHException("set group tag error");
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);

        if (callback != null) {
            // fail passes res, not null; it is null unless a reply was already parsed.
            callback.setGroupStatus(res);
        }
    }

    @Override
    public void success() {
        super.success();
        if (callback != null) {
            callback.setGroupStatus(res);
        }
    }
}
