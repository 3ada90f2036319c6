/*
 * Shows a download's progress in a transparent dialog with a message, a bar, a percentage label
 * and cancel/open buttons. Callers set the maximum before reporting progress. They then switch the
 * view with downloadSuccess, which relabels cancel and reveals the open button and separator, or
 * with downloadFailed, which only changes the message.
 */
package com.jh.jhwebview.download.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

public class DownloadProgressDialog extends Dialog {
	private TextView wvdownload_message;
	private ProgressBar wvdownload_progress;
	private TextView wvupload_item_status;
	/**
	 * Kept as a float so the percentage is computed from the exact maximum, not the int the bar
	 * receives.
	 */
	private float max;
	private View line_but_separate;
	private Button btn_cancel,btn_open;

	public DownloadProgressDialog(Context context) {
		super(context, R.style.webviewDialogTheme_Transparent);
		setContentView(R.layout.wvdownloadlayout);
		initView();
	}

	private void initView() {
		wvdownload_message = (TextView) findViewById(R.id.wvdownload_message);
		wvdownload_progress = (ProgressBar) findViewById(R.id.wvdownload_progress);
		wvupload_item_status = (TextView) findViewById(R.id.wvdownload_status);
		line_but_separate=findViewById(R.id.line_but_separate);
		btn_cancel=(Button)findViewById(R.id.btn_cancel);
		btn_open=(Button)findViewById(R.id.btn_open);
	}

	public void setCancelListener(View.OnClickListener listener) {
		btn_cancel.setOnClickListener(listener);
	}
	public void setOpenListener(View.OnClickListener listener) {
		btn_open.setOnClickListener(listener);
	}

	public void downloadSuccess(){
		wvdownload_message.setText("下载完成");
		btn_cancel.setText("关闭");
		btn_open.setVisibility(View.VISIBLE);
		line_but_separate.setVisibility(View.VISIBLE);
	}
	public void downloadFailed(){
		wvdownload_message.setText("下载失败");
	}

	public void setProgressMax(float max) {
		this.max = max;
		wvdownload_progress.setMax((int) max);
	}

	public void setProgress(float progress) {
		int pro = (int) progress;
		wvdownload_progress.setProgress(pro);
		updateStatus(progress);
	}

	private void updateStatus(float progress) {
		// Truncated percentage of max, e.g. 37.5 of 150 gives 25%. If max is still 0, the division
		// yields Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
		int num = (int) ((progress / this.max) * 100);
		wvupload_item_status.setText(num + "%");
	}
}
