/*
 * Fetches the user's info and the user's count summary as queued tasks and stores each non-null
 * result in the shared MineFragmentModel. Each outcome is reported by posting one reused
 * GetUserInfoEvent on the EventControler default bus. Each task builds its request from the model
 * in initReqDto, so the model must hold the request data before either method is called. The
 * event's type field tells listeners which fetch finished. Both fetches fill the same event
 * object, so listeners should read its fields when it is posted.
 */
package com.jh.qgp.goodsmine.control;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPFragmentController;
import com.jh.qgp.dto.GetUserInfoResDTO;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoCountReqDTO;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoCountResDTO;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoReqDTO;
import com.jh.qgp.goodsmine.event.GetUserInfoEvent;
import com.jh.qgp.goodsmine.model.MineFragmentModel;
import com.jh.qgp.goodsmine.task.GetUserInfoCountTask;
import com.jh.qgp.goodsmine.task.GetUserInfoTask;
import com.jh.qgp.utils.UserInfoSharedPreference;

public class MineFragmentController extends BaseQGPFragmentController<MineFragmentModel> {

    /**
     * Reused by both fetches. A success post sets success and type but leaves the error message as
     * it was, so the text of an earlier failure may still be there.
     */
    private GetUserInfoEvent getUserInfoEvent=new GetUserInfoEvent();
    public MineFragmentController(Context context) {
        super(context);
    }

    public void getUserInfo(){
        addTask(new GetUserInfoTask(AppSystem.getInstance().getContext(),new IGetDataCallBack<GetUserInfoResDTO>() {
            @Override
            public void getDataSuccess(GetUserInfoResDTO result, String flag) {
                // A null result is reported as a failure with a fixed message, even though the
                // task called the success path.
                if (result != null) {
                    // The result is cached in the preference singleton, flagged as latest and
                    // persisted before the model is set and the event is posted.
                    UserInfoSharedPreference.getInstance().setUserDTO(result);
                    UserInfoSharedPreference.getInstance().setLatest(true);
                    UserInfoSharedPreference.getInstance().saveInSharedPreference(AppSystem.getInstance().getContext(),result);
                    mModel.setUserInfoResDTO(result);
                    getUserInfoEvent.setSuccess(true);
                }else {
                    getUserInfoEvent.setSuccess(false);
                    getUserInfoEvent.setErrorMessage("获取用户信息失败");
                }
                getUserInfoEvent.setType(GetUserInfoEvent.USER_INFO);
                EventControler.getDefault().post(getUserInfoEvent);
            }

            @Override
            public void getDataFailed(String errmsg, String flag) {
                getUserInfoEvent.setSuccess(false);
                getUserInfoEvent.setErrorMessage(errmsg);
                getUserInfoEvent.setType(GetUserInfoEvent.USER_INFO);
                EventControler.getDefault().post(getUserInfoEvent);
            }
        }){
            // The request comes from the model's current state whenever the task asks for it.
            @Override
            public GetUserInfoReqDTO initReqDto() {
                return mModel.getUserInfoReqInfo();
            }
        });
    }

    public void getUserInfoCount(){
        addTask(new GetUserInfoCountTask(AppSystem.getInstance().getContext(), new IGetDataCallBack<GetUserInfoCountResDTO>() {
            @Override
            public void getDataSuccess(GetUserInfoCountResDTO result, String flag) {

                // A null count result is posted as a failure, with type USER_INFO_COUNT so
                // listeners can tell it apart from the info fetch.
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
