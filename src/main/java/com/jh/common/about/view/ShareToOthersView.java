package com.jh.common.about.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.about.service.AboutService;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.publicshareinterface.interfaces.IShareToOthersView;
import com.pelmedor.commonlib.R;

/** The "share this app" row: fetches the app's share text and offers it to other apps. */
public class ShareToOthersView extends CommonView implements IShareToOthersView {
	private TextView titleView;

	public ShareToOthersView(Context context) {
		super(context);
		initView();
	}

	@Override
	public void initView() {
		// The layout is attached to this view, so content is this view and the title is found in
		// it.
		View content = LayoutInflater.from(getContexts()).inflate(R.layout.common_about_layout_child_items, this, true);
		titleView = (TextView) content.findViewById(R.id.textview_about_name);
		// The whole row is clickable. Each getOnClickListener() call builds a new listener.
		setOnClickListener(getOnClickListener());
	}

	@Override
	public void setTitles(String titles) {
		super.setTitles(titles);
		titleView.setText(titles);
	}

	@Override
	public void setTextSize(int textSize) {
		titleView.setTextSize(textSize);
	}

	@Override
	public void setTextColor(int textColor) {
		titleView.setTextColor(textColor);
	}

	@Override
	public OnClickListener getOnClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fetch runs as a task on the shared executor.
				ConcurrenceExcutor.getInstance().appendTask(new BaseTask() {
					private String text;

					@Override
					public void doTask() throws JHException {
						ShareReq request = new ShareReq();
						request.setAppId(AppSystem.getInstance().getAppId());
						request.setUserId(ContextDTO.getUserId());
						// The app id goes both as an argument and inside the request.
						text = new AboutService().getShareContent(AppSystem.getInstance().getAppId(), request);
						// A null answer is turned into a failure, so success() never shares null
						// and the user sees the toast instead.
						if (text == null) {
							throw new JHException("no share text");
						}
					}

					@Override
					public void success() {
						Intent send = new Intent(Intent.ACTION_SEND);
						send.setType("text/plain");
						send.putExtra(Intent.EXTRA_TEXT, text);
						Intent chooser = Intent.createChooser(send, AppSystem.getInstance().getAPPName());
						// NEW_TASK is needed when getContexts() is not an Activity context.
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getContexts().startActivity(chooser);
					}

					@Override
					public void fail(String errorMessage) {
						BaseToastV.getInstance(getContexts()).showToastShort("获取分享内容失败");
					}
				});
			}
		};
	}
}
