/*
 * Single-method callback that hands a QueryUserGroupDTO to a message view.
 */
package com.jh.contactgroupcomponentinterface;

import com.jh.contactgroupcomponentinterface.model.QueryUserGroupDTO;

public interface IUpdateVisitorMessageView {
    public void updateMessageView(QueryUserGroupDTO dto);
}
