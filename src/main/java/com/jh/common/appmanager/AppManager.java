/*
 * Process-wide singleton that switches the app between its invalid and normal states and can tear
 * the whole process down. invalid() records the invalid state and then, once per process, posts an
 * alert to the main thread. The alert's button calls processinvalid(), which shows a progress
 * dialog and queues a background task. That task wipes internal data, notifies the registered
 * IAppInvalid callback, marks the app invalid and calls exitApp(). revalid() restores the normal
 * flag and notifies the callback; exitApp() stops this package's services, cancels the tracked
 * root activity, clears notifications and kills the process.
 */
package com.jh.common.appmanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.application.JHApplication;
import com.jh.common.application.DataCleanManager;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.messagecenter.notification.SystemProgressDialog;
import com.jh.common.update.AppValidSetting;
import com.jh.common.update.ForceUpdate;
import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;
import com.jh.dialog.SystemAlertDialog;
import com.jh.exception.JHException;
import com.jh.fragment.JHFragmentActivity;
import com.pelmedor.commonlib.R;

import java.util.HashMap;
import java.util.List;

/**
 * decription : 用来通知应该失效或者重新生效的类
 */

public class AppManager {
    /**
     * Built eagerly when the class loads, using the context from AppSystem, so AppSystem must
     * already hold its context before AppManager is first touched.
     */
    private static AppManager instance = new AppManager(AppSystem.getInstance().getContext());
    private Context context;
    private SystemProgressDialog dialog;
    private ConcurrenceExcutor executor = ConcurrenceExcutor.getInstance();

    /**
     * Optional outside listener; invalidation and revalidation are forwarded to it only after this
     * class has done its own work.
     */
    private IAppInvalid callBackAppInvalid;
    /**
     * Static so the static exit helpers can reach it; set by setRootActivity() and cleared by
     * clearActivitys() when that same activity goes away.
     */
    private static Activity rootActivity;

    /**
     * Bound to the main looper so invalid() can be called from any thread and still show its
     * dialog on the UI thread.
     */
    private Handler handler;


