package com.jh.contactgroupcomponent.square.task;

import java.util.List;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.contactgroupcomponent.square.domain.GetCompereInfosReq;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * 获取广场的主持人。
 */
public class GetCompereTask extends BaseTask {
	private GetCompereInfosReq req;
	private ICallBack<List<ContactDTO>> callBack;
	private List<ContactDTO> result;

	public GetCompereTask(GetCompereInfosReq req, ICallBack<List<ContactDTO>> callBack) {
		this.req = req;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			// The request body is req as produced by GsonUtil.format.
			String content = ContextDTO.getWebClient().request(HttpUtils.getCompereURL(), GsonUtil.format(req));
			result = GsonUtil.parseList(content, ContactDTO.class);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("GetCompereTask fail");
		}
	}

	@Override
	public void success() {
		super.success();
		if (callBack != null) {
			if (result != null) {
				callBack.success(result);
			} else {
				callBack.fail(null);
			}
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callBack != null) {
			callBack.fail(null);
		}
	}
}
