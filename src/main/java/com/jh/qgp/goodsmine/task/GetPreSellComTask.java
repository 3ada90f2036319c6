/*
 * Wraps a pre-sell request DTO in a BaseNetTask. Each of the three constructors forwards its own
 * subset of arguments to the matching base constructor and then stores the DTO, and initReqDto
 * returns that same DTO as the request object.
 */
package com.jh.qgp.goodsmine.task;

import android.content.Context;

import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goodsmine.dto.precell.PreSellReqDTO;

public class GetPreSellComTask extends BaseNetTask {

	/**
	 * Set by every constructor and never checked, so it is null if the caller passes null.
	 */
	private PreSellReqDTO queryActCommodityParam;
	
	public GetPreSellComTask(Context mContext,
			IGetDataCallBack callback, String reqUrl, String errMsg,
			Class transformClass, boolean isPraseList, String flag,PreSellReqDTO queryActCommodityParam) {
		super(mContext, callback, reqUrl, errMsg, transformClass, isPraseList,
				flag);
		this.queryActCommodityParam = queryActCommodityParam;
	}

	public GetPreSellComTask(Context mContext,
			IGetDataCallBack callback, String reqUrl, String errMsg,
			Class transformClass, boolean isPraseList,PreSellReqDTO queryActCommodityParam) {
		super(mContext, callback, reqUrl, errMsg, transformClass, isPraseList);
		this.queryActCommodityParam = queryActCommodityParam;
	}

	public GetPreSellComTask(Context mContext,
							 IGetDataCallBack callback, String reqUrl, String errMsg,
							 Class transformClass,PreSellReqDTO queryActCommodityParam) {
		super(mContext, callback, reqUrl, errMsg, transformClass);
		this.queryActCommodityParam = queryActCommodityParam;
	}

	/**
	 * Returns the stored reference itself, so changes the caller makes to that DTO after
	 * construction are visible here.
	 */
	@Override
	public Object initReqDto() {
		return queryActCommodityParam;
	}
}
