/*
 * Displays a web page inside the placer layout, sized from a Widget model, and loads the URL of
 * the menu item whose id matches the widget. Building it with a widget applies margins, padding
 * and layout params and adds a one-shot layout listener that can reset the height from the
 * measured width. It also sets the WebViewClient and the JavaScript settings. The URL is loaded
 * when notify$ runs or when a RefreshListViewEvent arrives through EventControler. The view
 * registers with EventControler when built and when attached, and unregisters when detached.
 */
package com.jh.placerTemplate.placer.widget.webView;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.INotifyData;
import com.jh.templateinterface.event.RefreshListViewEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

public class WebView extends android.webkit.WebView implements INotifyData {
    /**
     * Layout model cast from the Widget passed in. initView, notify$ and the refresh handler all
     * read it, but the one-argument constructor leaves it null, so that path needs initView$
     * before any of them run.
     */
    private com.jh.placerTemplate.analytical.layout.model.WebView widget;
    private Context context;

    /**
     * Holds the menu item from the last lookup by widget id; each load replaces it.
     */
    private JHMenuItem menuItem;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, Widget widget) {
        super(context);
        this.context = context;
        this.widget = (com.jh.placerTemplate.analytical.layout.model.WebView) widget;
        init();
    }

    /**
     * Width always fills the parent, while height and weight come from the model. A proportion of
     * zero or less leaves widget.height as the final height.
     */
    private void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, widget.height, widget.weight);
        layoutParams.setMargins(widget.marginLeft, widget.marginTop, widget.marginRight, widget.marginBottom);
        this.setPadding(widget.paddingLeft, widget.paddingTop, widget.paddingRight, widget.paddingBottom);
        this.setLayoutParams(layoutParams);

        ViewTreeObserver vto = this.getViewTreeObserver();
    /*   设置宽高比 */
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // A zero width means the view has not been measured yet. Returning before the
                // listener is removed lets a later layout pass try again.
                int width = WebView.this.getMeasuredWidth();
                if (width == 0) {
                    return;
                }

                // Removed on the first layout with a measured width so the height is set once;
                // otherwise setLayoutParams triggers another layout and the listener would run again.
                WebView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (widget.proportion <= 0) {
                    return;
                }

                // The height follows the width ratio and is truncated by the int cast: width 1080
                // with proportion 0.5 gives 540, and width 1000 with proportion 0.333 gives 333.
                int height = (int) (width * widget.proportion); // 获取控件高度
                // The cast relies on the LinearLayout params set in initView still being in place;
                // params of another type would throw ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) WebView.this
                        .getLayoutParams();
                params.height = height;
                WebView.this
                        .setLayoutParams(params);
            }

        });
    }

    private void init() {
        // Registers before layout and settings are applied; onAttachedToWindow registers again.
        EventControler.getDefault().register(this);
        initView();
        initParams();
    }

    private void initParams() {

        this.setWebViewClient(new MyWebViewClient());
        this.setHorizontalScrollBarEnabled(true);//是否显示水平滚动条
        this.setScrollbarFadingEnabled(true);
        this.setVerticalScrollBarEnabled(true);
        this.getSettings().setJavaScriptEnabled(true);  //不安全
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
    }

    /**
     * Loads nothing when the menu controller or the matching menu item is missing, so the current
     * page stays in place.
     */
    @Override
    public void notify$() {
        final MenuControllerImpl menuController = MenuControllerImpl.getInstance();
        if (menuController != null) {
            menuItem = menuController.getJHMenuItem(widget.id);
            if (menuItem != null) {
                this.loadUrl(menuItem.getURL());
            }
        }
    }

    @Override
    public void reNotify$() {

    }

    /**
     * Swaps in a new model and reapplies the layout; each call adds another one-shot size
     * listener.
     */
    @Override
    public void initView$(Widget widget) {
        this.widget = (com.jh.placerTemplate.analytical.layout.model.WebView) widget;
        initView();
    }

    @Override
    public String getWidgetID() {
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventControler.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventControler.getDefault().unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:

                break;
        }
        // Touches are passed to the superclass so the page can scroll and follow links.
        return super.onTouchEvent(event);
    }

    public void onEventMainThread(RefreshListViewEvent refreshListViewEvent) {
        // Events flagged isTwo are ignored. Any other refresh reloads the URL of the menu item
        // matched by widget id.
        if (!refreshListViewEvent.isTwo()) {
            final MenuControllerImpl menuController = MenuControllerImpl.getInstance();
            // As in notify$, the controller and the menu item are checked for null here.
            if (menuController != null) {
                menuItem = menuController.getJHMenuItem(widget.id);
                if (menuItem != null) {
                    this.loadUrl(menuItem.getURL());
                }
            }
        }

    }

    public class MyWebViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
}
