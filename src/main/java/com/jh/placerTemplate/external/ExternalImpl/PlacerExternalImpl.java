package com.jh.placerTemplate.external.ExternalImpl;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToast;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.exception.JHException;
import com.jh.placerTemplate.analytical.menu.MenuConfigLoader;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.util.HttpRequestUtil;
import com.jh.placerTemplate.util.PlacerSharePreferences;
import com.jh.placerTemplateTwoStage.analytical.layout.LayoutConfigLoader;
import com.jh.templateinterface.constants.TemplateConstants;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;
import com.pelmedor.PlacerTemplateInterface.Interface.IPlacerExternal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 供外部调用的接口聚合层
 */
public class PlacerExternalImpl implements IPlacerExternal {

    /**
     * Returns null when the menu controller is not yet created or the id is not in the main menu.
     */
    @Override
    public Object getJHMenuItemById(String id) {
        MenuControllerImpl instance = MenuControllerImpl.getInstance();
        JHMenuItem jhMenuItem = null;
        if (instance != null) {
            jhMenuItem = instance.getMainMenu().get(id);
        }
        return jhMenuItem;
    }

    /**
     * Only items whose business is NewsColumn and whose extended JSON parses are matched; partId
     * comparison ignores case, and a parsed item without partId would throw here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Object> getJHMenuItemByPartId(String partId) {
        List<Object> jhMenuItems = new ArrayList<>();
        MenuControllerImpl instance = MenuControllerImpl.getInstance();
        String extended;
        if (instance != null) {
            List<JHMenuItem> menuItems = instance.getMenuItems();
            for (JHMenuItem jhMenuItem : menuItems) {
                extended = jhMenuItem.getExtended();
                // Items with no extended data cannot carry a partId, so they are skipped before
                // parsing.
                if(TextUtils.isEmpty(extended)) continue;

                if ("NewsColumn".equalsIgnoreCase(jhMenuItem.getBusiness())) {
                    SideiItemDto resultDto;
                    try {
                        resultDto =
                                GsonUtil.parseMessage(extended, SideiItemDto.class);
                        if (resultDto.getPartId().equalsIgnoreCase(partId)) {
                            jhMenuItems.add(jhMenuItem);
                        }
                    } catch (GsonUtil.JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return jhMenuItems;
    }

    /**
     * Unlike the method above, this matches any business, but only extended JSON containing the
     * text PartName is parsed.
     */
    @Override
    public List<String> getIdByPartId(String partId) {
        List<String> ids = new ArrayList<>();
        MenuControllerImpl instance = MenuControllerImpl.getInstance();
        String extended;
        if (instance != null) {
            List<JHMenuItem> menuItems = instance.getMenuItems();
            for (JHMenuItem jhMenuItem : menuItems) {
                extended = jhMenuItem.getExtended();
                if(TextUtils.isEmpty(extended)) continue;

                if (!extended.contains("PartName")) {
                    continue;
                }
                SideiItemDto resultDto;
                try {
                    resultDto = GsonUtil.parseMessage(extended, SideiItemDto.class);
                    if (resultDto.getPartId().equalsIgnoreCase(partId)) {
                        ids.add(jhMenuItem.getId());
                    }
                } catch (GsonUtil.JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ids;
    }
    
    /**
     * Business comparison ignores case; items with a null business are skipped so equalsIgnoreCase
     * is never called on null.
     */
    @Override
    public List<String> getIdByBusiness(String business) {
        List<String> ids = new ArrayList<>();
        MenuControllerImpl instance = MenuControllerImpl.getInstance();
        if (instance != null) {
            List<JHMenuItem> menuItems = instance.getMenuItems();
            for (JHMenuItem jhMenuItem : menuItems) {
                if(jhMenuItem.getBusiness() == null) continue;
                if (jhMenuItem.getBusiness().equalsIgnoreCase(business)) {
                    ids.add(jhMenuItem.getId());
                }
            }
        }
        return ids;
    }

    @Override
    public List<Object> getJHMenuItemByBusiness(String business) {
        List<Object> jhMenuItems = new ArrayList<>();
        MenuControllerImpl instance = MenuControllerImpl.getInstance();
        if (instance != null) {
            List<JHMenuItem> menuItems = instance.getMenuItems();
            for (JHMenuItem jhMenuItem : menuItems) {
                if(null == jhMenuItem.getBusiness()) continue;

                if (jhMenuItem.getBusiness().equalsIgnoreCase(business)) {
                    jhMenuItems.add(jhMenuItem);
                }
            }
        }
        return jhMenuItems;
    }

    @Override
    public void parseLayoutMenu() {
        // Reset before loading so the loaders start from an empty three-slot default list.
        TemplateConstants.defaultLoad = new String[3];
        PackageInfo info = null;
        PackageManager manager = AppSystem.getInstance().getContext().getPackageManager();
        try {
            info =
                    manager.getPackageInfo(AppSystem.getInstance().getContext()
                            .getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        // Cached file names embed the layout version, so a new version never reads files of an
        // older one.
        String layoutVersion = SharedPreferencesUtil.getInstance().getLayoutVersion();

        final File fileMenu =
                new File(AppSystem.getInstance().getContext().getFilesDir() + "/menuUrl_"
                        + layoutVersion + ".xml");
        final File fileLayout =
                new File(AppSystem.getInstance().getContext().getFilesDir() + "/layoutUrl_"
                        + layoutVersion + ".xml");

        final File Layout_two_stage_fileLayout =
                new File(AppSystem.getInstance().getContext().getFilesDir()
                        + "/Layout_two_stage_" + layoutVersion + ".xml");

        // The server request runs in the background on every call, independently of which local
        // files are loaded below.
        ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
            @Override
            public void doTask() throws JHException {
                HttpRequestUtil.getAppLayoutMenuInfo(true);
            }
        });

        // Cached files are used only when the installed versionCode matches the one saved at the
        // last reset and both menu and layout files exist; the two-stage file is optional.
        if (info.versionCode == PlacerSharePreferences.getInstance().getInt("apk_version", 0)
                && fileMenu.exists() && fileLayout.exists()) {

            if (Layout_two_stage_fileLayout.exists()) {
                // 如果配置文件存在加载配置文件
                LayoutConfigLoader.newInstance().pase(Layout_two_stage_fileLayout);
            }

            // Either parse failing falls through to the reset below; only full success returns
            // early.
            if (!MenuConfigLoader.newInstance().pase(fileMenu)
                    || !com.jh.placerTemplate.analytical.layout.LayoutConfigLoader
                            .newInstance().pase(fileLayout)) {
                // 布局 菜单 文件解析失败 toast
                BaseToast.getInstance(
                        AppSystem.getInstance().getContext()
                                .getApplicationContext(), "布局更新有问题，请重新设置").show();
            } else {
                return;
            }

        }
        // Reached on version change, missing files or parse failure: all cached files are removed
        // and the bundled assets are loaded instead.
        if (fileMenu.exists()) {
            fileMenu.delete();
        }
        if (fileLayout.exists()) {
            fileLayout.delete();
        }
        if (Layout_two_stage_fileLayout.exists()) {
            Layout_two_stage_fileLayout.delete();
        }
        // Saving the version here makes the next launch with the same APK try the cached files
        // again.
        PlacerSharePreferences.getInstance().saveInt("apk_version", info.versionCode);
        MenuConfigLoader.newInstance().pase(AppSystem.getInstance().getContext(),
                "menuitem.xml");
        com.jh.placerTemplate.analytical.layout.LayoutConfigLoader.newInstance().pase(
                AppSystem.getInstance().getContext(), "layout.xml");
        LayoutConfigLoader.newInstance().pase(AppSystem.getInstance().getContext(),
                "layout_two_stage.xml");
    }
}
