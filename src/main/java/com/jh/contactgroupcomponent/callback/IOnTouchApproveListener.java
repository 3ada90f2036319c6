/*
 * Listener for touch-triggered approval: one call on press, one on success.
 */
package com.jh.contactgroupcomponent.callback;

/**
 * 点击触屏使用审批响应回调
 *
 */
public interface IOnTouchApproveListener {
    void pressApprove();
    void approveSuccess();
}
