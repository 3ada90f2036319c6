/*
 * Callback for user group data: onSucess receives the group list, and onFail carries no data.
 */
package com.jh.authoritycomponentinterface.callback;

import java.util.List;

public interface IGetUserGroupDataCallback<T> {
    void onSucess(List<T> groups);
    void onFail();
}
