/*
 * Contract returning a related view object for a Context and mNextUrl.
 */
package com.jh.recommendcomponentinterface.interfaces;

import android.content.Context;

public interface INewRelatedView {
	/**
	 * 获取接口名称
	 */
	String InterfaceName = "INewRelatedView";

	Object getRelatedView(Context context, String mNextUrl);
}
