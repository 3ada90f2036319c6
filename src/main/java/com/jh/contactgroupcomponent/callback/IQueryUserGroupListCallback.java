/*
 * Callback for the user's group-list query; the second overload also passes a NewlyContactsDto
 * along with the result.
 */
package com.jh.contactgroupcomponent.callback;

import com.jh.contactgroupcomponent.model.QueryUserGroupListRes;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;

/**
 * 查询用户群组列表回调
 *
 */
public interface IQueryUserGroupListCallback {
    void queryGroupList(QueryUserGroupListRes res);
    void queryGroupList(QueryUserGroupListRes queryUserGroupListRes, NewlyContactsDto contactsDTO);
}
