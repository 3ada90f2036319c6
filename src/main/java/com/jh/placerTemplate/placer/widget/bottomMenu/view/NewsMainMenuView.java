/*
 * Extends the bottom menu bar with remote and bundled icon loading, lookups of buttons by name,
 * and event handling. Each constructor adds the view to RedPointNotifier and registers it with the
 * EventControler bus, and onDetachedFromWindow removes both. For a new widget, initView$ must run
 * before notify$: it stores the widget, sets isLoadData and clears the selection, and notify$ then
 * rebuilds through initSubMenu, which fetches icons through the overridden setImageIcon, and
 * resets the flag. SelectEvent and NotifyClickEvent are handled on the main thread and select or
 * click the item whose menu id they carry.
 */
package com.jh.placerTemplate.placer.widget.bottomMenu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jh.common.app.application.AppSystem;
import com.jh.common.image.ImageLoader;
import com.jh.eventControler.EventControler;
import com.jh.menu.view.linear.MoreMenuView;
import com.jh.menu.view.linear.RedPointNotifier;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.event.NotifyClickEvent;
import com.jh.placerTemplate.placer.INotifyData;
import com.jh.placerTemplate.placer.event.SelectEvent;
import com.jh.placerTemplate.placer.widget.bottomMenu.rebuild.HomeButtonView;
import com.jh.placerTemplate.placer.widget.imageView.ImageView;
import com.jh.style.ThemeSetting;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.commonlib.R;

/**
 * 主界面菜单栏
 */
public class NewsMainMenuView extends MainMenuView implements INotifyData {

