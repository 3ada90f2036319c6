/*
 * Loads hot topics as a BaseTask. doTask checks the network and the login user id inside the
 * request's parameter object, posts the request as JSON with a 30-second connect timeout and one
 * retry, and parses a HotTopicDTO list. success and fail both call getHotTopicService with the
 * list, so a failure reaches the callback as a null list rather than as a separate signal.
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
import com.jh.ssquare.callback.IGetHotTopicServiceCallback;
import com.jh.ssquare.dto.GetHotTopicReqDTO;
import com.jh.ssquare.dto.HotTopicDTO;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * 热门话题
 * 
 */
public class GetHotTopicServiceTask extends BaseTask  {
	private String urlAddress = AddressConfig.getInstance().getAddress("IUSAddress")+ "Pelmedor.AMP.IUS.SV.IUSQueryDataSV.svc/GetHotTopic";
	private Context context; 
	private IGetHotTopicServiceCallback callback;
	private List<HotTopicDTO> list;
	private GetHotTopicReqDTO req;
	public GetHotTopicServiceTask(Context context,GetHotTopicReqDTO req,IGetHotTopicServiceCallback callback) {
		this.context = context;
		this.callback = callback; 
		this.req = req;
	}

	@Override
	public void doTask() throws JHException {
		if(!NetworkUtils.isNetworkAvailable(context)){
			throw new JHException("net do not work!"); 
		}
		try {
			// The user id sits in the nested parameter object, not on the request itself.
			if (TextUtils.isEmpty(req.getParam().getLoginUserId())) {
				throw new JHException("Network_requests_userId_is_empty");
			}
			JHHttpClient webClient = ContextDTO.getWebClient();
			webClient.setConnectTimeout(30000);
			webClient.setRetryTimes(1);
			
			String response = webClient.request(urlAddress, GsonUtil.format(req));
			list= GsonUtil.parseList(response,HotTopicDTO.class); 
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			this.setSuccessFlag(false);
		}
	}
 
	
	@Override
	public void fail(String msg) {
		super.fail(msg);
		if(callback != null){
			callback.getHotTopicService(list);
		}
	}

	@Override
	public void success() {
		super.success();
		if(callback != null){
			callback.getHotTopicService(list); 
		} 
	} 
}
