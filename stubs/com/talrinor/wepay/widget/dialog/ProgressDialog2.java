/* Stand-in for the WePay payment SDK (ProgressDialog2): a progress dialog that may show a custom view. */
package com.talrinor.wepay.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

public class ProgressDialog2 extends ProgressDialog {
    public ProgressDialog2(Context context) {
        super(context);
    }

    public void setCustomView(View view) {
        setView(view);
    }
}
