package com.jh.publiccontact.activity;

import java.util.List;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.image.ImageLoader;
import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.event.AddFriendEvent;
import com.jh.publiccomtactinterface.event.DeleteFriendEvent;
import com.jh.publiccomtactinterface.event.FinishUserDetailEvent;
import com.jh.publiccomtactinterface.event.IsFriendEvent;
import com.jh.publiccomtactinterface.event.ModifCommentEvent;
import com.jh.publiccomtactinterface.event.SendFriendCardEvent;
import com.jh.publiccomtactinterface.event.ToModifCommentEvent;
import com.jh.publiccomtactinterface.event.UpdateCommentEvent;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.pelmedor.commonlib.R;

/**
 * 用户详情（Intent 带 "userDetailDto"）：好友可以发消息、改备注、发名片、删除；不是好友时可以加好友。
 * 这些操作通过事件交给好友组件处理。
 */
public class UserDetailActivity extends BaseActivity implements View.OnClickListener {
	private static final int REQUEST_REMARK = 1;
	/**
	 * Passed unchanged as the chat's scene type, both on the ContactDTO and as the "scene_type"
	 * extra.
	 */
	private static final String VISITOR_SCENE = "1920af7d-2aae-416c-a5e7-bcd108f91455";

	private UserBasicDTO userDetailDto;
	private TextView nameView;
	private TextView userNameView;
	private Button sendMessage, modifyRemark, sendCard, deleteFriend, addFriend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userDetailDto = (UserBasicDTO) getIntent().getSerializableExtra("userDetailDto");
		// Calling finish() inside onCreate skips onStart and onResume, so onResume can rely on
		// userDetailDto being non-null.
		if (userDetailDto == null) {
			finish();
			return;
		}
		if (mActionBar != null) {
			mActionBar.setTitle("详细资料");
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ImageView head = new ImageView(this);
		// 64dp converted to pixels for the current screen density.
		int size = (int) (64 * getResources().getDisplayMetrics().density);
		root.addView(head, new LinearLayout.LayoutParams(size, size));
		ImageLoader.load(this, head, userDetailDto.getUserIcon(), R.drawable.cc_user_header, 100, 100);
		nameView = new TextView(this);
		root.addView(nameView);
		userNameView = new TextView(this);
		root.addView(userNameView);
		sendMessage = addButton(root, "发消息");
		modifyRemark = addButton(root, "修改备注");
		sendCard = addButton(root, "发送名片");
		deleteFriend = addButton(root, "删除好友");
		addFriend = addButton(root, "加为好友");
		setContentView(root);
		showName(userDetailDto.getRemark());
		// Registered only after every view exists, because the UpdateCommentEvent handler writes
		// to nameView. Unregistered in onDestroy.
		EventControler.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checked on every resume, so the buttons follow adds or deletes made on other pages. A
		// user viewing their own page never sees send or add.
		boolean isFriend = isFriend();
		boolean self = TextUtils.equals(ContextDTO.getCurrentUserId(), userDetailDto.getUserId());
		int friendVisible = isFriend ? View.VISIBLE : View.GONE;
		sendMessage.setVisibility(self ? View.GONE : View.VISIBLE);
		modifyRemark.setVisibility(friendVisible);
		sendCard.setVisibility(friendVisible);
		deleteFriend.setVisibility(friendVisible);
		addFriend.setVisibility(isFriend || self ? View.GONE : View.VISIBLE);
	}

	private Button addButton(LinearLayout root, String text) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(this);
		root.addView(button);
		return button;
	}

	private boolean isFriend() {
		IsFriendEvent event = new IsFriendEvent();
		event.setUserId(userDetailDto.getUserId());
		// A synchronous query. It counts as a friend if any subscriber answers TRUE. No answers or
		// a null result means not a friend.
		List<Object> results = EventControler.getDefault().postEventSync(event);
		return results != null && results.contains(Boolean.TRUE);
	}

	/**
	 * When a remark is set, it becomes the main name and the nickname moves to a second line. When
	 * it is empty, only the user name shows.
	 */
	private void showName(String remark) {
		if (TextUtils.isEmpty(remark)) {
			nameView.setText(userDetailDto.getUserName());
			userNameView.setVisibility(View.GONE);
		} else {
			nameView.setText(remark);
			userNameView.setText("昵称：" + userDetailDto.getUserName());
			userNameView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == sendMessage) {
			ContactDTO contactDTO = new ContactDTO();
			contactDTO.setUserid(userDetailDto.getUserId());
			// The chat title follows the same rule as the page: the remark if set, else the user
			// name.
			contactDTO.setName(TextUtils.isEmpty(userDetailDto.getRemark()) ? userDetailDto.getUserName()
					: userDetailDto.getRemark());
			contactDTO.setUrl(userDetailDto.getUserIcon());
			contactDTO.setSceneType(VISITOR_SCENE);
			contactDTO.setUserAppId(AppSystem.getInstance().getAppId());
			Intent intent = new Intent(this, ContactDetailActivity.class);
			intent.putExtra("ContactDTO", contactDTO);
			intent.putExtra("scene_type", VISITOR_SCENE);
			startActivity(intent);
		} else if (v == modifyRemark) {
			ToModifCommentEvent event = new ToModifCommentEvent();
			event.setContext(this);
			event.setName(userDetailDto.getRemark());
			// The editor's result comes back in onActivityResult under this code, with the new
			// text in "friendName".
			event.setRequestCode(REQUEST_REMARK);
			EventControler.getDefault().post(event);
		} else if (v == sendCard) {
			SendFriendCardEvent event = new SendFriendCardEvent();
			event.setContext(this);
			event.setUserDetailDto(userDetailDto);
			EventControler.getDefault().post(event);
		} else if (v == deleteFriend) {
			DeleteFriendEvent event = new DeleteFriendEvent();
			event.setContext(this);
			event.setUserDetailDto(userDetailDto);
			EventControler.getDefault().post(event);
		} else if (v == addFriend) {
			AddFriendEvent event = new AddFriendEvent();
			event.setContext(this);
			event.setUserDetailDto(userDetailDto);
			event.setOwnerId(ContextDTO.getCurrentUserId());
			EventControler.getDefault().post(event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or empty results are ignored. Saving is left to ModifCommentEvent, and the
		// name on screen changes only when UpdateCommentEvent arrives.
		if (requestCode == REQUEST_REMARK && resultCode == RESULT_OK && data != null) {
			ModifCommentEvent event = new ModifCommentEvent();
			event.setContext(this);
			event.setUserDetailDto(userDetailDto);
			event.setComment(data.getStringExtra("friendName"));
			EventControler.getDefault().post(event);
		}
	}

	public void onEventMainThread(UpdateCommentEvent event) {
		// The dto is kept in step, so later edits and the chat title use the new remark.
		userDetailDto.setRemark(event.getComment());
		showName(event.getComment());
	}

	public void onEventMainThread(FinishUserDetailEvent event) {
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		EventControler.getDefault().unregister(this);
		super.onDestroy();
	}
}
