/*
 * Shows news articles in a swipeable ViewPager, one WebView page per entry of sourceNewsList, with
 * comments, recommended reading, ads, sharing, favorites and font size around it. initData reads
 * the intent extras and builds the pager; each page view goes through loadPart, showNewsContent,
 * initWebview and getWebviewContent, and loadResultDeal renders the fetched HTML and starts the
 * comment and recommendation queries. Page selection reaches setCurrentPagerData after a delay
 * through handlerPager. Pages cache child views in tags keyed by resource ids, and currentIndex is
 * the shared index into sourceNewsList that click handlers and JavaScript bridges read.
 */
package com.jh.news.news.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DependencyManage.ADManagerRefectManager;
import com.DependencyManage.AdvertisementReflection;
import com.DependencyManage.BDADReflectManager;
import com.DependencyManage.ContactReflection;
import com.DependencyManage.GoldReflection;
import com.DependencyManage.ShareReflection;
import com.DependencyManage.ShareReflectionNormal;
import com.DependencyManage.TcADRefectManager;
import com.jh.admanagerinterface.dto.PlatformADDto;
import com.jh.app.util.BaseActivityTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.app.util.MainHandler;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.bean.ContextDTO;
import com.jh.common.image.imageswitch.ImageShowActivity;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.utils.ElementJudgeUtil;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.net.NetStatus;
import com.jh.net.NetworkUtils;
import com.jh.news.author.controller.GetWriterInfoTask;
import com.jh.news.com.activity.NewsBaseActivity;
import com.jh.news.com.message.AppMessage;
import com.jh.news.com.model.SmileyParser;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.com.utils.ServiceUtils;
import com.jh.news.com.utils.Utils;
import com.jh.news.com.view.ProgressDialog;
import com.jh.news.favor.controller.AddFavoriteTask;
import com.jh.news.favor.controller.GetCollectTask;
import com.jh.news.favor.controller.IAddResult;
import com.jh.news.favor.controller.InitFavoriteTask;
import com.jh.news.favor.controller.InitPraiseTask;
import com.jh.news.favor.controller.RemoveFavoriteTask;
import com.jh.news.imageandtest.activity.BaseFragment;
import com.jh.news.imageandtest.activity.SlidiTemType_ListFragment;
import com.jh.news.imageandtest.db.NewsCacheDb;
import com.jh.news.limit.LimitReadManager;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.more.activity.InternalChromeClient;
import com.jh.news.more.activity.NewsSearchActivity;
import com.jh.news.news.adapter.CommentAndReplyListAdapter;
import com.jh.news.news.adapter.ContentViewPagerAdapter;
import com.jh.news.news.adapter.CustomExListview;
import com.jh.news.news.adapter.NewViewPagerAdapter;
import com.jh.news.news.db.NewsFavouriteDBHelper;
import com.jh.news.news.db.NewsPraiseStepDBHelper;
import com.jh.news.news.db.SetFontHelper;
import com.jh.news.news.model.PostCommentDTO;
import com.jh.news.news.model.ReturnCommentDTO;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.news.model.YueLoadIdInterfave;
import com.jh.news.news.utils.DialogUtils;
import com.jh.news.news.view.ChildViewPager;
import com.jh.news.praise.controller.GetAuthorInfosTask;
import com.jh.news.praise.controller.GetWebviewContentTask;
import com.jh.news.praise.controller.IQueryCallback;
import com.jh.news.praise.controller.QueryPraiseTask;
import com.jh.news.praise.controller.RemovePraiseTask;
import com.jh.news.usercenter.model.ReturnUserDTO;
import com.jh.news.usercenter.model.User;
import com.jh.news.v4.AtlasContentDto;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.news.v4.PartDTO;
import com.jh.news.v4.PartListDBHelper;
import com.jh.news.v4.RecommendReadAdapter;
import com.jh.news.v4.newui.NewsPushDialog;
import com.jh.news.v4.newui.ToastNewsDialogImpl;
import com.jh.newspubliccomponent.plug_in.StartpagePlug_in;
import com.jh.newspubliccomponent.utils.WebToChat;
import com.jh.paymentcomponentinterface.model.CusTomTable;
import com.jh.persistence.db.DBExecutorHelper;
import com.jh.publiccomtactinterface.CCStartChatInterface;
import com.jh.publiccomtactinterface.IContactPublicManager;
import com.jh.publicshareinterface.callback.GetShareShortUrlBack;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.util.GsonUtil;
import com.jh.utils.NetUtils;
import com.jh.utils.ShareActivityDialog;
import com.jh.utils.ViewUtils;
import com.jh.view.JHWebViewClientImpl;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinhe.goldappInterface.interfaces.IClickHeyDialogCallBack;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.interfaces.AdsContentPageCallBackManager;
import com.jinhe.publicAdvertisementInterface.interfaces.AdvertiseClick;
import com.jinhe.publicAdvertisementInterface.interfaces.AdvertiseShow;
import com.jinhe.publicAdvertisementInterface.interfaces.IAdsContentPageCallBack;
import com.pelmedor.commonlib.R;

import java.io.Serializable;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 新闻详情
 * 
 */
