/*
 * Fetches a shop's goods list in a foreground task and reports it through an IGetDataCallBack.
 * Subclasses build the request in initReqDto, which doTask calls on each run once the network
 * check passes. doTask posts the request as JSON to the shop goods list URL and parses the reply
 * into returnInfo. success hands returnInfo to the callback, and fail forwards the error message,
 * using ERRMSG when the message is empty.
 */
package com.jh.shopgoodslistcomponent.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.utils.HttpUtils;
import com.jh.shopgoodslistcomponent.dto.ShopGoodsReqDTO;
import com.jh.shopgoodslistcomponent.dto.ShopGoodsResDTO;
import com.jh.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetShopDataTask extends ForeGroundTask{
	private static final String ERRMSG="获取店铺商品列表失败";
	private IGetDataCallBack<ShopGoodsResDTO> callback;
	private ShopGoodsReqDTO reqDto;
	private Context mContext;
	private ShopGoodsResDTO returnInfo;
	
	public GetShopDataTask(Context context,IGetDataCallBack<ShopGoodsResDTO> callback){
		mContext=context;
		this.callback=callback;
	}

	@Override
	public void doTask() throws JHException {
		GsonBuilder builder = new GsonBuilder();
		final Gson gson = builder.create();
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException("无网络");
		}
		// A null request is turned into a JHException carrying ERRMSG before any network call is
		// made.
		reqDto=initReqDto();
		try {
			JHHttpClient client= ContextDTO.getWebClient();
			if(reqDto==null){
				throw new JHException(ERRMSG);
			}

			String result	= client.request(HttpUtils.getShopGoodsListUrl(), GsonUtil.format(reqDto));
			if (result == null) {
				throw new JHException(ERRMSG);
			}
			// Parsing into a JSONObject first means malformed text raises JSONException, which
			// becomes a JHException with ERRMSG. The object is then re-serialised for Gson.
			JSONObject rSet = new JSONObject(result);
			
			returnInfo = gson.fromJson(rSet.toString(), new TypeToken<ShopGoodsResDTO>() {
			}.getType());
			if (returnInfo == null) {
				throw new JHException(ERRMSG);
			}
		} catch (ContextDTO.UnInitiateException e) {
			// An uninitialised web client is reported through fail instead of being thrown out of
			// doTask.
			fail(ERRMSG);
		} catch (JSONException e) {
			throw new JHException(ERRMSG);
		}
		
	}
	@Override
	public void success() {
		super.success();
		if(callback!=null){
			callback.getDataSuccess(returnInfo,null);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(callback!=null){
			// A null or empty message is replaced so the callback always gets readable text.
			if(TextUtils.isEmpty(errorMessage)){
				errorMessage=ERRMSG;
			}
			callback.getDataFailed(errorMessage, null);
		}
	}
	
	public abstract ShopGoodsReqDTO initReqDto();

}
