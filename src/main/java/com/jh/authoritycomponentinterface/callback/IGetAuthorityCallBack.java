/*
 * Callback for authority requests: onSucess receives the id list, and onFail carries no data.
 */
package com.jh.authoritycomponentinterface.callback;

import java.util.List;

public interface IGetAuthorityCallBack<T> {
    void onSucess(List<T> idList);
    void onFail();
}
