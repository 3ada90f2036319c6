/*
 * Fetches department and user info from the server, hands it to a callback, and records the
 * server's current date as the login user's last update time. doTask fills mDeptUserInfo and
 * success then reads it, so success depends on doTask having run first on the same instance.
 */
package com.jh.ccp.dao.task;

import com.jh.app.util.BaseTask;
import com.jh.ccp.bean.DeptAndUserInfoReqDTO;
import com.jh.ccp.bean.GetDeptUserInfoDTO;
import com.jh.ccp.dao.UpdateTimeDao;
import com.jh.ccp.utils.HttpUtils;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

public class DeptAndUserInfoTask extends BaseTask {

    private ITaskCallBack callBack;
    private DeptAndUserInfoReqDTO reqDTO;
    private GetDeptUserInfoDTO mDeptUserInfo;

    public DeptAndUserInfoTask(DeptAndUserInfoReqDTO mUserDeptInfoReqDTO, ITaskCallBack callBack) {
        reqDTO = mUserDeptInfoReqDTO;
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        try {
            JHHttpClient mClient = ContextDTO.getWebClient();
            String receive;
            receive = mClient.request(HttpUtils.GET_USERDEPT_NEW_INFO, GsonUtil.format(reqDTO));
            // If the web client is not initiated, the exception below is only printed, so
            // mDeptUserInfo stays null and success later passes null to the callback.
            mDeptUserInfo = GsonUtil.parseMessage(receive, GetDeptUserInfoDTO.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void success() {
        super.success();
        if (callBack != null) {
            callBack.success(mDeptUserInfo);
            // The update time is saved after the callback returns, only for a non-null result, and
            // never when callBack is null.
            if (mDeptUserInfo != null) {
                //保存最后更新时间
                UpdateTimeDao.getInstance(AppSystem.getInstance().getContext()).saveUpdateTime(ILoginService.getIntance().getLoginUserId(), mDeptUserInfo.getCurServerDate());
            }
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        if (callBack != null) {
            callBack.fail(errorMessage);
        }
    }

}
