/*
 * Removes a like as a BaseTask. doTask checks the network and the request's user id, then posts
 * the request as JSON with a 30-second connect timeout and one retry and parses a
 * CircleReturnInfoDTO. success and fail both call deleteSupport with that reply, which is null
 * whenever no response was parsed.
 */
package com.jh.ssquare.webservices;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetworkUtils;
import com.jh.ssquare.callback.IDeleteSupportCallback;
import com.jh.ssquare.dto.CircleReturnInfoDTO;
import com.jh.ssquare.dto.DeleteSupportReqDTO;
import com.jh.util.GsonUtil;

/**
 * 取消点赞
 * 
 */
public class DeleteSupportTask extends BaseTask {
	private final String urlAddress = AddressConfig.getInstance().getAddress("IUSAddress") + "Pelmedor.AMP.IUS.SV.IUSAddDataSV.svc/DelSupport";
	private IDeleteSupportCallback callback;
	private Context context;
	private DeleteSupportReqDTO req;

	public DeleteSupportTask(Context context,DeleteSupportReqDTO req,IDeleteSupportCallback callback) {
		this.context = context;
		this.req = req;
		this.callback = callback;
	}

	/**
	 * Written only by doTask; stays null on any failure before the parse.
	 */
	private CircleReturnInfoDTO dto;

	@Override
	public void doTask() throws JHException {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			throw new JHException("net do not work!");
		}

		try {
			// The user id must already be in the request; an empty one throws before any network
			// call.
			if (TextUtils.isEmpty(req.getUserId())) {
				throw new JHException("Network_requests_userId_is_empty");
			}
			JHHttpClient webClient = ContextDTO.getWebClient();
			webClient.setConnectTimeout(30000);
			webClient.setRetryTimes(1);
			
			String response = webClient.request(urlAddress, GsonUtil.format(req));
			dto = GsonUtil.parseMessage(response,CircleReturnInfoDTO.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			this.setSuccessFlag(false);
		}
	}

	@Override
	public void fail(String msg) {
		super.fail(msg);
		if (callback != null) {
			callback.deleteSupport(dto);
		}
	}

	@Override
	public void success() {
		super.success();
		if (callback != null) {
			callback.deleteSupport(dto);
		}
	}

}
