package com.pelmedor.gold.hey;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jinhe.goldappInterface.interfaces.IClickHeyDialogCallBack;

/** Tells a signed-out user that gold is earned after signing in, and offers to sign in. */
public class HeyDialog {
    private final Context context;
    private IClickHeyDialogCallBack callBack;

    public HeyDialog(Context context) {
        this.context = context;
    }

    public void setCallBack(IClickHeyDialogCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The callback is read at click time; cancel only closes the dialog.
     */
    public void showHeyDialog() {
        new AlertDialog.Builder(context).setTitle("嘿！").setMessage("登录后才能赚取金币哦")
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.gotoLoginTask();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
