/*
 * Loads the user's collected goods as a list. doTask checks the network, builds the request of
 * subclass-chosen type T through initReqDto, posts it to HttpUtils.getCollectGoodsfoUrl() and
 * parses the reply with parseList into returnInfo. success hands the list to the callback, and
 * fail hands it an error text.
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
import com.jh.qgp.goodsmine.dto.MyCollectGoodsResDTO;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.List;

public abstract class MyCollectGoodsTask<T> extends ForeGroundTask {
	private Context mContext;
	private static final String ERRMSG = "获取收藏信息失败";
	private IGetDataCallBack<List<MyCollectGoodsResDTO>> callback;

	public MyCollectGoodsTask(Context mContext,
			IGetDataCallBack<List<MyCollectGoodsResDTO>> callback) {
		this.mContext = mContext;
		this.callback = callback;
	}

	/**
	 * Holds the parsed list. Only null is rejected, so an empty non-null list still reaches
	 * success.
	 */
	private List<MyCollectGoodsResDTO> returnInfo;
	private T reqDto;

	@Override
	public void doTask() throws JHException {
		if(!NetStatus.hasNet(mContext)) {
			throw new JHException("无网络");
		}
		// The request builder runs only after the network check, and a null return fails with
		// ERRMSG.
		reqDto = initReqDto();
		try {
			JHHttpClient jhHttpClient = ContextDTO.getWebClient();
			if (null == reqDto) {
				throw new JHException(ERRMSG);
			}
			String json = jhHttpClient.request(
					HttpUtils.getCollectGoodsfoUrl(), GsonUtil.format(reqDto));
			if (null != json) {
				// parseList is used here, unlike the single-object tasks, because the callback
				// expects a List of MyCollectGoodsResDTO.
				returnInfo = GsonUtil.parseList(json,
						MyCollectGoodsResDTO.class);
				if (returnInfo != null) {
				} else {
					throw new JHException(ERRMSG);
				}
			} else {
				throw new JHException(ERRMSG);
			}
		} catch (ContextDTO.UnInitiateException e) {
			// When ContextDTO is uninitialized, fail is called directly with ERRMSG and doTask
			// returns normally.
			fail(ERRMSG);
		}
	}

	@Override
	public void success() {
		super.success();
		if (null != callback)
			callback.getDataSuccess(returnInfo, null);
	}

	@Override
	public void fail(String msg) {
		super.fail(msg);
		// A null or empty msg is replaced by ERRMSG, so fail("") reports ERRMSG.
		if (null != callback)
			callback.getDataFailed(TextUtils.isEmpty(msg) ? ERRMSG : msg, null);
	}

	public abstract T initReqDto();

}
