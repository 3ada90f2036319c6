/*
 * Abstract TurnView for headline pagers with no item list passed in; subclasses implement
 * getTurnViewFromNet from a source id, business type and callback, and return a configured view.
 */
package com.jh.turnview.abstracts;

import android.content.Context;

import com.jh.turnview.view.TurnView;
import com.jh.turnviewinterface.callback.ITurnViewCallback;
import com.jh.turnviewinterface.constants.TurnViewConstants;

/**
 * 描述：ViewPager网络获取接口</p>
 */
public abstract class ITurnViewFromNet extends TurnView {

	public ITurnViewFromNet(Context context) {
		super(context);
	}
	/**
	 * 
	 * @param sourceId  控件标识符号
	 * @param turnViewBizType  根据新闻类型获取
	 * @param callback 回调
	 */
	public abstract ITurnViewFromNet getTurnViewFromNet(String sourceId,TurnViewConstants.TurnViewBizType turnViewBizType, ITurnViewCallback callback);
}
