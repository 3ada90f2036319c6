/*
 * Sends an extended-info update request to the server and passes the parsed reply to an IResult
 * callback. doTask makes the blocking HTTP call and stores the response in resDTO. success then
 * hands the callback whatever doTask stored, which is null when the reply was empty or the client
 * was not initialised. fail forwards only the error message. Both callbacks skip the listener when
 * it is null.
 */
package com.jh.settingcomponent.usercenter.extensible.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.settingcomponent.interfaces.IResult;
import com.jh.settingcomponent.usercenter.extensible.dto.UpDateUserExInfoReqDTO;
import com.jh.settingcomponent.usercenter.extensible.dto.UpDateUserExInfoResDTO;
import com.jh.settingcomponent.utils.HttpUtil;
import com.jh.util.GsonUtil;

public class UpDateUserExInfoTask extends BaseTask {

    private UpDateUserExInfoReqDTO getUserExInfoReqDTO;
    private IResult iAddResult;
    private UpDateUserExInfoResDTO resDTO;
    private Context context;

    public UpDateUserExInfoTask(IResult iAddResult, UpDateUserExInfoReqDTO getUserExInfoReqDTO,Context context) {
        this.iAddResult = iAddResult;
        this.getUserExInfoReqDTO = getUserExInfoReqDTO;
        this.context = context;
    }

    @Override
    public void doTask() throws JHException {
        try {
            JHHttpClient client = ContextDTO.getWebClient();
            client.setReadTimeout(30 * 1000);
            client.setConnectTimeout(30 * 1000);
            //失败重试一次
            client.setRetryTimes(1);
            String interfaceName = HttpUtil.UpDateUserExInfoAddress();

            // The request DTO is serialised to JSON as the body and sent to the address that
            // HttpUtil supplies.
            String result = client.request(interfaceName, GsonUtil.format(getUserExInfoReqDTO));
            // TextUtils.isEmpty covers both null and "", so an empty reply leaves resDTO null
            // instead of being parsed.
            if (!TextUtils.isEmpty(result)) {
                resDTO = GsonUtil.parseMessage(result, UpDateUserExInfoResDTO.class);
            }

        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void fail(String errorMessage) {
        // The base handling runs first, then the listener.
        super.fail(errorMessage);
        if (iAddResult != null) {
            iAddResult.fail(errorMessage);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success() {
        super.success();
        if (iAddResult != null) {
            iAddResult.success(resDTO);
        }
    }
}
