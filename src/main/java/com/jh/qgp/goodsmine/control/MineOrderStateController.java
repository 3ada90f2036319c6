/*
 * Queues the user count fetch directly on the JHTaskExecutor singleton, stores a non-null result
 * in mModel, and posts a GetUserInfoEvent of type USER_INFO_COUNT on the default EventControler.
 * The constructor ignores its context and does not set mModel. Both the request and the result go
 * through mModel, so it must be assigned from outside before getUserInfoCount runs.
 */
package com.jh.qgp.goodsmine.control;

import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoCountReqDTO;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoCountResDTO;
import com.jh.qgp.goodsmine.event.GetUserInfoEvent;
import com.jh.qgp.goodsmine.model.MineFragmentModel;
import com.jh.qgp.goodsmine.task.GetUserInfoCountTask;

public class MineOrderStateController {

    protected MineFragmentModel mModel;
    private GetUserInfoEvent getUserInfoEvent=new GetUserInfoEvent();

    public MineOrderStateController(Context context) {
    }

    public void getUserInfoCount(){
        JHTaskExecutor.getInstance().addTask(new GetUserInfoCountTask(AppSystem.getInstance().getContext(), new IGetDataCallBack<GetUserInfoCountResDTO>() {
            @Override
            public void getDataSuccess(GetUserInfoCountResDTO result, String flag) {

                // A null result is posted as a failure with a fixed message, and the model keeps
                // its previous counts.
                if (result != null) {
                    mModel.setCountReqDTO(result);
                    getUserInfoEvent.setSuccess(true);
                }else {
                    getUserInfoEvent.setSuccess(false);
                    getUserInfoEvent.setErrorMessage("获取用户数量信息失败");
                }
                getUserInfoEvent.setType(GetUserInfoEvent.USER_INFO_COUNT);
                EventControler.getDefault().post(getUserInfoEvent);
            }

            @Override
            public void getDataFailed(String errmsg, String flag) {
                // Transport failures carry the task's own message and the same event type as the
                // success path.
                getUserInfoEvent.setSuccess(false);
                getUserInfoEvent.setErrorMessage(errmsg);
                getUserInfoEvent.setType(GetUserInfoEvent.USER_INFO_COUNT);
                EventControler.getDefault().post(getUserInfoEvent);
            }
        }) {
            @Override
            public GetUserInfoCountReqDTO initReqDto() {
                return mModel.getUserInfoCountReqInfo();
            }
        });
    }
}
