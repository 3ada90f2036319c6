package com.jh.ssquare.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.ssquare.cache.TopicDetailsDAO;
import com.jh.ssquare.callback.IGetHotTopicServiceCallback;
import com.jh.ssquare.callback.ISubmitNoticeCallback;
import com.jh.ssquare.common.CircleUserInfoManager;
import com.jh.ssquare.common.StringUtils;
import com.jh.ssquare.dto.CircleReturnInfoDTO;
import com.jh.ssquare.dto.GetHotTopicReqDTO;
import com.jh.ssquare.dto.HotTopicDTO;
import com.jh.ssquare.dto.HotTopicParam;
import com.jh.ssquare.dto.NoticeContentDTO;
import com.jh.ssquare.webservices.GetHotTopicServiceTask;
import com.jh.ssquare.webservices.SubmitNotice;
import com.jh.util.GUID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Writes and publishes a square notice: text (a hot #topic# may be inserted with the topic button) and
 * photos picked from the gallery. A published notice goes into the square's cache and the screen
 * ends with RESULT_OK.
 */
public class SquarePublishActivity extends SquareBaseFragmentActivity {
	/**
	 * Lets onActivityResult tell the gallery result apart from other results.
	 */
	private static final int REQ_PICK_PHOTO = 1;
	protected EditText mEtContent;
	protected TextView mTvGambit;
	protected ActionBar mActionBar;
	private TextView mTvPhotos;
	private Button mBtSend;
	/**
	 * Local file paths in the order they were picked; the same photo picked twice appears twice.
	 */
	private List<String> photoPaths = new ArrayList<String>();
	/**
	 * Blocks a second submit while one is pending; the submit callback clears it.
	 */
	private boolean publishing;
	/**
	 * Hot-topic requests are queued on this executor.
	 */
	private ConcurrenceExcutor excutor = new ConcurrenceExcutor(1);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar = getActionBar();
		if (mActionBar != null) {
			mActionBar.setTitle("发布");
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mEtContent = new EditText(this);
		mEtContent.setHint("说点什么吧");
		mEtContent.setMinLines(4);
		root.addView(mEtContent);
		mTvGambit = new TextView(this);
		mTvGambit.setText("#插入话题#");
		mTvGambit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseTopic();
			}
		});
		root.addView(mTvGambit);
		mTvPhotos = new TextView(this);
		mTvPhotos.setText("添加图片");
		mTvPhotos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pick, REQ_PICK_PHOTO);
			}
		});
		root.addView(mTvPhotos);
		mBtSend = new Button(this);
		mBtSend.setText("发布");
		mBtSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});
		root.addView(mBtSend);
		setContentView(root);
	}

	/**
	 * Offers the hot topics to insert as #topic#; without any (or without a signed-in user) an
	 * empty ## is inserted to type one into.
	 */
	private void chooseTopic() {
		String userId = ContextDTO.getCurrentUserId();
		if (TextUtils.isEmpty(userId)) {
			insertTopic("");
			return;
		}
		HotTopicParam param = new HotTopicParam();
		param.setAppId(AppSystem.getInstance().getAppId());
		param.setLoginUserId(userId);
		// Asks for 10 hot topics.
		param.setCount(10);
		GetHotTopicReqDTO req = new GetHotTopicReqDTO();
		req.setParam(param);
		excutor.addTask(new GetHotTopicServiceTask(this, req, new IGetHotTopicServiceCallback() {
			@Override
			public void getHotTopicService(final List<HotTopicDTO> list) {
				// A null or empty answer falls back to an empty ## pair.
				if (list == null || list.isEmpty()) {
					insertTopic("");
					return;
				}
				String[] names = new String[list.size()];
				for (int i = 0; i < names.length; i++) {
					names[i] = list.get(i).getTopicName();
				}
				// Topics are listed in the order received; the tapped index selects from the same
				// list.
				new AlertDialog.Builder(SquarePublishActivity.this).setTitle("热门话题")
						.setItems(names, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								insertTopic(list.get(which).getTopicName());
							}
						}).show();
			}
		}));
	}

	private void insertTopic(String topic) {
		// The selection start is -1 when there is no cursor; clamping to 0 inserts at the
		// beginning.
		int start = Math.max(mEtContent.getSelectionStart(), 0);
		mEtContent.getText().insert(start, "#" + topic + "#");
		// Puts the cursor before the closing #. Example: "abc" inserted at 5 fills positions 5 to
		// 9, and the cursor goes to 5+1+3=9. With an empty topic it lands between the two #.
		mEtContent.setSelection(start + 1 + topic.length());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores cancelled picks, other request codes and results without a URI.
		if (requestCode == REQ_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			String path = getPath(data.getData());
			if (!TextUtils.isEmpty(path)) {
				photoPaths.add(path);
				// The label shows how many photos were picked, for example "添加图片 (2)".
				mTvPhotos.setText("添加图片 (" + photoPaths.size() + ")");
			}
		}
	}

	private String getPath(Uri uri) {
		// A file URI gives its path directly. Other URIs are resolved through the media DATA
		// column, giving null when there is no cursor or no row.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	private void publish() {
		// Trimmed, so text that is only whitespace counts as empty.
		final String content = getContent();
		if (publishing) {
			return;
		}
		// Text alone, photos alone, or both are accepted.
		if (TextUtils.isEmpty(content) && photoPaths.isEmpty()) {
			BaseToastV.getInstance(this).showToastShort("请输入内容");
			return;
		}
		final String userId = ILoginService.getIntance().getLastUserId();
		if (TextUtils.isEmpty(userId)) {
			BaseToastV.getInstance(this).showToastShort("请先登录");
			return;
		}
		// Set only after every check passes, so the early returns never leave it stuck.
		publishing = true;
		final NoticeContentDTO notice = new NoticeContentDTO();
		// A fresh id, because the cache replaces rows by noticeId within a list.
		notice.setNoticeId(GUID.getGUID());
		notice.setContent(content);
		notice.setTopicId(getActivityName());
		notice.setUserId(userId);
		notice.setUserName(CircleUserInfoManager.getInstance().getCurUserName());
		notice.setUserPhotoUrl(CircleUserInfoManager.getInstance().getCurUserHeader());
		// SubmitNotice splits the photo paths on the user id.
		notice.setPhotoUrl(TextUtils.join(userId, photoPaths));
		new SubmitNotice(this).submitNotice(notice, new ISubmitNoticeCallback() {
			@Override
			public void submitNotice(int status, CircleReturnInfoDTO dto) {
				// Cleared for every status, so a failed send can be tried again.
				publishing = false;
				if (status == 1) {
					// The send time is set locally on success and becomes the cache sort key.
					notice.setSendTime(new Date());
					TopicDetailsDAO dao = new TopicDetailsDAO(SquarePublishActivity.this);
					String user = ContextDTO.getCurrentUserId();
					// Stored under the list key "" and, when the content yields a topic keyword,
					// under that keyword too, so both lists show it without refetching.
					dao.insertHotTopicDetails(Arrays.asList(notice), user, "");
					String topic = StringUtils.getKeywordParseTopic(notice.getContent(), null);
					if (!TextUtils.isEmpty(topic)) {
						dao.insertHotTopicDetails(Arrays.asList(notice), user, topic);
					}
					BaseToastV.getInstance(SquarePublishActivity.this).showToastShort("发布成功");
					noticePublishSuccess();
				} else {
					// Prefers the message from the answer, otherwise a generic failure text.
					BaseToastV.getInstance(SquarePublishActivity.this).showToastShort(
							dto != null && !TextUtils.isEmpty(dto.getMessage()) ? dto.getMessage() : "发布失败");
				}
			}
		});
	}

	/** What happens once the notice is published: the screen ends with RESULT_OK. */
	protected void noticePublishSuccess() {
		// Subclasses may override this; by default the caller receives RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}

	/** The activity the notice joins, or null for a plain notice. */
	public String getActivityId() {
		// Returns null here; subclasses may return an activity id.
		return null;
	}

	/**
	 * This value is used as the notice's topic id; it is null here.
	 */
	public String getActivityName() {
		return null;
	}

	/** The text to publish. */
	protected String getContent() {
		// Subclasses may override this to change what gets published.
		return mEtContent.getText().toString().trim();
	}

	/**
	 * Opens this screen for a result, so the caller gets RESULT_OK after a publish.
	 */
	public static void startActivityForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, SquarePublishActivity.class), requestCode);
	}
}
