/*
 * Callback for leaving a group: success gives square id and name, failure a reason.
 */
package com.jh.contactgroupcomponent.callback;

/**
 * 退出群组回调
 *
 */

public interface IQuitGroupCallback {
    void quitGroupSuccess(String squareId,String name);

    void quitGroupFail(String reason);
}
