package com.jh.publiccontact.activity;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.event.ContactCreateOptionsMenuEvent;
import com.jh.publiccontact.event.ContactDeatilOnCreateEvent;
import com.jh.publiccontact.event.ContactDetailInitDataEvent;
import com.jh.publiccontact.event.ContactDetailOnDestroyEvent;
import com.jh.publiccontact.event.ContactDetailOnResultEvent;
import com.jh.publiccontact.event.ContactDetailOnResumeEvent;
import com.jh.publiccontact.event.ContactDetailOnStopEvent;
import com.jh.publiccontact.event.ContactGetTitleEvent;
import com.jh.publiccontact.event.ContactOptionsItemSelectedEvent;
import com.jh.publiccontact.event.ContactUpdateTitleEvent;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccontact.view.ContactDetailView;

/**
 * 聊天页（单聊、群聊、客服等），内容是 ContactDetailView。生命周期、菜单和结果都以事件发给各组件，
 * 收到的新消息（作为消息观察者）按会话过滤后显示。
 */
public class ContactDetailActivity extends BaseActivity implements MessageObserver<ChatMsgEntity> {
	/** 选择主持人（@）的请求码 */
	public static final int RESULT_LOAD_COMPERE = 0x1001;

	private ContactDetailView detailView;
	private TextView reloadView;
	private ContactDTO contactDto;
	private String sceneType;
	private String squareId;
	private String squareName;
	private boolean isSpecialApp;
	private boolean destory;

	/** 其它组件打开聊天页用的 Intent，调用方再放入联系人等参数 */
	public static Intent getStartIntent(Context context) {
		return new Intent(context, ContactDetailActivity.class);
	}

