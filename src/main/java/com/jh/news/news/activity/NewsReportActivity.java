package com.jh.news.news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.news.com.activity.NewsBaseActivity;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.util.GsonUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a news item (extras "NewsID", "NewsTitle") for a chosen reason, with an optional note.
 */
public class NewsReportActivity extends NewsBaseActivity {

	/**
	 * The order is part of the mapping: the button for REASONS[i] gets id i + 1, and report()
	 * sends REASONS[id - 1].
	 */
	private static final String[] REASONS = { "色情低俗", "政治敏感", "虚假信息", "广告", "其他" };
	/**
	 * Built once when the class loads, so a later change of the "NewsAddress" entry is not seen.
	 */
	private static final String REPORT_URL = AddressConfig.getInstance().getAddress("NewsAddress")
			+ "Pelmedor.AMP.News.SV.AppNews4SV.svc/ReportNews";

	private RadioGroup reasons;
	private EditText note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("NewsTitle"));
		root.addView(title);
		reasons = new RadioGroup(this);
		for (int i = 0; i < REASONS.length; i++) {
			RadioButton reason = new RadioButton(this);
			// Ids start at 1 because getCheckedRadioButtonId gives -1 when nothing is checked;
			// report() treats any id of 0 or less as no choice.
			reason.setId(i + 1);
			reason.setText(REASONS[i]);
			reasons.addView(reason);
		}
		root.addView(reasons);
		note = new EditText(this);
		note.setHint("补充说明");
		root.addView(note);
		Button send = new Button(this);
		send.setText("举报");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				report();
			}
		});
		root.addView(send);
		setContentView(root);
	}

	private void report() {
		int checked = reasons.getCheckedRadioButtonId();
		if (checked <= 0) {
			showToastShort("请选择举报原因");
			return;
		}
		if (!checkNewWork(true)) {
			return;
		}
		// All values are taken on the UI thread at tap time; the task only sends them.
		final Map<String, Object> req = new HashMap<String, Object>();
		req.put("newsId", getIntent().getStringExtra("NewsID"));
		req.put("userId", ContextDTO.getCurrentUserId());
		req.put("appId", AppSystem.getInstance().getAppId());
		req.put("reason", REASONS[checked - 1]);
		req.put("content", note.getText().toString().trim());
		excuteTask(new BaseTask() {
			private boolean done;

			@Override
			public void doTask() throws JHException {
				String answer = HttpRequestUtil.webClient().request(REPORT_URL, GsonUtil.format(req));
				try {
					// A success needs a non-empty answer whose IsSuccess is true; a missing
					// IsSuccess counts as failure.
					done = !TextUtils.isEmpty(answer) && new JSONObject(answer).optBoolean("IsSuccess");
				} catch (Exception e) {
					// Unparsable JSON is rethrown as the task's own exception type.
					throw new JHException(e);
				}
			}

			@Override
			public void success() {
				showToastShort(done ? "举报成功" : "举报失败");
				// The screen stays open after a failure, so the user can send again.
				if (done) {
					finish();
				}
			}

			@Override
			public void fail(String errorMessage) {
				showToastShort("举报失败");
			}
		});
	}
}
