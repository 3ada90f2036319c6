package com.jh.ssquare.webservices;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetworkUtils;
import com.jh.ssquare.callback.IGetTopicDetailCallback;
import com.jh.ssquare.common.TimeUtils;
import com.jh.ssquare.dto.ActivityDetailHottestReqDTO;
import com.jh.ssquare.dto.ActivityDetailLatestListParms;
import com.jh.ssquare.dto.NoticeContentDTO;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * 话题详情: the newest notices filed under a topic keyword, a page before or after a given notice.
 */
public class GetTopicDetailTask extends BaseTask {
	private static final String APIADDRESS = AddressConfig.getInstance().getAddress("IUSAddress")
			+ "Pelmedor.AMP.IUS.SV.CircleSV.svc/GetTopicContentList";
	private Context context;
	private ActivityDetailLatestListParms parms;
	private IGetTopicDetailCallback callback;
	private List<NoticeContentDTO> dtos;

	public GetTopicDetailTask(Context context, ActivityDetailLatestListParms parms, String keyword,
			IGetTopicDetailCallback callback) {
		this.context = context;
		this.parms = parms;
		this.callback = callback;
		// The keyword is written into the caller's parms object, so reusing that object for
		// another topic overwrites it.
		parms.setTopic(keyword);
	}

	@Override
	public void doTask() throws JHException {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			throw new JHException("net do not work!");
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			ActivityDetailHottestReqDTO req = new ActivityDetailHottestReqDTO();
			req.setParms(parms);
			String colomns = client.request(APIADDRESS, GsonUtil.format(req));
			dtos = GsonUtil.parseList(colomns, NoticeContentDTO.class);
			// Each notice's display time is worked out once here from its send time, so rows need
			// not compute it.
			if (dtos != null) {
				for (NoticeContentDTO dto : dtos) {
					dto.setDateString(TimeUtils.getInterval(dto.getSendTime()));
				}
			}
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// Unlike the other tasks, this does not throw; it marks the task unsuccessful, and the
			// callback then gets null.
			setSuccessFlag(false);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callback != null) {
			// Failure is reported as a null list, which the topic list handles like an empty
			// reply.
			callback.getTopicDetailList(null);
		}
	}

	@Override
	public void success() {
		super.success();
		if (callback != null) {
			callback.getTopicDetailList(dtos);
		}
	}
}