	/**
	 * 打开与 contactDTO 的聊天；isSearch 为 true 时定位到 msgId 这条消息。
	 */
	public static void startActvity(Context context, ContactDTO contactDTO, String sceneType, boolean isSearch,
			String msgId) {
		Intent intent = getStartIntent(context);
		// Needed because the context may be an application or service rather than an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("ContactDTO", contactDTO);
		intent.putExtra("scene_type", sceneType);
		intent.putExtra("is_search", isSearch);
		// These keys must match the ones onCreate reads; the square extras are not set here.
		intent.putExtra("msg_id", msgId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy.
		ContactActivityManager.addActivity(this);
		Intent intent = getIntent();
		// May be null; it is then built from squareId below, or stays null.
		contactDto = (ContactDTO) intent.getSerializableExtra("ContactDTO");
		sceneType = intent.getStringExtra("scene_type");
		squareId = intent.getStringExtra("squareid");
		squareName = intent.getStringExtra("squareName");
		// Defaults to true when the extra is missing.
		isSpecialApp = intent.getBooleanExtra("isSpecialAppSquare", true);
		// 有群 id 而无场景时按广场处理，和群菜单的处理相同
		if (TextUtils.isEmpty(sceneType) && !TextUtils.isEmpty(squareId)) {
			sceneType = "square_msg";
			// Written back so anyone reading this activity's intent later sees the derived scene.
			intent.putExtra("scene_type", sceneType);
		}
		// 群聊、广场的会话对象是群本身
		if (contactDto == null && !TextUtils.isEmpty(squareId)) {
			contactDto = new ContactDTO();
			contactDto.setUserid(squareId);
			contactDto.setName(squareName);
			// The intent gives no app id for a group, so the running app's id is used.
			contactDto.setUserAppId(AppSystem.getInstance().getAppId());
			contactDto.setSceneType(sceneType);
		}

		ContactDeatilOnCreateEvent createEvent = new ContactDeatilOnCreateEvent();
		createEvent.setSceneType(sceneType);
		EventControler.getDefault().post(createEvent);

		FrameLayout root = new FrameLayout(this);
		detailView = new ContactDetailView(this);
		detailView.setSearch(intent.getBooleanExtra("is_search", false));
		detailView.setMessageId(intent.getStringExtra("msg_id"));
		detailView.setContactDto(contactDto);
		root.addView(detailView);
		reloadView = new TextView(this);
		reloadView.setText("加载失败，点击重试");
		// Hidden until needed; the init handlers receive it below and can show it. A click
		// restores the chat view and loads the first page again.
		reloadView.setVisibility(View.GONE);
		reloadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reloadView.setVisibility(View.GONE);
				detailView.setVisibility(View.VISIBLE);
				detailView.getFristPage();
			}
		});
		root.addView(reloadView);
		setContentView(root);
		detailView.setSceneType(sceneType);
		// Registered before the init event, so a ContactUpdateTitleEvent posted while handling it
		// reaches this page.
		EventControler.getDefault().register(this);

		ContactDetailInitDataEvent initEvent = new ContactDetailInitDataEvent("", 0);
		initEvent.setActivity(this);
		initEvent.setSquareId(squareId);
		initEvent.setSquareName(squareName);
		initEvent.setSceneType(sceneType);
		// contactDto can still be null when neither the extra nor squareId was given.
		initEvent.setOtherSideId(contactDto == null ? null : contactDto.getUserid());
		initEvent.setDetailView(detailView);
		initEvent.setReloadView(reloadView);
		EventControler.getDefault().post(initEvent);

		setTitle(getChatTitle());
	}

	private String getChatTitle() {
		ContactGetTitleEvent event = new ContactGetTitleEvent("", 0);
		event.setSceneType(sceneType);
		event.setSquareName(squareName);
		event.setContactDTO(contactDto);
		event.setToUserStatus(getIntent().getIntExtra("to_user_status", 0));
		event.setContactBusinessCS(getIntent().getBooleanExtra("contact_business_cs", false));
		// Handlers answer in order and the first non-empty String wins. For example, results
		// [null, "", "Team"] give "Team".
		List<Object> results = EventControler.getDefault().postEventSync(event);
		if (results != null) {
			for (Object result : results) {
				if (result instanceof String && !TextUtils.isEmpty((String) result)) {
					return (String) result;
				}
			}
		}
		// The fallbacks are the contact's name, then scene_name, then "", so the title is never
		// null.
		if (contactDto != null && !TextUtils.isEmpty(contactDto.getName())) {
			return contactDto.getName();
		}
		String sceneName = getIntent().getStringExtra("scene_name");
		return sceneName == null ? "" : sceneName;
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// Null when there is no action bar; the window title is still set.
		if (mActionBar != null) {
			mActionBar.setTitle(title);
		}
	}

	public void onEventMainThread(ContactUpdateTitleEvent event) {
		// An empty title is ignored and the current one kept.
		if (!TextUtils.isEmpty(event.getTitle())) {
			setTitle(event.getTitle());
		}
	}

	/**
	 * 收到的新消息：只显示属于本会话的。
	 */
	@Override
	public boolean onMessage(List<ChatMsgEntity> messages) {
		final List<ChatMsgEntity> mine = new ArrayList<ChatMsgEntity>();
		for (ChatMsgEntity entity : messages) {
			// In a group only squareId matters. In a one-to-one chat the contact id must match,
			// and the scene must match too unless this page has none.
			if (!TextUtils.isEmpty(squareId)) {
				if (squareId.equals(entity.getSquareId())) {
					mine.add(entity);
				}
			} else if (contactDto != null && entity.getContactDTO() != null
					&& TextUtils.equals(contactDto.getUserid(), entity.getContactDTO().getUserid())
					&& (TextUtils.isEmpty(sceneType) || sceneType.equals(entity.getSceneType()))) {
				mine.add(entity);
			}
		}
		if (mine.isEmpty()) {
			// Returns false when nothing belongs to this chat, and true once the matches are
			// queued for display.
			return false;
		}
		// Views must be updated on the UI thread; runOnUiThread runs at once when already on it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				detailView.getSendMessCall().msgCall(mine);
			}
		});
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ContactCreateOptionsMenuEvent event = new ContactCreateOptionsMenuEvent("", 0);
		event.setMenu(menu);
		event.setActivity(this);
		event.setSquareId(squareId);
		event.setSceneType(sceneType);
		EventControler.getDefault().post(event);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home leaves only a one-to-one chat; in a group it is posted to the handlers like any
		// other item.
		if (android.R.id.home == item.getItemId() && TextUtils.isEmpty(squareId)) {
			onBackPressed();
			return true;
		}
		ContactOptionsItemSelectedEvent event = new ContactOptionsItemSelectedEvent("", 0);
		event.setItem(item);
		event.setContext(this);
		event.setSquareId(squareId);
		event.setSquareName(squareName);
		event.setSpecialApp(isSpecialApp);
		EventControler.getDefault().post(event);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContactDetailOnResultEvent event = new ContactDetailOnResultEvent("", 0);
		event.setRequestCode(requestCode);
		event.setResultCode(resultCode);
		event.setData(data);
		event.setEditText(detailView.getFaceRelativeView().getEditText());
		EventControler.getDefault().post(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ContactDetailOnResumeEvent event = new ContactDetailOnResumeEvent("", 0);
		event.setActivity(this);
		EventControler.getDefault().post(event);
	}

	@Override
	protected void onStop() {
		ContactDetailOnStopEvent event = new ContactDetailOnStopEvent("", 0);
		event.setContext(this);
		EventControler.getDefault().post(event);
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Leaves only when the view says so; false means the view handled back itself.
		if (detailView.getOnBackPressed().onBackPressed()) {
			super.onBackPressed();
		}
	}

	public boolean isDestory() {
		return destory;
	}

	@Override
	protected void onDestroy() {
		// Set first, so handlers of the destroy event and tasks checking isDestory already see
		// true.
		destory = true;
		ContactDetailOnDestroyEvent event = new ContactDetailOnDestroyEvent("", 0);
		event.setSceneType(sceneType);
		event.setContext(this);
		EventControler.getDefault().post(event);
		// Done after the destroy event, so no later event reaches a destroyed page.
		EventControler.getDefault().unregister(this);
		ContactActivityManager.removeActivity(this);
		super.onDestroy();
	}
}
