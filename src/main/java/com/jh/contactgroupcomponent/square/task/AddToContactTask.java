package com.jh.contactgroupcomponent.square.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.contactgroupcomponent.model.QuitGroupRes;
import com.jh.contactgroupcomponent.square.domain.ReqSquareDTO;
import com.jh.exception.JHException;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * 把广场加入通讯录，回调服务端返回的代码（0 为成功）。
 */
public class AddToContactTask extends BaseTask {
	private ReqSquareDTO req;
	private ICallBack<Integer> callBack;
	/**
	 * Stays -1 when the request fails or the response has no code.
	 */
	private int code = -1;

	public AddToContactTask(ReqSquareDTO req, ICallBack<Integer> callBack) {
		this.req = req;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		// A code that is not a number throws inside the try and is rethrown as JHException.
		try {
			String content = ContextDTO.getWebClient().request(HttpUtils.getCollectSquareURL(), GsonUtil.format(req));
			QuitGroupRes res = GsonUtil.parseMessage(content, QuitGroupRes.class);
			if (res != null && res.getCode() != null) {
				code = Integer.parseInt(res.getCode().trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("AddToContactTask fail");
		}
	}

	@Override
	public void success() {
		super.success();
		callBack.success(code);
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		callBack.fail(code);
	}
}
