/*
 * Callback that receives the result of a query for one group's information.
 */
package com.jh.contactgroupcomponent.callback;

import com.jh.contactgroupcomponent.model.QueryGroupInfoRes;

/**
 * 查询单个群信息回调
 */

public interface IQueryGroupInfoCallback {
    void getGroupInfo(QueryGroupInfoRes queryGroupInfoRes);
}
