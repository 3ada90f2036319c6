/*
 * Hosts the app's main screen: it reads the layout and menu configuration, builds a bottom tab
 * list, and creates one fragment per tab through the component registry in ImplerControl, placing
 * each in R.id.fragment_container. onCreate only posts a message, and the handler then runs init,
 * which binds views, builds tabs and fragments, and installs the menu click handler. Fragments are
 * cached in fMap and switched by hiding every fragment and showing one. The shared array
 * TemplateConstants.defaultLoad carries the default item's business (slot 0), its id (slot 1) and
 * a requested tab id (slot 2), and it decides which tab appears first. Lifecycle changes and tab
 * selections go out as EventControler events.
 */
package com.jh.placerTemplate.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.appmanager.AppManager;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.scheme.activity.ExcessiveActivity;
import com.jh.common.utils.ReplaceInitWebParameters;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.fragment.JHFragmentActivity;
import com.jh.lbscomponentinterface.interfaces.ILBSInterfaceManager;
import com.jh.mcshellComponentInterface.constants.MCShellConstants;
import com.jh.mcshellComponentInterface.constants.MCTabShellConstants;
import com.jh.mcshellComponentInterface.event.ReDrawEvent;
import com.jh.mcshellComponentInterface.event.ReDrawEventMC;
import com.jh.placerTemplate.analytical.layout.LayoutControllerImpl;
import com.jh.placerTemplate.analytical.layout.model.BottomMenu;
import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.event.NotifyClickEvent;
import com.jh.placerTemplate.external.news.NewsController;
import com.jh.placerTemplate.placer.WidgetControler;
import com.jh.placerTemplate.placer.event.SelectEvent;
import com.jh.publicInterfaces.IPublicRedEvent;
import com.jh.publicInterfaces.IWebViewGoBack;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;
import com.jh.templateinterface.constants.TemplateConstants;
import com.jh.templateinterface.event.BottomStateEvent;
import com.jh.templateinterface.event.CPlusLogoutEvent;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.event.OnActivityDestroyEvent;
import com.jh.templateinterface.event.OnPauseEvent;
import com.jh.templateinterface.event.OnResumeEvent;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.menu.clickbinder.DefaultMenuClickHandler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.util.DensityUtil;
import com.jh.util.GsonUtil;
import com.jh.utils.GetWebUrl;
import com.jh.utils.UrlResolution;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.file.CPlusSharePreference;
import com.tallelin.logincomponentinterface.interfaces.ICPlusLogout;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;
import com.pelmedor.PlacerTemplateInterface.event.MainDestroyEvent;
import com.pelmedor.commonlib.R;
import com.pelmedor.cordovaInterface.Interface.IStartCordovaActivity;
import com.pelmedor.cordovaInterface.constants.CordovaConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements IActivityLayout so that other components can put a view into the activityView strip
 * through addActivityView.
 */
public class MainActivity extends JHFragmentActivity implements IActivityLayout {
    /**
     * Used in milliseconds in three places: as the debounce window in the menu click handler, as
     * the postDelayed delay for a stored notify key in onResume, and as the time argument to
     * postAtTime in onNewIntent.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Title bar container; setTitle$ hides it for items whose URL or business type asks for no
     * title.
     */
    private LinearLayout include_nav_return_layout1;
    private TextView title;
    /**
     * Location label; it is shown only for the "home" business when an LBS component was found in
     * initView.
     */
    private TextView tv_location;
    /**
     * Strip that addActivityView fills; it is made visible on every call.
     */
    private LinearLayout activityView;
    /**
     * Found in init from the "authority" component; while it is null, the click handler skips
     * every permission check.
     */
    private IGetAuthority mIGetAuthority;
    /**
     * Looked up only after init returns, so until then the red-dot deletes in the click handler
     * and in onNewIntent are skipped by their null checks.
     */
    private IPublicRedEvent mIPublicRedEvent;

    /**
     * The item treated as the default tab. initFragment records it, and the local broadcast
     * receiver reads it to restore selection and title when it returns to the default tab.
     */
    private JHMenuItem mJHMenuItem;

    /**
     * Menu items of the bottom menu in widget order, rebuilt by initBottomData; initFragment walks
     * it, and a size of exactly 1 makes hideBottomView collapse the bar.
     */
    private ArrayList<JHMenuItem> bottomitems = new ArrayList<JHMenuItem>();

    /**
     * The same items keyed by widget id; isBottomView looks items up here by their getId().
     */
    private Map<String, JHMenuItem> bottomitemsMap = new HashMap<String, JHMenuItem>();

    /**
     * Fragment cache. Keys are "home" for the TabFragment, the trimmed business for most
     * components, the item id for NewsColumn and ShopGoods, or the item URL for web and Cordova
     * tabs. setTitle$ checks business, URL and id against it, onActivityResult forwards to every
     * value, and onDestroy clears it.
     */
    private Map<String, Fragment> fMap = new HashMap<String, Fragment>();
    /**
     * Id of the last item gotoFragment built a fragment for, or of the last home click;
     * gotoFragment reuses a cached StoreInfo fragment only when the clicked id equals this.
     */
    private String menuItemId;
    /**
     * Set by reDraw() and not cleared anywhere in this class; while it is true, initFragment posts
     * redraw events to the two message-center shell components.
     */
    private boolean reDraw;
    /**
     * fMap key of the default tab's fragment ("home" or a component key); the receiver shows
     * fMap.get(homeId) when asked to return home.
     */
    private String homeId;
    private boolean defaultLoadPage;

