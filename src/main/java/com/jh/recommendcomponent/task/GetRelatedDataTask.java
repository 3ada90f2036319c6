/*
 * Fetches one page of related items with a GET whose query carries the user, a recommendation
 * type, the page index, the page size and the app id. The caller supplies the page index, for
 * example from RelatedDataModel.getPageIndex. The parsed RelatedDataResultDTO, or the error
 * message, goes to the IRelatedDataCalBack.
 */
package com.jh.recommendcomponent.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.recommendcomponent.dto.RelatedDataResultDTO;
import com.jh.recommendcomponent.interfaces.IRelatedDataCalBack;
import com.jh.recommendcomponent.utils.RecommendHttpUtils;
import com.jh.recommendcomponent.utils.UserIdUtils;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;

public class GetRelatedDataTask extends DelayTask {
	private Context context;
	private int pageIndex;
	// 每次请求条数
	private int pagecount = 20;
	private IRelatedDataCalBack callBack;

	private RelatedDataResultDTO relatedDataResultDTO;

	private int rectype = 1;

	public GetRelatedDataTask(Context context, int pageIndex,
			IRelatedDataCalBack callBack) {
		super();
		this.context = context;
		this.pageIndex = pageIndex;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(context)) {
			throw new JHException("无网络");
		}

		// Without a stored user id, a freshly generated GUID is sent instead, with rectype 1, so
		// that id differs on every call; otherwise rectype is 3.
		String Userid = UserIdUtils.getInstance(context).getUserId();
		if (TextUtils.isEmpty(Userid)) {
			Userid = GUID.getGUID();
			rectype = 1;
		} else {
			rectype = 3;
		}

		// For page 2 with a stored id this gives
		// userid=<id>&rectype=3&pageindex=2&pagecount=20&appid=<app id>; the values are
		// concatenated without URL encoding.
		String unCodeUrl = "userid=" + Userid + "&rectype=" + rectype
				+ "&pageindex=" + pageIndex + "&pagecount=" + pagecount
				+ "&appid=" + AppSystem.getInstance().getAppId();
		try {
			String url;
			// A base URL containing test, dev or pre sends the request to a fixed host; any other
			// base URL uses RecommendHttpUtils.getItemRecAddress(). Both use port 8060.
			if (RecommendHttpUtils.getUrlBaseZph() != null
					&& (RecommendHttpUtils.getUrlBaseZph().contains("test")
							|| RecommendHttpUtils.getUrlBaseZph().contains("dev") || RecommendHttpUtils.getUrlBaseZph()
							.contains("pre"))) {
				url = "http://203.0.113.10:8060/?" + unCodeUrl;
			} else {
				url = RecommendHttpUtils.getItemRecAddress() + ":8060/?"
						+ unCodeUrl;
			}

			JHHttpClient httpClient = ContextDTO.getWebClient();
			String result = httpClient.getData(url);
			relatedDataResultDTO = GsonUtil.parseMessage(result,
					RelatedDataResultDTO.class);
		} catch (ContextDTO.UnInitiateException e) {
			// Unlike the other branch, this one keeps the exception's text in the JHException.
			throw new JHException(e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException();
		}
	}

	@Override
	public void success() {
		super.success();
		if (callBack != null) {
			// Passes the parse result without a null check, unlike the other two tasks.
			callBack.success(relatedDataResultDTO);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callBack != null) {
			callBack.fail(errorMessage);
		}
	}

	@Override
	protected boolean isCanMulInvoked() {
		return true;
	}
}
