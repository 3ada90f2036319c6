package com.DependencyManage;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jinhe.goldappInterface.interfaces.IClickHeyDialogCallBack;
import com.jinhe.goldappInterface.interfaces.IExecuteGetNoUserEarns;
import com.jinhe.goldappInterface.interfaces.IGetNoUserEarnCallBack;
import com.jinhe.goldappInterface.interfaces.IGetNoUserEarnTask;
import com.jinhe.goldappInterface.interfaces.IShowHeyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Static bridges into the "gold" component, looked up by interface name at call time.
 */
public class GoldReflection {

	/**
	 * The gold component's task, for the caller to run; null when the component is absent.
	 */
	public static BaseTask newInstanceGetNoUserEarnTask(Context context, IGetNoUserEarnCallBack cb) {
		IGetNoUserEarnTask impl = (IGetNoUserEarnTask) ImplerControl.getInstance().getImpl("gold", "IGetNoUserEarnTask", null);
		if (impl != null) {
			// The cast expects the component to return a BaseTask; any other type throws
			// ClassCastException. The task is not started here.
			return (BaseTask) impl.getNoUserEarnTask(context, cb);
		} else {
			System.out.println("--GoldReflection.java newInstanceGetNoUserEarnTask error");
		}
		return null;
	}

	public static void executeSetCallBackAndShowHeyDialog(Context mContext, IClickHeyDialogCallBack callBacks) {
		IShowHeyDialog impl = (IShowHeyDialog) ImplerControl.getInstance().getImpl("gold", "IShowHeyDialog", null);
		// Without "gold" no dialog appears and callBacks are never called.
		if (impl != null) {
			impl.showHeyDialog(mContext, callBacks);
		} else {
			System.out.println("--GoldReflection.java executeSetCallBackAndShowHeyDialog error");
		}
	}

	public static List<?> executeGetNoUserEarns(Context activity) {
		List<?> list = null;
		IExecuteGetNoUserEarns impl = (IExecuteGetNoUserEarns) ImplerControl.getInstance().getImpl("gold", "IExecuteGetNoUserEarns", null);
		if (impl != null) {
			list = impl.executeGetNoUserEarns(activity);
		} else {
			System.out.println("--GoldReflection.java executeGetNoUserEarns error");
		}
		// Never returns null. A missing component or a null result gives an empty list.
		return list != null ? list : new ArrayList<Object>();
	}

	public static boolean hasGold() {
		return Components.hasGold();
	}

	public static Class<?> BaseWebContentActivityClass() {
		try {
			// The class is looked up by name. Returns null when the gold activity is not bundled.
			return Class.forName("com.pelmedor.gold.BaseWebContentActivity");
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
