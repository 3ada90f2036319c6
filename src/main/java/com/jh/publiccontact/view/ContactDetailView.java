/*
 * Builds the chat detail screen for one conversation: a single contact, or a group square when the
 * launching intent carries a square id. The constructors read the intent extras, inflate the
 * layout and wire the input panel, the recorder, the list and pull-to-refresh. initData then fires
 * the welcome events and, for one-to-one chats, loads the first page on the shared
 * ConcurrenceExcutor. Every message passes through sendMessCall: our own are shown, handed to a
 * ContactDetailThread task and stored locally, while others go to sendChatMsgEntity, which appends
 * them on the main thread and counts unread ones. Older history arrives through onHeaderRefresh
 * and is merged without moving the reader's place, and much of the work is delegated to events
 * posted on EventControler.
 */
package com.jh.publiccontact.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.MessageBody;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccomtactinterface.model.ProductInfo;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.adapter.ChatMsgAdapter;
import com.jh.publiccontact.callback.IAudioCallBack;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.callback.IGetMoreCallback;
import com.jh.publiccontact.callback.IOnBackPressed;
import com.jh.publiccontact.callback.ISoundRecordHandler;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.MultiMediaLocalMappingHelper;
import com.jh.publiccontact.db.PublicDBOperator;
import com.jh.publiccontact.event.ContactCSWelEvent;
import com.jh.publiccontact.event.ContactGetHistorySquareChatEvent;
import com.jh.publiccontact.event.ContactIsShutUpEvent;
import com.jh.publiccontact.event.ContactRecombineDataEvent;
import com.jh.publiccontact.event.ContactSendProEntityEvent;
import com.jh.publiccontact.event.ContactSetSquareInfoEvent;
import com.jh.publiccontact.event.ContactSquareWelEvent;
import com.jh.publiccontact.event.ContactUpdateNewlyContactEvent;
import com.jh.publiccontact.event.ContantGetFirstPageDataEvent;
import com.jh.publiccontact.event.HeadFreshComEvent;
import com.jh.publiccontact.interfaces.model.InitializedData;
import com.jh.publiccontact.task.LoadMoreTask;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.AudioTool;
import com.jh.publiccontact.util.CCCommonUtils;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccontact.util.ContactDetailThread;
import com.jh.publiccontact.util.FaceConversionUtil;
import com.jh.util.GUID;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 详情页view
 * 
 */
