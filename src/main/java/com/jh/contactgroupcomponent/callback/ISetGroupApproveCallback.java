package com.jh.contactgroupcomponent.callback;

/**
 * 设置群组是否审批请求回调
 */
@Deprecated
public interface ISetGroupApproveCallback {

}
