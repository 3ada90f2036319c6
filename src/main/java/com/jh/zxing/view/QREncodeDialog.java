/*
 * Shows a QR code view inside a centered Dialog with a transparent background that cannot be
 * closed by touching outside it, and dismisses it on request. One instance is created lazily and
 * shared. It keeps only the most recently built dialog, so dismissing affects only the last one
 * shown.
 */
package com.jh.zxing.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;

import com.jh.qrcodecomponentinterface.IQREncodeDialog;
import com.pelmedor.commonlib.R;

/**
 * 描述：二维码显示对话框
 * 
 */
public class QREncodeDialog implements IQREncodeDialog {

    private Dialog dialog;
    private static QREncodeDialog instance;

    private QREncodeDialog() {

    }

    public static QREncodeDialog getInstance() {
        if (instance == null) {
            instance = new QREncodeDialog();
        }
        return instance;
    }

    @Override
    public void showQREncodeDialog(Context context, String title, String info, int w_h, boolean isCompression,
            int icon, String imageUrl, String businessIdParam) {
        QREncodeView myView = new QREncodeView(context);
        // A null or empty imageUrl means the code is generated from info. Otherwise the image file
        // at imageUrl is shown, and size, compression and icon are ignored.
        if (TextUtils.isEmpty(imageUrl)) {
            myView.showEncodeView(title, info, w_h, isCompression, icon, businessIdParam);
        } else {
            myView.showEncodeView(title, imageUrl, businessIdParam);
        }
        dialog = new Dialog(context, R.style.dialog_qrcode);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(myView);
        // context must be an Activity or this cast throws ClassCastException. The isFinishing
        // check keeps the dialog from being shown for a closing activity.
        Activity instance = (Activity) context;
        if (!instance.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
        // The field is cleared only on cancel, such as the back key; dissmissQREcodeDialog leaves
        // the reference in place.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog = null;
            }
        });
    }

    public void dissmissQREcodeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
