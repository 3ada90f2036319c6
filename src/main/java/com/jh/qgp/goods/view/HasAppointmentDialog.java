/*
 * Builds a centered dialog of fixed size that is shown when an appointment already exists. Its
 * cancel button closes it and its commit button hands off to an ISaveAppoint callback. setMessage
 * can replace the title text.
 */
package com.jh.qgp.goods.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jh.qgp.goods.callback.ISaveAppoint;
import com.pelmedor.commonlib.R;

/**
 * 类描述：已预约时候的提示框
 */
public class HasAppointmentDialog extends Dialog {
	
	public static final String DIALOG_MESSAGE = "DIALOG_MESSAGE";
    private Button cancelBT;
    private Button commitBT;
    private TextView dialogTitleTV;
    private ISaveAppoint iSaveAppoint;
    private Context context;
    
    public HasAppointmentDialog(final Context context, final ISaveAppoint iSaveAppoint) {
        // The FirstDialog style is applied, and setContentView must run before the findViewById
        // calls below or they return null.
        super(context, R.style.FirstDialog);
        this.context = context;
        this.iSaveAppoint = iSaveAppoint;
        setContentView(R.layout.qgp_dialog_has_appointment);
  
        cancelBT = (Button) findViewById(R.id.cancel_bt);
        dialogTitleTV = (TextView) findViewById(R.id.appoint_dialog_title);
        cancelBT.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        
        commitBT = (Button)findViewById(R.id.commit_bt);
        commitBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the callback is null, commit does nothing; commit never dismisses the
				// dialog itself.
				if(HasAppointmentDialog.this.iSaveAppoint != null){
					HasAppointmentDialog.this.iSaveAppoint.saveAppoint(null);
				}
			}
		});
        
        WindowManager.LayoutParams lp;
        Window window = getWindow();
        // Keeps the soft keyboard hidden on open and pans the window instead of resizing it if the
        // keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        lp = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
        Display display = wm.getDefaultDisplay();
        // Both sizes come from the display width: on a 1080 px wide display the dialog is 972 by
        // 1296 px.
        int dialogW = (int)(display.getWidth() * 0.9);  //设置宽度  
        int dialogH = (int)(display.getWidth()*1.2);  //设置高度  
        lp.width = dialogW;  
        lp.height =dialogH;  
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }
    
    /**
     * 设置提示文字
     * @param msg
     */
    public void setMessage(String msg){
    	// Null or empty text is ignored, so the title from the layout stays.
    	if(!TextUtils.isEmpty(msg))
    		dialogTitleTV.setText(msg);
    }
}
