package com.jh.placerTemplate.external.ExternalImpl;

import android.app.Activity;
import android.content.Intent;

import com.jh.callback.PublicActivityLifeCycleCallback;
import com.jh.common.app.application.AppSystem;
import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;
import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.event.NotifyClickEvent;
import com.pelmedor.PlacerTemplateInterface.Interface.INotifyClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通知结果点击处理
 */
public class PlacerNotifyClickImpl implements INotifyClick {
    private String initAcitivity = "com.jh.startpage.activity.InitAcitivity";

    /**
     * Brings the configured main activity to front and hands it the key, or restarts from the
     * start page when it is not open.
     */
    @Override
    public void onClick(String key) {
        List<Activity> list = new ArrayList<>();
        // Copied so the finish calls below work on a snapshot rather than the live callback list.
        list.addAll(PublicActivityLifeCycleCallback.getCreateActivitys());
        // 所有的activity集合

        HashMap<String, Format> formats =
                FormatConfigLoader.newInstance().getFormats();
        // 获取配置文件的所有规则

        String layoutType =
                AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
        // 获取当前配置的规则id

        String activityStr = formats.get(layoutType).getActivity();
        // 根据id找到对应规则配置的主界面

        int t = -1;

        // Every activity after the first match is finished, so the main screen ends up on top; the
        // match itself and earlier ones stay.
        for (int i = 0; i < list.size(); i++) {
            Activity activity = list.get(i);
            if (t != -1 && !activity.isDestroyed()) {
                activity.finish();
            }
            if (activity.getClass().getName().equals(activityStr)) {
                t = i;
                // 记录fristActivty下标
            }
        }

        Intent intent = new Intent();
        // NEW_TASK is required because the start uses the application context; CLEAR_TOP reuses
        // the existing main activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        if (t != -1) {
            // 找到FristActivity在集合下标
            try {
                Class<?> clas = Class.forName(activityStr);
                intent.setClass(AppSystem.getInstance().getContext().getApplicationContext(),
                        clas);
                AppSystem.getInstance().getContext().getApplicationContext().startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // 启动fristActivity的并传值到内资 页面进行菜单切换
            NotifyClickEvent event = new NotifyClickEvent();
            event.setKey(key);

            EventControler.getDefault().post(event);
            list.clear();
        } else {
            for (int i = 0; i < list.size(); i++) {
                Activity activity = list.get(i);
                if(!activity.isDestroyed()){
                    activity.finish();
                }
            }
            // 关掉所有界面
            list.clear();
            try {
                // The key travels as the notifykey extra because no main screen exists to receive
                // an event.
                intent.putExtra("notifykey", key);

                Class<?> clas = Class.forName(initAcitivity);
                intent.setClass(AppSystem.getInstance().getContext().getApplicationContext(),
                        clas);
                AppSystem.getInstance().getContext().getApplicationContext().startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // 启动启动界面
        }
    }
}
