/*
 * Gives fragment-hosting activities the event controller held by CoreApi, plus a loading dialog
 * reached through id 1001. The dialog is built once with the default loading text and then reused
 * for every later show.
 */
package com.jh.qgp.base;

import android.app.Dialog;
import android.os.Bundle;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentActivity;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.view.CommonProgressDialog;

public abstract class BaseQGPFragmentActivity extends IBaseFragmentActivity {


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
                progressDialog.setMessage("正在加载...");
            }
            return progressDialog;
        }
        return super.onCreateDialog(id, args);
    }

    public void showLoaddingDialog(String loadmsg) {
        Bundle bundle = new Bundle();
        bundle.putString("DIALOG_MESSAGE", loadmsg);
        showDialog1(QGP_LOAD_DIALOG, bundle);
    }

    public void showLoaddingDialog() {
        // Passes only the id to showDialog1, with no Bundle.
        showDialog1(QGP_LOAD_DIALOG);
    }

    public void dissmissLoaddingDialog() {
        dismissDialog1(QGP_LOAD_DIALOG);
    }
}
