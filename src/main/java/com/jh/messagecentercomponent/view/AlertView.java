/*
 * A two-button confirmation dialog built on the platform Dialog. The constructor inflates a fixed
 * layout, makes this instance the click handler for the OK and cancel text views, and applies the
 * cancelable flag. Callers fill in the title, content and button labels through the setters and
 * register optional confirm or cancel callbacks. A click on either button first dismisses the
 * dialog and then calls the matching callback, so callbacks run after the dialog is gone.
 */
package com.jh.messagecentercomponent.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

public class AlertView extends Dialog implements View.OnClickListener {
    private TextView mTitle;
    private TextView mContent;
    private TextView mCancel;
    private TextView mOk;
    private View mVerticalBar;
    private DialogInterface.OnClickListener cancelListener, okListener;

    public AlertView(Context context) {
        // Defaults to cancelable, so the back key closes the dialog.
        this(context, true);
    }

    public AlertView(Context context, boolean canceble) {
        super(context, R.style.mcProcessDialog);
        init(context);
        setCancelable(canceble);
    }

    private void init(Context context) {
        setContentView(R.layout.mc_alertview_layout);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mContent = (TextView) findViewById(R.id.tv_content);
        mOk = (TextView) findViewById(R.id.tv_ok);
        mCancel = (TextView) findViewById(R.id.tv_cancel);
        mVerticalBar = findViewById(R.id.split_line);
        mOk.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        // Closing by outside touch or by the back key dismisses the dialog without calling either
        // stored listener, because only onClick forwards to them.
        setCanceledOnTouchOutside(true);
    }

    public void setTitleVisivility(int resID) {
        // Expects a View visibility constant (VISIBLE, INVISIBLE or GONE), which is passed
        // straight through.
        mTitle.setVisibility(resID);
    }

    public void setContent(int resid) {
        mContent.setText(resid);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    /**
     * 如果有特殊字体的设置，可以在这里去设置
     */
    @Override
    public void setTitle(int resid) {
        mTitle.setText(resid);
    }

    /**
     * 如果有特殊字体的设置，可以在这里去设置
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOkText(int resid) {
        mOk.setText(resid);
    }

    public void setOkText(String okText) {
        mOk.setText(okText);
    }

    public void setCancelText(int resid) {
        mCancel.setText(resid);
    }

    public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
        this.okListener = listener;
    }

    /**
     * Overloads Dialog's cancel-listener setter rather than overriding it, because the parameter
     * type differs. The stored click listener runs only from the cancel button.
     */
    public void setOnCancelListener(DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == mOk && okListener != null) {
            // Listeners receive 0 as the which argument for OK and 1 for cancel.
            okListener.onClick(this, 0);
        } else if (v == mCancel && cancelListener != null) {
            cancelListener.onClick(this, 1);
        }
    }

    public void hideCancel() {
        // Hides the separator along with the cancel button, so OK stands alone.
        mCancel.setVisibility(View.GONE);
        mVerticalBar.setVisibility(View.GONE);
    }
}
