/*
 * App-start hook for the goods sort component; its initApp does nothing.
 */
package com.jh.qgp.goodssort;

import android.app.Application;

import com.jh.component.AppInit;

public class QGPGoodsSortAPP  implements AppInit {

	@Override
	public void initApp(Application application, String platform) {
	}
	
	
}
