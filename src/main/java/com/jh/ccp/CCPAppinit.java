/*
 * Holds the chat module's process-wide state and wires it into the messaging platform: initApp
 * registers event handlers, socket callbacks, receivers and the message service, then picks
 * between an authenticated and an anonymous socket on a background thread. Logged-in startup runs
 * loginSuccessInitSocket, then IsCustomerNPCTask, then CheckEmployeeManageTask, which records a
 * user status code (1, 2 or 4) that the notification listener checks before showing anything.
 * Outgoing chat entities go either straight to a send task or through an upload keyed by file
 * type. logOut, the repeat-login callback and reAnonymousLogin all clear the static caches and
 * fall back to an anonymous socket.
 */
package com.jh.ccp;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.ccp.activity.HomePagerActivity;
import com.jh.ccp.bean.DeptAndUserInfoReqDTO;
import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.DeptListElement;
import com.jh.ccp.bean.GetDeptUserInfoDTO;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.HasFeatureDTO;
import com.jh.ccp.bean.IsNPCReqDTO;
import com.jh.ccp.bean.IsNPCResDTO;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.callback.VideoDownloadListener;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.DeptInfoDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.dao.task.CheckEmployeeManageTask;
import com.jh.ccp.dao.task.DeptAndUserInfoTask;
import com.jh.ccp.dao.task.ITaskCallBack;
import com.jh.ccp.dao.task.IsCustomerNPCTask;
import com.jh.ccp.dao.task.LoadDeptListTask;
import com.jh.ccp.dao.task.LoadUserInfoListTask;
import com.jh.ccp.dao.task.SendMessageTask;
import com.jh.ccp.message.CCPCrashHandler;
import com.jh.ccp.message.CCPDownLoadListener;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.message.CCPMessageLisener;
import com.jh.ccp.message.CCPUploadListener;
import com.jh.ccp.message.OnMessageSendListener;
import com.jh.ccp.plug_in.PlatformPlug_in;
import com.jh.ccp.receiver.ContactReceiver;
import com.jh.ccp.service.MessageService;
import com.jh.ccp.utils.AudioPlayer;
import com.jh.ccp.utils.ContactCommUtil;
import com.jh.ccp.utils.ImageLoader;
import com.jh.ccp.utils.NetUtils;
import com.jh.ccp.utils.NotifcationUtils;
import com.jh.ccp.utils.StoreUtils;
import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.app.application.AppSystem;
import com.jh.common.application.PublicApplication;
import com.jh.common.bean.ContextDTO;
import com.jh.common.download.DownloadService;
import com.jh.common.login.DoAfterLogout;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.common.upload.UpLoadService;
import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.platformComponentInterface.Interface.IMessageListener;
import com.jh.platformComponentInterface.Interface.INotify;
import com.jh.platformComponentInterface.Interface.ISummaryUpdate;
import com.jh.platformComponentInterface.model.MessageItemModel;
import com.jh.util.DensityUtil;
import com.jh.utils.BusinessUtil;
import com.jh.utils.UpdateOrgInfoUtils;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Lazily created singleton; every field below is shared by whoever holds the instance. Several
 * members depend on initApp having run first.
 */
public class CCPAppinit implements AppInit {
	/**
	 * Assigned once by getInstance and never reset.
	 */
	private static CCPAppinit instance = null;

	/**
	 * Filled by setScreen so that width is always the shorter side, whatever the current
	 * orientation.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	// 临时存储聊天记录列表
	public static List<ChatEntity> mChatEntities = new ArrayList<ChatEntity>();
	/**
	 * These static caches are shared by the whole process; clearDataCache empties all six on
	 * logout and on anonymous login.
	 */
	public static List<UserInfoDTO> mUserList = new ArrayList<UserInfoDTO>();
	public static List<GroupInfoDTO> mGroupList = new ArrayList<GroupInfoDTO>();
	public static List<UserInfoDTO> mMarkUserList = new ArrayList<UserInfoDTO>();
	public static LinkedList<DeptListElement> mDeptRootList = new LinkedList<DeptListElement>();
	/**
	 * Zero means "not set"; getGroupMax then reports 50.
	 */
	private int groupMax;
	public static LinkedList<DeptListElement> mDeptRoot = new LinkedList<DeptListElement>();

	/**
	 * When set, notifyData and updateChatDb push each updated entity to it; notifyData falls back
	 * to reloading the home page summaries when it is null.
	 */
	private OnMessageSendListener sendListener;
	private ITaskCallBack sendNoticeCallBack;
	private CCPMessageLisener.OnLoadUserDataListener loadUserListener;
	/**
	 * Three-thread executor for the contact and department loads, created on the first call to
	 * loadUserInfoList.
	 */
	private ConcurrenceExcutor concurrenceExcutor;

	/**
	 * Views registered here are told to refresh or select a position by the summary-update
	 * listener set up in initApp.
	 */
	public static ArrayList<INotify> notifyHandler = new ArrayList<INotify>();

	/** 图片视频拍照回调链接 */
	private String takePhotoUrl;
	private String ccp_shot_url;
	private boolean isDownload;

