/*
 * Shows the launch screen with optional splash or full-screen ads and a countdown, then routes to
 * the guide or main activity. onCreate sets up the executor, posts a creation event, starts the
 * start-image download and builds the ad views. The remaining start-up work is posted to run
 * later. A Handler ticks REFRESH_AD_TIME once a second, and each tick calls switchTurnTime to
 * lower curTime and reveal a pending full-screen ad, until goToNextPager picks the next screen.
 * Pausing, an ad click or finishing freezes the countdown through onpause, interuptClick and
 * hasFinish.
 */
package com.jh.startpage.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jh.admanagerinterface.dto.PlatformADDto;
import com.jh.app.util.AllTaskFinish;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.app.util.RunnableExecutor;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.about.activity.FeedBackActivityNew;
import com.jh.common.app.application.AppSystem;
import com.jh.common.appmanager.BaseRootActivity;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.MesReceiveControlPre;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.getcode.GetCodeManager;
import com.jh.log.appender.impl.upload.LogUpload;
import com.jh.multidex.event.FinishActivity;
import com.jh.net.NetStatus;
import com.jh.ssquareinterfacecomponent.interfaces.ISquareAppInit;
import com.jh.startpage.net.task.GetADConfigTask;
import com.jh.startpage.reflect.ADManagerRefectManager;
import com.jh.startpage.reflect.BDADReflectManager;
import com.jh.startpage.reflect.TcADRefectManager;
import com.jh.startpage.service.ServiceImpl;
import com.jh.startpage.utils.AdvertisementReflection;
import com.jh.startpageInterface.event.OnCreateEvent;
import com.jh.utils.AdvertisetiseAnimationFactory;
import com.jh.utils.AfterStartpageUtil;
import com.jh.utils.ViewUtils;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.interfaces.AdsFisrtPageCallBackManager;
import com.jinhe.publicAdvertisementInterface.interfaces.AdvertiseShow;
import com.jinhe.publicAdvertisementInterface.interfaces.IAdsFisrtPageCallBack;
import com.pelmedor.PlacerTemplateInterface.Interface.IPlacerExternal;
import com.pelmedor.commonlib.R;

import java.io.IOException;
import java.util.HashMap;

/**
 * 项目启动广告页
 */
public class InitAcitivity extends BaseRootActivity {

    private Button btnSkip;// 关闭按钮
    private ImageView imgAdCount;// 计时显示的背景图片
    private Button btnContinue;// 关闭广告，继续按钮
    private boolean isClicked = false;// 判断用户是否点击了广告项
    private boolean showFullScreenAd = false;// 判断是否进入全屏广告界面
    /**
     * Set by finish and onDestroy. Queued ticks and ad callbacks check it, so they do nothing once
     * the page is closing.
     */
    private boolean hasFinish = false; // 判断是否启动完成
    private int duration = 100;// 动画延迟时间
    private boolean interuptClick = false; // 对布局的点击事件拦截，以交互消息处理情况（切换下一个界面，或者进入具体的广告界面）
    /**
     * Seconds left in the countdown. Values above 3 keep the countdown image hidden; from 3 down
     * the image shows the value as its drawable level.
     */
    private int curTime = 5;
    /**
     * These volatile fields are filled either by the background runnable in onResume or by
     * goToNextPager on the main thread. The runnable writes version last, so a thread that sees a
     * non-null version also sees num and sharedPreferences already set.
     */
    private volatile SharedPreferences sharedPreferences;
    private volatile String version;
    /**
     * Number of entries in the guide assets folder. A value of 0 means no guide screen is shown.
     */
    private volatile int num = 0;

    private RelativeLayout advertiseView;// 广告内容显示区域
    /**
     * Assigned in loadAdsSuccess. Until then a click is recorded with a null ad id.
     */
    private AdvertiseResponseDTO advertisebean; // 打点需要的广告对象

