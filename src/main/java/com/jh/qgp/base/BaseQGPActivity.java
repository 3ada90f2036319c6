/*
 * Gives activities the event controller held by CoreApi, plus one loading dialog reached through
 * id 1001. showLoaddingDialog puts its text in a Bundle under DIALOG_MESSAGE and passes the Bundle
 * with the id to showDialog1. The dialog object is created once and reused. onPrepareDialog writes
 * the Bundle's text into it for each show, so the latest message replaces the earlier one.
 */
package com.jh.qgp.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseActivity;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.view.CommonProgressDialog;

public abstract class BaseQGPActivity extends IBaseActivity {

    private static int QGP_LOAD_DIALOG = 1001;
    private CommonProgressDialog progressDialog;

    @Override
    public EventControler getEventControler() {
        return CoreApi.getInstance().getEventControler();
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        if (id == QGP_LOAD_DIALOG) {
            if (progressDialog == null) {
                progressDialog = new CommonProgressDialog(this);
                // args is read here, so it must be non-null for this id. A missing or empty
                // message falls back to the default loading text.
                String message = args.getString("DIALOG_MESSAGE");
                if (TextUtils.isEmpty(message)) {
                    message = "正在加载...";
                }
                progressDialog.setMessage(message);
            }
            return progressDialog;
        }
        return super.onCreateDialog(id, args);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        if (id == QGP_LOAD_DIALOG) {
            ((CommonProgressDialog) dialog).setMessage(args.getString("DIALOG_MESSAGE"));
        }
        super.onPrepareDialog(id, dialog, args);
    }

    public void showLoaddingDialog(String loadmsg) {
        Bundle bundle = new Bundle();
        bundle.putString("DIALOG_MESSAGE", loadmsg);
        showDialog1(QGP_LOAD_DIALOG, bundle);
    }

    public void showLoaddingDialog() {
        showLoaddingDialog("正在加载...");
    }

    protected void dissmissLoaddingDialog() {
        dismissDialog1(QGP_LOAD_DIALOG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
