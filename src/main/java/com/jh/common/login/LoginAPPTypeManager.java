/*
 * Works out the current user's identity for this app and caches it in SharedPreferencesUtil.
 * saveAppType fetches the app owner through GetOrgAndCreator. An owner type of 0 gives identity 0
 * when the current user is the owner, and 1 otherwise. Any other type treats the app as an
 * organisation app and checks membership with a CheckOrgUserTask, giving 2 or 1 and sending a
 * local broadcast. Failures and logged-out users get -1 through the callback. The getters read the
 * same IDENTITY preferences file, and getUserIdentity only triggers saveAppType when no identity
 * is cached.
 */
package com.jh.common.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.bean.CheckOrgUserDto;
import com.jh.common.login.callback.ICallBack;
import com.jh.common.org.AppIdOwnerIdTypeDTO;
import com.jh.common.org.GetOrgAndCreator;
import com.jh.common.org.GetOrgAndCreatorCallBack;
import com.jh.exception.JHException;

public class LoginAPPTypeManager {
    /**
     * This executor is created with a size of 1, and it runs the organisation membership checks.
     */
    private static ConcurrenceExcutor concurrenceExcutor = new ConcurrenceExcutor(1);

    private static LoginAPPTypeManager loginAPPTypeManager;

    private LoginAPPTypeManager() {
    }

    /**
     * Creates the instance lazily on first call.
     */
    public static LoginAPPTypeManager getInstance() {
        if (loginAPPTypeManager == null) {
            loginAPPTypeManager = new LoginAPPTypeManager();
        }
        synchronized (loginAPPTypeManager) {
            return loginAPPTypeManager;
        }
    }

    /**
     * Results arrive only through appTypeCallBack, possibly on another thread and after this
     * method returns. The organisation path adds a second asynchronous hop through
     * concurrenceExcutor. A null owner DTO in success() stores nothing and never calls the
     * callback.
     */
    public synchronized void saveAppType(final LoginAppTypeCallBack appTypeCallBack) {
        GetOrgAndCreator getOrgAndCreator = new GetOrgAndCreator(new GetOrgAndCreatorCallBack() {
            @Override
            public void success(AppIdOwnerIdTypeDTO appIdOwnerIdTypeDTO, final  String creatorId,boolean fromlocal) {
                if(appIdOwnerIdTypeDTO!=null) {
                    final int type = appIdOwnerIdTypeDTO.getOwnerType();
                    // Owner type 0 stores the app as non-organisation with the default org id.
                    // Every other type takes the organisation branch below.
                    if (type == 0) {
                        SharedPreferencesUtil.getInstance().setOrgApp(false);
                        SharedPreferencesUtil.getInstance().saveOrgId("00000000-0000-0000-0000-000000000000");
                        // Identity is 0 when the current user id equals the owner id, and 1
                        // otherwise. The callback receives the same value that was just saved.
                        if (ContextDTO.getCurrentUserId().equals(appIdOwnerIdTypeDTO.getOwnerId())) {//平台创建者
                            SharedPreferencesUtil.getInstance().saveUserIdentity(0);
                            if(appTypeCallBack!=null){
                                appTypeCallBack.apptype(0,"00000000-0000-0000-0000-000000000000",creatorId);
                            }

                        } else {//非平台创建者
                            SharedPreferencesUtil.getInstance().saveUserIdentity(1);
                            if(appTypeCallBack!=null){
                                appTypeCallBack.apptype(1,"00000000-0000-0000-0000-000000000000",creatorId);
                            }

                        }
                    } else {//组织达人版
                        SharedPreferencesUtil.getInstance().setOrgApp(true);
                        // For organisation apps the owner id is stored as the org id before the
                        // membership check starts. A later failure therefore still leaves the org
                        // flag and org id saved.
                        final String orgId = appIdOwnerIdTypeDTO.getOwnerId();
                        SharedPreferencesUtil.getInstance().saveOrgId(orgId);
                        CheckOrgUserDto checkOrgUserDto = new CheckOrgUserDto();
                        checkOrgUserDto.setOrgId(orgId);
                        checkOrgUserDto.setUserId(ContextDTO.getCurrentUserId());
                        if(!TextUtils.isEmpty(checkOrgUserDto.getUserId())) {
                                // A logged-out user gets -1 with the org id and creator id, and no
                                // identity is saved, so getUserIdentity will query again next
                                // time.
                                boolean isUserLogin = ILoginService.getIntance().isUserLogin();
                                if (!isUserLogin) {
                                    if (appTypeCallBack != null) {
                                        appTypeCallBack.apptype(-1, orgId, creatorId);
                                    }
                                } else {
                                    concurrenceExcutor.addTask(new CheckOrgUserTask(checkOrgUserDto,
                                            new ICallBack<String>() {

                                                @Override
                                                public void success(boolean t) {
                                                    // The creator id is saved whatever the membership
                                                    // result is. Members get identity 2 and everyone
                                                    // else gets 1. For example, t == false saves 1 and
                                                    // calls apptype(1, orgId, creatorId).
                                                    SharedPreferencesUtil.getInstance().saveOrgCreateId(creatorId);
                                                    if (t) {//是组织下的用户
                                                        SharedPreferencesUtil.getInstance().saveUserIdentity(2);
                                                        if (appTypeCallBack != null) {
                                                            appTypeCallBack.apptype(2, orgId, creatorId);
                                                        }
                                                    } else {//不是组织下的用户
                                                        if (appTypeCallBack != null) {
                                                            appTypeCallBack.apptype(1, orgId, creatorId);
                                                        }
                                                        SharedPreferencesUtil.getInstance().saveUserIdentity(1);
                                                    }
                                                    // The broadcast is sent only from this membership
                                                    // path, after the identity is saved, so receivers
                                                    // can re-read it. The type-0 branch sends no
                                                    // broadcast.
                                                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext());
                                                    Intent i = new Intent("com.jh.login.user.identity.broadcast");
                                                    localBroadcastManager.sendBroadcast(i);
                                                }

                                                @Override
                                                public void fail(String s) {
                                                    if (appTypeCallBack != null) {
                                                        appTypeCallBack.apptype(-1, "00000000-0000-0000-0000-000000000000", "");
                                                    }
                                                }
                                            }));
                            }
                        }else{
                            // The exception is created only to log a stack trace. It is caught
                            // immediately, and the caller learns of the problem only through the
                            // -1 callback.
                            try {
                                throw new JHException("Network_requests_userId_is_empty");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (appTypeCallBack != null) {
                                appTypeCallBack.apptype(-1, orgId, creatorId);
                            }
                        }

                    }
                }
            }

            @Override
            public void fail() {
                if(appTypeCallBack!=null){
                    appTypeCallBack.apptype(-1,"00000000-0000-0000-0000-000000000000","");
                }
            }
        });
        getOrgAndCreator.start();
    }

