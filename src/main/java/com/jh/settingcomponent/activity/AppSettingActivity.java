/*
 * Settings screen. onCreate runs view lookup, listener wiring, cache-size display, the
 * account-manager check and the permission entry in that order, because the later steps use views
 * found first. Optional rows are shown or hidden depending on whether their component or
 * implementation is available. The cache label also acts as state: clearing writes "0M" into it,
 * and the clear click compares the label against that text. Page entry and exit are reported in
 * onResume and onPause.
 */
package com.jh.settingcomponent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DependencyManage.AccountManagerReflection;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.cache.FileCache;
import com.jh.common.image.ImageLoader;
import com.jh.common.image.MemoryCache;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.utils.ElementJudgeUtil;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.jh.settingcomponent.view.SettingDialog;
import com.pelmedor.commonlib.GetGestureLockView;
import com.pelmedor.commonlib.IStartMessageRemind;
import com.pelmedor.commonlib.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @ClassName ：AppSettingActivity
 * @Description ：应用设置
 */

public class AppSettingActivity extends SettingBaseActivity implements View.OnClickListener {
    /**
     * Text shown when the cache counts as empty. onClick compares the label with it, so every
     * place that writes the label for an empty cache must use this constant.
     */
    private final String CLEARAFTER = "0M";
    private TextView cacheSize_tv;
    private TextView titleTextView;
    private LinearLayout ll_gesture_lock;

    /**
     * Set in bindListeners. It is null when no message-remind implementation exists, which hides
     * the row and makes its click do nothing.
     */
    private IStartMessageRemind messageRemind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appsetting);
        buildComponents();
        bindListeners();
        initDatas();
        initAccountManagerComponent();
        initPermissionComponent();
    }

    /**
     * @Description 权限管理入口
     */
    private void initPermissionComponent() {
        // The permission row is revealed and given a listener only when the permission manager
        // component exists.
        if (Components.hasComponent("permissionmanager")) {
            LinearLayout permissionManagerLL = (LinearLayout) findViewById(R.id.setting_permission_manager);
            permissionManagerLL.setVisibility(View.VISIBLE);
            permissionManagerLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fetched on each click; a null result does nothing.
                    IPermissionControl permission = (IPermissionControl) ImplerControl.getInstance().getImpl("permissionmanager", "IPermissionControl", null);
                    if (permission != null) {
                        permission.gotoPermissionSettingActivity(AppSettingActivity.this);
                    }
                }
            });
        }
    }

    /**
     * @Description 获得控件
     */
    private void buildComponents() {
        cacheSize_tv = (TextView) findViewById(R.id.setting_cache_size);
        titleTextView = (TextView) findViewById(R.id.include_nav_textview_title);
        ll_gesture_lock = (LinearLayout) findViewById(R.id.setting_gesture_lock);
        // A null view hides the container. Otherwise old children are removed before the view is
        // added with MATCH_PARENT, so the row holds only this one view.
        View view = GetGestureLockView.getView(this);
        if (view != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            ll_gesture_lock.setVisibility(View.VISIBLE);
            ll_gesture_lock.removeAllViews();
            ll_gesture_lock.addView(view);
        } else {
            ll_gesture_lock.setVisibility(View.GONE);
        }
    }

    /**
     * @Description 设置监听
     */
    private void bindListeners() {
        // Looked up before the listeners are set, and kept for the click handler.
        messageRemind = (IStartMessageRemind) ImplerControl.getInstance().getImpl("MessageRemind", "IStartMessageRemind", null);
        if (messageRemind != null) {
            findViewById(R.id.setting_message_remind).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.setting_message_remind).setVisibility(View.GONE);
        }
        findViewById(R.id.setting_account_manage).setOnClickListener(this);
        findViewById(R.id.setting_photo_load_manage).setOnClickListener(this);
        findViewById(R.id.setting_clear_cache).setOnClickListener(this);
        findViewById(R.id.setting_notification).setOnClickListener(this);
        findViewById(R.id.include_nav_button_return).setOnClickListener(this);
        // The listener is attached even when the row is hidden; onClick checks messageRemind again
        // before using it.
        findViewById(R.id.setting_message_remind).setOnClickListener(this);
    }

    /**
     * @Description 判断账号管理是否存在
     */
    private void initAccountManagerComponent() {
        // Success changes nothing. On failure the account row is hidden and the photo-load row
        // gets the setting_frame_up background instead.
        ElementJudgeUtil.accountManagerElement(new ElementJudgeUtil.IElementJudgeBack() {
            @Override
            public void success() {
            }

            @Override
            public void faild(int faild, String msg) {
                findViewById(R.id.setting_photo_load_manage).setBackgroundResource(R.drawable.setting_frame_up);
                findViewById(R.id.setting_account_manage).setVisibility(View.GONE);
            }
        });
    }

    /**
     * @Description 初始化数据
     */
    private void initDatas() {
        double memorySize = MemoryCache.getInstance(this).getMemoryCacheSize();
        // The file size is cast to int before being widened back to double.
        double fileSize = (int) FileCache.getInstance(this).getFileCacheSize();
        // Divides the sum by 1024 twice; for example, 3,145,728 gives 3.
        double size = (memorySize + fileSize) / 1024 / 1024;
        // "#.##" keeps at most two decimals and no trailing zeros. Locale.US keeps a dot
        // separator, so Double.parseDouble can read the text back.
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        String sizeText = df.format(size);
        // Any text below 0.1, such as "0.05" or "0", is shown as "0M", which the clear click then
        // treats as nothing to clear; 0.1 itself shows as "0.1M".
        if (Double.parseDouble(sizeText) < 0.1) {
            cacheSize_tv.setText(CLEARAFTER);
        } else {
            cacheSize_tv.setText(sizeText + "M");
        }
        titleTextView.setText(R.string.app_setting);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_account_manage) {
            if (ILoginService.getIntance().isUserLogin()) {
                AccountManagerReflection.gotoAccountManager(this);
            } else {
                Intent logintent = new Intent(this, LoginActivity.class);
                // Not signed in: opens login for a result under request code 1005 instead of
                // opening account management.
                startActivityForResult(logintent, 1005);
            }
        } else if (id == R.id.setting_photo_load_manage) {
            show(PhotoLoadManagerActivity.class);
        } else if (id == R.id.setting_clear_cache) {
            // Decides from the label text alone; the cache is not measured again here.
            if (CLEARAFTER.equals(cacheSize_tv.getText())) {
                showToastShort(getString(R.string.no_cache));
            } else {
                final SettingDialog newsdialog = new SettingDialog(this, getString(R.string.clear_cache), true);
                newsdialog.setLeftButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears through ImageLoader, then sets the label to "0M" without
                        // measuring the cache again.
                        new ImageLoader(AppSettingActivity.this).clearCache();
                        cacheSize_tv.setText(CLEARAFTER);
                        showToastShort(getString(R.string.clear_cache_success));
                        newsdialog.dismiss();
                    }
                });
                newsdialog.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right button only dismisses the dialog and clears nothing.
                        newsdialog.dismiss();
                    }
                });
                newsdialog.show();
            }
        } else if (id == R.id.setting_notification) {
            show(SettingNotificationActivity.class);
        } else if (id == R.id.include_nav_button_return) {
            finish();
        } else if (id == R.id.setting_message_remind) {
            if (messageRemind != null) {
                messageRemind.startMessageRemind(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on back, but still passes the key event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Entry here and exit in onPause use the same page code, so the two calls must stay paired
        // with matching codes.
        DataCollectManager.collectDataEntrancePager("0x0011");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DataCollectManager.collectDataExitPager("0x0011");
    }
}
