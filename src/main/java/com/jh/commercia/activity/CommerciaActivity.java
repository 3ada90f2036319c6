/*
 * Shows the detail page for one news item in a WebView and lists its comments under the page.
 * onCreate takes the item from the intent, then builds the title bar, loads the detail URL with
 * several JavaScript bridges, and reads the favourite state. When the page finishes loading, the
 * comment list is fetched and shown in an expandable list. The page asks for praise/step state
 * through its bridges, which combine a local database record with a server request. The comment
 * list, map and shop screens are opened for a result, and onActivityResult applies the returned
 * comments or favourite state.
 */
package com.jh.commercia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.DependencyManage.ShareReflection;
import com.jh.app.util.BaseActivityTask;
import com.jh.app.util.BaseToastV;
import com.jh.collect.manager.DataCollectManager;
import com.jh.commercia.CommerciaApplication;
import com.jh.commercia.adapter.CommentAndReplyListDetailAdapter;
import com.jh.commercia.bean.ReturnCommentDTO;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.db.NewsCacheDb;
import com.jh.commercia.db.NewsPraiseStepDBHelper;
import com.jh.commercia.reflection.JHWebReflection;
import com.jh.commercia.task.GetCollectTask;
import com.jh.commercia.task.InitFavoriteTask;
import com.jh.commercia.task.InitPraiseTask;
import com.jh.commercia.task.interfac.IAddResult;
import com.jh.commercia.utils.CollectUtils;
import com.jh.commercia.utils.DialogUtils;
import com.jh.commercia.utils.HttpRequestUtil;
import com.jh.commercia.utils.ShareViewUtils;
import com.jh.commercia.utils.Utils;
import com.jh.commercia.view.CustomExListview;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.image.imageswitch.ImageShowActivity;
import com.jh.common.login.ILoginService;
import com.jh.component.Components;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;
import com.jh.persistence.db.DBExecutorHelper;
import com.jh.publicshareinterface.callback.GetShareShortUrlBack;
import com.jh.utils.ShareActivityDialog;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功   能： 商情详情页面
 */
