/*
 * Puts the gold component behind static calls so callers need no compile-time link to it. Each
 * interface wrapper looks up its implementation by interface name under the "gold" key through
 * ImplerControl on every call and forwards its arguments unchanged. When no implementation is
 * found, it prints a line to standard output and falls back to a neutral result: no action, false,
 * null or an empty list. hasGold and the two Class getters use Components and DependencyManage
 * instead. The task from newInstanceGetNoUserEarnTask is a BaseTask, the type
 * executeExecGetNoUserEarnTask accepts.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToast;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.dependencyManage.DependencyManage;
import com.jinhe.goldappInterface.interfaces.IClearEarns;
import com.jinhe.goldappInterface.interfaces.IClearGoldNotifcation;
import com.jinhe.goldappInterface.interfaces.IClickHeyDialogCallBack;
import com.jinhe.goldappInterface.interfaces.IExecuteGetNoUserEarns;
import com.jinhe.goldappInterface.interfaces.IGetADLotteryCallback;
import com.jinhe.goldappInterface.interfaces.IGetNoUserEarnCallBack;
import com.jinhe.goldappInterface.interfaces.IGetNoUserEarnTask;
import com.jinhe.goldappInterface.interfaces.ISetADLotteryCallback;
import com.jinhe.goldappInterface.interfaces.ISetNoUserEarns;
import com.jinhe.goldappInterface.interfaces.IShowHeyDialog;
import com.jinhe.goldappInterface.interfaces.IShowNewEarnSpot;
import com.jinhe.goldappInterface.interfaces.IStartGoldPage;
import com.jinhe.goldappInterface.interfaces.IexecuteExecGetNoUserEarnTask;
import com.jinhe.goldappInterface.interfaces.IstartRedPaperView;

import java.util.ArrayList;
import java.util.List;

public class GoldReflection {

    /**
     * Hands the caller's broadcast manager and filter to the gold component so that it registers
     * its own receiver; this class keeps neither.
     */
    public static void registClearGoldNotifcationReceiver(LocalBroadcastManager lbm, IntentFilter filter) {
        IClearGoldNotifcation impl = (IClearGoldNotifcation) ImplerControl.getInstance().getImpl("gold",
                "IClearGoldNotifcation", null);
        if (impl != null) {
            impl.registerClearReceiver(lbm, filter);
        } else {
            System.out.println("--GoldReflection.java registClearGoldNotifcationReceiver error");
        }
    }

    /**
     * Unlike the other wrappers, a missing component here also shows a toast to the user, in
     * addition to the log line.
     */
    public static void executeStartGoldApp(Context context) {
        IStartGoldPage impl = (IStartGoldPage) ImplerControl.getInstance().getImpl("gold", "IStartGoldPage", null);
        if (impl != null) {
            impl.startGoldPage(context);
        } else {
            BaseToast.getInstance(context, "不支持此功能!").show();
            System.out.println("--GoldReflection.java executeStartGoldApp error");
        }
    }

    /**
     * The implementation's task, for the caller to run; null when the component is absent.
     */
    public static BaseTask newInstanceGetNoUserEarnTask(Context context, IGetNoUserEarnCallBack cb) {
        IGetNoUserEarnTask impl = (IGetNoUserEarnTask) ImplerControl.getInstance().getImpl("gold", "IGetNoUserEarnTask",
                null);
        if (impl != null) {
            // The returned object is cast to BaseTask, so an implementation returning another type
            // fails here with ClassCastException.
            return (BaseTask) impl.getNoUserEarnTask(context, cb);
        } else {
            System.out.println("--GoldReflection.java newInstanceGetNoUserEarnTask error");
        }
        return null;
    }

    public static boolean executeGetManagerAndShowNewEarnSpot(Context context) {
        // Defaults to false, so a missing component reports that there is no new earnings spot.
        boolean hasNewSpot = false;
        IShowNewEarnSpot impl = (IShowNewEarnSpot) ImplerControl.getInstance().getImpl("gold", "IShowNewEarnSpot",
                null);
        if (impl != null) {
            hasNewSpot = impl.showNewEarnSpot(context);
        } else {
            System.out.println("--GoldReflection.java executeGetManagerAndShowNewEarnSpot error");
        }
        return hasNewSpot;
    }

    /**
     * callBacks is forwarded to the dialog as is; with no component, neither the dialog nor any
     * callback happens.
     */
    public static void executeSetCallBackAndShowHeyDialog(Context mContext, IClickHeyDialogCallBack callBacks) {
        IShowHeyDialog impl = (IShowHeyDialog) ImplerControl.getInstance().getImpl("gold", "IShowHeyDialog", null);
        if (impl != null) {
            impl.showHeyDialog(mContext, callBacks);
        } else {
            System.out.println("--GoldReflection.java executeSetCallBackAndShowHeyDialog error");
        }
    }

    public static BaseTask executeSetCallback(Context activity, IGetADLotteryCallback cb) {
        BaseTask impl = null;
        ISetADLotteryCallback lotteryCallback = (ISetADLotteryCallback) ImplerControl.getInstance().getImpl("gold",
                "ISetADLotteryCallback", null);
        if (lotteryCallback != null) {
            // Uses the same cast as newInstanceGetNoUserEarnTask; the result stays null when the
            // component is absent.
            impl = (BaseTask) lotteryCallback.setCallback(activity, cb);
        } else {
            System.out.println("--GoldReflection.java executeSetCallback error");
        }
        return impl;
    }

    public static List<?> executeGetNoUserEarns(Context activity) {
        // Starting from an empty list means an absent component yields an empty list rather than
        // null; a present one replaces it with whatever its implementation returns.
        List<?> list = new ArrayList<>();
        IExecuteGetNoUserEarns impl = (IExecuteGetNoUserEarns) ImplerControl.getInstance().getImpl("gold",
                "IExecuteGetNoUserEarns", null);
        if (impl != null) {
            list = impl.executeGetNoUserEarns(activity);
        } else {
            System.out.println("--GoldReflection.java executeGetNoUserEarns error");
        }
        return list;
    }

    public static void executeClearEarns(Context activity) {
        IClearEarns impl = (IClearEarns) ImplerControl.getInstance().getImpl("gold", "IClearEarns", null);
        if (impl != null) {
            impl.executeClearEarns(activity);
        } else {
            System.out.println("--GoldReflection.java executeClearEarns error");
        }
    }

    public static void executeSetNoUserEarns(Context activity, List<String> data) {
        ISetNoUserEarns impl = (ISetNoUserEarns) ImplerControl.getInstance().getImpl("gold", "ISetNoUserEarns", null);
        if (impl != null) {
            impl.executeSetNoUserEarns(activity, data);
        } else {
            System.out.println("--GoldReflection.java executeSetNoUserEarns error");
        }
    }

    /**
     * add and task reach the implementation unchanged; task can be the BaseTask built by
     * newInstanceGetNoUserEarnTask.
     */
    public static void executeExecGetNoUserEarnTask(Context activity, boolean add, BaseTask task) {
        IexecuteExecGetNoUserEarnTask impl = (IexecuteExecGetNoUserEarnTask) ImplerControl.getInstance().getImpl(
                "gold", "IexecuteExecGetNoUserEarnTask", null);
        if (impl != null) {
            impl.executeExecGetNoUserEarnTask(activity, add, task);
        } else {
            System.out.println("--GoldReflection.java executeExecGetNoUserEarnTask error");
        }
    }

    /**
     * Asks Components directly instead of the interface registry, so it can be checked before
     * calling any wrapper above.
     */
    public static boolean hasGold() {
        return Components.hasGold();
    }

    public static Class BaseWebContentActivityClass() {
        // Loads the activity class by its fully qualified name through DependencyManage rather
        // than the interface registry, so callers can target it without importing it.
        return DependencyManage.newInstance().getClass("com.pelmedor.gold.BaseWebContentActivity");
    }

    /**
     * Uses the same name-based lookup as above, but returns Class<?> instead of a raw Class.
     */
    public static Class<?> getRechargeActivityNewClass() {
        return DependencyManage.newInstance().getClass("com.pelmedor.gold.RechargeActivityNew");
    }

    public static void StartNewRedPaperView(Context mContext, String mUserId) {
        IstartRedPaperView impl = (IstartRedPaperView) ImplerControl.getInstance().getImpl("gold",
                "IstartRedPaperView", null);
        if (impl != null) {
            impl.startRedPaperView(mContext, mUserId);
        } else {
            System.out.println("--GoldReflection.java istartRedPaperView error");
        }
    }

}
