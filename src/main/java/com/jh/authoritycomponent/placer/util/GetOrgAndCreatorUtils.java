/*
 * Works out how the current user relates to the app's owner and reports it through a
 * LoginAppTypeCallBack as an identity, an org id and a creator id. The public getOrgAndCreator
 * checks the network, the auth flag and login. It then either answers at once with identity -1 or
 * starts a GetOrgAndCreator lookup. That lookup's success hands the owner record to the private
 * overload, which writes the org flag, org id and identity to SharedPreferencesUtil. For an org
 * owner it first queues a CheckOrgUserTask before answering; requestType is shared state set along
 * the way.
 */
package com.jh.authoritycomponent.placer.util;

import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.CheckOrgUserTask;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.bean.CheckOrgUserDto;
import com.jh.common.login.callback.ICallBack;
import com.jh.common.org.AppIdOwnerIdTypeDTO;
import com.jh.common.org.GetOrgAndCreator;
import com.jh.common.org.GetOrgAndCreatorCallBack;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;

public class GetOrgAndCreatorUtils {
    /**
     * Set to 0 when no user is logged in and 1 once a lookup starts. It becomes 2 when the auth
     * flag is not "1" or the logged-in user matches the owner or creator.
     */
    private int requestType = 0;
    /**
     * Org id passed on with every -1 answer and for personally owned apps.
     */
    private static final String defaultId = "00000000-0000-0000-0000-000000000000";
    private ConcurrenceExcutor concurrenceExcutor =ConcurrenceExcutor.getInstance();

    public int getRequestType() {
        return requestType;
    }

    private static GetOrgAndCreatorUtils controller = null;

    /**
     * Lazily creates one shared instance, so every caller sees the same requestType.
     */
    public static GetOrgAndCreatorUtils getInstance() {
        if (controller == null) {
            controller = new GetOrgAndCreatorUtils();
        }
        return controller;
    }

    /**
     * Leaves requestType unchanged when there is no network. The callback fires from the async
     * owner lookup and, with identity -1, when there is no network, the auth flag is off or no user is logged in.
     */
    public <T> void getOrgAndCreator(final LoginAppTypeCallBack appTypeCallBack) {
        if (NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())) {
            // Any value other than "1" ends here with requestType 2 and no lookup.
            if (!AppSystem.getInstance().getAuth4PartOne().equals("1")) {
                requestType = 2;
                if (appTypeCallBack != null) { // nothing to look up: hand on, the caller's load waits for this
                    appTypeCallBack.apptype(-1, defaultId, "");
                }
                return;
            } else {
                if (ILoginService.getIntance().isUserLogin()) {
                    requestType = 1;
                    // The lookup answers through this callback; fail answers -1 with the all-zero
                    // id.
                    GetOrgAndCreator taskCreator = new GetOrgAndCreator(
                            new GetOrgAndCreatorCallBack() {
                                @Override
                                public void success(AppIdOwnerIdTypeDTO deList,
                                                    String creatorId, boolean fromLocalData) {
                                    // fromLocalData is ignored, so a cached and a fresh owner
                                    // record are handled alike.
                                    getOrgAndCreator(appTypeCallBack, deList, creatorId);
                                }

                                @Override
                                public void fail() {
                                    if (appTypeCallBack != null) {
                                        appTypeCallBack.apptype(-1,defaultId,"");
                                    }
                                }
                            });
                    taskCreator.start();
                } else {
                    requestType = 0;
                    if (appTypeCallBack != null) { // no user to look up: hand on, the caller's load waits for this
                        appTypeCallBack.apptype(-1, defaultId, "");
                    }
                    return;
                }
            }
        } else {
            if (appTypeCallBack != null) { // no network to look up with: hand on, the caller's load waits for this
                appTypeCallBack.apptype(-1, defaultId, "");
            }
            return;
        }

    }

    private void getOrgAndCreator(final LoginAppTypeCallBack appTypeCallBack,
                                  AppIdOwnerIdTypeDTO deList, final String creatorId) {
        // A null record produces no callback and no preference writes.
        if (deList != null) {
            int type = deList.getOwnerType();
            // Owner type 0 is handled as a personal owner; every other type as an org whose id is
            // the owner id.
            if (type == 0) {
                if (ILoginService.getIntance().getLoginUserId()
                        .equals(deList.getOwnerId())) {
                    requestType = 2;
                    //开发者
                }
                //个人组件
                SharedPreferencesUtil.getInstance().setOrgApp(false);
                SharedPreferencesUtil.getInstance().saveOrgId(defaultId);
                // Identity is 0 when the current user is the owner, else 1. For example, owner
                // "u1" and current user "u2" give 1, which is stored and passed on with the
                // all-zero org id.
                int mSaveIdentity = ContextDTO.getCurrentUserId().equals(deList.getOwnerId()) ? 0:1;
                SharedPreferencesUtil.getInstance().saveUserIdentity(mSaveIdentity);
                if (appTypeCallBack != null) {
                    appTypeCallBack.apptype(mSaveIdentity,defaultId,creatorId);
                }
            } else {//查询当前用户和创建者的关系
                if (null!=creatorId
                        && ILoginService.getIntance().getLoginUserId()
                        .equals(creatorId)) {
                    requestType = 2;
                    //开发者
                }
                //组织应用组件
                SharedPreferencesUtil.getInstance().setOrgApp(true);
                final String orgId = deList.getOwnerId();
                // The org id is saved before the membership check, so it stays stored even if that
                // check fails.
                SharedPreferencesUtil.getInstance().saveOrgId(orgId);
                CheckOrgUserDto dto = new CheckOrgUserDto();
                dto.setOrgId(orgId);
                dto.setUserId(ContextDTO.getCurrentUserId());
                if (!TextUtils.isEmpty(dto.getUserId())) {
                    // On success the creator id is stored, and identity 2 is stored and passed
                    // when isSuccess is true, 1 when false. Fail answers -1 and leaves the
                    // preferences written above as they are.
                    concurrenceExcutor.addTask(new CheckOrgUserTask(dto, new ICallBack<String>() {
                        @Override
                        public void success(boolean isSuccess) {
                            SharedPreferencesUtil.getInstance().saveOrgCreateId(creatorId);
                            SharedPreferencesUtil.getInstance().saveUserIdentity(isSuccess ? 2 : 1);
                            if (appTypeCallBack != null) {
                                appTypeCallBack.apptype(isSuccess ? 2 : 1,orgId,creatorId);
                            }
                        }

                        @Override
                        public void fail(String errorMessage) {
                            if (appTypeCallBack != null) {
                                appTypeCallBack.apptype(-1,defaultId,"");
                            }
                        }
                    }));
                } else {
                    // With no current user id the check is skipped and the exception is only
                    // logged; no callback is made on this path.
                    try {
                        throw new JHException("Network_requests_userId_is_empty");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
}