	/**
	 * Sound asset opened in initApp; it stays null if opening fails, and startSound then passes
	 * null on to the player.
	 */
	private AssetFileDescriptor send;
	/**
	 * Single-thread executor created in initApp, so audio uploads and updateChatDb writes run one
	 * at a time, in submission order.
	 */
	private Executor executor;
	/**
	 * Ten-thread executor created in initApp and used for the employee-management check.
	 */
	private ConcurrenceExcutor excutor;
	/**
	 * Five-thread executor for the full department and user download and the database write that
	 * follows it.
	 */
	private ConcurrenceExcutor mExcutor = new ConcurrenceExcutor(5);

	/**
	 * True only when the publicCCP entry in assets/appId.xml is exactly "1". It is read once, when
	 * the singleton is built, and keeps CCP clickable after a failed or anonymous login.
	 */
	private boolean isThePublic = "1".equals(AppSystem.getInstance().readXMLFromAssets("appId.xml", "publicCCP"));
	private int noticeListViewPosition;
	private int noticeListViewTop;
	private int noticeSize;
	private long noticeGetTime;
	private long noticeExitTime;

	/**
	 * For example, 0 gives 50 and 30 gives 30; negative values are returned unchanged.
	 */
	public int getGroupMax() {
		return groupMax == 0 ? 50 : groupMax;
	}

	public void setGroupMax(int groupMax) {
		this.groupMax = groupMax;
	}

	/**
	 * The context passed on the first getInstance call becomes mInstance and is used for every
	 * later database, toast and broadcast call.
	 */
	private CCPAppinit(Context context) {
		mInstance = context;
	}

	/**
	 * Later calls ignore their context argument and return the existing instance.
	 */
	public static CCPAppinit getInstance(Context context) {
		if (null == instance) {
			instance = new CCPAppinit(context);
		}
		return instance;
	}

	/** 未开启自动加载图片且不在WiFi下时，图片只在WiFi下加载 */
	public void getWifiLoader(Context context, String ownerid) {
		// The loader gets false only when auto-load is off for this owner and wifi is not in use;
		// every other combination gives true.
		if (!StoreUtils.getInstance().getAutoLoadImg(context, ownerid) && !NetUtils.isUseWifi(context)) {
			ImageLoader.getInstance(mInstance).setWifiLoader(false);
		} else {
			ImageLoader.getInstance(mInstance).setWifiLoader(true);
		}
	}

	/**
	 * 处理消息通知显示
	 */
	private IMessageListener.OnMsgNotifcationListener mMsgNotifcationListener = new IMessageListener.OnMsgNotifcationListener() {
		// Shows a live message notification only for users whose stored status code is 1 or 2, and
		// only when both a logo name and a logo URL are stored for them.
		@Override
		public void onMsgNotifcation(MessageItemModel itemModel) {
			String ownerid = OrgUserInfoDTO.getInstance().getUserId();
			int mUserCode = StoreUtils.getInstance().getUserStatusCode(mInstance, ownerid);
			if (mUserCode == 1 || mUserCode == 2) {
				String name = StoreUtils.getInstance().getLogoName(mInstance,
						OrgUserInfoDTO.getInstance().getUserId());
				String url = StoreUtils.getInstance().getLogoUrl(mInstance, OrgUserInfoDTO.getInstance().getUserId());
				if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
					NotifcationUtils.getInstance(mInstance).showNotifcation(itemModel);
				}
			}
		}