    /**
     * REFRESH_AD_TIME drives the one-second countdown ticks; FINISH_LOADFASTACITIVITY triggers a
     * FinishActivity event.
     */
    public static final int REFRESH_AD_TIME = 273;
    public static final int FINISH_LOADFASTACITIVITY = 274;
    private ServiceImpl serviceImpl;
    private ConcurrenceExcutor concurrenceExcutor;
    private String notifykey;

    /**
     * True between onPause and onResume. switchTurnTime skips counting while it is set, but the
     * handler keeps rescheduling ticks.
     */
    private boolean onpause = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_AD_TIME:
                    // Once the page is closing, no tick is queued again, so the chain stops here.
                    if (!hasFinish) {
                        switchTurnTime();
                        // The next tick is queued while time remains, or while an ad click is
                        // pending even past -1. Only when curTime falls below 0 without a click
                        // does the handler leave the page itself.
                        if (curTime > -1 || interuptClick) {
                            handler.sendEmptyMessageDelayed(REFRESH_AD_TIME, 1000);
                        } else {
                            goToNextPager();
                        }
                    }
                    break;

                case FINISH_LOADFASTACITIVITY:
                    // Posts a FinishActivity event, with an empty name and 0, to the event bus
                    // subscribers.
                    EventControler.getDefault().post(
                            new FinishActivity("", 0));
                    break;

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_init);

        // This must run first, because initNetTask and delayLoad use the serviceImpl and
        // concurrenceExcutor it creates.
        initParameters();
        initEvents();
        initNetTask();
        initView();

        // Deferred through the decor view's post, so this work runs after onCreate has returned.
        delayLoad();

        Intent intent = getIntent();
        // The key from the launching intent is saved even when it is null; the try only logs
        // failures.
        try {
            notifykey = intent.getStringExtra("notifykey");
            SharedPreferencesUtil.getInstance().saveNotifykey(notifykey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty key is saved again as an empty string.
        if (TextUtils.isEmpty(notifykey)) {
            SharedPreferencesUtil.getInstance().saveNotifykey("");
        }
    }

    private void delayLoad() {
        // 延迟加载
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // 载入动态菜单的代码
                IPlacerExternal mPlacerExternal = (IPlacerExternal)
                        ImplerControl.getInstance().getImpl("placerTemplate",
                                "IPlacerExternal", null);
                if (mPlacerExternal != null) {
                    mPlacerExternal.parseLayoutMenu();
                }
                ISquareAppInit circleAppInit = (ISquareAppInit) ImplerControl.getInstance().getImpl("SquareComponent",
                        ISquareAppInit.InterfaceName, null);
                if (circleAppInit != null) {
                    circleAppInit.clearListFreshStatus(InitAcitivity.this);
                }
                //当APP启动之后，将之前用户收集信息中存在Log文件夹中的信息上传至日志服务器
                LogUpload.upLoadCrashLog(InitAcitivity.this);
                // Config and app-icon tasks are queued only when there is a network. When all
                // queued tasks end, the callback set in initParameters may show btnContinue.
                if (NetStatus.hasNet(InitAcitivity.this)) {
                    concurrenceExcutor.addTask(new GetADConfigTask());
                    concurrenceExcutor.addTask(serviceImpl.getGetAppIconTask());
                }
                // 添加消息设置默认值，默认接受消息
                MesReceiveControlPre.getInstance(InitAcitivity.this).setFeedbackMessageEnable(true);
                MesReceiveControlPre.getInstance(InitAcitivity.this).setPushMessageEnable(true);
                // 设置通知是否有声音或震动的默认值
                setDefaultNotifyState();
                // For a logged-in user whose identity lookup reports apptype 2, the cached code is
                // cleared and fetched again.
                if (ILoginService.getIntance().isUserLogin()) {
                    LoginAPPTypeManager.getInstance().getUserIdentity(new LoginAppTypeCallBack() {
                        @Override
                        public void apptype(int apptype, String orgId, String orgCreatorId) {
                            if (apptype == 2) {
                                GetCodeManager.clearOaCode();
                                GetCodeManager.getCode(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected boolean isSetting() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new countdown is queued on every resume; any pending one is removed first.
        handler.sendEmptyMessageDelayed(FINISH_LOADFASTACITIVITY, 500);
        onpause = false;
        // If time remains, the current tick runs at once and any pending tick is dropped, so only
        // one chain continues. The click flags are cleared so that returning from an ad restarts
        // the countdown and allows another click. If the countdown already ended while the page
        // was away, it leaves immediately.
        if (curTime > -1) {
            switchTurnTime();
            handler.removeMessages(REFRESH_AD_TIME);
            handler.sendEmptyMessageDelayed(REFRESH_AD_TIME, 1000);
            interuptClick = false;
            isClicked = false;
        } else {
            goToNextPager();
        }

        // Reads the guide asset count, preferences and version name off the main thread, so
        // goToNextPager usually finds them ready. The null check skips this work on later resumes.
        RunnableExecutor.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                if (version == null) {
                    AssetManager assets = getAssets();
                    String[] list = null;
                    try {
                        list = assets.list("guide");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (list != null) {
                        num = list.length;
                    }
                    sharedPreferences = getSharedPreferences("txad",
                            Activity.MODE_PRIVATE);
                    version = AppSystem.getInstance().getVersionName();
                }
            }
        });

        // Records entry to the page; the matching exit is recorded in onPause.
        DataCollectManager.collectDataEntrancePager("0x0018");
    }

    @Override
    protected void onDestroy() {
        hasFinish = true;
        // Both objects are shared instances obtained through getInstance. Clearing their callbacks
        // stops them calling into this activity after it is destroyed.
        concurrenceExcutor.setTaskFinishCallBack(null);
        AdsFisrtPageCallBackManager.getInstance().setCurrentActivity(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Set before super.finish so that ticks already queued do nothing.
        hasFinish = true;
        super.finish();
    }

    /**
     * 响应事件，发送该初始化actIvity 的上下文
     */
    private void initEvents() {
        OnCreateEvent event = new OnCreateEvent("", 0);
        event.setContext(this);

        EventControler.getDefault().post(event);
    }

    /**
     * 初始化加载页面的参数
     */
    private void initParameters() {
        serviceImpl = new ServiceImpl(this);
        serviceImpl.setStartPagerImg();
        concurrenceExcutor = ConcurrenceExcutor.getInstance();
        // Runs when the executor reports that all its tasks are done. The continue button appears
        // only while the countdown image is hidden, that is, during the early ticks while curTime
        // is above 3. It reads the views assigned in initView, which runs after this method.
        concurrenceExcutor.setTaskFinishCallBack(new AllTaskFinish() {
            @Override
            public void finish() {
                if (imgAdCount.getVisibility() == View.GONE) {
                    btnContinue.setVisibility(View.VISIBLE);
                }
            }
        });
        // SDK_INT above 10 means API 11 or later, where getActionBar is available.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    /**
     * 初始化加载页面的widget
     */
    private void initView() {
        imgAdCount = (ImageView) findViewById(R.id.imgAdCount);
        btnSkip = (Button) findViewById(R.id.btnSkip);

        ViewGroup view = (ViewGroup) findViewById(R.id.init_layout);
        // Platform "0" uses TcADRefectManager and "1" uses BDADReflectManager. A null platform, a
        // null config or any other value shows no splash ad here.
        String relaplat = ADManagerRefectManager.getADPlat(InitAcitivity.this, "0");
        if (relaplat != null) {
            PlatformADDto specialConfig = ADManagerRefectManager.getSepecialConfig(InitAcitivity.this, relaplat, "0");
            if (specialConfig != null) {
                if (relaplat.equalsIgnoreCase("0")) {
                    if (specialConfig != null) {
                        final String ad_AppId = specialConfig.getAdappid();
                        final String startAd = specialConfig.getAdId();
                        TcADRefectManager.splashAD(InitAcitivity.this, view, ad_AppId, startAd);
                    }
                } else if (relaplat.equalsIgnoreCase("1")) {
                    // The arguments go in a different order here: ad id first, then app id, while
                    // the call above takes app id first.
                    BDADReflectManager.showSplashAD(InitAcitivity.this, view, null, specialConfig.getAdId(), specialConfig.getAdappid());
                }
            }

        }

        // Both buttons skip the rest of the countdown and route at once.
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextPager();
            }
        });

        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextPager();
            }
        });

        // The ad module is reached through AdvertisementReflection, and only when hasAdvertisement
        // reports that it is present.
        if (AdvertisementReflection.hasAdvertisement()) {
            AdvertiseShow advertiseShow = new AdvertiseShow() {
                @Override
                public void advertiseShowing(RelativeLayout view, int height) {
                    // Only sets the flag; switchTurnTime reveals the ad on its next tick with
                    // curTime at 3 or below.
                    if (!hasFinish) {
                        showFullScreenAd = true;
                    }
                }
            };
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isClicked lets only one click count per resume. A click records the event,
                    // stops the countdown and sets interuptClick, so the page waits for the user
                    // to come back.
                    if (!isClicked) {
                        AdvertisementReflection.executeClickAdvertise(advertiseView);
                        //这里要打点
                        DataCollectManager.collectData("0x0018", "0x0008",
                                advertisebean != null ? advertisebean.getADId() : null);
                        handler.removeMessages(REFRESH_AD_TIME);
                        interuptClick = true;
                        isClicked = true;
                    }
                }
            };
            advertiseView = AdvertisementReflection.
                    executeStartLoadAdvertiseAndSetAdvertiseShow(this, advertiseView, advertiseShow, onClickListener);
            // The loader may return null, in which case no ad view is added.
            if (advertiseView != null) {
                LinearLayout advertiseparent = (LinearLayout) findViewById(R.id.advertiseview);
                advertiseparent.addView(advertiseView);
            }
        }

        AdsFisrtPageCallBackManager.getInstance()
                .setCurrentActivity(new IAdsFisrtPageCallBack() {

                    @Override
                    public void loadAdsSuccess(AdvertiseResponseDTO dto,
                                               String location) {

                        // Kept so that a later ad click can report this ad's id.
                        advertisebean = dto;

                        AdvertisementReflection.executeFillDataByFirstPage(
                                advertiseView, dto, location);

                    }

                    @Override
                    public void loadAdsFailed(String errMsg) {
                    }

                });
    }

    /**
     * 跳转到下一个页面（引导页或主页面）
     */
    private void goToNextPager() {
        // Fallback for when the background runnable from onResume has not finished yet; the same
        // values are computed here on the main thread.
        if (version == null) {
            AssetManager assets = getAssets();
            String[] list = null;
            try {
                list = assets.list("guide");
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (list != null) {
                num = list.length;
            }
            version = AppSystem.getInstance().getVersionName();
            sharedPreferences = getSharedPreferences("txad",
                    Activity.MODE_PRIVATE);
        }
        String isFirst = sharedPreferences.getString("ISFirst", null);

        // ISFirst stores the version for which the guide was last shown. Example: stored "1.0",
        // current "1.1" and 3 guide files gives "1.1" saved and the guide started with num 3, and
        // the next launch goes straight to main. With no guide files nothing is saved, so this
        // check repeats on every launch.
        if (isFirst == null || !isFirst.equals(version)) {
            if (num > 0) {
                sharedPreferences.edit().putString("ISFirst", version).commit();
                startGuideActivity();
            } else {
                startMainActivity();
            }
        } else {
            startMainActivity();
        }
    }

    /**
     * 启动主Activity
     */
    private void startMainActivity() {
        // When this check returns true, the activity only finishes and starts nothing itself.
        boolean ischeck = AfterStartpageUtil
                .checkIsHaveAfterStartpage(InitAcitivity.this);
        if (!ischeck) {

            Intent intent = new Intent();
            HashMap<String, Format> formats = FormatConfigLoader.newInstance().getFormats();
            // The layoutType read from appId.xml must be a key of the formats map. Its Format
            // names the activity class, which is then loaded by name.
            String layoutType = AppSystem.getInstance().readXMLFromAssets(
                    "appId.xml", "layoutType");
            String activity = formats.get(layoutType).getActivity();
            try {
                Class<?> clas = Class.forName(activity);
                intent.setClass(this, clas);
                startActivity(intent);
                finish();
            } catch (ClassNotFoundException e) {
                // If the class is not found, nothing is started and this page stays open.
                e.printStackTrace();
            }
        } else {
            finish();
        }

    }

    /**
     * 跳转到引导界面
     */
    private void startGuideActivity() {
        Intent intent = new Intent(this, GuideActivity.class);
        // Passes num so the guide knows how many guide assets exist.
        intent.putExtra("num", num);
        startActivity(intent);
        finish();
    }

    /**
     * 进行广告时间监听显示
     */
    private void switchTurnTime() {
        // Nothing counts down while the page is paused, so time freezes until onResume.
        if (!onpause) {
            // Trace from curTime 5: onResume and the first tick keep the image hidden and take it
            // to 4, then 3. The ticks at 3 and 2 show the image at levels 3 and 2, and the tick at
            // 1 calls goToNextPager and returns without decrementing. A pending full-screen ad is
            // revealed instead on the first tick at 3 or below. If that happens at 1, the count
            // goes on to 0 and -1, and the handler then leaves the page.
            if (curTime > 3) {
                imgAdCount.setVisibility(View.GONE);
                curTime--;
            } else {
                if (showFullScreenAd) {
                    showFullScreenAd = false;
                    btnContinue.setVisibility(View.GONE);
                    showFullScreenAd();
                } else {
                    if (curTime == 1) {
                        goToNextPager();
                        return;
                    }
                }
                imgAdCount.setVisibility(View.VISIBLE);
                // The level equals the remaining seconds, from 3 down to 0.
                imgAdCount.getDrawable().setLevel(curTime);
                curTime--;
            }
            System.out.println("xyt curTime: " + curTime);
        }
    }

    /**
     * 初始化任务，联网获取启动页面加载图片
     */
    private void initNetTask() {
        if (NetStatus.hasNet(this)) {
            excuteTask(serviceImpl.getGetStartFaceTask());
        }
    }

    /**
     * 设置默认通知设置
     */
    private void setDefaultNotifyState() {
        SharedPreferences mPreferences = getSharedPreferences(
                "notifiOnOff", Context.MODE_PRIVATE);
        // Both settings default to true when they were never saved.
        FeedBackActivityNew.soundAndLED = mPreferences.getBoolean(
                "feedbackKey", true);
        NotifyManager.getManager().setSoundAndLED(mPreferences.getBoolean("pushKey", true));
    }

    private void showFullScreenAd() {
        int windowWidth = ViewUtils.getScreenWidth(this);
        RelativeLayout startpager_ll = (RelativeLayout) findViewById(R.id.startpager_ll);
        // If the layout has no startpager_ll, the ad is neither shown nor recorded as browsed.
        if (startpager_ll != null) {
            startpager_ll.setVisibility(View.VISIBLE);

            Animation animation = AdvertisetiseAnimationFactory.createTranslateAnimation(
                    duration, 0,
                    windowWidth, 0.0f,
                    0.0f, 0.0f);
            startpager_ll.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A browse is recorded only if the page is still open when the animation ends.
                    if (!hasFinish) {
                        AdvertisementReflection.executeBrowseAdvertise(advertiseView, 0);
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        onpause = true;
        super.onPause();
        DataCollectManager.collectDataExitPager("0x0018");
    }
}
