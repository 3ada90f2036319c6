/*
 * Sends a request for a QR code for the current user and passes the raw reply text to a callback.
 * doTask builds a JSON body from the app id, the current user id and the given image URL, posts it
 * with requestGzip to the QR address and stores the reply in colomns. success forwards colomns, so
 * it only has a value once doTask has finished. fail forwards the error text instead.
 */
package com.jh.mypersonalpager;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseTask;
import com.jh.app.util.IResultCallBack;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.JHNetIOException;
import com.jh.net.JHUnsupportedEncodingException;

public class GetQRUrlTask extends BaseTask {

	/**
	 * Raw reply body set by doTask; null until the request has completed.
	 */
	private String colomns;
	private IResultCallBack<String> callback;
	/**
	 * Read from the "PIPAddress" config entry when the task is built, so a later address change
	 * doesn't affect an existing task.
	 */
	private String url = AddressConfig.getInstance().getAddress("PIPAddress") + "Pelmedor.AMP.PIP.SV.QRCodeSV.svc/GetQRCode";

	private String imgUrl;

	public GetQRUrlTask(String imgUrl, IResultCallBack<String> iResultCallBack) {
		this.imgUrl=imgUrl;
		this.callback=iResultCallBack;
	}

	/**
	 * 执行请求的方法
	 */
	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			JsonObject jsonObject = new JsonObject();
			JsonObject json = new JsonObject();
			jsonObject.addProperty("AppId", AppSystem.getInstance().getAppId());
			jsonObject.addProperty("UserId", ContextDTO.getCurrentUserIdWithEx());
			jsonObject.addProperty("ImgUrl", imgUrl);
			// The body nests the three fields under one key, e.g.
			// {"CodeInfoDTO":{"AppId":...,"UserId":...,"ImgUrl":...}}.
			json.add("CodeInfoDTO", jsonObject);
			String result=json.toString();
			// Response is kept unparsed; if any exception is caught above, it is rethrown so the
			// task reports failure.
			colomns = client.requestGzip(url,result);
		} catch (JHNetIOException e) {
			e.printStackTrace();
			throw new JHException(e);
		} catch (JHUnsupportedEncodingException e) {
			e.printStackTrace();
			throw new JHException(e);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException(e);
		}
	}
	/**
	 * 请求成功后回调
	 */
	public void success() {
		super.success();
		if(callback != null) {
			callback.success(colomns);
		}
	}
	/**
	 * 请求失败后回调
	 */
	public void fail(String error) {
		super.fail(error);
		if(callback != null) {
			callback.fail(error);
		}
	}

}
