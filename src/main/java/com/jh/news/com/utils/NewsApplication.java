/*
 * Receives pushed message packets as a single shared IMessageHandler, parses each message's
 * content into an AppMessage and dispatches on its appType (and, for merged batches, on the
 * packet's product type and second type) to notification-bar entries, an in-app news dialog,
 * red-dot updates, message-center records and database rows. Most notifications are not shown at
 * once: each is wrapped in a Runnable and placed in a per-kind list, and delayHandler on the main
 * looper drains each list one step every 5 seconds, with a per-kind idle flag telling the enqueue
 * code when a new drain loop must be started. Listeners for the dialog, the recommendation dot and
 * theme changes are handed in through setters and read by the dispatch code and the Runnables.
 * Static helpers keep a lazily created cached thread pool, cache the default news id and app name
 * from assets, and open news detail screens, alongside instance checks for foreground state and
 * Wi-Fi.
 */
package com.jh.news.com.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.DependencyManage.ContactReflection;
import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.callback.PublicActivityLifeCycleCallback;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.IActivityPause;
import com.jh.common.login.ILoginService;
import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.IMessageHandler;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.component.Components;
import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.news.com.message.AppMessage;
import com.jh.news.favor.controller.IAddResult;
import com.jh.news.imageandtest.activity.AtlasContentActivity;
import com.jh.news.imageandtest.db.OneLevelColumnHelper;
import com.jh.news.msg2center.NewsMSG2MSGCenterHelper;
import com.jh.news.news.activity.MyCommentActivity;
import com.jh.news.news.activity.MyCommentAndFavouriteActivity_new;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.db.NewsMessageDBHelper;
import com.jh.news.news.model.IPartArrive;
import com.jh.news.news.model.IRemoveHotPoint;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.news.mycommentandfavourite.ToNewsContentByNewsStatus;
import com.jh.news.start.activity.IFaceTheme;
import com.jh.news.usercenter.model.MessageMerge;
import com.jh.news.usercenter.model.User;
import com.jh.news.v4.PartDTO;
import com.jh.news.v4.newui.CustomShared;
import com.jh.news.v4.newui.RecommentsDotImpl;
import com.jh.news.v4.newui.RedPointManagement;
import com.jh.news.v4.newui.ToastNewsDialogImpl;
import com.jh.newspubliccomponent.plug_in.CommerciaPlug_in;
import com.jh.newspubliccomponent.plug_in.StartpagePlug_in;
import com.jh.publiccomtactinterface.model.MessageBody;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;
import com.jh.settingcomponentinterface.constants.SettingConstants;
import com.jh.templateinterface.event.LevelOneReqEvent;
import com.jh.templateinterface.event.NewsAllMessageEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.interfaces.IOAMessageInfoManager;
import com.pelmedor.PlacerTemplateInterface.Interface.IPlacerExternal;
import com.pelmedor.commonlib.R;
import com.template.SocketMessageControler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance is reached through getInstance(). The queues, idle flags, listeners and
 * notifySoundSp below are instance state shared by handleMessage, the inner Runnable classes and
 * delayHandler, so they all act on the same object.
 */
