/*
 * Sends a delete request for collected goods. The subclass chooses the request type T and builds
 * it in initReqDto. doTask posts it to HttpUtils.DeleteCollectGoodsfoUrl() after a network check
 * and parses the reply into a MyCollectDelGoodsDTO. success and fail then pass the outcome to the
 * optional callback.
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
import com.jh.qgp.goodsmine.dto.MyCollectDelGoodsDTO;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * T is used only to hold the request before GsonUtil.format serializes it, so any type that the
 * formatter can serialize works.
 */
public abstract class MyCollectGoodsDelTask<T> extends ForeGroundTask {
	private Context mContext;
	private static final String ERRMSG = "获取收藏信息失败";
	private IGetDataCallBack<MyCollectDelGoodsDTO> callback;

	public MyCollectGoodsDelTask(Context mContext,
			IGetDataCallBack<MyCollectDelGoodsDTO> callback) {
		this.mContext = mContext;
		this.callback = callback;
	}

	private MyCollectDelGoodsDTO returnInfo;
	private T reqDto;

	@Override
	public void doTask() throws JHException {
		if(!NetStatus.hasNet(mContext)) {
			throw new JHException("无网络");
		}
		// Called after connectivity is confirmed. The null check on its result comes after the web
		// client lookup.
		reqDto = initReqDto();
		try {
			JHHttpClient jhHttpClient = ContextDTO.getWebClient();
			if (null == reqDto) {
				throw new JHException(ERRMSG);
			}
			String json = jhHttpClient.request(
					HttpUtils.DeleteCollectGoodsfoUrl(), GsonUtil.format(reqDto));
			if (null != json) {
				returnInfo = GsonUtil.parseMessage(json,
						MyCollectDelGoodsDTO.class);
				if (returnInfo != null) {
				} else {
					throw new JHException(ERRMSG);
				}
			} else {
				throw new JHException(ERRMSG);
			}
		} catch (ContextDTO.UnInitiateException e) {
			// Missing web client setup is reported through fail with ERRMSG instead of as a thrown
			// exception.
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
		// A message is forwarded unchanged unless it is null or empty, in which case ERRMSG is
		// used.
		if (null != callback)
			callback.getDataFailed(TextUtils.isEmpty(msg) ? ERRMSG : msg, null);
	}

	public abstract T initReqDto();

}
