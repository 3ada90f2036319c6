package com.jh.contactgroupcomponent.square.task;

import java.util.List;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.contactgroupcomponent.square.domain.ReqTopicDTO;
import com.jh.contactgroupcomponent.square.domain.ReturnTopicDTO;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * 获取应用的全部直播室（广场）。
 */
public class GetAllFromTopicTask extends BaseTask {
	/**
	 * The request body is req as produced by GsonUtil.format.
	 */
	private ReqTopicDTO req;
	private ICallBack<List<ReturnTopicDTO>> callBack;
	private List<ReturnTopicDTO> result;

	public GetAllFromTopicTask(ReqTopicDTO req, ICallBack<List<ReturnTopicDTO>> callBack) {
		this.req = req;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			String content = ContextDTO.getWebClient().request(HttpUtils.getTopicURL(), GsonUtil.format(req));
			result = GsonUtil.parseList(content, ReturnTopicDTO.class);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("GetAllFromTopicTask fail");
		}
	}

	/**
	 * A null parse result counts as failure, so success() only ever passes a non-null list.
	 */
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

	/**
	 * Both failure paths report null instead of a list or a message.
	 */
	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callBack != null) {
			callBack.fail(null);
		}
	}
}
