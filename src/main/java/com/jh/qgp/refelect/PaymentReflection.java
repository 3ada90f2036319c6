/*
 * Wraps the payment component. executeSetCallBack looks up IsetHasPwCallBack under "payment" and
 * returns the BaseTask that the implementation gives back, while hasPayment defers to
 * Components.hasPayment.
 */
package com.jh.qgp.refelect;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.paymentcomponentinterface.callback.IHasPwdCallBack;
import com.jh.paymentcomponentinterface.callback.IsetHasPwCallBack;
import com.jh.util.LogUtil;

public class PaymentReflection {
	/*
	 * 设置是否有密码接口回调
	 */
	public static BaseTask executeSetCallBack(String hasPwdUrl, Context context,
			IHasPwdCallBack mHasPwdCallBack) {
		// Stays null, with a log line written, when the component is missing, so callers must
		// check it before using the task.
		BaseTask mBasetask =null;
		IsetHasPwCallBack isetHasPwCallBack = (IsetHasPwCallBack) ImplerControl
				.getInstance().getImpl("payment", "IsetHasPwCallBack", null);
		if (null != isetHasPwCallBack) {
			mBasetask = (BaseTask) isetHasPwCallBack.executeSetCallBack(hasPwdUrl,
					context, mHasPwdCallBack);
		} else {
			LogUtil.println("--PaymentReflection.java executeSetCallBack error");
		}
		return mBasetask;
	}
	
	public static boolean hasPayment(){
		return Components.hasPayment();
	}

}