@SuppressLint("NewApi")
public class ContactDetailView extends LinearLayout implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private SoundRecordingView.CallMess callMess; // 录音接口
	private SoundRecordingView recordingView;
	private FaceRelativeView faceRelativeView;
	public ChatMsgAdapter mAdapter;// 内容适配器
	private MyChatLayoutView chatLayout;
	private PullToRefreshView pullRefreshView; // 刷新
	private TextView mTvToBottom; // 提示当前是新信息,点击下移
	/**
	 * Used only by sendNewsDetail, to check whether the current user already has a given news id.
	 */
	private AdvertiseSetting setting = AdvertiseSetting.getInstance();
	/**
	 * Created in initData; getFristPage and sendMessCall both append tasks to it, so it must exist
	 * before either runs.
	 */
	private ConcurrenceExcutor excutor;
	private View view;
	/** 是否隐藏输入栏 */
	private boolean hidFaceRelativeView;
	/**
	 * Defaults to true when the intent lacks the extra; it is passed on in the square-info and
	 * history events.
	 */
	private boolean isSpecialApp;
	/** 群id */
	private String squareId;
	/** 房间名 */
	private String squareName;
	/** 是否为商务客服 */
	private boolean isContactBusinessCS;
	/** 对方用户状态 */
	private int toUserStatus;
	/** 商品信息 */
	private ProductInfo productInfo;
	/**
	 * 对方联系信息
	 */
	private ContactDTO contactDto;
	/**
	 * JSON holding NewsId, Title and Content; initNewsEntity reads the title and content, and
	 * sendNewsDetail reads NewsId.
	 */
	private String newsSummaryJson;
	private String sceneName;
	private String sceneType;
	private String sayHello;
	/**
	 * Parsed with Long.valueOf as epoch milliseconds; when empty, the current time is used
	 * instead.
	 */
	private String sayHelloTime;
	private Context context;
	private InitializedData initializedData;
	private ChatMsgEntity sayHelloEntity;
	private ChatMsgEntity proEntity;
	private ChatMsgEntity newsEntity;
	/**
	 * Built lazily on the first long press and reused afterwards, so its listeners are attached
	 * only once.
	 */
	private Dialog alertDialog;
	private ClipboardManager cmb;
	private TextView title;
	private TextView copyCharacter;
	private TextView deleteAll;
	private TextView moreSelect;
	private TextView copyMore;
	private TextView deleteMore;
	private View moreSelectView;
	private boolean isFirstMessage;
	/** 未读新消息数 */
	private int notReadCount = 0;

	/** 进度条 */
	private ProgressDialog progressDialog;

	private LayoutInflater inflater;

	private BaseToastV mToast;

	/**
	 * The context is cast to ContactDetailActivity, so this constructor only works inside that
	 * activity. initView must run before initData because initData uses mAdapter, mTvToBottom and
	 * listView.
	 */
	public ContactDetailView(Context context) {
		super(context);
		this.context = (ContactDetailActivity) context;
		initView();
		initData();
	}

	/**
	 * Same order as the single-argument constructor; initView still casts the context to Activity
	 * to read the intent.
	 */
	public ContactDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		initData();
	}

	/**
	 * 初始化界面数据
	 */
	private void initView() {

		// Registers this view with EventControler so that onEventMainThread(HeadFreshComEvent) can
		// receive refresh-complete events.
		EventControler.getDefault().register(this);
		// 读取传入参数
		Intent intent = ((Activity) context).getIntent();
		squareId = intent.getStringExtra("squareid");
		squareName = intent.getStringExtra("squareName");
		// Missing booleans fall back to these defaults: special app true, business CS false,
		// hidden input false.
		isSpecialApp = intent.getBooleanExtra("isSpecialAppSquare", true);
		isContactBusinessCS = intent.getBooleanExtra("contact_business_cs", false);
		toUserStatus = intent.getIntExtra("to_user_status", 0);
		productInfo = (ProductInfo) intent.getSerializableExtra("product_info");
		contactDto = (ContactDTO) intent.getSerializableExtra("ContactDTO");
		newsSummaryJson = intent.getStringExtra("news_summary");
		sceneName = intent.getStringExtra("scene_name");
		sceneType = intent.getStringExtra("scene_type");
		sayHello = intent.getStringExtra("welcome_string");
		sayHelloTime = intent.getStringExtra("welcome_string_sendtime");
		hidFaceRelativeView = intent.getBooleanExtra("hid_facerelativeview", false);
		// Created before the layout is inflated and shown right away; the first-page task
		// dismisses it on success or failure.
		progressDialog = new ProgressDialog(getContext(), true);

		// 加载布局
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.cc_contactdetailview, this);

		progressDialog.setMessage(getContext().getString(R.string.loading));
		showDialog();

		// 赋值
		listView = (ListView) view.findViewById(R.id.contactlistview);
		recordingView = (SoundRecordingView) view.findViewById(R.id.recordingview);
		faceRelativeView = (FaceRelativeView) view.findViewById(R.id.facerelative);
		pullRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_refresh_view);
		mTvToBottom = (TextView) view.findViewById(R.id.bt_to_bottom);
		chatLayout = (MyChatLayoutView) view.findViewById(R.id.rl_chat_layout);
		moreSelectView = view.findViewById(R.id.more_select);
		copyMore = (TextView) view.findViewById(R.id.copy_more);
		deleteMore = (TextView) view.findViewById(R.id.delete_more);

		// 发送消息回调
		faceRelativeView.setSendMessCall(sendMessCall);
		copyMore.setOnClickListener(this);
		deleteMore.setOnClickListener(this);

		faceRelativeView.setContactDetailView(this);
		recordingView.setContactDetailView(this);
		// The recorder hands back its own callback object, which this view keeps.
		callMess = recordingView.getCallMess();
		listView.setOnItemLongClickListener(longClickListener);

		// 设置刷新
		pullRefreshView.setOnHeaderRefreshListener(this);
		// Only the header (pull down for older messages) is used; the footer is also hidden
		// further down.
		pullRefreshView.setNoAddMore(true);

		// 传递faceRelativeView
		chatLayout.setFaceRelativeView(faceRelativeView);
		faceRelativeView.setSoundRecordingView(recordingView);
		// The input panel sends record commands through mHandler, which turns each one into a
		// message for handler.
		faceRelativeView.setSoundRecordHandler(mHandler);
		recordingView.setFaceRelativeView(faceRelativeView);
		// When the intent asks for it, the whole input bar is hidden and the user can only read.
		if (hidFaceRelativeView) {
			faceRelativeView.setVisibility(View.GONE);
		}

		// In a square without a logged-in user, the send, face and audio controls are replaced so
		// that each of them opens the login prompt instead of acting.
		if (!TextUtils.isEmpty(squareId) && !ILoginService.getIntance().isUserLogin()) {
			OnClickListener listener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ILoginService.getIntance().isUserLogin()) {
						showLoginDialog();
					}
				}
			};
			// Returning true for every event consumes the whole gesture, so the hold-to-record
			// button never starts recording; only ACTION_DOWN opens the prompt, so it appears once
			// per touch.
			faceRelativeView.getSendAudio().setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						showLoginDialog();
						break;
					default:
						break;
					}
					return true;
				}

			});
			faceRelativeView.getRelativeFaceeImage().setOnClickListener(listener);
			faceRelativeView.getRelativeSend().setOnClickListener(listener);
		}

		initializedData = (InitializedData) intent.getSerializableExtra("initialized_data");

		pullRefreshView.setFootViewVisible(false);

		// The adapter gets the square id so it can tell group rows from one-to-one rows. The user
		// status must be set before the adapter is attached.
		mAdapter = new ChatMsgAdapter(getContext(), squareId);
		mAdapter.setToUserStatus(toUserStatus);
		mAdapter.setContactDetailView(ContactDetailView.this);
		listView.setAdapter(mAdapter);

		// Whenever playback starts or stops, the adapter's voice animation is halted so that no
		// row keeps animating.
		AudioTool.getInstance().setAudioCallBack(new IAudioCallBack() {

			@Override
			public void startOrStop() {
				mAdapter.stopAnim();
			}
		});
	}

	/**
	 * Confirming closes every activity tracked by ContactActivityManager before starting login, so
	 * the chat stack is not left under the login screen.
	 */
	private void showLoginDialog() {
		AlertView alertView = new AlertView(getContext());
		alertView.setTitle("提示");
		alertView.setContent("请登录后发布信息");
		alertView.setCanceledOnTouchOutside(true);
		alertView.setOkText("登录");
		alertView.setOnConfirmListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ContactActivityManager.finishAll();
				LoginActivity.startLogin(context);
			}
		});
		alertView.show();
	}

	private void initData() {
		excutor = new ConcurrenceExcutor(10);
		// 事件，获取欢迎语
		ContactSquareWelEvent squareWelEvent = new ContactSquareWelEvent("", 0);
		squareWelEvent.setSquareId(squareId);
		squareWelEvent.setSceneType(sceneType);
		// postEventSync returns the handlers' results. Only the first result is used, and only if
		// it is a ChatMsgEntity; an empty list adds no welcome row.
		List<Object> list = EventControler.getDefault().postEventSync(squareWelEvent);
		if (list.size() > 0 && list.get(0) instanceof ChatMsgEntity) {
			mAdapter.notifyAddChatData((ChatMsgEntity) list.get(0));
		}

		// 事件，商务客服获取欢迎语
		ContactCSWelEvent csWelEvent = new ContactCSWelEvent("", 0);
		csWelEvent.setToUserStatus(toUserStatus);
		csWelEvent.setContactBusinessCS(isContactBusinessCS);
		csWelEvent.setProInfo(productInfo);
		csWelEvent.setSayHello(sayHello);
		csWelEvent.setSayHelloTime(sayHelloTime);
		csWelEvent.setContactDTO(contactDto);
		// Posted without waiting, and no result is read back here.
		EventControler.getDefault().post(csWelEvent);

		initNewsEntity();

		mToast = BaseToastV.getInstance(getContext());
		mTvToBottom.setOnClickListener(this);
		// While the list flings, image loading and adapter work are paused with setScroll(true).
		// Once it is idle they resume, and a refresh redraws the rows skipped during the fling.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

					ImageLoader.getInstance(context).setScroll(false);
					mAdapter.setScroll(false);

					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}

					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					// 快速滚动
					ImageLoader.getInstance(context).setScroll(true);
					mAdapter.setScroll(true);
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The list is at the bottom when the visible range ends at the last row. For
				// example, first 40 plus 10 visible equals 50 total, so the badge hides and the
				// count resets.
				if (visibleItemCount + firstVisibleItem == totalItemCount) {
					mTvToBottom.setVisibility(View.GONE);
					notReadCount = 0;
				} else {
					if (notReadCount > 0) {
						mTvToBottom.setVisibility(View.VISIBLE);
					} else {
						mTvToBottom.setVisibility(View.GONE);
					}
				}
			}

		});
		// Only one-to-one chats (empty square id) load their first page here; square history is
		// requested through onHeaderRefresh.
		if (TextUtils.isEmpty(squareId)) {
			getFristPage();
		}

	}

	/**
	 * Filled on the worker thread in doTask and read in success, which relies on the task calling
	 * success after doTask.
	 */
	List<ChatMsgEntity> entitiess;// 存放数据

	public void getFristPage() {

		BaseTask task = new BaseTask() {

			@Override
			public void prepareTask(Void... params) {
				super.prepareTask(params);
			}

			@Override
			public void doTask() throws JHException {

				ContantGetFirstPageDataEvent event = new ContantGetFirstPageDataEvent("", 0);
				event.setSquareId(squareId);
				event.setSceneType(sceneType);
				event.setContactDTO(contactDto);
				// isSearch and messageId must be set through their setters before this task runs,
				// because both are read here and in success.
				if (isSearch) {
					event.setSearch(true);
				}
				event.setToUserStatus(toUserStatus);
				entitiess = new ArrayList<ChatMsgEntity>();
				List<Object> list = EventControler.getDefault().postEventSync(event);
				try {
					// Every List returned by any handler is appended in order. An exception is
					// printed and leaves whatever was already added.
					for (Object o : list) {
						if (o instanceof List) {
							entitiess.addAll((Collection<? extends ChatMsgEntity>) o);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void success() {
				super.success();
				dismissDialog();
				// When a search finds no matching message id, point stays 0 and the list selects
				// the top row.
				int point = 0;
				List<ChatMsgEntity> colls = new ArrayList<ChatMsgEntity>();
				if (entitiess != null && entitiess.size() > 0) {
					colls.addAll(entitiess);
					if (isSearch) {
						for (ChatMsgEntity chatMsgEntity : colls) {
							if (chatMsgEntity.getMsgid().equals(messageId)) {
								point = colls.indexOf(chatMsgEntity);
								break;
							}
						}
					}
				}

				// The same colls list goes to the recombine event and then to the adapter.
				ContactRecombineDataEvent event = new ContactRecombineDataEvent("", 0);
				event.setContactBusinessCS(isContactBusinessCS);
				event.setContactDTO(contactDto);
				event.setList(colls);
				event.setProInfo(productInfo);
				EventControler.getDefault().post(event);

				mAdapter.notifyAddChatData(colls);
				if(isSearch){
					listView.setSelection(point);
				}
				

				// 分享数据
				ChatMsgEntity msg = (ChatMsgEntity) ((ContactDetailActivity) context).getIntent()
						.getSerializableExtra("shareMessage");
				// A message shared into this chat is sent only after the history is shown, so it
				// lands after the loaded page.
				if (null != msg) {
					sendMessCall.msgCall(msg);
				}
			}

			// Both failure paths dismiss the loading dialog, so it cannot stay open after an
			// error.
			@Override
			public void fail(JHException e) {
				super.fail(e);
				dismissDialog();
			}

			@Override
			public void fail(String errorMessage) {
				dismissDialog();
				super.fail(errorMessage);
			}
		};

		excutor.appendTask(task);
	}

	

	/**
	 * Builds a type 1 incoming welcome row. It uses sayHelloTime as its date (now when empty) and
	 * "你好！" when no welcome text was passed.
	 */
	protected void initSayHelloInfo() {
		sayHelloEntity = new ChatMsgEntity();
		sayHelloEntity.setContactDTO(contactDto);
		sayHelloEntity.setOurSelf(false);
		sayHelloEntity.setRead(true);
		sayHelloEntity.setDate(TextUtils.isEmpty(sayHelloTime) ? new Date() : new Date(Long.valueOf(sayHelloTime)));
		sayHelloEntity.setType(1);
		sayHelloEntity.setMessage(TextUtils.isEmpty(sayHello) ? "你好！" : sayHello);
		sayHelloEntity.setSceneType(contactDto.getSceneType());
		sayHelloEntity.setUserid(ContextDTO.getCurrentUserId());
		sayHelloEntity.setMsgid(UUID.randomUUID().toString());
		sayHelloEntity.setUserStatus(1);
	}

	/**
	 * Builds a type 60 product card sent by us. Its message joins title, intro and the contact's
	 * name with ":::", using the scene name when the name is empty.
	 */
	private void initProductInfo() {
		if (productInfo != null) {
			proEntity = new ChatMsgEntity();
			proEntity.setType(60);
			proEntity.setMessage(productInfo.getProTitle() + ":::" + productInfo.getProIntro() + ":::"
					+ (TextUtils.isEmpty(contactDto.getName()) ? contactDto.getSceneName() : contactDto.getName()));
			proEntity.setImg(productInfo.getPicUrl());
			proEntity.setUrl(productInfo.getProUrl());
			// Dated 100 ms before the welcome time (or before now), so the card sorts just ahead
			// of the welcome row, for example 5000 becomes 4900.
			proEntity.setDate(TextUtils.isEmpty(sayHelloTime) ? new Date(new Date().getTime() - 100) : new Date(
					Long.valueOf(sayHelloTime) - 100));
			proEntity.setContactDTO(contactDto);
			proEntity.setComMeg(1);
			proEntity.setOurSelf(true);
			proEntity.setRead(true);
			proEntity.setSceneType(contactDto.getSceneType());
			proEntity.setUserid(ContextDTO.getCurrentUserId());
			proEntity.setMsgid(UUID.randomUUID().toString());
			proEntity.setUserStatus(1);
		}
	}

	/**
	 * 新闻组件
	 */
	private void initNewsEntity() {
		// Nothing is built without news JSON. If parsing fails, newsEntity stays null and the
		// exception is only printed.
		if (newsSummaryJson != null) {
			try {
				String[] strs = CCCommonUtils.getNewsTitleSummary(newsSummaryJson, "Title", "Content");
				newsEntity = new ChatMsgEntity();
				newsEntity.setType(70);
				newsEntity.setContactDTO(contactDto);
				// Stored as "title:::content", and the whole JSON is kept in the url so
				// sendNewsDetail can match it later by NewsId.
				newsEntity.setMessage(strs[0] + ":::" + strs[1]);
				newsEntity.setUrl(newsSummaryJson);
				newsEntity.setComMeg(1);
				newsEntity.setOurSelf(true);
				newsEntity.setRead(true);
				newsEntity.setSceneType("1920af7d-2aae-416c-a5e7-bcd108f91455");
				newsEntity.setUserid(ContextDTO.getCurrentUserId());
				newsEntity.setMsgid(UUID.randomUUID().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Always posts a newly-contact update with the last real message. If multi-select is active,
	 * it leaves that mode and returns false, so the screen stays open; otherwise it returns true.
	 */
	private IOnBackPressed onBackPressed = new IOnBackPressed() {

		@Override
		public boolean onBackPressed() {
			boolean change = false;
			ChatMsgEntity entity = getLastEntity();
			ContactUpdateNewlyContactEvent event = new ContactUpdateNewlyContactEvent("", 0);
			event.setEntity(entity);
			EventControler.getDefault().post(event);
			if (mAdapter.isMoreSelect()) {
				mAdapter.setMoreSelect(false);
				moreSelectView.setVisibility(View.GONE);
				faceRelativeView.setVisibility(View.VISIBLE);
				mAdapter.notifyDataSetChanged();
			} else {
				change = true;
			}
			return change;// return false 不退出，反之退出
		}
	};

	/**
	 * Handles the record commands that mHandler forwards: 6 starts recording, 8 stops and sends,
	 * 12 stops without sending.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == AUTOSATRTMAKE) {
				recordingView.startAudio();
			} else if (msg.what == AUTOSTOPMAKE) {
				recordingView.stopAudio();
				long millionSeconds = recordingView.getMillionSeconds();
				// A recording shorter than 1 is not sent, and a toast says it was too short.
				// Accepted ones become a type 2 message whose content is the audio file path.
				if (millionSeconds >= 1) {
					ChatMsgEntity chatEntity = new ChatMsgEntity();
					chatEntity.setOurSelf(true);
					chatEntity.setMessage(recordingView.getAudioPath());
					int soundTime = Math.max((int) millionSeconds, 1);
					chatEntity.setSoundTime(soundTime);
					chatEntity.setType(2);
					chatEntity.setRead(true);
					chatEntity.setComMeg(0);
					sendMessCall.msgCall(chatEntity);
				} else {
					BaseToastV.getInstance(context).showToastShort("说话时间太短");
				}

			} else if (AUTOCANCALMAKE == msg.what) {
				recordingView.stopAudio();
			}
			return false;
		}
	});

	ISoundRecordHandler mHandler = new ISoundRecordHandler() {

		@Override
		public void dealSoundRecord(int handlerType) {
			handler.sendEmptyMessage(handlerType);
		}
	};
	
	/**自动开始录音*/
	private int AUTOSATRTMAKE = 6;
	private int HISTORY_PAGE_SIZE = 50;
	/**自动结束录音*/
	private int AUTOSTOPMAKE = 8;
	/**自动停止录音*/
	private int AUTOCANCALMAKE = 12;

	/**
	 * Single entry point for every message shown in this chat. Both overloads are synchronized on
	 * this callback object, so they never run at the same time.
	 */
	private FaceRelativeView.SendMessCall sendMessCall = new FaceRelativeView.SendMessCall() {

		@Override
		public synchronized void msgCall(ChatMsgEntity chatEntity) {
			// A message with no date is stamped with now. The same date is passed to the product
			// event and to sendNewsDetail so their rows are timed relative to this message.
			Date date = new Date();
			if (chatEntity.getDate() != null) {
				date = chatEntity.getDate();
			} else {
				chatEntity.setDate(date);
			}
			chatEntity.setSceneType(sceneType);
			ContactSetSquareInfoEvent setSquareInfoEvent = new ContactSetSquareInfoEvent("", 0);
			setSquareInfoEvent.setSceneType(sceneType);
			setSquareInfoEvent.setSpecialApp(isSpecialApp);
			setSquareInfoEvent.setSquareId(squareId);
			setSquareInfoEvent.setSquareName(squareName);
			setSquareInfoEvent.setEntity(chatEntity);
			EventControler.getDefault().post(setSquareInfoEvent);

			ContactSendProEntityEvent event = new ContactSendProEntityEvent("", 0);
			event.setAdapter(mAdapter);
			event.setContactBusinessCS(isContactBusinessCS);
			event.setToUserStatus(toUserStatus);
			event.setDate(date);
			EventControler.getDefault().post(event);
			// Runs on the calling thread. When it sends news, it sleeps 300 ms while this lock is
			// still held.
			sendNewsDetail(date);
			if (listView != null) {
				// Our own message is marked read and given the contact's status. A clone of the
				// contact is attached if none is set, and a fresh GUID replaces any existing
				// message id.
				if (chatEntity.isOurSelf()) {
					chatEntity.setRead(true);
					chatEntity.setUserStatus(toUserStatus);
					if(chatEntity.getContactDTO()==null){
						try {
							chatEntity.setContactDTO((ContactDTO) contactDto.clone());
						} catch (CloneNotSupportedException e) {
							e.printStackTrace();
						}
					}
					
					if ("system_msg".equals(chatEntity.getSceneType())) {
						// System-scene messages point their contact at the "system_msg" id, which
						// is also how getMoreData names that conversation.
						chatEntity.getContactDTO().setUserid("system_msg");
					}

					chatEntity.setUserid(ContextDTO.getUserId());
					chatEntity.setMsgid(GUID.getGUID());
					chatEntity.setComMeg(0);
				}

				if (chatEntity.isOurSelf()) {
					// If the first result is Boolean true, the method returns here: the message is
					// not shown, not queued or stored, and the newly-contact update below is
					// skipped.
					ContactIsShutUpEvent event1 = new ContactIsShutUpEvent("", 0);
					List<Object> list = EventControler.getDefault().postEventSync(event1);
					if(list.size()>0&&list.get(0) instanceof Boolean){
						boolean isShutUp=(Boolean) list.get(0);
						if(isShutUp){
							return;
						}
					}
				

					if (mAdapter != null) {
						String s = chatEntity.getMessage();
						// Face codes are converted only when the text holds both brackets. A null
						// message would throw here, so our own messages need a message.
						if (s.contains("[") && s.contains("]")) {
							chatEntity.setSpannableString(FaceConversionUtil.getInstace().getExpressionString(
									context, s));
						}
						mAdapter.addItem(chatEntity, listView);
					}
					// The task gets the same entity the adapter shows, while the database gets a
					// clone.
					excutor.appendTask(new ContactDetailThread(chatEntity));
					try {
						ChatMsgEntity msgEntity = (ChatMsgEntity) chatEntity.clone();
						PublicDBOperator.getInstance().insert(msgEntity);
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				} else {
					// Incoming voice (2) or image (3) is mapped to a local path and downloaded
					// before display; sendChatMsgEntity then appends it on the main thread.
					if (chatEntity.getType() == 2 || chatEntity.getType() == 3) {// 语音或图片消息写入映射表并下载
						MultiMediaLocalMappingHelper.getInstance(context).insertMapping(chatEntity,
								chatEntity.getMessage(), "");
						mAdapter.downloadSound(chatEntity, 0, SoundRecordingView.getSoundPath(ContactDetailView.this
								.getContext()));
					}
					sendChatMsgEntity(chatEntity, null);
				}
			}

			// Posted for both our own and incoming messages, so the recent-contacts entry follows
			// the latest message.
			ContactUpdateNewlyContactEvent event2 = new ContactUpdateNewlyContactEvent("", 0);
			event2.setEntity(chatEntity);
			EventControler.getDefault().post(event2);
		}

		@Override
		public synchronized void msgCall(List<ChatMsgEntity> chatEntitys) {
			if (chatEntitys != null) {
				for (ChatMsgEntity entity : chatEntitys) {
					if (entity.getType() == 2) {
						mAdapter.downloadSound(entity, 0, SoundRecordingView.getSoundPath(ContactDetailView.this
								.getContext()));
					}
				}

				sendChatMsgEntity(null, chatEntitys);
			}
		}

	};

	/**
	 * Always consumes the long press. The options dialog opens only outside multi-select and not
	 * for type 50 rows.
	 */
	AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			if (!mAdapter.isMoreSelect()) {
				ChatMsgEntity chatMsgEntity = mAdapter.getList().get(position);
				if (chatMsgEntity.getType() != 50) {
					longSelectedItem(position);
				}
			}
			return true;
		}
	};

	/**
	 * The clicked position is kept in copyCharacter's tag, and onClick reads it back to find the
	 * row to copy.
	 */
	private void longSelectedItem(final int position) {
		if (alertDialog == null) {
			alertDialog = new Dialog(context, R.style.ccProcessDialog);
			View alert = View.inflate(context, R.layout.cc_dialog_del_top_layout, null);
			title = (TextView) alert.findViewById(R.id.tv_title);
			copyCharacter = (TextView) alert.findViewById(R.id.tv_top);
			copyCharacter.setOnClickListener(this);
			deleteAll = (TextView) alert.findViewById(R.id.tv_delete);
			deleteAll.setOnClickListener(this);
			moreSelect = (TextView) alert.findViewById(R.id.tv_more);
			moreSelect.setOnClickListener(this);
			alertDialog.setContentView(alert);
			alertDialog.setCanceledOnTouchOutside(true);

			title.setText("信息选项");
			copyCharacter.setText("复制");
			deleteAll.setText("清空消息");
			moreSelect.setVisibility(View.VISIBLE);
			moreSelect.setText("多选");
		}

		copyCharacter.setTag(position);
		alertDialog.show();
	}

	public FaceRelativeView.SendMessCall getSendMessCall() {
		return sendMessCall;
	}

	/**
	 * Buttons are told apart by identity against the stored views, so each of these fields must be
	 * the exact instance that has the listener.
	 */
	@Override
	public void onClick(View v) {
		if (copyCharacter == v) {
			alertDialog.dismiss();
			final int position = (Integer) v.getTag();
			ChatMsgEntity chatMsgEntity = mAdapter.getItemChat(position);
			// Only types 1, 80 and 81 can be copied; every other type shows a toast and copies
			// nothing.
			if (chatMsgEntity.getType() == 1 || chatMsgEntity.getType() == 80
					|| chatMsgEntity.getType() == 81) {
				
				if (cmb == null) {
					// Uses the deprecated android.text.ClipboardManager, fetched on first use and
					// then kept.
					cmb = (ClipboardManager) getContext().getSystemService(
							getContext().CLIPBOARD_SERVICE);
				}
				
				cmb.setText(chatMsgEntity.getMessage());
				BaseToastV.getInstance(context).showToastShort("复制成功");
			}else{
				BaseToastV.getInstance(context).showToastShort("该类型不提供复制");
			}

		} else if (deleteAll == v) {
			alertDialog.dismiss();
			showdeletedialog();
		} else if (mTvToBottom == v) {
			if (mAdapter.getCount() > 0) {
				listView.setSelection(mAdapter.getCount());
			}
		} else if (moreSelect == v) {
			// Entering multi-select stops any playing voice first, then swaps the input bar for
			// the copy/delete bar; onBackPressed swaps them back.
			alertDialog.dismiss();
			mAdapter.stopAnim();
			AudioTool.getInstance().stopPlayRecord();
			mAdapter.setMoreSelect(true);
			mAdapter.notifyDataSetChanged();
			faceRelativeView.setVisibility(View.GONE);
			moreSelectView.setVisibility(View.VISIBLE);
		} else if (copyMore == v) {
			if (mAdapter.getMoreDtos() == null || mAdapter.getMoreDtos().isEmpty()) {
				BaseToastV.getInstance(context).showToastShort("请选择要复制的消息");
			} else {
				mAdapter.copyMore();
				moreSelectView.setVisibility(View.GONE);
				faceRelativeView.setVisibility(View.VISIBLE);
			}
		} else if (deleteMore == v) {
			if (mAdapter.getMoreDtos() == null || mAdapter.getMoreDtos().isEmpty()) {
				BaseToastV.getInstance(context).showToastShort("请选择要删除的消息");
			} else {
				showdeleteMoredialog();
			}
		}
	}

	/**
	 * Asks for confirmation, deletes the selected rows, then reports the new last message to the
	 * recent-contacts list.
	 */
	private void showdeleteMoredialog() {
		AlertView alertView = new AlertView(getContext());
		alertView.setTitle(R.string.str_delete);
		alertView.setContent("确定删除所选对话?");
		alertView.setCanceledOnTouchOutside(true);
		alertView.setOnConfirmListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {// 接受
				ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
				try {
					// The last row is cloned before deletion so that, if every row is removed, the
					// update still carries this conversation with an empty message.
					chatMsgEntity = (ChatMsgEntity) mAdapter.getList().get(mAdapter.getCount() - 1).clone();
				} catch (CloneNotSupportedException e1) {
					e1.printStackTrace();
				}
				mAdapter.deleteMore();
				moreSelectView.setVisibility(View.GONE);
				faceRelativeView.setVisibility(View.VISIBLE);

				if (mAdapter.getList().isEmpty()) {
					chatMsgEntity.setMessage("");
				} else {
					chatMsgEntity = mAdapter.getList().get(mAdapter.getCount() - 1);
				}
				chatMsgEntity.setSquareName(squareName);
				ContactUpdateNewlyContactEvent event1 = new ContactUpdateNewlyContactEvent("", 0);
				event1.setEntity(chatMsgEntity);
				EventControler.getDefault().post(event1);
			}
		});

		alertView.show();
	}

	/**
	 * Asks for confirmation, then posts the last row with an empty message, using a second event
	 * argument of 2 instead of 0, before clearing the adapter.
	 */
	private void showdeletedialog() {
		AlertView alertView = new AlertView(getContext());
		alertView.setTitle(R.string.str_delete);
		alertView.setContent("确定删除全部对话?");
		alertView.setCanceledOnTouchOutside(true);
		alertView.setOnConfirmListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {// 接受
				ChatMsgEntity chatMsgEntity = mAdapter.getList().get(mAdapter.getCount() - 1);
				chatMsgEntity.setMessage("");
				chatMsgEntity.setSquareName(squareName);
				ContactUpdateNewlyContactEvent event1 = new ContactUpdateNewlyContactEvent("", 2);
				event1.setEntity(chatMsgEntity);
				EventControler.getDefault().post(event1);
				mAdapter.stopAnim();
				AudioTool.getInstance().stopPlayRecord();
				mAdapter.notifyDelData();
			}
		});

		alertView.show();
	}

	/**
	 * One-to-one chats page history locally through getMoreData. Squares post a history event that
	 * answers through mGetMoreCallback.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (TextUtils.isEmpty(squareId)) {
			getMoreData();
		} else {
			ContactGetHistorySquareChatEvent event = new ContactGetHistorySquareChatEvent("", 0);
			event.setCallback(mGetMoreCallback);
			event.setAdapter(mAdapter);
			event.setSceneType(sceneType);
			event.setSpecialApp(isSpecialApp);
			EventControler.getDefault().post(event);
		}
	}

	private IGetMoreCallback mGetMoreCallback = new IGetMoreCallback() {
		@Override
		public void refreshView(Date date, List<ChatMsgEntity> temp) {
			pullRefreshView.onHeaderRefreshComplete(date);
			notifyDataSelectionFromTop(temp);
		}
	};

	private String historyMsgId = "";
	private Date historyDate = new Date();

	/**
	 * Turns a MessageBody into an incoming row: the sender goes into a new ContactDTO, and the
	 * userid is the logged-in user. Only type 2 (voice) starts unread.
	 */
	private ChatMsgEntity initChatMsgEntity(MessageBody message) {
		ContactDTO dto = new ContactDTO();
		dto.setUserid(message.getFromid());
		dto.setName(message.getUserName());
		dto.setUrl(message.getIconPath());

		ChatMsgEntity entity = new ChatMsgEntity();
		entity.setDate(new Date(message.getDate()));
		entity.setMessage(message.getMessage());
		entity.setUserid(ContextDTO.getCurrentUserId());
		entity.setType(message.getType());
		entity.setOurSelf(false);
		entity.setComMeg(1);
		entity.setRead(message.getType() != 2);
		entity.setContactDTO(dto);
		entity.setMsgid(message.getMsgId());
		entity.setSoundTime(message.getSoundtime());
		entity.setContent(message.getContent());
		return entity;
	}

	private void getMoreData() {
		Date date = null;
		// The oldest loaded row (index 0) anchors the page; with no rows the date is null. Each
		// request asks for 10 messages.
		if (mAdapter.getCount() > 0) {
			date = mAdapter.getList().get(0).getDate();
		}
		String otherUserId = contactDto.getUserid();
		if ("system_msg".equals(sceneType)) {
			otherUserId = "system_msg";
		}
		((ContactDetailActivity) getContext()).excuteTask(new LoadMoreTask(contactDto.getUserAppId(), otherUserId,
				null, toUserStatus, sceneType == null ? "" : sceneType, date, 10,
				new ICallBack<List<ChatMsgEntity>>() {
					@Override
					public void success(List<ChatMsgEntity> list) {
						pullRefreshView.onHeaderRefreshComplete(new Date());
						if (list != null && list.size() > 0) {
							notifyDataSelectionFromTop(list);
						} else {
							mToast.showToastShort(getContext().getString(R.string.str_no_more_data));
						}
					}

					@Override
					public void fail(List<ChatMsgEntity> list) {
						pullRefreshView.onHeaderRefreshComplete(new Date());
					}
				}));

	}

	/**
	 * Appends one entity or a list on the main thread. It either scrolls to the new rows or raises
	 * the unread badge.
	 */
	private void sendChatMsgEntity(final ChatMsgEntity entity, final List<ChatMsgEntity> entityList) {
		final int MAX_NOT_READ_COUNT = 99;
		Runnable task = new Runnable() {
			@Override
			public void run() {
				List<ChatMsgEntity> entities = new ArrayList<ChatMsgEntity>();
				if (entityList != null) {
					entities.addAll(entityList);
				} else {
					entities.add(entity);
				}

				if (entities.size() > 0) {
					mAdapter.notifyAddChatData(entities);
					int firstVisiblePos = listView.getFirstVisiblePosition();
					int visibleItemCount = listView.getChildCount();
					// Counts are checked after appending. Example: 20 rows with 10 to 19 visible
					// (first 10, 10 children), one new row makes 21; 10+10 equals 21-1, so the
					// list scrolls down after 300 ms.
					if (firstVisiblePos + visibleItemCount == mAdapter.getCount() - 1) {
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								listView.setSelection(mAdapter.getCount());
							}
						}, 300);

					} else {
						notReadCount++;
						mTvToBottom.setVisibility(View.VISIBLE);
						// The badge is capped, so a count of 120 shows "99".
						if (notReadCount > MAX_NOT_READ_COUNT) {
							mTvToBottom.setText(String.valueOf(MAX_NOT_READ_COUNT));
						} else {
							mTvToBottom.setText(notReadCount + "");
						}

					}
				}
			}
		};

		// Runs the task in place on the main thread; from any other thread it is posted to the
		// main looper, because views must only be touched there.
		long runningUiId = Thread.currentThread().getId();
		long uiId = Looper.getMainLooper().getThread().getId();

		if (runningUiId == uiId) {
			task.run();
		} else {
			new Handler(Looper.getMainLooper()).post(task);
		}
	}

	public void setSelection(int end) {
		listView.setSelection(end);
	}

	/**
	 * Volatile because it is read from worker threads, such as inside sendMessCall and
	 * sendNewsDetail.
	 */
	private volatile ListView listView;

	public FaceRelativeView getFaceRelativeView() {
		return faceRelativeView;
	}

	/**
	 * 新闻组件发送给好友
	 */
	public void sendNewsDetail(Date date) {
		try {
			JsonParser jsonParser = new JsonParser();
			JsonElement jsonElemen = jsonParser.parse(newsSummaryJson);
			String newsId = jsonElemen.getAsJsonObject().get("NewsId").getAsString();
			String currentUserId = ContextDTO.getCurrentUserId();
			if (!TextUtils.isEmpty(newsId) && !setting.hasNews(currentUserId, newsId)) {
				// Dated 500 ms before the message that triggered it, so the card sorts just ahead
				// of it.
				newsEntity.setDate(new Date(date.getTime() - 500));
				List<ChatMsgEntity> dataList = mAdapter.getList();
				boolean isRepeate = false;
				// Looks for a row already holding this NewsId in its url. Rows whose url is not
				// such JSON throw and are skipped.
				for (ChatMsgEntity msg : dataList) {
					try {
						JsonElement jsonElement = jsonParser.parse(msg.getUrl());
						String picNewsId = jsonElement.getAsJsonObject().get("NewsId").getAsString();
						if (newsId.equals(picNewsId)) {
							isRepeate = true;
							// A matching row is reused with a fresh message id instead of adding a
							// duplicate card.
							msg.setMsgid(GUID.getGUID());
							newsEntity = msg;
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Only a new card is added and stored, keyed by user, message id and status; both
				// branches then send it.
				if (!isRepeate) {
					mAdapter.notifyAddChatData(newsEntity);
					ChatMsgEntity msgEntity = (ChatMsgEntity) newsEntity.clone();
					String where = "logined_userid=? and msgid =? and user_status =? ";
					String[] whereArgs = { msgEntity.getUserid(), msgEntity.getMsgid(),
							msgEntity.getUserStatus() + "" };
					ContactDetailHelperNew.getInstance().insert(msgEntity, where, whereArgs, null, null, null, null,
							null);
				}
				mAdapter.sendMessage(newsEntity);

				TimeUnit.MILLISECONDS.sleep(300);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getSceneType() {
		return sceneType;
	}

	/**
	 * Keeps the adapter's scene type in step with this view's.
	 */
	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
		mAdapter.setSceneType(this.sceneType);
	}

	public void setContactDto(ContactDTO contactDto) {
		this.contactDto = contactDto;
	}

	/**
	 * 保持刷新后的listview停留的位置
	 * 
	 * @param temps
	 */
	private void notifyDataSelectionFromTop(final List<ChatMsgEntity> temps) {
		if (temps != null && temps.size() > 0) {
			// Posts to the Looper of the calling thread, so callers must be on a thread that has
			// one.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					int position = listView.getLastVisiblePosition();
					int visibleItemCount = listView.getChildCount();
					ChatMsgEntity chatMsgEntity = (ChatMsgEntity) mAdapter.getItem(position);
					View v = listView.getChildAt(0);
					int top = (v == null) ? 0 : v.getTop();
					int listIndex = mAdapter.notifyAddChatData(temps, chatMsgEntity);
					if (listIndex != -1) {
						// Example with 8 visible rows: index 30 gives setSelectionFromTop(22,
						// top), while index 12 gives 4, which is less than 8, so the rows are just
						// redrawn.
						if (listIndex - visibleItemCount < visibleItemCount) {
							mAdapter.notifyDataSetChanged();
						} else {
							listView.setSelectionFromTop(listIndex - visibleItemCount, top);
						}
					} else
						mAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	/** 进度条 */
	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	/**
	 * Touches the dialog only while the host activity (a BaseActivity) is neither destroyed nor
	 * finishing; showDialog applies the same guard.
	 */
	private void dismissDialog() {
		if (getContext() != null && !((BaseActivity) getContext()).isDestory()
				&& !((Activity) getContext()).isFinishing() && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void showDialog() {
		if (getContext() != null && !((BaseActivity) getContext()).isDestory()
				&& !((Activity) getContext()).isFinishing() && progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public List<ChatMsgEntity> getEntitiess() {
		return entitiess;
	}

	public void setEntitiess(List<ChatMsgEntity> entitiess) {
		this.entitiess = entitiess;
	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Delivered through the registration in initView; it ends any running pull-to-refresh
	 * animation.
	 */
	public void onEventMainThread(HeadFreshComEvent event) {
		if (event != null) {
			if (pullRefreshView != null) {
				pullRefreshView.onHeaderRefreshComplete(new Date());
			}
		}
	}

	public IOnBackPressed getOnBackPressed() {
		return onBackPressed;
	}

	/**
	 * Both are read by getFristPage, so they must be set before the first page loads.
	 */
	private boolean isSearch;
	private String messageId;

	public boolean isSearch() {
		return isSearch;
	}

	public void setSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setUpdateSquareName(String updateName) {
		squareName = updateName;

	}

	/**
	 * Walks from the newest row back and returns the first one that is not type 50 or 70 (the news
	 * card type); returns null when there is none.
	 */
	private ChatMsgEntity getLastEntity() {

		int dataLastIndex = mAdapter.getCount();
		ChatMsgEntity entity = null;
		if (dataLastIndex > 0) {
			List<ChatMsgEntity> list = mAdapter.getList();
			for (int i = list.size() - 1; i >= 0; i--) {
				ChatMsgEntity msgEntity = list.get(i);
				if (msgEntity.getType() != 50 && msgEntity.getType() != 70) {
					entity = msgEntity;
					break;
				}
			}
		}

		return entity;

	}

	/**
	 * A null entity gives an empty dto, and an entity without a ContactDTO gives null. Rows with
	 * status 1 take their name from this chat's scene name.
	 */
	public NewlyContactsDto getSession(ChatMsgEntity chatMsgEntity) {
		NewlyContactsDto dto = new NewlyContactsDto();

		if (chatMsgEntity != null) {
			ContactDTO contactDTO = chatMsgEntity.getContactDTO();
			if (contactDTO == null) {
				dto = null;
			} else {
				dto.setDate(chatMsgEntity.getDate());
				dto.setRead(true);
				if (chatMsgEntity.getUserStatus() == 1)
					dto.setName(contactDto.getSceneName());
				else
					dto.setName(contactDTO.getName());
				dto.setHeadsculpture(contactDTO.getUrl());
				dto.setOthersideuserid(contactDTO.getUserid());
				int type = chatMsgEntity.getType();
				dto.setMsgType(type);
				dto.setLoginUserId(ContextDTO.getCurrentUserId());
				dto.setSceneType(sceneType);

				// In a square chat, the session carries square fields, and an empty square name
				// becomes "群聊".
				if(!TextUtils.isEmpty(squareId)){
					if(TextUtils.isEmpty(squareName)){
						squareName="群聊";
					}
					dto.setSquareId(squareId);
					dto.setSquareAppId(chatMsgEntity.getSquareAppId());
					dto.setSquareName(squareName);
				}
				
				String content = chatMsgEntity.getMessage();
				// The content goes to a field chosen by type: text for 1 and 60, sound for 2,
				// image for 3. Other types leave all three empty.
				if (type == 1) {
					dto.setMsgContent(content);
				} else if (type == 2) {
					dto.setSound(content);
				} else if (type == 3) {
					dto.setImg(content);
				} else if (type == 60) {
					dto.setMsgContent(content);
				}
				dto.setUserAppId(chatMsgEntity.getContactDTO().getUserAppId());
				dto.setUserStatus(chatMsgEntity.getUserStatus());
			}

		}
		return dto;
	}

}
