package com.jh.news.v4;

import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.news.com.utils.HttpUtil;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.imageandtest.bean.PaperDto;
import com.jh.news.news.model.PraiseReq;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.usercenter.model.User;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Blocking requests of the news columns; call them from a task, not the main thread.
 */
public class HttpRequestUtil {

	/**
	 * Prefix of a picture's thumbnail url: append the picture's file url, then width and height.
	 */
	public static final String THUM_IMAGE = AddressConfig.getInstance().getAddress("CCPFileServerAddress")
			+ "/Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/GetImageThumbnail?imgURL=";

	/**
	 * Built once when the class loads, from the address configured at that moment.
	 */
	private static final String PRAISE_AND_STEP = AddressConfig.getInstance().getAddress("NewsAddress")
			+ "Pelmedor.AMP.News.SV.AppNews4SV.svc/NewsPraisesAndStep";

	public static JHHttpClient webClient() throws JHException {
		try {
			return ContextDTO.getWebClient();
		} catch (ContextDTO.UnInitiateException e) {
			// A web client that is not set up yet surfaces as a JHException, like any request
			// failure.
			throw new JHException(e.getMessage());
		}
	}

	/**
	 * The first-level columns of the paper the request names.
	 */
	public static List<SideiItemDto> GetOneLevelPartDto(PaperDto paperDto) throws JHException {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("appId", AppSystem.getInstance().getAppId());
		req.put("userId", ContextDTO.getCurrentUserId());
		req.put("paperDto", paperDto);
		String result = webClient().request(HttpUtil.QUERYFIRSTPARTS, GsonUtil.format(req));
		return GsonUtil.parseList(result, SideiItemDto.class);
	}

	/**
	 * The sub-columns of a column with their first news; type is the column style (list, card,
	 * atlas), lbsCode the user's city.
	 */
	public static PartListDTO getPartListDTO(String paperId, int type, String lbsCode) throws JHException {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("appId", AppSystem.getInstance().getAppId());
		req.put("userId", ContextDTO.getCurrentUserId());
		req.put("paperId", paperId);
		req.put("type", type);
		// A missing city is sent as an empty string, not null.
		req.put("lbsCode", lbsCode == null ? "" : lbsCode);
		String result = webClient().request(HttpUtil.QUERYFIRSTPAGE, GsonUtil.format(req));
		// An empty reply gives null without any parse attempt, so callers must handle null.
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		return GsonUtil.fromJson(result, PartListDTO.class);
	}

	/**
	 * Praises (type 1) or steps on a news item; answers the server's reply ("true" when done).
	 */
	public static String getPraiseAndeStep(int type, ReturnNewsDTO news) throws JHException {
		PraiseReq req = new PraiseReq();
		// The sender is 匿名 (anonymous) when not logged in. A logged-in user with no saved name
		// becomes 佚名 (unknown name); otherwise the saved user name is used.
		String senderName = "匿名";
		if (ILoginService.getIntance().isUserLogin()) {
			// Account type 1 marks a logged-in sender; a guest keeps PraiseReq's default.
			req.setAccountType(1);
			User user = NewsApplication.getUser();
			String userName = user != null && user.getReturnUserDTO() != null ? user.getReturnUserDTO().getUserName() : null;
			senderName = TextUtils.isEmpty(userName) ? "佚名" : userName;
		}
		req.setSenderName(senderName);
		req.setAppId(AppSystem.getInstance().getAppId());
		req.setNewsId(news.getNewsId());
		req.setType(type);
		req.setUserId(ContextDTO.getCurrentUserId());
		// The raw reply is returned. Callers compare it with "true" themselves.
		return webClient().request(PRAISE_AND_STEP, GsonUtil.format(req));
	}

	/**
	 * News of a sub-column older than lastNewsId (all of its first page when that is empty).
	 */
	static List<ReturnNewsDTO> getPartNews(String partId, String lastNewsId, int type, String lbsCode)
			throws JHException {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("appId", AppSystem.getInstance().getAppId());
		req.put("userId", ContextDTO.getCurrentUserId());
		req.put("partId", partId);
		// An empty lastNewsId asks for the first page.
		req.put("lastNewsId", lastNewsId == null ? "" : lastNewsId);
		req.put("type", type);
		req.put("lbsCode", lbsCode == null ? "" : lbsCode);
		String result = webClient().request(HttpUtil.QUERYPARTS, GsonUtil.format(req));
		return GsonUtil.parseList(result, ReturnNewsDTO.class);
	}
}
