package com.jh.commercia.utils;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.commercia.CommerciaApplication;
import com.jh.commercia.bean.PartListDTO;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.bean.ReturnUserDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Blocking requests of the business-news pages; call them from a task, not the main thread.
 */
public class HttpRequestUtil {

	/**
	 * The uninitialised-context error becomes a JHException, so task code handles a single
	 * exception type.
	 */
	public static JHHttpClient webClient() throws JHException {
		try {
			return ContextDTO.getWebClient();
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException(e.getMessage());
		}
	}

	/**
	 * The parts of a column with their first news; type is the column style, the position (and
	 * distance, 0: any) let the server order the news by nearness.
	 */
	public static PartListDTO getPartListDTO(String paperId, int type, double latitude, double longitude,
			double distance) throws JHException {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("appId", AppSystem.getInstance().getAppId());
		req.put("userId", ContextDTO.getCurrentUserId());
		req.put("paperId", paperId);
		req.put("type", type);
		req.put("latitude", latitude);
		req.put("longitude", longitude);
		req.put("distance", distance);
		String result = webClient().request(HttpUtil.QUERYFIRSTPAGE, GsonUtil.format(req));
		// An empty or null reply gives null, so callers must check for it.
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		return GsonUtil.fromJson(result, PartListDTO.class);
	}

	/**
	 * News of a part older than lastNewsId (its first page when that is empty), ordered by nearness
	 * to the last known position.
	 */
	public static List<ReturnNewsDTO> getPartNews(String partId, String lastNewsId) throws JHException {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("appId", AppSystem.getInstance().getAppId());
		req.put("userId", ContextDTO.getCurrentUserId());
		req.put("partId", partId);
		// Null is sent as an empty string, which asks for the first page.
		req.put("lastNewsId", lastNewsId == null ? "" : lastNewsId);
		CommerciaApplication application = CommerciaApplication.getInstance(AppSystem.getInstance().getContext());
		// Here the position comes from the application's last known fix, while getPartListDTO
		// takes it as parameters.
		req.put("latitude", application.getLatitude());
		req.put("longitude", application.getLongitude());
		String result = webClient().request(HttpUtil.QUERYPARTS, GsonUtil.format(req));
		return GsonUtil.parseList(result, ReturnNewsDTO.class);
	}

	/**
	 * Praises (type 1) or steps on (type 2) a news item; answers the server's reply ("true" when
	 * done).
	 */
	public static String getPraiseAndeStep(int type, ReturnNewsDTO news) throws ContextDTO.UnInitiateException {
		Map<String, Object> req = new HashMap<String, Object>();
		// Guests are sent under one fixed name. Signed-in users without a stored name are sent
		// under another fixed name.
		String senderName = "匿名";
		if (ILoginService.getIntance().isUserLogin()) {
			ReturnUserDTO user = CommerciaApplication.getUser().getReturnUserDTO();
			senderName = user == null || TextUtils.isEmpty(user.getUserName()) ? "佚名" : user.getUserName();
		}
		req.put("appId", AppSystem.getInstance().getAppId());
		req.put("userId", ContextDTO.getCurrentUserId());
		req.put("newsId", news.getNewsId());
		req.put("type", type);
		req.put("senderName", senderName);
		// This calls ContextDTO directly, so an uninitialised context surfaces as
		// UnInitiateException, not JHException.
		return ContextDTO.getWebClient().request(HttpUtil.PRAISE_AND_STEP, GsonUtil.format(req));
	}
}