    /**
     * Null when no "lbscomponent" implementation is registered, and every location-label
     * visibility check tests it.
     */
    private ILBSInterfaceManager mLbsManager;
    /**
     * Created and registered at the end of init and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;

    /**
     * Main-looper handler that onCreate triggers after 10 ms, so the heavy setup runs after
     * onCreate has returned.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clears slot 2, the requested tab id, so a stale request does not pick the first tab;
            // when the array is missing, a fresh 3-slot array is created, because initBottomData
            // and initFragment index it without null checks.
            if (TemplateConstants.defaultLoad != null) {
                TemplateConstants.defaultLoad[2] = null;
            } else {
                TemplateConstants.defaultLoad = new String[3];
            }
            // initFragment throws InterruptedException when the activity is finishing. That
            // exception ends init early, skipping the receiver registration, but it is caught here
            // so the red-dot lookup below still runs.
            try {
                init();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Fetched from the "CPlusMessage" component; a null result is allowed, and every use
            // is null-checked.
            mIPublicRedEvent = (IPublicRedEvent) ImplerControl.getInstance().getImpl(
                    "CPlusMessage",
                    IPublicRedEvent.class.getSimpleName(), null);
        }
    };

    /** 上次点击时间 */
    private long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView installs content, so the
        // no-title request comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.placer_template_activity_main_fragment);
        // Registers the onEventMainThread handlers below; onDestroy unregisters them.
        EventControler.getDefault().register(this);
        // Only this delayed message starts init; the dialog check and scheme hand-off below run
        // first, before any tab exists.
        handler.sendEmptyMessageDelayed(0, 10);
        checkApprovalFlag();
        gotoSchemePage();
    }

    /**
     * Passes this activity to ExcessiveActivity.gotoSchemePage, which decides what page, if any,
     * to open.
     */
    private void gotoSchemePage() {
        ExcessiveActivity.gotoSchemePage(this);
    }

    /**
     * Reads approvalFlag from the bundled approvaladdress.xml. Any value other than "1" shows a
     * non-cancelable dialog whose single button only dismisses it; the app keeps running either
     * way.
     */
    private void checkApprovalFlag() {
        String approvalFlag = AppSystem.getInstance().readXMLFromAssets("approvaladdress.xml",
                "approvalFlag");
        if (!approvalFlag.equals("1")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.is_beta_version)
                    .setCancelable(false)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Teardown order: the fragment cache, bottom views and MenuBinder handler are released before
     * super.onDestroy, and event, broadcast and widget registrations are released after it.
     * MainDestroyEvent then notifies listeners, and the shared AppSystem context, set to this
     * activity in onResume, is pointed back at the application context so it no longer refers to
     * the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (null != fMap) {
            fMap.clear();
        }
        if (null != bottomView) {
            bottomView.removeAllViews();
        }
        MenuBinder.release();
        super.onDestroy();
        EventControler.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        WidgetControler.clearAndDes();

        EventControler.getDefault().post(new MainDestroyEvent());
        AppManager.clearActivitys(this);
        AppSystem.getInstance().setContext(getApplicationContext());
    }

    /**
     * Pairs with the OnResumeEvent in onResume; listeners get this activity as context with an
     * empty name and zero code.
     */
    @Override
    protected void onPause() {
        super.onPause();
        OnPauseEvent onPauseEvent = new OnPauseEvent("", 0);
        onPauseEvent.setContext(this);
        EventControler.getDefault().post(onPauseEvent);
    }

    /**
     * Runs from the handler on the main thread. The order matters: initView binds the views that
     * initDatas and the title helpers write to, and initHomeClick installs the click handler only
     * after bottomitems and fMap exist, because the handler's isBottomView and fragment lookups
     * read them.
     */
    private void init() throws InterruptedException {
        this.mIGetAuthority = (IGetAuthority) ImplerControl.getInstance().getImpl(
                "authority",
                IGetAuthority.class.getSimpleName(), null);
        NewsController.getInstance().getNewsData();
        initView();
        initDatas();
        initHomeClick();

        // Listens for the local "com.jh.ttt.broadcast" action. A "ttt_content" extra of 1 hides
        // every fragment, shows the cached default-tab fragment, reselects the default item and
        // restores its title; any other value, or a missing extra (read as 0), does nothing.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.jh.ttt.broadcast".equals(intent.getAction())) {
                    int ttt = intent.getIntExtra("ttt_content", 0);
                    if (1 == ttt) {
                        Fragment f = fMap.get(homeId);
                        if (null != f) {
                            hideFragment();
                            getSupportFragmentManager().beginTransaction()
                                    .show(f)
                                    .commitAllowingStateLoss();
                            setSelected(mJHMenuItem.getId());
                            // The home flag becomes true only when the default tab is the
                            // TabFragment stored under "home", and not when the default tab is a
                            // component fragment.
                            isHome("home".equals(homeId));
                            setTitle$(mJHMenuItem);
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.jh.ttt.broadcast");
        // Uses LocalBroadcastManager, so only broadcasts sent within this app process reach the
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    /**
     * Opens a page delivered in a new intent: the URL under GetWebUrl.WEBURL goes to Cordova or
     * the built-in webview, and the red dot named by GetWebUrl.MESSAGE_RED is deleted. An empty
     * URL does nothing, and any exception is printed and swallowed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            final String url = intent.getStringExtra(GetWebUrl.WEBURL);
            final String reddot = intent.getStringExtra(GetWebUrl.MESSAGE_RED);
            if (!TextUtils.isEmpty(url)) {
                // The new Handler binds to the main looper because onNewIntent runs on the main
                // thread, so the runnable opens activities on that thread.
                Handler handler = new Handler();
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        // 支持webapp和cordova
                        IStartCordovaActivity startCordovaActivity = (IStartCordovaActivity) ImplerControl.getInstance().getImpl(CordovaConstants.CORDOVA_COMPONENT_NAME, IStartCordovaActivity.class.getSimpleName(), null);
                        if (startCordovaActivity != null && url.contains("file:///android_asset/www")) {
                            startCordovaActivity.startCordovaActivity(MainActivity.this, replaceCplusAppSign(url), "消息", replaceCplusAppSign(url));
                        } else {
                            JHWebReflection.startJHWebview(MainActivity.this, new JHWebViewData(replaceCplusAppSign(url), ""), true);
                        }

                        if (mIPublicRedEvent != null) {
                            mIPublicRedEvent.delete(reddot);
                        }
                    }
                }, MIN_CLICK_DELAY_TIME);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将url中的cplusAppSign替换为当前登录账号的appSign; only in the app's own pages (its addresses and its
     * bundled web assets), other URLs keep the placeholder.
     */
    private String replaceCplusAppSign(String url) {
        if (url.contains("&cplusAppSign") && (url.startsWith("file:///android_asset/")
                || AddressConfig.getInstance().isAppAddress(url))) {
            CPlusSharePreference cp = CPlusSharePreference
                    .getInstance(AppSystem.getInstance()
                            .getContext());
            url = url.replace("&cplusAppSign", "&appSign=" + cp.getLoginAccount() + "$" + cp.getLoginPassEncrypt());
        }
        return url;
    }

    protected void onResume() {
        super.onResume();
        // Makes this activity the shared AppSystem context while it is in the foreground;
        // onDestroy switches it back.
        AppSystem.getInstance().setContext(this);
        OnResumeEvent event = new OnResumeEvent("", 0);
        event.setContext(this);
        EventControler.getDefault().post(event);
        // A notify key saved earlier is replayed one second after resume as a NotifyClickEvent. It
        // is then overwritten with an empty string, so the same key fires only once.
        final String notifykey = SharedPreferencesUtil.getInstance().getNotifykey();
        if (!TextUtils.isEmpty(notifykey)) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    NotifyClickEvent notifyEvent = new NotifyClickEvent();
                    notifyEvent.setKey(notifykey);
                    EventControler.getDefault().post(notifyEvent);
                    SharedPreferencesUtil.getInstance().saveNotifykey("");
                }
            }, MIN_CLICK_DELAY_TIME);

        }

    }

    /**
     * Binds the views that the title, location and bottom-bar helpers use; it must run before
     * initDatas.
     */
    private void initView() {
        include_nav_return_layout1 = (LinearLayout) findViewById(R.id.include_nav_return_layout1);
        title = (TextView) findViewById(R.id.title);
        tv_location = (TextView) findViewById(R.id.tv_location);
        activityView = (LinearLayout) findViewById(R.id.activityView);
        bottomView = (LinearLayout) findViewById(R.id.bottomView);

        // 获取lbs实例
        mLbsManager = (ILBSInterfaceManager) ImplerControl.getInstance().getImpl("lbscomponent", "ILBSInterfaceManager", null);
    }

    public void showLbsView() {
        // The label appears only when an LBS implementation exists; otherwise it is set to GONE,
        // not INVISIBLE.
        tv_location.setVisibility(null != mLbsManager ? View.VISIBLE : View.GONE);
    }

    public void hideLbsView() {
        tv_location.setVisibility(View.GONE);
    }

    /**
     * Without a LayoutControllerImpl instance, there is no bottom menu: a single TabFragment is
     * added, shown and cached under "home", and the title becomes the app name. With a layout, the
     * bottom tabs are built first, then their fragments, and a one-item bar is collapsed.
     */
    private void initDatas() throws InterruptedException {
        LayoutControllerImpl instance = LayoutControllerImpl.getInstance();
        if (instance == null) {
            Fragment tabF = new TabFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, tabF)
                    .commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction()
                    .show(tabF).commitAllowingStateLoss();
            fMap.put("home", tabF);
            title.setText(AppSystem.getInstance().getAPPName());
        } else {
            ArrayList<Container> layout = instance.getLayout();
            initTabIndicator(layout);
            initFragment();
            hideBottomView();
        }
    }

    /**
     * The finishing check comes first so that a closing activity does not start fragment
     * transactions; the thrown InterruptedException unwinds through initDatas to the handler or to
     * the caller of reDraw.
     */
    private void initFragment() throws InterruptedException {
        if (isFinishing()) {
            throw new InterruptedException("");
        }
        // When getFragments() gives null, a hidden TabFragment is added and cached under "home",
        // so the home branch below finds it in fMap instead of creating a second one.
        List<Fragment> l = getSupportFragmentManager().getFragments();
        if (l == null) {
            addHomeFragment();
        }
        for (JHMenuItem item : bottomitems) {
            Fragment tabFragment;
            // Home items always share the single "home" TabFragment. It is shown and becomes the
            // default tab only when the item isDefaultLoad; otherwise it is added hidden.
            if (item.getBusiness().trim().equals("home")) {
                if (fMap.containsKey(item.getBusiness().trim())) {
                    tabFragment = fMap.get(item.getBusiness().trim());
                } else {
                    tabFragment = new TabFragment();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, tabFragment)
                            .commitAllowingStateLoss();
                    fMap.put("home", tabFragment);

                }

                if (!item.isDefaultLoad()) {
                    isHome(false);
                    getSupportFragmentManager().beginTransaction()
                            .hide(tabFragment).commitAllowingStateLoss();
                } else {
                    hideFragment();
                    getSupportFragmentManager().beginTransaction()
                            .show(tabFragment).commitAllowingStateLoss();
                    isHome(true);
                    homeId = "home";
                    mJHMenuItem = item;
                    setTitle$(item);
                }
                // Second chance to show home. Slot 0 is written only by initBottomData for an item
                // flagged isDefaultLoad, so home is shown when slot 0 is still null or when slot 2
                // requests this item's id; this can run after the branch above hid it.
                if (null == TemplateConstants.defaultLoad[0]
                        || item.getId().equals(TemplateConstants.defaultLoad[2])) {
                    setTitle$(item);
                    getSupportFragmentManager().beginTransaction()
                            .show(tabFragment).commitAllowingStateLoss();
                    homeId = "home";
                    mJHMenuItem = item;
                }
            } else {
                // For non-home items, three strings drive creation: s is the component name asked
                // for an IShowFragment, key is the fMap key, and type is the argument to
                // getFragment. All three start as the trimmed business, and the aliases below
                // change only s.
                tabFragment = null;
                String s = item.getBusiness().trim();
                String key = item.getBusiness().trim();
                String type = item.getBusiness().trim();
                if (item.getBusiness().trim().equals("customer")) {
                    s = "customerService";
                } else if (item.getBusiness().trim().equals("chatMessage")) {
                    s = "contactPublicComponent";
                } else if (item.getBusiness().trim().equals("PavilionNet")) {
                    s = "qgpshopsconnectcomponent";
                } else if (item.getBusiness().trim().equals("CommodityCategory")) {
                    s = "qgpgoodssortcomponent";
                } else if (item.getBusiness().trim().equals("StoreInfo")) {
                    s = "StoreInfo";
                } else {
                    // Web tabs are marked by jhFragment=1 or isfragment=1 in the URL. Those not
                    // flagged isDefaultLoad are skipped here and are created on their first click.
                    if (item.getURL() != null && (item.getURL().contains("jhFragment=1") || item.getURL().contains("isfragment=1"))) {
                        if (!item.isDefaultLoad()) {
                            continue;
                        }

                        boolean gotoCordova = false;
                        if (!TextUtils.isEmpty(item.getLocalUrl()) && item.getURL().contains("jhCordova=1")) {
                            String localUrl = item.getLocalUrl();
                            if (!TextUtils.isEmpty(localUrl)
                                    && localUrl.contains("?")) {
                                String filePath = localUrl.substring(0,
                                        localUrl.indexOf("?"));
                                filePath = filePath.replace(
                                        "file:///android_asset/", "");
                                try {
                                    InputStream is = getResources().getAssets()
                                            .open(filePath);
                                    // The stream is opened only to prove the asset exists, and it
                                    // is closed at once.
                                    is.close();
                                    gotoCordova = true;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                IStartCordovaActivity startCordovaActivity = (IStartCordovaActivity) ImplerControl
                                        .getInstance().getImpl(
                                                CordovaConstants.CORDOVA_COMPONENT_NAME,
                                                IStartCordovaActivity.class.getSimpleName(),
                                                null);
                                if (startCordovaActivity == null) {
                                    gotoCordova = false;
                                }
                            }
                        }
                        // Both paths key the fragment by the item URL and pass the item as JSON;
                        // the webview path appends "__cplus" to that JSON.
                        if (gotoCordova) {
                            s = CordovaConstants.CORDOVA_COMPONENT_NAME;
                            key = item.getURL();
                            type = GsonUtil.format(item);
                        } else {
                            s = JHWebviewConstants.COMPONENTNAME;
                            key = item.getURL();
                            type = GsonUtil.format(item);
                            type = type + "__cplus";
                        }

                        // Final copies are needed because the anonymous callback below captures
                        // them.
                        final boolean tmpGotoCordova = gotoCordova;
                        final String tmpS = s;
                        final String tmpkey = key;
                        final String tmptype = type;
                        final JHMenuItem item2 = item;

                        // On the Cordova path, Util.viewLinkAddCode processes the links. Its
                        // success callback wraps the processed localUrl and title in a new
                        // JHMenuItem, serialized under "itemString", and opens the fragment with
                        // that bundle and refresh forced on; fail only shows a toast.
                        if (tmpGotoCordova) {
                            CodavarDto dto = new CodavarDto();
                            dto.fragment = 1;
                            dto.title = item.getName();
                            Util util = new Util();
                            util.viewLinkAddCode(this, item.getURL(), item.getLocalUrl(), dto, new Util.RelpaceCallBack() {
                                @Override
                                public void success(String localUrl, String url, Object callParams) {
                                    CodavarDto dto = (CodavarDto) callParams;
                                    JHMenuItem item = new JHMenuItem();
                                    item.setLocalUrl(ReplaceInitWebParameters.replaceParamters(MainActivity.this, localUrl));
                                    item.setName(dto.title);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("itemString", GsonUtil.format(item));
                                    gotoFragment(item2, tmpS, tmpkey, tmptype, true, bundle);
                                }

                                @Override
                                public void fail() {
                                    BaseToastV.getInstance(MainActivity.this).showToastLong("获取数据失败");
                                }
                            });
                            // Returning here ends initFragment, so bottom items after this one get
                            // no fragment during this pass; they are built when clicked.
                            return;
                        }


                        // The webview default tab is created through gotoFragment with isRefresh
                        // true, so it always builds a new fragment and replaces any cached one
                        // under the same URL, and initFragment stops here too.
                        gotoFragment(item2, tmpS, tmpkey, tmptype, true);
                        return;
                    } else if ("NewsColumn".equals(s)) {
                        // NewsColumn and ShopGoods are cached per item id, so several columns can
                        // coexist; the trimmed extended field becomes the getFragment argument.
                        key = item.getId();
                        type = item.getExtended().trim();
                    } else if (item.getBusiness().trim().equals("MessageCenter")) {
                        // The message center component receives "homepage" only for the default
                        // tab; in every other case the type stays the business string.
                        s = "MessageCenterComponent";
                        if (item.isDefaultLoad()) {
                            type = "homepage";
                        }
                    } else if (item.getBusiness().trim().equals(MCShellConstants.MCSHELL_COMPONENT_NAME)) {
                        // After reDraw(), the shell is told to redraw, along with whether it is
                        // the default tab.
                        if (reDraw) {
                            ReDrawEventMC drawEvent = new ReDrawEventMC();
                            drawEvent.setHome(item.isDefaultLoad());
                            EventControler.getDefault().post(drawEvent);
                        }
                        if (item.isDefaultLoad()) {
                            // For a default shell tab with no logged-in user, login starts at once
                            // unless a CPlus component is present; the tab is still created with
                            // type "homepage".
                            if (!ILoginService.getIntance().isUserLogin()) {
                                if (!Components.hasCPlus()) {
                                    LoginActivity.startLogin(MainActivity.this, true);
                                }
                            }
                            type = "homepage";
                        }
                    } else if (item.getBusiness().trim().equals(MCTabShellConstants.MCTABSHELL_COMPONENT_NAME)) {
                        if (reDraw) {
                            ReDrawEvent drawEvent = new ReDrawEvent();
                            drawEvent.setHome(item.isDefaultLoad());
                            EventControler.getDefault().post(drawEvent);
                        }
                        if (item.isDefaultLoad()) {
                            if (!ILoginService.getIntance().isUserLogin()) {
                                if (!Components.hasCPlus()) {
                                    LoginActivity.startLogin(MainActivity.this, true);
                                }
                            }
                            type = "homepage";
                        }
                    } else if ("ShopGoods".equals(s)) {
                        s = "ShopGoodsListcomponent";
                        key = item.getId();
                        type = item.getExtended().trim();
                    }
                }
                // Only default-load items get a fragment eagerly; the others stay unbuilt until
                // their first click goes through gotoFragment.
                if (item.isDefaultLoad()) {
                    homeId = key;
                    mJHMenuItem = item;
                    if (fMap.containsKey(key)) {
                        tabFragment = fMap.get(key);
                    } else {
                        IShowFragment fragment = (IShowFragment) ImplerControl
                                .getInstance()
                                .getImpl(s,
                                        IShowFragment.class.getSimpleName(),
                                        null);
                        // The three message-center style components are created only with type
                        // "homepage"; in this default-load branch, their cases above have already
                        // set it.
                        if (fragment != null && !(s.equals("MessageCenterComponent") && !type.equals("homepage"))
                                && !(s.equals(MCShellConstants.MCSHELL_COMPONENT_NAME) && !type.equals("homepage"))
                                && !(s.equals(MCTabShellConstants.MCTABSHELL_COMPONENT_NAME) && !type.equals("homepage"))) {
                            tabFragment = fragment.getFragment(type);
                        }
                        // Menu data is attached as arguments before the add transaction, then the
                        // fragment is added and hidden in separate transactions and cached under
                        // key.
                        if (tabFragment != null) {
                            setFragmentMenuData(item, tabFragment);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .add(R.id.fragment_container, tabFragment)
                                    .commitAllowingStateLoss();
                            getSupportFragmentManager().beginTransaction()
                                    .hide(tabFragment).commitAllowingStateLoss();
                            fMap.put(key, tabFragment);
                        }
                    }
                    // Shows the default fragment when its id is the requested one in slot 2, or
                    // when nothing is requested; otherwise it stays hidden. Thread.sleep blocks
                    // the calling thread, which is the main thread when this runs from the
                    // handler, for one second before switching.
                    if (null != tabFragment) {
                        if (item.getId().equals(
                                TemplateConstants.defaultLoad[2])) {
                            Thread.sleep(1000);
                            hideFragment();
                            getSupportFragmentManager().beginTransaction()
                                    .show(tabFragment)
                                    .commitAllowingStateLoss();
                            setTitle$(item);
                        } else if (null == TemplateConstants.defaultLoad[2]
                                && item.isDefaultLoad()) {
                            Thread.sleep(1000);
                            hideFragment();
                            getSupportFragmentManager().beginTransaction()
                                    .show(tabFragment)
                                    .commitAllowingStateLoss();
                            setTitle$(item);
                        } else {
                            getSupportFragmentManager().beginTransaction()
                                    .hide(tabFragment)
                                    .commitAllowingStateLoss();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fallback home tab for an empty fragment manager: it is added hidden and cached under "home",
     * and the title is reset to the app name.
     */
    private void addHomeFragment() {
        Fragment tabF = new TabFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, tabF).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction()
                .hide(tabF).commitAllowingStateLoss();
        fMap.put("home", tabF);
        title.setText(AppSystem.getInstance().getAPPName());
    }

    /**
     * True while the home TabFragment is the visible tab; a home click then refreshes it instead
     * of switching.
     */
    private boolean isHome;

    private void isHome(boolean is) {
        isHome = is;
    }

    private void setTitle(JHMenuItem item) {
        boolean is = item.isDefaultLoad();
        if (!is) {
            return;
        } else {
            defaultLoadPage = true;
            title.setText(AppSystem.getInstance().getAPPName());
            if (!layoutType.equals("11")) {
                tv_location.setVisibility((item.getBusiness()
                        .trim().equals("home")) && (null != mLbsManager) ? View.VISIBLE : View.GONE);
            }

            Map<String, String> urlRequest = UrlResolution
                    .URLRequest(item.getURL());
            String state = urlRequest.get("state");
            String jhWebView = urlRequest.get("jhFragment");
            if ((("tallelin".equalsIgnoreCase(state)) && "1"
                    .equals(jhWebView))
                    || item.getURL().contains("hideTitle=1")
                    || "CommodityCategory".equals(item.getBusiness()
                    .trim())
                    || "PavilionNet".equals(item.getBusiness()
                    .trim())
                    || "more".equalsIgnoreCase(item.getBusiness()
                    .trim())
                    || "ShopGoods".equalsIgnoreCase(item.getBusiness()
                    .trim())
                    || "MessageCenter".equalsIgnoreCase(item.getBusiness()
                    .trim())
                    || MCShellConstants.MCSHELL_COMPONENT_NAME.equalsIgnoreCase(item.getBusiness()
                    .trim())
                    || MCTabShellConstants.MCTABSHELL_COMPONENT_NAME.equalsIgnoreCase(item.getBusiness()
                    .trim())
                    ) {
                include_nav_return_layout1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The title changes only when a fragment for the item is cached under its business, URL or id.
     * It shows the app name when the item is the default item in slot 1, and otherwise the trimmed
     * item name. Navigation-bar visibility is always reset: the bar is hidden for a hideTitle=1
     * URL, for one specific state value with jhFragment=1, and for the listed business types, and
     * shown otherwise.
     */
    private void setTitle$(JHMenuItem item) {

        boolean is = false;
        if (TemplateConstants.defaultLoad[1] != null) {
            is = TemplateConstants.defaultLoad[1].trim().equals(item.getId());
        }
        if (fMap.containsKey(item.getBusiness().trim())
                || fMap.containsKey(item.getURL())
                || fMap.containsKey(item.getId())) {
            if (is) {
                title.setText(AppSystem.getInstance().getAPPName());
            } else {
                title.setText(item.getName().trim());
            }
            // Layout type "11" leaves the location label untouched; comparing from the literal
            // keeps a null layoutType, as left by initDatas' no-layout path, from throwing.
            if (!"11".equals(layoutType)) {
                tv_location.setVisibility((item.getBusiness()
                        .trim().equals("home")) && (null != mLbsManager) ? View.VISIBLE : View.GONE);
            }
        }
        Map<String, String> urlRequest = UrlResolution.URLRequest(item
                .getURL());
        String state = urlRequest.get("state");
        String jhWebView = urlRequest.get("jhFragment");
        if (((("tallelin".equalsIgnoreCase(state)) && "1".equals(jhWebView))
                || item.getURL().contains("hideTitle=1")
                || "more".equalsIgnoreCase(item.getBusiness().trim())
                || "CommodityCategory".equals(item.getBusiness().trim())
                || "PavilionNet".equals(item.getBusiness().trim())
                || "ShopGoods".equalsIgnoreCase(item.getBusiness().trim())
                || "MessageCenter".equalsIgnoreCase(item.getBusiness().trim())
                || MCShellConstants.MCSHELL_COMPONENT_NAME.equalsIgnoreCase(item.getBusiness().trim())
                || MCTabShellConstants.MCTABSHELL_COMPONENT_NAME.equalsIgnoreCase(item.getBusiness().trim())
        )) {
            include_nav_return_layout1.setVisibility(View.GONE);
        } else {
            include_nav_return_layout1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bottom tab bar, bound in initView; BottomStateEvent toggles its visibility and
     * hideBottomView collapses its height.
     */
    private LinearLayout bottomView;

    /**
     * Read from the bundled appId.xml in initTabIndicator; stays null when initDatas takes its
     * no-layout path.
     */
    String layoutType;

    /**
     * Uses only the first container whose position is "bottom" and passes each of its Widget
     * elements on; non-widget elements are ignored. Without such a container, bottomitems keeps
     * whatever it held.
     */
    private void initTabIndicator(ArrayList<Container> layout) {

        layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
        Container con = null;
        for (Container container : layout) {
            if (container.position.equals("bottom")) {
                con = container;
                break;
            }
        }
        if (con != null) {
            for (Object obj : con.elements) {
                if (obj instanceof Widget) {
                    Widget w = (Widget) obj;
                    initBottomData(w);

                }
            }

        }
    }

    /**
     * Rebuilds the tab lists from a BottomMenu, keeping only widgets whose id is in the main menu
     * and dropping unknown ids. Each isDefaultLoad item writes its business and id into slots 0
     * and 1, so the last one wins. A slot-2 request not found among the kept items is cleared; for
     * example, a request for "42" with tabs "1" and "2" sets slot 2 to null.
     */
    private void initBottomData(Widget widget) {
        if (widget instanceof BottomMenu) {
            bottomitems.clear();
            bottomitemsMap.clear();
            boolean isHave = false;
            ArrayList<Widget> widgets = widget.elements;
            HashMap<String, JHMenuItem> mainMenu = MenuControllerImpl
                    .getInstance().getMainMenu();
            for (Widget w : widgets) {
                if (mainMenu.containsKey(w.id)) {
                    JHMenuItem item = mainMenu.get(w.id);
                    bottomitems.add(item);
                    bottomitemsMap.put(w.id, item);
                    // Expects defaultLoad to be non-null; both the handler and reDraw create it
                    // before reaching here.
                    if (item.getId().equals(TemplateConstants.defaultLoad[2])) {
                        isHave = true;
                    }
                    if (item.isDefaultLoad()) {
                        TemplateConstants.defaultLoad[0] = item.getBusiness();
                        TemplateConstants.defaultLoad[1] = item.getId();
                    }
                }
            }
            if (!isHave) {
                if (null != TemplateConstants.defaultLoad) {
                    TemplateConstants.defaultLoad[2] = null;
                }
            }
        }
    }

    /**
     * True only for items that initBottomData placed in the bottom bar.
     */
    private boolean isBottomView(JHMenuItem item) {
        return bottomitemsMap.get(item.getId()) != null;
    }

    /**
     * Same as the six-argument form with no fragment arguments.
     */
    public boolean gotoFragment(JHMenuItem item, String s, String key,
                                String type, boolean isRefresh) {
       return gotoFragment(item,s,key,type,isRefresh,null);


    }

    /**
     * Returns true when it showed or opened something. A cached fragment is reused only when
     * refresh is off and the item is not StoreInfo, or is the StoreInfo item last built; for
     * example, clicking a second StoreInfo item with a different id rebuilds, because all
     * StoreInfo items share the key "StoreInfo". Otherwise a new fragment is built, replaces any
     * cached one under key, and is shown.
     */
    public boolean gotoFragment(JHMenuItem item, String s, String key,
                                String type, boolean isRefresh, Bundle bundle) {
        if (fMap.containsKey(key)
                && !isRefresh
                && (!item.getBusiness().trim().equals("StoreInfo") || (item
                .getId().equals(menuItemId) && item.getBusiness()
                .trim().equals("StoreInfo")))) {
            Fragment f = fMap.get(key);
            if (null != f) {
                hideFragment();
                getSupportFragmentManager().beginTransaction().show(f)
                        .commitAllowingStateLoss();
                setSelected(item.getId());
                isHome(false);

                // Records the item id with DataCollectManager under the same service-type code
                // used for every navigation in this class.
                DataCollectManager.collectDataByCurrentServiceType(
                        "0x0007",
                        item == null ? null : item.getId());

                setTitle$(item);
                return true;
            }
        } else {
            // Recorded before creation so that the StoreInfo reuse test above compares against the
            // last built item.
            menuItemId = item.getId();
            IShowFragment fragment = (IShowFragment) ImplerControl.getInstance().getImpl(s,
                    IShowFragment.class.getSimpleName(), null);
            Fragment tabFragment = null;
            if (fragment != null) {
                tabFragment = fragment.getFragment(type);
            }
            if (tabFragment != null) {
                // The optional bundle, such as the Cordova "itemString", is set before the add
                // transaction is committed.
                if(null != bundle){
                    tabFragment.setArguments(bundle);
                }
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_container, tabFragment)
                        .commitAllowingStateLoss();
                getSupportFragmentManager().beginTransaction()
                        .hide(tabFragment).commitAllowingStateLoss();

                // On refresh, the previously cached fragment under the same key is removed from
                // the manager before being replaced in fMap.
                if (fMap.get(key) != null) {
                    getSupportFragmentManager().beginTransaction()
                            .remove(fMap.get(key)).commitAllowingStateLoss();
                }
                fMap.put(key, tabFragment);
                if (null != tabFragment) {
                    setFragmentMenuData(item, tabFragment);
                    hideFragment();
                    getSupportFragmentManager().beginTransaction().show(tabFragment)
                            .commitAllowingStateLoss();
                    setSelected(item.getId());
                    isHome(false);
                    setTitle$(item);

                }

                DataCollectManager.collectDataByCurrentServiceType(
                        "0x0007",
                        item != null ? item.getId() : null);

                return true;
            } else if (fragment != null) {
                tabFragment = fragment.getFragment(item.getBusiness()
                        .trim());
            }
            if (tabFragment != null) {
                RectangleContentActivity.fragment = tabFragment;
                Intent i = new Intent(this, RectangleContentActivity.class);
                i.putExtra("title", item.getName());
                startActivity(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Installs the click handler in MenuBinder (released in onDestroy). A clicked item is handled
     * in this order: main-menu lookup, domain replacement, red-dot delete, permission gates,
     * two-stage tiles, home, bottom tabs, click debounce, function events, logout, and finally the
     * default handler. Returning true consumes the click.
     */
    private void initHomeClick() {

        MenuBinder.getInstance(this).setHandler(new DefaultMenuClickHandler() {
            @Override
            public boolean click(Context context, JHMenuItem item) {
                if (MenuControllerImpl.getInstance() != null && MenuControllerImpl.getInstance().getMainMenu() != null) {
                    // The passed item is looked up again by id in the main menu; the local name
                    // shadows the field, and most of the code below uses this main-menu copy. An
                    // id missing from the main menu shows a toast and consumes the click.
                    JHMenuItem mJHMenuItem = MenuControllerImpl.getInstance().getMainMenu().get(item.getId());
                    if (mJHMenuItem == null) {
                        BaseToastV.getInstance(AppSystem.getInstance().getContext())
                                .showToastShort("当前数据有误，请重新刷新获取新数据");
                        return true;
                    }

                    // 域名替换
                    IPublicClientCache publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME,
                            IPublicClientCache.class.getSimpleName(), null);
                    if (publicClientCache != null) {
                        // Lets the CPlus component rewrite the item's domains in place before any
                        // URL below is read.
                        publicClientCache.domainReplace(mJHMenuItem);
                    }

                    if (null != mIPublicRedEvent) {
                        mIPublicRedEvent.delete(mJHMenuItem.getBusiness().trim());
                    }

                    if (null != mIGetAuthority) {
                        // Items flagged isNewsCancel are first checked with authority 0; then the
                        // item's own authority is checked. A false result from showToast stops the
                        // click.
                        if(mJHMenuItem.isNewsCancel() && !mIGetAuthority.showToast(context, "PlacerAuthority", 0, mJHMenuItem.getNavigateNote())) {
                            return true;
                        }
                        int authority = mIGetAuthority.getAuthority(
                                mJHMenuItem.getAuthority(),
                                "PlacerAuthority", null);
                        if (!mIGetAuthority.showToast(context, "PlacerAuthority",
                                authority, mJHMenuItem.getNavigateNote())) {
                            return true;
                        }
                        // NewsColumn items are also checked against the authority group in their
                        // extended JSON; a parse failure leaves dto null and skips only this extra
                        // check.
                        if ("NewsColumn".equals(mJHMenuItem.getBusiness())) {
                            String trim = mJHMenuItem.getExtended().trim();
                            SideiItemDto dto = null;
                            try {
                                dto = GsonUtil.parseMessage(trim,
                                        SideiItemDto.class);
                            } catch (GsonUtil.JSONException e) {
                                e.printStackTrace();
                            }
                            if (null != dto) {
                                authority = mIGetAuthority.getAuthority(
                                        dto.getAuthorityGroup(),
                                        "PlacerAuthority", null);
                                if (!mIGetAuthority.showToast(context, "PlacerAuthority",
                                        authority, mJHMenuItem.getNavigateNote())) {
                                    return true;
                                }
                            }
                        }
                    }

                    // Items with parentflag 1 open the two-stage tiled screen for their id instead
                    // of any tab.
                    if (mJHMenuItem.getParentflag() == 1) {// 平铺的情况判断，如果说有二级平铺，进入二级平铺界面
                        com.jh.placerTemplateTwoStage.utils.Util.goRectangleTwoStage(MainActivity.this,mJHMenuItem.getId());
                        DataCollectManager.collectDataByCurrentServiceType(
                                "0x0007",
                                mJHMenuItem == null ? null : mJHMenuItem.getId());
                        return true;
                    }
                    // This business test does not trim, unlike the others. A click on home while
                    // home is showing refreshes the TabFragment; otherwise every fragment is
                    // hidden and the home fragment is shown. The home flag becomes true even if no
                    // home fragment is cached.
                    if (mJHMenuItem.getBusiness().equals("home")) {
                        menuItemId = mJHMenuItem.getId();
                        if (isHome && isBottomView(mJHMenuItem)) {
                            Fragment f = fMap.get("home");
                            if (null != f) {
                                if (f instanceof TabFragment) {
                                    TabFragment f_ = (TabFragment) f;
                                    f_.refresh();
                                    setSelected(mJHMenuItem.getId());
                                }
                            }

                            setTitle$(mJHMenuItem);
                        } else {
                            Fragment f = fMap.get("home");
                            if (null != f) {
                                if (f instanceof TabFragment) {
                                    hideFragment();
                                    getSupportFragmentManager().beginTransaction().show(f)
                                            .commitAllowingStateLoss();
                                    setSelected(mJHMenuItem.getId());
                                    setTitle$(mJHMenuItem);
                                }
                            }
                            isHome(true);
                        }

                        DataCollectManager.collectDataByCurrentServiceType(
                                "0x0007",
                                mJHMenuItem == null ? null : mJHMenuItem
                                        .getId());
                        return true;
                    } else if (isBottomView(mJHMenuItem)) {
                        String s = mJHMenuItem.getBusiness().trim();
                        String key = mJHMenuItem.getBusiness().trim();
                        String type = mJHMenuItem.getBusiness().trim();
                        boolean isRefresh = false;
                        if (mJHMenuItem.getBusiness().trim().equals("customer")) {
                            s = "customerService";
                        } else if (mJHMenuItem.getBusiness().trim().equals("chatMessage")) {
                            s = "contactPublicComponent";
                        } else if (mJHMenuItem.getBusiness().trim().equals("PavilionNet")) {
                            s = "qgpshopsconnectcomponent";
                        } else if (mJHMenuItem.getBusiness().trim().equals("CommodityCategory")) {
                            s = "qgpgoodssortcomponent";
                        } else if (mJHMenuItem.getBusiness().trim().equals("StoreInfo")) {
                            s = "StoreInfo";
                        } else if (mJHMenuItem.getURL() != null && mJHMenuItem.getURL().contains("jhFragment=1")
                                && mJHMenuItem.getURL().contains("jhCordova=1")
                                && !TextUtils.isEmpty(getStr(mJHMenuItem.getLocalUrl()))
                                && getLocalsource(context, mJHMenuItem)) {
                            if (mJHMenuItem.getURL().contains("isRefresh=1")) {
                                isRefresh = true;
                            }
                            boolean gotoCordova = false;
                            // This branch reads localUrl, and below the webview URL and JSON, from
                            // the passed item rather than the main-menu copy.
                            String localUrl = item.getLocalUrl();
                            if (!TextUtils.isEmpty(localUrl)
                                    && localUrl.contains("?")) {
                                String filePath = localUrl.substring(0, localUrl.indexOf("?"));
                                filePath.replace("file:///android_asset/", "");
                                try {
                                    IShowFragment fragment = (IShowFragment) ImplerControl.getInstance()
                                            .getImpl(CordovaConstants.CORDOVA_COMPONENT_NAME,
                                                    IShowFragment.class.getSimpleName(), null);
                                    if (fragment != null) {
                                        gotoCordova = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Even with an IShowFragment implementation, Cordova is used only
                                // when Components reports the Cordova component as present.
                                if (!Components.hasComponent(CordovaConstants.CORDOVA_COMPONENT_NAME)) {
                                    gotoCordova = false;
                                }
                            }
                            if (gotoCordova) {
                                s = CordovaConstants.CORDOVA_COMPONENT_NAME;
                                key = mJHMenuItem.getURL();
                                type = GsonUtil.format(mJHMenuItem);
                            } else {
                                s = JHWebviewConstants.COMPONENTNAME;
                                key = item.getURL();
                                type = GsonUtil.format(item);
                                type = type + "__cplus";
                            }

                            final boolean tmpGotoCordova = gotoCordova;
                            final String tmpS = s;
                            final String tmpkey = key;
                            final String tmptype = type;
                            final JHMenuItem item2 = item;

                            if (tmpGotoCordova) {
                                CodavarDto dto = new CodavarDto();
                                dto.fragment = 1;
                                dto.title = item.getName();
                                Util util = new Util();
                                util.viewLinkAddCode(MainActivity.this, item.getURL(), item.getLocalUrl(), dto, new Util.RelpaceCallBack() {
                                    @Override
                                    public void success(String localUrl, String url, Object callParams) {
                                        CodavarDto dto = (CodavarDto) callParams;
                                        JHMenuItem item = new JHMenuItem();
                                        item.setLocalUrl(ReplaceInitWebParameters.replaceParamters(MainActivity.this, localUrl));
                                        item.setName(dto.title);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("itemString", GsonUtil.format(item));
                                        // Here the refresh flag comes from the processed localUrl,
                                        // not from the menu URL.
                                        gotoFragment(item2, tmpS, tmpkey, tmptype, localUrl.contains("isRefresh=1"), bundle);
                                    }

                                    @Override
                                    public void fail() {
                                        BaseToastV.getInstance(MainActivity.this).showToastLong("获取数据失败");
                                    }
                                });
                                return true;

                            } else {
                                gotoFragment(item2, tmpS, tmpkey, tmptype, isRefresh);
                            }


                            return true;
                        } else if (mJHMenuItem.getURL() != null
                                && (mJHMenuItem.getURL().contains("jhFragment=1") || mJHMenuItem
                                .getURL().contains("isfragment=1"))) {
                            if (mJHMenuItem.getURL().contains("isRefresh=1")) {
                                isRefresh = true;
                            }
                            s = JHWebviewConstants.COMPONENTNAME;
                            key = mJHMenuItem.getURL();
                            type = GsonUtil.format(mJHMenuItem);
                        } else if ("NewsColumn".equals(s)) {
                            key = mJHMenuItem.getId();
                            type = mJHMenuItem.getExtended().trim();
                        } else if ("ShopGoods".equals(s)) {
                            s = "ShopGoodsListcomponent";
                            key = mJHMenuItem.getId();
                            type = mJHMenuItem.getExtended().trim();
                        } else if ("MessageCenter".equals(s)) {
                            // The message center and both shells require a logged-in user; without
                            // one, login starts and the click is consumed before any fragment is
                            // built.
                            if (!ILoginService.getIntance().isUserLogin()) {
                                LoginActivity.startLogin(MainActivity.this);
                                return true;
                            } else {
                                s = "MessageCenterComponent";
                                if (mJHMenuItem.isDefaultLoad()) {
                                    type = "homepage";
                                }
                                // Clearing the message-center red dot happens only after a
                                // logged-in click.
                                removeMCenterRedPoint(s);
                            }
                        } else if (MCShellConstants.MCSHELL_COMPONENT_NAME.equals(s)) {
                            if (!ILoginService.getIntance().isUserLogin()) {
                                LoginActivity.startLogin(MainActivity.this);
                                return true;
                            } else {
                                if (mJHMenuItem.isDefaultLoad()) {
                                    type = "homepage";
                                }
                            }
                        } else if (MCTabShellConstants.MCTABSHELL_COMPONENT_NAME.equals(s)) {
                            if (!ILoginService.getIntance().isUserLogin()) {
                                LoginActivity.startLogin(MainActivity.this);
                                return true;
                            } else {
                                if (mJHMenuItem.isDefaultLoad()) {
                                    type = "homepage";
                                }
                            }
                        }
                        // A false return from gotoFragment, meaning no fragment could be made,
                        // falls through to data collection and the generic handling below.
                        if (gotoFragment(mJHMenuItem, s, key, type, isRefresh)) {
                            return true;
                        }
                        DataCollectManager.collectDataByCurrentServiceType(
                                "0x0007",
                                mJHMenuItem == null ? null : mJHMenuItem
                                        .getId());
                    }
                    long currentTime = System.currentTimeMillis();
                    // Debounce that only non-tab clicks and failed tab clicks reach. If a click
                    // was accepted at 5000 ms, one at 5600 ms (a gap of 600, not over 1000)
                    // returns false, while one at 6100 ms is accepted and becomes the new
                    // reference.
                    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = currentTime;
                    } else {
                        return false;
                    }

                    // Function items with non-empty extended data and a business other than
                    // "contact" are posted as a ClickEvent with RectangleContentActivity as the
                    // target class, leaving the opening to whoever handles the event.
                    if ((!TextUtils.isEmpty(mJHMenuItem.getExtended().trim()))
                            && mJHMenuItem.getType().equals("function")
                            && !TextUtils.isEmpty(mJHMenuItem.getBusiness().trim())
                            && !mJHMenuItem.getBusiness().trim().equalsIgnoreCase("contact")) {

                        Log.i("zjd", "news:" + System.currentTimeMillis());

                        ClickEvent event = new ClickEvent("", 0);
                        event.setContext(MainActivity.this);
                        event.setObject(mJHMenuItem);
                        event.setClas(RectangleContentActivity.class);
                        EventControler.getDefault().post(event);
                        DataCollectManager.collectDataByCurrentServiceType(
                                "0x0007",
                                mJHMenuItem == null ? null : mJHMenuItem
                                        .getId());
                        return true;
                    }
                    /** CPLUSLOGOUTCALL */
                    if (mJHMenuItem.getBusiness().trim().equalsIgnoreCase("oaLogout")
                            && mJHMenuItem.getType().equals("function")) {
                        ICPlusLogout iCPlusLogout = (ICPlusLogout) ImplerControl
                                .getInstance()
                                .getImpl(CPlusConstants.CPLUS_COMPONENT_NAME,
                                        com.tallelin.logincomponentinterface.interfaces.ICPlusLogout.class
                                                .getSimpleName(), null);
                        if (iCPlusLogout != null) {
                            iCPlusLogout.cplusLogout(MainActivity.this);
                            return true;
                        }
                    }
                    return super.click(context, mJHMenuItem);
                }
                // When the main menu is unavailable, the click is consumed without doing anything.
                return true;
            }

            // Null-safe trim that keeps null as null, so TextUtils.isEmpty treats a missing
            // localUrl as empty.
            private String getStr(String localUrl) {
                if (localUrl == null) {
                    return null;
                } else {
                    return localUrl.trim();
                }
            }

            // True only when the trimmed localUrl has a query part and a Cordova IShowFragment
            // implementation is registered; the context argument is not read.
            public boolean getLocalsource(Context context, JHMenuItem item) {
                String localUrl = getStr(item.getLocalUrl());
                if (!TextUtils.isEmpty(localUrl) && localUrl.contains("?")) {
                    IShowFragment fragment = (IShowFragment) ImplerControl.getInstance().getImpl(CordovaConstants.CORDOVA_COMPONENT_NAME,
                            IShowFragment.class.getSimpleName(), null);
                    if (fragment != null) {
                        return true;
                    }
                    return false;
                }
                return false;
            }

            // Side-menu entries skip the permission checks and the debounce and are always posted
            // as a ClickEvent targeting RectangleContentActivity.
            public boolean click(Context context, SideiItemDto item) {
                ClickEvent event = new ClickEvent("", 0);
                event.setContext(MainActivity.this);
                event.setObject(item);
                event.setClas(RectangleContentActivity.class);
                EventControler.getDefault().post(event);
                return true;
            }
        });

    }

    /**
     * A single-tab bar is collapsed by setting its height to 0 rather than GONE, so a later
     * BottomStateEvent that sets it VISIBLE still leaves it at zero height.
     */
    private void hideBottomView() {

        if (bottomitems != null && bottomitems.size() == 1) {

            ViewGroup.LayoutParams params = bottomView.getLayoutParams();
            params.height = 0;
            bottomView.setLayoutParams(params);

        }

    }

    /**
     * Hides every non-null fragment the manager holds, including ones not in fMap, with one commit
     * each; callers then show exactly one.
     */
    private void hideFragment() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list != null) {
            for (Fragment f : list) {
                if (null != f) {
                    getSupportFragmentManager().beginTransaction().hide(f)
                            .commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Any call makes the strip visible and empties it. A null view leaves it visible but empty;
     * otherwise the view gets 3 dp of padding, converted to pixels, on every side.
     */
    @Override
    public void addActivityView(View view) {
        if (null != activityView) {
            activityView.setVisibility(View.VISIBLE);
            activityView.removeAllViews();
            if (null != view) {
                int dp = DensityUtil.dip2px(AppSystem.getInstance()
                        .getContext(), 3);
                activityView.setPadding(dp, dp, dp, dp);
                activityView.addView(view);
            }
        }
    }

    /**
     * Posts the id as a SelectEvent for any subscriber that tracks the selected menu item.
     */
    private void setSelected(String id) {
        SelectEvent event = new SelectEvent();
        event.setId(id);
        EventControler.getDefault().post(event);
    }

    /**
     * Rebuilds tabs from the current layout: slot 2 is cleared, and initFragment then posts redraw
     * events to the shell components. fMap is kept, so fragments already cached under the same
     * keys are reused. It throws InterruptedException when the activity is finishing.
     */
    public void reDraw() throws InterruptedException {
        reDraw = true;
        if (TemplateConstants.defaultLoad != null) {
            TemplateConstants.defaultLoad[2] = null;
        } else {
            TemplateConstants.defaultLoad = new String[3];
        }
        initDatas();
    }

    public boolean isHome() {
        return isHome;
    }

    @Override
    public void onBackPressed() {
        // Only the first visible fragment decides. When it implements IWebViewGoBack and reports
        // true, nothing else happens; otherwise the home screen is launched, sending the app to
        // the background without finishing this activity.
        boolean isGoBack = false;
        if (getSupportFragmentManager() != null) {
            List<Fragment> fragments = getSupportFragmentManager()
                    .getFragments();
            if (fragments != null) {
                // 只由第一个可见的fragment决定是否在网页内后退
                for (Fragment fragment : fragments) {
                    if (fragment != null && !fragment.isHidden()) {
                        if (fragment instanceof IWebViewGoBack) {
                            isGoBack = ((IWebViewGoBack) fragment)
                                    .isWebViewGoBack();
                        }
                        break;
                    }
                }
            }
        }
        if (!isGoBack) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            this.startActivity(i);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with data are forwarded to every cached fragment, visible or not, before the
        // normal dispatch in super; results without data go only to super.
        if (data != null) {
            Set<Map.Entry<String, Fragment>> entrySet = fMap.entrySet();
            for (Iterator<Map.Entry<String, Fragment>> iterator = entrySet.iterator(); iterator
                    .hasNext(); ) {
                Map.Entry<String, Fragment> next = iterator.next();
                next.getValue().onActivityResult(requestCode, resultCode, data);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(OnActivityDestroyEvent event) {
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * A CPlus logout finishes this activity; a null event is ignored.
     */
    public void onEventMainThread(CPlusLogoutEvent event) {
        if (event != null) {
            finish();
        }
    }

    public void onEventMainThread(BottomStateEvent event) {
        // Shows or hides the bottom bar on request from other components.
        bottomView.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes a default-constructed RedDotNumModel to RedDotDataManager under the group "message"
     * and the given key; the click path calls it with "MessageCenterComponent".
     */
    public void removeMCenterRedPoint(String key) {
        RedDotNumModel numModel = new RedDotNumModel();
        RedDotDataManager.getInstance().addRedNum(
                "message", key, numModel);
    }

    /**
     * 设置fragment摸个menuItem的参数
     */
    private void setFragmentMenuData(JHMenuItem item, Fragment f) {
        // Only StoreInfo and the two message-center shells receive the serialized item under
        // "JHMenuItem"; the comparison ignores case, and setArguments replaces any bundle set
        // before.
        if (item.getBusiness().trim().equalsIgnoreCase("StoreInfo") || item.getBusiness().trim().equalsIgnoreCase(MCShellConstants.MCSHELL_COMPONENT_NAME) || item.getBusiness().trim().equalsIgnoreCase(MCTabShellConstants.MCTABSHELL_COMPONENT_NAME)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("JHMenuItem", item);
            f.setArguments(bundle);
        }
    }

}
