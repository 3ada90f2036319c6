/*
 * Feeds an advertising-goods request DTO into BaseNetTask, which receives every other setting
 * (URL, error text, result class, list flag and optional flag) straight from the constructors. The
 * three constructors match three superclass overloads and differ only in whether isPraseList and
 * flag are passed. The DTO is always the last argument.
 */
package com.jh.qgp.goods.task;

import android.content.Context;

import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goods.dto.advertise.AdvertiseGoodsReqDTO;

public class GetAdvertiseDataTask extends BaseNetTask {

	//广告参数的封装类
	private AdvertiseGoodsReqDTO advertiseGoodsReqDTO;
	
	/**
	 * @param errMsg 重新定义的errMsg，没有从服务器获得信息时可以提示出来
	 * @param transformClass 要转换成的类
	 * @param isPraseList 是否是列表
	 * @param flag 网络标识
	 */
	public GetAdvertiseDataTask(Context context, IGetDataCallBack callback,String reqUrl,String errMsg,Class transformClass,boolean isPraseList,String flag,AdvertiseGoodsReqDTO advertiseGoodsReqDTO){
		super(context, callback, reqUrl, errMsg, transformClass, isPraseList, flag);
		this.advertiseGoodsReqDTO = advertiseGoodsReqDTO;
	}
	
	/**
	 * @param errMsg 重新定义的errMsg，没有从服务器获得信息时可以提示出来
	 * @param transformClass 要转换成的类
	 * @param isPraseList 是否是列表
	 */
	public GetAdvertiseDataTask(Context context, IGetDataCallBack callback,String reqUrl,String errMsg,Class transformClass,boolean isPraseList,AdvertiseGoodsReqDTO advertiseGoodsReqDTO){
		super(context, callback, reqUrl, errMsg, transformClass, isPraseList);
		this.advertiseGoodsReqDTO = advertiseGoodsReqDTO;
	}
	
	/**
	 * 如果只是调用一次，先不需要给出标识
	 * @param errMsg 重新定义的errMsg，没有从服务器获得信息时可以提示出来
	 * @param transformClass 要转换成的类
	 */
	public GetAdvertiseDataTask(Context context, IGetDataCallBack callback,String reqUrl,String errMsg,Class transformClass,AdvertiseGoodsReqDTO advertiseGoodsReqDTO){
		super(context, callback, reqUrl, errMsg, transformClass);
		this.advertiseGoodsReqDTO = advertiseGoodsReqDTO;
	}
	
	/**
	 * Returns the stored DTO unchanged on every call, so a null DTO given to a constructor comes
	 * back as null.
	 */
	@Override
	public Object initReqDto() {
		return advertiseGoodsReqDTO;
	}

}
