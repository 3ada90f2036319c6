/*
 * Requests the VIP flag information for a user in the running app and hands the parsed
 * VipFlagInfoDto to the callback. The request body is a JSON map with UserId and AppId. Both
 * success and fail report through the same callback method, so on fail it receives whatever
 * vipInfo holds, which is null if nothing was parsed.
 */
package com.jh.publiccontact.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetworkUtils;
import com.jh.publiccontact.callback.IGetVipFlagInfoCallback;
import com.jh.publiccontact.domain.VipFlagInfoDto;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

public class GetVipFlagTask extends BaseTask {

    private Context context;
    private String userId;
    private VipFlagInfoDto vipInfo;
    private IGetVipFlagInfoCallback callback;

    public GetVipFlagTask(Context context, String userId,
            IGetVipFlagInfoCallback callback) {
        this.context = context;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        // Without a network the task fails before any request.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            throw new JHException("net do not work!");
        }
        try {
            JHHttpClient client = ContextDTO.getWebClient();
            // Uses a 30-second connect timeout with one retry.
            client.setConnectTimeout(30000);
            client.setRetryTimes(1);
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("UserId", userId);
            maps.put("AppId", AppSystem.getInstance().getAppId());
            String response = null;
            response = client.request(HttpUtils.GetVipFlag(), GsonUtil.toJson(maps));
            vipInfo = GsonUtil.parseMessage(response, VipFlagInfoDto.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void success() {
        super.success();
        if (callback != null)
            callback.getVipFlagInfo(vipInfo);
    }

    @Override
    public void fail(String message) {
        super.fail(message);
        if (callback != null)
            callback.getVipFlagInfo(vipInfo);
    }

}
