package com.jh.common.about.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jh.app.util.BaseActivityTask;
import com.jh.common.about.service.AboutService;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.exception.JHException;

/** Feedback screen: the user writes a suggestion and sends it; answers come back as notifications. */
public class FeedBackActivityNew extends BaseCollectActivity {
	/** Whether feedback-reply notifications sound and flash the LED (set from the notification settings). */
	public static boolean soundAndLED;
	private static final int FEEDBACK_NOTIFY_ID = 1007;
	private EditText contentEdit;

	/** Tells the user that the question asked at questionTime has been answered. */
	public static void sendNotifcation(Context context, String questionId, String questionTime) {
		Intent intent = new Intent(context, FeedBackActivityNew.class);
		intent.putExtra("questionId", questionId);
		// Needed because context may be a service or receiver, not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		// A null questionTime is left out rather than printed as "null".
		String message = "您" + (questionTime == null ? "" : questionTime) + "提交的意见反馈有了新的回复";
		// Set right before notifying, since the manager is shared and this notification should
		// follow the current feedback setting.
		NotifyManager.getManager().setSoundAndLED(soundAndLED);
		NotifyManager.getManager().notifyMessageToActivity(message, context.getApplicationInfo().icon, title,
				message, intent, FEEDBACK_NOTIFY_ID, FEEDBACK_NOTIFY_ID, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		contentEdit = new EditText(this);
		contentEdit.setHint("请输入您的意见或建议");
		contentEdit.setMinLines(5);
		Button send = new Button(this);
		send.setText("提交");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		layout.addView(contentEdit);
		layout.addView(send);
		setContentView(layout);
	}

	private void submit() {
		final String content = contentEdit.getText().toString().trim();
		// Trimmed first, so whitespace-only input is refused before any request.
		if (TextUtils.isEmpty(content)) {
			showToast("请输入反馈内容");
			return;
		}
		excuteTask(new BaseActivityTask(this, "正在提交...") {
			@Override
			public void doTask() throws JHException {
				new AboutService().setUserFeed(content);
			}

			@Override
			public void success() {
				super.success();
				showToast("提交成功，感谢您的反馈");
				// Closes only after the server accepted the feedback. On failure the text stays in
				// the box for another try.
				finish();
			}

			@Override
			public void fail(String errorMessage) {
				super.fail(errorMessage);
				showToast("提交失败，请稍后再试");
			}
		});
	}
}
