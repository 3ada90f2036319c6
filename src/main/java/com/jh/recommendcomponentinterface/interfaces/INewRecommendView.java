/*
 * Contract returning a recommend view object for a Context and mNextUrl, with its interface name.
 */
package com.jh.recommendcomponentinterface.interfaces;

import android.content.Context;

public interface INewRecommendView {
	/**
	 * 获取接口名称
	 */
	String InterfaceName = "INewRecommendView";

	Object getRecommendView(Context context, String mNextUrl);
}
