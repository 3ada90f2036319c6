/*
 * Loads the current user's profile and profile counts, and pushes profile edits. Each operation
 * queues a task with addTask, whose request DTO comes from the model or from the caller. Results
 * go into the MineFragmentModel and, for the profile and for updates, into the
 * UserInfoSharedPreference singleton, which is marked latest and persisted. Every outcome is
 * reported by posting the single getUserInfoEvent instance on mEventHandler, so receivers tell the
 * three operations apart by its type (USER_INFO, USER_INFO_COUNT, UPDATE_USER_INFO) rather than by
 * object.
 */
package com.jh.qgp.goodsmine.control;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.dto.GetUserInfoResDTO;
import com.jh.qgp.goods.dto.shop.CollectShopResDTO;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoCountReqDTO;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoCountResDTO;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoReqDTO;
import com.jh.qgp.goodsmine.dto.user.UpdateUserInfoReqDTO;
import com.jh.qgp.goodsmine.event.GetUserInfoEvent;
import com.jh.qgp.goodsmine.event.UpdateUserInfoEvent;
import com.jh.qgp.goodsmine.model.MineFragmentModel;
import com.jh.qgp.goodsmine.task.GetUserInfoCountTask;
import com.jh.qgp.goodsmine.task.GetUserInfoTask;
import com.jh.qgp.goodsmine.task.UpdateUserInfoTask;
import com.jh.qgp.utils.UserInfoSharedPreference;

public class MyInfoController extends BaseQGPActivityController<MineFragmentModel> {
    public static String USER_NAME = "user_name";
    public static String USER_SIGN = "user_sign";
    public static String USER_SEX = "user_sex";
    public static String USER = "user";

    /**
     * One event object shared by all three operations and all six callbacks; each callback
     * overwrites success, type and, where it sets them, the message and from before posting, and
     * any field a path does not set keeps the value from the previous post.
     */
    private UpdateUserInfoEvent getUserInfoEvent = new UpdateUserInfoEvent();

    public MyInfoController(Context context) {
        super(context);
    }

    /**
     * Fetches the profile; the task gets its request through initReqDto, which reads
     * mModel.getUserInfoReqInfo(), so the model must hold the request data when the task asks for
     * it.
     */
    public void getUserInfo(){
        addTask(new GetUserInfoTask(AppSystem.getInstance().getContext(),
                new IGetDataCallBack<GetUserInfoResDTO>() {
                    @Override
                    public void getDataSuccess(GetUserInfoResDTO result, String flag) {
                        if (result != null) {
                            // Cache order is in-memory DTO, latest flag, then persistence with the
                            // application context; the model copy is set afterwards, so both hold
                            // the new profile before the success event is posted.
                            UserInfoSharedPreference.getInstance().setUserDTO(result);
                            UserInfoSharedPreference.getInstance().setLatest(true);
                            UserInfoSharedPreference.getInstance().saveInSharedPreference(AppSystem.getInstance().getContext(),result);
                            mModel.setUserInfoResDTO(result);
                            // Success does not clear the error message, so the shared event can
                            // still carry text from an earlier failure.
                            getUserInfoEvent.setSuccess(true);
                        } else {
                            getUserInfoEvent.setSuccess(false);// 设置事件的信息
                            getUserInfoEvent.setErrorMessage("获取用户信息失败");// 错误信息
                        }
                        // Type is set after both branches so a null result posts with the same
                        // USER_INFO tag as a real success.
                        getUserInfoEvent.setType(GetUserInfoEvent.USER_INFO);
                        mEventHandler.post(getUserInfoEvent);// 发送事件完成相应的任务
                    }

                    @Override
                    public void getDataFailed(String errmsg, String flag) {
                        getUserInfoEvent.setSuccess(false);// 设置事件的信息
                        getUserInfoEvent.setErrorMessage(errmsg);// 错误信息
                        getUserInfoEvent.setType(GetUserInfoEvent.USER_INFO);
                        mEventHandler.post(getUserInfoEvent);// 发送事件完成相应的任务
                    }
                }){
            @Override
            public GetUserInfoReqDTO initReqDto() {
                return mModel.getUserInfoReqInfo();
            }
        });
    }

