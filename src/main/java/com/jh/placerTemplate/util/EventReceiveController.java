/*
 * Receives the bus events that drive the layout and menu refresh and item clicks. An
 * OnLayoutAndMenuIOEvent starts HttpRequestUtil's server fetch, whose downloads land in the
 * *_old.xml files and end with an OnLayoutAndMenuEvent. The handler for that event copies those
 * files to version-named files, stores the new version and removes the previous version's files.
 * It then either marks a layout as present or posts UpdateLayoutEvent. ClickEvents go to the menu
 * click handler, or to the news component for other objects.
 */
package com.jh.placerTemplate.util;

import android.content.Context;
import android.util.Log;

import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.log.Logger;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.newsinterface.interfaces.INewsInterface;
import com.jh.placerTemplate.activity.TabFragment;
import com.jh.placerTemplate.activity.Util;
import com.jh.placerTemplate.event.UpdateLayoutEvent;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.event.OnLayoutAndMenuEvent;
import com.jh.templateinterface.event.OnLayoutAndMenuIOEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.io.File;

public class EventReceiveController {
    /**
     * Handles clicks on JHMenuItem objects; it is created once in the constructor.
     */
    private JHMenuItemClickImpl jhMenuItemClickImpl;
    /**
     * Looked up again on every non-menu click, so it holds the result of the last lookup.
     */
    private INewsInterface iNewsInterface;

    public EventReceiveController() {
        jhMenuItemClickImpl = null;
        iNewsInterface = null;
        jhMenuItemClickImpl = new JHMenuItemClickImpl();
    }

    /**
     * Uses the no-argument fetch, so the resulting OnLayoutAndMenuEvent carries flag false and
     * ends in an UpdateLayoutEvent.
     */
    public void onEventAsync(OnLayoutAndMenuIOEvent oAMIOE) {
        HttpRequestUtil.getAppLayoutMenuInfo();
    }

    //点击事件执行
    public void onEventMainThread(ClickEvent e) {
        if (e.getObject() instanceof JHMenuItem) {
            Log.i("zjd", "newsEvent:" + System.currentTimeMillis());
            jhMenuItemClickImpl.executeClickEvent(e);
        } else {
            // Non-menu objects are routed to the news component. When the lookup returns null the
            // user sees a not-supported toast instead.
            iNewsInterface = (INewsInterface) ImplerControl.getInstance()
                    .getImpl(NewsConstants.NEWS_COMPONENT_NAME,
                            "INewsInterface", null);
            if (iNewsInterface != null) {
                iNewsInterface.newsClickEvent(e);
            } else {
                BaseToast.getInstance(AppSystem.getInstance().getContext(),
                        "不支持此功能!").show();
            }
        }
    }

    public void onEventAsync(OnLayoutAndMenuEvent onLayoutAndMenuEvent) {
        String layoutVersion = SharedPreferencesUtil.getInstance()
                .getLayoutVersion();
        Context context = AppSystem.getInstance().getContext();
        // The *_old.xml paths are where HttpRequestUtil saves the downloads. They are copied to
        // names carrying the event's version, so version 4 gives menuUrl_4.xml, layoutUrl_4.xml
        // and Layout_two_stage_4.xml.
        String layoutTempUrl = context.getFilesDir() + "/layoutUrl_old.xml";
        String menuTempUrl = context.getFilesDir() + "/menuUrl_old.xml";
        String twoStateLayoutTempUrl = context.getFilesDir() + "/Layout_two_stage_old.xml";
        String layoutUrl = context.getFilesDir() + "/layoutUrl_"
                + onLayoutAndMenuEvent.getVersion() + ".xml";
        String menuUrl = context.getFilesDir() + "/menuUrl_"
                + onLayoutAndMenuEvent.getVersion() + ".xml";
        String twoStageLayoutUrl = context.getFilesDir() + "/Layout_two_stage_"
                + onLayoutAndMenuEvent.getVersion() + ".xml";
        // Both results start at 0, so an exception before a copy finishes leaves that result at 0
        // and sends control to the low-space branch.
        int copyMenuUrl = 0;
        int copyLayoutUrl = 0;

        try {
            copyMenuUrl = Util.copyFile(menuTempUrl, menuUrl);
            copyLayoutUrl = Util.copyFile(layoutTempUrl, layoutUrl);
            Util.copyFile(twoStateLayoutTempUrl, twoStageLayoutUrl);
        } catch (Exception e) {
            e.printStackTrace();
            Logger logger = Logger.getLogger(TabFragment.class, "Placer");
            String methodName = "copy";
            boolean isTranslate = true;
            logger.error(e, methodName, isTranslate);
        }
        final File fileMenu;
        final File fileLayout;
        final File Layout_two_stage_fileLayout;
        // Success is decided by the menu and layout copy results only; the two-stage copy's return
        // value is not kept. The new version is stored only after both copies report 1.
        if (copyMenuUrl == 1 && copyLayoutUrl == 1) {
            SharedPreferencesUtil.getInstance().saveLayoutVersion(
                    onLayoutAndMenuEvent.getVersion());
            // Old files are deleted only when the version changed, because with equal versions
            // these paths are the files just written. Example: stored 3 and event 4 removes
            // menuUrl_3.xml, layoutUrl_3.xml and Layout_two_stage_3.xml.
            if (!layoutVersion.equals(onLayoutAndMenuEvent.getVersion())) {
                fileMenu = new File(context.getFilesDir() + "/menuUrl_"
                        + layoutVersion + ".xml");
                fileLayout = new File(context.getFilesDir() + "/layoutUrl_"
                        + layoutVersion + ".xml");
                Layout_two_stage_fileLayout = new File(context.getFilesDir() + "/Layout_two_stage_"
                        + layoutVersion + ".xml");
                if (fileMenu.exists()) {
                    fileMenu.delete();
                }
                if (fileLayout.exists()) {
                    fileLayout.delete();
                }
                if (Layout_two_stage_fileLayout.exists()) {
                    Layout_two_stage_fileLayout.delete();
                }
            }
            // The flag comes from getAppLayoutMenuInfo(isFlag). True only records that a layout
            // exists; false asks the UI to reload it through UpdateLayoutEvent.
            if (onLayoutAndMenuEvent.isFlag()) {
                PlacerSharePreferences.getInstance().saveHaveLayout(true);
            } else {
                EventControler.getDefault().post(new UpdateLayoutEvent());
            }
        } else {
            // A failed copy is shown to the user only when PlacerUtils.isMemory() returns false.
            boolean isMemory = PlacerUtils.isMemory();
            if (!isMemory) {
                BaseToastV.getInstance(context).showToastShort(
                        "空间不足，请腾出多余空间！");
            }
        }
    }
}
