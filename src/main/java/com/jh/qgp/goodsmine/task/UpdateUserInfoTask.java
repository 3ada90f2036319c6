/*
 * Posts a user-info update as a foreground task. doTask checks the network, takes the
 * UpdateUserInfoReqDTO from the subclass's initReqDto, sends it to HttpUtils.updateUserUrl() and
 * parses the reply as a CollectShopResDTO. The flag given to the constructor is passed back on
 * both the success and the failure callback.
 */
package com.jh.qgp.goodsmine.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.goods.dto.shop.CollectShopResDTO;
import com.jh.qgp.goodsmine.dto.user.UpdateUserInfoReqDTO;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

public abstract class UpdateUserInfoTask extends ForeGroundTask {
	private Context mContext;
	private static final String ERRMSG = "更新用户信息失败";
	private IGetDataCallBack<CollectShopResDTO> callback;
	/**
	 * Passed back unchanged to getDataSuccess and getDataFailed, so one callback can tell apart
	 * replies from several update tasks it started.
	 */
	private String flag;

	public UpdateUserInfoTask(Context mContext,
			IGetDataCallBack<CollectShopResDTO> callback, String flag) {
		this.mContext = mContext;
		this.callback = callback;
		this.flag = flag;
	}

	/**
	 * The update reply is parsed into the shop-collect response type CollectShopResDTO, which is
	 * also the callback's data type.
	 */
	private CollectShopResDTO returnInfo;
	private UpdateUserInfoReqDTO reqDto;

	@Override
	public void doTask() throws JHException {
		if(!NetStatus.hasNet(mContext)) {
			throw new JHException("无网络");
		}
		// Runs only when a network is present, and a null result fails with ERRMSG after the web
		// client lookup.
		reqDto = initReqDto();
		try {
			JHHttpClient jhHttpClient = ContextDTO.getWebClient();
			if (null == reqDto) {
				throw new JHException(ERRMSG);
			}
			String json = jhHttpClient.request(HttpUtils.updateUserUrl(),
					GsonUtil.format(reqDto));
			if (null != json) {
				returnInfo = GsonUtil.parseMessage(json,
						CollectShopResDTO.class);
				if (returnInfo != null) {
				} else {
					throw new JHException(ERRMSG);
				}
			} else {
				throw new JHException(ERRMSG);
			}
		} catch (ContextDTO.UnInitiateException e) {
			// A missing web client is reported through fail, so the callback still receives flag.
			fail(ERRMSG);
		}
	}

	@Override
	public void success() {
		super.success();
		if (null != callback)
			callback.getDataSuccess(returnInfo, flag);
	}

	@Override
	public void fail(String msg) {
		super.fail(msg);
		// For example, fail("") with flag "nick" calls getDataFailed(ERRMSG, "nick").
		if (null != callback)
			callback.getDataFailed(TextUtils.isEmpty(msg) ? ERRMSG : msg, flag);
	}

	public abstract UpdateUserInfoReqDTO initReqDto();

}
