package com.jh.ccp.dao.task;

import com.jh.app.util.BaseTask;
import com.jh.ccp.bean.IsNPCReqDTO;
import com.jh.ccp.bean.IsNPCResDTO;
import com.jh.ccp.utils.HttpUtils;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

/**
 * 查询用户是否为应用的客户（NPC），回调 IsNPCResDTO。
 */
public class IsCustomerNPCTask extends BaseTask {
	private IsNPCReqDTO req;
	private ITaskCallBack callBack;
	private IsNPCResDTO res;

	public IsCustomerNPCTask(IsNPCReqDTO req, ITaskCallBack callBack) {
		this.req = req;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			// Any request or parse error becomes one JHException with a fixed message.
			String result = ContextDTO.getWebClient().request(HttpUtils.IS_CUSTOMER_NPC, GsonUtil.format(req));
			res = GsonUtil.parseMessage(result, IsNPCResDTO.class);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("is customer npc fail");
		}
	}

	@Override
	public void success() {
		// res may be null here and is passed on without a check.
		callBack.success(res);
	}

	@Override
	public void fail(String errorMessage) {
		callBack.fail(errorMessage);
	}
}
