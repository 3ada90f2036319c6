/*
 * Declares saving an INoticeCallBack and returning the saved callbacks; the constant holds the
 * interface name.
 */
package com.jh.authoritycomponentinterface.Interface;

import com.jh.authoritycomponentinterface.callback.INoticeCallBack;

import java.util.List;

public interface INoticeFactory {
    String INoticeFactory = "INoticeFactory";
    void saveNotice(INoticeCallBack callBack);
    List<INoticeCallBack> getNotices();
}
