/*
 * Background task that fetches one page of activities for a position. doTask reads the service
 * domain from ipfile.xml, posts a JSON request built by fillReq, and parses the reply into
 * ActivityViewDto items. success then hands that list to the callback, and fail hands over the
 * error text. The previous list supplied by the caller is used only to find where the next page
 * starts.
 */
package com.jh.activitycomponent.task;

import com.jh.activitycomponent.callback.IGetActCallback;
import com.jh.activitycomponent.configure.ListOptEnum;
import com.jh.activitycomponent.dependcy.LBSReflction;
import com.jh.activitycomponentinterface.dto.ActivityViewDto;
import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

import java.util.List;

public class GetActivityTask extends BaseTask {
	private IGetActCallback callback;
	private int operation;
	private String actPosition;
	private List<ActivityViewDto> list;
	private List<ActivityViewDto> datas;
	/**
	 * Static, so any change affects the page size of every task created after it.
	 */
	public static int pageSize = 20;

	public GetActivityTask(int operation, String actPosition,
			List<ActivityViewDto> oldDatas, IGetActCallback callback) {
		this.callback = callback;
		this.operation = operation;
		this.actPosition = actPosition;
		this.datas = oldDatas;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			String domain = AppSystem.getInstance().readXMLFromAssets("ipfile.xml", "ZPHAddress");
			String url = domain + "Pelmedor.AMP.ZPH.SV.ActivitySV.svc/GetActivityListII";
			ReqDtoUP up = fillReq();
			String resultStr = client.request(url, GsonUtil.format(up));
			// A null reply or an unparsable list is turned into JHException, which sends the task
			// down the failure path.
			if (resultStr == null) {
				throw new JHException("getAct Error");
			}
			System.out.println(resultStr);
			list = GsonUtil.parseList(resultStr, ActivityViewDto.class);
			if (list == null) {
				throw new JHException("getAct Error");
			}
			System.out.println(list.size());
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 填充请求的参数
	 */
	private ReqDtoUP fillReq() {
		ReqDtoUP up = new ReqDtoUP();
		ReqDto reqDto = new ReqDto();
		reqDto.appId = AppSystem.getInstance().getAppId();
		String cityCode = "";
		// With no cached city the code stays an empty string.
		if (LBSReflction.getCacheCityInfo() != null) {
			cityCode = LBSReflction.getCacheCityInfo().getCode();
		}
		reqDto.cityCode = cityCode;
		reqDto.pageOpt = operation;
		reqDto.pageSize = pageSize;
		reqDto.actPosition = actPosition;
		if (operation == ListOptEnum.OPT_LOADMORE.getOpt()) {
			if (datas != null) {
				int count = datas.size();
				if (count > 0) {
					// Loading more continues after the last item already held. Example: with 20
					// old items, the rankNo of item 19 is sent. An empty or null old list leaves
					// rankNo at 0.
					reqDto.rankNo = datas.get(count - 1).getRankNo();
				}
			}
		} else if (operation == ListOptEnum.OPT_FAMAL.getOpt()) {
			// A normal load starts from rankNo 0, which is also the default for any other
			// operation.
			reqDto.rankNo = 0;
		}
		reqDto.userId=ContextDTO.getCurrentUserId();
		up.param = reqDto;
		return up;
	}

	@Override
	public void success() {
		if (callback != null) {
			callback.getAct(list);
		}
	}

	@Override
	public void fail(String errorMsg) {
		if (callback != null) {
			callback.getAct(errorMsg);
		}
		// The callback is notified first, then the base class handles the failure.
		super.fail(errorMsg);
	}

	class ReqDtoUP {
		/**
		 * Wraps the request under a single param field in the posted JSON.
		 */
		ReqDto param;
	}

	class ReqDto {
		String appId;
		int pageOpt;
		int pageSize;
		double rankNo;
		String actPosition;
		/**
		 * actNav and rowId are never set here, so they are sent as 0.
		 */
		int actNav;
		double rowId;
		String cityCode;
		String userId;
	}

}
