package com.jh.ssquareinterfacecomponent.task;

import java.util.HashMap;
import java.util.Map;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.ssquareinterfacecomponent.callback.GetUserLevelCallback;
import com.jh.ssquareinterfacecomponent.dto.UserLevelDTO;
import com.jh.util.GsonUtil;

/**
 * Fetches a user's level from the square service; the callback gets the level, or null on failure.
 */
public class GetUserLevelTask extends BaseTask {
	private final String urlAddress = AddressConfig.getInstance().getAddress("IUSAddress")
			+ "Pelmedor.AMP.IUS.SV.IUSQueryDataSV.svc/GetUserLevel";
	private String userId;
	private GetUserLevelCallback callback;
	private UserLevelDTO userLevel;

	public GetUserLevelTask(String userId, GetUserLevelCallback callback) {
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		try {
			// The body is a JSON object with the single key userId.
			Map<String, String> req = new HashMap<String, String>();
			req.put("userId", userId);
			JHHttpClient webClient = ContextDTO.getWebClient();
			String result = webClient.request(urlAddress, GsonUtil.format(req));
			userLevel = GsonUtil.parseMessage(result, UserLevelDTO.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// Wrapped so an uninitialised context ends the task as a failure and the callback gets
			// null.
			throw new JHException(e);
		}
	}

	@Override
	public void success() {
		super.success();
		if (callback != null) {
			callback.getUserLevelDTO(userLevel);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callback != null) {
			// A failure always reports null, never a partly filled level.
			callback.getUserLevelDTO(null);
		}
	}
}
