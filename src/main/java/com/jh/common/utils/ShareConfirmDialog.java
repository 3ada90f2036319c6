/*
 * Confirmation dialog with a message and two buttons, using the share_confrim_dialog layout. Every
 * constructor chains to the three-argument one, which sets the layout before init looks up the
 * views. Tapping outside never closes it, and back-key cancelling follows the cancelable argument,
 * which is false unless given.
 */
package com.jh.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

public class ShareConfirmDialog extends Dialog {
  
  private Context mContext;
  
  private TextView mMessage;
  
  private Button mLeftButton;
  
  private Button mRightButton;
  
  public ShareConfirmDialog(Context context) {
    this(context, "", false);
  }
  
  public ShareConfirmDialog(Context context, String message) {
    this(context, message, false);
  }
  
  public ShareConfirmDialog(Context context, boolean cancable) {
    this(context, "", cancable);
  }
  
  public ShareConfirmDialog(Context context, String message, boolean cancalble) {
    super(context, R.style.process_dialog);
    setContentView(R.layout.share_confrim_dialog);
    
    mContext = context.getApplicationContext();
    
    init(context);
    
    setMessage(message);
    setCancelable(cancalble);
  }
  

  private void init(Context context) {
    setCanceledOnTouchOutside(false);
    
    mMessage = (TextView) findViewById(R.id.share_confrim_dialog_message);
    // The left button is bound to the conform view id and the right to the cancel id; both stay
    // without listeners until the setters are called.
    mLeftButton= (Button) findViewById(R.id.share_confrim_dialog_conform);
    
    mRightButton= (Button) findViewById(R.id.share_confrim_dialog_cancel);
  }

  
  public void setMessage(String string) {
    // A null message keeps the current text, while the shorter constructors pass an empty string.
    if (string != null) {
      mMessage.setText(string);
    }
  }
  
  public void setLeftButtonOnClickListener(View.OnClickListener listener) {
    mLeftButton.setOnClickListener(listener);
  }
  
  public void setRightButtonOnClickListener(View.OnClickListener listener) {
    mRightButton.setOnClickListener(listener);
  }

}
