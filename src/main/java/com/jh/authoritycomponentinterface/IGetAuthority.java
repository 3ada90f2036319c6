/*
 * Declares the same authority queries and toast helper as IAuthority, each taking an app id first.
 * The IGetAuthority constant holds the interface's own name as a string.
 */
package com.jh.authoritycomponentinterface;

import android.content.Context;

import com.jh.authoritycomponentinterface.callback.IGetAuthorityCallBack;

import java.util.List;

public interface IGetAuthority {
    String IGetAuthority = "IGetAuthority";
    <T> int getAuthority(String appId, String id, IGetAuthorityCallBack<T> callback);

    <T> List<T> getAuthorityIds(String appId, IGetAuthorityCallBack<T> callback);

    <T> void initAuthority(String appId, IGetAuthorityCallBack<T> callback);

    boolean showToast(Context context, String appId, int type, String text);
}
