/*
 * Listener whose generic onChange receives a changed id list, typed per call.
 */
package com.jh.authoritycomponentinterface.callback;

import java.util.List;

public interface INoticeCallBack {
    <T> void onChange(List<T> idList);
}
