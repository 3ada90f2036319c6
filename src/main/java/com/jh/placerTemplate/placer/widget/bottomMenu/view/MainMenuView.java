/*
 * Builds a horizontal bottom menu bar from the menu items named by a layout widget. initSubMenu
 * loads JHMenuItem objects from MenuControllerImpl's main menu in the order of widget.elements,
 * then inflates or reuses one cached item layout per menu id and adds it as an equal-width child
 * tagged with its item. The code treats each child as a LinearLayout wrapper whose first child is
 * the HomeButtonView, and the lookup helpers rely on that shape and on the tag to find buttons by
 * business id or by menu id. selectedId is kept across rebuilds, so the chosen item is selected
 * again after the bar is rebuilt. The red-point and count badges use the homebutton_point view
 * inside each item.
 */
package com.jh.placerTemplate.placer.widget.bottomMenu.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.menu.view.linear.INotifyRedPoint;
import com.jh.menu.view.linear.MoreMenuView;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.widget.bottomMenu.rebuild.HomeButtonView;
import com.jh.placerTemplate.placer.widget.bottomMenu.util.IconToDrawUtil;
import com.jh.placerTemplate.reflect.AddressPartReflection;
import com.jh.templateinterface.constants.TemplateConstants;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 底部主菜单控件
 */
public class MainMenuView extends LinearLayout implements INotifyRedPoint {
    public Context context;

    /**
     * Passed to each HomeButtonView's setTwo whenever an item view is built; the field is
     * protected, so subclasses can set it.
     */
    protected boolean isTwo;

    /**
     * Holds the item view that getItemView most recently fetched or inflated, which is also its
     * return value.
     */
    View parent;

    /**
     * When true and items are already loaded, initData refills them from the widget;
     * NewsMainMenuView sets it in initView$ and clears it after notify$.
     */
    protected boolean isLoadData = false;

    private boolean isHaveMain = false;

    /**
     * Holds the menu id (getId, not the business id) of the selected item; null or empty means
     * none is chosen yet, and initSubMenu then adopts the first default-load item.
     */
    protected String selectedId = null;

    /**
     * Maps each menu id to its inflated item layout, so a rebuild reuses the same views instead of
     * inflating new ones; items with equal ids share one view.
     */
    private Map<String, View> mapCache = new HashMap<String, View>();

    /**
     * Items are stored in widget.elements order, and index i matches child i, which setSelected,
     * setBackState and NewsMainMenuView's click handler depend on.
     */
    public ArrayList<JHMenuItem> items = new ArrayList<JHMenuItem>();// 保存已经加载过的数据；

    private MenuBinder binder;

    /**
     * Supplies the element ids that initData turns into items, so it must be set before
     * initSubMenu runs.
     */
    protected Widget widget;

