package com.jh.contactgroupcomponent.callback;

/**
 * 同步群组数据回调
 *
 */
@Deprecated
public interface ISyncGroupsDataCallback {

}