    public NewsMainMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        RedPointNotifier.getInstance().addListener(this);
        EventControler.getDefault().register(this);
    }

    public NewsMainMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RedPointNotifier.getInstance().addListener(this);
        EventControler.getDefault().register(this);
    }

    public NewsMainMenuView(Context context) {
        super(context);
        RedPointNotifier.getInstance().addListener(this);
        EventControler.getDefault().register(this);
    }

    public NewsMainMenuView(Context context, Widget widget) {
        super(context, widget);
        RedPointNotifier.getInstance().addListener(this);
        EventControler.getDefault().register(this);
    }

    @Override
    public void setImageIcon(JHMenuItem item, HomeButtonView view) {
        view.setJHMenuItem(item);
        if (!TextUtils.isEmpty(item.getIconUrl())
                && item.getIconUrl().contains(";")) {
            view.setJHMenuItem(item);
            String[] iconUrls = item.getIconUrl().split(";");
            String tempStyle = null;
            try {
                // For the iconUrl ";", split returns an empty array, so indexing throws; the catch
                // leaves tempStyle null and the next check skips loading.
                tempStyle = iconUrls[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(tempStyle) && tempStyle.split("\\?id=").length > 1) {
                // Turning "?id=" into '#' splits, for example, "a.png?id=b/c.png" into download
                // URL "a.png" and asset "b/c.png". A segment without an asset after "?id=" is skipped.
                tempStyle = tempStyle.replaceAll("\\?id=", "#");
                String downUrl = tempStyle.split("#")[0];
                String asseturl = tempStyle.split("#")[1];
                // Assets are used only when their name ends in .png or .jpg; any other ending
                // loads nothing.
                if (asseturl.endsWith(".png") || asseturl.endsWith(".jpg")) {
                    Drawable drawable = null;
                    // An updated item skips the bundled asset, so the image comes from the network
                    // instead.
                    if (!item.isUpdate()) {
                        drawable = MoreMenuView.formAssert(AppSystem
                                .getInstance().getContext(), asseturl
                                .substring(asseturl.lastIndexOf("/") + 1));
                    }
                    if (drawable != null) {
                        BitmapDrawable bd = (BitmapDrawable) drawable;
                        if (bd != null) {
                            Bitmap bm = bd.getBitmap();
                            if (bm != null) {
                                // Marks the button as having received its image from the bundled
                                // asset.
                                view.setTag(R.id.imageload_success,
                                    Boolean.valueOf(true));
                                view.setImageBitmap(bm);
                            }
                        }
                    } else {
                        // For example, "?id=icons/a.png" leaves downUrl empty, so when the asset
                        // is missing, the item's plain icon value is fetched instead.
                        if (TextUtils.isEmpty(downUrl)) {
                            ImageLoader.load(AppSystem.getInstance()
                                    .getContext(), view.getImage(), item
                                    .getIcon(),
                                    R.drawable.icon11_hui_selector, 1024,
                                    1024);
                        }else{
                            ImageLoader.load(AppSystem.getInstance()
                                .getContext(), view.getImage(), downUrl,
                                R.drawable.icon11_hui_selector, 1024, 1024);
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(item.getIcon())
                && item.getIcon().startsWith("http://")) {
            ImageLoader.load(AppSystem.getInstance().getContext(),
                    view.getImage(), item.getIcon(),
                    R.drawable.icon11_hui_selector, 1024, 1024);
        }
    }

    /**
     * 通过图标标识获取对应的资源
     * @param context
     * @param iconFlag
     * @return
     */
    public static int getResIdByIconFlag(Context context, int iconFlag) {
        // Builds a drawable name from the flag and a colour suffix chosen by the theme, then
        // resolves it in the app package; for example, flag 3 under ThemeGreen gives
        // "icon3_lv_selector". Unmatched themes use the red suffix, and getIdentifier returns 0
        // when no such drawable exists.
        String resName;
        if (ThemeSetting.getThemeId(context) == R.style.ThemeRed) {// 红色
            resName = "icon" + iconFlag + "_hong_selector";
        } else if (ThemeSetting.getThemeId(context) == R.style.ThemeGreen) { // 绿色
            resName = "icon" + iconFlag + "_lv_selector";
        } else if (ThemeSetting.getThemeId(context) == R.style.ThemeBlue) { // 蓝色
            resName = "icon" + iconFlag + "_lan_selector";
        } else if (ThemeSetting.getThemeId(context) == R.style.ThemeBlack) { // 黑色
            resName = "icon" + iconFlag + "_hui_selector";
        } else {
            resName = "icon" + iconFlag + "_hong_selector";
        }
        return context.getResources().getIdentifier(resName, "drawable",
                context.getPackageName());
    }

    /**
     * 按指定宽高加载菜单图标
     * @param item
     * @param view
     */
    public static void setImageIcon(JHMenuItem item, ImageView view,
            int iconWidth, int iconHeight) {
        // Follows the same rules as the instance setImageIcon but draws into the placer
        // ImageView's inner image. Downloads use the given size, except the fallback to getIcon,
        // which stays at 1024x1024. A null item does nothing.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getIconUrl())
                    && item.getIconUrl().contains(";")) {
                view.setJHMenuItem(item);
                String[] iconUrls = item.getIconUrl().split(";");
                String tempStyle = null;
                try {
                    tempStyle = iconUrls[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(tempStyle) && tempStyle.split("\\?id=").length > 1) {
                    tempStyle = tempStyle.replaceAll("\\?id=", "#");
                    String downUrl = tempStyle.split("#")[0];
                    String asseturl = tempStyle.split("#")[1];
                    if (asseturl.endsWith(".png") || asseturl.endsWith(".jpg")) {
                        Drawable drawable = null;
                        if (!item.isUpdate()) {
                            drawable = MoreMenuView.formAssert(AppSystem
                                    .getInstance().getContext(), asseturl.substring(asseturl
                                    .lastIndexOf("/") + 1));
                        }
                        if (drawable != null) {
                            BitmapDrawable bd = (BitmapDrawable) drawable;
                            if (bd != null) {
                                Bitmap bm = bd.getBitmap();
                                if (bm != null) {
                                    view.setTag(R.id.imageload_success,
                                            Boolean.valueOf(true));
                                    view.getImage().setImageBitmap(bm);
                                }
                            }
                        } else {
                            if (TextUtils.isEmpty(downUrl)) {
                                ImageLoader.load(AppSystem.getInstance()
                                        .getContext(), view.getImage(), item
                                        .getIcon(),
                                        R.drawable.icon11_hui_selector,
                                        1024, 1024);
                            } else {
                                ImageLoader.load(AppSystem.getInstance()
                                        .getContext(), view.getImage(), downUrl,
                                        R.drawable.icon11_hui_selector,
                                        iconWidth, iconHeight);
                            }
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(item.getIcon())
                    && item.getIcon().startsWith("http://")) {
                ImageLoader.load(AppSystem.getInstance().getContext(),
                        view.getImage(), item.getIcon(),
                        R.drawable.icon11_hui_selector, iconWidth, iconHeight);
            }
        }
    }

    /**
     * These lookups go through getHomeButtonViewById, so they match business ids
     * case-insensitively and return null when the bar has no such item.
     */
    public HomeButtonView getHome() {

        return getHomeButtonViewById("home");
    }

    public HomeButtonView getRevelations() {

        return getHomeButtonViewById("revelations");
    }

    public HomeButtonView getGold() {

        return getHomeButtonViewById("gold");
    }

    public HomeButtonView getMore() {
        return getHomeButtonViewById("more");
    }

    public HomeButtonView getButtonView(String id) {
        return getHomeButtonViewById(id);
    }

    public HomeButtonView getSquare() {
        return getHomeButtonViewById("square");
    }

    /**
     * isLoadData is cleared after the rebuild, so later rebuilds keep the loaded items until
     * initView$ asks for a reload again.
     */
    @Override
    public void notify$() {
        initSubMenu(context);
        isLoadData = false;
    }

    @Override
    public String getWidgetID() {
        return widget.id;
    }

    @Override
    public void reNotify$() {
    }

    @Override
    public void initView$(Widget widget) {
        this.widget = widget;
        isLoadData = true;
        
        // The old button is deselected before selectedId is forgotten, so the next initSubMenu can
        // adopt the default-load item again.
        if(selectedId != null){
            getHomeButtonViewByMenuId(selectedId).setSelected(false);
        }
        selectedId = null;
        RedPointNotifier.getInstance().addListener(this);
        // Unregistering first keeps a single bus registration even though the constructor already
        // registered this view.
        EventControler.getDefault().unregister(this);
        EventControler.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes both registrations made in the constructor and in initView$.
        RedPointNotifier.getInstance().removeListener(this);
        EventControler.getDefault().unregister(this);
    }
    
    /**
     * 菜单项选取通知处理
     * 
     * @param event
     */
    public void onEventMainThread(SelectEvent event) {
        // The event's id is treated as a menu id; it becomes selectedId and only its button is
        // selected.
        setSelected(event.getId()); 
    }

    /**
     * 对通知key所指菜单项触发点击
     * @param event
     */
    public void onEventMainThread(NotifyClickEvent event) { 
        // Only the button of the item whose menu id is the event's key gets a posted click; it runs
        // on a later pass of the message queue, not inside this loop.
        for (int i = 0; i < getChildCount(); i++) {
            final HomeButtonView homeButtonView = getHomeButtonViewByMenuId(items.get(i).getId());
            if(homeButtonView != null && items.get(i).getId().equals(event.getKey())){
                homeButtonView.post(new Runnable() {
                    @Override
                    public void run() {
                        homeButtonView.performClick();
                    }
                });
            }
        }
    }

}
