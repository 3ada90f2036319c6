package com.jh.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.app.util.ImageFactory;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.cache.FileCache;
import com.jh.common.cache.db.QrShareDB;
import com.jh.common.cache.db.dto.QrShareDTO;
import com.jh.common.collect.CollectConfig;
import com.jh.common.collect.CollectService;
import com.jh.common.collect.db.CollectDBHelper;
import com.jh.common.control.AppShareController;
import com.jh.common.control.QrShareCallBack;
import com.jh.common.control.SnsTaskCallBack;
import com.jh.common.control.SquareShareController;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.common.dto.ShareDto;
import com.jh.common.dto.ShareInfoDto;
import com.jh.common.dto.UploadShareInfo;
import com.jh.common.login.ILoginService;
import com.jh.common.reflect.JHWebReflection;
import com.jh.common.share.Control.ShareAppIdController;
import com.jh.common.utils.ShareUrls;
import com.jh.component.Components;
import com.jh.exception.JHException;
import com.jh.net.JHFileNotFoundException;
import com.jh.net.JHHttpClient;
import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IShareResult;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.publicshareinterface.model.Apptype;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareView extends RelativeLayout implements IshareView {

	protected static final int SHARE_TO_FRIEND = 1;
	protected static final int SHARE_TO_SQUARE = 0;

	/**
	 * Resolved once per instance when field initializers run; commitShareInfoToService posts every
	 * square-share record to this address as a {"dto": ...} JSON body.
	 */
	private final String SHARESERVICEADDRESS = ShareUrls.AddPicFromUrl(); // 统计分享次数的地址
	private GridView gridView; // 图标表格

	/**
	 * Built only once, in initView. Grid positions index straight into this list, so shareToApp,
	 * shareToTargetFinish and getShareAppPackName all depend on its build order.
	 */
	private List<ShareInfo> shareInfos; // 分享程序信息集合

	private Context context; // 上下文对象

	private Button button; // 取消分享按钮
	private cancleButton cButton;

	/**
	 * Stays -1 until the first grid click; shareContentToOthers refuses to share while it is -1.
	 */
	private int currentSharePosition = -1; // 当前进行分享的应用下标

	/**
	 * The square post runs only when this is true and the user is logged in; the app share runs
	 * either way.
	 */
	private boolean shareToSquare = true; // 是否分享到广场，默认是true
	
	/**
	 * Read only inside getShareAppInfos, which runs from the constructor, so setShowMyApp called
	 * afterwards does not change the listed entries.
	 */
	private boolean isShowMyApp = true; //是否显示分享到联系人

	/**
	 * These ids are filled by getShareAppIds. An empty id changes which entries are listed and
	 * which content-map key and app id onGetShareContent uses for that target.
	 */
	private String wxAppId;// 微信的appId
	private String sinaAppWBId;// 新浪微博appId
	private String qqAppId;// QQ的appId;
	private String yxAppId; // 易信的appId
	private String rrApiKey; // 人人网的apiKey
	private String rrAppId; // 人人网的appId
	private String rrSecretKey; // 人人网的appSecret
	/**
	 * Gates gotoshare. When true it shares directly; when false it asks shareContentEvent, or
	 * shows a failure toast. shareToTargetFinish also shows a failure toast when this is false.
	 */
	private boolean hasSetShareContent = false; // 是否设置过分享内容

	private String fromAppName; // 分享的来源
	private String shareWebPageUrl; // 分享的网页url
	private String shareImageUrl; // 分享的图片url
	private String shareContent; // 分享的内容
	private String shareTitle; // 分享的标题
	private String shareUrl; // 分享的网址
	/**
	 * sourceType goes into ShareInfoDto.setSource and shareType into UploadShareInfo; the
	 * overloads that omit shareType pass 0.
	 */
	private int sourceType; // 来源类型
	private int shareType;
	private String shareMessage; // 分享的消息
	/**
	 * May be null. Receives success(packageName) from shareToTargetFinish and cancle() from the
	 * cancel button.
	 */
	private IShareResult sResult; // 分享结果回调接口
	/**
	 * Any message, whatever its what value, closes the dialog if it is showing. Posting
	 * sendEmptyMessage(0) lets callbacks close it on the thread that created this view.
	 */
	private Handler shareProgressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (shareProgressDialog != null && shareProgressDialog.isShowing()) {
				shareProgressDialog.dismiss();
			}
		}

	};

	/**
	 * Created in initView and cancelable by the user. gotoshare and downloadImgFromWeb show it
	 * only when context is a non-finishing Activity.
	 */
	private ProgressDialog shareProgressDialog;

	/**
	 * Used both as the UploadShareInfo target and as the ShareDto target name for square posts.
	 */
	private final static String SQUARE_NAME = "square";
	private LayoutInflater inflater;
	private View layout_2;
	private LinearLayout shareview_addview;
	/**
	 * Passed unchanged to both controllers; it stays null unless setGetShortUrlContent is called.
	 */
	private IShareShortUrlContent shortUrlContentCallback;

	/**
	 * Holds package names already listed from the com.jh pattern branches. A package exposing
	 * several ACTION_SEND activities therefore appears only once.
	 */
	private HashSet<String> enterpriseSet = new HashSet<String>();

	private TextView share_text_link;

	/**
	 * When non-empty it replaces shareWebPageUrl as the uploaded square URL. shareToTargetFinish
	 * clears it after a finish with content set.
	 */
	private String squareUrl; // 分享的广场url
	
	private ShareContentEvent shareContentEvent;
	
	/**
	 * Per-target texts keyed by integer. getShareContent looks a key up here and falls back to
	 * shareContent.
	 */
	private Map<Integer ,String> shareContentMap;
	
	/**
	 * Each constructor sets context and inflater before initView, because initView inflates
	 * through inflater and queries apps through context.
	 */
	public ShareView(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initView();
	}

	public ShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initView();
	}

	public ShareView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initView();
	}

	
	/**
	 * The setShareContent overloads without an IShareResult never set this flag. Callers using
	 * them must call this with true, or gotoshare will not share.
	 */
	@Override
	public void setHasShareContent(boolean hasSet){
		hasSetShareContent = hasSet;
	}
	
	public void setShowMyApp(boolean isShowMyApp){
		this.isShowMyApp = isShowMyApp;
	}

	public void setShareToSquare(boolean shareToSquare) {
		this.shareToSquare = shareToSquare;
	}

	@Override
	public void setShareContentEvent(ShareContentEvent shareContentEvent) {
		this.shareContentEvent=shareContentEvent;
	}
	
	@Override
	public void setCancleButton(cancleButton button){
		this.cButton=button;
	}

	/**
	 * Only copies the values into fields; hasSetShareContent and sResult are left to the public
	 * callers.
	 */
	private void setShareContentInit(String shareWebPageUrl,
			String shareTitle, String shareContent, String shareImageUrl,
			String shareMessage, String fromAppName, int sourceType,
			int shareType) {

		this.shareWebPageUrl = shareWebPageUrl; // 分享的网页
		this.shareTitle = shareTitle; // 标题
		this.shareContent = shareContent; // 分享内容
		this.shareImageUrl = shareImageUrl; // 图片链接
		this.shareMessage = shareMessage; // 分享的消息
		this.fromAppName = fromAppName; // 来源信息
		this.sourceType = sourceType; // 分享的来源类型
		this.shareType = shareType;
	}
	
	
	private void setShareContentInit(String shareWebPageUrl,
			String shareTitle, String shareContent, String shareImageUrl,
			String shareMessage, String fromAppName, int sourceType) {
		setShareContentInit(shareWebPageUrl,
				shareTitle, shareContent, shareImageUrl,
				shareMessage, fromAppName, sourceType,0);

	}


	/**
	 * 设置分享内容
	 * 
	 * @param shareWebPageUrl
	 *            分享的网页
	 * @param shareTitle
	 *            标题
	 * @param shareContent
	 *            分享内容
	 * @param shareImageUrl
	 *            图片链接
	 * @param shareMessage
	 *            分享的消息
	 * @param fromAppName
	 *            来源信息
	 * @param sourceType
	 *            分享的来源类型
	 * @param shareType
	 *            分享的类型
	 */
	public void setShareContent(String shareWebPageUrl,
			String shareTitle, String shareContent, String shareImageUrl,
			String shareMessage, String fromAppName, int sourceType,int shareType) {
		// Unlike the IShareResult overloads, this leaves hasSetShareContent and sResult unchanged.
		setShareContentInit(shareWebPageUrl,
				shareTitle, shareContent, shareImageUrl,
				shareMessage, fromAppName, sourceType, shareType);
	}

	/**
	 * 设置分享内容
	 * 
	 * @param shareWebPageUrl
	 *            分享的网页
	 * @param shareTitle
	 *            标题
	 * @param shareContent
	 *            分享内容
	 * @param shareImageUrl
	 *            图片链接
	 * @param shareMessage
	 *            分享的消息
	 * @param fromAppName
	 *            来源信息
	 * @param sourceType
	 *            分享的来源类型
	 */
	public void setShareContent(String shareWebPageUrl,
			String shareTitle, String shareContent, String shareImageUrl,
			String shareMessage, String fromAppName, int sourceType) {
		// shareType defaults to 0.
		setShareContent(shareWebPageUrl,
				shareTitle, shareContent, shareImageUrl,
				shareMessage, fromAppName, sourceType,0);

	}

	/**
	 * 设置分享内容，本方法会分配相应操作的回掉给shareResult， <br>
	 * 回调的方法请参考IShareResult，如果不需要回调，请设置null
	 * 
	 * @param shareWebPageUrl
	 *            分享的网页
	 * @param shareTitle
	 *            标题
	 * @param shareContent
	 *            分享内容
	 * @param shareImageUrl
	 *            图片链接
	 * @param shareMessage
	 *            分享的消息
	 * @param fromAppName
	 *            来源信息
	 * @param shareResult
	 *            分享结果的回调
	 * @param sourceType
	 *            分享的来源类型
	 */
	public void setShareContent(String shareWebPageUrl,
			String shareTitle, String shareContent, String shareImageUrl,
			String shareMessage, String fromAppName, IShareResult shareResult,
			int sourceType) {
		// shareType defaults to 0.
		setShareContent(shareWebPageUrl,
				shareTitle, shareContent, shareImageUrl,
				shareMessage, fromAppName, shareResult, sourceType,0);
	}
	
	@Override
	public void setShareContent(String shareWebPageUrl,
			String shareTitle, String shareContent, String shareImageUrl,
			String shareMessage, String fromAppName, IShareResult shareResult,
			int sourceType,int shareType) {
		// Marks content as set and replaces any earlier result callback, also when shareResult is
		// null.
		setShareContentInit(shareWebPageUrl, shareTitle, shareContent, shareImageUrl,
				shareMessage, fromAppName,sourceType,shareType);
		hasSetShareContent = true;
		this.sResult = shareResult;
	}
	
	
	@Override
	public String setShareContentMap(String shareWebPageUrl,
			String shareTitle, HashMap<Integer ,String> contentMap, String shareImageUrl,
			String shareMessage, String fromAppName, int sourceType,int shareType) {
		// contentMap must be non-null, since get is called on it directly. Its key 2004 becomes
		// the plain shareContent, which is null when the key is absent. sResult keeps whatever an
		// earlier call set. The returned value is the local empty string.
		shareContentMap = contentMap;
		String shareContent = "";
		setShareContentInit(shareWebPageUrl, shareTitle, contentMap.get(2004), shareImageUrl,
				shareMessage, fromAppName,sourceType,shareType);
		hasSetShareContent = true;
		return shareContent;
	}
	
	@Override
	public boolean checkSupportShare() {
		// True as soon as one entry exists, including the entries appended from app ids or the
		// qrcode component without any installed app.
		if (shareInfos == null || shareInfos.size() <= 0) {
			return false;
		} else
			return true;
	}

	/**
	 * 
	 * 添加预设好的应用图标
	 * 
	 * @param iconSize
	 *            : 图标尺寸
	 * 
	 * */
	public void addView(int iconSize) {
		// initView calls this with iconSize 1. If the factory returns null, a plain GridView is
		// added without a column count; setGridView can still adjust it later.
		gridView = GridViewFactory.getGridView(context, iconSize);
		if (gridView != null) {
			shareview_addview.addView(gridView);
			gridView.setNumColumns(4);
			gridView.setVerticalSpacing(5);
			gridView.setVerticalScrollBarEnabled(false);

		} else {
			gridView = new GridView(context);
			shareview_addview.addView(gridView);
		}
	}

	private void checkImageUrl() {
		if (!TextUtils.isEmpty(shareImageUrl)
				&& !(shareImageUrl.startsWith("http://"))
				&& !(shareImageUrl.startsWith("https://"))) {
			shareImageUrl = null;
		}
	}

	/**
	 * 
	 * 控件的初始化运行
	 * 
	 * */
	@SuppressWarnings("deprecation")
	private void initView() {
		setShowMyApp(isShowMyApp);
		// With attachToRoot true, inflate returns the root, so layout_2 is this ShareView itself
		// and the layout params apply to it.
		layout_2 = inflater.inflate(R.layout.shareviewlayout, this, true);
		layout_2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		shareview_addview = (LinearLayout) layout_2
				.findViewById(R.id.shareview_addview);
		// Must follow the shareview_addview lookup, because addView adds the grid into that
		// container.
		addView(1);
		button = (Button) layout_2.findViewById(R.id.shareview_cancel);
		setBackgroundResource(R.drawable.papernormal_white);
		share_line_up = (TextView) findViewById(R.id.share_line_up);
		share_line_down = (TextView) findViewById(R.id.share_line_down);
		share_text_link = (TextView) findViewById(R.id.share_text_link);
		// Clears state held by the controller singletons, so this panel does not reuse share data
		// left by an earlier one.
		clearTags();
		// Must run before getShareAppInfos. The wx and yx ids decide which entries and labels are
		// listed, and the three rr values decide whether the extra entry is appended.
		getShareAppIds();
		shareProgressDialog = new ProgressDialog(context, "获取分享数据");
		shareProgressDialog.setCancelable(true);

		shareInfos = getShareAppInfos();
		shareListTitle = (TextView) layout_2
				.findViewById(R.id.share_list_title);
		// With no entries, no adapter is set and the grid stays empty.
		if (shareInfos != null && shareInfos.size() > 0) {
			ShareAdapter adapter = new ShareAdapter(context, shareInfos);
			adapter.setButtonClick(new ShareAdapter.ImageButtonClick() {
				private long currentTime;

				@Override
				public void click(final int position) {
					// 一秒内的重复点击不处理
					if ((System.currentTimeMillis() - currentTime) < 1000) {
						currentTime = System.currentTimeMillis();
						return;
					}
					currentTime = System.currentTimeMillis();
					
					// Stored before any content or image work, so shareContentToOthers and
					// getShareAppPackName can see the chosen entry even when content arrives later
					// through ShareContentEvent.
					setCurrentSharePosition(position);

					CollectService.startCollectService(context,
							CollectDBHelper.UploadInfoType.all);
					// Runs before the cache check, so a non-http image is dropped and the share
					// goes straight to gotoshare.
					checkImageUrl();
					if (!TextUtils.isEmpty(shareImageUrl)) {
						// 如果没有图片缓存则先下载图片
						String localPath = getLocalImg(shareImageUrl);
						if (TextUtils.isEmpty(localPath)) {
							System.out.println("下载图片");
							downloadImgFromWeb(shareImageUrl, position);
						} else {
							// 跳转到分享
							gotoshare(position);
						}
					} else {
						// 跳转到分享
						gotoshare(position);
					}
				}
			});
			gridView.setAdapter(adapter);
		}
	
		// Only notifies the listeners; cButton and sResult may each be null, and the panel itself
		// is not hidden here.
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(cButton!=null){
					cButton.click();
				}
				if (sResult != null) {
					sResult.cancle();
				}
			}
		});

		// 清除二维码缓存的数据
		long currTime = System.currentTimeMillis();
		// Records are selected by the current time. Their image files are deleted before the rows,
		// because the file paths are read from those rows.
		List<QrShareDTO> shaDtos = QrShareDB.getInstance(context)
				.getQrShareDTOAgo(currTime);
		if (shaDtos != null && shaDtos.size() > 0) {
			for (int i = 0; i < shaDtos.size(); i++) {
				File file = new File(shaDtos.get(i).getQrImageUrl());
				if (file.exists()) {
					file.delete();
				}
			}
		}
		// 删除缓存表
		QrShareDB.getInstance(context).delete(currTime);
	}

	/**
	 * 分享到应用
	 * 
	 * @param toAppName
	 *            : 应用的包名
	 * @param position
	 *            : 分享项下标
	 * 
	 * */
	private void shareToApp(final String toAppName, final int position) {

		// Built fresh for each share. The anonymous flag is the inverse of the login state, and
		// the location id defaults to "" when "instance_id" is unset.
		final UploadShareInfo info = new UploadShareInfo();
		info.setAppId(AppSystem.getInstance().getAppId());
		info.setShareTo(toAppName);
		info.setUserId(ContextDTO.getCurrentUserId());
		info.setUrl(shareWebPageUrl);
		info.setShareType(shareType);
		info.setLocationId(CollectConfig.getInstance().getString(
				"instance_id", ""));
		info.setAnonymous(!ILoginService.getIntance().isUserLogin());

		// Captures the field values as they are at call time. Each onGetShareContent then picks a
		// content-map key and falls back to shareContent.
		final ShareDto shareDto = new ShareDto(shareWebPageUrl, shareTitle,
				shareContent, shareImageUrl, toAppName, shareMessage,fromAppName, shareContentMap);
		// Every branch passes the same info and shareDto to AppShareController. Each onFinish
		// calls shareToTargetFinish first, to close the dialog and report success, and then opens
		// the target.
		if (toAppName.equals("com.tencent.mm")) {
			AppShareController.getInstance().share(shareDto, context, info,
					shareProgressHandler, shortUrlContentCallback,
					shareInfos.get(position).getStartClass(),
					new SnsTaskCallBack() {
						@Override
						public void onFinish(ShareInfoDto dto) {
							shareToTargetFinish(position);
							AppShareController.shareToWeiXin(context,
									shareInfos.get(position).getStartClass());
						}

						@Override
						public String onGetShareContent() {
							String shareContent = "";
							// With no app id, key 2000 is used and shareDto carries no app id.
							// Otherwise the id is set and key 2001 is used. For example, with
							// wxAppId "" and no 2000 entry, the result is shareContent.
							if (TextUtils.isEmpty(wxAppId)) {
								shareContent = getShareContent(shareDto, 2000);
							} else {
								shareDto.setAppId(wxAppId);
								shareContent = getShareContent(shareDto, 2001);
							}
							return shareContent;
						}
					});
		} else if (toAppName.equals("com.tencent.mobileqq")) {
			AppShareController.getInstance().share(shareDto, context, info,
					shareProgressHandler, shortUrlContentCallback,
					shareInfos.get(position).getStartClass(),
					new SnsTaskCallBack() {
						@Override
						public void onFinish(ShareInfoDto dto) {
							shareToTargetFinish(position);
							AppShareController
									.shareToQQ(context);
						}

						@Override
						public String onGetShareContent() {
							String shareContent = "";
							// Same key choice as the com.tencent.mm branch, driven by qqAppId.
							if (TextUtils.isEmpty(qqAppId)) {
								shareContent = getShareContent(shareDto, 2000);
							} else {
								shareDto.setAppId(qqAppId);
								shareContent = getShareContent(shareDto, 2001);
							}
							return shareContent;
						}
					});
		} else if (toAppName.equals("com.alibaba.android.babylon")) {
			AppShareController.getInstance().share(shareDto, context, info,
					shareProgressHandler, shortUrlContentCallback,
					shareInfos.get(position).getStartClass(),
					new SnsTaskCallBack() {
						@Override
						public void onFinish(ShareInfoDto dto) {
							shareToTargetFinish(position);
							AppShareController.shareToLW(context);
						}

						@Override
						public String onGetShareContent() {
							// Always key 2003, with no app id set.
							String shareContent = getShareContent(shareDto, 2003);
							return shareContent;
						}
					});
		} else if (toAppName.equals("com.renren.mobile.android")) {
			AppShareController.getInstance().share(shareDto, context, info,
					shareProgressHandler, shortUrlContentCallback,
					shareInfos.get(position).getStartClass(),
					new SnsTaskCallBack() {
						@Override
						public void onFinish(ShareInfoDto dto) {
							shareToTargetFinish(position);
							AppShareController.shareToRenRen(context, rrApiKey,
									rrSecretKey);
						}

						@Override
						public String onGetShareContent() {
							// rrAppId is set even when empty; the content always comes from key
							// 2003. onFinish passes the api key and secret to the controller.
							shareDto.setAppId(rrAppId);
							String shareContent = getShareContent(shareDto, 2003);
							return shareContent;
						}
					});
		} else if (toAppName.equals("im.yixin")) {
			AppShareController.getInstance().share(shareDto, context, info,
					shareProgressHandler, shortUrlContentCallback,
					shareInfos.get(position).getStartClass(),
					new SnsTaskCallBack() {
						@Override
						public void onFinish(ShareInfoDto dto) {
							shareToTargetFinish(position);
							AppShareController.shareToYiXin(context,
									shareInfos.get(position).getStartClass());
						}

						@Override
						public String onGetShareContent() {
							String shareContent = "";
							// Same key choice as the com.tencent.mm branch, driven by yxAppId.
							if (TextUtils.isEmpty(yxAppId)) {
								shareContent = getShareContent(shareDto, 2000);
							} else {
								shareDto.setAppId(yxAppId);
								shareContent = getShareContent(shareDto, 2001);
							}
							return shareContent;
						}
					});
		} else if (toAppName.equals("com.sina.weibo")) {
			AppShareController.getInstance().share(shareDto, context, info,
					shareProgressHandler, shortUrlContentCallback,
					shareInfos.get(position).getStartClass(),
					new SnsTaskCallBack() {
						@Override
						public void onFinish(ShareInfoDto dto) {
							shareToTargetFinish(position);
							AppShareController.shareToSinaWB(context);
						}

						@Override
						public String onGetShareContent() {
							// sinaAppWBId is set even when empty, and key 2002 is used.
							shareDto.setAppId(sinaAppWBId);
							String shareContent = getShareContent(shareDto, 2002);
							return shareContent;
						}
					});
		} else if (toAppName.equals("com.tencent.WBlog")) {
			AppShareController.getInstance().share(shareDto, context, info,
					shareProgressHandler, shortUrlContentCallback,
					shareInfos.get(position).getStartClass(),
					new SnsTaskCallBack() {
						@Override
						public void onFinish(ShareInfoDto dto) {
							shareToTargetFinish(position);
							AppShareController.shareToTencentWB(context);
						}

						@Override
						public String onGetShareContent() {
							// Key 2002 without an app id.
							String shareContent = getShareContent(shareDto, 2002);
							return shareContent;
						}
					});
		} else if (toAppName.equals("qrcode_share")) {
			// The dialog is closed before the controller runs. This branch also passes a
			// QrShareCallBack. Its onSuccess reports success and opens the QR screen with the
			// generated QrShareDTO, where onFinish passes null.
			shareProgressHandler.sendEmptyMessage(0);// 这里是二维码特殊处理
			AppShareController.getInstance().share(shareDto, context, info,
					shareProgressHandler, shortUrlContentCallback,
					shareInfos.get(position).getStartClass(),
					new SnsTaskCallBack() {
						@Override
						public void onFinish(ShareInfoDto dto) {
							shareToTargetFinish(position);
							AppShareController.shareToQrcode(context,
									shareDto.getShareToAppName(), info,
									null);
						}

						@Override
						public String onGetShareContent() {
							String shareContent = getShareContent(shareDto, 2003);
							return shareContent;
						}
					}, new QrShareCallBack() {
						@Override
						public void onSuccess(QrShareDTO dto) {
							shareToTargetFinish(position);
							AppShareController.shareToQrcode(context,
									shareDto.getShareToAppName(), info, dto);
						}

					});
		} else {
			// Reached by every other package name, including the SMS entries and the com.jh
			// pattern entries. It uses key 2003 and opens the target by package name.
			AppShareController.getInstance().share(shareDto, context, info,
					shareProgressHandler, shortUrlContentCallback,
					shareInfos.get(position).getStartClass(),
					new SnsTaskCallBack() {
						@Override
						public void onFinish(ShareInfoDto dto) {
							shareToTargetFinish(position);
							AppShareController.shareToOtherApps(context,
									shareDto.getShareToAppName());
						}

						@Override
						public String onGetShareContent() {
							String shareContent = getShareContent(shareDto, 2003);
							return shareContent;
						}
					});
		}
	}
	
	/**
	 * 分享到广场
	 * @param position
	 * @param dto
	 */
	private void shareToSquare(final int position, final ShareInfoDto dto) { 

		final UploadShareInfo info = new UploadShareInfo();
		info.setAppId(AppSystem.getInstance().getAppId());
		info.setShareTo(SQUARE_NAME);
		info.setUserId(ContextDTO.getCurrentUserId());
		// Uses squareUrl when non-empty, otherwise the page URL. Unlike shareToApp, it sets no
		// shareType or anonymous flag; the caller runs it only for a logged-in user.
		info.setUrl(TextUtils.isEmpty(squareUrl) ? shareWebPageUrl : squareUrl);
		info.setLocationId(CollectConfig.getInstance().getString(
				"instance_id", ""));
 
		final ShareDto shareDto = new ShareDto(shareWebPageUrl, shareTitle,
				shareContent, shareImageUrl, SQUARE_NAME, shareMessage,
				fromAppName, shareContentMap);

		// The ShareInfoDto from shareToFriend goes to the controller, and onFinish hands the
		// controller's dto to shareToSquareFinished.
		SquareShareController.getInstance().share(context, shareDto,dto, info,
				shareProgressHandler, position, shortUrlContentCallback,
				new SnsTaskCallBack() {

					@Override
					public void onFinish(ShareInfoDto dto) {
						shareToSquareFinished(dto, position);
					}

					@Override
					public String onGetShareContent() {
						String shareContent = getShareContent(shareDto, 2003);
						return shareContent;
					}

				});
	}
	
	/**
	 * 分享到广场完成
	 */
	private void shareToSquareFinished(ShareInfoDto dto, int position) {
		// The record is uploaded first, then the finish is reported. shareToTargetFinish reports
		// the app package at position, so if both controllers finish, sResult.success sees that
		// package name twice.
		commitShareInfoToService(dto);
		shareToTargetFinish(position);
	}
	
	/**
	 * 获取分享内容
	 * @param shareDto
	 * @param type
	 * @return
	 */
	private String getShareContent(ShareDto shareDto,int type){
		// A missing map, a missing key or an empty value all fall back to this.shareContent, which
		// may itself be null. For example, with a map of {2003:"a"} and type 2002, the result is
		// shareContent.
		String shareContent=null;
		if(shareDto.getShareContentMap()!=null){
			shareContent=shareDto.getShareContentMap().get(type);
		}
		if(TextUtils.isEmpty(shareContent)){
			shareContent=this.shareContent;
		}
		
		return shareContent;
	}
	/**
	 * 上传分享信息到服务器
	 * 
	 * @param dto
	 *            分享信息
	 */

	private void commitShareInfoToService(final ShareInfoDto dto) {

		// Runs on ConcurrenceExcutor. If no web client can be obtained, the exception is printed
		// and the request is skipped without failing the task. The client uses a 30 s connect
		// timeout and a 90 s read timeout.
		BaseTask task = new BaseTask() {
			@Override
			public void doTask() throws JHException {
				JHHttpClient client = null;
				try {
					client = ContextDTO.getWebClient();
				} catch (ContextDTO.UnInitiateException e) {
					e.printStackTrace();
				}
				LogUtil.newInstance(context)
						.info("JHShare","{\"dto\":" + GsonUtil.format(dto) + "}");
				if (client != null) {
					client.setConnectTimeout(30000);
					client.setReadTimeout(90000);
					client.request(SHARESERVICEADDRESS, "{\"dto\":"
							+ GsonUtil.format(dto) + "}");
				}
			}

			@Override
			public void success() {
				LogUtil.newInstance(context).info("JHShare", "share  sucess");
				super.success();
			}

			@Override
			public void fail(String errorMessage) {
				LogUtil.newInstance(context).info("JHShare", "share error"+errorMessage);
				super.fail(errorMessage);
			}
		};

		ConcurrenceExcutor.getInstance().executeTaskIfNotExist(task);
	}

	private void getShareAppIds() {
		// Each value may come back empty; every consumer tests it with TextUtils.isEmpty.
		wxAppId = ShareAppIdController.getShareAppId(context, "wxAppId");
		sinaAppWBId = ShareAppIdController.getShareAppId(context, "sinaWBAppId");
		qqAppId = ShareAppIdController.getShareAppId(context, "qqAppId");
		yxAppId = ShareAppIdController.getShareAppId(context, "yxAppId");
		rrAppId = ShareAppIdController.getShareAppId(context, "rrAppId");
		rrApiKey = ShareAppIdController.getShareAppId(context, "rrApiKey");
		rrSecretKey = ShareAppIdController.getShareAppId(context, "rrSecretKey");
	}
 
	@Override
	public void shareContentToOthers() {
		// Re-shares to the last clicked entry by calling shareToFriend directly, so no progress
		// dialog is shown and hasSetShareContent is not checked.
		if (getCurrentSharePosition() == -1) {
			BaseToastV.getInstance(context).showToastShort("分享失败");
			return;
		}
		shareToFriend(getCurrentSharePosition());
	}

	public void setShareTitleVisibility(int visibility) {
		shareListTitle.setVisibility(visibility);
	}
	
	public void setShareUpLineVisibility(int visibility) {
		share_line_up.setVisibility(visibility);
	}
	
	public void setShareDownLineVisibility(int visibility) {
		share_line_down.setVisibility(visibility);
	}

	private static boolean isLaiwangAdded = false;
	private TextView shareListTitle;
	private TextView share_line_up;
	private TextView share_line_down;
	/**
	 * These flags, reset at each scan, keep only the first matching activity of the QQ package and
	 * of the two SMS packages.
	 */
	private boolean isQQFirst;
	private boolean isMMsFirst;
	private List<ResolveInfo> getLocalWeichat(Context context) {
		// Restricted to the com.tencent.mm package with text/plain. It is used only when wxAppId
		// is empty, to decide whether that package is listed at all.
		Intent intent = new Intent(android.content.Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		intent.setPackage("com.tencent.mm");
		List<ResolveInfo> mApps = context.getPackageManager()
				.queryIntentActivities(intent, 0);
		return mApps;
	}

	/**
	 * 获取应用分享集合
	 * 
	 * @return 返回应用分享集合
	 */
	private List<ShareInfo> getShareAppInfos() {
		// isLaiwangAdded is static, so it is reset here on each build. Only the first 来往 entry across one
		// scan is listed.
		isLaiwangAdded = false;
		isQQFirst = true;
		isMMsFirst = true;
		List<ShareInfo> infos = new ArrayList<ShareInfo>();
		// The query returns one ResolveInfo per activity, so a package can appear several times;
		// the first-flags and enterpriseSet remove those repeats.
		List<ResolveInfo> mApps = getLocalShareApps(context);
		if (mApps != null && mApps.size() > 0) {
			for (ResolveInfo info : mApps) {

				String pName = info.activityInfo.packageName;
				// The patterns are recompiled for every entry. p5 is anchored only at the start,
				// so find() matches any package beginning with "com.jh." and one alphanumeric
				// character, which also covers p2 and p3. For example, "com.jh.APPx1.contact"
				// matches both p and p5, but p is tested first.
				Pattern p = Pattern.compile("^com\\.jh\\.APP[A-Za-z0-9]+\\.contact$");
				Matcher m = p.matcher(pName);
				
				Pattern p2 = Pattern.compile("^com\\.jh\\.APP[A-Za-z0-9]+\\.appcustom$");
				Matcher m2 = p2.matcher(pName);

				Pattern p3 = Pattern.compile("^com\\.jh\\.APP[A-Za-z0-9]+\\.news$");
				Matcher m3 = p3.matcher(pName);

				Pattern p4 = Pattern.compile("^com\\.jinher\\.commonlib$");
				Matcher m4 = p4.matcher(pName);

				Pattern p5 = Pattern.compile("^com\\.jh\\.[A-Za-z0-9]");
				Matcher m5 = p5.matcher(pName);
				
				LogUtil.newInstance(context).error("pName","pName="+pName);
				
				LogUtil.newInstance(context).error("info.activityInfo.name","info.activityInfo.name="+info.activityInfo.name);
				
				String aName = null;
				int resId = 0;
				Drawable resDrawable=null;

				// Leaves aName null, so this package is never listed. The
				// com.renren.mobile.android branch below does the same; that entry is added only
				// from the rr ids.
				if (pName.equals("com.android.bluetooth")) {

				} else if (pName.equals("com.android.mms")
						|| pName.equals("com.sonyericsson.conversations")) {
					// One flag serves both SMS packages, so only the first of them found is
					// listed.
					if(isMMsFirst){
						isMMsFirst = false;
						aName = "信息";
						resId = R.drawable.share_platform_sms;
					}
				} else if (pName.equals("com.sina.weibo")) {
					aName = "新浪微博";
					resId = R.drawable.share_platform_sina;
				} else if (pName.equals("com.tencent.mobileqq")) {
					if (isQQFirst) {
						isQQFirst = false;
						aName = "腾讯QQ";
						resId = R.drawable.share_platform_qq;
					}

				} else if (pName.equals("com.tencent.WBlog")) {
					aName = "腾讯微博";
					resId = R.drawable.share_platform_tencent;
				} else if (pName.equals("com.renren.mobile.android")) {
				} else if (pName.equals("com.alibaba.android.babylon")) {
					if (isLaiwangAdded == false) {
						isLaiwangAdded = true;
						aName = "来往";
						resId = R.drawable.share_platform_laiwang;
					}

				} else if (pName.equals("com.tencent.mm")) {
					// Without a wx app id, the package is listed only if it also accepts
					// text/plain, and only its ShareImgUI activity gets a label. With an id,
					// ShareImgUI and ShareToTimeLineUI each get their own entry. Any other
					// activity stays unnamed and is skipped.
					if (TextUtils.isEmpty(wxAppId)) {
						List<ResolveInfo> localWeichat = getLocalWeichat(context);
						if (localWeichat == null || localWeichat.size() == 0) {
							continue;
						} else {
							if (info.activityInfo.name
									.equals("com.tencent.mm.ui.tools.ShareImgUI")) {
								aName = "微信";
								resId = R.drawable.share_platform_wxfriend;
							}
						}
					} else {
						if (info.activityInfo.name
								.equals("com.tencent.mm.ui.tools.ShareImgUI")) {
							aName = "微信好友";
							resId = R.drawable.share_platform_wxfriend;
						} else if (info.activityInfo.name
								.equals("com.tencent.mm.ui.tools.ShareToTimeLineUI")) {
							aName = "微信朋友圈";
							resId = R.drawable.share_platform_wxgroup;
						}
					}

				} else if (pName.equals("im.yixin")) {
					// Without a yx app id, only ShareToSnsActivity is listed. With an id, that
					// activity gets the first label and every other activity of the package gets
					// the second label and the yxfriend drawable.
					if (TextUtils.isEmpty(yxAppId)) {
						if (info.activityInfo.name
								.equals("im.yixin.activity.share.ShareToSnsActivity")) {
							aName = "易信";
							resId = R.drawable.share_platform_yx;
						}
					} else {
						if (info.activityInfo.name
								.equals("im.yixin.activity.share.ShareToSnsActivity")) {
							aName = "易信好友";
							resId = R.drawable.share_platform_yx;
						} else {
							aName = "易信朋友圈";
							resId = R.drawable.share_platform_yxfriend;
						}
					}
				} else {
					// These entries take their label and icon from the application info. resId
					// stays 0, so resDrawable supplies the icon.
					if (m.find()) {
						//避免重复添加
						if(!enterpriseSet.contains(info.activityInfo.packageName)){
							aName = info.activityInfo.applicationInfo
									.loadLabel(getContext().getPackageManager())
									.toString();
							resDrawable = info.activityInfo.applicationInfo
									.loadIcon(getContext().getPackageManager());
							enterpriseSet.add(info.activityInfo.packageName);
						}
						
					} else if (m2.find() || m3.find() || m4.find() || m5.find()) {
						// The other com.jh patterns also require a contact-share activity, so only
						// those activities of such packages are listed.
						if(isShareToContact(info)&&!enterpriseSet.contains(info.activityInfo.packageName)){
							aName = info.activityInfo.applicationInfo
									.loadLabel(getContext().getPackageManager())
									.toString();
							resDrawable = info.activityInfo.applicationInfo
									.loadIcon(getContext().getPackageManager());
							enterpriseSet.add(info.activityInfo.packageName);
						}
						
					} 
				}
				//防止空指针
				if (!TextUtils.isEmpty(aName)) {
					//过滤自身的包中名
					if(!pName.equalsIgnoreCase(getContext().getPackageName())){
						// An entry is built only when aName is non-empty. Other packages are
						// listed as found. The else branch lists this app's own package only for a
						// contact-share activity, and only while isShowMyApp is true.
						ShareInfo shareInfo = new ShareInfo();
						shareInfo.setAppName(aName);
						shareInfo.setPackageName(pName);
						shareInfo.setStartClass(info.activityInfo.name);
						shareInfo.setResId(resId);
						shareInfo.setResDrawable(resDrawable);
						infos.add(shareInfo);
					}else if(isShareToContact(info) && isShowMyApp){
						//单独过滤合法的分享到 "联系人"
						ShareInfo shareInfo = new ShareInfo();
						shareInfo.setAppName(aName);
						shareInfo.setPackageName(pName);
						shareInfo.setStartClass(info.activityInfo.name);
						shareInfo.setResId(resId);
						shareInfo.setResDrawable(resDrawable);
						infos.add(shareInfo);
					}  
					
				}

			}
		}
		
		// Appended after the scanned apps only when all three values are non-empty, whether or not
		// the app is installed. Its start class is empty.
		if (!TextUtils.isEmpty(rrAppId) && !TextUtils.isEmpty(rrApiKey)
				&& !TextUtils.isEmpty(rrSecretKey)) {
			ShareInfo shareInfo = new ShareInfo();
			shareInfo.setAppName("人人网");
			shareInfo.setPackageName("com.renren.mobile.android");
			shareInfo.setStartClass("");
			shareInfo.setResId(R.drawable.share_platform_renren);
			infos.add(shareInfo);
		}
		//二维码
		boolean hasComponent = Components.hasComponent("qrcode");
		// Appended last. Its package name "qrcode_share" is what routes shareToApp into the QR
		// branch.
		if (hasComponent) {
			ShareInfo qrcodeInfo = new ShareInfo();
			qrcodeInfo.setAppName("二维码");
			qrcodeInfo.setPackageName("qrcode_share");
			qrcodeInfo.setStartClass("");
			qrcodeInfo.setResId(R.drawable.share_platform_qr);
			infos.add(qrcodeInfo);
		}
		
		return infos;

	}
	
	private boolean isShareToContact(ResolveInfo info){
		// Matches either activity name, ignoring case.
		return "com.jh.contactfriendcomponent.ui.ShareToContactActivity"
				.equalsIgnoreCase(info.activityInfo.name)
				|| "com.jh.utils.ShareActivityDialog"
						.equalsIgnoreCase(info.activityInfo.name);
	}
	
	private List<ResolveInfo> getLocalShareApps(Context ctx) {
		List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
		Intent intent = new Intent(android.content.Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("image/*");
		// The ArrayList created above is replaced by the query result.
		mApps = ctx.getPackageManager().queryIntentActivities(intent, 0);
		return mApps;
	}

	public void setCancleButtonVisibile(boolean visible) {
		if (visible) {
			button.setVisibility(View.VISIBLE );
		} else {
			button.setVisibility(View.GONE);
		}

	}

	@Override
	public void setGridView(int numColumns, int horizontalSpacing) {
		// gridView is always set by initView; these values replace the four columns set in
		// addView.
		if (gridView != null) {
			gridView.setNumColumns(numColumns);
			gridView.setHorizontalSpacing(horizontalSpacing);
		}
	}
		
	@Override
	public void setSquareShareUrl(String url) {
		this.squareUrl = url;
	}

	/**
	 * 
	 * 分享到指定下标的应用
	 * 
	 * @param position
	 *            当前要分享到的应用下标
	 * */
	public void shareToFriend(final int position) {
		// Fails only when both are null; one null, or empty strings, still go through.
		if (shareContent == null && shareTitle == null) {
			BaseToastV.getInstance(context).showToastShort("分享失败");
			shareProgressHandler.sendEmptyMessage(0);
			return;
		}
		// position must be a valid index into shareInfos; no bounds check is made.
		final ShareInfo info = shareInfos.get(position);
		
		// A new GUID is generated for each share, and the single image URL fills both photo
		// fields.
		ShareInfoDto dto = new ShareInfoDto();
		dto.setAppId(AppSystem.getInstance().getAppId());
		dto.setAppName(AppSystem.getInstance().getAPPName());
		dto.setAppType(Apptype.getApptype());
		dto.setContent(shareContent);
		dto.setIUSInfoId(GUID.getGUID());
		dto.setPhotoUrl(shareImageUrl);
		dto.setSmPhotoUrl(shareImageUrl);
		dto.setSource(sourceType);
		dto.setTitle(shareTitle);
		dto.setUserIcon("");
		dto.setUserId(ContextDTO.getCurrentUserId());
		dto.setUserName("");
		
		// The square post, when made, starts before the app share; the app share always follows.
		if (ILoginService.getIntance().isUserLogin() && shareToSquare) {
			shareToSquare(position, dto);
		}
		
		shareToApp(info.getPackageName(), position);
	}

	/**
	 * 分享结束后隐藏进度条并回调分享结果
	 */
	private void shareToTargetFinish(int position) {
		// Closes the dialog, then reports the package at position. If content was never marked as
		// set, the failure toast still shows after the success callback. Otherwise squareUrl is
		// cleared, so the next square post uses the page URL unless a new one is set.
		shareProgressHandler.sendEmptyMessage(0);
		String packName = shareInfos.get(position).getPackageName();
		if (sResult != null) {
			sResult.success(packName);
		}
		if (!hasSetShareContent) {
				BaseToastV.getInstance(context).showToastLong("分享失败");
		} else {
			// 置空广场分享URL数据
			squareUrl = "";
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 
	 * 获取当前分享项下标
	 * 
	 * @return
	 */
	public int getCurrentSharePosition() {
		return currentSharePosition;
	}

	/**
	 * 设置当前分享项下标
	 * 
	 * @param currentSharePosition
	 *            : 当前分享项下标
	 * 
	 * 
	 * 
	 * */
	public void setCurrentSharePosition(int currentSharePosition) {
		this.currentSharePosition = currentSharePosition;
	}

	@Override
	public void skipToWebContent(final Context context, final String url,
			final String linkText) {
		// Each call replaces the text and click listener. A click opens the URL in JHWebview with
		// linkText as its title.
		share_text_link.setText(linkText + " >>");
		share_text_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		share_text_link.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				JHWebViewData data = new JHWebViewData(url, linkText);
				JHWebReflection.startJHWebview(context, data, true);
			}
		});
	}

	public IShareShortUrlContent getGetShortUrlContent() {
		return shortUrlContentCallback;
	}

	/**
	 * 设置要获取短链接内容的回调方法
	 */
	@Override
	public void setGetShortUrlContent(IShareShortUrlContent shortUrlContentCallback) {
		this.shortUrlContentCallback = shortUrlContentCallback;
	}

	@Override
	public void clearTags() {
		// Both controllers are reached through getInstance, so this clears state shared by every
		// ShareView.
		AppShareController.getInstance().getShareMap().clear();
		SquareShareController.getInstance().setShareDto(null);
	}


	private void downloadImgFromWeb(final String shareImageUrl,
			final int position) {

		// The download is saved to the cache path derived from the URL. The compressed path that
		// compressPicPath returns is not used here, unlike in getLocalImg.
		final String shareImaLocalPath = FileCache.getInstance(context)
				.getLocalFileAbsoluteName(shareImageUrl, FileCache.FileEnum.IMAGE); // 将图片路径转化为本地路径
		if(!shareProgressDialog.isShowing() 
				&& context != null) {
			// A non-Activity context throws ClassCastException, which is swallowed, so the
			// download goes on without a dialog.
			try {
				Activity activity = (Activity)context;
				if (activity != null && !activity.isFinishing()) {
					shareProgressDialog.show();
				}	
			} catch(Exception localException) {
				
			}
		}
		 DownloadService.getInstance().executeDownloadTask(shareImageUrl, shareImaLocalPath, new DownloadListener() {
			
			@Override
			public void success(String srcUrl, String saveLocation) {
				
				 ImageFactory.compressPicPath(120, 160, shareImaLocalPath,
						 context);
				gotoshare(position);
			}
			
			@Override
			public void setDownloadedSize(float downloadedSize) {
				
			}
			
			@Override
			public void setDownAllSize(float downLoadAllSize) {
				
			}
			
			@Override
			public void failed(String srcUrl, Exception e) {
				// On failure the dialog is closed and gotoshare is not called.
				BaseToastV.getInstance(context).showToastLong("分享失败");
				if(shareProgressDialog != null && shareProgressDialog.isShowing()) {
					shareProgressDialog.dismiss();
				}
				
			}
		});
	}
	
	
	public void hideLoading() { 
		// Public way to close the dialog through the handler, for example after content has been
		// supplied through ShareContentEvent.
		shareProgressHandler.sendEmptyMessage(0);
	}

	/**
	 * 
	 * 显示进度条并跳转到分享
	 * 
	 * @param position
	 */
	private void gotoshare(final int position) {
		// If the download path already showed the dialog, it is not shown again.
		if(!shareProgressDialog.isShowing() 
				&& context != null) {
			try {
				Activity activity = (Activity)context;
				if (activity != null && !activity.isFinishing()) {
					shareProgressDialog.show();
				}	
			} catch(Exception localException) {
				
			}
		}
		if (hasSetShareContent) {
	
				shareToFriend(position); // 分享到朋友

		} else if(shareContentEvent!=null){
			// Only the event is fired here. The dialog stays showing until something posts to
			// shareProgressHandler.
			shareContentEvent.getShareContent();
		} else {
			BaseToastV.getInstance(context).showToastLong("分享失败");
		}
	}

	/**
	 * 获取本地的图
	 * 
	 * @param shareImgUrl
	 */
	private String getLocalImg(String shareImgUrl) {
		String imgLocalPath = "";
		try {
			// Returns "" for an empty URL, for no cached copy, or on JHFileNotFoundException.
			// Otherwise it returns the path compressPicPath gives for the 120 by 160 copy.
			if (!TextUtils.isEmpty(shareImgUrl)
					&& ShareUtil.hasImageCache(shareImgUrl)) {
				FileCache fileCache = new FileCache();
				String saveLocation = fileCache.getLocalFileAbsoluteName(
						shareImgUrl, FileCache.FileEnum.IMAGE);
				
				String compressLocation = ImageFactory.compressPicPath(120, 160,
						saveLocation, context);
				
				imgLocalPath = compressLocation;
			}
		} catch (JHFileNotFoundException e) {

		}
		return imgLocalPath;
	}

	@Override
	public void setShareWxPYQContentToTitle(boolean IsShareContentToTitle) {
		// The flag is set on the ShareToWeixin instance obtained with the current wxAppId.
		ShareToWeixin.getInstance(context,wxAppId).setContentToTitle(IsShareContentToTitle);
	}
	
	@Override
	public int getShareAppPackName() {
		if (shareInfos != null) {
			// Call only after a grid click, because currentSharePosition is used directly as an
			// index. Labels not listed here, and a null list, give 0. Both com.tencent.mm labels
			// used for ShareImgUI give 1004.
			ShareInfo shareInfo = shareInfos.get(currentSharePosition);
			if (shareInfo.getAppName() != null) {
				String appName = shareInfo.getAppName();

				if ("信息".equals(appName)) {
					return 1006;
				}

				else if ("新浪微博".equals(appName)) {
					return 1001;
				} else if ("腾讯QQ".equals(appName)) {
					return 1003;
				} else if ("腾讯微博".equals(appName)) {
					return 1002;
				} else if ("微信".equals(appName) || "微信好友".equals(appName)) {
					return 1004;
				} else if ("微信朋友圈".equals(appName)) {
					return 1005;
				}
			}
		}

		return 0;
	}

	@Override
	public void onDestory() {
	   // Only the dialog is closed; the handler and listeners are left in place.
	   if(shareProgressDialog != null && shareProgressDialog.isShowing()) {
	      shareProgressDialog.dismiss();
	}
   }
	

}
