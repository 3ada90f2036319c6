package com.talrinor.wepay.fragment;

import android.content.DialogInterface;

import com.talrinor.maframe.concurrent.CancelListener;

/** Passes a cancelled progress dialog on to the request's cancel listener. */
final class CancelHandler implements DialogInterface.OnCancelListener {
    final BaseActivity2 activity;
    private final CancelListener listener;
    private final int type;

    CancelHandler(BaseActivity2 activity, CancelListener listener, int type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
    }

    /**
     * A cancel (back key or outside touch) only notifies the listener. With no listener it does
     * nothing.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
