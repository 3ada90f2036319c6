/*
 * Turns a settings row into an update checker: a tap, or a matching message-center click event,
 * checks the network and runs an update-check task, then reacts to its outcome. The task callbacks
 * store the server's UpdateReponse in updateinfo, which later steps read: the prompt built by
 * getUpdateMessage and showUpdateSelectView, the download started through UpdateUtil.update, and
 * the retry and cancel handlers. Loading indicators and some dialogs are shown by casting the
 * context to IDialog, so the hosting context is expected to implement it. Download outcomes come
 * back through downAppListener, whose failure path offers a retry that calls UpdateUtil.update
 * again.
 */
package com.jh.common.about.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.about.service.AboutService;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.download.AppDownLoader;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.common.hardware.HardwareInfo;
import com.jh.common.update.ClickUpdateTask;
import com.jh.common.update.service.UpdateUtil;
import com.jh.dialog.IDialog;
import com.jh.dialog.SystemAlertDialog;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.net.NetStatus;
import com.pelmedor.commonlib.R;

/**
 * 检查版本更新自定义view
 */
public class CheckUpdateView extends CommonView {
    /**
     * Set only by forceUpdate and normalUpdate of the task; getUpdateMessage,
     * showUpdateSelectView, downloadApp and the retry listeners dereference it, so they must run
     * after one of those callbacks.
     */
    UpdateReponse updateinfo;
    ProgressDialog progress = null;
    ProgressDialog dialog;
    private Context context;
    private AboutService service;
    private float appAllSize;
    /**
     * Assigned in showUpdateSelectView after the button listeners are attached but before show, so
     * by the time a button can be clicked its listener sees the dialog it dismisses.
     */
    private Dialog updateInfoDialog;
    private TextView textview_about_name;
    private ImageView iamgeview_jiantou;

    private DownloadService downloadService;
    private String localPath;
    /**
     * introTitle, introText and versionText are rebuilt on each getUpdateMessage call and read
     * right after by showUpdateSelectView.
     */
    private String introTitle;
    private String introText;
    private String versionText;