		// Same checks as the live case, plus the user must still be logged in; size is passed
		// through so the offline notification can carry the message count.
		@Override
		public void onMsgNotifcationOffline(MessageItemModel itemModel, int size) {
			String ownerid = OrgUserInfoDTO.getInstance().getUserId();
			int mUserCode = StoreUtils.getInstance().getUserStatusCode(mInstance, ownerid);
			if (mUserCode == 1 || mUserCode == 2) {
				String name = StoreUtils.getInstance().getLogoName(mInstance,
						OrgUserInfoDTO.getInstance().getUserId());
				String url = StoreUtils.getInstance().getLogoUrl(mInstance, OrgUserInfoDTO.getInstance().getUserId());
				if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url) && SharedPreferencesUtil.getInstance().isLogin()) {
					NotifcationUtils.getInstance(mInstance).showNotifcation2(itemModel, size);
				}
			}
		}
	};

	/**
	 * CCP是否注销
	 */
	private boolean isCCPLogout = false;

	/**
	 * Registered at maximum priority for connectivity changes; each broadcast re-evaluates the
	 * wifi-only image setting for the current user.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, Intent intent) {
			final String ownerid = OrgUserInfoDTO.getInstance().getUserId();
			getWifiLoader(context, ownerid);

			if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				if (NetUtils.isNetworkConnected(mInstance)) { 
				}
			}
		}
	};

	/**
	 * The socket layer calls this when the account is used somewhere else. Nothing happens unless
	 * BusinessUtil.Tcontrol() is true and a user is logged in.
	 */
	private SocketApi.RepeateLogin callBack = new SocketApi.RepeateLogin() {
		@Override
		public void callBack() {
			// 登录用户被顶：提示账号在别处登录，注销并回到未登录状态
			if(BusinessUtil.Tcontrol()&& ILoginService.getIntance().isUserLogin()){
				// The toast text says the account has logged in elsewhere. Logout runs before the
				// change-user notice and before the local type-1 broadcast.
				BaseToastV.getInstance(mInstance).showToastShort("账号在别处登录");
				logOut(true,ChatPlatformConstants.isForbidden);
				ILoginService.getIntance().sendChangeUser(mInstance);
				sendBroadCast(mInstance, 1);
			}
			
		}
	};

	/** 是否可点击 */
	private boolean clickable = true;

	/**
	 * Logout hook that forwards its two flags, unchanged, to the two-argument clearUserData.
	 */
	class AfterLogout implements DoAfterLogout {
		private boolean isOther;
		private boolean isForbidden;
		public AfterLogout(boolean isOther,boolean isForbidden) {
			this.isOther = isOther;
			this.isForbidden = isForbidden;
		}

		@Override
		public void doAfterLogout() {
			clearUserData(isOther,isForbidden);
		}

	}

	private Context mInstance;

	/**
	 * Called once at startup. The directories are made first, so later file work has its folders
	 * in place.
	 */
	@Override
	public void initApp(Application application, String ccpAppId) {
		mkAppDir();
		CCPCrashHandler crashHandler = CCPCrashHandler.getInstance();
		// 注册事件处理
		EventControler.getDefault().register(new CCPTemplateInterfaceControler());
		
		// 通知
		EventControler.getDefault().register(new MessageCenterReceiver());
		EventControler.getDefault().register(new MessageCenterChatEventHandler(""));
		// The crash handler is initialized with the stored context, not with the application
		// argument.
		crashHandler.init(mInstance);
		isDownload = false;
		// Screen size has to be known before calculateEmojiSize is used.
		setScreen();
		// executor and excutor are created only here, so uploadAudioTask, updateChatDb and
		// getOrgUserInfo need initApp to have run.
		executor = Executors.newSingleThreadExecutor();
		// Passes port 3888, the repeat-login callback and two message handlers to the platform
		// plug-in, and attaches the notification listener.
		PlatformPlug_in.getInstance().setMessageCenterPort(mInstance, true, 3888);
		PlatformPlug_in.getInstance().setCallBack(mInstance, true, callBack);
		PlatformPlug_in.getInstance().addMessageHandler(mInstance, true, PlatformPlug_in.getMessageHandler());
		excutor = new ConcurrenceExcutor(10);
		PlatformPlug_in.getInstance().setmMsgNotifcationListener(mMsgNotifcationListener);
		PlatformPlug_in.getInstance().addMessageHandler(mInstance, true, CCPMessageHandler.getInstance());
		registerConnctionReceiver();
		registerLoginReceiver();

		// 启动查看是否有新的消息的接口
		startMessageService();

		if (NetUtils.isNetworkConnected(mInstance)) {
		}

		try {
			// Opens the outgoing-message sound once; on IOException the stack trace is printed and
			// send remains null.
			send = mInstance.getAssets().openFd("send_audio.mp3");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 聊天纪录预览界面更新接口监听器
		PlatformPlug_in.getInstance().registerSummaryUpdateListener(new ISummaryUpdate() {
			// Saves the new unread count for the owner and chat, then refreshes every registered
			// view. Calls with an empty owner or chat id do nothing.
			@Override
			public void update(String ownerId, String chatId, int MessageCount) {
				if (!TextUtils.isEmpty(ownerId) && !TextUtils.isEmpty(chatId)) {
					SummaryDao.getInstance(mInstance).updateMessageCount(ownerId, chatId, MessageCount);
					for (INotify item : notifyHandler) {
						item.notifyView();
					}
				}
			}

			@Override
			public void selectView(int position) {
				// Forwards the selected position to all registered views, in registration order.
				for (INotify item : notifyHandler) {
					item.selectView(position);
				}

			}
		});
		// The login check and socket setup run off the calling thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (ILoginService.getIntance().isUserLogin()) {
					// Only status code 1 for the last user leads to the authenticated socket; any
					// other code, or no logged-in user, goes to anonymous login.
					if (UpdateOrgInfoUtils.getInstance().getUserStatusCode(mInstance,
							ILoginService.getIntance().getLastUserId()) == 1) {
						loginSuccessInitSocket();
					} else {
						reAnonymousLogin();
					}
				} else {
					reAnonymousLogin();
				}
			}
		}).start();

	}

	/** 添加一个新消息记录/历史记录更新回调洁面 */
	public void addNotifyHandler(INotify iNotify) {
		// contains uses equals, so adding the same listener twice still leaves one entry.
		if (!notifyHandler.contains(iNotify)) {
			notifyHandler.add(iNotify);
		}
	}

	/** 删除一个新消息记录/历史记录更新回调洁面 */
	public void removeNotifyHandler(INotify iNotify) {
		if (notifyHandler.contains(iNotify)) {
			notifyHandler.remove(iNotify);
		}
	}

	/**
	 * Swaps width and height with three XORs when the display is wider than it is tall. For
	 * example, 1920 by 1080 becomes width 1080 and height 1920.
	 */
	private void setScreen() {
		screenWidth = mInstance.getResources().getDisplayMetrics().widthPixels;
		screenHeight = mInstance.getResources().getDisplayMetrics().heightPixels;
		if (screenWidth > screenHeight) {
			screenWidth = screenWidth ^ screenHeight;
			screenHeight = screenWidth ^ screenHeight;
			screenWidth = screenWidth ^ screenHeight;
		}
	}

	private void registerConnctionReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Uses the highest priority so this receiver gets the connectivity broadcast before
		// lower-priority ones.
		mFilter.setPriority(Integer.MAX_VALUE);
		mInstance.registerReceiver(mReceiver, mFilter);
	}

	/**
	 * ContactReceiver hears the local login broadcast that isCustomerNPC sends through
	 * sendClearWebCacheBroadcast.
	 */
	private void registerLoginReceiver() {
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mInstance);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.jh.login.broadcast");
		mLocalBroadcastManager.registerReceiver(ContactReceiver.getInstance(), mFilter);
	}

	public void startMessageService() {
		// The Intent is kept in mesService.
		mesService = new Intent(mInstance, MessageService.class);
		mInstance.startService(mesService);
	}

	private Intent mesService;
	/**
	 * fontsize 计算公式表情大小 = screenWidth/17
	 * 
	 * 
	 */
	public float calculateEmojiSize() {
		// Integer division by 17, then converted from dp to pixels. For example, a width of 1080
		// gives 63, which is then scaled by the display density.
		int emSize = screenWidth / 17;
		return DensityUtil.dip2px(mInstance, emSize);
	}

	public void startSound() {
		AudioPlayer.getInstance(mInstance).startSound(send);

	}

	public String getTakePhotoUrl() {
		return takePhotoUrl;
	}

	public void setTakePhotoUrl(String takePhotoUrl) {
		this.takePhotoUrl = takePhotoUrl;
	}

	public String getCCPShotUrl() {
		return ccp_shot_url;
	}

	public void setCCPShotUrl(String ccp_shot_url) {
		this.ccp_shot_url = ccp_shot_url;
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	/**
	 * isTb picks the thumbnail path instead of the full local path. The file name is the text
	 * after the last '/', so "/a/b/img.jpg" gives "img.jpg", and a path with no '/' is used whole.
	 * The message id is passed as the upload type.
	 */
	public void executeUploadTask(ChatEntity mChatEntity, boolean isTb) {
		String localpath;
		// Points the shared upload service at the CCP endpoints right before the task starts.
		setWebFileUrl();
		if (isTb) {
			localpath = mChatEntity.getThumbnail();

		} else {
			localpath = mChatEntity.getLocalpath();
		}
		final String filename = localpath.substring(localpath.lastIndexOf("/") + 1);
		final String uploadtype = mChatEntity.getMessageid();
		UpLoadService.getInstance().executeRetryUploadTask(localpath, filename, uploadtype,
				new CCPUploadListener(mChatEntity, isTb));
	}

	/**
	 * CCP的文件上传下载使用独有的服务器地址
	 */
	private void setWebFileUrl() {
		// Both upload and download prefixes go to the CCP-specific constants.
		UpLoadService.getInstance().setUPLOAD_SERVICE_URL(Constants.CCP_UPLOAD_FILE_URL);
		UpLoadService.getInstance().setDownloadPREFIX(Constants.CCP_DOWNLOAD_FILE_URL);
	}

	/** 发起上传图片任务 */
	public void uploadImageTask(ChatEntity mChatEntity) {
		executeUploadTask(mChatEntity, false);
	}

	/** 发起上传声音任务 */
	public void uploadAudioTask(final ChatEntity mChatEntity) {
		// Unlike image and video, audio is uploaded synchronously inside the single-thread
		// executor, so audio messages upload one after another.
		executor.execute(new Runnable() {

			@Override
			public void run() {
				setWebFileUrl();
				String localpath = mChatEntity.getLocalpath();
				final String filename = localpath.substring(localpath.lastIndexOf("/") + 1);
				final String uploadtype = mChatEntity.getMessageid();
				UpLoadService.getInstance().syncRetryUploadTask(localpath, filename, uploadtype,
						new CCPUploadListener(mChatEntity, false));
			}
		});
	}

	/** 发起下载任务 */
	public void executeDownloadTask(ChatEntity entity, VideoDownloadListener listener) {
		// The entity's local path field holds the remote path here. The saved name is the current
		// time in milliseconds plus the remote extension, for example 1700000000000.mp4, so the
		// remote path must contain a '.'.
		String remotepath = entity.getLocalpath();
		String filename = System.currentTimeMillis() + remotepath.substring(remotepath.lastIndexOf("."));
		String localpath = Constants.STORAGE_PATH_CACHE_MEDIA + filename;
		DownloadService.getInstance().executeRetryDownloadTask(remotepath, localpath,
				new CCPDownLoadListener(entity, listener));
	}

	/**
	 * addTaskFirst places the send at the front of the shared executor's queue.
	 */
	public void executeSendMessageTask(ChatEntity com) {

		ConcurrenceExcutor.getInstance().addTaskFirst(new SendMessageTask(com, mInstance));
	}

	/** 发起发送消息任务 */
	public void sendMessage(ChatEntity mChatEntity) {
		// Entities with empty text are media and are sent by upload; file type 1 is audio, 2 is
		// image and 3 is video, and any other type with empty content is not sent at all.
		String content = mChatEntity.getContent();
		if (TextUtils.isEmpty(content)) {
			int filetype = mChatEntity.getFiletype();
			if (1 == filetype) {// 声音
				uploadAudioTask(mChatEntity);
			} else if (2 == filetype) {// 图片
				uploadImageTask(mChatEntity);
			} else if (3 == filetype) {// 视频不压缩
				executeUploadTask(mChatEntity, false);
			}
		} else {
			// Entities with text skip the upload path entirely.
			executeSendMessageTask(mChatEntity);
		}
	}

	public void setOnMessageSendListener(OnMessageSendListener sendListener) {
		this.sendListener = sendListener;
	}

	/**
	 * Runs on the caller's thread. Without a send listener it asks the home activity, if one
	 * exists, to reload its summaries. The database writes run in both cases.
	 */
	public void notifyData(ChatEntity c) {
		if (sendListener != null) {
			sendListener.update(c);
		} else {
			// 更新最近聊天列表
			HomePagerActivity home = ActivityManager.getHomePagerActivity();
			if (home != null) {
				home.reLoadSummarys();
			}
		}

		ChatContentDao.getInstance(mInstance).updateChatContent(c);
		SummaryDao.getInstance(mInstance).updateMessageState(c.getOwnerid(), c.getChatid(), c.getIsfail());
	}

	/** 保存消息到消息表包括列表 */
	public void updateChatDb(final ChatEntity c) {
		// Same updates as notifyData, but queued on the single-thread executor and with no
		// home-page fallback.
		executor.execute(new Runnable() {

			@Override
			public void run() {
				if (sendListener != null) {
					sendListener.update(c);
				}
				ChatContentDao.getInstance(mInstance).updateChatContent(c);
				SummaryDao.getInstance(mInstance).updateMessageState(c.getOwnerid(), c.getChatid(), c.getIsfail());

			}
		});

	}

	public void showToast(int strId) {
		BaseToastV.getInstance(mInstance).showToastShort(mInstance.getString(strId));
	}

	public void showToast(String message) {
		BaseToastV.getInstance(mInstance).showToastShort(message);
	}

	/**
	 * 退出登录
	 */
	public void logOut(boolean isOther,boolean isForbidden) {
		// Order matters: caches and sockets are cleared before the stored session, account and
		// login tag are wiped.
		clearDataCache(); // 清内存数据
		colseSocket(); // socket重新匿名登录
		// 清账号俩年密码
		SharedPreferencesUtil.getInstance().doClearSession();
		SharedPreferencesUtil.getInstance().doClearAccount();
		// The logout broadcast comes before the anonymous login request.
		SharedPreferencesUtil.getInstance().saveLoginTag(false);
		// sendLogout广播
		ILoginService.getIntance().sendLogout(mInstance);
		// 匿名登录
		ILoginService.getIntance().reAnonymousLogin(mInstance, true,
				ILoginService.getIntance().getLoginUserId(), new ILoginService.AnonyLoginCallBack() {
					// Only a successful anonymous login runs this class's reAnonymousLogin;
					// failure does nothing.
					@Override
					public void success() {
						reAnonymousLogin();
					}

					@Override
					public void fail() {

					}

				});

		// 跳转到登录界面
		LoginActivity.startLogin(mInstance,isForbidden);

	}

	/**
	 * The null checks cover all six static caches; the lists themselves are kept and only emptied.
	 */
	private void clearDataCache() {
		if (mChatEntities != null)
			mChatEntities.clear();
		if (mUserList != null)
			mUserList.clear();
		if (mMarkUserList != null)
			mMarkUserList.clear();
		if (mGroupList != null)
			mGroupList.clear();
		if (mDeptRootList != null)
			mDeptRootList.clear();
		if (mDeptRoot != null)
			mDeptRoot.clear();
	}

	public void clearUserData(boolean isExit, boolean isQuitOrg) {
	}

	public void clearUserData(boolean isOther, boolean isForbidden, boolean isAgreeJoinOrg) {
	}

	/**
	 * Sends a local broadcast with action "com.jh.ttt.broadcast" and the type in the "ttt_content"
	 * extra; the repeat-login path sends type 1.
	 */
	private void sendBroadCast(Context context, int type) {
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
		// 创建一个Intent对象
		Intent mIntent = new Intent("com.jh.ttt.broadcast");
		// 通过Intent对象将动态广播的Key值发送出去
		mIntent.putExtra("ttt_content", type);
		// 发送一个动态广播
		mLocalBroadcastManager.sendBroadcast(mIntent);
	}

	// 是否在加载通讯录
	public static boolean isLoadingUser = false;

	/**
	 * isLoadingUser is set before the tasks are queued and cleared by either callback.
	 * loadUserListener is told only on success. The department task is queued right after the user
	 * task, on the same executor.
	 */
	public void loadUserInfoList(final Context con) {
		isLoadingUser = true;
		if (concurrenceExcutor == null) {
			concurrenceExcutor = new ConcurrenceExcutor(3);
		}
		concurrenceExcutor.addTask(new LoadUserInfoListTask(con, new ITaskCallBack() {

			@Override
			public void success() {
				isLoadingUser = false;
				if (loadUserListener != null) {
					loadUserListener.onSuccess();
				}
			}

			@Override
			public void fail() {
				isLoadingUser = false;
			}
		}));
		concurrenceExcutor.addTask(new LoadDeptListTask(con));
	}

	public int getNoticeListViewPosition() {
		return noticeListViewPosition;
	}

	public void setNoticeListViewPosition(int noticeListViewPosition) {
		this.noticeListViewPosition = noticeListViewPosition;
	}

	public int getNoticeListViewTop() {
		return noticeListViewTop;
	}

	public void setNoticeListViewTop(int noticeListViewTop) {
		this.noticeListViewTop = noticeListViewTop;
	}

	public int getNoticeSize() {
		return noticeSize;
	}

	public void setNoticeSize(int noticeSize) {
		this.noticeSize = noticeSize;
	}

	public long getNoticeGetTime() {
		return noticeGetTime;
	}

	public void setNoticeGetTime(long noticeGetTime) {
		this.noticeGetTime = noticeGetTime;
	}

	public long getNoticeExitTime() {
		return noticeExitTime;
	}

	public void setNoticeExitTime(long noticeExitTime) {
		this.noticeExitTime = noticeExitTime;
	}

	/**
	 * Stored in sendNoticeCallBack.
	 */
	public void setSendNoticeCallBack(ITaskCallBack callBack) {
		sendNoticeCallBack = callBack;
	}

	/**
	 * Notified only when LoadUserInfoListTask succeeds.
	 */
	public void setLoadUserListener(CCPMessageLisener.OnLoadUserDataListener listener) {
		loadUserListener = listener;
	}

	/**
	 * 注销时关闭socket并以匿名身份重连，清除登录信息
	 */
	private void colseSocket() {
		// Closes every socket, then reopens an anonymous default socket only when the plug-in has
		// an init-default hook and it returns true.
		PlatformPlug_in.getInstance().closeAllSocket();
		String currId = ContextDTO.getCurrentUserId();
		// With no current user id, a random UUID is used as the anonymous socket identity.
		if (TextUtils.isEmpty(currId)) {
			currId = UUID.randomUUID().toString();
		}
		if (null != PlatformPlug_in.getInstance().getInitDefault() && PlatformPlug_in.getInstance().getInitDefault().initDefaultSocket()) {
			PlatformPlug_in.getInstance().initSocket(mInstance, false, PublicApplication.getCCPAppid(), currId);
		}
		// 清除消息通知信息
		NotifcationUtils.getInstance(mInstance).clear();
		// Message states are updated for the handler's current user before the org info is
		// cleared.
		String ownerid = CCPMessageHandler.getInstance().getCurrentUserId();
		ChatContentDao.getInstance(mInstance).updateAllMessageState(ownerid);
		StoreUtils.getInstance().clearOrgUserInfo(mInstance);

		StoreUtils.getInstance().setHasLogin(mInstance, false);
		// Ends by marking the user as not logged in and closing the tracked activities.
		ActivityManager.exit();
	}

	/* 公共号登录失败处理，非公共版本时设置为不可点击 */
	public void orgLoginFail(Object err) {
		// err must be a String; a null or non-String err fails here. Messages containing "runtime"
		// in any case are ignored.
		ChatPlatformConstants.isOrgUser = false;
		String errorStr = (String) err;
		if (!errorStr.toLowerCase().contains("runtime")) {
			if (errorStr.equals("用户密码错误") || errorStr.equals("用户名或密码错误")) {
				showToast(R.string.str_toast_password_wrong);
			} else if (errorStr.equals("用户帐号不存在")) {
				showToast(R.string.str_toast_accounts_none);
			} else if (errorStr.equals("您不是该组织的用户")) {
				// For the not-in-organization message, public builds show no toast and stay
				// clickable.
				if (!isThePublic) {
					setCCPClickable(false);
					showToast(R.string.str_not_dept_user);
				}

			}
		}
	}

	/**
	 * 进行人员登录后，CCP对用户备份的操作
	 */
	public void loginSuccessInitSocket() {
		// Status code 1 is recorded for the last user, and the stored account and password are
		// copied from the login service.
		StoreUtils.getInstance().setUserStatusCode(mInstance, ILoginService.getIntance().getLastUserId(), 1);
		ChatPlatformConstants.isOrgUser = true;
		setCCPClickable(true);
		SharedPreferencesUtil.getInstance().saveAccount(ILoginService.getIntance().getAccount());
		SharedPreferencesUtil.getInstance().savePassword(ILoginService.getIntance().getPassword());

		NotifcationUtils.getInstance(mInstance).clearApplyMessage();
		// Both socket sets are closed before the authenticated socket is opened with the logged-in
		// user id.
		PlatformPlug_in.getInstance().closeAllSocket();
		PlatformPlug_in.getInstance().closeSocket();

		PlatformPlug_in.getInstance().initSocket(mInstance, true, PublicApplication.getCCPAppid(), ContextDTO.getUserId());
		// Starts the follow-up chain: customer check, then org user info.
		isCustomerNPC(mInstance);
	}

	/**
	 * 查询是否为用户客户
	 */
	private void isCustomerNPC(final Context context) {
		// This broadcast reaches ContactReceiver through registerLoginReceiver. The login tag is
		// saved before the remote check returns.
		sendClearWebCacheBroadcast();
		SharedPreferencesUtil.getInstance().saveLoginTag(true);
		IsNPCReqDTO reqDto = new IsNPCReqDTO();
		reqDto.setAppId(PublicApplication.getCCPAppid());
		reqDto.setUserId(ILoginService.getIntance().getLastUserId());
		ITaskCallBack mITaskCallBack = new ITaskCallBack() {
			@Override
			public void success(Object object) {
				super.success(object);
				IsNPCResDTO res = (IsNPCResDTO) object;
				// A non-null response whose content is true raises the status code to 2; any other
				// result stores 1. The org info lookup follows only on success.
				if (res != null && res.getContent()) {
					StoreUtils.getInstance()
							.setUserStatusCode(mInstance, ILoginService.getIntance().getLastUserId(), 2);
				} else {
					StoreUtils.getInstance()
							.setUserStatusCode(mInstance, ILoginService.getIntance().getLastUserId(), 1);
				}
				getOrgUserInfo(context);
			}

			@Override
			public void fail(Object object) {
				super.fail(object);
			}
		};
		IsCustomerNPCTask mIsNPCTask = new IsCustomerNPCTask(reqDto, mITaskCallBack);

		// appendTask adds the check to the end of the shared executor's queue.
		ConcurrenceExcutor.getInstance().appendTask(mIsNPCTask);

	}

	private void sendClearWebCacheBroadcast() {
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mInstance);
		// The broadcast carries no extras; the action alone triggers the receiver.
		Intent clearCache = new Intent("com.jh.login.broadcast");
		mLocalBroadcastManager.sendBroadcast(clearCache);
	}

	/**
	 * 公共号登录失败执行的方法
	 */
	public void loginFail() {
	}

	public boolean getCCPClickable() {
		return clickable;
	}

	public void setCCPClickable(boolean clickable) {
		this.clickable = clickable;
	}

	/**
	 * The check is queued only when the context has an employee id that is non-empty and differs
	 * from the all-zero GUID constant; otherwise nothing is requested.
	 */
	private void getOrgUserInfo(final Context context) {
		HasFeatureDTO hasFeatureDTO = new HasFeatureDTO();
		if (ContextDTO.getInstance() != null && !TextUtils.isEmpty(ContextDTO.getInstance().getEmployeeId())
				&& !ContextDTO.getInstance().getEmployeeId().equals("00000000-0000-0000-0000-000000000000")) {
			hasFeatureDTO.setEmployeeId(ContextDTO.getInstance().getEmployeeId());
			ITaskCallBack mITaskCallBack = new ITaskCallBack() {
				@Override
				public void success(Object object) {
					Log.e("socket", System.currentTimeMillis() + "CheckEmployeeManageTask");
					// saveLoginInfo returns "" when it saved the user. A save with isCCPLogout
					// true resets the flag.
					if (object != null && saveLoginInfo(object).equals("") && isCCPLogout) {
						isCCPLogout = false;
					}
				}

				@Override
				public void fail(Object object) {
				}

				@Override
				public void fail() {

				}
			};
			CheckEmployeeManageTask mCheckTask = new CheckEmployeeManageTask(hasFeatureDTO, mITaskCallBack);
			// Runs on the ten-thread executor, which initApp creates.
			excutor.appendTask(mCheckTask);
		}
	}

	// 保存登录信息
	private String saveLoginInfo(Object object) {
		// object must be an OrgUserInfoDTO. An all-zero employee id returns the "no employee id"
		// message and saves nothing; any other id saves the login tag and the org info and returns
		// "".
		OrgUserInfoDTO user = (OrgUserInfoDTO) object;
		if ("00000000-0000-0000-0000-000000000000".equals(user.getEmployeeId())) {
			return mInstance.getResources().getString(R.string.str_toast_no_employeeId);
		} else {
			SharedPreferencesUtil.getInstance().saveLoginTag(true);
			StoreUtils.getInstance().saveOrgUserInfo(AppSystem.getInstance().getContext(), user);
		}
		return "";
	}

	/**
	 * Disables clicks in non-public builds, clears the caches and restarts sockets under the
	 * current context user id. The platform socket is reopened only if the init-default hook
	 * agrees, while SocketApi is always restarted.
	 */
	public void reAnonymousLogin() {
		if (!isThePublic) {
			setCCPClickable(false);
		}
		clearDataCache();
		PlatformPlug_in.getInstance().closeSocket();
		if (null != PlatformPlug_in.getInstance().getInitDefault() && PlatformPlug_in.getInstance().getInitDefault().initDefaultSocket()) {
			PlatformPlug_in.getInstance().initSocket(mInstance, false, PublicApplication.getCCPAppid(), ContextDTO.getUserId());
		}

		SocketApi.getInstance(mInstance).initSocket(AppSystem.getInstance().getAppId(),ContextDTO.getUserId());
		// 登出清除匿名用户信息
		StoreUtils.getInstance().clearOrgUserInfo(mInstance);
		// Status code 4 marks the anonymous state.
		StoreUtils.getInstance().setUserStatusCode(mInstance, ILoginService.getIntance().getLastUserId(), 4);
		// The has-login flag is reset only on first login.
		if (StoreUtils.getInstance().isFirstLogin(mInstance)) {
			StoreUtils.getInstance().setHasLogin(mInstance, false);
		}
	}

	/*
	 * 创建存放照片的文件夹、语音的文件夹等
	 */
	public void mkAppDir() {
		// Only the APK path uses mkdirs. The others use mkdir, which creates just the last
		// directory, so each succeeds only if its parent exists; results are not checked.
		if (!new File(Constants.STORAGE_PATH_Apk).exists()) {
			new File(Constants.STORAGE_PATH_Apk).mkdirs();
		}
		if (!new File(Constants.STORAGE_PATH_IMG).exists()) {
			new File(Constants.STORAGE_PATH_IMG).mkdir();
		}
		if (!new File(Constants.STORAGE_PATH_MEDIA).exists()) {
			new File(Constants.STORAGE_PATH_MEDIA).mkdir();
		}
		if (!new File(Constants.STORAGE_PATH_CACHE).exists()) {
			new File(Constants.STORAGE_PATH_CACHE).mkdir();
		}

		// cache media
		if (!new File(Constants.STORAGE_PATH_CACHE_MEDIA).exists()) {
			new File(Constants.STORAGE_PATH_CACHE_MEDIA).mkdir();
		}

		// cache image
		if (!new File(Constants.STORAGE_PATH_CACHE_IMAGE).exists()) {
			new File(Constants.STORAGE_PATH_CACHE_IMAGE).mkdir();
		}

		// cache thumbnail
		if (!new File(Constants.STORAGE_PATH_CACHE_THUMBNAIL).exists()) {
			new File(Constants.STORAGE_PATH_CACHE_THUMBNAIL).mkdir();
		}

		/** 创建log存放文件夹 **/
		if (!new File(Constants.STORAGE_PATH_LOG).exists()) {
			new File(Constants.STORAGE_PATH_LOG).mkdir();
		}
	}

	public void startLogin(Context context) {
		// Tracked activities are closed before the login screen opens.
		ActivityManager.exit();
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);

	}

	/**
	 * Asks for the departments and users of the orgId in assets/appId.xml, changed since
	 * lastUpdatedTime. A response with code 1 is written to the database by a second task on the
	 * same executor; other responses and failures do nothing.
	 */
	private void loadUserInfoDataFromNetwork(final String lastUpdatedTime) {
		DeptAndUserInfoReqDTO reqDTO = new DeptAndUserInfoReqDTO();
		reqDTO.setOrgId(AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
		reqDTO.setStrDateTime(lastUpdatedTime);
		mExcutor.addTask(new DeptAndUserInfoTask(reqDTO, new ITaskCallBack() {

			@Override
			public void success(Object object) {
				final GetDeptUserInfoDTO dto = (GetDeptUserInfoDTO) object;
				if (dto != null && dto.getCode() == 1) {
					mExcutor.addTask(new AddAllUserToDBTask(dto));
				} else {
				}
			}

			@Override
			public void fail(Object object) {
			}
		}));
	}

	/**
	 * Assigns sort letters to each department and user, collects the users, then writes
	 * departments and users through their DAOs.
	 */
	class AddAllUserToDBTask extends BaseTask {

		private List<UserInfoDTO> temp;
		private GetDeptUserInfoDTO dto;

		public AddAllUserToDBTask(GetDeptUserInfoDTO dto) {
			this.dto = dto;
		}

		@Override
		public void success() {

		}

		@Override
		public void fail(String errorMessage) {

		}

		/**
		 * Runs on mExcutor; the success and fail overrides do nothing.
		 */
		@Override
		public void doTask() throws JHException {
			List<DeptInfoDTO> deptList = dto.getDeptListInfo();
			// temp is rebuilt only for a non-empty list; the two DAO writes below run in either
			// branch.
			if (deptList == null || deptList.size() == 0) {
			} else {
				temp = new ArrayList<UserInfoDTO>();
				for (int i = 0; i < deptList.size(); i++) {
					final DeptInfoDTO deptInfo = deptList.get(i);
					// Sort letters are set on the department before its null check and on each of
					// its users before they are added to temp.
					ContactCommUtil.setSingleSortLetters(deptInfo);
					if (deptInfo != null) {
						final List<UserInfoDTO> item = deptInfo.getUserInfoList();
						if (item != null && item.size() != 0) {
							for (UserInfoDTO userInfoDTO : item) {
								ContactCommUtil.setSingleSortLetters(userInfoDTO);
							}
							temp.addAll(item);
						}
					}
				}
			}
			// Departments are written first, then the combined user list, with false and null as
			// the last two arguments.
			DeptInfoDao.getInstance(mInstance).addDeptInfoAndClearTable(deptList);
			UserInfoDao.getInstance(mInstance).updateOrInsertUserInfos(temp, false, null);
		}
	}

}
