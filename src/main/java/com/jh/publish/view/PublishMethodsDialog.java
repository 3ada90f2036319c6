/*
 * Shows a dialog anchored to the bottom of the screen that offers template publishing, local
 * publishing or cancel. The theme constructor inflates the layout, sizes the window and sends all
 * three button clicks to this class. The IntentDTO constructor delegates to it with the publish
 * style and then stores the DTO. It also creates the StartPublishActivity that onClick uses to
 * launch the chosen screen. Every click closes the dialog.
 */
package com.jh.publish.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.jh.publish.domain.IntentDTO;
import com.jh.publish.interfaces.StartPublishActivity;
import com.pelmedor.commonlib.R;

/**
 * FileName: PublishMethodsDialog.java
 * @Description: 选择发布方式弹出框 
 */
public class PublishMethodsDialog extends Dialog implements View.OnClickListener {

	private Context mContext;

	private Button templatePublishButton; // 模板发布
	
	private Button localPublishButton; //本地发布
	
	private Button cancleButton; // 取消
	
	private StartPublishActivity startPublishActivity;
	private IntentDTO intentDTO;

	public PublishMethodsDialog(Context context, IntentDTO intentDTO){
		this(context,R.style.dialog_style_publish);
		this.mContext = context;
		this.intentDTO = intentDTO;
		// The theme constructor does not set this field, so only this constructor does.
		startPublishActivity = new StartPublishActivity();
	}
	
	/**
	 * Replaces the DTO that the next template or local click passes on.
	 */
	public void setIntentDTO(IntentDTO intentDTO) {
		this.intentDTO = intentDTO;
	}

	public PublishMethodsDialog(Context context, int theme) {
		super(context, theme);
		this.setCancelable(true);
		this.mContext = context;
		setContentView(R.layout.publish_dialog_story_operate);
		// Spans the full screen width and wraps its content height.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

		templatePublishButton = (Button)findViewById(R.id.story_operate_template);
		localPublishButton = (Button)findViewById(R.id.story_operate_local);
		cancleButton = (Button)findViewById(R.id.story_operate_cancle_publish);

		templatePublishButton.setOnClickListener(this);
		localPublishButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);

		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_bottom_enterandout);
		this.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.story_operate_template){
			startPublishActivity.startTemplatePublishActivity(mContext, intentDTO);
		}else if(view.getId() == R.id.story_operate_local){
			startPublishActivity.startActivity(mContext, intentDTO);
		}else if(view.getId() == R.id.story_operate_cancle_publish){
			
		}
		// Runs for all three buttons, so the cancel branch only closes the dialog.
		dismiss();
	}

}
