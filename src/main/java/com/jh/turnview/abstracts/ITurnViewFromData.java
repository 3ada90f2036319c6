/*
 * Abstract TurnView for headline pagers fed with items the caller already holds; subclasses
 * implement getTurnViewFromData to take a source id, business type, item list and callback, and
 * return a configured view of this type.
 */
package com.jh.turnview.abstracts;

import android.content.Context;

import com.jh.turnview.view.TurnView;
import com.jh.turnviewinterface.callback.ITurnViewCallback;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;

import java.util.List;

/**
 * 描述：viewPager翻页头条说明接口</p>
 */
public abstract class ITurnViewFromData extends TurnView {

	public ITurnViewFromData(Context context) {
		super(context);
	}
	/**
	 * 
	 * @param sourceId  控件标识符号
	 * @param turnViewBizType  根据新闻类型获取
	 * @param hots  轮换数据
	 * @param callback 回调
	 */
	public abstract ITurnViewFromData getTurnViewFromData(String sourceId,TurnViewConstants.TurnViewBizType turnViewBizType, List<TurnViewsDTO> hots, ITurnViewCallback callback);
}
