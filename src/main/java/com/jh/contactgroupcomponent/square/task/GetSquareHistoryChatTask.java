package com.jh.contactgroupcomponent.square.task;

import java.util.List;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.contactgroupcomponent.square.domain.ReqHistoryChatDTO;
import com.jh.publiccomtactinterface.model.MessageBody;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * 获取广场更早的一页聊天记录。
 */
public class GetSquareHistoryChatTask extends BaseTask {
	private String sceneType;
	private ReqHistoryChatDTO req;
	private ICallBack<List<MessageBody>> callBack;
	private List<MessageBody> result;

	public GetSquareHistoryChatTask(String sceneType, ReqHistoryChatDTO req, ICallBack<List<MessageBody>> callBack) {
		this.sceneType = sceneType;
		this.req = req;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			String content = ContextDTO.getWebClient().request(HttpUtils.getHistorySquareChatURL(), GsonUtil.format(req));
			result = GsonUtil.parseList(content, MessageBody.class);
			// Each message gets this task's sceneType and the squareId of the request, so callers
			// can tell which square the page belongs to.
			if (result != null) {
				for (MessageBody body : result) {
					body.setSceneType(sceneType);
					body.setSquareId(req.getSquareId());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("GetSquareHistoryChatTask fail");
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
