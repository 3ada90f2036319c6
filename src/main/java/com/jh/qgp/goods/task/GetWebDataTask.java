/*
 * Builds the goods-list request for BaseNetTask by wrapping a GoodListMainDTO query in a
 * GoodListReqDTO. The constructors pass the URL, error text, target class and optional list and
 * flag settings straight to the superclass and keep only the query. initReqDto is the one place
 * the query is used.
 */
package com.jh.qgp.goods.task;

import android.content.Context;

import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goods.dto.common.GoodListMainDTO;
import com.jh.qgp.goods.dto.common.GoodListReqDTO;

public class GetWebDataTask extends BaseNetTask {

	//商品列表查询参数
	private GoodListMainDTO queryActCommodityParam;
	
	/**
	 * @param errMsg 重新定义的errMsg，没有从服务器获得信息时可以提示出来
	 * @param transformClass 要转换成的类
	 * @param isPraseList 是否是列表
	 * @param flag 网络标识
	 */
	public GetWebDataTask(Context context, IGetDataCallBack callback,String reqUrl,String errMsg,Class transformClass,boolean isPraseList,String flag,GoodListMainDTO queryActCommodityParam){
		super(context, callback, reqUrl, errMsg, transformClass, isPraseList, flag);
		this.queryActCommodityParam = queryActCommodityParam;
	}
	
	/**
	 * @param errMsg 重新定义的errMsg，没有从服务器获得信息时可以提示出来
	 * @param transformClass 要转换成的类
	 * @param isPraseList 是否是列表
	 */
	public GetWebDataTask(Context context, IGetDataCallBack callback,String reqUrl,String errMsg,Class transformClass,boolean isPraseList,GoodListMainDTO queryActCommodityParam){
		super(context, callback, reqUrl, errMsg, transformClass, isPraseList);
		this.queryActCommodityParam = queryActCommodityParam;
	}
	
	/**
	 * 如果只是调用一次，先不需要给出标识
	 * @param errMsg 重新定义的errMsg，没有从服务器获得信息时可以提示出来
	 * @param transformClass 要转换成的类
	 */
	public GetWebDataTask(Context context, IGetDataCallBack callback,String reqUrl,String errMsg,Class transformClass,GoodListMainDTO queryActCommodityParam){
		super(context, callback, reqUrl, errMsg, transformClass);
		this.queryActCommodityParam = queryActCommodityParam;
	}
	
	/**
	 * A new wrapper is created on each call with the stored query set as its param, so the
	 * returned object is never null, even when the query is.
	 */
	@Override
	public Object initReqDto() {
		GoodListReqDTO reqDto = new GoodListReqDTO();
		reqDto.setParam(queryActCommodityParam);
		return reqDto;
	}

}