    /**
     * Fetches the profile counters with the request from mModel.getUserInfoCountReqInfo(); unlike
     * getUserInfo it only updates the model, touches no shared-preference cache, and posts with
     * type USER_INFO_COUNT.
     */
    public void getUserInfoCount(){
        addTask(new GetUserInfoCountTask(AppSystem.getInstance().getContext(),
                new IGetDataCallBack<GetUserInfoCountResDTO>() {
                    @Override
                    public void getDataSuccess(GetUserInfoCountResDTO result, String flag) {
                        if (result != null) {
                            mModel.setCountReqDTO(result);
                            getUserInfoEvent.setSuccess(true);
                        } else {
                            getUserInfoEvent.setSuccess(false);// 设置事件的信息
                            getUserInfoEvent.setErrorMessage("获取用户数量信息失败");// 错误信息
                        }
                        getUserInfoEvent.setType(GetUserInfoEvent.USER_INFO_COUNT);
                        mEventHandler.post(getUserInfoEvent);// 发送事件完成相应的任务
                    }

                    @Override
                    public void getDataFailed(String errmsg, String flag) {
                        getUserInfoEvent.setSuccess(false);// 设置事件的信息
                        getUserInfoEvent.setErrorMessage(errmsg);// 错误信息
                        getUserInfoEvent.setType(GetUserInfoEvent.USER_INFO_COUNT);
                        mEventHandler.post(getUserInfoEvent);// 发送事件完成相应的任务
                    }
                }){
            @Override
            public GetUserInfoCountReqDTO initReqDto() {
                return mModel.getUserInfoCountReqInfo();
            }
        });
    }

    /**
     * Sends the caller's edited profile, which initReqDto wraps as-is in an UpdateUserInfoReqDTO,
     * and hands from to the task constructor. Local caches change only after the server answers
     * with code 0, so a rejected or failed update leaves the previously stored profile in place.
     */
    public void upDateUserInfo(final GetUserInfoResDTO getUserInfoResDTO, String from){
        addTask(new UpdateUserInfoTask(AppSystem.getInstance().getContext(),
                new IGetDataCallBack<CollectShopResDTO>() {
                    @Override
                    public void getDataSuccess(CollectShopResDTO result, String flag) {
                        // A result code of 0 counts as success; any other code posts a failure
                        // with a fixed message even though the request completed. On success the
                        // submitted object, not anything from the response, is written to memory
                        // and shared preferences.
                        if(result.getResultCode() == 0){
                            UserInfoSharedPreference.getInstance().setUserDTO(getUserInfoResDTO);
                            UserInfoSharedPreference.getInstance().setLatest(true);
                            UserInfoSharedPreference.getInstance().saveInSharedPreference(AppSystem.getInstance().getContext(),getUserInfoResDTO);
                            // Cleared here because the shared event may still carry a message from
                            // an earlier failure.
                            getUserInfoEvent.setErrorMessage(null);
                            getUserInfoEvent.setSuccess(true);
                        }else {
                            getUserInfoEvent.setErrorMessage("更新用户信息失败");
                            getUserInfoEvent.setSuccess(false);
                        }
                        getUserInfoEvent.setType(GetUserInfoEvent.UPDATE_USER_INFO);
                        // from is taken from the callback's flag argument, letting the listener
                        // tell callers of the update apart.
                        getUserInfoEvent.setFrom(flag);
                        mEventHandler.post(getUserInfoEvent);// 发送事件完成相应的任务
                    }

                    @Override
                    public void getDataFailed(String errmsg, String flag) {
                        getUserInfoEvent.setSuccess(false);// 设置事件的信息
                        getUserInfoEvent.setErrorMessage(errmsg);// 错误信息
                        getUserInfoEvent.setFrom(flag);
                        getUserInfoEvent.setType(GetUserInfoEvent.UPDATE_USER_INFO);
                        mEventHandler.post(getUserInfoEvent);// 发送事件完成相应的任务
                    }
                },from){
            @Override
            public UpdateUserInfoReqDTO initReqDto() {
                UpdateUserInfoReqDTO updateUserInfoReqDTO = new UpdateUserInfoReqDTO();
                updateUserInfoReqDTO.setUserDTO(getUserInfoResDTO);
                return updateUserInfoReqDTO;
            }
        });
    }
}