public class NewsContentActivity extends NewsBaseActivity implements
		View.OnClickListener, NewViewPagerAdapter.ILoadProNextPartInfo, YueLoadIdInterfave {
	public static final String NEWS = "news";
	public static final String MENU = "menu";
	/**
	 * Private extra keys: the static start helpers and the getIntent builders write them and
	 * initData reads them back, so a key change must be made on both sides.
	 */
	private static final String FROMWHERE = "fromWhere";// 新闻来源
	private static final String COLUMNNAME = "columnName";// 新闻分类名称
	private static final String POSTION = "position";// 在viewpager中的位置
	private static final String ALLNEWS = "allnews";// 所有新闻数据
	/**
	 * Entry-point values for fromWhere. FROM_NOTE makes initData rebuild a one-item list through
	 * getNewsById, FROM_FAV is the only source for which loadResultDeal checks for the
	 * deleted-article document, and FROM_HOME_LIST is also what recommended-reading taps pass.
	 */
	public static final String FROM_HOME_LIST = "from_home_list";
	public static final String FROM_HOME_HOT = "from_home_hot";
	public static final String FROM_FAV = "from_fav";// 我的收藏
	public static final String FROM_NOTE = "fromNote";
	public static final String FROM_NEWSWRITER = "from_newswriter";
	public static final int HTTP_RESULT_OK = 200;
	/**
	 * Request codes matched in onActivityResult: FROMCOMMENT results carry either a draft text
	 * (result 200) or a posted comment (result 100), and FROMREPLY results carry a posted reply
	 * (result 100).
	 */
	private static final int FROMCOMMENT = 0;
	public static final int FROMREPLY = 1;
	private static final int FROMCONTENT = 2;
	/**
	 * Message code telling handler to resize the ExpandableListView passed as msg.obj; it must
	 * differ from 1 and 2, which the same handler uses for the already-praised and already-stepped
	 * toasts.
	 */
	public static final int SET_EXLV_HEIGHT = 273;
	/**
	 * Bundle keys for the result intent; STATE_DELETED carries 1 when showDeletedDialog removes a
	 * deleted article and 2 when a praise succeeds in the JavaScript praise bridge.
	 */
	public static final String STATE_DELETED = "deletedState";
	public static final String STATE_COLLECT = "collectState";
	public static final String STATE_GOOD = "goodState";
	/**
	 * Request code for the comment list screen; its result supplies a replacement comment list and
	 * count.
	 */
	public static final int NEWSCOMMENTLISTACT = 3;

	/**
	 * Delay in milliseconds between a page becoming selected and its data being loaded;
	 * onPageSelected cancels the pending message of the previous selection, so quick swipes only
	 * load where the user stops.
	 */
	public static final int SLEEP_TIME = 500;
	public static final int SLEEP_TIME_SHORT = 50;
	public static String CachecommentId;
	/**
	 * Set to 1 when login returns here with request 1005 and result 2000; it is public static so
	 * other classes can read it.
	 */
	public static int loginFromNewsContent = 0;
	/**
	 * Static flag set to true by the start helpers and by setCurrentPagerData, and reset to false
	 * when getWebviewContent receives content.
	 */
	private static boolean isLoaded = false;
	private Context mContext;
	private View loadingview;// 页面加载
	/**
	 * One third of the screen width, computed in onCreate; for a 1080-pixel wide display it is
	 * 360.
	 */
	private int flaggingWidth;// 滑块宽度
	private Animation loadAnimation;// 加载图片动画
	private ReturnNewsDTO newsContentObj;// 新闻实体类
	private List<ReturnNewsDTO> sourceNewsList;
	public String fromWhere;
	private String columnName = "";
	private View layoutSetting;// 设置布局
	private PopupWindow popSetting;// 设置弹出框
	private ContentViewPagerAdapter viewpagerAdapter;// 内容区适配器
	/**
	 * Snapshot of the adapter's page views keyed by position, refreshed at the start of each
	 * setCurrentPagerData call.
	 */
	private HashMap<Integer, View> tmpViews;
	private Button backButton;// 回退按钮
	private TextView titleView;// 标题
	private ImageButton goodBtn;// 标题顶部点赞

	private LinearLayout layoutBtnForward, layoutBtnSave, layoutBtnCopy,
			layoutBtnAuthor;
	private ProgressDialog loaddialog;// 进度条
	// 不同设置字体按钮
	private Button sizeBigButton, sizeNormalButton, sizeSmallButton;
	// 菜单按钮共底部评论，设置，分享
	private ImageButton menuSetting, shareButton, puppyChat;
	private ImageView saveBtn, puppyChatDot;
	private TextView tvCollect;// 点击保存文字
	/**
	 * menuComment是底部的评论输入框，点击进入评论页
	 */
	private EditText menuComment;
	private LinearLayout sendcommentView;
	private NewsPushDialog newsdialog;
	private String orgId;
	private String userId;
	private VideoEnabledWebChromeClient videoEnabledWebChromeClient;
	private DisplayMetrics dm;
	private ChildViewPager newsContentViewPager;// 内容区
	/**
	 * Main-thread handler: SET_EXLV_HEIGHT resizes the comment list after its adapter is set, and
	 * the values 1 and 2 are the stored praise/step states sent by the praise bridge, each mapped
	 * to its own toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_EXLV_HEIGHT:
				Utils.setListViewHeightBasedOnChildren((ExpandableListView) msg.obj);
				break;
			case 1:
				showToast("您已赞过");
				break;
			case 2:
				showToast("您已踩过");
				break;
			}
		};
	};
	/**
	 * The message code is the page index itself, which lets onPageSelected cancel a pending load
	 * with removeMessages(lastPagerId).
	 */
	private Handler handlerPager = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setCurrentPagerData(msg.what);
		}
	};
	private TextView commentCount;
	/**
	 * Text size is applied from initWebview only for the first page set up; later changes come
	 * from the font buttons and from setCurrentPagerData.
	 */
	private boolean isFirstInitWebview = true;
	private SimpleDateFormat format;
	private boolean setShare;
	private String content;
	/**
	 * Guards the favorite toggle: the save click flips it to false before starting a request and
	 * each favorite callback flips it back, so taps while a request is in flight are ignored.
	 */
	private boolean isClick = true;// 是否可以点击
	/**
	 * Stays -1 until initData reads the start position; onPageSelected updates it before the
	 * delayed load runs.
	 */
	private int currentIndex = -1;
	private ViewpagerListener viewpagerListener;
	private String shareImageUrl;
	private String shareMessage;
	private QueryPraiseTask queryTask;
	private IshareView shareView;
	protected String shareUrl;
	private ClipboardManager mClipboardManager;
	private boolean firstLoadShare = true;

	/**
	 * Left empty without a super call, so any focus handling in NewsBaseActivity is skipped for
	 * this screen.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	/**
	 * Locks portrait before super.onCreate, passes 3 to the base activity's setMaxThread before
	 * any task is queued, shows the page-level loading view, and defers title, data and banner
	 * setup by 100 ms through handler.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setMaxThread(3);
		mContext = this;
		setContentView(R.layout.activity_news_content);
		loadingview = findViewById(R.id.InLoading_ll_content);// 页面加载
		loading_ing(loadingview);
		// initTitle must run before initData because initData writes the column name into
		// titleView.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initTitle();
				initData();
				initBannerAd();
				dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				flaggingWidth = dm.widthPixels / 3;
			}
		}, 100);
	}

	/**
	 * Assigned in initBannerAd only when a platform config is found.
	 */
	ViewGroup bannerContainer;

	/**
	 * 加载底部通栏广告
	 */
	private void initBannerAd() {
		// Ad platform for slot key "2": "0" routes the banner to TcADRefectManager with app id
		// then ad id, "1" to BDADReflectManager with ad id then app id; any other value or a
		// missing config shows nothing from this block.
		String relaplat = ADManagerRefectManager
				.getADPlat(this, "2");
		if (relaplat != null) {
			if (relaplat != null) {
				PlatformADDto specialConfig = ADManagerRefectManager
						.getSepecialConfig(this, relaplat,
								"2");
				if (specialConfig != null) {
					bannerContainer = (ViewGroup) findViewById(R.id.bannerContainer);
					if (relaplat.equalsIgnoreCase("0")) {
						if (specialConfig != null) {
							String ad_AppId = specialConfig.getAdappid();
							String startAd = specialConfig.getAdId();
							TcADRefectManager.bannerAD(this, bannerContainer,
									ad_AppId, startAd);
						}
					} else if (relaplat
							.equalsIgnoreCase("1")) {
						String ad_AppId = specialConfig.getAdappid();
						String startAd = specialConfig.getAdId();
						BDADReflectManager.showBannerAD(this, bannerContainer,
								startAd, ad_AppId, null);
					}
				}
			}
		}
		// 本地保存的腾讯广告id
		SharedPreferences sharedPreferences = getSharedPreferences("txad", 0);
		String bannerId = sharedPreferences.getString("BannerAD", "");
		if (!TextUtils.isEmpty(bannerId)) {
			String ad_AppId = sharedPreferences.getString("GDTAppId", "");
			TcADRefectManager.bannerAD(this, bannerContainer,
					ad_AppId, bannerId);
		}
	}

	public void loading_ing(View loading_ll) {
		// Also stores the animation in loadAnimation, which initWebview later starts on each
		// page's own loading image.
		loadAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
		View loadingImage = loading_ll
				.findViewById(R.id.custom_content_loading_image_content);
		loadingImage.startAnimation(loadAnimation);
		loading_ll.setVisibility(View.VISIBLE);
	}

	public void loading_finish(View loading_ll) {
		// Null-safe so initWebview can call it on every page setup.
		if (loading_ll != null) {
			loading_ll.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化title上的显示控件
	 */
	private void initTitle() {
		// Caches the title bar views and wires back, chat and comment-count clicks to onClick,
		// which tells them apart by identity.
		titleView = (TextView) findViewById(R.id.activity_news_content_title);
		goodBtn = (ImageButton) findViewById(R.id.activity_news_content_good);
		puppyChat = (ImageButton) findViewById(R.id.puppyChat);
		puppyChatDot = (ImageView) findViewById(R.id.puppyChatDot);
		backButton = (Button) findViewById(R.id.activity_news_content_return);
		backButton.setOnClickListener(this);
		puppyChat.setOnClickListener(this);
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		loadAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.loading_anim);
		toCommentDetailActivity = (RelativeLayout) findViewById(R.id.toCommentDetailActivity);
		toCommentDetailActivity.setOnClickListener(this);
		commentCount = (TextView) findViewById(R.id.commentCount);
	}

	private LinearLayout webViewParent;

	/**
	 * 初始化分享View
	 */
	private void initShareView() {
		// shareButton must already be bound, which initMenu does before calling this.
		webViewParent = (LinearLayout) findViewById(R.id.news_content);
		ElementJudgeUtil
				.shareElement(new ElementJudgeUtil.IElementJudgeBack() {

					@Override
					public void success() {
						// The share view is obtained only when the share element check succeeds;
						// it is attached hidden at the bottom of news_content and showShareLayout
						// later slides it in. When no view comes back or the check fails,
						// shareButton is hidden.
						shareView = ShareReflection
								.reflectShareView(NewsContentActivity.this);
						if (null != shareView) {
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							lp.gravity = Gravity.BOTTOM;
							webViewParent.addView(
									(RelativeLayout) shareView, lp);
							((RelativeLayout) shareView)
									.setVisibility(View.GONE);
							shareButton.setOnClickListener(NewsContentActivity.this);
						} else {
							shareButton.setVisibility(View.GONE);
						}
					}

					@Override
					public void faild(int errorCode, String errorMsg) {
						shareButton.setVisibility(View.GONE);
					}
				});

	}

	private void initData() {
		// Reads the start extras; the position defaults to 0 when absent.
		Intent intent = getIntent();
		if (sourceNewsList == null) {
			sourceNewsList = new ArrayList<ReturnNewsDTO>();
		}
		currentIndex = intent.getIntExtra(POSTION, 0);
		if (sourceNewsList == null) {
			sourceNewsList = new ArrayList<ReturnNewsDTO>();
		}
		// Cleared before refilling because onNewIntent calls initData again with a new intent.
		sourceNewsList.clear();
		sourceNewsList
				.addAll((List<ReturnNewsDTO>) intent.getSerializableExtra(ALLNEWS));
		// With a 3-item list and position 5 no article is picked, and the non-note branch below
		// then closes the screen with RESULT_OK.
		if (currentIndex < sourceNewsList.size()) {
			newsContentObj = sourceNewsList.get(currentIndex);
		}
		columnName = intent.getStringExtra(COLUMNNAME);
		fromWhere = intent.getStringExtra(FROMWHERE);
		// From a note only id, URLs and title are kept; getNewsById replaces the list with that
		// single entry.
		if (null != fromWhere && fromWhere.equals(FROM_NOTE)) {
			if (newsContentObj != null) {
				String newId = newsContentObj.getNewsId();
				String detailUrl = newsContentObj.getDetailUrl();
				String shareLink = newsContentObj.getShareUrl();
				String title = newsContentObj.getTitle();
				getNewsById(newId, detailUrl, shareLink, title);
			}
		} else {
			if (newsContentObj != null) {
				if (FROM_HOME_LIST.equals(fromWhere)) {
				}
				// An empty column name leaves the title text as laid out.
				if (!TextUtils.isEmpty(columnName)) {
					titleView.setText(columnName);
				}
				initViewPagerAdapter();
			} else {
				setResult(RESULT_OK);
				cancelWindows();
			}
		}
	}

	private void getNewsById(final String newId, String detailUrl,
			String shareLink, String title) {
		// Builds a fresh entry holding only id, detail URL, share URL, title and, if known, the
		// column name as paper name; the pager then shows this single page at index 0.
		final ReturnNewsDTO returnNews = new ReturnNewsDTO();
		returnNews.setNewsId(newId);
		returnNews.setDetailUrl(detailUrl);
		returnNews.setShareUrl(shareLink);
		returnNews.setTitle(title);
		if (null != columnName) {
			titleView.setText(columnName);
			returnNews.setPaperName(columnName);
		}
		if (null != sourceNewsList) {
			sourceNewsList.clear();
			sourceNewsList.add(returnNews);
		} else {
			sourceNewsList = new ArrayList<ReturnNewsDTO>();
			sourceNewsList.add(returnNews);
		}
		currentIndex = 0;
		initViewPagerAdapter();
	}

	/**
	 * 设置ViewPager的适配器
	 */
	private void initViewPagerAdapter() {
		// The adapter receives this activity as its ILoadProNextPartInfo and YueLoadIdInterfave
		// callbacks, which are loadPart and returnLoadId below.
		viewpagerAdapter = new ContentViewPagerAdapter(this, sourceNewsList);
		viewpagerAdapter.setmNews(sourceNewsList);
		viewpagerAdapter.setViewId(R.layout.newscontent_vp_reflect);
		viewpagerAdapter.setLoadInfo(this);
		viewpagerAdapter
				.setDestoryPart(new NewViewPagerAdapter.ILoadDestoryNextPartInfo() {
					@Override
					public void destroyPart(int position, View view) {
						// Tries the cached tag first and falls back to findViewById, because
						// showNewsContent caches the WebView only once the page has been shown.
						WebView tempWebview = (WebView) view
								.getTag(webviewTag);
						if (tempWebview == null) {
							tempWebview = (WebView) view
									.findViewById(webviewTag);
						}
						tempWebview.setVisibility(View.GONE);
						// Loading an empty document drops the article from a page that leaves the
						// pager.
						tempWebview.loadData("<html><head></head><body></body></html>",
								"text/html", "utf-8");
					}
				});
		newsContentViewPager = (ChildViewPager) findViewById(R.id.newsContentViewPager);
		viewpagerAdapter.setYueLoadIdInterfave(this);
		newsContentViewPager.setAdapter(viewpagerAdapter);
		viewpagerListener = new ViewpagerListener(NewsContentActivity.this,
				sourceNewsList);
		// The listener is set before setCurrentItem so a non-zero start position is reported to
		// onPageSelected.
		newsContentViewPager.setOnPageChangeListener(viewpagerListener);
		newsContentViewPager.setCurrentItem(currentIndex);
		System.out.println("--setCurrentItem currentIndex: " + currentIndex);
	}

	/**
	 * 收藏
	 */
	private void refreshIntentCollectState(boolean invoKe) {
		// Adds the favorite with the article's news state, or removes it; addFavorResult and
		// removeFavorResult then update the save button and flip isClick back.
		if (invoKe) {
			excuteTask(new AddFavoriteTask(this, newsContentObj,
					addFavorResult, newsContentObj.getNewsState()));
		} else {// （取消）删除收藏
			excuteTask(new RemoveFavoriteTask(newsContentObj, removeFavorResult));
		}
	}

	/**
	 * 收藏操作用
	 */
	private IAddResult addFavorResult = new IAddResult() {
		// Shared by success and failure of AddFavoriteTask; both flip isClick back and set the
		// save button from the returned entry's isResult flag.
		@Override
		public void success(Object object) {
			boolean isFavorite = ((ReturnNewsDTO) object).isResult();
			saveBtn.setSelected(isFavorite);
			isClick = !isClick;
			if (isFavorite) {
				saveBtn.setSelected(true);
				tvCollect.setText("取消收藏");
				showToastShort("收藏成功");
			} else {
				saveBtn.setSelected(false);
				tvCollect.setText("收藏文章");
				showToastShort("取消收藏");
			}
		}

		@Override
		public void fail(Object object) {
			isClick = !isClick;
			ReturnNewsDTO mReturnNewsDTO = (ReturnNewsDTO) object;
			boolean isFavorite = mReturnNewsDTO.isResult();
			saveBtn.setSelected(isFavorite);
			if (isFavorite) {
				tvCollect.setText("取消收藏");
				showToastShort("收藏成功");
			} else {
				saveBtn.setSelected(false);
				tvCollect.setText("收藏文章");
				// When the add failed and the entry is not a favorite, the task's error text
				// becomes the toast.
				showToastShort(mReturnNewsDTO.getError());
			}
		}
	};
	/**
	 * 删除收藏操作用
	 */
	private IAddResult removeFavorResult = new IAddResult() {
		// An error text equal to the deleted-article message keeps the button in the favorite
		// state and shows that text; any other success removes the local favorite row for this
		// news and user.
		@Override
		public void success(Object object) {
			isClick = !isClick;
			if (((ReturnNewsDTO) object).getError().equals("文章已删除")) {
				saveBtn.setSelected(true);
				tvCollect.setText("取消收藏");
				showToastShort(((ReturnNewsDTO) object).getError() + "");
			} else {
				saveBtn.setSelected(false);
				tvCollect.setText("收藏文章");
				NewsFavouriteDBHelper.getInstance().delete(
						((ReturnNewsDTO) object).getNewsId(),
						ContextDTO.getUserId(), null);
				showToastShort("取消收藏");
			}

		}

		@Override
		public void fail(Object object) {
			// A failed removal leaves the article shown as a favorite.
			saveBtn.setSelected(true);
			tvCollect.setText("取消收藏");
			showToastShort("取消失败");
			isClick = !isClick;
		}
	};
	/**
	 * Maps a praise query result onto the selected state of goodBtn.
	 */
	private IQueryCallback queryResult = new IQueryCallback() {
		@Override
		public void success(int queryType, boolean queryCount) {
			if (queryCount == true) {// 返回赞的信息
				goodBtn.setSelected(true);
			} else {
				goodBtn.setSelected(false);
			}
		}
	};

	/**
	 * 删除赞操作用
	 */
	private IAddResult removeResult = new IAddResult() {
		// Callbacks for RemovePraiseTask started from the goodBtn click; both close the progress
		// dialog, success clears the praised state and failure keeps it and shows the returned
		// object as text.
		@Override
		public void success(Object object) {
			if (loaddialog != null) {
				loaddialog.dismiss();
			}
			goodBtn.setSelected(false);// 已赞设置为未赞
			showToastShort("取消赞");
		}

		@Override
		public void fail(Object object) {
			if (loaddialog != null) {
				loaddialog.dismiss();
			}
			goodBtn.setSelected(true);
			String mess = String.valueOf(object);
			showToastShort(mess);
		}
	};

	private ProgressDialog progressDialog;
	/**
	 * Resource ids doubling as view-tag keys on each page root: showNewsContent stores each found
	 * child view under its own id so later lookups skip findViewById. On a WebView, webviewTag
	 * holds its page position instead and webviewLoadFailTag holds 1 once content has been
	 * fetched.
	 */
	private int webviewTag = R.id.activity_news_content_webview;
	private int webviewLoadTag = R.id.news_content_loading;
	private int newsContent_contentTag = R.id.news_content_content;
	private int webviewLoadFailTag = R.id.news_content_loading_faild;
	private int refreshCommentTag = R.id.refreshallcomment_ll;
	private int toAllCommentTag = R.id.next_to_comment;

	public void showFontSetting() {
		// The first call only builds the popup through initFontSetting without showing it; later
		// calls show it above the bottom bar, offset by that bar's height.
		if (popSetting != null) {// 点击弹出设置
			int height = sendcommentView.getHeight();// 设置按钮布局高度
			popSetting.showAtLocation(layoutSetting, Gravity.BOTTOM, 0, height);
			popSetting.showAsDropDown(layoutSetting);
		} else {
			initFontSetting();
		}
	}

	/**
	 * 初始化所有的菜单项
	 */
	private void initFontSetting() {
		// Built once and reused. The stored font level picks the highlighted button: 1 small, 2
		// normal, 3 big; any other value leaves none highlighted.
		if (popSetting == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			layoutSetting = inflater.inflate(
					R.layout.activity_news_content_menu_setting, null);
			sizeBigButton = (Button) layoutSetting
					.findViewById(R.id.activity_news_content_menu_setting_size_big);// 大字体
			sizeNormalButton = (Button) layoutSetting
					.findViewById(R.id.activity_news_content_menu_setting_size_normal);// 标准字体
			sizeSmallButton = (Button) layoutSetting
					.findViewById(R.id.activity_news_content_menu_setting_size_small);// 小字体
			saveBtn = (ImageView) layoutSetting
					.findViewById(R.id.activity_news_content_save);// 收藏按钮selector
			layoutBtnSave = (LinearLayout) layoutSetting
					.findViewById(R.id.layoutBtnSave);// 收藏按钮state
			layoutBtnCopy = (LinearLayout) layoutSetting
					.findViewById(R.id.layoutBtnCopy);// 复制按钮state
			layoutBtnAuthor = (LinearLayout) layoutSetting
					.findViewById(R.id.layoutBtnAuthor);// 记者按钮
			tvCollect = (TextView) layoutSetting.findViewById(R.id.tvCollect);// 收藏文字
			layoutBtnForward = (LinearLayout) layoutSetting
					.findViewById(R.id.layoutBtnForward);// 转发按钮state
			if (SetFontHelper.getFont(NewsContentActivity.this) == 2) {
				sizeBigButton.setBackgroundResource(android.R.color.transparent);
				sizeNormalButton.setBackgroundResource(R.drawable.text_click);
				sizeSmallButton
						.setBackgroundResource(android.R.color.transparent);
				sizeBigButton
						.setTextColor(getResources().getColor(R.color.black));
				sizeNormalButton.setTextColor(getResources().getColor(
						R.color.white));
				sizeSmallButton
						.setTextColor(getResources().getColor(R.color.black));
			} else if (SetFontHelper.getFont(NewsContentActivity.this) == 3) {
				sizeBigButton.setBackgroundResource(R.drawable.text_click);
				sizeNormalButton
						.setBackgroundResource(android.R.color.transparent);
				sizeSmallButton
						.setBackgroundResource(android.R.color.transparent);
				sizeNormalButton.setTextColor(getResources().getColor(
						R.color.black));
				sizeBigButton
						.setTextColor(getResources().getColor(R.color.white));
				sizeSmallButton
						.setTextColor(getResources().getColor(R.color.black));

			} else if (SetFontHelper.getFont(NewsContentActivity.this) == 1) {
				sizeBigButton.setBackgroundResource(android.R.color.transparent);
				sizeNormalButton
						.setBackgroundResource(android.R.color.transparent);
				sizeSmallButton.setBackgroundResource(R.drawable.text_click);
				sizeBigButton
						.setTextColor(getResources().getColor(R.color.black));
				sizeSmallButton.setTextColor(getResources().getColor(
						R.color.white));
				sizeNormalButton.setTextColor(getResources().getColor(
						R.color.black));
			}
			getWindowManager().getDefaultDisplay();
			popSetting = new PopupWindow(layoutSetting, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Not focusable, so key events keep going to the activity and onKeyDown can close the
			// popup on back.
			popSetting.setFocusable(false);
			sizeBigButton.setOnClickListener(this);
			sizeNormalButton.setOnClickListener(this);
			sizeSmallButton.setOnClickListener(this);
			layoutBtnSave.setOnClickListener(this);
			layoutBtnCopy.setOnClickListener(this);
			layoutBtnAuthor.setOnClickListener(this);
			layoutBtnForward.setOnClickListener(this);
			// The forward row shows only when a chat platform or one of the two contact components
			// is present.
			if (Components.hasChtaplatform()
					|| Components.hasComponent("ContactFriendComponent")
					|| Components.hasComponent("ContactGroupComponent")) {
				layoutBtnForward.setVisibility(View.VISIBLE);
			} else {
				layoutBtnForward.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 大字体设置
	 * 
	 * @param big
	 * @param normal
	 * @param small
	 */
	private void changeToBig(Button big, Button normal, Button small) {
		// Level 3 is mapped to WebSettings.TextSize.NORMAL by setWebViewTextSize, the largest of
		// the three sizes used here.
		SetFontHelper.setFont(NewsContentActivity.this, 3);
		big.setBackgroundResource(R.drawable.text_click);
		normal.setBackgroundResource(android.R.color.transparent);
		small.setBackgroundResource(android.R.color.transparent);
		normal.setTextColor(getResources().getColor(R.color.black));
		big.setTextColor(getResources().getColor(R.color.white));
		small.setTextColor(getResources().getColor(R.color.black));
		setWebViewTextSize();
	}

	/**
	 * 正常字体设置
	 * 
	 * @param big
	 * @param normal
	 * @param small
	 */
	private void changeToNormal(Button big, Button normal, Button small) {
		// Level 2 is mapped to TextSize.SMALLER by setWebViewTextSize.
		SetFontHelper.setFont(NewsContentActivity.this, 2);
		big.setBackgroundResource(android.R.color.transparent);
		normal.setBackgroundResource(R.drawable.text_click);
		small.setBackgroundResource(android.R.color.transparent);
		big.setTextColor(getResources().getColor(R.color.black));
		normal.setTextColor(getResources().getColor(R.color.white));
		small.setTextColor(getResources().getColor(R.color.black));
		setWebViewTextSize();
	}

	/**
	 * 小字体设置
	 * 
	 * @param big
	 * @param normal
	 * @param small
	 */
	private void changeToSmall(Button big, Button normal, Button small) {
		// Level 1 is mapped to TextSize.SMALLEST by setWebViewTextSize.
		SetFontHelper.setFont(NewsContentActivity.this, 1);
		big.setBackgroundResource(android.R.color.transparent);
		normal.setBackgroundResource(android.R.color.transparent);
		small.setBackgroundResource(R.drawable.text_click);
		big.setTextColor(getResources().getColor(R.color.black));
		small.setTextColor(getResources().getColor(R.color.white));
		normal.setTextColor(getResources().getColor(R.color.black));
		setWebViewTextSize();
	}

	/**
	 * The bottom bar is shown again first because opening the comment screen hid it. Branch order
	 * matters: FROMCOMMENT with result 200 is tested before the later FROMCOMMENT branch, which
	 * then acts only on result 100.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (sendcommentView != null) {
			sendcommentView.setVisibility(View.VISIBLE);
		}

		// Marks the login flag and reloads favorite state for the current article.
		if (requestCode == 1005 && resultCode == 2000) {// 登录返回
			loginFromNewsContent = 1;
			initState(currentIndex);
		} else if (requestCode == 2 && resultCode == 100) {// 回复主题色
			ReturnCommentDTO currentReturnCommentDTO = (ReturnCommentDTO) data
					.getSerializableExtra("currentReturnCommentDTO");
			if (currentReturnCommentDTO != null) {
				addMainComment(currentIndex, currentReturnCommentDTO);
			}
			sendcommentView.setVisibility(View.VISIBLE);
		} else if (requestCode == FROMCOMMENT && resultCode == 200) {// 评论主题色
			String content = data.getStringExtra("commentContent");
			if (menuComment != null) {
				if (!TextUtils.isEmpty(content)) {
					// A draft returned from the comment screen goes back into the box with smiley
					// codes replaced by SmileyParser.
					menuComment.setText(SmileyParser.getInstance().replace(
							content));
				} else {
					menuComment.setText("");
				}
				sendcommentView.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == FROMREPLY) {// 条目回复
			if (resultCode == 100) {
				ReturnCommentDTO currentReturnCommentDTO = (ReturnCommentDTO) data
						.getSerializableExtra("currentReturnCommentDTO");
				// A childpostion of -1 means the reply targets the main comment of that group, as
				// setInfoToReplyComment checks.
				int groupPosition = data.getIntExtra("groupPositioin", -1);
				int childpostion = data.getIntExtra("childpostion", -1);
				addReplyComment(currentIndex, currentReturnCommentDTO,
						groupPosition, childpostion);
			}
		} else if (requestCode == FROMCOMMENT) {// 评论条目
			if (resultCode == 100) {
				ReturnCommentDTO currentReturnCommentDTO = (ReturnCommentDTO) data
						.getSerializableExtra("currentReturnCommentDTO");
				if (currentReturnCommentDTO != null) {
					addMainComment(currentIndex, currentReturnCommentDTO);
				}
				sendcommentView.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == NEWSCOMMENTLISTACT) {// 更多评论
			// The comment list screen returns its full list and total count, which replace what
			// the current page shows.
			List<ReturnCommentDTO> newsInfoDTOs = (List<ReturnCommentDTO>) data
					.getSerializableExtra("commentlist");
			int count = data.getIntExtra("count", 0);
			if (newsInfoDTOs != null) {
				updataCommentListAndCommentCount(count, newsInfoDTOs);
			}

		}

	}

	/**
	 * Reloads the current article and its favorite flag, then, for a logged-in user without a
	 * NewsCacheDb record for this article, asks the server for the collect state once.
	 */
	private void initState(int position) {
		// Reads currentIndex rather than position; the callbacks below compare the two so results
		// for a page the user has swiped away from are dropped.
		if (null != sourceNewsList && sourceNewsList.size() > currentIndex) {
			newsContentObj = sourceNewsList.get(currentIndex);
			initFavState();
		}
		if (ILoginService.getIntance().isUserLogin()) {
			boolean select = NewsCacheDb.getInstance().select(
					ContextDTO.getCurrentUserId(),
					newsContentObj.getNewsId());
			if (!select) {
				excuteTask(new GetCollectTask(this, newsContentObj,
						new IAddResult() {

							@Override
							public void success(Object object) {
								// Only a ReturnNewsDTO result is applied; its current-user flag
								// sets the button and label.
								if (object.getClass().getName()
										.equals("com.jh.news.news.model.ReturnNewsDTO")) {
									ReturnNewsDTO dto = (ReturnNewsDTO) object;
									if (currentIndex == position) {
										saveBtn.setSelected(dto
												.isCurrentUserFavStatus());
										tvCollect
												.setText(dto
														.isCurrentUserFavStatus() ? "取消收藏"
														: "收藏文章");
										// Both outcomes record the article in NewsCacheDb, so the
										// server check runs at most once per user and article.
										NewsCacheDb.getInstance().inserta(
												newsContentObj.getNewsId(),
												ContextDTO.getCurrentUserId());
									}
								}

							}

							@Override
							public void fail(Object object) {
								if (currentIndex == position) {
									saveBtn.setSelected(false);
									tvCollect.setText("收藏文章");
									NewsCacheDb.getInstance().inserta(
											newsContentObj.getNewsId(),
											ContextDTO.getCurrentUserId());
								}
							}
						}));
			}

		}
	}

	private void initFavState() {
		// Applies the Boolean from InitFavoriteTask to the save button and label; failures change
		// nothing, and logged-out users skip the check.
		if (ILoginService.getIntance().isUserLogin()) {
			excuteTask(new InitFavoriteTask(this, newsContentObj,
					new IAddResult() {
						@Override
						public void success(Object object) {
							boolean isFavorite = (Boolean) object;
							if (isFavorite) {
								saveBtn.setSelected(true);
								tvCollect.setText("取消收藏");
							} else {
								saveBtn.setSelected(false);
								tvCollect.setText("收藏文章");
							}

						}

						@Override
						public void fail(Object object) {
						}
					}));
		}
	}

	private void initPraiseState(final WebView webView) {
		// The stored state is pushed into the page script on the UI thread, which WebView.loadUrl
		// needs; 1 and 2 pass through and any other value becomes 0. It is also kept in
		// praiseAndStepState.
		try {
			excuteTask(new InitPraiseTask(this, newsContentObj.getNewsId(),
					new IAddResult() {
						@Override
						public void success(Object object) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									int state = (Integer) object;
									praiseAndStepState = state;
									if (state == 1) {
										webView.loadUrl("javascript:InitPraisesAndStepNew(1)");
									} else if (state == 2) {
										webView.loadUrl("javascript:InitPraisesAndStepNew(2)");
									} else {
										webView.loadUrl("javascript:InitPraisesAndStepNew(0)");
									}

								}
							});
						}

						@Override
						public void fail(Object object) {
						}
					}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	int downY = 0, downX = 0;

	public void dissmissShareDialog(ProgressDialog loaddialog) {
		if (!TextUtils.isEmpty(shareImageUrl)
				&& shareImageUrl.startsWith("http://")) {
			if (loadImgStatus == 1 && loadShortUrlStatus == 1 && loaddialog != null
					&& loaddialog.isShowing()) {
				loaddialog.dismiss();
				loadImgStatus = 0;
				loadShortUrlStatus = 0;
			}
		} else {
			if (loadShortUrlStatus == 1 && loaddialog != null
					&& loaddialog.isShowing()) {
				loaddialog.dismiss();
				loadImgStatus = 0;
				loadShortUrlStatus = 0;
			}
		}
	}

	/**
	 * 初始化底部menu及相应事件（控制显示分享按钮）
	 */
	public void initMenu() {
		// Runs each time showNewsContent sets up a page; the bar starts visible but not clickable
		// until loadResultDeal renders content.
		sendcommentView = (LinearLayout) findViewById(R.id.sendcommentView);
		sendcommentView.setVisibility(View.VISIBLE);
		menuComment = (EditText) findViewById(R.id.activity_news_content_menu_comment);
		shareButton = (ImageButton) findViewById(R.id.activity_news_content_menu_publish);
		menuSetting = (ImageButton) findViewById(R.id.activity_news_content_menu_setting);
		initShareView();
		menuComment.setOnClickListener(this);
		// A touch-down on the comment box closes the font popup; returning false lets the click
		// still reach onClick.
		menuComment.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (popSetting != null && popSetting.isShowing()) {
						popSetting.dismiss();
						menuSetting.setSelected(false);
					}
				}
				return false;
			}
		});
		// Consuming long presses keeps the box from starting text selection or paste.
		menuComment.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		shareButton.setOnClickListener(this);
		menuSetting.setOnClickListener(this);
		sendcommentView.setClickable(false);
		initFontSetting();
	}

	private void showMenu() {
		// Restores the bottom bar and closes the share panel and font popup.
		if (sendcommentView != null) {
			sendcommentView.setVisibility(View.VISIBLE);
		}
		if (shareView != null
				&& ((RelativeLayout) shareView)
						.getVisibility() == View.VISIBLE) {
			hideShareLayout();
		}
		if (popSetting != null && popSetting.isShowing()) {
			popSetting.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// The menu key is consumed here; its toggle logic lives in dispatchKeyEvent. Back closes
		// the font popup first, then the share panel, and only with neither open leaves through
		// cancelWindows.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popSetting != null && popSetting.isShowing()) {
				popSetting.dismiss();
				menuSetting.setSelected(false);
				return true;
			} else if (shareView != null
					&& ((RelativeLayout) shareView)
							.getVisibility() == View.VISIBLE) {
				hideShareLayout();
				return true;
			}
			setResult(RESULT_OK);
			cancelWindows();
		}
		return super.onKeyDown(keyCode, msg);
	}

	// 控制平板底部底部工具条的显示和隐藏
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Volume keys are answered with false without calling super, so no view here handles them.
		// The menu key toggles the bottom bar on key up: a hidden bar comes back through showMenu,
		// a shown one is hidden along with the popup and share panel.
		int keyCode = event.getKeyCode();
		boolean keyStatus = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			return keyStatus;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return keyStatus;
		case KeyEvent.KEYCODE_MENU:
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (null != sendcommentView && !sendcommentView.isShown()) {
					showMenu();
					return keyStatus;
				} else {
					if (popSetting != null && popSetting.isShowing()) {
						popSetting.dismiss();
					}
					if (shareView != null
							&& ((RelativeLayout) shareView)
									.getVisibility() == View.VISIBLE) {
						hideShareLayout();
					}
					if (sendcommentView != null) {
						sendcommentView.setVisibility(View.GONE);
					}
				}

			}
			return keyStatus;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 跳转到新闻详情
	 * 
	 * @param context
	 * @param allNews
	 *            新闻数据
	 * @param position
	 *            在viewpager的位置
	 * @param columnName
	 *            新闻分类名称
	 * @param fromWhere
	 *            新闻来源
	 * @param requestCode
	 */
	public static void startNewsContentActivity(Object context,
			List<ReturnNewsDTO> allNews, int position, String columnName,
			String fromWhere, Integer requestCode) {
		// Delegates with clearTop set to true.
		startNewsContentActivity(context, allNews, position, columnName, fromWhere,
				requestCode, true);
	}

	public static void startNewsContentActivity(Object context,
			List<ReturnNewsDTO> allNews, int position, String columnName,
			String fromWhere, Integer requestCode, boolean clearTop) {
		isLoaded = true;
		// ServiceUtils may open the entry in its own browser screen and return true; only
		// otherwise is this activity started. The context may be an Activity or a BaseFragment,
		// and a null requestCode starts without expecting a result.
		boolean isChrome = ServiceUtils.gotoInternalChromeClient(context, allNews, position);
		if(!isChrome){
			Intent intent = new Intent();
			intent.putExtra(NewsContentActivity.ALLNEWS, (Serializable) allNews);
			intent.putExtra(NewsContentActivity.POSTION, position);
			intent.putExtra(NewsContentActivity.COLUMNNAME, columnName);
			intent.putExtra(NewsContentActivity.FROMWHERE, fromWhere);
			intent.putExtra("requestCode", requestCode);
			if (context instanceof android.content.Context) {
				intent.setClass((android.app.Activity) context,
						NewsContentActivity.class);
				if (requestCode == null) {
					((android.app.Activity) context)
							.startActivity(intent);
				} else {
					((android.app.Activity) context).startActivityForResult(
							intent, requestCode);
				}
			} else if (context instanceof BaseFragment) {
				intent.setClass(((BaseFragment) context).getActivity(),
						NewsContentActivity.class);
				if (requestCode == null) {
					((BaseFragment) context).startActivity(intent);
				} else {
					((BaseFragment) context).startActivityForResult(intent,
							requestCode);
				}
			}
		}
	}

	/**
	 * 跳转到指定的新闻详情页面
	 * 
	 * @param context
	 * @param allNews
	 *            新闻数据
	 * @param position
	 *            在viewpager的位置
	 * @param columnName
	 *            新闻分类名称
	 * @param fromWhere
	 *            新闻来源
	 * @param requestCode
	 * @param cls
	 */
	public static void startNewsContentActivitywithClass(Object context,
			List<ReturnNewsDTO> allNews, int position, String columnName,
			String fromWhere, Integer requestCode, Class cls) {
		startNewsContentActivitywithClass(context, allNews, position, columnName,
				fromWhere, requestCode, cls, true);
	}

	public static void startNewsContentActivitywithClass(Object context,
			List<ReturnNewsDTO> allNews, int position, String columnName,
			String fromWhere, Integer requestCode, Class cls, boolean clearTop) {
		// Like startNewsContentActivity but targets cls through an intent whose action is the
		// class name, limited to this app's package, and adds the current theme index. In the
		// BaseFragment branch no class is set, so the action and package decide the target.
		boolean isChrome = ServiceUtils.gotoInternalChromeClient(context, allNews, position);
		if(!isChrome){
			isLoaded = true;
			Intent intent = new Intent(cls.getName());
			intent.setPackage(AppSystem.getInstance().getContext().getPackageName());
			intent.putExtra(NewsContentActivity.ALLNEWS, (Serializable) allNews);
			intent.putExtra(NewsContentActivity.POSTION, position);
			intent.putExtra(NewsContentActivity.COLUMNNAME, columnName);
			intent.putExtra(NewsContentActivity.FROMWHERE, fromWhere);
			intent.putExtra("requestCode", requestCode);
			intent.putExtra("theme",
					CommonUtils.getThemeIndex(AppSystem.getInstance().getContext()));
			if (context instanceof android.content.Context) {
				intent.setClass((android.app.Activity) context, cls);
				if (requestCode == null) {
					((android.app.Activity) context)
							.startActivity(intent);
				} else {
					((android.app.Activity) context).startActivityForResult(
							intent, requestCode);
				}
			} else if (context instanceof BaseFragment) {
				if (requestCode == null) {
					((BaseFragment) context).startActivity(intent);
				} else {
					((BaseFragment) context).startActivityForResult(intent,
							requestCode);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While resumed, pushed news arrives through this callback; one NewsPushDialog is reused
		// and only its message is updated when another push comes. Its right button pauses page
		// media and opens the pushed article.
		NewsApplication.getInstance().setNewsDialogImpl(
				new ToastNewsDialogImpl() {
					@Override
					public void receivedNews(final AppMessage newNews) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (newsdialog == null) {
									newsdialog = new NewsPushDialog(
											NewsContentActivity.this, newNews
													.getTitle(), true);
								}
								newsdialog
										.setLeftButtonOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												newsdialog.dismiss();
											}
										});
								newsdialog
										.setRightButtonOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												stopVoice();
												newsdialog.dismiss();
												NewsApplication.getInstance()
														.immediatelyView(
																NewsContentActivity.this,
																newNews);
											}

										});
								if (newsdialog.isShowing()) {
									newsdialog.setMessage(newNews.getTitle());
								} else {
									newsdialog.setMessage(newNews.getTitle());
									newsdialog.show();
								}
							}
						});
					}
				});
		// isPaused belongs to the base activity; the page-enter event is recorded here and the
		// matching exit in onPause.
		isPaused = false;
		DataCollectManager
				.collectDataEntrancePager("0x0005");
		System.out.println("----newscontentactivity onresume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses media in the current page and unregisters the push callback set in onResume.
		stopVoice();
		NewsApplication.getInstance().setNewsDialogImpl(null);
		DataCollectManager.collectDataExitPager("0x0005");
	}

	@Override
	protected void onRestart() {
		// Closes the font popup before the activity becomes visible again.
		if (popSetting != null && popSetting.isShowing()) {
			popSetting.dismiss();
		}
		super.onRestart();
	}

	@Override
	protected void onStop() {
		// popSetting is null when the menu was never built; the catch absorbs that case.
		try {
			popSetting.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	private void showShareLayout() {
		// The cancel button is rewired on every call. A hidden panel is shown after the bottom bar
		// and popup are closed, sliding up from its own height; a visible panel is hidden without
		// animation.
		cancleButton cancleButtonClick = new cancleButton() {
			@Override
			public void click() {
				hideShareLayout();
			}
		};
		ShareReflection.executeSetGridViewAndSetCancleButton(shareView,
				cancleButtonClick);
		if (((RelativeLayout) shareView)
				.getVisibility() == View.INVISIBLE
				|| ((RelativeLayout) shareView)
						.getVisibility() == View.GONE) {
			if (sendcommentView.isShown()) {
				sendcommentView.setVisibility(View.GONE);
			}
			if (popSetting != null && popSetting.isShowing()) {
				popSetting.dismiss();
			}
			((RelativeLayout) shareView)
					.setVisibility(View.VISIBLE);
			TranslateAnimation translateAnimation = new TranslateAnimation(
					0,
					0,
					((RelativeLayout) shareView)
							.getHeight(), 0);
			translateAnimation.setDuration(500);
			((RelativeLayout) shareView)
					.startAnimation(translateAnimation);
		} else {
			((RelativeLayout) shareView)
					.setVisibility(View.GONE);
		}
	}

	private void hideShareLayout() {
		// Slides the panel down and restores the bar through showMenu; showMenu's own
		// hideShareLayout call is skipped because the panel is already GONE, so the two do not
		// loop.
		if (((RelativeLayout) shareView)
				.getVisibility() == View.VISIBLE) {
			((RelativeLayout) shareView)
					.setVisibility(View.GONE);
			TranslateAnimation translateAnimation = new TranslateAnimation(
					0,
					0,
					0,
					((RelativeLayout) shareView)
							.getHeight());
			translateAnimation.setDuration(500);
			((RelativeLayout) shareView)
					.startAnimation(translateAnimation);
			showMenu();
		}
	}

	/**
	 * 设置新闻详情（控制显示：新闻内容详细etc. 新闻不存在或则无内容时显示刷新页面 ）
	 * 
	 * @param currentPageView
	 *            当前viewpager中其中已存在的一个界面
	 * @param returnNewsDTO
	 *            真实的基本数据
	 * @param position
	 *            在viewpager的位置
	 * @param cacheEnable
	 *            是否显示加载中视图
	 */
	private void showNewsContent(final View currentPageView,
			final ReturnNewsDTO returnNewsDTO, int position,
			boolean cacheEnable) {
		if (null != currentPageView) {
			// Each child view is looked up once per page and cached in a tag on the page root, so
			// later calls on the same page reuse it.
			VideoEnabledWebView tempWebview = (VideoEnabledWebView) currentPageView
					.getTag(webviewTag);
			if (tempWebview == null) {
				tempWebview = (VideoEnabledWebView) currentPageView
						.findViewById(webviewTag);
				currentPageView.setTag(webviewTag, tempWebview);
			}
			tempWebview.setVisibility(View.GONE);
			RelativeLayout contenRelativelayout = (RelativeLayout) currentPageView
					.getTag(newsContent_contentTag);
			if (contenRelativelayout == null) {
				contenRelativelayout = (RelativeLayout) currentPageView
						.findViewById(newsContent_contentTag);
				currentPageView.setTag(newsContent_contentTag,
						contenRelativelayout);
			}
			LinearLayout loadLayout = (LinearLayout) currentPageView
					.getTag(webviewLoadTag);
			if (loadLayout == null) {
				loadLayout = (LinearLayout) currentPageView
						.findViewById(webviewLoadTag);
				currentPageView.setTag(webviewLoadTag, loadLayout);
			}
			LinearLayout failLayout = (LinearLayout) currentPageView
					.getTag(webviewLoadFailTag);
			if (failLayout == null) {
				failLayout = (LinearLayout) currentPageView
						.findViewById(webviewLoadFailTag);
				currentPageView.setTag(webviewLoadFailTag, failLayout);
			}
			View nextTocommentButton = (View) currentPageView
					.getTag(toAllCommentTag);
			if (nextTocommentButton == null) {
				nextTocommentButton = currentPageView
						.findViewById(toAllCommentTag);
				currentPageView.setTag(toAllCommentTag, nextTocommentButton);
			}
			LinearLayout refreshCommentLayout = (LinearLayout) currentPageView
					.getTag(refreshCommentTag);
			if (refreshCommentLayout == null) {
				refreshCommentLayout = (LinearLayout) currentPageView
						.findViewById(refreshCommentTag);
				currentPageView.setTag(refreshCommentTag, refreshCommentLayout);
			}
			RelativeLayout adsViewForIndieApp = (RelativeLayout) currentPageView
					.getTag(advertismentTag);
			// The ad view is made once per page through reflection and attached to its adsview
			// container; when reflection yields nothing a detached RelativeLayout keeps the
			// setVisibility call below valid.
			if (adsViewForIndieApp == null) {
				adsViewForIndieApp = AdvertisementReflection
						.newInstanceAdsViewForIndieApp(adsViewForIndieApp,
								mContext);
				if (adsViewForIndieApp != null) {
					LinearLayout layout = (LinearLayout) currentPageView
							.findViewById(R.id.adsview);
					layout.addView(adsViewForIndieApp);
					currentPageView.setTag(advertismentTag, adsViewForIndieApp);
					adsViewForIndieApp.setVisibility(View.GONE);
				}
			}
			if (adsViewForIndieApp == null) {
				adsViewForIndieApp = new RelativeLayout(this);
			}
			// Failure view, all-comments entry, refresh row and ad start hidden; loadResultDeal,
			// getComments, initCommentData and showAdvertise reveal them as data arrives.
			failLayout.setVisibility(View.GONE);
			nextTocommentButton.setVisibility(View.GONE);
			refreshCommentLayout.setVisibility(View.GONE);
			adsViewForIndieApp.setVisibility(View.GONE);
			TextView strreport = (TextView) currentPageView
					.findViewById(R.id.report);
			strreport.setOnClickListener(this);
			// The plain tag carries the page position for reportNews, and the R.id.report tag
			// points to the view itself so onClick can recognise report taps.
			strreport.setTag(position);
			strreport.setTag(R.id.report, strreport);

			// initMenu runs after the page is set up, each time a page is shown.
			initWebview(currentPageView, position, returnNewsDTO, cacheEnable);
			initMenu();
		}
	}

	private void initWebview(final View currentPageView,
			final int position, final ReturnNewsDTO newsDTO, boolean cacheEnable) {
		// The failure view keeps the page position as its tag and retries through showNewsContent
		// with the loading view on.
		loading_finish(loadingview);
		((View) currentPageView
				.getTag(webviewLoadFailTag)).setTag(position);
		((View) currentPageView
				.getTag(webviewLoadFailTag))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showNewsContent(
								currentPageView,
								newsDTO,
								(Integer) v.getTag(),
								true);
					}
				});
		ImageView imageView = (ImageView) currentPageView
				.findViewById(R.id.news_content_loading_image);
		// Starts the shared loading animation on this page's own image.
		imageView.startAnimation(loadAnimation);
		if (cacheEnable) {
			((View) currentPageView
					.getTag(webviewLoadTag))
					.setVisibility(View.VISIBLE);
		}

		final VideoEnabledWebView tempWebview = (VideoEnabledWebView) currentPageView
				.getTag(webviewTag);
		tempWebview.setHorizontalScrollBarEnabled(false);
		tempWebview.setBackgroundColor(Color.parseColor("#ffffff"));
		// The WebView's own webviewTag holds its page position, while the page root's webviewTag
		// holds the WebView; onProgressChanged and onPageFinished read the position back to find
		// the page.
		tempWebview.setTag(webviewTag, position);
		WebSettings webSettings = tempWebview.getSettings();
		webSettings.setLoadWithOverviewMode(true);// 将图片调整到适合webview的大小
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		String userAgent = webSettings.getUserAgentString();
		String deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		// The user agent gains the app id, versions read from appId.xml in assets, the device id,
		// fixed payment flags and the network type, e.g.
		// "...,appid=A,versionCode=V,...,tag=jhwebview,from=android,deviceid=D,...,networkType=N".
		userAgent += ",appid="
				+ AppSystem.getInstance().getAppId()
				+ ",versionCode="
				+ AppSystem.getInstance()
						.readXMLFromAssets("appId.xml", "versioncode")
				+ ",versionwebview="
				+ AppSystem.getInstance()
						.readXMLFromAssets("appId.xml", "versionwebview")
				+ ",tag=jhwebview,from=android,deviceid=" + deviceId
				+ ",haveAliPaySDK=1,haveJdPaySDK=1,haveWeixinPaySDK=1"
				+ ",networkType="
				+ NetUtils.GetNetworkType(NewsContentActivity.this);
		webSettings.setUserAgentString(userAgent);
		if (tempWebview != null) {
			final int status = newsDTO.getStatus();
			// Status 1 uses the default cache policy; every other status, including 4, which
			// loadResultDeal sets once an article is read, prefers the cache over the network.
			if (status == 4) {
				webSettings
						.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
			} else if (status == 1) {
				webSettings
						.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
			} else {
				webSettings
						.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			// Text size is applied only for the first page set up.
			if (isFirstInitWebview) {
				setWebViewTextSize();
				isFirstInitWebview = false;
			}
			webSettings.setJavaScriptEnabled(true);
			// Page scripts reach native code through these names: imagelistenerv1, playVideo, tag,
			// tw, Init, phone and contact.
			tempWebview
					.addJavascriptInterface(
							new JavascriptInterface(
									mContext),
							"imagelistenerv1");
			tempWebview.addJavascriptInterface(new JavascriptInterfaceVideo(),
					"playVideo");
			tempWebview.addJavascriptInterface(new JavascriptInterfaceTag(),
					"tag");
			tempWebview.addJavascriptInterface(new JavascriptInterfacePraisesAndStep(), "tw");
			tempWebview.addJavascriptInterface(new JavacriptInterfaceInitpraise(), "Init");
			tempWebview.addJavascriptInterface(new JavacriptInterfacePhone(), "phone");
			tempWebview.addJavascriptInterface(new JavacriptInterfaceContact(), "contact");
			// nonVideoLayout is this page's normal content and videoLayout the activity-level
			// container that takes a fullscreen video.
			final View customeView = currentPageView
					.findViewById(R.id.nonVideoLayout);
			final ViewGroup videoViewContainer = (ViewGroup) findViewById(R.id.videoLayout);
			View loadingView = getLayoutInflater().inflate(
					R.layout.view_loading_video, null);
			videoEnabledWebChromeClient = new VideoEnabledWebChromeClient(
					customeView, videoViewContainer, loadingView, tempWebview) {

				@Override
				public void onProgressChanged(WebView webview, int progress) {
					super.onProgressChanged(webview, progress);
					try {
						// Any reported progress of at least 1 hides this page's loading view,
						// found through the position stored on the WebView.
						if (progress >= 1) {
							Integer position = (Integer) webview
									.getTag(webviewTag);
							View currentview = viewpagerAdapter
									.getView(position);
							if (null != currentview) {
								View loadingview = ((View) currentview
										.getTag(webviewLoadTag));
								loadingview.setVisibility(View.GONE);
							}
						}
						super.onProgressChanged(webview, progress);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				@SuppressLint("NewApi")
				public boolean onJsAlert(WebView view, String url,
						String message, JsResult result) {
					boolean isRet = true;
					// An alert whose text contains "操作异常" is confirmed at once without showing a
					// dialog; other alerts go to the base client.
					if (message != null && message.contains("操作异常")) {
						result.confirm();
						return true;
					}

					isRet = super.onJsAlert(view, url, message, result);
					return isRet;
				}

			};
			videoEnabledWebChromeClient
					.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
						@SuppressLint("NewApi")
						@TargetApi(Build.VERSION_CODES.HONEYCOMB)
						@Override
						public void toggledFullscreen(boolean fullscreen) {
							// Fullscreen unlocks orientation, hides the article layout, turns the
							// container black, keeps the screen on and dims system bars from API
							// 14; leaving fullscreen reverses each step and locks portrait again.
							if (fullscreen) {
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
								customeView.setVisibility(View.GONE);
								videoViewContainer
										.setBackgroundResource(R.color.black);
								WindowManager.LayoutParams attrs = getWindow()
										.getAttributes();
								attrs.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
								attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
								getWindow().setAttributes(attrs);
								if (Build.VERSION.SDK_INT >= 14) {
									getWindow()
											.getDecorView()
											.setSystemUiVisibility(
													View.SYSTEM_UI_FLAG_LOW_PROFILE);
								}
							} else {
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
								customeView.setVisibility(View.VISIBLE);
								videoViewContainer
										.setBackgroundResource(R.color.white);
								WindowManager.LayoutParams attrs = getWindow()
										.getAttributes();
								attrs.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
								attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
								getWindow().setAttributes(attrs);
								if (Build.VERSION.SDK_INT >= 14) {
									getWindow()
											.getDecorView()
											.setSystemUiVisibility(
													View.STATUS_BAR_VISIBLE);
								}
							}
						}
					});
			tempWebview.setWebChromeClient(videoEnabledWebChromeClient);
			JHWebViewClientImpl webViewClient = new JHWebViewClientImpl() {

				// Per-client flag, so the ad and long-press setup in onPageFinished runs once per
				// initWebview call, not for later loads such as the blank page used on destroy.
				boolean repeatLoad = false;

				@Override
				public boolean shouldOverrideUrlLoading(final WebView view,
						String url) {
					// Always returns true, so the article WebView never navigates itself and each
					// tapped link is routed here.
					view.getSettings().setJavaScriptEnabled(true);
					// Links to the fixed mobile path open in the JHWeb component when present;
					// otherwise a toast says the component is missing.
					if (url.contains("btp.newsportal.example/Mobile/")) {
						if (Components.hasJHWeb()) {// 有JHWeb组件时直接跳转到jhwebview
							JHWebViewData jhWebViewData = new JHWebViewData(url, "");
							JHWebReflection.startJHWebview(NewsContentActivity.this,jhWebViewData);
						}else {
							BaseToastV.getInstance(AppSystem.getInstance()
									.getContext())
									.showToastShort("没有集成相关组件");
						}
						
					} else if (url.contains("linkmall=1")
							|| url.contains("jhWebView=1")) {
						String targetUrl;
						// Appends query parameters with "&", so the link must already carry a
						// query; e.g. "...?id=7&linkmall=1" becomes
						// "...?id=7&linkmall=1&type=tuwen&user=U&SrcType=35&SrcTagId=A" for user U
						// and app id A, with user left empty when logged out.
						if (ILoginService.getIntance().isUserLogin()) {
							targetUrl = url
									+ "&type=tuwen"
									+ "&user="
									+ ContextDTO.getUserId()
									+ "&SrcType="
									+ "35"
									+ "&SrcTagId="
									+ AppSystem.getInstance()
											.getAppId();
						} else {
							targetUrl = url
									+ "&type=tuwen"
									+ "&user="
									+ "&SrcType="
									+ "35"
									+ "&SrcTagId="
									+ AppSystem.getInstance()
											.getAppId();
						}
						JHWebViewData jhWebViewData = new JHWebViewData(targetUrl, "");
						JHWebReflection.startJHWebview(NewsContentActivity.this,jhWebViewData);
					} else if (url
							.startsWith("jhoabrowser://setMoreButtonShowOrHidden")) {
						// 显示或者隐藏右上角按钮
					} else if (url.startsWith("jhoabrowser")) {
						// 跳转聊天列表
						return WebToChat.gotoContact(url, NewsContentActivity.this,sourceNewsList.get(currentIndex).getNewsId());
					} else if (url.toLowerCase().startsWith("tel:")) {
						// 电话
						return true;
					} else {
						// Any other link is recorded against the current article and opened in
						// InternalChromeClient under the column name.
						DataCollectManager.collectData(
								"0x0005",
								"0x0021",
								sourceNewsList.get(currentIndex)
										.getNewsId());
						CusTomTable table = new CusTomTable();
						table.setHrefUrl(url);
						table.setName(columnName);
						InternalChromeClient.startHtmlActivity(
								NewsContentActivity.this, table);
					}
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					view.getSettings().setJavaScriptEnabled(true);
					super.onPageFinished(view, url);
					// currentview can be null when the adapter no longer holds the page.
					if (!repeatLoad) {
						repeatLoad = true;
						Integer position = (Integer) view.getTag(webviewTag);
						View currentview = viewpagerAdapter.getView(position);
						if (null != currentview) {
							final WebView tempWebview = (WebView) currentview
									.getTag(webviewTag);
							// The plain tag is the HTML string loadResultDeal stored; ads are
							// shown only for non-empty content that is not the exact
							// deleted-article document.
							String content = (String) tempWebview.getTag();
							if (content != null && !content.equals("")
									&& !content.equalsIgnoreCase("<html>\n"
											+ " <head></head>\n"
											+ " <body>\n" + "  文章已删除 \n"
											+ " </body>\n" + "</html>")) {
								showAdvertise(currentview, position);
							}

						}
						// Consumes long presses so the WebView's own selection menu does not
						// appear.
						view.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								return true;
							}
						});
					}
				}

				// On a load error the page switches from the loading view to the failure view,
				// whose click retries.
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					((View) currentPageView
							.getTag(webviewLoadTag))
							.setVisibility(View.GONE);
					((View) currentPageView
							.getTag(webviewLoadFailTag))
							.setVisibility(View.VISIBLE);
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				};

				/**
				 * 证书错误时取消加载并提示
				 */
				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					// Cancels the load instead of proceeding and asks the user to check phone time
					// and proxy settings.
					handler.cancel();
					showToast("请求不合法，请检查手机安全设置，如系统时间、代理等");
				}
			};
			tempWebview.setJHWebViewClient(webViewClient);
		}
		// Content is fetched only after the clients are attached.
		getWebviewContent(position, newsDTO, tempWebview);
	}

	private void getWebviewContent(final int position, final ReturnNewsDTO newsDTO,
			final WebView webview) {
		// Each WebView has at most one pending content task: the previous one, stored under
		// advertismentTag on the WebView, is removed from excutor before the new one is stored and
		// queued. A failed fetch changes nothing, so the page keeps its loading state.
		GetWebviewContentTask task = new GetWebviewContentTask(this, newsDTO,
				fromWhere, new IAddResult() {

					@Override
					public void success(Object object) {
						if (isLoaded) {
							isLoaded = false;
						}
						// The HTML is kept in htmlContent and rendered; webviewLoadFailTag set to
						// 1 on the WebView tells setCurrentPagerData that the fetch finished.
						htmlContent = (String) object;
						loadResultDeal(position, newsDTO, htmlContent);
						webview.setTag(webviewLoadFailTag, 1);

					}

					@Override
					public void fail(Object object) {

					}
				});
		GetWebviewContentTask temp = (GetWebviewContentTask) webview
				.getTag(advertismentTag);
		if (temp != null) {
			excutor.removeTask(temp);
		}
		webview.setTag(advertismentTag, task);
		excutor.executeTaskIfNotExist(task);
	}

	private String htmlContent;

	/**
	 * 访问新闻内容结束后，处理显示结果
	 * 
	 * @param position
	 *            在viewpager的位置
	 * @param newsDTO
	 *            新闻数据
	 * @param content
	 *            新闻详情内容
	 */
	private void loadResultDeal(
			final int position, final ReturnNewsDTO newsDTO, String content) {
		// Keeps the last rendered HTML in content; the Jsoup parse is used only for the
		// deleted-article comparison.
		this.content = content;
		View currentview = viewpagerAdapter.getView(position);
		if (currentview != null) {
			WebView tempWebview = (WebView) currentview
					.getTag(webviewTag);
			tempWebview.setVisibility(View.VISIBLE);
			View newsContentRelative = (View) currentview
					.getTag(newsContent_contentTag);
			View refressRelative = (View) currentview
					.getTag(webviewLoadFailTag);
			View loadingRelative = (View) currentview
					.getTag(webviewLoadTag);
			// Empty content switches the page to the failure view and hides the bottom bar.
			if (null != content && !"".equals(content)) {
				Document doc = null;
				doc = Jsoup.parse(content);
				String allcontent = doc.toString();
				String url = newsDTO.getDetailUrl();
				// The base URL is the detail URL plus arguments from getNewsContentHtmlArgs, so
				// relative links and resources in the HTML resolve against the article's address.
				String refreshcomments = ReturnNewsDTO
						.getNewsContentHtmlArgs(url);

				// Only entries opened from favorites are checked against the deleted-article
				// document. On the current page that opens showDeletedDialog; on a neighbour page
				// the notice is written into its WebView.
				if (NewsContentActivity.FROM_FAV.equalsIgnoreCase(fromWhere)
						&& allcontent != null
						&& allcontent
								.equalsIgnoreCase("<html>\n <head></head>\n"
										+ " <body>\n  文章已删除 \n </body>\n"
										+ "</html>")) {
					if (currentIndex == position) {
						showDeletedDialog(newsDTO, position);
					} else {
						try {
							tempWebview.loadData(
									URLEncoder.encode("文章已删除", "utf-8"),
									"text/html; charset=UTF-8", "utf-8");
							newsContentRelative.setVisibility(View.VISIBLE);
							loadingRelative.setVisibility(View.GONE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else {
					newsContentRelative.setVisibility(View.VISIBLE);
					loadingRelative.setVisibility(View.GONE);
					tempWebview.loadDataWithBaseURL(url + refreshcomments,
							content, "text/html", "utf-8", "");
					// Comments and recommended reading are queried once the article body is
					// loading.
					getComments(newsDTO, position);
					showRecommendRead(newsDTO, currentview);
					sendcommentView.setVisibility(View.VISIBLE);
					sendcommentView.setClickable(true);
					// Only the current page is marked read (status 4) in both databases; preloaded
					// neighbours are marked in setCurrentPagerData once selected.
					if (position == currentIndex) {
						if (newsDTO.getStatus() != 4) {
							newsDTO.setStatus(4);
							NewsPraiseStepDBHelper
									.getInstance()
									.updateNewsHasRead(
											newsDTO.getNewsId());
							PartListDBHelper.getInstance().updateNews(newsDTO);
						}
					}
				}
			} else {
				newsContentRelative.setVisibility(View.GONE);
				refressRelative.setVisibility(View.VISIBLE);
				sendcommentView.setVisibility(View.GONE);
				loadingRelative.setVisibility(View.GONE);
			}

			// Stored as the WebView's plain tag for onPageFinished, the share button and
			// setCurrentPagerData.
			tempWebview.setTag(content);
		}
	}

	/**
	 * 新闻举报
	 * 
	 * @param returnNewsDTO
	 */
	public void reportNews(ReturnNewsDTO returnNewsDTO) {
		// Needs network; logged-in users go to the report screen with id and title, others to the
		// login screen.
		if (checkNewWork(true)) {
			if (ILoginService.getIntance().isUserLogin()) {
				Intent intent = new Intent(NewsContentActivity.this,
						NewsReportActivity.class);
				intent.putExtra("NewsID", returnNewsDTO.getNewsId());
				intent.putExtra("NewsTitle", returnNewsDTO.getTitle());
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(NewsContentActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		} else {
			BaseToastV.getInstance(getApplicationContext()).showToastShort(
					"请检查网络");
		}
	}

	private void setWebViewTextSize() {
		// Acts only on the current page, so setCurrentPagerData applies it again after each swipe.
		// Levels map as 2 to SMALLER, 1 to SMALLEST and anything else, including 3, to NORMAL.
		View currentview = viewpagerAdapter.getView(currentIndex);
		if (currentview != null) {
			WebView webview = (WebView) currentview
					.findViewById(R.id.activity_news_content_webview);
			if (SetFontHelper.getFont((Activity) mContext) == 2) {
				webview.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
			} else if (SetFontHelper.getFont((Activity) mContext) == 1) {
				webview.getSettings()
						.setTextSize(WebSettings.TextSize.SMALLEST);
			} else {
				webview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			}

			View scrollmessageView = currentview
					.findViewById(R.id.scrollView1);
			// Scrolls the page's scroll view to near its top after the size change.
			scrollmessageView.scrollTo(10, 10);
		}
	}

	/**
	 * 查询评论并显示
	 * 
	 * @param returnNewsDTO
	 * @param position
	 */
	private void getComments(final ReturnNewsDTO returnNewsDTO, final int position) {
		// Disables the refresh label while a query for 20 comments runs; the callback shows the
		// comments or turns the row into a retry button.
		final View view = viewpagerAdapter.getView(position);
		final TextView refreshComment = (TextView) view
				.findViewById(R.id.refreshallcomment);
		refreshComment.setText("加载中...");
		refreshComment.setEnabled(false);
		returnNewsDTO.queryRefreshNewsCommentList(this, 20, new Runnable() {

			@Override
			public void run() {
				if (null != viewpagerAdapter
						&& null != sourceNewsList
						&& null != view) {

					LinearLayout linearLayout = (LinearLayout) view
							.findViewById(R.id.refreshallcomment_ll);
					linearLayout.setVisibility(View.GONE);
					// A successful result fills the comment list only while currentIndex is inside
					// the adapter's range.
					if (null != sourceNewsList
							&& returnNewsDTO
									.getReturnCommentsDTO()
									.isResult()) {
						linearLayout.setVisibility(View.GONE);
						if (newsContentViewPager != null
								&& viewpagerAdapter != null
								&& currentIndex < viewpagerAdapter.getCount()) {
							initCommentData(position);
						}
					} else {
						refreshComment.setEnabled(true);
						refreshComment.setText("点击刷新评论");
						linearLayout.setVisibility(View.VISIBLE);
						linearLayout.requestFocus();
						// The retry reruns this method for the same article and page, refusing
						// without network.
						linearLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!NetworkUtils
										.isNetworkAvailable(NewsContentActivity.this)) {
									showToastShort("网络连接失败，请检查网络");
								} else {
									getComments(returnNewsDTO, position);
								}
							}
						});
					}
				}
			}
		});
	}

	private void initCommentData(int position) {
		// No comments hides the entry to all comments. Otherwise the count is shown for the
		// current page only, group clicks are consumed so groups cannot collapse, every group is
		// expanded, and the list height is fixed through a posted message so all rows show inside
		// the page's scroll view.
		View currentview = viewpagerAdapter.getView(position);
		if (currentview != null) {
			View next_to_commentView = currentview
					.findViewById(R.id.next_to_comment);
			ReturnNewsDTO newsContentObj = sourceNewsList.get(position);
			if (newsContentObj.getReturnCommentsDTO()
					.getNewsInfoDTOs().size() == 0) {
				next_to_commentView.setVisibility(View.GONE);
			} else {
				next_to_commentView.setVisibility(View.VISIBLE);
				if (position == currentIndex) {
					int count = newsContentObj.getReturnCommentsDTO()
							.getCommentCount();
					commentCount.setText(String.valueOf(count));
				}
				CustomExListview actualListView = (CustomExListview) currentview
						.findViewById(R.id.elv_detail_news_comment);
				actualListView.setCacheColorHint(0);
				actualListView.setDivider(null);
				actualListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						return true;
					}
				});
				List<ReturnCommentDTO> commentlist = newsContentObj
						.getReturnCommentsDTO().getNewsInfoDTOs();
				actualListView.setAdapter(new CommentAndReplyListAdapter(this,
						commentlist, sourceNewsList.get(position).getNewsId(),
						actualListView, 1));
				if (null != commentlist && !commentlist.isEmpty()) {
					for (int i = 0; i < commentlist.size(); i++) {
						actualListView.expandGroup(i);
					}
				}
				handler.sendMessage(handler.obtainMessage(SET_EXLV_HEIGHT,
						actualListView));
			}
		}
	}

	public void initCommentDataElse(int position) {
		View currentview = viewpagerAdapter.getView(position);
		if (currentview != null) {
			// Shows the all-comments entry on the given page without touching the list.
			currentview.findViewById(R.id.next_to_comment).setVisibility(View.VISIBLE);
		}
	}

	protected void setShareContentImgUrl(String shareContent) {
		// Text of elements with class "content" becomes shareMessage when non-empty; the first img
		// with a non-empty data-src becomes shareImageUrl. With no img tags the previous
		// shareImageUrl stays, and with images lacking data-src it ends as the last, empty,
		// attribute value.
		if (null != shareContent) {
			Document doc_html = Jsoup.parse(shareContent);
			String content = doc_html.getElementsByClass("content").text();
			if (!TextUtils.isEmpty(content)) {
				shareMessage = content;
			}
			Elements pageImages = doc_html.getElementsByTag("img");
			if (pageImages == null || pageImages.size() == 0) {
				return;
			}
			for (Element pageImage : pageImages) {
				shareImageUrl = pageImage.attr("data-src");// 图片URL
				if (!TextUtils.isEmpty(shareImageUrl)) {
					break;
				}
			}
		}
	}

	/**
	 * Created on the first showAdvertise call and registered with AdsContentPageCallBackManager;
	 * onDestroy unregisters it.
	 */
	private IAdsContentPageCallBack callBack = null;

	/**
	 * Hash of a fixed string used as a tag key: on a page root it holds the ad view, on a WebView
	 * the pending GetWebviewContentTask.
	 */
	private int advertismentTag = "R.id.adsview".hashCode();
	/**
	 * Page index of the last pending handlerPager message, which onPageSelected cancels before
	 * scheduling a new one.
	 */
	private int lastPagerId = 0;

	private void showAdvertise(View currentview, int pagerId) {
		// Does nothing without the ad module. Otherwise wires show, click and data callbacks on
		// the page's ad view and asks it to watch whether it is on screen; pagerId is passed
		// through so callbacks find their page again.
		if (AdvertisementReflection.hasAdvertisement() == false) {
			return;
		}
		if (currentview == null) {
			return;
		}
		final RelativeLayout advertiseView = (RelativeLayout) currentview
				.getTag(advertismentTag);
		((View) currentview
				.getTag(newsContent_contentTag))
				.setVisibility(View.VISIBLE);
		if (null != advertiseView) {
			AdvertiseShow advertiseShow = new AdvertiseShow() {
				@Override
				public void advertiseShowing(RelativeLayout adView,
						int position) {
					try {
						// The show callback can arrive after the activity finishes; it then does
						// nothing.
						if (isFinishing()) {
							return;
						}
						View currView = viewpagerAdapter.getView(position);
						((View) currView
								.getTag(newsContent_contentTag))
								.setVisibility(View.VISIBLE);
						adView.setVisibility(View.VISIBLE);
						adView.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
						listenAdsInscreenForShowGold(adView, position);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			AdvertisementReflection.executeSetAdvertiseShow(advertiseView,
					advertiseShow, pagerId);
		}
		if (null != advertiseView) {
			AdvertiseClick advertiseClick = new AdvertiseClick() {

				@Override
				public void advertiseOnClick(AdvertiseResponseDTO adInfo, int adstype) {
					// The click is recorded and forwarded through getAuthorIdInfoToClick, which
					// uses newsContentObj, the article of the current page.
					DataCollectManager.collectData(
							"0x0005",
							"0x0008",
							adInfo != null ? adInfo.getADId() : null);
					getAuthorIdInfoToClick(newsContentObj.getNewsId(), advertiseView, adInfo, adstype);
				}
			};
			AdvertisementReflection.executeSetAdvertiseClick(advertiseView,
					advertiseClick);
			// 广告回调(广告返回的数据)
			if (callBack == null) {
				callBack = new IAdsContentPageCallBack() {

					@Override
					public void loadAdsSuccess(
							List<AdvertiseResponseDTO> responseObj,
							int otherObj) {
						// otherObj is the page index the ads were requested for; the data fills
						// that page's ad view when the page still exists.
						View currtview = viewpagerAdapter.getView(otherObj);
						if (null != currtview) {
							RelativeLayout advertiseView = (RelativeLayout) currtview
									.getTag(advertismentTag);
							if (null != advertiseView) {
								AdvertisementReflection
										.executeFillDataByContentPage(
												advertiseView,
												responseObj);
							}
						}
					}

					@Override
					public void loadAdsFailed(String errorMsg) {
					}
				};
				AdsContentPageCallBackManager.getInstance()
						.setCurrentActivity(callBack);
			}
			if (null != advertiseView) {
				AdvertisementReflection
						.executeListenAdsInscreen(advertiseView, pagerId);
			}
		}
	}

	/**
	 * 监听广告在屏幕内,显示金币弹框
	 * 
	 * @param adView
	 * @param position
	 */
	public void listenAdsInscreenForShowGold(final View adView, final int position) {
		try {
			// An ad already visible above the bottom bar is reported at once. Otherwise a pre-draw
			// listener checks its screen position each frame and removes itself once the ad is
			// within the screen width and above the bar; e.g. with a 1920-pixel display and a
			// 120-pixel bar the top must be at y ≤ 1800.
			boolean isView = ViewUtils.isViewInScreen(adView,
					menuComment.getHeight());
			if (isView) {
				getAuthorIdInfoToBrowse(position, (RelativeLayout) adView);
				showGoldDialog(position);
			} else {
				final ViewTreeObserver observer = adView.getViewTreeObserver();
				observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						int[] location = new int[2];
						adView.getLocationOnScreen(location);
						int x = location[0]; // 获取组件当前位置的横坐标
						int y = location[1]; // 获取组件当前位置的纵坐标
						int dispayWidth = ViewUtils.getScreenWidth(adView
								.getContext());
						int dispayHeight = adView.getContext().getResources()
								.getDisplayMetrics().heightPixels;
						if (x >= 0 && x < dispayWidth
								&& y <= dispayHeight - menuComment.getHeight()) {
							showGoldDialog(position);
							getAuthorIdInfoToBrowse(position,
									(RelativeLayout) adView);
							observer.removeOnPreDrawListener(this);
						}
						// Returning true lets each frame draw.
						return true;
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showGoldDialog(final int position) {
		// The gold dialog shows once across screens, guarded by the static flag in
		// SlidiTemType_ListFragment, only for logged-out users on the current page, 4 seconds
		// later.
		if (GoldReflection.hasGold()) {
			if (!ILoginService.getIntance().isUserLogin()
					&& position == currentIndex
					&& SlidiTemType_ListFragment.hasShowHeyDialog == false) {
				SlidiTemType_ListFragment.hasShowHeyDialog = true;
				try {
					handler.postDelayed(new Runnable() {
						public void run() {
							try {
								showHeyDialog();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, 4000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取记者id
	 * 
	 * @param newsId
	 * @param advertiseView
	 * @param adInfo
	 * @param adstype
	 */
	public void getAuthorIdInfoToClick(final String newsId, final RelativeLayout advertiseView,
			final AdvertiseResponseDTO adInfo, final int adstype) {
		// Without network the click is forwarded at once; with network the writer lookup runs
		// first and the click is forwarded after it either way.
		if (!NetStatus.hasNet(this)) {
			AdvertisementReflection.executeClickAdvertise(advertiseView,
					adInfo, adstype);
		} else {
			excuteTask(new GetWriterInfoTask(this, newsId, null) {

				@Override
				public void fail(String errorMessage) {
					super.fail(errorMessage);
					AdvertisementReflection.executeClickAdvertise(advertiseView,
							adInfo, adstype);
				}

				@Override
				public void success() {
					super.success();
					// The author id is set only when one is returned; the ad click is forwarded
					// either way, as on failure and with no network.
					if (super.getAuthorId() != null) {
						AdvertisementReflection.executeSetAuthorId(advertiseView,
								super.getAuthorId());
					}
					AdvertisementReflection.executeClickAdvertise(advertiseView,
							adInfo, adstype);
				}
			});
		}

	}

	/**
	 * 获取记者id
	 * 
	 * @param position
	 * @param advertiseView
	 */
	private void getAuthorIdInfoToBrowse(final int position, final RelativeLayout advertiseView) {
		// Same flow for a browse report: the author id, when found, is passed to
		// showAdvertiseDetails.
		if (!NetStatus.hasNet(this)) {
			showAdvertiseDetails(position, advertiseView, null);
		} else {
			excuteTask(new GetWriterInfoTask(this, sourceNewsList.get(position)
					.getNewsId(), null) {

				@Override
				public void fail(String errorMessage) {
					super.fail(errorMessage);
					showAdvertiseDetails(position, advertiseView, null);
				}

				@Override
				public void success() {
					super.success();
					showAdvertiseDetails(position, advertiseView,
							super.getAuthorId());
				}
			});
		}
	}

	/**
	 * 广告上传数据
	 * 
	 * @param position
	 * @param advertiseView
	 * @param AuthorId
	 */
	private void showAdvertiseDetails(final int position, final RelativeLayout advertiseView,
			final String AuthorId) {
		// Only the current page reports a browse, with the fixed value 2 and the author id when
		// one was found.
		if (position == currentIndex) {
			if (AuthorId != null) {
				AdvertisementReflection.executeSetAuthorId(advertiseView,
						AuthorId);
			}
			AdvertisementReflection.executeBrowseAdvertise(advertiseView,
					2);
		}
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public int getMenuCommentHeight() {
		// Valid only after initMenu has bound menuComment.
		return menuComment.getHeight();
	}

	public ContentViewPagerAdapter getViewPagerAdapter() {
		return viewpagerAdapter;
	}

	public ReturnNewsDTO getNewsContentObj() {
		return newsContentObj;
	}

	private ProgressDialog getEmployeeInfoDialog;

	public void showEmployeeInfoDialog() {
		// Created once and reused; dismissEmployeeInfoDialog expects this to have run first.
		if (getEmployeeInfoDialog == null) {
			getEmployeeInfoDialog = new ProgressDialog(
					NewsContentActivity.this);
			getEmployeeInfoDialog.setMessage("操作中...");
		}
		getEmployeeInfoDialog.show();
	}

	public void dismissEmployeeInfoDialog() {
		getEmployeeInfoDialog.dismiss();
	}

	@Override
	public void onClick(View v) {

		// 设置按钮对应事件
		final TextView strreport = (TextView) v.getTag(R.id.report);
		if (v == backButton) {
			// 关闭NewsContentActivity返回主界面
			cancelWindows();
		} else if (v == layoutBtnSave) {
			// Save toggles the favorite: not selected adds, selected removes. Both need network
			// and a login, and isClick blocks a second request until the first answers.
			DataCollectManager.collectData("0x0005",
					"0x0012", sourceNewsList.get(
							currentIndex).getNewsId());
			// "取消收藏""收藏文章"
			if (!NetworkUtils.isNetworkAvailable(NewsContentActivity.this)) {
				showToastShort("网络连接失败，请检查网络");
			} else if (!saveBtn.isSelected()) {
				NewsApplication.getUser();
				if (User.isLogined()) {
					if (isClick) {
						isClick = !isClick;
						refreshIntentCollectState(true);// 添加到收藏
					}
				} else {
					showToastShort(getString(R.string.please_login_first));
					User.login(NewsContentActivity.this);
				}
			} else {
				NewsApplication.getUser();
				if (User.isLogined()) {
					if (isClick) {
						isClick = !isClick;
						refreshIntentCollectState(false);
					}
				} else {
					showToastShort(getString(R.string.please_login_first));
					User.login(NewsContentActivity.this);
				}
			}
		} else if (v == goodBtn) {
			if (!NetworkUtils.isNetworkAvailable(NewsContentActivity.this)) {
				showToastShort("网络连接失败，请检查网络");
			} else {
				if (loaddialog == null) {
					loaddialog = new ProgressDialog(NewsContentActivity.this);
					loaddialog.setMessage("操作中...");
				}
				loaddialog.show();
				// goodBtn carries the page position as its tag; only removal of an existing praise
				// is handled here.
				int position = (Integer) v.getTag();
				if (goodBtn.isSelected()) { // 已赞取消赞
					excuteTask(new RemovePraiseTask(
							sourceNewsList.get(position), removeResult));
				}
			}
		} else if (v == menuSetting) {
			if (popSetting != null && popSetting.isShowing()) {
				popSetting.dismiss();
				menuSetting.setSelected(false);
			} else {
				// Opening the popup also asks for the author of the current article; IsSuccess
				// true shows the author row and stores OrgId and UserId for the author button, and
				// setCurrentPagerData clears them on each swipe.
				showFontSetting();
				menuSetting.setSelected(true);
				if (null != sourceNewsList && sourceNewsList.size() > 0) {
					String newsId = sourceNewsList.get(currentIndex).getNewsId();
					if (!TextUtils.isEmpty(newsId)) {
						excuteTask(new GetAuthorInfosTask(mContext, newsId,
								new IAddResult() {
									@Override
									public void success(Object object) {
										try {
											JSONObject resultJson = new JSONObject(String.valueOf(object));
											boolean isSuccess = resultJson.getBoolean("IsSuccess");
											if (!isSuccess) {
												layoutBtnAuthor.setVisibility(View.GONE);
											} else {
												layoutBtnAuthor.setVisibility(View.VISIBLE);
												JSONObject dataJson = resultJson.getJSONObject("Data");
												orgId = dataJson.getString("OrgId");
												userId = dataJson.getString("UserId");

											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									@Override
									public void fail(Object object) {
										layoutBtnAuthor.setVisibility(View.GONE);
									}
								}));
					}
				}
			}
		} else if (v == shareButton) {
			// Builds share content from the current page: page text and first image from the
			// stored HTML, the title stripped of HTML and cut to 30 characters, the summary cut to
			// 140.
			showShareLayout();
			View view = viewpagerAdapter.getView(currentIndex);
			String shareContent = "";
			if (view != null) {
				WebView webView = (WebView) view
						.getTag(webviewTag);
				if (webView != null) {
					shareContent = (String) webView.getTag();
				}
			}
			setShareContentImgUrl(shareContent);
			boolean checkSupport = ShareReflection
					.executeCheckSupportShare(shareView);
			if (!checkSupport) {
				showToastShort(getString(R.string.no_share_app));
			} else {
				shareUrl = newsContentObj
						.getShareUrl();
				ShareReflectionNormal.setSquareShareUrl(shareView, shareUrl);
				shareView.setGetShortUrlContent(new IshareView.IShareShortUrlContent() {
					@Override
					public String getShareShortUrlContent(String shortUrl,
							String imageUrl,
							String Title,
							String messageSub,
							String message, String platName,
							int shareMediaPlatform) {
						DataCollectManager.collectData(
								"0x0005",
								DataCollectManager.getShareAppCollectCode(shareView.getShareAppPackName()),
								sourceNewsList.get(currentIndex)
										.getNewsId());
						return ShareReflection
								.getShareContentStrByShareIdForNews(shortUrl,
										Title, messageSub, message,
										platName,
										shareMediaPlatform);
					}
				});
				String title = Html
						.fromHtml(
								newsContentObj
										.getTitle())
						.toString();
				if (TextUtils.isEmpty(title)) {
					title = getString(R.string.platform);
				} else {
					// A 45-character title keeps its first 30 characters; an empty title becomes
					// the platform name.
					if (title.length() > 30) {
						title = title.substring(0, 30);
					}
				}

				String messageSub = newsContentObj
						.getContent();
				if (!TextUtils.isEmpty(messageSub)) {
					if (messageSub.length() > 140) {
						messageSub = messageSub.substring(0, 140);
					}
				} else {
					messageSub = "";
				}
				String message = "";
				if (!TextUtils.isEmpty(shareMessage)) {
					message = shareMessage;
				} else {
					message = title;
				}
				String imageUrl = null;
				if (!TextUtils.isEmpty(shareImageUrl)) {
					imageUrl = shareImageUrl;
					if (imageUrl.toLowerCase().equals("null")) {
						imageUrl = "";
					}
				}
				String platName = getString(R.string.platform);
				String webUrl;
				// The short URL is used only when the entry's result flag is set and it is
				// non-empty; either URL gets "&source=share" appended.
				if (newsContentObj.isResult()
						&& !TextUtils.isEmpty(newsContentObj
								.getShortUrl())) {
					webUrl = newsContentObj
							.getShortUrl();
				} else {
					webUrl = shareUrl;
				}
				HashMap<Integer, String> map = ShareReflection
						.executeGetShareContentForNews(webUrl
								+ "&source=share", title, messageSub, message,
								platName);
				if (TextUtils.isEmpty(imageUrl)) {
					if (null != sourceNewsList
							&& !sourceNewsList.isEmpty()) {
						ReturnNewsDTO currentNews = sourceNewsList
								.get(currentIndex);
						imageUrl = currentNews.getNewsPhoto();
					}
				}
				if (!(TextUtils.isEmpty(imageUrl) || "null".equals(imageUrl))
						&& imageUrl.startsWith("http://")) {
				} else {
					SharedPreferences shareIconPrefs = getSharedPreferences(
							"shareappicon", MODE_PRIVATE);
					imageUrl = shareIconPrefs.getString("shareappicon", "");
				}
				if (imageUrl != null
						&& imageUrl.toLowerCase().equals("null")) {
					imageUrl = "";
				}

				ShareReflection
						.executeSetShareContentMap(shareView,
								webUrl + "&source=share", title,
								map, imageUrl, message, platName,
								3, 3);
				if (popSetting != null && popSetting.isShowing()) {
					popSetting.dismiss();
					menuSetting.setSelected(false);
				}
			}
		} else if (v == menuComment) {
			DataCollectManager.collectData("0x0005",
					"0x0013", sourceNewsList.get(
							currentIndex).getNewsId());
			if (checkNewWork(false)) {
				if (popSetting != null && popSetting.isShowing()) {
					popSetting.dismiss();
					menuSetting.setSelected(false);
				}
				// Opens the comment screen with the current text as draft; the all-zero parent id
				// marks a comment on the whole article. The box is cleared and the bar hidden
				// until onActivityResult restores it.
				PostCommentDTO postCommentDTO = new PostCommentDTO();
				ReturnNewsDTO currentNews = sourceNewsList.get(currentIndex);
				postCommentDTO.setNewId(currentNews.getNewsId());
				postCommentDTO.setToUserId(ContextDTO.getUserId());
				postCommentDTO
						.setParentId("00000000-0000-0000-0000-000000000000");// 该评论为全文主体评论
				NewsCommentActivity.startActivityWithNameFromComment(
						NewsContentActivity.this, postCommentDTO,
						menuComment.getText().toString());
				menuComment.setText("");
				sendcommentView.setVisibility(View.GONE);
			} else {
				showToast("网络连接失败，请检查网络");
			}

		} else if (v == sizeBigButton) {
			DataCollectManager.collectData("0x0005",
					"0x0026", sourceNewsList.get(
							currentIndex).getNewsId());
			changeToBig(sizeBigButton, sizeNormalButton, sizeSmallButton);
		} else if (v == sizeNormalButton) {
			DataCollectManager.collectData("0x0005",
					"0x0026", sourceNewsList.get(
							currentIndex).getNewsId());
			changeToNormal(sizeBigButton, sizeNormalButton, sizeSmallButton);
		} else if (v == sizeSmallButton) {
			DataCollectManager.collectData("0x0005",
					"0x0026", sourceNewsList.get(
							currentIndex).getNewsId());
			changeToSmall(sizeBigButton, sizeNormalButton, sizeSmallButton);
		} else if (v == strreport) {
			// The data event uses currentIndex, while the report uses the position stored on the
			// tapped view.
			DataCollectManager.collectData("0x0005",
					"0x0028", sourceNewsList
							.get(currentIndex).getNewsId());
			reportNews(sourceNewsList.get((Integer) strreport.getTag()));
		} else if (v == toCommentDetailActivity) {
			ReturnNewsDTO returnNewsDTO = sourceNewsList.get(currentIndex);
			// A count text of "0" or no current entry shows a toast instead of opening the list.
			if(!"0".equals(commentCount.getText())&&(returnNewsDTO!=null)){
				NewsCommentListActivity.startActivityWithNameForResult(
						NewsContentActivity.this, returnNewsDTO,
						NEWSCOMMENTLISTACT);
			}else{
				BaseToastV.getInstance(getApplicationContext()).showToastShort(
						"亲~暂无评论哦!");
			}
		} else if (v == layoutBtnCopy) {
			DataCollectManager.collectData("0x0005",
					"0x0027", sourceNewsList
							.get(currentIndex).getNewsId());
			if (mClipboardManager == null) {
				mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			}
			// Copies the article's share URL to the clipboard.
			mClipboardManager.setText(sourceNewsList.get(currentIndex)
					.getShareUrl());
			BaseToastV.getInstance(getApplicationContext())
					.showToastShort("复制成功");
		} else if (v == layoutBtnAuthor) {
			DataCollectManager.collectData("0x0005",
					"0x0029", sourceNewsList
							.get(currentIndex).getNewsId());
			// Opens the writer screen with the ids fetched when the popup opened, leaving out
			// empty ones.
			if (checkNewWork(true)) {
				Intent intent = new Intent(NewsContentActivity.this,
						NewsWriterActivity.class);
				if (!TextUtils.isEmpty(userId)) {
					intent.putExtra("NewsWriterID", userId);
				}
				if (!TextUtils.isEmpty(orgId)) {
					intent.putExtra("NewsOrgID", orgId);
				}
				startActivity(intent);
			}
		} else if (v == puppyChat) {
			// Clears the unread dot and opens the chat list for the current article.
			puppyChatDot.setVisibility(View.GONE);
			ContactReflection.startActvity(getApplicationContext(),
					sourceNewsList.get(currentIndex).getNewsId(), "好友热聊",
					true);
		} else if (v == layoutBtnForward) {
			// Forwarding prefers the short URL, cuts the message to 140 characters and asks
			// ShareReflection for a short URL; success stores it on the article and opens the
			// share-to-others screen, failure shows a toast, and both close the dialog.
			if (null == loadingdialog) {
				loadingdialog = new ProgressDialog(NewsContentActivity.this);
				loadingdialog.setMessage("操作中...");
			}
			loadingdialog.show();
			if (!TextUtils.isEmpty(newsContentObj.getShortUrl())) {
				shareWebPageUrl = newsContentObj.getShortUrl();
			} else {
				shareWebPageUrl = newsContentObj.getShareUrl();
			}
			String platName = getString(R.string.platform);
			final String title = newsContentObj.getTitle();
			String message = newsContentObj.getContent();
			if (!TextUtils.isEmpty(message)) {
				if (message.length() > 140) {
					message = message.substring(0, 140);
				}
			} else {
				message = "";
			}
			final HashMap<Integer, String> map = ShareReflection
					.executeGetShareContentForNews(shareWebPageUrl
							+ "&source=share", title, message, title, platName);
			ShareReflection
					.getShareShortUrl(
							shareWebPageUrl,
							3,
							newsContentObj.getShortUrl(),
							new GetShareShortUrlBack() {

								@Override
								public void getShortUrlSuccess(
										final String shortUrl) {
									newsContentObj
											.setShortUrl(shortUrl);
									String sharecontent = ShareReflection
											.getShareContentStrByShareIdForNews(
													shortUrl,
													title,
													map.get(2004),
													title,
													getString(R.string.platform),
													2003);
									ShareActivityDialog
											.startShareToothersActivity(sharecontent);
									if (loadingdialog != null
											&& loadingdialog.isShowing()) {
										loadingdialog.dismiss();
									}
								}

								@Override
								public void getShortUrlFail() {
									if (loadingdialog != null
											&& loadingdialog.isShowing()) {
										loadingdialog.dismiss();
									}
									BaseToastV.getInstance(
											NewsContentActivity.this)
											.showToastShort("分享失败");
								}
							},map.get(2003));

		}
	}

	@Override
	protected void onDestroy() {
		// Blanks every page's WebView and drops the list, pager and HTML before super.onDestroy;
		// the ad callback is unregistered so it no longer points to this activity.
		if (imglist != null) {
			imglist.clear();
		}
		if (viewpagerAdapter != null) {
			for (int i = 0; i < viewpagerAdapter.getCount(); i++) {
				View tempview = viewpagerAdapter.getView(i);
				if (null != tempview) {
					WebView tempWebview = (WebView) tempview
							.findViewById(R.id.activity_news_content_webview);
					if (null != tempWebview) {
						tempWebview.loadData(
								"<html><head></head><body></body></html>",
								"text/html", "utf-8");
					}
				}
			}
		}
		if (null != sourceNewsList && !sourceNewsList.isEmpty()) {
			sourceNewsList.clear();
			sourceNewsList = null;
		}
		if (newsContentViewPager != null) {
			newsContentViewPager.removeAllViews();
			newsContentViewPager = null;
		}

		if (!TextUtils.isEmpty(htmlContent)) {
			htmlContent = null;
		}
		AdsContentPageCallBackManager.getInstance().setCurrentActivity(null);
		
		super.onDestroy();
		// A garbage collection and finalization are requested after teardown, and when isExit0 is
		// true the process exits.
		Runtime.getRuntime().gc();
        System.runFinalization();
		if (isExit0) {
			System.exit(0);
		}

	}

	/**
	 * 返回上个页面，分为两钟返回PlugStartActivity和启动上个Activity
	 */
	public void cancelWindows() {
		// When the task holds only this activity, or no task info comes back, the app's start
		// activity is opened with CLEAR_TOP so leaving does not exit the app; e.g. an article
		// opened alone returns to the start page.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(2);
		if (runningTaskInfos == null
				|| runningTaskInfos.get(0).numActivities <= 1) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this,
					StartpagePlug_in.getInstance().getStartActivity());
			startActivity(intent);
		}
		finish();
		overridePendingTransition(0, R.anim.activity_exit);
	}

	/**
	 * 生成进入内容页的intent
	 * 
	 * @param context
	 * @param bizId
	 *            新闻id
	 * @param partName
	 *            栏目名称
	 * @param fromWhere
	 *            新闻的进入点
	 * @param title
	 *            文章标题
	 * @param partid
	 *            栏目编码
	 * @return 进入内容页的intent
	 */
	public static Intent getIntent(Context context, String bizId, String partName, String fromWhere, String title,
			String partid) {
		// Wraps a single entry with id, part name and title into the same extras the start helpers
		// write, at position 0; partid is not stored.
		Intent intent = new Intent();
		ReturnNewsDTO newsContentObj = new ReturnNewsDTO();
		newsContentObj.setNewsId(bizId);
		newsContentObj.setPartName(partName);
		newsContentObj.setTitle(title);
		// 设置新闻详情显示数据
		List<ReturnNewsDTO> list = new ArrayList<ReturnNewsDTO>();
		list.add(newsContentObj);
		intent.putExtra(NewsContentActivity.ALLNEWS, (Serializable) list);
		intent.putExtra(NewsContentActivity.POSTION, 0);
		intent.putExtra(NewsContentActivity.COLUMNNAME, partName);
		intent.putExtra(NewsContentActivity.FROMWHERE, fromWhere);
		intent.setClass(context, NewsContentActivity.class);
		return intent;
	}

	/**
	 * 生成进入内容页的intent，同时添加新闻url和detailUrl
	 * 
	 * @param context
	 * @param bizId
	 *            新闻id
	 * @param partName
	 *            栏目名称
	 * @param fromWhere
	 *            新闻的进入点
	 * @param title
	 *            文章标题
	 * @param partid
	 *            栏目编码
	 * @param detailUrl
	 *            调用新闻内容的url
	 * @param shareUrl
	 *            别人访问该新闻的url
	 * @return 进入内容页的intent
	 */
	public static Intent getIntentDetail(Context context, String bizId, String partName, String fromWhere,
			String title, String partid, String detailUrl, String shareUrl) {
		return getIntentDetailToVideo(context, bizId, partName, fromWhere, title, partid, detailUrl, shareUrl, false);

	}

	public static Intent getIntentDetailToVideo(Context context, String bizId, String partName, String fromWhere,
			String title, String partid, String detailUrl, String shareUrl, boolean video) {
		// ServiceUtils may supply its own intent for the detail URL; only when it returns null is
		// an intent built here, targeting NewsContentActivity_forVideo when video is true.
		Intent i = ServiceUtils.getIntent(context, detailUrl, title);
		if(i==null){
			Intent intent = new Intent();
			ReturnNewsDTO newsContentObj = new ReturnNewsDTO();
			newsContentObj.setNewsId(bizId);
			newsContentObj.setPartName(partName);
			newsContentObj.setTitle(title);
			newsContentObj.setDetailUrl(detailUrl);
			newsContentObj.setShareUrl(shareUrl);
			// 设置新闻详情显示数据
			List<ReturnNewsDTO> list = new ArrayList<ReturnNewsDTO>();
			list.add(newsContentObj);
			intent.putExtra(NewsContentActivity.ALLNEWS, (Serializable) list);
			intent.putExtra(NewsContentActivity.POSTION, 0);
			intent.putExtra(NewsContentActivity.COLUMNNAME, partName);
			intent.putExtra(NewsContentActivity.FROMWHERE, fromWhere);
			if (video) {
				intent.setClass(context, NewsContentActivity_forVideo.class);
			} else {
				intent.setClass(context, NewsContentActivity.class);
			}
			i = intent;
		}
		return i;
	}

	@Override
	public void loadPart(final int loadId, final View tempView) {
		// Called for each page view, directly from setCurrentPagerData and through the adapter;
		// favorite state is loaded only for the current page. The page is then shown with its
		// loading view and marked loaded so setCurrentPagerData does not load it again.
		if (sourceNewsList == null || sourceNewsList.size() == 0) {
			return;
		}
		if (currentIndex == loadId) {
				initState(loadId);
		}
		ReturnNewsDTO news = sourceNewsList.get(loadId);
		showNewsContent(tempView, news, loadId, true);
		viewpagerAdapter.setLoadedMap(loadId);
	}

	@Override
	public void returnLoadId(int loadId) {
		// Stores the id the adapter reports into position.
		position = loadId;
	}

	private int position;
	private RelativeLayout toCommentDetailActivity;
	/**
	 * Runs content fetch tasks, three at a time; they go here rather than through excuteTask.
	 */
	private ConcurrenceExcutor excutor = new ConcurrenceExcutor(3);

	@Override
	public void finish() {
		super.finish();
	}

	private void setCurrentPagerData(int pagerId) {
		// Runs on the main thread through handlerPager. An unloaded page with a view is loaded
		// first and the author ids are cleared. For the current page, a finished fetch with empty
		// content is retried, otherwise favorite state is refreshed and the article marked read;
		// media on neighbouring pages is paused and the comment count and text size are updated.
		synchronized (this) {
			if (viewpagerAdapter == null) {
				return;
			}
			tmpViews = viewpagerAdapter.getTmpViews();
			if (viewpagerAdapter == null || tmpViews == null) {
				return;
			}
			if (!viewpagerAdapter.getLoadMap(pagerId)) {
				if (tmpViews.get(pagerId) != null) {
					loadPart(pagerId, tmpViews.get(pagerId));
				}
			}
			orgId = "";
			userId = "";
			if (null != layoutBtnAuthor) {
				layoutBtnAuthor.setVisibility(View.GONE);
			}
			isLoaded = true;
			if (null != sourceNewsList
					&& sourceNewsList.size() > currentIndex) {
				newsContentObj = sourceNewsList.get(currentIndex);
				if (menuComment != null) {
					menuComment.setText("");
				}
				tmpViews.entrySet().iterator();
				if (tmpViews.get(currentIndex) != null) {
					WebView tempWebview = (WebView) tmpViews
							.get(currentIndex).getTag(webviewTag);
					Integer webViewLoadFainis = (Integer) tempWebview
							.getTag(webviewLoadFailTag);
					String content = (String) tempWebview.getTag();
					// 1 means getWebviewContent's fetch came back for this WebView.
					if (webViewLoadFainis != null && webViewLoadFainis == 1) {
						if (content == null
								|| content
										.equals("")) {
							showNewsContent(
									tmpViews
											.get(currentIndex),
									newsContentObj,
									currentIndex,
									true);
						} else {
							initState(currentIndex);
							newsContentObj.setStatus(4);
							NewsPraiseStepDBHelper.getInstance()
									.updateNewsHasRead(
											newsContentObj.getNewsId());
						}

					}

				}
				// At index 0 the lookup of -1 returns null and is skipped, and likewise past the
				// last page.
				View previousView = tmpViews.get(currentIndex - 1);
				if (previousView != null) {
					WebView webview = (WebView) previousView.getTag(webviewTag);
					if (webview != null) {
						webview.loadUrl("javascript:Pause()");
					}
				}
				View nextView = tmpViews.get(currentIndex + 1);
				if (nextView != null) {
					WebView webview = (WebView) nextView.getTag(webviewTag);
					if (webview != null) {
						webview.loadUrl("javascript:Pause()");
					}
				}

				// The comment count comes from the entry at pagerId, which equals currentIndex
				// when the delayed message belongs to the latest selection.
				ReturnNewsDTO returnNewsDTO = sourceNewsList.get(pagerId);
				int count = returnNewsDTO.getCommentCount();
				commentCount.setText(String.valueOf(count));

				setWebViewTextSize();
			}
		}
	}

	/**
	 * The constructor arguments are not kept; the listener works on the outer activity's fields.
	 */
	class ViewpagerListener implements ViewPager.OnPageChangeListener {

		public ViewpagerListener(
				NewsContentActivity newsContentActivity,
				List<ReturnNewsDTO> sourceNewsList) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Starting a drag asks the adapter to clear its recycled views.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				viewpagerAdapter.setClearRecycle();
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			// Any scroll hides the share panel and font popup and brings back the bottom bar.
			if (shareView != null
					&& ((RelativeLayout) shareView)
							.isShown()) {
				((RelativeLayout) shareView).setVisibility(View.GONE);
			}
			if (sendcommentView != null && !sendcommentView.isShown()) {
				sendcommentView.setVisibility(View.VISIBLE);
			}
			if (popSetting != null && popSetting.isShowing()) {
				popSetting.dismiss();
			}
		}

		@Override
		public void onPageSelected(int position) {
			// currentIndex changes at once while data loads after SLEEP_TIME; swiping from 2 to 3
			// to 4 within 500 ms removes the message for 3, so only page 4 is loaded.
			currentIndex = position;
			handlerPager.removeMessages(lastPagerId);
			// 延迟加载选中页的数据
			handlerPager.sendEmptyMessageDelayed(position, SLEEP_TIME);
			lastPagerId = position;
		}
	}

	/**
	 * Bridge named imagelistenerv1; page scripts call its methods on the WebView's JavaScript
	 * thread, not the main thread.
	 */
	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		@android.webkit.JavascriptInterface
		public void collImageSrc(int position, String imgSrc, String imgClass) {
			// Image sources are collected for the page unless the class is Video, Audio or jh.
			if (imgSrc != null && !"".equals(imgSrc)) {
				if (TextUtils.isEmpty(imgClass) == false) {
					if (imgClass.equals("Video")
							|| imgClass
									.equals("Audio")
							|| imgClass
									.equals("jh")) {
						return;
					}
				}
				viewpagerAdapter.addItem(position, imgSrc);
			}
		}

		// 跳转到记者信息
		@android.webkit.JavascriptInterface
		public void getWriterInfo(String NewsWriterID, String NewsOrgID) {
			// Opens the writer screen from a link in the page, leaving out empty ids.
			if (checkNewWork(true)) {
				Intent intent = new Intent(context, NewsWriterActivity.class);
				if (!TextUtils.isEmpty(NewsWriterID)) {
					intent.putExtra("NewsWriterID", NewsWriterID);
				}
				if (!TextUtils.isEmpty(NewsOrgID)) {
					intent.putExtra("NewsOrgID", NewsOrgID);
				}
				startActivity(intent);
			}
		}

		@android.webkit.JavascriptInterface
		public void openImage(int position, String img, String imgClass) {
			// imgClass carries all image paths of the article, comma separated, and img is the
			// tapped one; e.g. "a.jpg,b.jpg" gives the viewer the paths ["a.jpg", "b.jpg"] and
			// starts it on img.
			if (TextUtils.isEmpty(imgClass) == true
					|| TextUtils.isEmpty(img) == true) {
				return;
			}

			DataCollectManager.collectData(
					"0x0005",
					"0x0023",
					sourceNewsList.get(currentIndex)
							.getNewsId());
			imglist = new ArrayList<String>();
			// The image path list is rebuilt from the tapped image on every tap.
			String[] s = imgClass.split(",");
			int size = s.length;
			for (int i = 0; i < size; i++) {
				imglist.add(s[i]);
			}
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.putStringArrayListExtra("paths", imglist);
			intent.setClass(context, ImageShowActivity.class);
			context.startActivity(intent);

		}
	}

	/**
	 * Path list last passed to the image viewer, cleared in onDestroy.
	 */
	ArrayList<String> imglist = null;

	/**
	 * Bridge named tw; type 1 and type 2 are recorded under different event codes before the
	 * stored state is read.
	 */
	public class JavascriptInterfacePraisesAndStep {
		@android.webkit.JavascriptInterface
		public void PraisesAndStepAndroid(final int type) {
			if (type == 1) {
				DataCollectManager.collectData(
						"0x0005",
						"0x0015", sourceNewsList
								.get(currentIndex).getNewsId());
			} else if (type == 2) {
				DataCollectManager.collectData(
						"0x0005",
						"0x0016", sourceNewsList
								.get(currentIndex).getNewsId());
			}
			try {
				// The stored state for this article and user decides the path: 1 or 2 means
				// already done, so the handler shows the matching toast and the page gets its
				// error callback; anything else runs the network task.
				NewsPraiseStepDBHelper.getInstance().getPraiseStepState(
						newsContentObj.getNewsId(),
						ContextDTO.getCurrentUserId(),
						new DBExecutorHelper.FinishDBTask() {

							@Override
							public void finish(final Object storedState) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										BaseActivityTask lastTask = new BaseActivityTask(
												NewsContentActivity.this,null) {
											String result = null;
											int statetype = 0;

											@Override
											public void doTask()
													throws JHException {
												// The request runs off the UI thread in doTask;
												// success and fail then update the current page.
												statetype = type;
												try {
													result = HttpRequestUtil
															.getPraiseAndeStep(
																	type,
																	newsContentObj);
												} catch (ContextDTO.UnInitiateException e) {
													e.printStackTrace();
												}

											}

											@Override
											public void success() {
												View currentview = viewpagerAdapter
														.getView(currentIndex);
												WebView tempWebview = null;
												if (currentview != null) {
													tempWebview = (WebView) currentview
															.findViewById(R.id.activity_news_content_webview);
												}
												// Only the text "true" counts as success; the page
												// gets PraisesAndStepCallBack with the type, and the
												// state is stored locally.
												if (null != result
														&& result.equals("true")) {
													if (tempWebview != null) {
														tempWebview.loadUrl("javascript:PraisesAndStepCallBack("
																+ statetype
																+ ")");
													}
													// A praise raises the count by one, e.g. 10 becomes
													// 11, saves it, and returns it with STATE_DELETED 2,
													// the news id and the position in the result intent.
													if (statetype == 1) {
														int count = newsContentObj
																.getPraisesCount() + 1;// 点赞加1
														Intent praisesDateIntent = new Intent();
														Bundle outParameterBundle = new Bundle();
														praisesDateIntent
																.putExtra("count",
																		count);
														outParameterBundle
																.putInt(STATE_DELETED,
																		2);
														praisesDateIntent
																.putExtra(
																		"newsID",
																		newsContentObj
																				.getNewsId());
														praisesDateIntent
																.putExtra(
																		"newsPosition",
																		currentIndex);
														praisesDateIntent
																.putExtras(outParameterBundle);
														newsContentObj
																.setPraisesCount(count);
														NewsContentActivity.this
																.setResult(
																		RESULT_OK,
																		praisesDateIntent);
														PartListDBHelper
																.getInstance()
																.updateNews(
																		newsContentObj);
													}
													NewsPraiseStepDBHelper
															.getInstance()
															.setPraiseAndStep(
																	statetype,
																	newsContentObj
																			.getNewsId(),
																	ContextDTO
																			.getCurrentUserId());
												} else {
													if (tempWebview != null) {
														tempWebview.loadUrl("javascript:PraisesAndStepError()");
													}

												}
											}

											@Override
											public void fail(
													String errorMessage) {
												View currentview = viewpagerAdapter
														.getView(currentIndex);
												WebView tempWebview = null;
												if (currentview != null) {
													tempWebview = (WebView) currentview
															.findViewById(R.id.activity_news_content_webview);
												}
												if (tempWebview != null) {
													tempWebview.loadUrl("javascript:PraisesAndStepError()");
												}
											}
										};
										praiseAndStepState = (Integer) storedState;

										View currentview = viewpagerAdapter
												.getView(currentIndex);
										WebView tempWebview = null;
										if (currentview != null) {
											tempWebview = (WebView) currentview
													.findViewById(R.id.activity_news_content_webview);
										}
										if (praiseAndStepState == 1) {
											Message msg = new Message();
											msg.what = praiseAndStepState;
											handler.sendMessage(msg);
											if (tempWebview != null) {
												tempWebview.loadUrl("javascript:PraisesAndStepError()");
											}

										} else if (praiseAndStepState == 2) {
											Message msg = new Message();
											msg.what = praiseAndStepState;
											handler.sendMessage(msg);
											if (tempWebview != null) {
												tempWebview.loadUrl("javascript:PraisesAndStepError()");
											}
										} else {
											excuteTask(lastTask);
										}
									}
								});
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public class JavacriptInterfaceInitpraise {
		/**
		 * Bridge named Init: page scripts call it to receive the stored praise state through
		 * initPraiseState.
		 */
		@android.webkit.JavascriptInterface
		public void InitPraisesAndStepAndroid() {
			View currentview = viewpagerAdapter.getView(currentIndex);
			if (currentview != null) {
				WebView mWebView = (WebView) currentview
						.findViewById(R.id.activity_news_content_webview);
				if (mWebView != null) {
					initPraiseState(mWebView);
				}
			}
		}
	}

	public class JavacriptInterfacePhone {
		/**
		 * Bridge named phone: records the tap and lets DialogUtils offer the call.
		 */
		@android.webkit.JavascriptInterface
		public void call(String phone) {
			DataCollectManager.collectData(
					"0x0005",
					"0x0020", sourceNewsList.get(
							currentIndex).getNewsId());
			DialogUtils.callDialog(mContext, phone);

		}
	}
	public class JavascriptInterfaceTag {
		/**
		 * Bridge named tag: opens the search screen with the tapped tag.
		 */
		@android.webkit.JavascriptInterface
		public void click(String tag) {
			DataCollectManager.collectData(
					"0x0005",
					"0x0019", sourceNewsList.get(
							currentIndex).getNewsId());
			Intent search = new Intent(NewsContentActivity.this, NewsSearchActivity.class);
			search.putExtra("tag", tag);
			startActivity(search);
		}
	}

	/**
	 * Bridge named contact; gotoMyPager opens a user's page, passing the arguments in the order
	 * gotoPersonalPager takes.
	 */
	public class JavacriptInterfaceContact {
		@android.webkit.JavascriptInterface
		public void gotoMyPager(String userId, String userName, String imgUbb,
				String signature) {
			CommentAndReplyListAdapter.gotoPersonalPager(mContext, userId,
					userName, signature, imgUbb, false);
		}

		@android.webkit.JavascriptInterface
		public void contactToAuthor(String authorID, String userAppID,
				String userName, String authroImage) {
			DataCollectManager.collectData(
					"0x0005",
					"0x0022",
					sourceNewsList.get(currentIndex)
							.getNewsId());
			// Chatting with oneself is refused and logged-out users go to login; otherwise the
			// chat starts through the contact component with the article passed as JSON, and a
			// toast shows when the component or its chat interface is missing.
			if (authorID.equals(ContextDTO.getCurrentUserId())) {
				BaseToastV.getInstance(NewsContentActivity.this)
						.showToastShort("不能和自己聊天");
			} else if (!ILoginService.getIntance().isUserLogin()) {
				LoginActivity.startLogin(NewsContentActivity.this);
			} else {
				ReturnNewsDTO returnNewsDTO = sourceNewsList
						.get(currentIndex);
				IContactPublicManager publicManager = (IContactPublicManager) ImplerControl.getInstance().getImpl("contactPublicComponent", "IContactPublicManager", null);
    			if (null != publicManager) {
    				CCStartChatInterface iStartChat = publicManager.getCCStartChatInterface();
    				if (null != iStartChat) {
    					iStartChat.chatToAuthor(mContext, authorID,userAppID,userName,authroImage,GsonUtil.format(returnNewsDTO));
    				} else {
                    	BaseToastV.getInstance(mContext).showToastShort("暂不支持此功能");
                    }
    			} else {
                	BaseToastV.getInstance(mContext).showToastShort("暂不支持此功能");
                }

				if (getEmployeeInfoDialog == null) {
					getEmployeeInfoDialog = new ProgressDialog(
							NewsContentActivity.this);
					getEmployeeInfoDialog.setMessage("操作中...");
				}
			}
		}

	}

	public class JavascriptInterfaceVideo {
		@android.webkit.JavascriptInterface
		public void clickOnAndroid(final String videoPath) {
			MainHandler.getHandler().post(new Runnable() {
				@Override
				public void run() {
					DataCollectManager.collectData(
							"0x0005",
							"0x0017",
							sourceNewsList.get(currentIndex)
									.getNewsId());
					if (!TextUtils.isEmpty(videoPath)) {
						stopVoice();
						CusTomTable table = new CusTomTable();
						table.setHrefUrl(videoPath);
						table.setName(columnName);
						InternalChromeClient.startHtmlActivity(
								NewsContentActivity.this, table);
					}
				}
			});
		}
	}

	// 文章已删除，显示删除dialog
	private void showDeletedDialog(final ReturnNewsDTO newsDTO,
			final int position) {
		// Message-only dialog for a deleted favorite. Its dismiss listener returns STATE_DELETED 1
		// with the id and position, deletes the article from the part list database, removes it
		// from sourceNewsList and finishes. It is shown only when this class is the top activity
		// and is dismissed after 1.5 seconds.
		progressDialog = new ProgressDialog(NewsContentActivity.this, true);
		progressDialog.setProgressBarVisible(View.GONE);
		progressDialog.setProgressDialogLLPadding(40, 10, 55, 10);
		progressDialog.setMessage(getString(R.string.news_has_deleted));
		progressDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// 设置删除状态实体，返回NewsCollectionActivity后进行相应处理
						Bundle outParameterBundle = new Bundle();
						outParameterBundle.putInt(STATE_DELETED, 1);
						Intent deletedDateIntent = new Intent();
						deletedDateIntent.putExtras(outParameterBundle);
						deletedDateIntent.putExtra("newsID",
								newsDTO.getNewsId());
						deletedDateIntent.putExtra("newsPosition", position);
						// 删除数据库中数据及相关信息
						PartListDBHelper.getInstance().deleteNewsById(
								newsContentObj.getNewsId());
						if (sourceNewsList != null
								&& sourceNewsList.size() > currentIndex) {
							sourceNewsList.remove(currentIndex);
						}
						NewsContentActivity.this.setResult(RESULT_OK,
								deletedDateIntent);
						NewsContentActivity.this.finish();
					}
				});
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = activityManager
				.getRunningTasks(10);
		try {
			if (runningTasks
					.get(0).topActivity
					.getClassName()
					.equals("com.jh.news.news.activity.NewsContentActivity")) {
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}, 1500);
	}

	/**
	 * 显示相关阅读
	 * 
	 * @param returnNewsDTO
	 * @param currentPageView
	 */
	private void showRecommendRead(final ReturnNewsDTO returnNewsDTO,
			final View currentPageView) {
		// The query result arrives in the Runnable, and the section and list views are cached in
		// page tags like the others. Taps go through LimitReadManager, whose callback opens the
		// chosen entry in a new NewsContentActivity as a one-item list.
		returnNewsDTO.queryRecommendRead(this, new Runnable() {
			@Override
			public void run() {
				if (null != currentPageView) {
					AtlasContentDto contentDto = returnNewsDTO
							.getContentDto();
					LinearLayout recommendread = (LinearLayout) currentPageView
							.getTag(R.id.recommendread);
					if (recommendread == null) {
						recommendread = (LinearLayout) currentPageView
								.findViewById(R.id.recommendread);
						currentPageView.setTag(R.id.recommendread,
								recommendread);
					}
					ListView recommendread_list = (ListView) currentPageView
							.getTag(R.id.recommendread_list);
					if (recommendread_list == null) {
						recommendread_list = (ListView) currentPageView
								.findViewById(R.id.recommendread_list);
						currentPageView.setTag(R.id.recommendread_list,
								recommendread_list);
					}
					// Only the first Bean of the recommendation data is used; an empty data list
					// hides the section.
					if (contentDto != null && contentDto.getData() != null
							&& !contentDto.getData().isEmpty()
							&& contentDto.getData().get(0) != null
							&& ((AtlasContentDto.Bean) contentDto.getData().get(0)).getNewsList() != null
									&& !((AtlasContentDto.Bean) contentDto.getData().get(0)).getNewsList().isEmpty()) {
						recommendread.setVisibility(View.VISIBLE);
						recommendread_list.setVisibility(View.VISIBLE);
						recommendread_list.setAdapter(new RecommendReadAdapter(
								mContext, (((AtlasContentDto.Bean) contentDto.getData().get(0))
										.getNewsList())));
						setPullLvHeight(recommendread_list);
					} else {
						recommendread.setVisibility(View.GONE);
						recommendread_list.setVisibility(View.GONE);
					}
					if (null != contentDto) {
						recommendread_list
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										ReturnNewsDTO resource = (ReturnNewsDTO) ((AtlasContentDto.Bean) returnNewsDTO
												.getContentDto().getData()
												.get(0)).getNewsList().get(position);
										LimitReadManager iNewsHaveReadManager = new LimitReadManager(
												NewsContentActivity.this);
										NewsLimitReadCallbackImpl mCallback = new NewsLimitReadCallbackImpl(NewsContentActivity.this) {
											@Override
											public void gotoNewsContent(ReturnNewsDTO resDto, PartDTO dto,
													int haslevel) {
												List<ReturnNewsDTO> newsDatas = new ArrayList<ReturnNewsDTO>();
												newsDatas.add(resDto);
												// Opens with the fixed column title, request code 0
												// and clearTop false.
												startNewsContentActivity(
														NewsContentActivity.this,
														newsDatas, 0, "推荐阅读",
														FROM_HOME_LIST, 0, false);
											}
										};
										iNewsHaveReadManager
												.setNewsLimitReadCallback(mCallback);
										iNewsHaveReadManager.clickToRecommendContent(resource);
									}
								});
					}

				}
			}
		});

	}

	private void setPullLvHeight(ListView pull) {
		// Height is the sum of measured item heights plus the dividers between items; 3 items of
		// 200 pixels with 2-pixel dividers give 600 + 2 × 2 = 604. measure(0, 0) passes
		// UNSPECIFIED specs so each item takes its natural size.
		int totalHeightTemp = 0;
		ListAdapter adapter = pull.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = adapter.getView(i, null, pull);
			listItem.measure(0, 0);
			totalHeightTemp += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = pull.getLayoutParams();
		params.height = totalHeightTemp + pull.getDividerHeight()
				* (pull.getCount() - 1);
		pull.setLayoutParams(params);
	}

	/**
	 * 显示金币弹框
	 */
	private void showHeyDialog() {
		// The gold module shows the dialog; its login action opens the login screen.
		IClickHeyDialogCallBack mCallBack = new IClickHeyDialogCallBack() {
			@Override
			public void gotoLoginTask() {
				Intent intent = new Intent(NewsContentActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		};
		GoldReflection.executeSetCallBackAndShowHeyDialog(this, mCallBack);

	}

	public void notifyAndExpand(List<ReturnCommentDTO> commentlist,
			ExpandableListView actualListView,
			CommentAndReplyListAdapter commentAndReplyListAdapter) {
		// Updates the adapter data, then expands every group so replies stay visible.
		commentAndReplyListAdapter.notifyListInfo(commentlist);// 刷新adapter 数组
		if (null != commentlist && !commentlist.isEmpty()) {
			if (commentlist != null && !commentlist.isEmpty()) {
				for (int i = 0; i < commentlist.size(); i++) {
					actualListView.expandGroup(i);
				}
			}
		}
	}

	/**
	 * @Title:NewsContentActivity
	 * @Description: 添加主体评论
	 * @param position
	 * @param currentReturnCommentDTO
	 * @return void 返回类型
	 */
	private void addMainComment(int position,
			ReturnCommentDTO currentReturnCommentDTO) {
		// The new comment gets the user's name, photo and location, is marked anonymous when
		// logged out and goes to the top of the list. Its getCommentCount becomes the article's
		// count shown on the page.
		setInfoToMainComment(currentReturnCommentDTO);
		currentReturnCommentDTO.setAnonymous(!ILoginService.getIntance()
				.isUserLogin());
		List<ReturnCommentDTO> commentlist = getDataToUI(position);
		commentlist.add(0, currentReturnCommentDTO);
		int count = currentReturnCommentDTO.getCommentCount();
		sourceNewsList.get(position).setCommentCount(count);
		updataCommentListAndCommentCount(count, commentlist);
	}

	/**
	 * @Title:NewsContentActivity
	 * @Description: 获取UI的数据
	 * @param position
	 * @return List<ReturnCommentDTO> 返回类型
	 */
	private List<ReturnCommentDTO> getDataToUI(int position) {
		// Uses the current page's adapter data when an adapter is set, otherwise the comment list
		// held by the entry at position.
		View currentview = viewpagerAdapter.getView(currentIndex);
		currentview.findViewById(R.id.next_to_comment);
		CustomExListview actualListView = (CustomExListview) currentview.findViewById(R.id.elv_detail_news_comment);
		CommentAndReplyListAdapter commentAdapter = (CommentAndReplyListAdapter) actualListView
				.getExpandableListAdapter();
		List<ReturnCommentDTO> commentlist = null;
		if (null == commentAdapter) {
			ReturnNewsDTO newsContentObj = sourceNewsList.get(position);
			commentlist = newsContentObj.getReturnCommentsDTO()
					.getNewsInfoDTOs();
		} else {
			commentlist = commentAdapter.getAllData();
		}
		return commentlist;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stores the new intent so that initData reloads from it through getIntent().
		setIntent(intent);
		initData();
		// super.onNewIntent runs after the reload.
		super.onNewIntent(intent);
	}

	/**
	 * @Title:NewsContentActivity
	 * @Description: 刷新评论列表和评论数
	 * @param count
	 * @param commentlist
	 * @return void 返回类型
	 */
	private void updataCommentListAndCommentCount(int count, List<ReturnCommentDTO> commentlist) {
		// Sets a new adapter, with groups expanded and group clicks consumed, when the list has
		// none yet; otherwise refreshes it through notifyAndExpand. Then the count text is set and
		// the height fix is posted.
		View currentview = viewpagerAdapter.getView(currentIndex);
		View next_to_commentView = currentview.findViewById(R.id.next_to_comment);
		next_to_commentView.setVisibility(View.VISIBLE);
		CustomExListview actualListView = (CustomExListview) currentview.findViewById(R.id.elv_detail_news_comment);
		CommentAndReplyListAdapter commentAdapter = (CommentAndReplyListAdapter) actualListView
				.getExpandableListAdapter();
		if (null == commentAdapter) {
			actualListView.setCacheColorHint(0);
			actualListView.setDivider(null);
			actualListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent,
						View v, int groupPosition, long id) {
					return true;
				}
			});
			actualListView.setAdapter(new CommentAndReplyListAdapter(this,
					commentlist, sourceNewsList.get(currentIndex)
							.getNewsId(), actualListView,
							1));
			for (int i = 0; i < commentlist.size(); i++) {
				actualListView.expandGroup(i);
			}
		} else {
			notifyAndExpand(commentlist, actualListView, commentAdapter);
		}
		commentCount.setText(String.valueOf(count));
		handler.sendMessage(handler.obtainMessage(SET_EXLV_HEIGHT,actualListView));
	}

	/**
	 * @Title:NewsContentActivity
	 * @Description: 为主体评论设置用户信息
	 * @param currentReturnCommentDTO
	 * @return void 返回类型
	 */
	private void setInfoToMainComment(ReturnCommentDTO currentReturnCommentDTO) {
		// An empty parent id gets the all-zero id that marks a whole-article comment. Logged-out
		// users get empty name and photo; logged-in users get theirs and, when the comment has no
		// location, the city of their location.
		if (TextUtils.isEmpty(currentReturnCommentDTO.getParentId())) {
			currentReturnCommentDTO.setParentId("00000000-0000-0000-0000-000000000000");// 该评论为主体评论
		}
		String sendName = "";
		String Photo = "";
		if (ILoginService.getIntance().isUserLogin()) {
			User user = NewsApplication.getUser();
			if (null != user) {
				ReturnUserDTO userInfo = user.getReturnUserDTO();
				sendName = userInfo.getUserName();
				Photo = userInfo.getPhoto();
				if (TextUtils.isEmpty(currentReturnCommentDTO.getLocation())) {
					try {
						LocationInfo locationinfo = user.getLocationInfo();
						if (null != locationinfo) {
							currentReturnCommentDTO.setLocation(locationinfo
									.getCity());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		currentReturnCommentDTO.setUserName(sendName);
		currentReturnCommentDTO.setUserPhoto(Photo);
	}

	/**
	 * @Title:NewsContentActivity
	 * @Description: 添加回复评论:
	 * @param position
	 * @param currentReturnCommentDTO
	 * @param groupPosition
	 * @param childpostion
	 * @return void 返回类型
	 */
	private void addReplyComment(int position, ReturnCommentDTO currentReturnCommentDTO, int groupPosition,
			int childpostion) {
		// groupPosition selects the main comment; the reply is appended at the end of its replies
		// and the reply's comment count is shown.
		List<ReturnCommentDTO> commentlist = getDataToUI(position);
		ReturnCommentDTO mainReturnCommentDTO = commentlist.get(groupPosition);
		setInfoToReplyComment(currentReturnCommentDTO, mainReturnCommentDTO, childpostion);
		if (null == mainReturnCommentDTO.getReplyComments()) {
			mainReturnCommentDTO.setReplyComments(new ArrayList<ReturnCommentDTO>());
		}
		mainReturnCommentDTO.getReplyComments().add(mainReturnCommentDTO.getReplyComments().size(),
				currentReturnCommentDTO);
		updataCommentListAndCommentCount(currentReturnCommentDTO.getCommentCount(), commentlist);
	}

	/**
	 * @Title:NewsContentActivity
	 * @Description:为条目评论设置父评论和祖父评论
	 * @param currentReturnCommentDTO
	 * @param mainReturnCommentDTO
	 * @param childpostion
	 * @return void 返回类型
	 */
	private void setInfoToReplyComment(ReturnCommentDTO currentReturnCommentDTO,
			ReturnCommentDTO mainReturnCommentDTO, int childpostion) {
		ReturnCommentDTO returnCommentDTO;
		// With childpostion -1 the reply answers the main comment, otherwise the reply at that
		// index; e.g. answering the second reply of group 0 sets parentId to that reply's id and
		// grandpaId to group 0's id.
		if (childpostion == -1) {// 点击主条目
			returnCommentDTO = mainReturnCommentDTO;
		} else {// 点击子条目
			returnCommentDTO = (ReturnCommentDTO) mainReturnCommentDTO.getReplyComments().get(childpostion);
		}
		// 设置父评论id
		currentReturnCommentDTO.setParentId(returnCommentDTO.getCommentId());
		currentReturnCommentDTO.setGrandpaId(mainReturnCommentDTO.getCommentId());
		// 回复对象
		currentReturnCommentDTO.setReplyUserName(returnCommentDTO.getUserName());
		currentReturnCommentDTO.setReplyUserId(returnCommentDTO.getUserId());
		// 父评论的内容
		currentReturnCommentDTO.setParentContent(returnCommentDTO.getContent());
		String sendName = "";
		String Photo = "";
		// 设置该评论的用户名和用户头像
		if (ILoginService.getIntance().isUserLogin()) {
			User user = NewsApplication.getUser();
			if (null != user) {
				ReturnUserDTO userInfo = user.getReturnUserDTO();
				sendName = userInfo.getUserName();
				Photo = userInfo.getPhoto();
				if (TextUtils.isEmpty(currentReturnCommentDTO.getLocation())) {
					LocationInfo locationInfo = user.getLocationInfo();
					if (locationInfo != null) {
						currentReturnCommentDTO.setLocation(locationInfo.getCity());
					}
				}
			}
		}
		currentReturnCommentDTO.setUserName(sendName);
		currentReturnCommentDTO.setUserPhoto(Photo);
	}

	private void stopVoice() {
		// Calls the page's Pause() script on the current page only; onPause, the push dialog and
		// the video bridge use it.
		if (viewpagerAdapter == null) {
			return;
		}
		View currentview = viewpagerAdapter.getView(currentIndex);
		if (currentview == null) {
			return;
		}
		WebView mWebView = (WebView) currentview.getTag(webviewTag);
		if (mWebView != null) {
			mWebView.loadUrl("javascript:Pause()");
		}
	}

	/**
	 * Progress dialog for forwarding, separate from the one used by the praise button.
	 */
	private ProgressDialog loadingdialog;
	private String shareWebPageUrl = "";

	protected boolean isExit0;
	/**
	 * Last known praise/step state of the current article; 1 and 2 select the already-praised and
	 * already-stepped toasts in handler.
	 */
	protected int praiseAndStepState;
	/**
	 * Progress flags for the share dialog: dissmissShareDialog closes it when they reach 1 and
	 * resets them to 0.
	 */
	private int loadImgStatus = 0;
	private int loadShortUrlStatus = 0;
}