    /**
     * A cached identity answers synchronously with no network call. For example, a stored identity
     * of 2 calls apptype(2, stored orgId, stored creator id). The default -1 means nothing is
     * cached yet, and saveAppType then answers asynchronously.
     */
    public synchronized void getUserIdentity(LoginAppTypeCallBack appTypeCallBack){
        SharedPreferences preferences = AppSystem.getInstance().getContext().getSharedPreferences(SharedPreferencesUtil.IDENTITY, Context.MODE_PRIVATE);
        int type = preferences.getInt("identity", -1);
        String orgId = preferences.getString("orgId", "00000000-0000-0000-0000-000000000000");
        String orgCreatorId = preferences.getString("orgCreatroId", "");
        if(type == -1){
            saveAppType(appTypeCallBack);
        }else{
            if(appTypeCallBack!=null){
                appTypeCallBack.apptype(type,orgId,orgCreatorId);
            }
        }

    }

    /**
     * Returns -1 while no identity has been determined, and never starts a lookup itself.
     */
    public synchronized int getUserIdentitySync(){
        SharedPreferences preferences = AppSystem.getInstance().getContext().getSharedPreferences(SharedPreferencesUtil.IDENTITY, Context.MODE_PRIVATE);
        return preferences.getInt("identity", -1);

    }

    /**
     * Returns false until an organisation flag has been saved.
     */
    public synchronized boolean isOrgApp(){
        SharedPreferences preferences = AppSystem.getInstance().getContext().getSharedPreferences(SharedPreferencesUtil.IDENTITY, Context.MODE_PRIVATE);
        return preferences.getBoolean("isOrgApp", false);
    }

    public String getOrgId(){
        SharedPreferences preferences = AppSystem.getInstance().getContext().getSharedPreferences(SharedPreferencesUtil.IDENTITY, Context.MODE_PRIVATE);
        return preferences.getString("orgId", "00000000-0000-0000-0000-000000000000");
    }


}
