/*
 * Shows the upgrade prompt for an update response and starts the download when the user accepts.
 * `init` must run first: it stores the context and response and fills the three message fields.
 * `showUpdateDialog` then picks a dialog style from those fields. Accepting calls
 * `UpdateUtil.update` with `downAppListener`, and that listener hands a finished file to
 * `UpdateUtil.finishDownLoad`. A failed download offers a retry through `downLoadListener`. Every
 * listener reads the shared `context` and `reponse` fields and clears `updateDialog` once the
 * dialog is finished.
 */
package com.jh.common.update.service;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.appmanager.AppManager;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.download.DownloadListener;
import com.jh.dialog.SystemAlertDialog;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.R;

/**
 * 组装参数，更新新版本的服务
 */
public class UpdateService {
    /**
     * Context and response are stored by `init` and read later by every listener, so listeners
     * fired before `init` would see null.
     */
    private Context context;
    private UpdateReponse reponse;
    /**
     * Heading, indented feature lines, and version/traffic footer built by `getUpdateMessage`; an
     * empty `msg1` means the response had no description.
     */
    private String msg1;
    private String msg2;
    private String msg3;
    /**
     * Dialog currently shown; listeners set it back to null when it closes.
     */
    private SystemAlertDialog updateDialog;

    /**
     * The message fields must be filled before the dialog is shown, because `showUpdateDialog`
     * branches on `msg1`.
     */
    protected void init(Context context, UpdateReponse response) {
        this.context = context;
        this.reponse = response;
        getUpdateMessage(response.getDescription(), response.getNewVersion());
        showUpdateDialog();
    }

    private void showUpdateDialog() {
        // Locks on the application instance, so concurrent callers build their dialogs one at a
        // time.
        synchronized (AppSystem.getInstance()) {
            String content = reponse.getDescription();
            // An empty `msg1` means no description was given, so a plain system dialog with
            // default text is used instead of the custom layout.
            if (TextUtils.isEmpty(msg1)) {
                if (TextUtils.isEmpty(content)) {
                    content = context.getString(R.string.findout_new_version) + context.getString(R.string.please_click_to_upgrage);
                } else {
                    content = content.replace("null", "");
                }
                // The positive action is `downLoadListener`; the second listener only forgets the
                // dialog reference.
                updateDialog = SystemAlertDialog.showSystemDialog(context, context.getString(R.string.upgrage), content,
                        downLoadListener, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateDialog = null;
                            }
                        });
            } else {
                // Custom layout path: the three message fields go into their own text views, and
                // the red text view is hidden.
                LayoutInflater inflater = LayoutInflater.from(context);
                View if_my_resume = inflater.inflate(R.layout.layout_update_dialog, null);
                TextView tvText1 = (TextView) if_my_resume.findViewById(R.id.tvText1);
                tvText1.setText(msg1);
                TextView tvText2 = (TextView) if_my_resume.findViewById(R.id.tvText2);
                tvText2.setText(msg2);
                TextView tvText3 = (TextView) if_my_resume.findViewById(R.id.tvText3);
                tvText3.setText(msg3);
                View redFont = if_my_resume.findViewById(R.id.redTextview);
                redFont.setVisibility(View.GONE);
                Button btnCancel = (Button) if_my_resume.findViewById(R.id.btnCancel);
                Button btnSubmit = (Button) if_my_resume.findViewById(R.id.btnSubmit);
                btnCancel.setText("以后再说");
                btnSubmit.setText("立即安装");
                btnSubmit.setTextColor(Color.parseColor("#64B70A"));
                // Cancel closes the dialog without starting any download.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.getDialog().dismiss();
                        updateDialog = null;
                    }
                });

                // Install closes the dialog first, then starts the download; a `JHException` from
                // the update is shown as a long download-failed toast.
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            updateDialog.getDialog().dismiss();
                            updateDialog = null;
                            UpdateUtil.update(context, reponse, downAppListener);
                        } catch (JHException e) {
                            BaseToastV.getInstance(context).showToastLong(context.getString(R.string.down_fail));
                        }
                    }
                });
                // Same layout wrapped in a system dialog; its positive action also starts the
                // update, and its negative action calls `AppManager.exitApp`.
                updateDialog = SystemAlertDialog
                        .showSystemDialogWidthLayout(
                                context,
                                context.getString(R.string.upgrage),
                                content,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            updateDialog = null;
                                            UpdateUtil.update(context, reponse, downAppListener);
                                        } catch (JHException e) {
                                            BaseToastV.getInstance(context).showToastLong(context.getString(R.string.down_fail));
                                        }
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        AppManager.exitApp(context);
                                    }
                                }, true, "立即安装", "以后再说", if_my_resume, R.style.process_dialog);
                // Backing out dismisses the dialog and clears the reference; the null check skips
                // this if a button already cleared it.
                updateDialog.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (updateDialog != null) {
                            updateDialog.getDialog().dismiss();
                            updateDialog = null;

                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the dialog text from the description and version. For example, description "A\nB"
     * with version "2.0" gives `msg1` "新版本功能简介:". `msg2` becomes the blank-space string plus "A",
     * then a newline, then the blank-space string plus "B". `msg3` becomes "\n版本号:\t2.0\n"
     * followed by the traffic notice. With an empty description, `msg1` and `msg2` stay empty.
     */
    private String getUpdateMessage(String description, String newVersion) {
        String content = "";
        msg1 = "";
        msg2 = "";
        msg3 = "";
        if (!TextUtils.isEmpty(description)) {
            // The appended newline does not add an extra line, because `String.split` drops
            // trailing empty strings.
            content += description + "\n";
            String[] lines = content.split("\n");
            if (lines != null) {
                msg1 = "新版本功能简介:";
                for (int i = 0; i < lines.length; i++) {
                    if (i == 0) {
                        msg2 += context.getString(R.string.blank_space) + lines[i];
                    } else {
                        msg2 += "\n" + context.getString(R.string.blank_space) + lines[i];
                    }
                }

            } else {
                msg1 += "新版本功能简介:" + "\n" + content;
            }
        }
        msg3 += "\n版本号:" + "\t";
        if (!TextUtils.isEmpty(newVersion)) {
            msg3 += newVersion + "\n";
        }
        msg3 += "非WIFI网络下会消耗您部分流量";

        return content;
    }


    /**
     * Shared "download now" action, also used as the retry button after a failed download.
     */
    public DialogInterface.OnClickListener downLoadListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                updateDialog = null;
                UpdateUtil.update(context, reponse, downAppListener);
            } catch (JHException e) {
                BaseToastV.getInstance(context).showToastLong(context.getString(R.string.down_fail));
            }
        }
    };

    /**
     * Progress callbacks are ignored; only the final outcome is handled.
     */
    public DownloadListener downAppListener = new DownloadListener() {

        @Override
        public void setDownAllSize(float downLoadAllSize) {
        }

        @Override
        public void setDownloadedSize(float downloadedSize) {
        }

        @Override
        public void success(String srcUrl, String saveLocation) {
            UpdateUtil.finishDownLoad(context, saveLocation);

        }

        @Override
        public void failed(String srcUrl, Exception e) {
            // The failure dialog's button reruns `downLoadListener`, so the user can retry the
            // whole update.
            SystemAlertDialog.showSystemDialog(context, context.getString(R.string.down_fail), context.getString(R.string.sdcard_full_reload), downLoadListener);
        }
    };

}
