package com.jh.reddotcomponentinterface.Interface;

import com.jh.reddotcomponentinterface.model.RedDotNumModel;

/**
 * 管理所有redModel
 * 设置和查询所有红点状态
 *
 */

public interface IRedView {

	/**
	 * 通知每个model的view更新红点状态
	 */
	public void updateRedDot(RedDotNumModel redModel);

	/**
	 * 更新index上的红点状态
	 * @param subReqId
	 * @param reqType
	 */
	public void updateParentRedDot(String subReqId,int reqType);

}
