package com.jh.ccp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 选择图片或视频来源的对话框：至多三个选项（拍摄、相册/视频、截图），文字资源为 -1 的选项不显示。
 */
public class ChooseHeadDialog extends Dialog {
	private final Button camera;
	private final Button file;
	private final Button shot;

	/**
	 * The buttons go in the order camera, file, shot. They are visible and have no text until
	 * setItemContent is called.
	 */
	public ChooseHeadDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		camera = new Button(context);
		file = new Button(context);
		shot = new Button(context);
		layout.addView(camera);
		layout.addView(file);
		layout.addView(shot);
		setContentView(layout);
	}

	public void setItemContent(int cameraText, int fileText, int shotText) {
		setItem(camera, cameraText);
		setItem(file, fileText);
		setItem(shot, shotText);
	}

	private void setItem(Button button, int textId) {
		// -1 hides the button. Any other value must be a valid string resource id, because
		// setText(int) looks it up.
		if (textId == -1) {
			button.setVisibility(View.GONE);
		} else {
			button.setVisibility(View.VISIBLE);
			button.setText(textId);
		}
	}

	/**
	 * Listeners go straight onto the buttons, and nothing here dismisses the dialog on a click.
	 */
	public void setCameraOnClickListener(View.OnClickListener listener) {
		camera.setOnClickListener(listener);
	}

	public void setFileOnClickListener(View.OnClickListener listener) {
		file.setOnClickListener(listener);
	}

	public void setShotOnClickListener(View.OnClickListener listener) {
		shot.setOnClickListener(listener);
	}
}
