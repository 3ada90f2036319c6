package com.jh.contactfriendcomponent.task;

import java.util.Date;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.contactfriendcomponent.callback.ISearchContactCallback;
import com.jh.contactfriendcomponent.model.SearchContactReq;
import com.jh.contactfriendcomponent.model.SearchContactRes;
import com.jh.contactfriendcomponent.model.SearchUserInfo;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.publiccontact.util.PinYinUtils;
import com.jh.util.GsonUtil;

/**
 * 按帐号查找用户，找到时回调用户基本信息，否则回调null。
 */
public class SearchContactTask extends BaseTask {
	private SearchContactReq req;
	private ISearchContactCallback callback;
	private SearchContactRes res;

	public SearchContactTask(SearchContactReq req, ISearchContactCallback callback) {
		this.req = req;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			String result = client.request(HttpUtils.getUserInfoByAccount(), GsonUtil.format(req));
			res = GsonUtil.parseMessage(result, SearchContactRes.class);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("search contact fail");
		}
	}

	@Override
	public void success() {
		super.success();
		if (callback == null) {
			return;
		}
		// No reply, no content, or content without a user id all mean "not found" and give the
		// callback null.
		SearchUserInfo info = res == null ? null : res.getContent();
		if (info == null || info.getUserId() == null) {
			callback.searchContact(null);
			return;
		}
		UserBasicDTO dto = new UserBasicDTO();
		dto.setUserId(info.getUserId());
		dto.setUserName(info.getUserName());
		dto.setUserIcon(info.getUserIcon());
		// The pinyin is built from the user name so the result can be sorted and matched like
		// stored contacts.
		dto.setPinYin(PinYinUtils.getPingYin(info.getUserName()));
		// The DTO is owned by the current user, dated now and marked valid, matching stored
		// contact rows.
		dto.setOwnerId(ContextDTO.getCurrentUserId());
		dto.setSubDate(new Date());
		dto.setIsValid(true);
		callback.searchContact(dto);
	}

	@Override
	public void fail(String errMsg) {
		// A failed request also gives the callback null, so callers cannot tell "not found" from a
		// network error.
		super.fail(errMsg);
		if (callback != null) {
			callback.searchContact(null);
		}
	}
}
