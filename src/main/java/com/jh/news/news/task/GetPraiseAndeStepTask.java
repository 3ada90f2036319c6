/*
 * Sends a praise-or-step request for one news item to the news service's NewsPraisesAndStep
 * endpoint as a background task. doTask builds a PraiseReq from the login state, the user name,
 * the app id, the news id, the type and the current user id, serialises it with GsonUtil and keeps
 * the raw response text in retStr. success and fail then pass that text or the error message to
 * the optional IGetPraiseAndStep callback.
 */
package com.jh.news.news.task;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.news.model.PraiseReq;
import com.jh.news.usercenter.model.User;
import com.jh.util.GsonUtil;

public class GetPraiseAndeStepTask extends BaseTask {
	private int type;
	private String newsId;

	/**
	 * Built once per task instance from the configured NewsAddress base plus the service path.
	 */
	private String urlAddress = AddressConfig.getInstance().getAddress(
			"NewsAddress")
			+ "Pelmedor.AMP.News.SV.AppNews4SV.svc/NewsPraisesAndStep";
	private String retStr;
	private IGetPraiseAndStep callBack;

	public GetPraiseAndeStepTask(int type, String newsId,
		IGetPraiseAndStep callBack) {
		this.type = type;
		this.newsId = newsId;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient webClient = ContextDTO
					.getWebClient();
			PraiseReq req = new PraiseReq();
			// Logged-in users get account type 1 and their possibly shortened user name; everyone
			// else gets account type 0 and a fixed anonymous name.
			if (ILoginService.getIntance().isUserLogin()) {
				req.setAccountType(1);
				User user = NewsApplication.getUser();
				if (user != null) {
					String userName = user.getReturnUserDTO().getUserName();
					if (TextUtils.isEmpty(userName)) {
						req.setSenderName("佚名");
					} else {
						// Names longer than five characters keep their first five plus an
						// ellipsis, so "abcdefgh" is sent as "abcde...".
						if (userName.length() > 5) {
							userName = userName.substring(0, 5) + "...";
						}
						req.setSenderName(userName);
					}
				} else {
					req.setSenderName("佚名");
				}
			} else {
				req.setAccountType(0);
				req.setSenderName("匿名");
			}

			req.setAppId(AppSystem.getInstance().getAppId());
			req.setNewsId(newsId);
			req.setType(type);
			req.setUserId(ContextDTO
					.getCurrentUserIdWithEx());
			retStr = webClient.request(urlAddress, GsonUtil.format(req));
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void success() {
		if (callBack != null) {
			callBack.onSucces(retStr);
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (callBack != null) {
			callBack.onFaild(errorMessage);
		}
	}
	/**
	 * Callback for the request result; either method may be skipped if the task was given a null
	 * callback.
	 */
	public interface IGetPraiseAndStep {
		public void onSucces(String jsonStr);

		public void onFaild(String errorMsg);
	}
}
