/*
 * Startup hook for the goods-comment component; initApp does no work.
 */
package com.jh.qgp.goodscomment;

import android.app.Application;

import com.jh.component.AppInit;

public class QGPGoodsCommentAPP implements AppInit {

	@Override
	public void initApp(Application app, String packageName) {
	}

}