public class NewsApplication implements IMessageHandler {
    public static String baoliao;
    public static boolean isInitActivityStart;
    public static boolean isOwner;
    private static NewsApplication mInstance = null;
    private boolean mBKeyRight = true;
    private String appId;
    private ArrayList<String> bodys;
    private ArrayList<List<String>> bodyLists;
    private RecommentsDotImpl dotImpl;
    private DefaultMessageHandler messageHandler;
    private IAddResult newsAddResult;
    private ToastNewsDialogImpl newsDialogImpl;
    private SharedPreferences notifySoundSp;
    private IOAMessageInfoManager oaManager;
    private String toastStr = "";
    private boolean exceptionLoad = false;
    /**
     * Bound to the main looper, so every queued Runnable runs on the main thread. For a queue
     * code, a message posts the head Runnable and schedules the same code again after 5000 ms.
     * When the list is found empty, the matching flag goes back to true, which tells the enqueue
     * code that no drain loop is running. Example: one news item arrives while idle; it is posted
     * at once, the check 5000 ms later finds the list empty and marks news idle again.
     */
    private Handler delayHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == STATISTICSMSG) {
                if (!statisticsList.isEmpty()) {
                    // The Runnable is removed before it is posted, so an enqueue that drops the
                    // head of the list cannot discard an item that is already on its way to run.
                    delayHandler.post(statisticsList.remove(0));
                    // Rescheduling keeps the loop alive while items keep coming, which spaces
                    // notifications of one kind at least 5 seconds apart.
                    delayHandler.sendEmptyMessageDelayed(STATISTICSMSG, 5000);
                } else {
                    // Ending the loop here without another message; the next enqueue sees the flag
                    // true and sends a fresh STATISTICSMSG.
                    delayStatisticsNotify = true;
                }
            } else if (msg.what == NEWSMSG) {
                if (!newsList.isEmpty()) {
                    delayHandler.post(newsList.remove(0));
                    delayHandler.sendEmptyMessageDelayed(NEWSMSG, 5000);
                } else {
                    delayNewsNotify = true;
                }
            } else if (msg.what == TOASTNEWSDIALOG) {
                if (!toastNewsList.isEmpty()) {
                    delayHandler.post(toastNewsList.remove(0));
                    delayHandler.sendEmptyMessageDelayed(TOASTNEWSDIALOG, 5000);
                } else {
                    delayToastDialogNotify = true;
                }
            } else if (msg.what == RECOMMENTS) {
                if (!recommentsList.isEmpty()) {
                    delayHandler.post(recommentsList.remove(0));
                    delayHandler.sendEmptyMessageDelayed(RECOMMENTS, 5000);
                } else {
                    delayRecommentsNotify = true;
                }
            } else if (msg.what == COMMENTSUBMISSION) {
                if (!commentSubmissionList.isEmpty()) {
                    delayHandler.post(commentSubmissionList.remove(0));
                    delayHandler.sendEmptyMessageDelayed(COMMENTSUBMISSION, 5000);
                } else {
                    delaySubmissionNotify = true;
                }
            } else if (msg.what == PRAISE) {
                if (!praiseList.isEmpty()) {
                    delayHandler.post(praiseList.remove(0));
                    delayHandler.sendEmptyMessageDelayed(PRAISE, 5000);
                } else {
                    delayPraiseNotify = true;
                }
            } else if (msg.what == 1000) {

            } else if (msg.what == 1001) {

            }
        }
    };
    //自定义消息通知
    //系统消息
    public static final int NOTIFY_ID_SYSTEM = 22131;
    //资讯
    public static final int NOTIFY_ID_NEWS = 11232;
    //同一app内通知
    public static final int NOTIFY_ID_SAMEAPP = 66131;
    //评论
    public static final int NOTIFY_ID_COMMENT = 44131;
    //推荐
    public static final int NOTIFY_ID_RECOMMENT = 33212;
    //发布1个新闻
    public static final int NOTIFY_ID_PUBLISHED = 99232;
    //点赞1个
    public static final int NOTIFY_ID_PRAISE = 55232;
    //合并通知的消息
    //点赞
    public static final int NOTIFY_ID_PRAISEMERGE = 77232;
    //评论
    public static final int NOTIFY_ID_COMMENTMERGE = 88191;
    //推荐
    public static final int NOTIFY_ID_RECOMMENTMERGE = 99131;
    /**
     * Idle flags, one per queue: true means no drain message is pending for that queue. Enqueue
     * code sets a flag to false before sending the first message, and the handler sets it back
     * once the list is empty. Starting at true lets the very first item start draining.
     */
    private boolean delayStatisticsNotify = true;
    private boolean delayNewsNotify = true;
    private boolean delayToastDialogNotify = true;
    private boolean delayRecommentsNotify = true;
    private boolean delaySubmissionNotify = true;
    private boolean delayPraiseNotify = true;
    /**
     * what codes for delayHandler, one per queue. The handler compares msg.what against each of
     * them and against 1000 and 1001, so each value must stay distinct from all the others.
     */
    public static final int STATISTICSMSG = 0x00000111;
    public static final int NEWSMSG = 0x00000222;
    public static final int TOASTNEWSDIALOG = 0x00000333;
    public static final int RECOMMENTS = 0x00000444;
    public static final int COMMENTSUBMISSION = 0x00000555;
    public static final int PRAISE = 0x00000666;
    /**
     * Pending notification Runnables per kind. Every enqueue site removes the head before adding,
     * and the handler removes what it posts, so each list holds at most one item. Example: three
     * news pushes arriving before the handler runs leave only the third in newsList.
     */
    private List<Runnable> statisticsList = new ArrayList<Runnable>();
    private List<Runnable> newsList = new ArrayList<Runnable>();
    private List<Runnable> toastNewsList = new ArrayList<Runnable>();
    private List<Runnable> recommentsList = new ArrayList<Runnable>();
    private List<Runnable> commentSubmissionList = new ArrayList<Runnable>();
    private List<Runnable> praiseList = new ArrayList<Runnable>();
    private static User mUser;//全局用户
    private MessageBody body;
    private List<String> words;
    private IRemoveHotPoint removeHotPoint;
    private IPartArrive partArrive;
    private IFaceTheme faceTheme;
    public void setfaceTheme(IFaceTheme faceTheme) {
        this.faceTheme = faceTheme;
    }
    /**
     * 通知客户端切换主题
     * @param theme
     */
    public void notifyThemeChanged(int theme){
        // With no listener registered the theme change is dropped.
        if(faceTheme != null){
            faceTheme.faceChange(theme);
        }
    }
    /**
     * 顶条新闻推送弹窗
     */
    public ToastNewsDialogImpl getNewsDialogImpl() {
        return newsDialogImpl;
    }

    /**
     * Also read by handleMessage: while it is null, shown news pushes go to the notification bar
     * instead of the dialog queue, and a queued ToastNewsDialog does nothing when it runs.
     */
    public void setNewsDialogImpl(ToastNewsDialogImpl newsDialogImpl) {
        this.newsDialogImpl = newsDialogImpl;
    }

    /**
     * 设置最近推荐红点接口
     *
     * @param dotImpl
     */
    public void setDotImpl(RecommentsDotImpl dotImpl) {
        // receivedRecomments is called on it for appType 5 messages and for merged recommendation
        // batches; while it is null those calls are skipped, but the per-user preference flag is
        // still saved.
        this.dotImpl = dotImpl;
    }

    public RecommentsDotImpl getDotImpl() {
        return dotImpl;
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static NewsApplication getInstance() {
        if (mInstance == null) {
            mInstance = new NewsApplication();
        }
        return mInstance;
    }

    public void setKeyRight(boolean key) {
        this.mBKeyRight = key;
    }

    /**
     * 全局用户
     *
     * @return
     */
    public static User getUser() {
        // Reloads the user from preferences on every call, so a value handed to setUser is
        // replaced by the stored one at the next getUser.
        mUser = User.getUserPreferences(AppSystem.getInstance().getContext());
        return mUser;
    }

    /**
     * The stored value lasts only until the next getUser call reloads it.
     */
    public static void setUser(User user) {
        mUser = user;
    }

    /**
     * Static so all callers share one pool; shutdown() clears it and getmThreadPool() rebuilds it.
     */
    private static ExecutorService mThreadPool;

    /**
     * 获取线程池
     *
     * @return
     */
    public static ExecutorService getmThreadPool() {
        // Creates a cached pool on first use, after shutdown() cleared the field, or when the
        // current pool was shut down elsewhere, so the returned pool is not shut down at the
        // moment it is returned.
        if (mThreadPool == null) {
            mThreadPool = Executors.newCachedThreadPool();
        } else if (mThreadPool.isShutdown() || mThreadPool.isTerminated()) {
            mThreadPool = Executors.newCachedThreadPool();
        }
        return mThreadPool;
    }

    public static boolean isThreadOk() {
        // Each of the three checks goes through getmThreadPool, which replaces a missing or
        // shut-down pool before returning it.
        return getmThreadPool() == null || getmThreadPool().isShutdown() || getmThreadPool().isTerminated() ? false : true;

    }

    /**
     * 关闭的时候调用
     */
    public static void shutdown() {
        if (mThreadPool != null) {
            try {
                // shutdownNow interrupts running tasks and drops queued ones; setting the field to
                // null afterwards makes the next getmThreadPool build a new pool.
                mThreadPool.shutdownNow();
                mThreadPool = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<String> getWords() {
        return words;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

    public void setPartArrive(IPartArrive partArrive) {
        this.partArrive = partArrive;
    }

    public IPartArrive getPartArrive() {
        return partArrive;
    }

    public void setRemoveHotPoint(IRemoveHotPoint removeHotPoint) {
        this.removeHotPoint = removeHotPoint;
    }

    public IRemoveHotPoint getRemoveHotPoint() {
        return removeHotPoint;
    }

    @Override
    public void handleMessage(MessagePacket packet) {
        // Created here on the first packet and then read by aboveOneMin and by the Runnables. The
        // Runnables are only built inside this method, so they find it set; aboveOneMin is public
        // and also depends on it having been set here.
        if (notifySoundSp == null) {
            notifySoundSp = AppSystem.getInstance().getContext()
                    .getSharedPreferences("notifiOnOff", Context.MODE_PRIVATE);
        }
        // A null packet or a null message list ends the call before any work.
        if (packet == null || packet.getMessages() == null) {
            return;
        }

        List<JHMessage> messages = packet.getMessages();
        for (JHMessage message : messages) {
            // Each message gets its own event carrying the packet's product type and second type.
            // This event is what the branches below pass to the message center and save to the
            // database.
            NewsAllMessageEvent Messageevent = new NewsAllMessageEvent("", 0);
            Messageevent.setMessage(message);
            Messageevent.setProductType(packet.getProductType());
            Messageevent.setProductSecondType(packet.getProductSecondType());
            try {
                // A JHException raised anywhere in this body is caught at the bottom of the loop,
                // so the remaining messages in the packet are still processed; other exception
                // types are not caught here.
                AppMessage newNews = GsonUtil.parseMessage(message.getContent(), AppMessage.class);
                // appType 1 is a new news item: it is filtered by column and authority, routed to
                // the notification bar or the in-app dialog when isShow is set, and then recorded
                // in red-dot state.
                if (newNews.getAppType() == 1) {
                    boolean isShow = newNews.isIsShow();
                    // The placer component is looked up by name; when it is absent no menu item is
                    // found and authority stays true.
                    IPlacerExternal mPlacerExternal = (IPlacerExternal) ImplerControl.getInstance().getImpl("placerTemplate", IPlacerExternal.class.getSimpleName(), null);
                    List<Object> object = null;
                    if (mPlacerExternal != null) {
                        object = mPlacerExternal.getJHMenuItemByPartId(newNews.getFirstPartId());
                    }
                    // Defaults to allowed. It becomes false only when a menu item for the first
                    // part id exists, the authority component exists, and getAuthority returns
                    // something other than 1. If parsing the item's extended JSON throws, the
                    // value stays true.
                    boolean authority = true;
                    if (object != null && object.size() > 0) {
                        JHMenuItem item = (JHMenuItem) object.get(0);
                        try {
                            String extended = item.getExtended();
                            SideiItemDto itemDto = GsonUtil.fromJson(extended, SideiItemDto.class);
                            if (mGetAuthority == null) {

                            } else {
                                if (mGetAuthority.getAuthority(itemDto.getAuthorityGroup(), "PlacerAuthority", null) == 1) {
                                    authority = true;
                                } else {
                                    authority = false;

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The first part id must be a known local column and authority must be
                    // granted; otherwise nothing is done for this message, not even red-dot state
                    // or message-center records.
                    if(OneLevelColumnHelper.getInstance().isExists(newNews.getFirstPartId()) && authority){
                        // The notification bar is used when the app is not in the foreground, when
                        // aboveOneMin is false, or when no dialog listener is set; only the
                        // remaining case queues the dialog. aboveOneMin is evaluated only for a
                        // foreground app. Example: app in front, listener set, last dialog 30000
                        // ms ago gives false from aboveOneMin, so the bar is used.
                        if (isShow) {
                            //应用不在前台，或者顶条弹窗不可用时，走通知栏
                            if (!isRunningForeground(AppSystem.getInstance().getContext())
                                    ||(!aboveOneMin() || newsDialogImpl == null)) {
                                // Items with no authority groups and no gold groups open their
                                // detail screen directly; restricted items open the message-center
                                // shell or the layout's main activity with the item passed as
                                // extras.
                                if (getMessageNewsStatus(newNews)) {
                                    // Each type branch builds its target Intent and a NewsRunnable
                                    // with its own request code, replaces any pending news entry,
                                    // and starts draining if the news queue is idle.
                                    if (newNews.getNewsType() == AppMessage.newsType_atlas) {
                                        Intent intent = AtlasContentActivity.getIntent(AppSystem.getInstance().getContext(),
                                                newNews.getBizId(), newNews.getTitle(), newNews.getPartId(),newNews.getDetailUrl(), newNews.getShareUrl());
                                        NewsRunnable newsRunnable=new NewsRunnable(newNews.getTitle(),intent,
                                                17);
                                        // Dropping the still-pending older item keeps only this
                                        // newest news notification queued.
                                        if(!newsList.isEmpty()){
                                            newsList.remove(0);
                                        }
                                        newsList.add(newsRunnable);
                                        // Only the first enqueue after idle sends NEWSMSG; while a
                                        // drain loop is running, its 5000 ms reschedule picks this
                                        // item up.
                                        if(delayNewsNotify){
                                            delayNewsNotify = false;
                                            delayHandler.sendEmptyMessage(NEWSMSG);
                                        }
                                    } else if (newNews.getNewsType() == AppMessage.newsType_forum) {
                                        // Falls back to the parent column name of the first part
                                        // id when the push carries no part name.
                                        String partName = newNews.getPartName();
                                        if (TextUtils.isEmpty(partName)) {
                                            partName = OneLevelColumnHelper.getInstance().getParentName(newNews.getFirstPartId());
                                        }
                                        Intent intent = NewsContentActivity.getIntentDetail(AppSystem.getInstance().getContext(),
                                                newNews.getBizId(), partName, "fromNote", newNews.getTitle(), newNews.getPartId(), newNews.getDetailUrl(),newNews.getShareUrl());
                                        NewsRunnable newsRunnable=new NewsRunnable(newNews.getTitle(),intent,
                                                21);
                                        if(!newsList.isEmpty()){
                                            newsList.remove(0);
                                        }
                                        newsList.add(newsRunnable);
                                        if(delayNewsNotify){
                                            delayNewsNotify = false;
                                            delayHandler.sendEmptyMessage(NEWSMSG);
                                        }
                                    } else if (newNews.getNewsType() == AppMessage.newsType_commercia) {
                                        String partName = newNews.getPartName();
                                        if(TextUtils.isEmpty(partName)){
                                            // Commercial items take both the fallback name and the
                                            // Intent from CommerciaPlug_in rather than from
                                            // OneLevelColumnHelper and NewsContentActivity.
                                            partName = CommerciaPlug_in.getInstance().getParentName(newNews.getFirstPartId());
                                        }
                                        Intent intent = CommerciaPlug_in.getInstance().getCommerciaActivityIntent(AppSystem.getInstance().getContext(),
                                                newNews.getBizId(), partName, "fromNote", newNews.getTitle(), newNews.getPartId(), newNews.getDetailUrl(),newNews.getShareUrl());
                                        NewsRunnable newsRunnable = new NewsRunnable(newNews.getTitle(),intent,
                                                23);
                                        if(!newsList.isEmpty()){
                                            newsList.remove(0);
                                        }
                                        newsList.add(newsRunnable);
                                        if(delayNewsNotify){
                                            delayNewsNotify = false;
                                            delayHandler.sendEmptyMessage(NEWSMSG);
                                        }
                                    } else {
                                        String partName = newNews.getPartName();
                                        if (TextUtils.isEmpty(partName)) {
                                            partName = OneLevelColumnHelper.getInstance().getParentName(newNews.getFirstPartId());
                                        }
                                        Intent intent;
                                        // publishMethod 2 selects the video variant of the detail
                                        // Intent; any other value uses the plain detail Intent.
                                        if (newNews.getPublishMethod() == 2) {
                                            intent = NewsContentActivity.getIntentDetailToVideo(AppSystem.getInstance()
                                                            .getContext(), newNews.getBizId(), partName, "fromNote",
                                                    newNews.getTitle(), newNews.getPartId(), newNews.getDetailUrl(), newNews.getShareUrl(), true);
                                        } else {
                                            intent = NewsContentActivity.getIntentDetail(AppSystem.getInstance().getContext(),
                                                    newNews.getBizId(), partName, "fromNote", newNews.getTitle(), newNews.getPartId(), newNews.getDetailUrl(), newNews.getShareUrl());
                                        }
                                        NewsRunnable newsRunnable=new NewsRunnable(newNews.getTitle(),intent, 18);
                                        if(!newsList.isEmpty()){
                                            newsList.remove(0);
                                        }
                                        newsList.add(newsRunnable);
                                        if(delayNewsNotify){
                                            delayNewsNotify = false;
                                            delayHandler.sendEmptyMessage(NEWSMSG);
                                        }
                                    }
                                } else {
                                    Intent in = new Intent();
                                    // When a message-center shell is present the notification
                                    // simply opens it, and no item data is attached.
                                    Class<?> shellActivity = getMessageCenterActivity();
                                    if (shellActivity != null) {
                                        in.setClass(AppSystem.getInstance().getContext(), shellActivity);
                                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    } else {
                                        // Copies the push fields into the DTO sent as the msgNews
                                        // extra, with type and publish method so the receiving
                                        // activity can choose how to show it.
                                        ReturnNewsDTO returnNewsDTO = new ReturnNewsDTO();
                                        returnNewsDTO.setNewsId(newNews.getBizId());
                                        returnNewsDTO.setAuthorityGroup(newNews.getAuthorityGroup());
                                        returnNewsDTO.setGold(newNews.getGold());
                                        returnNewsDTO.setNewsState(newNews.getNewsType());
                                        returnNewsDTO.setDetailUrl(newNews.getDetailUrl());
                                        returnNewsDTO.setShareUrl(newNews.getShareUrl());
                                        returnNewsDTO.setTitle(newNews.getTitle());
                                        returnNewsDTO.setContent(newNews.getContent());
                                        returnNewsDTO.setPublishMethod(newNews.getPublishMethod());
                                        PartDTO part = new PartDTO();
                                        String partName = newNews.getPartName();
                                        if (TextUtils.isEmpty(partName)) {
                                            partName = OneLevelColumnHelper.getInstance().getParentName(newNews.getFirstPartId());
                                        }
                                        part.setPartName(partName);
                                        // The activity class name comes from the format entry
                                        // keyed by the layoutType value read from appId.xml in
                                        // assets. If that class cannot be loaded, the Intent gets
                                        // no target class but still carries the extras.
                                        HashMap<String, Format> formats = FormatConfigLoader.newInstance().getFormats();
                                        String layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
                                        String activity = formats.get(layoutType).getActivity();
                                        Class<?> clas = null;
                                        try {
                                            clas = Class.forName(activity);
                                            in.setClass(AppSystem.getInstance().getContext(), clas);
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                        in.putExtra("msgNews", returnNewsDTO);
                                        in.putExtra("msgPart", part);
                                        in.putExtra("msgNewsType", newNews.getNewsType());
                                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    // Restricted items use request code 18, the same as the plain
                                    // detail branch above.
                                    NewsRunnable newsRunnable = new NewsRunnable(newNews.getTitle(),in,
                                            18);
                                    if(!newsList.isEmpty()){
                                        newsList.remove(0);
                                    }
                                    newsList.add(newsRunnable);
                                    if(delayNewsNotify){
                                        delayNewsNotify = false;
                                        delayHandler.sendEmptyMessage(NEWSMSG);
                                    }
                                }
                            }else{
                                // Dialog path: the item goes through its own queue, so dialogs are
                                // also spaced by the 5000 ms drain step, and the Runnable records
                                // the show time that aboveOneMin later compares against.
                                ToastNewsDialog newsDialog=new ToastNewsDialog(newNews);
                                if(!toastNewsList.isEmpty()){
                                    toastNewsList.remove(0);
                                }
                                toastNewsList.add(newsDialog);
                                if(delayToastDialogNotify){
                                    delayToastDialogNotify = false;
                                    delayHandler.sendEmptyMessage(TOASTNEWSDIALOG);
                                }
                            }
                        }
                        // Red-dot state is saved for every item that passed the column and
                        // authority filter, whether or not it is shown.
                        RedPointManagement.getInstance().saveState(newNews.getFirstPartId(), newNews.getPartId());
                        CommerciaPlug_in.getInstance().saveState(newNews.getFirstPartId(), newNews.getPartId());
                        SocketMessageControler.newsNotice(newNews);
                        // Message-center and database records are written only for shown items.
                        if(isShow){
                            NewsMSG2MSGCenterHelper.MSGToMSGCenter(Messageevent,R.drawable.newsmsg_news,
                                    newNews.getTitle(), AppSystem.getInstance().getContext().getString(R.string.have_a_newst_news),"jhtwnews",0);
                            NewsMessageDBHelper.getInstance().saveNewsMessage(Messageevent);
                        }
                    }

                } else if (newNews.getAppType() == 2) {
                    /**
                     *  发布或取消发布，栏目状态改变和内容改变类型
                     */
                    EventControler.getDefault().post(new LevelOneReqEvent("", 0));
                } else if (newNews.getAppType() == 4) {
                    /**
                     *  统计信息推送类型
                     */
                    //应用内
                    saveDataToSystemMsg(newNews.getContent() == null ? "" : newNews.getContent());
                    // The per-user contact switch (key plus current user id, default true) only
                    // controls the notification-bar entry; the message-center and database records
                    // further down are written either way.
                    SharedPreferences sp = AppSystem.getInstance().getContext()
                            .getSharedPreferences(SettingConstants.getSP_TABLE_NAME(), Context.MODE_PRIVATE);
                    boolean isShow = true;
                    if (sp != null)
                        isShow = sp.getBoolean(SettingConstants.getCONTACT_KEY() + ContextDTO.getCurrentUserId(), true);
                    if (isShow) {
                        String note = "";
                        // childType 0, 1 and 2 all use the summary; any other value leaves the
                        // note empty. Example: childType 3 produces a notification with the title
                        // and an empty body.
                        if (newNews.getChildType() == 0) {
                            note = newNews.getSummary();
                        } else if (newNews.getChildType() == 1) {
                            note = newNews.getSummary();
                        } else if (newNews.getChildType() == 2) {
                            note = newNews.getSummary();
                        }
                        if (!statisticsList.isEmpty()) {
                            statisticsList.remove(0);
                        }
                        // Statistics use the same replace-then-start-draining pattern as the news
                        // queue, on their own list and flag.
                        statisticsList.add(new StatisticsRunnable(newNews.getTitle(), note));
                        if (delayStatisticsNotify) {
                            delayStatisticsNotify = false;
                            delayHandler.sendEmptyMessage(STATISTICSMSG);
                        }
                    }
                    // The note is computed again here because the earlier one is declared inside
                    // the if block and is out of scope.
                    String note ="";
                    if (newNews.getChildType() == 0) {
                        note = newNews.getSummary();
                    } else if (newNews.getChildType() == 1) {
                        note = newNews.getSummary();
                    } else if (newNews.getChildType() == 2) {
                        note = newNews.getSummary();
                    }
                    NewsMSG2MSGCenterHelper.MSGToMSGCenter(Messageevent,R.drawable.newsmsg_submission,
                            note,newNews.getTitle(),"jhtwnews",0);
                    // Saved under the logged-in user id from ILoginService, while the other
                    // branches use ContextDTO's current user id.
                    NewsMessageDBHelper.getInstance().saveNewsMessage(Messageevent, ILoginService.getIntance().getLoginUserId());
                    // This ends the branch and moves on to the next message in the same packet.
                    continue;
                } else if (newNews.getAppType() == 5) {
                    /**
                     *  最近推荐新闻接收的红点通知
                     */
                    //应用内
                    saveDataToSystemMsg(newNews.getContent() == null ? "" : newNews.getContent());
                    // Recommendation push: the dot is updated through the listener when one is
                    // set, and a per-user preference flag is saved either way.
                    if (dotImpl != null) {
                        dotImpl.receivedRecomments();
                    }
                    CustomShared.getIntance(AppSystem.getInstance().getContext()).
                            saveBoolean("recommentsreddot" + ContextDTO.getCurrentUserId(), true);
                    // Queued on the recommendation list, separate from comments, so a pending
                    // comment notification does not replace it.
                    RecommentRunnable recommentRunnable = new RecommentRunnable(newNews);
                    if(!recommentsList.isEmpty()){
                        recommentsList.remove(0);
                    }
                    recommentsList.add(recommentRunnable);
                    if(delayRecommentsNotify){
                        delayRecommentsNotify = false;
                        delayHandler.sendEmptyMessage(RECOMMENTS);
                    }
                    //消息中心
                    NewsMSG2MSGCenterHelper.MSGToMSGCenter(Messageevent,R.drawable.newsmsg_comment,newNews.getContent(),
                            AppSystem.getInstance().getContext().getString(R.string.have_a_newst_comment),"jhtwreplaycomment",0);
                    NewsMessageDBHelper.getInstance().saveNewsMessage(Messageevent,ContextDTO.getCurrentUserId());
                    //应用图标
                    RedDotNumModel numModel = new RedDotNumModel();
                    numModel.setHideNum(true);
                    // Adds a red dot under news/more with its number hidden.
                    RedDotDataManager.getInstance().addRedNum("news", "more", numModel);
                } else if (newNews.getAppType() == 6) {
                    /**
                     *  评论新闻被提交的提醒
                     */
                    //应用内
                    saveDataToSystemMsg(newNews.getContent() == null ? "" : newNews.getContent());
                    // Comment submissions and praise share the CommentSubmission class; the notify
                    // id passed in selects both the notification text and the id. They use
                    // separate queues, so one of each can be pending at the same time.
                    CommentSubmission commentSubmission =new CommentSubmission(newNews, NOTIFY_ID_COMMENT);
                    if(!commentSubmissionList.isEmpty()){
                        commentSubmissionList.remove(0);
                    }
                    commentSubmissionList.add(commentSubmission);
                    if(delaySubmissionNotify){
                        delaySubmissionNotify = false;
                        delayHandler.sendEmptyMessage(COMMENTSUBMISSION);
                    }
                    //消息中心
                    NewsMSG2MSGCenterHelper.MSGToMSGCenter(Messageevent, R.drawable.newsmsg_comment, newNews.getContent(),
                            AppSystem.getInstance().getContext().getString(R.string.have_a_newst_comment),"jhtwreplaycomment",0);
                    NewsMessageDBHelper.getInstance().saveNewsMessage(Messageevent, ContextDTO.getCurrentUserId());
                } else if (newNews.getAppType() == 7) {
                    /**
                     *  点赞新闻被提交的提醒
                     */
                    //应用内
                    saveDataToSystemMsg(newNews.getContent() == null ? "" : newNews.getContent());
                    // NOTIFY_ID_PRAISE makes the Runnable use the praise text instead of the
                    // comment text.
                    CommentSubmission commentSubmission=new CommentSubmission(newNews,NOTIFY_ID_PRAISE);
                    if(!praiseList.isEmpty()){
                        praiseList.remove(0);
                    }
                    praiseList.add(commentSubmission);
                    if(delayPraiseNotify){
                        delayPraiseNotify=false;
                        delayHandler.sendEmptyMessage(PRAISE);
                    }
                    //消息中心
                    NewsMSG2MSGCenterHelper.MSGToMSGCenter(Messageevent, R.drawable.newsmsg_comment, newNews.getContent(),
                            AppSystem.getInstance().getContext().getString(R.string.have_a_newst_praise),"jhtwreplaycomment",0);
                    NewsMessageDBHelper.getInstance().saveNewsMessage(Messageevent, ContextDTO.getCurrentUserId());

                } else if (newNews.getAppType() == 8) {
                    /**
                     *  同一app的不同包名的通知类型
                     */
                    String packageName = newNews.getAndroidPackageName();
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, leaving packageInfo null; that case opens the download URL with
                    // ACTION_VIEW, otherwise the package's own launch Intent is used.
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = AppSystem.getInstance().getContext().getPackageManager()
                                .getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (packageInfo == null) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(newNews.getDownLoadUrl());
                        intent.setData(content_url);
                        NewsMSG2MSGCenterHelper.showNotificationToMSGCenter("jhtwnews", "",
                                newNews.getTitle(), "", intent, NOTIFY_ID_SAMEAPP, NOTIFY_ID_SAMEAPP);
                    } else {
                        // Both cases pass NOTIFY_ID_SAMEAPP as request code and notification id
                        // and show the notification right away, without a queue.
                        PackageManager packageManager = AppSystem.getInstance().getContext().getPackageManager();
                        Intent intent = new Intent();
                        intent = packageManager.getLaunchIntentForPackage(packageName);
                        NewsMSG2MSGCenterHelper.showNotificationToMSGCenter("jhtwnews", "",
                                newNews.getTitle(), "", intent, NOTIFY_ID_SAMEAPP, NOTIFY_ID_SAMEAPP);
                    }


                } else if (newNews.getAppType() == 10) {
                    //开启投稿模块
                    Intent startIntent = new Intent();
                    // New-submission notice is shown immediately rather than queued; without a
                    // shell component the Intent has no target class.
                    Class<?> shellActivity = getMessageCenterActivity();
                    if (shellActivity != null) {
                        startIntent.setClass(AppSystem.getInstance().getContext(), shellActivity);
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    String title = "有新投稿";
                    String note = "有新投稿，快去【投稿管理】处理吧";
                    NewsMSG2MSGCenterHelper.showNotificationToMSGCenter("jhtwnews", note, title, note, startIntent,
                            NOTIFY_ID_PUBLISHED, NOTIFY_ID_PUBLISHED);
                    // The same note text goes to the system message, the message center and the
                    // database.
                    saveDataToSystemMsg(note);
                    NewsMSG2MSGCenterHelper.MSGToMSGCenter(Messageevent,R.drawable.newsmsg_submission,note,title,"jhtwnews",0);
                    NewsMessageDBHelper.getInstance().saveNewsMessage(Messageevent, ContextDTO.getCurrentUserId());
                }  else if (Integer.parseInt(Messageevent.getProductType()) == 5
                        && Integer.parseInt(Messageevent.getProductSecondType()) == 6) {
                    //评论批量发的消息
                    MessageMerge parseMessage = GsonUtil.parseMessage(Messageevent.getMessage().getContent(), MessageMerge.class);
                    //通知栏
                    Intent startIntent = new Intent(AppSystem.getInstance().getContext(), MyCommentActivity.class);
                    // Merged batches reach this branch only when the content's appType matched
                    // none of the branches above; the count comes from the batch content. Example:
                    // getNum() 3 yields a note saying there are 3 new comments.
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String title = AppSystem.getInstance().getContext().getString(R.string.have_a_newst_comment);
                    String note = "有" + parseMessage.getNum() + "条新评论啦,赶快点击查看!";
                    NewsMSG2MSGCenterHelper.showNotificationToMSGCenter("jhtwreplaycomment", note, title, note, startIntent,
                            NOTIFY_ID_COMMENTMERGE, NOTIFY_ID_COMMENTMERGE);
                    saveDataToSystemMsg(note);
                    //消息中心
                    NewsMSG2MSGCenterHelper.MSGToMSGCenter(Messageevent,R.drawable.newsmsg_comment,note,title,"jhtwreplaycomment",0);
                    NewsMessageDBHelper.getInstance().saveNewsMessage(Messageevent, ContextDTO.getCurrentUserId());
                }else if (Integer.parseInt(Messageevent.getProductType()) == 5
                        && Integer.parseInt(Messageevent.getProductSecondType()) == 7) {
                    //点赞批量发的消息
                    MessageMerge parseMessage = GsonUtil.parseMessage(Messageevent.getMessage().getContent(), MessageMerge.class);
                    //通知栏
                    Intent startIntent = new Intent();
                    // Merged praise opens the message-center shell when present, unlike merged
                    // comments, which open MyCommentActivity.
                    Class<?> shellActivity = getMessageCenterActivity();
                    if (shellActivity != null) {
                        startIntent.setClass(AppSystem.getInstance().getContext(), shellActivity);
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    String title = AppSystem.getInstance().getContext().getString(R.string.have_a_newst_praise);
                    String note = "有" + parseMessage.getNum() + "条赞啦,赶快点击查看!";
                    NewsMSG2MSGCenterHelper.showNotificationToMSGCenter("jhtwreplaycomment", note, title, note, startIntent,
                            NOTIFY_ID_PRAISEMERGE, NOTIFY_ID_PRAISEMERGE);
                    saveDataToSystemMsg(note);
                    //消息中心
                    NewsMSG2MSGCenterHelper.MSGToMSGCenter(Messageevent,R.drawable.newsmsg_comment,note,title,"jhtwreplaycomment",0);
                    NewsMessageDBHelper.getInstance().saveNewsMessage(Messageevent, ContextDTO.getCurrentUserId());
                }else if (Integer.parseInt(Messageevent.getProductType()) == 5
                        && Integer.parseInt(Messageevent.getProductSecondType()) == 5) {
                    //推荐批量发的消息
                    MessageMerge parseMessage = GsonUtil.parseMessage(Messageevent.getMessage().getContent(), MessageMerge.class);
                    //通知栏
                    Intent startIntent = new Intent(AppSystem.getInstance().getContext(), MyCommentActivity.class);
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Merged recommendations reuse the comment title and MyCommentActivity target
                    // but their own notification id, and also update the recommendation dot,
                    // preference flag and news/more red dot like appType 5.
                    String title = AppSystem.getInstance().getContext().getString(R.string.have_a_newst_comment);
                    String note = "有" + parseMessage.getNum() + "条新评论啦,赶快点击查看!";
                    NewsMSG2MSGCenterHelper.showNotificationToMSGCenter("jhtwreplaycomment", note, title, note, startIntent,
                            NOTIFY_ID_RECOMMENTMERGE, NOTIFY_ID_RECOMMENTMERGE);
                    saveDataToSystemMsg(note);
                    //最近推荐
                    if (dotImpl != null) {
                        dotImpl.receivedRecomments();
                    }
                    CustomShared.getIntance(AppSystem.getInstance().getContext()).
                            saveBoolean("recommentsreddot" + ContextDTO.getCurrentUserId(), true);
                    RedDotNumModel numModel = new RedDotNumModel();
                    numModel.setHideNum(true);
                    RedDotDataManager.getInstance().addRedNum("news", "more", numModel);
                    //消息中心
                    NewsMSG2MSGCenterHelper.MSGToMSGCenter(Messageevent,R.drawable.newsmsg_comment,note,title,"jhtwreplaycomment",0);
                    NewsMessageDBHelper.getInstance().saveNewsMessage(Messageevent, ContextDTO.getCurrentUserId());
                }
            } catch (JHException e) {
                // Only the failing message is skipped; the loop continues with the next one.
                e.printStackTrace();
            }
        }
    }


    /**
     * Prefers the mcshell component over mctabshell; returns null when neither component is
     * present or its class cannot be loaded, and callers then use their own fallback.
     */
    private Class<?> getMessageCenterActivity() {
        Class<?> shellActivity = null;
        try {
            if (Components.hasMCShell()) {
                shellActivity = Class.forName("com.jh.mcshellComponent.activity.ShellActivity");
            } else if (Components.hasMCTabShell()) {
                shellActivity = Class.forName("com.jh.mctabshellComponent.activity.ShellActivity");
            }
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
        return shellActivity;
    }

    /**
     * True only when the newsdialogKey setting (default true) is on and more than one minute has
     * passed since the last dialog. Reads notifySoundSp, which handleMessage(MessagePacket)
     * assigns, so it needs that method to have run first.
     */
    public boolean aboveOneMin() {
        boolean canshow = notifySoundSp.getBoolean("newsdialogKey", true);
        // Elapsed time since the timestamp ToastNewsDialog saves under toastnewsdialog; 60*1000 ms
        // is one minute. Example: saved at t and called at t+45000 gives 45000, not above 60000,
        // so the result is false.
        if(System.currentTimeMillis() - CustomShared.getIntance(AppSystem.getInstance().getContext()).getLong
                ("toastnewsdialog") > 60*1000){
            canshow = canshow && true;
        }else{
            canshow = canshow && false;
        }
        return canshow;
    }
    /**
     * Runs on the main thread from delayHandler. With no listener set at that moment nothing is
     * shown and the timestamp is not updated, so the one-minute cooldown does not start.
     */
    private class ToastNewsDialog implements Runnable{
        private AppMessage newNews;
        public ToastNewsDialog(AppMessage newNews) {
            this.newNews = newNews;
        }
        @Override
        public void run() {
            if(newsDialogImpl != null){
                newsDialogImpl.receivedNews(newNews);
                CustomShared.getIntance(AppSystem.getInstance().getContext()).
                        saveLong("toastnewsdialog", System.currentTimeMillis());
            }
        }
    }
    /**
     * Shows one news notification on the main thread with the request code chosen by the
     * handleMessage branch that built it.
     */
    private class NewsRunnable implements Runnable{
        private Intent intent;
        private int requestCode;
        private String title;
        public NewsRunnable(String title,Intent intent,int requestCode) {
            this.title=title;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        @Override
        public void run() {
            // pushKey (default true) is applied to NotifyManager's global config right before
            // showing; the other Runnables set the same config from their own key, so the last one
            // to run decides it.
            boolean canPush = notifySoundSp.getBoolean("pushKey", true);
            notifiOnOff(canPush);
            String note = AppSystem.getInstance().getContext().getApplicationContext().
                    getString(R.string.have_a_newst_news);
            // Every news notification uses NOTIFY_ID_NEWS as its id whatever its request code.
            NewsMSG2MSGCenterHelper.showNotificationToMSGCenter("jhtwnews",
                    title, note, title, intent, requestCode, NOTIFY_ID_NEWS);

        }
    }


    /**
     * Shows a statistics notification that opens the message-center shell when present; NEW_TASK
     * and CLEAR_TOP are added even when no target class was found.
     */
    private class StatisticsRunnable implements Runnable{
        private String title ;
        private String summary;
        public StatisticsRunnable(String title, String summary) {
            this.title = title;
            this.summary = summary;
        }
        @Override
        public void run() {
            Intent startIntent = new Intent();
            Class<?> marketMainActivity = null;
            try {
                if (Components.hasMCShell()) {
                    marketMainActivity = Class.forName("com.jh.mcshellComponent.activity.ShellActivity");
                } else if (Components.hasMCTabShell()) {
                    marketMainActivity = Class.forName("com.jh.mctabshellComponent.activity.ShellActivity");
                }
                if (marketMainActivity != null) {
                    startIntent.setClass(AppSystem.getInstance().getContext(), marketMainActivity);
                }
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Uses NOTIFY_ID_SYSTEM for both request code and id and does not change
            // NotifyManager's config.
            NewsMSG2MSGCenterHelper.showNotificationToMSGCenter("jhtwnews", summary, title, summary, startIntent,
                    NOTIFY_ID_SYSTEM, NOTIFY_ID_SYSTEM);
        }
    }

    /**
     * Shows a comment or praise notification for one news item, choosing its target the same way
     * handleMessage does for news, with a different fallback when the item is restricted.
     */
    private class CommentSubmission implements Runnable{
        private AppMessage newNews;
        private int notifyId;
        public CommentSubmission(AppMessage newNews, int notifyId) {
            this.newNews = newNews;
            this.notifyId = notifyId;
        }

        @Override
        public void run() {
            // Comment and praise notifications share the commentbackKey switch, applied to
            // NotifyManager just before showing.
            boolean canPush = notifySoundSp.getBoolean("commentbackKey", true);
            notifiOnOff(canPush);
            // Praise gets its own text; any other notify id gets the comment text.
            int resId = R.string.have_a_newst_comment;
            if(notifyId == NOTIFY_ID_PRAISE){
                resId = R.string.have_a_newst_praise;
            }
            String note = AppSystem.getInstance().getContext().getApplicationContext().
                    getString(resId);
            // Unrestricted items open the detail screen with request codes 17, 23 and 18 for
            // atlas, commercial and other types, matching the codes handleMessage uses for those
            // types.
            boolean result = getMessageNewsStatus(newNews);
            if (result) {
                if (newNews.getNewsType() == AppMessage.newsType_atlas) {
                    Intent intent = AtlasContentActivity.getIntent(AppSystem.getInstance().getContext(), newNews
                                    .getBizId(), newNews.getTitle(), newNews.getPartId(),
                            newNews.getDetailUrl(), newNews.getShareUrl());
                    NewsMSG2MSGCenterHelper.showNotificationToMSGCenter("jhtwreplaycomment", newNews.getContent(), note,
                            newNews.getContent(), intent, 17, notifyId);

                } else if (newNews.getNewsType() == AppMessage.newsType_commercia) {
                    String partName = newNews.getPartName();
                    if(TextUtils.isEmpty(partName)){
                        partName = CommerciaPlug_in.getInstance().getParentName(newNews.getFirstPartId());
                    }
                    Intent intent = CommerciaPlug_in.getInstance().getCommerciaActivityIntent(AppSystem.getInstance().getContext(), newNews
                                    .getBizId(), partName, "fromNote", newNews.getTitle(), newNews.getPartId(),
                            newNews.getDetailUrl(), newNews.getShareUrl());
                    NewsMSG2MSGCenterHelper.showNotificationToMSGCenter("jhtwreplaycomment", newNews.getContent(), note,
                            newNews.getContent(), intent, 23, notifyId);
                } else {
                    String partName = newNews.getPartName();
                    if (TextUtils.isEmpty(partName)) {
                        partName = OneLevelColumnHelper.getInstance().getParentName(newNews.getFirstPartId());
                    }
                    Intent intent;
                    if (newNews.getPublishMethod() == 2) {
                        intent = NewsContentActivity.getIntentDetailToVideo(AppSystem.getInstance().getContext(),
                                newNews.getBizId(), partName, "fromNote", newNews.getTitle(), newNews.getPartId(),
                                newNews.getDetailUrl(), newNews.getShareUrl(), true);
                    } else {
                        intent = NewsContentActivity.getIntentDetail(AppSystem.getInstance().getContext(),
                                newNews.getBizId(), partName, "fromNote", newNews.getTitle(), newNews.getPartId(),
                                newNews.getDetailUrl(), newNews.getShareUrl());
                    }
                    NewsMSG2MSGCenterHelper.showNotificationToMSGCenter("jhtwreplaycomment", newNews.getContent(), note,
                            newNews.getContent(), intent, 18, notifyId);
                }
            } else {
                // Restricted items: a foreground app gets the shell or the layout activity as in
                // handleMessage but with an empty part name, while a background app is sent to the
                // start page activity from StartpagePlug_in.
                if (isRunningForeground(AppSystem.getInstance().getContext())) {
                    Intent in = new Intent();
                    Class<?> shellActivity = getMessageCenterActivity();
                    if (shellActivity != null) {
                        in.setClass(AppSystem.getInstance().getContext(), shellActivity);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        ReturnNewsDTO returnNewsDTO = new ReturnNewsDTO();
                        returnNewsDTO.setNewsId(newNews.getBizId());
                        returnNewsDTO.setAuthorityGroup(newNews.getAuthorityGroup());
                        returnNewsDTO.setGold(newNews.getGold());
                        PartDTO part = new PartDTO();
                        part.setPartName("");
                        HashMap<String, Format> formats = FormatConfigLoader.newInstance().getFormats();
                        String layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
                        String activity = formats.get(layoutType).getActivity();
                        Class<?> clas = null;
                        try {
                            clas = Class.forName(activity);
                            in.setClass(AppSystem.getInstance().getContext(), clas);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                        in.putExtra("msgNews", returnNewsDTO);
                        in.putExtra("msgPart", part);
                        in.putExtra("msgNewsType", newNews.getNewsType());
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    NewsMSG2MSGCenterHelper.showNotificationToMSGCenter("jhtwreplaycomment", newNews.getContent(), note,
                            newNews.getContent(), in, 18, notifyId);
                } else {
                    Intent in = new Intent();
                    in.setClass(AppSystem.getInstance().getContext().getApplicationContext(), StartpagePlug_in
                            .getInstance().getStartActivity());
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NewsMSG2MSGCenterHelper.showNotificationToMSGCenter("jhtwreplaycomment", newNews.getContent(), note,
                            newNews.getContent(), in, 18, notifyId);
                }
            }
        }
    }
    /**
     * Shows a recommendation notification that opens MyCommentAndFavouriteActivity_new; it uses
     * the same commentbackKey switch as comments and its own fixed id.
     */
    private class RecommentRunnable implements Runnable{
        private AppMessage newNews;

        public RecommentRunnable(AppMessage newNews) {
            this.newNews = newNews;
        }

        @Override
        public void run() {
            boolean canPush = notifySoundSp.getBoolean("commentbackKey", true);
            notifiOnOff(canPush);
            String note = AppSystem.getInstance().getContext().getResources().
                    getString(R.string.have_a_newst_comment);
            Intent startIntent = new Intent(AppSystem.getInstance().getContext(),
                    MyCommentAndFavouriteActivity_new.class);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NewsMSG2MSGCenterHelper.showNotificationToMSGCenter("jhtwreplaycomment",
                    newNews.getContent(), note, newNews.getContent(), startIntent, NOTIFY_ID_RECOMMENT,
                    NOTIFY_ID_RECOMMENT);
        }
    }
    /**
     * Sets NotifyManager's global config; each notification Runnable except StatisticsRunnable
     * calls it just before showing.
     */
    private void notifiOnOff(boolean on) {
        NotifyManager.getManager().setAllConfig(on);
    }

    /**
     * Wraps the text in a system_msg MessageBody from news with a fresh GUID and the current time,
     * formats it to JSON, and hands it to ContactReflection as a list holding one list holding one
     * string.
     */
    private void saveDataToSystemMsg(String msg) {
        body = new MessageBody();
        body.setMessage(msg);
        body.setMsgId(GUID.getGUID());
        body.setSceneType("system_msg");
        body.setFromeWhere("news");
        body.setType(1);
        body.setDate(new Date().getTime());
        // The two lists are created once and cleared on each call, so the same list objects,
        // holding only this message, are passed every time.
        if (bodys == null) {
            bodys = new ArrayList<String>();
        } else {
            bodys.clear();
        }
        if (bodyLists == null) {
            bodyLists = new ArrayList<List<String>>();
        } else {
            bodyLists.clear();
        }
        bodys.add(GsonUtil.format(body));
        bodyLists.add(bodys);
        ContactReflection.callBack(bodyLists, null, null);
    }

    /**
     * True only when both the authority group list and the gold group list are null or empty; one
     * non-empty list is enough for false. Example: no authority groups but one gold group gives
     * false, so the item is treated as restricted.
     */
    protected boolean getMessageNewsStatus(AppMessage newNews) {
        boolean result = false;
        if (newNews.getAuthorityGroupFromJson() == null || newNews.getAuthorityGroupFromJson().size() == 0) {
            if (newNews.getGoldGroupFromJson() == null || newNews.getGoldGroupFromJson().size() == 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Looked up once when the instance is built; when the component is absent the field stays null
     * and handleMessage leaves authority at true.
     */
    private IGetAuthority mGetAuthority = (IGetAuthority) ImplerControl.getInstance().getImpl("authority", IGetAuthority.class.getSimpleName(), null);

    public boolean isExceptionLoad() {
        return exceptionLoad;
    }

    public void setExceptionLoad(boolean exceptionLoad) {
        this.exceptionLoad = exceptionLoad;
    }

    /**
     * 有无可用的WiFi
     *
     * @return
     */
    public boolean hasWifi() {
        // True only for WIFI_STATE_ENABLED; this is the radio state reported by WifiManager, not
        // whether a network is connected.
        boolean result = false;
        WifiManager mWifiMng = (WifiManager) AppSystem.getInstance().getContext()
                .getSystemService(Context.WIFI_SERVICE);
        int curWifiState = mWifiMng.getWifiState();
        switch (curWifiState) {
            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_ENABLING:
            case WifiManager.WIFI_STATE_UNKNOWN:
                result = false;
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                result = true;
                break;

            default:
                break;
        }
        return result;
    }

    private static String defaultNewsId;
    private static String defaultNewsName;

    /**
     * Reads appId from appId.xml in assets on first use and caches it; an empty value returns null
     * and is not cached, so the next call reads the file again.
     */
    public static String getDefaultNewsId() {
        if (TextUtils.isEmpty(defaultNewsId)) {
            String Id = AppSystem.getInstance().readXMLFromAssets("appId.xml", "appId");
            if (TextUtils.isEmpty(Id)) {
                return null;
            } else {
                defaultNewsId = Id;
                return defaultNewsId;
            }
        } else {
            return defaultNewsId;
        }
    }

    /**
     * Same caching as getDefaultNewsId, using the app name from AppSystem; an empty name returns
     * null and is read again on the next call.
     */
    public static String getDefaultNewspaperName() {
        if (TextUtils.isEmpty(defaultNewsName)) {
            String name = AppSystem.getInstance().getAPPName();
            if (TextUtils.isEmpty(name)) {
                return null;
            } else {
                defaultNewsName = name;
                return defaultNewsName;
            }
        } else {
            return defaultNewsName;
        }
    }

    /**
     * 是否存在默认报ID
     *
     * @return
     */
    public static boolean existDefaultNewsId() {
        // Goes through getDefaultNewsId, so this may read and cache the id from assets.
        return getDefaultNewsId() == null ? false : true;
    }

    //判断程序是否在前台运行
    public boolean isRunningForeground(Context context) {
        // Foreground means the top task's top activity belongs to this package and, if the
        // lifecycle callback reports a running activity implementing IActivityPause, that activity
        // is not paused. A running activity of another type, or none at all, counts as foreground.
        boolean isRunningForeground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most one task, the one on top.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) { // no task of this app: a push handled in the background
            return false;
        }
        ComponentName cn = ((ActivityManager.RunningTaskInfo) (tasks.get(0))).topActivity;
        String currentPackageName = cn.getPackageName();
        // An empty package name or another app on top leaves the result false.
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(AppSystem.getInstance().getContext().getPackageName())) {
            Activity result = PublicActivityLifeCycleCallback.getRunningActivity();
            if (result != null) {
                if (result instanceof IActivityPause) {
                    isRunningForeground = !((IActivityPause) result).isPause();
                } else {
                    isRunningForeground = true;
                }
            } else {
                isRunningForeground = true;
            }
        }
        return isRunningForeground;
    }

    /**
     * Packet-id callbacks are not handled; all dispatch happens in the MessagePacket overload.
     */
    @Override
    public void handleMessage(long packId) {

    }

    /**
     * Opens the detail screen for a push at once, copying the same fields as the notification path
     * and filling the part name from the parent column when the push has none.
     */
    public void immediatelyView(Context ctx, AppMessage newNews) {
        ReturnNewsDTO returnNewsDTO = new ReturnNewsDTO();
        returnNewsDTO.setNewsId(newNews.getBizId());
        returnNewsDTO.setAuthorityGroup(newNews.getAuthorityGroup());
        returnNewsDTO.setGold(newNews.getGold());
        returnNewsDTO.setTitle(newNews.getTitle());
        returnNewsDTO.setDetailUrl(newNews.getDetailUrl());
        returnNewsDTO.setShareUrl(newNews.getShareUrl());
        returnNewsDTO.setNewsState(newNews.getNewsType());
        returnNewsDTO.setPublishMethod(newNews.getPublishMethod());
        PartDTO part = new PartDTO();
        if (TextUtils.isEmpty(newNews.getPartName())) {
            part.setPartName(OneLevelColumnHelper.getInstance().getParentName(newNews.getFirstPartId()));
        } else {
            part.setPartName(newNews.getPartName());
        }
        // ctx must be an Activity; the cast throws ClassCastException for any other Context.
        ToNewsContentByNewsStatus.gotoContentWithMessage((Activity) ctx, returnNewsDTO, part);
    }

    /**
     * 新闻跳转内容详情页
     *
     * @param context         在activity里为this 在fragment里getActivity()
     * @param newsJson        新闻json
     * @param position        新闻位置
     * @param columnName      栏目名
     * @param fromWhere       来自于哪个界面(如果是来自新闻模块的$packageName(包名)，
     *                        否则加业务模块的标识在新闻模块的$packageName(包名)后面此处只做示例
     *                        fromWhere建议直接使用类似：news$packeageName（栏目名+包名）、microContribution、discovery等
     * @param requestCode
     * @param imgUrlCover     图集类型封面图
     */
    public static void gotoNewsNewsContent(Object context, String newsJson, int position, String columnName, String fromWhere, Integer requestCode, String imgUrlCover) {
        // Any exception, including a parse failure of newsJson, is printed and nothing is opened.
        try {
            ReturnNewsDTO dto = null;
            dto = GsonUtil.parseMessage(newsJson, ReturnNewsDTO.class);
            List<ReturnNewsDTO> dtos = new ArrayList<ReturnNewsDTO>();
            dtos.add(dto);

            // newsState 2 opens the atlas screen and requires context to be a Context; any other
            // state goes to NewsContentActivity, which takes the Object as it is, with the
            // single-item list and the given position.
            if (dto.getNewsState() == 2) {
                AtlasContentActivity.ShowAtlasContentActivity((Context) context, 0, dtos,
                        false, 0, AtlasContentActivity.AtlasType.Image,
                        0, null, -1, imgUrlCover);
            } else {
                NewsContentActivity.startNewsContentActivity(context, dtos,
                        position, columnName, fromWhere, requestCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the running app processes for the given pid and returns its process name, or null when
     * the list is null or no process matches.
     */
    public String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
