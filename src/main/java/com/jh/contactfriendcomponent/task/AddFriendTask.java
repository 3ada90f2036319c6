/*
 * Sends a friend request to the server and reports the parsed reply to a callback. doTask posts
 * the request, serialized as JSON, to the add-friend URL and parses the reply into res. success
 * passes res to the callback and fail passes null, so a null argument signals failure.
 */
package com.jh.contactfriendcomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.contactfriendcomponent.callback.IAddFriendCallback;
import com.jh.contactfriendcomponent.model.AddFriendReq;
import com.jh.contactfriendcomponent.model.AddFriendRes;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

public class AddFriendTask extends BaseTask {
    private AddFriendReq req;
    private AddFriendRes res;
    private IAddFriendCallback callback;

    public AddFriendTask(AddFriendReq req, IAddFriendCallback callback) {
        this.req = req;
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        try {
            JHHttpClient client = ContextDTO.getWebClient();
            String url = HttpUtils.getAddFriendURL();
            String result = client.request(url, GsonUtil.format(req));
            res = GsonUtil.parseMessage(result, AddFriendRes.class);
        } catch (Exception e) {
            // Any error, whether from the client lookup, the request or parsing, is rethrown as a
            // JHException with a fixed message.
            e.printStackTrace();
            throw new JHException("add friend fail");
        }
    }

    @Override
    public void success() {
        super.success();
        if (callback != null) {
            callback.addFriend(res);
        }
    }

    @Override
    public void fail(String errMsg) {
        super.fail(errMsg);
        if (callback != null) {
            callback.addFriend(null);
        }
    }
}
