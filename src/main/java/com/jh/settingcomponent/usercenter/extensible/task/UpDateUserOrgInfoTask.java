/*
 * Posts an organisation-info update request and passes the parsed UpdataUserInfoRes to an IResult
 * callback. Unlike UpDateUserExInfoTask, it leaves the client's timeouts and retry count as they
 * are and parses the reply without first checking whether it is empty. The stored context is not
 * read by any method here.
 */
package com.jh.settingcomponent.usercenter.extensible.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.settingcomponent.interfaces.IResult;
import com.jh.settingcomponent.usercenter.extensible.dto.UpDateUserOrgInfoReqDTO;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdataUserInfoRes;
import com.jh.settingcomponent.utils.HttpUtil;
import com.jh.util.GsonUtil;

public class UpDateUserOrgInfoTask extends BaseTask {

    private UpDateUserOrgInfoReqDTO userInfoDTO;
    private IResult iAddResult;
    private UpdataUserInfoRes res;
    private Context context;

    public UpDateUserOrgInfoTask(IResult iAddResult, UpDateUserOrgInfoReqDTO getUserOrgInfoReqDTO,Context context) {
        this.iAddResult = iAddResult;
        this.userInfoDTO = getUserOrgInfoReqDTO;
        this.context = context;
    }

    @Override
    public void doTask() throws JHException {
        try {
            JHHttpClient client = ContextDTO.getWebClient();
            String interfaceName = HttpUtil.UpDateUserOrgInfoAddress();
            String result = client.request(interfaceName, GsonUtil.format(userInfoDTO));
            // The reply is parsed even when it is empty or null; what res becomes in that case
            // depends on GsonUtil.parseMessage.
            res = GsonUtil.parseMessage(result, UpdataUserInfoRes.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void fail(String errorMessage) {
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
            // Passes res as it is, which can be null after a swallowed initialisation error.
            iAddResult.success(res);
        }
    }
}