    private AppManager(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setInvalidHandler(IAppInvalid handler) {
        callBackAppInvalid = handler;
    }

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * Internal handler that runs the actual teardown; its revalid() is empty, so revalidation side
     * effects come only from callBackAppInvalid.
     */
    private IAppInvalid invalidHandler = new IAppInvalid() {

        @Override
        public void invalid(Context context) {
            // Pending queued work is dropped first so the wipe task is not stuck behind earlier
            // tasks.
            executor.clearall();
            executor.appendTask(new BaseTask() {
                @Override
                public void prepareTask(Void... params) {
                    super.prepareTask(params);
                }

                @Override
                public void doTask() throws JHException {
                    // Runs on the executor's thread; data is wiped before the outside callback is
                    // told, so the callback sees the cleaned state.
                    DataCleanManager.cleanAllInternal(AppManager.this.context);
                    if (callBackAppInvalid != null) {
                        callBackAppInvalid.invalid(AppManager.this.context);
                    }
                }

                @Override
                public void fail(JHException e) {
                    // Both fail() and success() mark the app invalid, close the progress dialog,
                    // show the message and exit, so the process ends whether or not the cleanup
                    // threw.
                    super.fail(e);
                    new AppValidSetting(AppManager.this.context).invalidApp();
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    BaseToastV.getInstance(AppManager.this.context).showToastLong(AppManager.this.context.getString(R.string.invalid_message));
                    exitApp(AppManager.this.context);
                }

                @Override
                public void success() {
                    super.success();
                    new AppValidSetting(AppManager.this.context).invalidApp();
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    exitApp(AppManager.this.context);
                    //调用显示提示
                    BaseToastV.getInstance(AppManager.this.context).showToastLong(AppManager.this.context.getString(R.string.invalid_message));
                }
            });
        }

        @Override
        public void revalid(Context context) {

        }
    };


    public void processinvalid() {
        // Kept in the field so the task's success or fail branch can cancel it; called from the
        // alert's click listener, so it runs where dialogs can be shown.
        dialog = SystemProgressDialog.showDialog(context, context.getString(R.string.closeapp_title), false);
        invalidHandler.invalid(context);
    }

    // 是否已经失效
    private boolean invalidFlag = false;

    public void invalid() {
        // The flag and the stored setting are written on every call, including repeats; only the
        // alert is guarded.
        JHApplication.UpdateFlag = UpdateReponse.INVALID;
        new AppValidSetting(context).invalidApp();
        // The unlocked test skips the lock on later calls, and the re-test inside the lock lets
        // just one caller post the alert.
        if (invalidFlag) {
            return;
        }
        synchronized (AppManager.class) {
            if (!invalidFlag) {
                invalidFlag = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SystemAlertDialog.showSystemDialog(context,
                                context.getString(R.string.invalid_title),
                                context.getString(R.string.invalid_message),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        AppManager.getInstance().processinvalid();
                                    }
                                }, null, false);
                    }
                });
            }
        }
    }

    public void revalid() {
        JHApplication.UpdateFlag = UpdateReponse.NORMAL;
        invalidHandler.revalid(context);
        new AppValidSetting(context).revalidApp();
        if (callBackAppInvalid != null) {
            callBackAppInvalid.revalid(context);
        }
    }

    /**
     * 停止本app的服务，关闭activity，清除通知，然后杀死进程
     *
     * @param context
     */
    public static void exitApp(Context context) {
        // Services, activities and notifications are handled first because killProcess ends this
        // process.
        exitService(context);
        exitActivities();
        exitNotifies(context);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void exitService(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningServices reports at most this many entries, so services beyond the first 200
        // listed are not stopped.
        int defaultNum = 200;
        List<ActivityManager.RunningServiceInfo> runServiceList = mActivityManager
                .getRunningServices(defaultNum);

        for (ActivityManager.RunningServiceInfo runServiceInfo : runServiceList) {
            // A service is stopped only when its component belongs to this package; the package
            // comparison ignores case.
            if (runServiceInfo.service != null && runServiceInfo.service.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                Intent intent = new Intent();
                intent.setComponent(runServiceInfo.service);
                context.stopService(intent);
            }
        }
    }

    public static void setRootActivity(Activity activity) {
        // A destroyed JHFragmentActivity or BaseActivity is ignored and the previous root is kept;
        // null is accepted and clears the root.
        if (activity != null) {
            if (activity instanceof JHFragmentActivity) {
                JHFragmentActivity jhActivity = (JHFragmentActivity)activity;
                if(jhActivity.isDestory()){
                    return ;
                }
            }else if(activity instanceof BaseActivity){
                BaseActivity baseActivity = (BaseActivity)activity;
                if(baseActivity.isDestory()){
                    return ;
                }
            }
        }
        rootActivity = activity;
    }

    public static void exitActivities() {
        // With no root set nothing is closed; the root must implement IRootCancel, or the cast
        // throws ClassCastException.
        if (rootActivity != null) {
            ((IRootCancel) rootActivity).cancel();
        }
    }

    public static void clearActivitys(Activity activity) {
        // Identity check: only the exact tracked instance clears the root, so other activities
        // finishing leave it in place.
        if (activity == rootActivity) {
            rootActivity = null;
        }
    }

    public static void gotoFirst(Context context) {
        // The layout type read from appId.xml must be a key in the loaded formats, or the
        // getActivity() call throws NullPointerException.
        HashMap<String, Format> formats = FormatConfigLoader.newInstance().getFormats();
        String layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
        String mainActivityCls = formats.get(layoutType).getActivity();
        if (!TextUtils.isEmpty(mainActivityCls)) {
            try {
                Intent intent = new Intent();
                intent.setPackage(AppSystem.getInstance().getPackageName());
                intent.setClassName(context, mainActivityCls);
                // CLEAR_TOP finishes activities above an existing instance of the main activity; a
                // failed start is printed and ignored.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only when a stored update response exists, reports success and the flag equals
     * FORCEUPDATE; otherwise it does nothing.
     */
    public static void checkforceUpdate() {
        //开始分析是否正常,强制更新，更新，失效
        if (JHApplication.UpdateResponse != null && JHApplication.UpdateResponse.isIsSuccess()) {
            //强制更新的情况
            if (JHApplication.UpdateFlag == UpdateReponse.FORCEUPDATE) {
                ForceUpdate.getInstance().forceUpdate(JHApplication.UpdateResponse);
            }
        }
    }

    public static void exitNotifies(Context context) {
        // Any failure getting the service or cancelling is swallowed, so exitApp() still reaches
        // killProcess.
        try{
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }catch(Exception e){

        }
    }

}
