/*
 * Callback that receives the result of an approval-status query.
 */
package com.jh.contactgroupcomponent.callback;

import com.jh.contactgroupcomponent.model.ApplyApproveRes;

/**
 * 查询申请审批状态回调
 */

public interface IApplyApproveCallback {
    void rebackApprove(ApplyApproveRes applyApproveRes);
}