@SuppressLint({"SetJavaScriptEnabled","NewApi"})
public class CommerciaActivity extends BaseActivity implements
		CollectUtils.setSelected {
	// Request code for the comment list and shop detail screens. onActivityResult treats a result
	// code equal to this value or to COMMERCIARESULT as a comment update.
	public static final int COMMERCIAREQUEST = 290;// 请求商情评论列表页面
	public static final int COMMERCIARESULT = 291;// 请求商情评论列表页面
	// Intent extra keys read by onCreate and written by the getIntentDetail builders below. They
	// must match on both sides.
	private static final String FROMWHERE = "fromWhere"; // 用来区分开启页面的来源
	private static final String ALLNEWS = "allnews"; // 下个页面传递的参数 链接
	private static final String POSTION = "position"; // 同上 位置
	private static final String COLUMNNAME = "columnName";
	// Message code for the handler. The message obj must be the ExpandableListView whose height is
	// recalculated from its children.
	public static final int SET_EXLV_HEIGHT = 529;
	// Created when the activity is constructed, so it runs on the main thread. It also delays the
	// web view height sample in queryMoreNewsCommentList.
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == SET_EXLV_HEIGHT) {

				Utils.setListViewHeightBasedOnChildren((ExpandableListView) msg.obj);

			}
		}

	};
	// Every item passed by the caller. The item shown is picked by currentIndex.
	private List<ReturnNewsDTO> sourceNewsList;

	private Button shareBtn;
	private Button collectBtn;
	/** Set once the server has answered the favourite state; the device's cached answer no longer applies then. */
	private boolean collectStateFromServer;
	private Button forwardBtn;
	private ShareViewUtils shareViewUtils;
	private WebView commerciaweb;

	private RelativeLayout comment;// 整个评论页面
	private TextView commercicomment;// 不同颜色的热门评论
	private View viewline;
	// Image URLs for the viewer. The list is built on the first openImage call and reused by every
	// later call.
	private ArrayList<String> imglist = null;
	private List<ReturnCommentDTO> newsCommentList;
	// Stays -1 unless the intent comes from the fromNote path, which sets it from the position
	// extra.
	private int currentIndex = -1;

	private LinearLayout nodata;
	// Dialog used only by the forward button. It is created on the first tap and reused after
	// that.
	private ProgressDialog loadingdialog;
	private Context context;
	private ReturnNewsDTO returnNewsDTO;
	// Dialog shown while the page loads. onPause, the back key and the 50% progress point dismiss
	// it.
	private ProgressDialog loadingDialog;
	// True while network images are blocked. webChromeClient clears it once, at 100% progress.
	private boolean blockLoadingNetworkImage;
	// Web view height sampled 500 ms after comments load. getViewHeight uses it on even switch
	// counts and falls back to WRAP_CONTENT while it is still 0.
	private int height;
	// Height captured on the second getViewHeight call and reapplied on every later odd call.
	private int heightCurrent;
	private int heightSwitchCount = 1;// 记录网页高度切换的次数

	public String fromWhere;
	private String columnName = "";
	// Passed as the fromWhere value when this page opens the shop detail screen.
	public static final String FROM_COMMERCIA = "from_commercia";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commercial);

		context = this;
		Intent intent = getIntent();
		fromWhere = intent.getStringExtra(CommerciaActivity.FROMWHERE);
		if (fromWhere != null && fromWhere.equals("fromNote")) {// fromNote表示从文章列表传入数据
			if (sourceNewsList == null) {
				sourceNewsList = new ArrayList<ReturnNewsDTO>();
			}
			currentIndex = intent.getIntExtra(CommerciaActivity.POSTION, 0);
			if (sourceNewsList == null) {
				sourceNewsList = new ArrayList<ReturnNewsDTO>();
			}
			sourceNewsList.clear();
			sourceNewsList.addAll((List<ReturnNewsDTO>) intent
					.getSerializableExtra(CommerciaActivity.ALLNEWS));
			// An out-of-range position does not throw here. returnNewsDTO then stays null for
			// every step that follows.
			if (currentIndex < sourceNewsList.size()) {
				returnNewsDTO = sourceNewsList.get(currentIndex);
			}
			columnName = intent
					.getStringExtra(CommerciaActivity.COLUMNNAME);
		} else {
			returnNewsDTO = (ReturnNewsDTO) intent
					.getSerializableExtra("ReturnNewsDTO");
		}
		// Must run before the calls below, because it assigns commerciaweb, comment, nodata and
		// the title bar buttons that they use.
		initView();
		// Without a network the retry panel is shown. The web view is still set up and asked to
		// load the URL below.
		boolean isWebState = NetworkUtils.isNetworkAvailable(this);// 当前网络状态 true/false
		// 分别对应网络连接/断开
		if (isWebState) {// 如果有网络则做如下处理
			loadDialog();// 加载中....
		} else { // 没网络
			nodata.setVisibility(View.VISIBLE);
			Toast.makeText(CommerciaActivity.this, "网络连接失败", Toast.LENGTH_SHORT)
					.show();
		}
		initWebView();
		initData(returnNewsDTO);
		initState(0);
		// Created after initState, so shareViewUtils is null until onCreate returns. The share and
		// back-key handlers check for null.
		shareViewUtils = new ShareViewUtils(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this page so that a collect action done through CollectUtils updates
		// collectBtn via setSelect.
		CollectUtils.getInstance(this).setSelected(this);
		// Page-entry event. It is paired with the exit event sent in onPause.
		DataCollectManager.collectDataEntrancePager("0x0005");// 进入页
	}

	/**
	 * 初始化webview 具体设置
	 */
	private void initWebView() {
		// The JavaScript bridges are attached only when the detail URL is non-empty. The settings
		// and loadUrl below run either way.
		String url = returnNewsDTO.getDetailUrl();
		if (!TextUtils.isEmpty(url)) {
			commerciaweb.setWebChromeClient(new WebChromeClient());
			commerciaweb.setWebViewClient(webViewClient);
			// The later setWebChromeClient call replaces the one above, so webChromeClient is the
			// client in effect.
			commerciaweb.setWebChromeClient(webChromeClient);
			// The page script calls these objects by name: Init, tw, phone, ShopDetail,
			// imagelistenerv1 and WebViewHeight.
			commerciaweb.addJavascriptInterface(
					new JavacriptInterfaceInitpraise(), "Init");
			commerciaweb.addJavascriptInterface(
					new JavascriptInterfacePraisesAndStep(), "tw");
			commerciaweb.addJavascriptInterface(new JavacriptInterfacePhone(),
					"phone");
			commerciaweb.addJavascriptInterface(
					new JavacriptInterfaceShopDetail(), "ShopDetail");
			commerciaweb.addJavascriptInterface(
					new JavascriptInterface(context), "imagelistenerv1");
			commerciaweb.addJavascriptInterface(
					new JavacriptInterfaceGetViewHeight(), "WebViewHeight");
		}
		WebSettings webSettings = commerciaweb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);

		webSettings.setBuiltInZoomControls(true); // 支持手势缩放
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDatabaseEnabled(true);
		webSettings.setLoadWithOverviewMode(true); // 设置此属性使其和浏览器显示一致！
		webSettings.setUseWideViewPort(true); // 关键代码！识别html的viewport属性对网页进行缩放
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不缓存
		webSettings.setDomStorageEnabled(true); // 支持html5的localstorage接口
		webSettings.setGeolocationEnabled(true); // 使用地理定位
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染优先级
		// The block is lifted by webChromeClient at 100% progress, so the text appears before the
		// images.
		webSettings.setBlockNetworkImage(true); // 图片延迟加载 默认有效
		blockLoadingNetworkImage = true; // 图片需要延迟加载
		// Together with LOAD_NO_CACHE, this fetches the page fresh each time initWebView runs,
		// including a retry from the nodata panel.
		commerciaweb.clearCache(true); // 清空WebView缓存
		commerciaweb.setDrawingCacheEnabled(false); // 不缓存
		commerciaweb.clearHistory();
		commerciaweb.clearFormData();
		commerciaweb.destroyDrawingCache();
		commerciaweb.loadUrl(url);
	}

	/**
	 * 初始化评论相关数据
	 * 
	 * @param returnNewsDTO
	 */
	private void initData(final ReturnNewsDTO returnNewsDTO) {
		// The listener captures the DTO it was given. The comment list opens for a result, and its
		// reply comes back through onActivityResult.
		comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommerciaCommentListActivity
						.startActivityWithNameForResult(CommerciaActivity.this,
								returnNewsDTO, COMMERCIAREQUEST);
			}
		});
		// Created only once, and then reused by queryMoreNewsCommentList, which clears and refills
		// it.
		if (newsCommentList == null)
			newsCommentList = new ArrayList<ReturnCommentDTO>();
	}

	/**
	 * 查询新闻评论列表
	 */
	private void queryMoreNewsCommentList() {
		// Called from onPageFinished. The runnable runs when the query ends and reads the result
		// stored on returnNewsDTO.
		returnNewsDTO.queryMoreNewsCommentList(this, new Runnable() {

			@Override
			public void run() {
				// If the result is not successful, nothing changes: the comment header keeps its
				// previous visibility.
				if (returnNewsDTO.getReturnCommentsDTO().isResult()) {
					newsCommentList.clear();
					newsCommentList.addAll(returnNewsDTO
							.getReturnCommentsDTO().getNewsInfoDTOs());
					comment.setVisibility(View.VISIBLE);
					viewline.setVisibility(View.VISIBLE);
					int commentcount = returnNewsDTO.getReturnCommentsDTO()
							.getCommentCount();
					if (commentcount > 0) {
						// For example, a count of 12 gives the header text "热门评论(12)".
						commercicomment.setText("热门评论" + "(" + commentcount
								+ ")");
						CustomExListview exListView = (CustomExListview) findViewById(R.id.elv_detail_news_comment_commercia);
						exListView.setVisibility(View.VISIBLE);
						exListView.setCacheColorHint(0);
						exListView.setDivider(null); // 去掉分割线
						/**
						 * 设置这个监听器是为了显示一级评论下面的二级评论 当监听器的返回值为true时，groupView的属性 clickable =
						 * true 表明二级评论读不可以点击的只能在二级listview条目中的itemview接收点击事
						 */
						exListView
								.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
									@Override
									public boolean onGroupClick(
											ExpandableListView parent, View v,
											int groupPosition, long id) {
										return true;
									}
								});

						exListView
								.setAdapter(new CommentAndReplyListDetailAdapter(
										CommerciaActivity.this,
										newsCommentList, returnNewsDTO
												.getNewsId(), exListView, 1));
						// 设置这一句是为了让二级评论显示
						for (int i = 0; i < newsCommentList.size(); i++) {
							exListView.expandGroup(i);
						}

					} else {
						comment.setVisibility(View.GONE);
						viewline.setVisibility(View.GONE);
					}
					// The sample is delayed 500 ms so that the web view has been laid out. If the
					// sample never runs, height stays 0 and getViewHeight uses WRAP_CONTENT.
					handler.postDelayed(new Runnable() {
						// 延时加载
						@Override
						public void run() {
							height = commerciaweb.getHeight();
							Log.e("tester", "" + height);

						}

					}, 500);

				}
			}
		}, true, true);

	}

	@SuppressLint("NewApi")
	private void initView() {
		// The title bar is set up first because initTitleBar assigns shareBtn, collectBtn and
		// forwardBtn and reads returnNewsDTO's title.
		View titleView = findViewById(R.id.activity_news_comment_list_titlebar);
		initTitleBar(titleView);
		commercicomment = (TextView) findViewById(R.id.commenttv);

		commerciaweb = (WebView) findViewById(R.id.webview_commercia);
		comment = (RelativeLayout) findViewById(R.id.comment);

		nodata = (LinearLayout) findViewById(R.id.news_content_loading_faild);
		// On retry with a network, it repeats the load steps from onCreate except initState. The
		// favourite state therefore stays as first read.
		nodata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isWebState = NetworkUtils
						.isNetworkAvailable(CommerciaActivity.this);
				if (isWebState) { // 如果有网络则做如下处理
					loadDialog();
					initWebView();
					initData(returnNewsDTO);
					nodata.setVisibility(View.GONE);
				} else {
					nodata.setVisibility(View.VISIBLE);
					Toast.makeText(CommerciaActivity.this, "网络连接失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		viewline = findViewById(R.id.viewline);
	}

	/**
	 * 初始化点赞踩相关设置
	 */
	protected int praiseAndStepState;

	// Runs InitPraiseTask and passes the Integer result to the page's InitPraisesAndStepNew.
	// Values other than 1 and 2 are sent as 0. Failures are ignored, so the page keeps its own
	// default.
	private void initPraiseState(final WebView webView) {
		try {
			excuteTask(new InitPraiseTask(this, returnNewsDTO,
					new IAddResult() {
						@Override
						public void success(final Object object) {
							// The task callback may come off the UI thread. WebView calls must run
							// on the UI thread, so the update is posted there.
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

	private void initTitleBar(View titleView) {
		TextView title = (TextView) titleView
				.findViewById(R.id.include_nav_textview_title);
		Button backBtn = (Button) titleView
				.findViewById(R.id.include_nav_save_button_return);
		shareBtn = (Button) titleView.findViewById(R.id.title_commercia_share);
		collectBtn = (Button) titleView
				.findViewById(R.id.title_commercia_collect);
		forwardBtn = (Button) titleView
				.findViewById(R.id.title_commercia_forward);

		// The title may contain HTML markup, which is rendered rather than shown as text.
		title.setText(Html.fromHtml(returnNewsDTO.getTitle()));
		forwardBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadingdialog == null) {
					loadingdialog = new ProgressDialog(context);
					loadingdialog.setMessage("操作中...");
				}
				loadingdialog.show();

				String shareUrl = "";

				// The cached short URL is preferred. getShortUrlSuccess below stores it, so later
				// taps take this branch.
				if (!TextUtils.isEmpty(returnNewsDTO.getShortUrl())) {
					shareUrl = returnNewsDTO.getShortUrl();
				} else {
					shareUrl = returnNewsDTO.getShareUrl();
				}
				final String URL = shareUrl;
				final String actionName=getString(R.string.platform);
				final String linkContent = returnNewsDTO.getTitle();
				final String weixinContent = returnNewsDTO.getContent();
				String finalText = "";
				if(!TextUtils.isEmpty(weixinContent)){
					// The content is trimmed to its first 140 characters. For example, 200
					// characters keep indices 0–139; null or empty content gives "".
					if(weixinContent.length() > 140){
						finalText=weixinContent.substring(0, 140);
					}else{
						finalText=weixinContent;
					}
				}else {
					finalText="";
				}
				final String weixinLinkUrl = returnNewsDTO.getTitle();
				// Builds the share content map from the link with "&source=share" appended. The
				// entries at keys 2004 and 2003 are read below.
				final HashMap<Integer, String> mShareContentMap = ShareReflection.executeGetShareContentForNews(URL+"&source=share",linkContent,finalText,weixinLinkUrl, actionName);
				// Requests a short URL. On success the text is built with it and the forward
				// screen opens. On failure only the dialog is closed.
				ShareReflection.getShareShortUrl(URL, 3, returnNewsDTO.getShortUrl(), new GetShareShortUrlBack() {
					@Override
					public void getShortUrlSuccess(String shortUrl) {
						returnNewsDTO.setShortUrl(shortUrl);
						String textMessage = ShareReflection.getShareContentStrByShareIdForNews(shortUrl, linkContent, mShareContentMap.get(2004), weixinLinkUrl, actionName, 2003);
						ShareActivityDialog.startShareToothersActivity(textMessage);
						if (loadingdialog != null && loadingdialog.isShowing()) {
							loadingdialog.dismiss();
						}
					}

					@Override
					public void getShortUrlFail() {
						if (loadingdialog != null && loadingdialog.isShowing()) {
							loadingdialog.dismiss();
						}
					}
				},mShareContentMap.get(2003));


			}
		});
		// The forward button is shown only when the platform component or either contact component
		// is present.
		if(Components.hasChtaplatform() || Components.hasComponent("ContactFriendComponent")
				|| Components.hasComponent("ContactGroupComponent")){
			forwardBtn.setVisibility(View.VISIBLE);
		}else {
			forwardBtn.setVisibility(View.GONE);
		}

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share view attaches to the news_content layout. Once it exists, later taps
				// only toggle its menu through showMenu.
				webViewParent = (LinearLayout) findViewById(R.id.news_content);
				webViewParent.requestFocus();
				if (shareViewUtils != null && shareViewUtils.getShareView()) {
					shareViewUtils.showMenu();
				} else {
					if (Components.hasShare()) {
						shareViewUtils.initShareView(webViewParent);
						shareViewUtils.shareBtnOnClick(returnNewsDTO, null,
								returnNewsDTO.getShareUrl());
					} else {
						showToast("请打分享组件");
					}
				}
			}
		});
		collectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current selected state so that CollectUtils can flip it. The new
				// state returns through setSelect.
				CollectUtils.getInstance(CommerciaActivity.this)
						.collectBtnOnClick(collectBtn.isSelected(),
								returnNewsDTO);
				DataCollectManager.collectData("0x0005", "0x0012",
						returnNewsDTO.getNewsId());// 资讯收藏
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes count as a comment update. The count decides whether the header and list are
		// shown, and a non-null list refreshes the adapter.
		if (data != null && (resultCode == COMMERCIARESULT || resultCode == COMMERCIAREQUEST)) {
			List<ReturnCommentDTO> newsCommentList = (List<ReturnCommentDTO>) data
					.getSerializableExtra("commentlist");
			int count = data.getIntExtra("count", 0);
			if (count > 0) {
				comment.setVisibility(View.VISIBLE);
				viewline.setVisibility(View.VISIBLE);
				commercicomment.setText("热门评论" + "(" + count + ")");
				findViewById(R.id.elv_detail_news_comment_commercia)
						.setVisibility(View.VISIBLE);
			} else {
				comment.setVisibility(View.GONE);
				viewline.setVisibility(View.GONE);
				findViewById(R.id.elv_detail_news_comment_commercia)
						.setVisibility(View.GONE);
			}
			if (newsCommentList != null) {
				updataCommentListAndCommentCount(count, newsCommentList);
			}
		}
		// 153 is the request code used when MapActivity is opened in shouldOverrideUrlLoading.
		// That screen returns the favourite state.
		if (data != null && requestCode == 153 && resultCode == 256) { // 收藏
			boolean collect = data.getBooleanExtra("Collect", false); // 是否收藏
			collectBtn.setSelected(collect);
		}
	}

	/**
	 * 当评论列表有变化的时候更新页面listview数据
	 * 
	 * @param count
	 * @param newsCommentList
	 */
	private void updataCommentListAndCommentCount(int count,
			List<ReturnCommentDTO> newsCommentList) {
		// Builds the adapter when none exists yet, for example when the page has not loaded
		// comments. Otherwise it updates the existing adapter. In both cases every group is
		// re-expanded and the list is resized.
		CustomExListview exListView = (CustomExListview) this
				.findViewById(R.id.elv_detail_news_comment_commercia);
		CommentAndReplyListDetailAdapter adapter = (CommentAndReplyListDetailAdapter) exListView
				.getExpandableListAdapter();
		if (adapter == null) {
			exListView.setCacheColorHint(0);
			exListView.setDivider(null); // 去掉分割线
			exListView
					.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
						@Override
						public boolean onGroupClick(ExpandableListView parent,
								View v, int groupPosition, long id) {
							return true;
						}
					});
			exListView
					.setAdapter(new CommentAndReplyListDetailAdapter(this,
							newsCommentList, returnNewsDTO.getNewsId(),
							exListView, 1));
			// 设置这一句是为了让二级评论显示
			for (int i = 0; i < newsCommentList.size(); i++) {
				exListView.expandGroup(i);
			}

		} else {
			adapter.notifyListInfo(newsCommentList);
			for (int i = 0; i < newsCommentList.size(); i++) {
				exListView.expandGroup(i);
			}
		}
		// The resize is queued on the handler, so setListViewHeightBasedOnChildren runs after this
		// method returns.
		handler.sendMessage(handler
				.obtainMessage(SET_EXLV_HEIGHT, exListView));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The load dialog is dropped on pause and is not shown again on resume.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		DataCollectManager.collectDataExitPager("0x0005");// 离开页

	}

	private void loadDialog() {
		// Each call creates a new dialog and replaces the stored reference.
		loadingDialog = new ProgressDialog(this, true);
		loadingDialog.setMessage(this.getResources()
				.getString(R.string.loading));
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	/**
	 * 重写捕捉键盘点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back during loading closes the dialog and leaves the page. Back with the share view
		// present toggles its menu. Otherwise the default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && loadingDialog != null
				&& loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
			finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && shareViewUtils != null && shareViewUtils.getShareView()) {
			shareViewUtils.showMenu();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	// Builds an intent for one item at position 0, with column name, source and
	// FLAG_ACTIVITY_CLEAR_TOP. It also stores partid in a static field of CommerciaApplication.
	public static Intent getIntentDetail(Context context, String bizId,
			String partName, String fromWhere, String title, String partid, String detailUrl, String shareUrl) {
		CommerciaApplication.notificationPartID = partid;
		Intent intent = new Intent();
		ReturnNewsDTO returnNewsDTO = new ReturnNewsDTO();
		returnNewsDTO.setNewsId(bizId);
		returnNewsDTO.setPartName(partName);
		returnNewsDTO.setTitle(title);
		returnNewsDTO.setDetailUrl(detailUrl);
		returnNewsDTO.setShareUrl(shareUrl);
		ArrayList<ReturnNewsDTO> returnNewsList = new ArrayList<ReturnNewsDTO>();
		returnNewsList.add(returnNewsDTO);

		intent.putExtra(CommerciaActivity.ALLNEWS, returnNewsList);
		intent.putExtra(CommerciaActivity.POSTION, 0);
		intent.putExtra(CommerciaActivity.COLUMNNAME, partName);
		intent.putExtra(CommerciaActivity.FROMWHERE, fromWhere);
		intent.setClass(context, CommerciaActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	// Same as getIntentDetail, but without part name, column name or the static partid.
	public static Intent getIntentDetail2(Activity context, String bizId,
			String fromWhere, String title, String detailUrl, String shareUrl) {
		Intent intent = new Intent();
		ReturnNewsDTO returnNewsDTO = new ReturnNewsDTO();
		returnNewsDTO.setNewsId(bizId);
		returnNewsDTO.setTitle(title);
		returnNewsDTO.setDetailUrl(detailUrl);
		returnNewsDTO.setShareUrl(shareUrl);
		ArrayList<ReturnNewsDTO> returnNewsList = new ArrayList<ReturnNewsDTO>();
		returnNewsList.add(returnNewsDTO);

		intent.putExtra(CommerciaActivity.ALLNEWS, returnNewsList);
		intent.putExtra(CommerciaActivity.POSTION, 0);
		intent.putExtra(CommerciaActivity.FROMWHERE, fromWhere);
		intent.setClass(context, CommerciaActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	// Assigned on each share tap and used as the host of the share view.
	private LinearLayout webViewParent;

	// Exposed to the page as "imagelistenerv1". openImage opens the image viewer for a tapped
	// picture.
	public class JavascriptInterface {

		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		@android.webkit.JavascriptInterface
		public void collImageSrc(int index, String imgSrc, String clazz) {
			if (imgSrc == null || ("").equals(imgSrc) ||
					TextUtils.isEmpty(clazz) || clazz.equals("Video")
					|| clazz.equals("Audio") || clazz.equals("jh")) {
				return;
			}
		}

		@android.webkit.JavascriptInterface
		public void openImage(int index, String imgSrc, String clazz) { // clazz 为逗号分隔的图片地址列表
			// For example, clazz "a.jpg,b.jpg" becomes [a.jpg, b.jpg]. Because imglist is built
			// only once, later calls reuse the first list even if clazz differs.
			if (TextUtils.isEmpty(clazz) || TextUtils.isEmpty(imgSrc)) {
				return;
			}

			DataCollectManager.collectData("0x0005", "0x0023",
					returnNewsDTO.getNewsId());
			if (imglist == null) {
				imglist = new ArrayList<String>();
				String[] result = clazz.split(",");
				int j = result.length;
				for (int i = 0; i < j; i++) {
					imglist.add(result[i]);
				}
			}

			Intent intent = new Intent();
			intent.putExtra("image", imgSrc);
			intent.putStringArrayListExtra("paths", imglist);

			intent.setClass(context, ImageShowActivity.class);
			context.startActivity(intent);
		}
	}

	// Dismisses the load dialog from 50% progress on. At 100% it lifts the image block once.
	final WebChromeClient webChromeClient = new WebChromeClient() {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress >= 50) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
			if (newProgress == 100 && blockLoadingNetworkImage) {
				commerciaweb.getSettings().setBlockNetworkImage(false); // 当页面加载完成之后设置图片为非延迟加载
				blockLoadingNetworkImage = false;
			}
		}
	};

	/**
	 * 页面加载点赞踩状态
	 */
	public class JavacriptInterfaceInitpraise {
		@android.webkit.JavascriptInterface
		public void InitPraisesAndStepAndroid() {// 由java执行 调用js函数
			if (commerciaweb != null) {
				initPraiseState(commerciaweb);
			}

		}

	}

	/**
	 * 点赞或踩
	 */
	public class JavascriptInterfacePraisesAndStep {
		/**
		 * type is 1 or 2 from the page. The stored state is read from the local database first. If
		 * a state is already stored, the user gets a toast and the page gets PraisesAndStepError;
		 * otherwise the request goes to the server.
		 */
		@android.webkit.JavascriptInterface
		public void PraisesAndStepAndroid(final int type) {
			try {
				DataCollectManager.collectData("0x0005", "0x0015",
						returnNewsDTO.getNewsId());// 赞或踩
				NewsPraiseStepDBHelper.getInstance().getPraiseStepState(
						returnNewsDTO.getNewsId(),
						ContextDTO.getCurrentUserId(),
						new DBExecutorHelper.FinishDBTask() {

							@Override
							public void finish(Object storedState) {
								// The database callback may come off the UI thread. Toasts and
								// WebView calls need the UI thread, so the work is posted there.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// The task is built on every call but runs only in the
										// final else branch, when no state is stored.
										BaseActivityTask baseActivityTaskSub = new BaseActivityTask(
												CommerciaActivity.this, null) {
											String result = null;
											int statetype = 0;

											/**
											 * 具体执行的任务
											 */
											@Override
											public void doTask()
													throws JHException {
												// type is copied so that success can report it back
												// to the page and store it.
												statetype = type;
												try {
													result = HttpRequestUtil
															.getPraiseAndeStep(
																	type,
																	returnNewsDTO);
												} catch (ContextDTO.UnInitiateException e) {
													e.printStackTrace();
												}

											}

											/**
											 * 任务成功时调用
											 */
											@Override
											public void success() {
												// Only the exact string "true" counts as success.
												// null or any other reply sends PraisesAndStepError.
												if (result != null
														&& result
																.equals("true")) {
													if (commerciaweb != null) {
														commerciaweb
																.loadUrl("javascript:PraisesAndStepCallBack("
																		+ statetype
																		+ ")");
													}
													// Storing the type locally makes the next tap on
													// this item show the "already done" toast instead of
													// calling the server.
													NewsPraiseStepDBHelper
															.getInstance()
															.setPraiseAndStep(
																	statetype,
																	returnNewsDTO
																			.getNewsId(),
																	ContextDTO
																			.getCurrentUserId());
												} else {
													if (commerciaweb != null) {
														commerciaweb
																.loadUrl("javascript:PraisesAndStepError()");
													}
												}
											}

											/**
											 * 任务失败时调用
											 */
											@Override
											public void fail(
													String errorMessage) {
												if (commerciaweb != null) {
													commerciaweb
															.loadUrl("javascript:PraisesAndStepError()");
												}
											}
										};

										// The stored state is cast to Integer and cached in the
										// field that initPraiseState also sets.
										praiseAndStepState = (Integer) storedState;

										if (praiseAndStepState == 1) {
											showToast("您已赞过");
											Message msg = new Message();
											msg.what = praiseAndStepState;
											if (commerciaweb != null) {
												commerciaweb
														.loadUrl("javascript:PraisesAndStepError()");
											}
										} else if (praiseAndStepState == 2) {
											showToast("您已踩过");
											Message msg = new Message();
											msg.what = praiseAndStepState;
											if (commerciaweb != null) {
												commerciaweb
														.loadUrl("javascript:PraisesAndStepError()");
											}
										} else {
											excuteTask(baseActivityTaskSub);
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

	/**
	 * 拨打电话
	 */
	public class JavacriptInterfacePhone {
		/**
		 * Exposed as "phone". The page passes a number, and DialogUtils shows the call dialog for
		 * it.
		 */
		@android.webkit.JavascriptInterface
		public void call(final String number) {
			DataCollectManager.collectData("0x0005", "0x0020",
					returnNewsDTO.getNewsId());// 拨打电话
			DialogUtils.callDialog(context, number);
		}
	}

	/**
	 * 跳转到店铺简介
	 */
	public class JavacriptInterfaceShopDetail {
		/**
		 * Opens the shop detail screen with a one-item list of the current news at position 0,
		 * titled "店铺简介". It is opened for a result with COMMERCIAREQUEST.
		 */
		@android.webkit.JavascriptInterface
		public void shopDetail(final String url, final String phone) {

			Handler mHandler = new Handler();
			mHandler.post(new Runnable() {
				@Override
				public void run() {

					List<ReturnNewsDTO> list = new ArrayList<ReturnNewsDTO>();
					list.add(returnNewsDTO);
					CommerciaContentActivity.startNewsContentActivity(context,
							list, 0, "店铺简介", CommerciaActivity.FROM_COMMERCIA,
							COMMERCIAREQUEST, url, phone);

				}
			});
		}
	}

	// heightSwitchCount starts at 1. Call 1 sets MATCH_PARENT. Call 2 records heightCurrent, then
	// sets height. Call 3 sets heightCurrent. Call 4 sets height. After the first call the size
	// alternates, and each call redraws the content layout.
	public class JavacriptInterfaceGetViewHeight {
		@android.webkit.JavascriptInterface
		public void getViewHeight() {
			System.out.print("tester");

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// heightCurrent is read before this call changes the layout, so it holds the
					// height produced by the MATCH_PARENT layout from call 1.
					if (heightSwitchCount == 2) {
						heightCurrent=commerciaweb.getHeight();
					}
					if (heightSwitchCount % 2 != 0) {
						LinearLayout.LayoutParams lp;
						if (heightSwitchCount == 1) {
							lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						} else {
							lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, heightCurrent);
						}
						commerciaweb.setLayoutParams(lp);
					} else {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								height > 0 ? height : LinearLayout.LayoutParams.WRAP_CONTENT);
						commerciaweb.setLayoutParams(lp);
					}
					heightSwitchCount++;
					LinearLayout ll = (LinearLayout) findViewById(R.id.activity_news_content_ll);
					ll.postInvalidate();
				}
			});
		}
	}

	/**
	 * 设置上下页面之间收藏的状态
	 */
	@Override
	public void setSelect(boolean selected) {

		collectBtn.setSelected(selected);
	}

	/**
	 * 初始化页面状态
	 * 
	 * @param type
	 */
	private void initState(int type) {
		// initFavState runs only when the item is present. The server query below runs whenever
		// the user is logged in.
		if (returnNewsDTO != null) {
			// 初始化收藏状态
			initFavState();
		}

		if (ILoginService.getIntance().isUserLogin())// 已经登录
		{
			// 初始化收藏状态
			excuteTask(new GetCollectTask(this, returnNewsDTO, new IAddResult() {

				@Override
				public void success(Object object) {
					collectStateFromServer = true;
					collectBtn.setSelected(true);
					NewsCacheDb.getInstance().inserta(
							returnNewsDTO.getNewsId(),
							ContextDTO.getCurrentUserId());

				}

				@Override
				public void fail(Object object) {
					collectStateFromServer = true;
					collectBtn.setSelected(false);
					NewsCacheDb.getInstance().delete(
							returnNewsDTO.getNewsId(),
							ContextDTO.getCurrentUserId());
				}
			}));

		}

	}

	/**
	 * 初始化收藏状态
	 */
	private void initFavState() {
		// Reads the favourite state from the device as a Boolean. If the server has already
		// answered, the result is ignored, so a late local answer cannot overwrite it.
		if (ILoginService.getIntance().isUserLogin()) {
			excuteTask(new InitFavoriteTask(this, returnNewsDTO,
					new IAddResult() {

						@Override
						public void success(Object object) {
							if (collectStateFromServer) {
								return;
							}
							boolean selected = (Boolean) object;
							if (selected) {
								collectBtn.setSelected(true);
							} else {
								collectBtn.setSelected(false);
							}

						}

						@Override
						public void fail(Object object) {

						}
					}));

		}
	}

	final WebViewClient webViewClient = new WebViewClient() {

		boolean repeatLoad = false;

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// After every finished page load, the comments are fetched again and the item is given
			// status 4 and marked read in the database.
			queryMoreNewsCommentList();

			returnNewsDTO.setStatus(4);

			NewsPraiseStepDBHelper.getInstance().updateNewsHasRead(
					returnNewsDTO.getNewsId());

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			boolean ret = true;
			if (url.toLowerCase().startsWith("tel:")) {
				DataCollectManager.collectData("0x0005", "0x0020",
						returnNewsDTO.getNewsId());// 拨打电话
				Intent intent = new Intent(
						Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
			} else if (url.startsWith("http://m.amap.com")) {
				Intent intent = new Intent(CommerciaActivity.this, MapActivity.class);
				intent.putExtra("mapurl", url);
				intent.putExtra("newsDto", returnNewsDTO);
				intent.putExtra("isCollect", collectBtn.isSelected());
				startActivityForResult(intent, 153);
			} else if (url.contains("btp.commercia.example/Mobile/")) {
				if(Components.hasJHWeb()) {
					JHWebReflection.startJHWebview(CommerciaActivity.this, new JHWebViewData(url, ""));
				} else {
					BaseToastV.getInstance(AppSystem.getInstance().getContext())
							.showToastShort("没有集成相关组件");
				}
			} else if (url.contains("linkmall=1") || url.contains("jhWebView=1")) {
				String urlNowDES = "";
				if (ILoginService.getIntance().isUserLogin()) {
					// For example, user U and app id A give url +
					// "&type=tuwen&user=U&SrcType=35&SrcTagId=A". When logged out, the user value
					// is empty.
					urlNowDES = url + "&type=tuwen&user=" + ContextDTO.getUserId()
							+ "&SrcType=35&SrcTagId=" + AppSystem.getInstance().getAppId();
				}else{
					urlNowDES = url + "&type=tuwen&user="
							+ "&SrcType=35&SrcTagId=" + AppSystem.getInstance().getAppId();
				}
				JHWebReflection.startJHWebview(CommerciaActivity.this,new JHWebViewData(urlNowDES,""));
			} else {
				String detailUrl = returnNewsDTO.getDetailUrl();
				// pageHost is null when the detail URL is empty. equalsIgnoreCase(null) is false,
				// so the link then opens externally.
				String pageHost = TextUtils.isEmpty(detailUrl) ? null : Uri.parse(detailUrl).getHost();
				String host = Uri.parse(url).getHost();
				// A URL without a host also takes the external branch.
				if (host != null && host.equalsIgnoreCase(pageHost)) {
					ret = super.shouldOverrideUrlLoading(view, url);
				} else {
					try {
						// Any exception from starting the viewer, such as no app to handle the
						// URL, is caught, and the link is not opened.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return ret;
		}

		/**
		 * 重写加载的错误显示
		 */
		@SuppressLint("NewApi")
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

		}

	};
}
