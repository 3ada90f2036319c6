/*
 * Declares authority queries reporting through an IGetAuthorityCallBack: an int for one id, the id
 * list and an initialising call, plus a boolean-returning toast helper.
 */
package com.jh.authoritycomponentinterface;

import android.content.Context;

import com.jh.authoritycomponentinterface.callback.IGetAuthorityCallBack;

import java.util.List;

public interface IAuthority {
    <T> int getAuthority(String id, IGetAuthorityCallBack<T> callback);

    <T> List<T> getAuthorityIds(IGetAuthorityCallBack<T> callback);

    <T> void initAuthority(IGetAuthorityCallBack<T> callback);

    boolean showToast(Context context, int type, String text);
}