    /**
     * Retry handler for the dialog raised by downloadApp's failure callback; it dismisses that
     * dialog and starts downloadApp again, so each failure can lead to another attempt.
     */
    private DialogInterface.OnClickListener reDownLoadListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
            //重新下载
            downloadApp();

        }
    };

    public CheckUpdateView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CheckUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CheckUpdateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    @Override
    public void initView() {
        // Replaces the context stored by the constructor with the one from getContexts; the
        // inflation below and the later dialogs and toasts use this value.
        context = getContexts();
        service = new AboutService();
        LayoutInflater mInflater = LayoutInflater.from(context);
        View contentView = mInflater.inflate(
                R.layout.common_about_layout_child_items, this, true);
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textview_about_name = (TextView) contentView.findViewById(R.id.textview_about_name);
        iamgeview_jiantou = (ImageView) contentView.findViewById(R.id.iamgeview_jiantou);
        // 创建下载队列
        downloadService = DownloadService.newDownLoadQueue(2);
        // Registers this view with the event bus so onEventPostPro receives message-center clicks;
        // MessageCenterView creates a view that is never attached just to take one such click.
        EventControler.getDefault().register(this);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers on each attach, so a view that was unregistered on detach receives events
        // again when it is shown again.
        EventControler.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops event delivery to a view no longer on screen;
        // onAttachedToWindow restores it.
        EventControler.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void setResourcesContent() {
        // A drawable id of 0 means none was configured, so the arrow keeps its layout image; a
        // null title likewise keeps the layout text.
        if (getDrawIds() != 0) {
            iamgeview_jiantou.setImageResource(getDrawIds());
        }
        if (getTitles() != null) {
            textview_about_name.setText(getTitles());
        }
    }

    public void setTextSize(float textsize) {
        textview_about_name.setTextSize(textsize);
    }

    public void setTextColor(int selectColor) {
        textview_about_name.setTextColor(selectColor);
    }

    /**
     * Public tap listener; it uses the clicked view's own context rather than the stored field, so
     * the update task and its toasts run against the context that holds the clicked view.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context c = v.getContext();
            if (c instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) c;
            }
            executUpdate(c);
        }
    };


    /**
     * Without a network connection only the no-network toast is shown and no task is created;
     * otherwise a fresh task is handed to executeTaskIfNotExist on the shared executor.
     */
    private void executUpdate(Context c) {
        if (NetStatus.hasNet(c)) {
            ConcurrenceExcutor.getInstance().executeTaskIfNotExist(
                    new BaseActivityClickUpdateTask(c));
        } else {
            BaseToast.getInstance(c, R.string.no_network).show();
        }
    }

    /**
     * Update-check task whose callbacks turn each outcome into UI: prepareTask shows the loading
     * indicator, and fail, noUpdate, forceUpdate and normalUpdate each hide it again. The IDialog
     * casts throw ClassCastException if the context in scope does not implement IDialog.
     */
    private class BaseActivityClickUpdateTask extends ClickUpdateTask {
        private ProgressDialog progressDialog;

        public BaseActivityClickUpdateTask(Context activity) {
            super(activity);
        }

        public void showLoading(String txt) {
        }

        public void hideLoading() {
        }

        @Override
        public void prepareTask(Void... voids) {
            super.prepareTask(voids);
            ((IDialog) context).showLoading(context.getString(R.string.getting_newst_version_info));
        }

        @Override
        public void fail(String errorMsg) {
            super.fail(errorMsg);
            BaseToast.getInstance(context,
                    context.getString(R.string.get_version_fail_try_again)).show();
            ((IDialog) context).hideLoading();

        }

        @Override
        public void noUpdate() {
            super.noUpdate();
            ((IDialog) context).hideLoading();
            // The toast uses the application context from AppSystem rather than the task's
            // context.
            BaseToast.getInstance(AppSystem.getInstance().getContext(), R.string.current_is_newest).show();
        }

        @Override
        public void forceUpdate() {
            super.forceUpdate();
            // Keeps the result but opens no prompt here; only normalUpdate shows the selection
            // dialog.
            CheckUpdateView.this.updateinfo = getUpdateinfo();
            ((IDialog) context).hideLoading();
        }

        @Override
        public void normalUpdate() {
            super.normalUpdate();
            CheckUpdateView.this.updateinfo = getUpdateinfo();
            // The prompt is shown before the loading indicator is hidden; showUpdateSelectView
            // reads updateinfo, so the assignment above must come first.
            showUpdateSelectView();
            ((IDialog) context).hideLoading();
        }
    }


    /**
     * Fills introTitle, introText and versionText for the prompt and returns the description with a trailing
     * newline. For example, description "a\nb" gives introText as the blank_space string plus "a", a
     * newline, then the blank_space string plus "b". An empty description leaves introTitle and introText
     * empty.
     */
    private String getUpdateMessage() {
        String updateinfo_string = "";
        introTitle = "";
        introText = "";
        versionText = "";
        // 更新信息 包括版本功能简介、版本号
        if (!TextUtils.isEmpty(updateinfo.getDescription())) {
            updateinfo_string += updateinfo.getDescription() + "\n";
            // split drops trailing empty strings, so the newline added above adds no extra blank
            // line to introText.
            String[] strArray = updateinfo_string.split("\n");
            if (strArray != null) {
                introTitle = "新版本功能简介:";
                // Each line gets the blank_space prefix and only lines after the first are
                // preceded by a newline, so introText never starts or ends with a newline.
                for (int i = 0; i < strArray.length; i++) {
                    if (i == 0) {
                        introText = introText + context.getString(R.string.blank_space) + strArray[i];
                    } else {
                        introText = introText + "\n" + context.getString(R.string.blank_space) + strArray[i];
                    }
                }
            } else {
                introTitle = introTitle + "新版本功能简介:" + "\n" + updateinfo_string;
            }
        }

        // versionText is built even when the description is empty: with newVersion "2.1" it
        // becomes a newline, the version label, a tab, "2.1", a newline, then the mobile-data
        // note; with an empty version the value and its newline are skipped.
        versionText = versionText + "\n版本号:\t";

        if (!TextUtils.isEmpty(updateinfo.getNewVersion())) {
            versionText = versionText + updateinfo.getNewVersion() + "";
            versionText = versionText + "\n";
        }
        versionText = versionText + "非WIFI网络下会消耗您部分流量";
        // showUpdateSelectView ignores this return value and uses only the three fields.
        return updateinfo_string;
    }

    public void showUpdateSelectView() {
        // Returns without showing anything if the context is not an Activity or the activity is
        // finishing, since a dialog window needs a live activity; updateinfo stays set but the
        // user sees no prompt.
        if (context != null && context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
            // Called for its side effect of filling the three text fields read just below.
            getUpdateMessage();
            // 更新提示dialog
            LayoutInflater flater = LayoutInflater.from(context);
            View view = flater.inflate(R.layout.layout_update_dialog, null);
            TextView introTitleView = (TextView) view.findViewById(R.id.tvText1);
            introTitleView.setText(introTitle);
            TextView introTextView = (TextView) view.findViewById(R.id.tvText2);
            introTextView.setText(introText);
            TextView versionTextView = (TextView) view.findViewById(R.id.tvText3);
            versionTextView.setText(versionText);

            view.findViewById(R.id.redTextview).setVisibility(View.GONE);

            Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
            Button btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
            btnCancel.setText("以后再说");
            btnSubmit.setText("立即安装");
            btnSubmit.setTextColor(Color.parseColor("#64B70A"));

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateInfoDialog.dismiss();
                }
            });

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the download through UpdateUtil with downAppListener, whose callbacks
                    // finish the install on success or offer a retry on failure.
                    UpdateUtil.update(context, updateinfo, downAppListener);
                    updateInfoDialog.dismiss();
                }
            });

            updateInfoDialog = new Dialog(context, R.style.process_dialog);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            updateInfoDialog.addContentView(view, params);
            updateInfoDialog.show();

            // Size is applied after show, once the dialog has its window; width is 85% and height
            // 70% of the screen, e.g. a 1080 by 1920 screen gives 918 by 1344, with the int cast
            // dropping any fraction.
            Window dialogWindow = updateInfoDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);

            HardwareInfo hardware = new HardwareInfo(context);
            lp.width = (int) (hardware.getScreenWidth() * 0.85); // 宽度
            lp.height = (int) (hardware.getScreenHeight() * 0.7); // 高度

            dialogWindow.setAttributes(lp);

        }
    }

    private void downloadApp() {
        // The file name joins the app label, the new version and the MD5 of the download URL, e.g.
        // label "Shop", version "2.1" and URL hash h give "Shop2.1h.apk", so a different URL or
        // version yields a different file name.
        String apkName = context.getPackageManager()
                .getApplicationLabel(context.getApplicationInfo()) + updateinfo.getNewVersion() + Md5Util.getMD5Str(updateinfo.getDownLoadUrl()) + ".apk";
        AppDownLoader appDownLoader = new AppDownLoader(getContext());
        appDownLoader.showDownLoadProgress(apkName, updateinfo.getDownLoadUrl(),
                new AppDownLoader.AppDownLoadListener() {
                    @Override
                    public void showProgress(ProgressDialog progress) {
                    }

                    @Override
                    public void downloadSuccess(String url, String filePath) {
                    }

                    // Only failure does anything: it shows dialog id 10002 through IDialog with
                    // reDownLoadListener, which calls downloadApp again; the progress, success and
                    // cancel callbacks are empty.
                    @Override
                    public void downloadFailed(String url, Exception e) {
                        ((IDialog) context).showDialog(10002,
                                context.getString(R.string.down_fail),
                                context.getString(R.string.sdcard_full_reload),
                                reDownLoadListener);
                    }

                    @Override
                    public void cancelProgress() {
                    }
                });
    }

    private void showRedownloadDialog() {
    }


    public DownloadListener downAppListener = new DownloadListener() {

        @Override
        public void setDownAllSize(float allSize) {
        }

        @Override
        public void setDownloadedSize(float currentSize) {
        }

        @Override
        public void success(String url, String filePath) {
            // Hands the finished file path to UpdateUtil.finishDownLoad; the size callbacks above
            // are empty, so no progress is shown through this listener.
            UpdateUtil.finishDownLoad(context, filePath);
        }

        @Override
        public void failed(String url, Exception e) {

            // Uses SystemAlertDialog rather than IDialog, so this path does not need the context
            // to implement IDialog; its button runs downLoadListener.
            SystemAlertDialog.showSystemDialog(context,
                    context.getString(R.string.down_fail),
                    context.getString(R.string.sdcard_full_reload),
                    downLoadListener);
        }
    };

    public DialogInterface.OnClickListener downLoadListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            try {
                // Retries with the same updateinfo and downAppListener, so another failure shows
                // the same alert again; a JHException from starting the download becomes a long
                // toast instead of propagating.
                UpdateUtil.update(context, updateinfo, downAppListener);
            } catch (JHException e) {
                BaseToastV.getInstance(context).showToastLong(
                        context.getString(R.string.down_fail));
            }
        }
    };


    /**
     * Builds a horizontal 0 to 100 progress dialog that Back cannot dismiss; the way out is its
     * cancel button, which stops the download for updateinfo's URL in downloadService before
     * dismissing.
     */
    private void createProgressDialog() {
        progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setMessage(context.getString(R.string.download_holdon));
        progress.setMax(100);
        progress.setButton(context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadService.stopDownload(updateinfo
                                .getDownLoadUrl());
                        progress.dismiss();
                    }
                });
        progress.show();
    }

    /**
     * 消息中心的更新消息被点击
     */
    public boolean onEventPostPro(BusinessMessageClickEvent event) {
        boolean ret = false;
        // A view with no window token is not attached, so it unregisters itself here but still
        // handles this one event below.
        if (getWindowToken() == null) {
            EventControler.getDefault().unregister(this);
        }
        try {
            if (event != null) {
                String mid = event.getJson();
                // Only an event whose getJson value equals UPDATEMESSAGEID starts the check, and
                // only then is true returned; a null event, a null value or another id returns
                // false.
                if (mid != null
                        && mid.equals(MessageCenterConstants.UPDATEMESSAGEID)) {
                    executUpdate(context);
                    ret = true;
                }
            }

        } catch (Exception e) {
            // Any exception is printed and swallowed; if executUpdate throws, ret stays false.
            e.printStackTrace();
        }
        return ret;
    }
}
