/*
 * Reuses SetGroupGagTask unchanged, posting to the same group config endpoint.
 */
package com.jh.contactgroupcomponent.task;

import com.jh.contactgroupcomponent.model.SetGroupGagReq;

/**
 * @Description: 设置群是否需要审核的Task
 */

public class SetGroupApproveTask extends SetGroupGagTask{

    public SetGroupApproveTask(SetGroupGagReq req) {
        super(req);
    }

}
