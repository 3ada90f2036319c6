/*
 * Shows a bottom sheet that lets the user report a story under one of four categories. Each
 * category button closes the sheet and opens an AlertDialog confirmation. Confirming sends a
 * ReportStoryAPI request carrying the app id, the story id and a numeric type, and a toast then
 * reports success or failure. The buttons reuse the layout ids add, share, edit, delete and
 * cancel, and receive their report labels in the constructor.
 */
package com.ixririo.publiccomponent.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.jh.common.app.application.AppSystem;
import com.ixririo.publiccomponent.comment.net.ReportStoryAPI;
import com.ixririo.publiccomponent.netbase.BBStoryHttpResponseHandler;
import com.ixririo.publiccomponent.netbase.BBStoryRestClient;
import com.ixririo.publiccomponent.netbase.BasicResponse;
import com.pelmedor.commonlib.R;

public class StoryReportDialog extends Dialog implements View.OnClickListener {
	private String mStoryId;// 报料id
	private Context mContext;// 上下文
	private Button illegalButton;// 违法
	private Button jurisprudenceButton;// 低俗
	private Button infringementButton;// 侵权
	private Button otherButton;// 其他
	private Button cancleButton;// 取消

	/**
	 * Delegates to the theme constructor, which builds the views, and only then stores the story
	 * id.
	 */
	public StoryReportDialog(Context context, String storyId) {
		this(context, R.style.dialog_style);
		mContext = context;
		mStoryId = storyId;
	}

	/**
	 * Because this constructor is public, a dialog can be built without a story id; in that case
	 * confirming a report sends nothing.
	 */
	public StoryReportDialog(Context context, int theme) {
		super(context, theme);
		setCancelable(true);
		mContext = context;
		setContentView(R.layout.dialog_story_operate);
		// Makes the sheet full width with wrap-content height.
		getWindow().setLayout(-1, -2);
		illegalButton = (Button) findViewById(R.id.story_operate_add);
		jurisprudenceButton = (Button) findViewById(R.id.story_operate_share);
		infringementButton = (Button) findViewById(R.id.story_operate_edit);
		otherButton = (Button) findViewById(R.id.story_operate_delete);
		cancleButton = (Button) findViewById(R.id.story_operate_cancle);
		illegalButton.setText(R.string.story_illegal);
		jurisprudenceButton.setText(R.string.story_jurisprudence);
		infringementButton.setText(R.string.story_infringement);
		otherButton.setText(R.string.story_other);
		infringementButton.setVisibility(View.VISIBLE);
		illegalButton.setOnClickListener(this);
		jurisprudenceButton.setOnClickListener(this);
		infringementButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
		Window dialogWindow = getWindow();
		// Anchors the sheet to the bottom of the screen with its own enter and exit animation
		// style.
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialog_bottom_enterandout);
	}

	/**
	 * 控制违法开关
	 */
	public void controlillegalButtonShow(boolean show) {
		// Hiding or showing the illegal button also changes the backgrounds of its neighbours.
		// "Other" always gets the bottom selector. "Infringement" gets the middle selector when
		// illegal is shown and the top selector when it is hidden.
		if (illegalButton != null) {
			illegalButton.setVisibility(show ? View.VISIBLE : View.GONE);
			otherButton.setBackgroundResource(R.drawable.dialog_bg_bottom_selector);
			infringementButton.setBackgroundResource(show ? R.drawable.dialog_bg_midue_selector : R.drawable.dialog_bg_top_selector);
		}
	}

	/**
	 * 控制低俗开关
	 */
	public void controljurisprudenceButtonShow(boolean show) {
		if (jurisprudenceButton != null) {
			jurisprudenceButton.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 控制侵权开关
	 */
	public void controlinfringementButtonShow(boolean show) {
		if (infringementButton != null) {
			infringementButton.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 控制其他开关
	 */
	public void controlotherButtonShow(boolean show) {
		if (otherButton != null) {
			otherButton.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 不同的操作回调
	 */
	@Override
	public void onClick(View v) {
		// Type codes are: add (illegal) 1, edit (infringement) 2, share (vulgar) 3, delete (other)
		// 0. The same code chooses the confirmation title and is sent in the request.
		if (v.getId() == R.id.story_operate_add) {
			showReportDialog(1);
		} else if (v.getId() == R.id.story_operate_edit) {
			showReportDialog(2);
		} else if (v.getId() == R.id.story_operate_share) {
			showReportDialog(3);
		} else if (v.getId() == R.id.story_operate_delete) {
			showReportDialog(0);
		} else if (v.getId() == R.id.story_operate_cancle) {
			dismiss();
		}

	}

	/**
	 * 弹出AlertDialog
	 * 
	 * @param index
	 *            弹出的是哪个类型操作
	 */
	private void showReportDialog(final int index) {
		// The sheet closes before the confirmation opens, so cancelling the confirmation does not
		// bring the sheet back.
		dismiss();
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		if (index == 1) {
			alertDialogBuilder.setTitle(R.string.story_illegal);
		} else if (index == 2) {
			alertDialogBuilder.setTitle(R.string.story_infringement);
		} else if (index == 3) {
			alertDialogBuilder.setTitle(R.string.story_jurisprudence);
		} else if (index == 0) {
			// An index outside 0 to 3 would leave the confirmation without a title.
			alertDialogBuilder.setTitle(R.string.story_other);
		}
		// 设置对话框消息
		alertDialogBuilder.setMessage(R.string.report_story_msg);
		// 设置按钮回调
		alertDialogBuilder.setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		alertDialogBuilder.setPositiveButton(R.string.string_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// When the story id is null, confirming closes the dialog and sends no request.
				if (mStoryId != null) {
					reportStory(mStoryId, index);
				}
			}
		});
		// 显示对话框
		alertDialogBuilder.show();
	}

	/**
	 * 网络请求举报操作
	 * 
	 * @param storyId
	 *            报料id
	 * @param storyType
	 *            举报类型
	 */
	private void reportStory(String storyId, final int storyType) {
		// Builds the request from mStoryId rather than the storyId parameter. The only caller
		// passes mStoryId, so the two values are the same.
		ReportStoryAPI api = new ReportStoryAPI(AppSystem.getInstance().getAppId(), mStoryId, storyType);
		@SuppressWarnings("unused")
		BBStoryHttpResponseHandler httpResponseHandler = new BBStoryHttpResponseHandler(api,new BasicResponse.APIFinishCallback() {
					@Override
					public void onRemoteApiFinish(BasicResponse response, String errorMsg) {
						// The toast is skipped when there is no context. A null response and a
						// false status both show the failure message, and errorMsg itself is never
						// displayed.
						if (mContext != null) {
							if (response != null && response.getStatus()) {
								Toast.makeText(mContext, R.string.report_success,Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mContext, R.string.report_failed,Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
		BBStoryRestClient.execute(api);
	}
}