    public MainMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MainMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
        binder = MenuBinder.getInstance(context);
    }

    public MainMenuView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Of the four constructors, this is the only one that sets widget.
     */
    public MainMenuView(Context context, Widget widget) {
        super(context);
        this.widget = widget;
        init(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Theme index 5 selects the white background; every other index gets the default menu
        // background.
        if (CommonUtils.getThemeIndex(context) == 5) {
            setBackgroundResource(R.drawable.home_menu_bg_white);
        } else {
            setBackgroundResource(R.drawable.home_menu_bg);
        }

        binder = MenuBinder.getInstance(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 将HomeButtonView添加到LinearLayout中
     * @param context
     */
    public void initSubMenu(Context context) {
        // Items are loaded first (refilled only when isLoadData is true); then every child is
        // removed and the bar is rebuilt from items.
        isHaveMain = true;
        initData(isLoadData);
        binder = MenuBinder.getInstance(context);
        setOrientation(LinearLayout.HORIZONTAL);

        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
        // Needed because the views from mapCache are added again on each build.
        this.removeAllViews();
        int count = items.size();
        for (int i = 0; i < count; i++) {

            View childView = getItemView(items.get(i));
            // The tag lets getChildViewById, getChildViewByMenuId, setRedById, notifyPress and the
            // shop-count methods map a child back to its item.
            childView.setTag(items.get(i));
            if (childView.getTag() != null) {
                JHMenuItem item = (JHMenuItem) childView.getTag();
                String itemid = item.getBusiness();
                if (itemid != null && !"".equals(itemid) && itemid.equals("discover")) {
                }
            }

            // A FILL_PARENT width with weight 1.0 gives each item an equal share of the bar; for
            // example, four items each get a quarter of the width.
            LayoutParams params = new LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            // The click listener goes on child 0, the button itself, not on the wrapper layout.
            binder.setClickListener(
                    ((LinearLayout) childView).getChildAt(0),
                    items.get(i));

            SharedPreferences sp = context.getSharedPreferences(
                "redpoint", Context.MODE_PRIVATE);
            JHMenuItem jhMenuItem = items.get(i);

            // A cached view may still sit in another parent, and Android's addView throws if the
            // child already has one, so it is detached first.
            ViewParent viewParent = childView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(childView);
            }
            View view = childView.findViewById(R.id.homebutton_point);
            // A positive message count forces the badge to be visible with the message_marker
            // background; otherwise the visibility saved under the item's business id in the
            // "redpoint" preferences is used, and INVISIBLE if none was saved.
            int count2 = AddressPartReflection.getMessageCount(jhMenuItem.getId());

            if(count2 > 0){
                view.setBackgroundResource(R.drawable.message_marker);
                view.setVisibility(View.VISIBLE);
            }else {
                view.setVisibility(sp.getInt(jhMenuItem.getBusiness(), View.INVISIBLE));
            }
            addView(childView, params);
            
            // For example, with selectedId null and items a (not default), b (default) and c
            // (default), b becomes selectedId and is selected; c is not, because selectedId is no
            // longer empty.
            if (items.get(i).getId().equals(selectedId)) {
                getHomeButtonViewByMenuId(items.get(i).getId())
                        .setSelected(true);
            } else if (TextUtils.isEmpty(selectedId) && items.get(i).isDefaultLoad()) {
                selectedId = items.get(i).getId();
                
                getHomeButtonViewByMenuId(items.get(i).getId())
                        .setSelected(true);
            }
        }
    }

    /**
     * Records the menu id and marks only the matching button as selected; id must be non-null, and
     * child i is assumed to belong to items[i].
     */
    public void setSelected(String id) {

        selectedId = id;
        TemplateConstants.defaultLoad[2] = id;
        for (int i = 0; i < getChildCount(); i++) {

            getHomeButtonViewByMenuId(items.get(i).getId()).setSelected(
                    id.equals(items.get(i).getId()));

        }
    }

    /**
     * Passes true to the back-state flag of the button whose menu id equals id and false to the
     * rest, using the same child/item index pairing as setSelected.
     */
    public void setBackState(String id) {

        for (int i = 0; i < getChildCount(); i++) {

            getHomeButtonViewByMenuId(items.get(i).getId()).setBackState(
                    id.equals(items.get(i).getId()));

        }
    }

    /**
     * Matches the business id case-insensitively and returns the inner button (child 0), not the
     * wrapper; items with a null or empty business id are skipped, and null is returned when
     * nothing matches.
     */
    public View getChildViewById(String itemId) {
        View view;
        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            if (view.getTag() != null) {
                JHMenuItem item = (JHMenuItem) view.getTag();
                String itemid = item.getBusiness();
                if (itemid == null || "".equals(itemid)) {
                    continue;
                }
                if (itemid.equalsIgnoreCase(itemId)) {
                    ViewGroup group = (ViewGroup) view;
                    view = group.getChildAt(0);
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Unlike getChildViewById, this matches the menu id (case-insensitively) and returns the
     * wrapper item view itself.
     */
    public View getChildViewByMenuId(String itemId) {
        View view;
        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            if (view.getTag() != null) {
                JHMenuItem item = (JHMenuItem) view.getTag();
                String itemid = item.getId();
                if (itemid == null || "".equals(itemid)) {
                    continue;
                }
                if (itemid.equalsIgnoreCase(itemId)) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Returns null both when no item has this business id and when its first child is not a
     * HomeButtonView.
     */
    public HomeButtonView getHomeButtonViewById(String itemId) {
        View view = getChildViewById(itemId);
        if (view != null && view instanceof HomeButtonView) {
            view = (HomeButtonView) view;
        } else {
            view = null;
        }
        return (HomeButtonView) view;
    }

    /**
     * Returns null when no child carries this menu id.
     */
    public HomeButtonView getHomeButtonViewByMenuId(String itemId) {
        View view = getChildViewByMenuId(itemId);
        if (view != null) {
            view = getHomeButton(view);
            return (HomeButtonView) view;
        }
        return null;
    }

    /**
     * The cast fails unless parent is a ViewGroup whose first child is a HomeButtonView.
     */
    public HomeButtonView getHomeButton(View parent) {
        ViewGroup group = (ViewGroup) parent;
        View view = group.getChildAt(0);
        return (HomeButtonView) view;
    }

    /**
     * Cached views are reused, but their text, two-line flag and icon are refreshed on every call,
     * so changes to the item show up on a rebuild.
     */
    protected View getItemView(JHMenuItem item) {
        parent = mapCache.get(item.getId());
        if (parent == null) {
            parent = View.inflate(getContext(),
                    R.layout.placer_template_option_menu_item, null);
            mapCache.put(item.getId(), parent);
        }
        HomeButtonView home = (HomeButtonView) parent.findViewById(R.id.item_btn);
        home.setTwo(isTwo);
        home.setText(LimitFour(item.getName()));
        setImageIcon(item, home);
        return parent;
    }

    /**
     * Used by setImageIcon to look up drawable names in the app's own package.
     */
    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * 数据加载
     * @param isLoadDate
     * 渲染数据时是否需要全部加载
     */
    private void initData(boolean isLoadDate) {
        // For example, elements x, y, z and a main menu holding x and z give items x, z; when
        // items is non-empty and isLoadDate is false, the list is kept unchanged.
        if (items.size() == 0) {
            ArrayList<Widget> widgets = widget.elements;
            HashMap<String, JHMenuItem> mainMenu = MenuControllerImpl
                    .getInstance().getMainMenu();
            for (Widget w : widgets) {
                if (mainMenu.containsKey(w.id)) {
                    JHMenuItem item = mainMenu.get(w.id);
                    items.add(mainMenu.get(w.id));
                }
            }
        } else if (isLoadDate) {
            items.clear();
            ArrayList<Widget> widgets = widget.elements;
            HashMap<String, JHMenuItem> mainMenu = MenuControllerImpl
                    .getInstance().getMainMenu();
            for (Widget w : widgets) {
                if (mainMenu.containsKey(w.id)) {
                    items.add(mainMenu.get(w.id));
                }
            }
        }
    }

    public void setBinder(MenuBinder binder) {
        this.binder = binder;
    }

    /**
     * Only the button is shown or hidden; its wrapper stays in the bar and keeps its share of the
     * width.
     */
    public void setVisiableById(int visibility, String id) {
        View currentView = getChildViewById(id);
        if (currentView != null) {
            currentView.setVisibility(visibility);
        }
    }

    /**
     * 通过基类id 设置底部菜单的 小红点是否显示， 可在基类中封装该逻辑 ，外面只需要传入id即可
     * @param visibility
     * @param id
     */
    public void setRedById(int visibility, String id) {
        // Unlike getChildViewById, this compares business ids case-sensitively; every matching
        // item is updated, and nothing is written to the "redpoint" preferences.
        View view;
        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            if (view.getTag() != null) {
                String itemid = ((JHMenuItem) view.getTag()).getBusiness();
                if (itemid == null || "".equals(itemid)) {
                    continue;
                }
                if (itemid.equals(id)) {
                    View pointView = view.findViewById(R.id.homebutton_point);
                    pointView.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * Keeps at most five characters; for example, "Homepage" becomes "Homep".
     */
    private String LimitFour(String name) {
        if (name.length() > 5) {
            return name.substring(0, 5);
        }
        return name;
    }

    /**
     * Tries a numbered icon from IconToDrawUtil first; otherwise an "assets/..." path is loaded by
     * file name (for example, "assets/menu/home.png" loads "home.png") with menu_icon11 as the
     * fallback, and any other value is looked up as a drawable name. Both branches give the badge
     * the message_marker background.
     */
    public void setImageIcon(JHMenuItem item, HomeButtonView view) {
        String temicon = item.getIcon();
        String icoNum = item.getIconum();
        if (IconToDrawUtil.getDrawResId(context, icoNum) != 0) {
            ((ImageView) view.findViewById(R.id.but_image))
                    .setImageResource(IconToDrawUtil.getDrawResId(context, icoNum));
            view.findViewById(R.id.homebutton_point).setBackgroundResource(
                    R.drawable.message_marker);
        } else {
            if (temicon.startsWith("assets/")) {
                Drawable drawable = MoreMenuView.formAssert(getContext(),
                        temicon.substring(temicon.lastIndexOf("/") + 1));
                if (drawable != null) {
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    Bitmap bm = bd.getBitmap();
                    ((ImageView) view.findViewById(R.id.but_image))
                            .setImageBitmap(bm);
                } else {
                    ((ImageView) view.findViewById(R.id.but_image))
                            .setImageResource(R.drawable.menu_icon11);
                }
            } else {
                int resId = getResources().getIdentifier(item.getIcon(),
                        "drawable", getPackageName());
                ((ImageView) view.findViewById(R.id.but_image))
                        .setImageResource(resId);
            }
            view.findViewById(R.id.homebutton_point).setBackgroundResource(
                    R.drawable.message_marker);
        }
    }

    /**
     * businessId is compared with the menu id (getId), not the business id; a null or empty value
     * clears the selection of every button.
     */
    @Override
    public void notifyPress(String businessId) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout itemView = (LinearLayout) getChildAt(i);
            if (businessId != null && !businessId.equals("")) {
                if (((JHMenuItem) itemView.getTag()).getId()
                        .equals(businessId)) {
                    itemView.getChildAt(0).setSelected(true);
                } else {
                    itemView.getChildAt(0).setSelected(false);
                }
            } else {
                itemView.getChildAt(0).setSelected(false);
            }
        }
    }

    /**
     * Sets the count text on the badge of each item whose business id matches and makes it
     * visible; the badge is cast to a TextView, and a null or empty id changes nothing.
     */
    public void showShopNUm(String businessId, String shopNum) {

        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout itemView = (LinearLayout) getChildAt(i);
            if (businessId != null && !businessId.equals("")) {
                if (businessId.equals(
                        ((JHMenuItem) itemView.getTag()).getBusiness())) {
                    ((TextView) itemView.findViewById(R.id.homebutton_point))
                        .setText(shopNum);
                    ((TextView) itemView.findViewById(R.id.homebutton_point))
                            .setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Reverses showShopNUm for matching items by emptying the badge text and hiding it.
     */
    public void cleanShopNUm(String businessId) {

        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout itemView = (LinearLayout) getChildAt(i);
            if (businessId != null && !businessId.equals("")) {
                if (businessId.equals(
                        ((JHMenuItem) itemView.getTag()).getBusiness())) {
                    ((TextView) itemView.findViewById(R.id.homebutton_point))
                        .setText("");
                    ((TextView) itemView.findViewById(R.id.homebutton_point))
                            .setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
