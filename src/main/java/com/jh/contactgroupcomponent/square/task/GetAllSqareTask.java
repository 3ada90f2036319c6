package com.jh.contactgroupcomponent.square.task;

import java.util.List;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.contactgroupcomponent.square.domain.SquareDTO;
import com.jh.exception.JHException;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * 获取用户加入通讯录的广场。
 */
public class GetAllSqareTask extends BaseTask {
	private String appId;
	private String userId;
	private ICallBack<List<SquareDTO>> callBack;
	private List<SquareDTO> result;

	public GetAllSqareTask(String appId, String userId, ICallBack<List<SquareDTO>> callBack) {
		this.appId = appId;
		this.userId = userId;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			// The body is built by hand from appId and userId rather than from a DTO.
			String content = ContextDTO.getWebClient().request(HttpUtils.getCollectedSquareURL(),
					"{\"appId\":\"" + appId + "\",\"userId\":\"" + userId + "\"}");
			result = GsonUtil.parseList(content, SquareDTO.class);
			if (result != null) {
				// Each square is stamped with the requesting user, so SquareDBHelper can store it
				// under the right key.
				for (SquareDTO square : result) {
					square.setUserId(userId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("get squares fail");
		}
	}

	@Override
	public void success() {
		super.success();
		if (result != null) {
			callBack.success(result);
		} else {
			callBack.fail(null);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		callBack.fail(null);
	}
}
