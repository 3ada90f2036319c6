/*
 * Fetches the hottest discussion list as a BaseTask. doTask checks the login user id, posts the
 * request with requestGzip, parses a list of NoticeContentDTO, and gives each item a display date
 * string derived from its send time. The callback's onSuccess receives that list and onFail the
 * message; here the callback runs before the BaseTask super call, the reverse of the sibling
 * tasks.
 */
package com.jh.ssquare.webservices;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.ssquare.callback.IActivityDetailHottest;
import com.jh.ssquare.common.TimeUtils;
import com.jh.ssquare.dto.ActivityDetailHottestReqDTO;
import com.jh.ssquare.dto.NoticeContentDTO;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * 获取最热的讨论列表
 * 
 */
public class GetActivityDetailHottest extends BaseTask {
	private List<NoticeContentDTO> dtos;
	private IActivityDetailHottest callback;
	private static final String APIADDRESS = AddressConfig.getInstance()
			.getAddress("IUSAddress")
			+ "Pelmedor.AMP.IUS.SV.CircleSV.svc/GetTopicContentHotList";

	private ActivityDetailHottestReqDTO dto;

	public GetActivityDetailHottest(ActivityDetailHottestReqDTO dto, IActivityDetailHottest callback) {
		this.dto = dto;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		// No network check and no timeout or retry settings are applied here; the client is used
		// as ContextDTO returns it.
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			if (TextUtils.isEmpty(dto.getParms().getLoginUserId())) {
				throw new JHException("Network_requests_userId_is_empty");
			}
			String response = client.requestGzip(APIADDRESS,GsonUtil.format(dto));
			// A null response leaves dtos null, and onSuccess then receives null.
			if (response != null) {
				dtos = GsonUtil.parseList(response,NoticeContentDTO.class);
				if(dtos != null && dtos.size()>0){
				 for(NoticeContentDTO noticeContentDTO : dtos){
					// Replaces nothing in the item: the interval text is stored next to the send
					// time for display.
					String dateString = TimeUtils.getInterval(noticeContentDTO.getSendTime());
					noticeContentDTO.setDateString(dateString);
				}
			}
			}
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void fail(String msg) {
		if (callback != null) {
			callback.onFail(msg);
		}
		super.fail(msg);
	}

	@Override
	public void success() {
		if (callback != null) {
			callback.onSuccess(dtos);
		}
		super.success();
	}
}
