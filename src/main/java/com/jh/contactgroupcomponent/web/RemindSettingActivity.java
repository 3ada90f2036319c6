/*
 * Shows and edits one user's notification settings for one square, identified by the "squareId"
 * intent extra. initView binds five toggles, registers this activity as their listener, then
 * setToggleButton loads the stored values from AdvertiseSetting. From then on, every toggle change
 * in onCheckedChanged is written straight back to the settings, and the new-message toggle drives
 * the vibrate and sound toggles. When the user leaves with the receive-on-logout option off,
 * onBackPressed queues a QuitSquareTask and closes the remind and detail screens through
 * ContactActivityManager.
 */
package com.jh.contactgroupcomponent.web;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.actionbarsherlock.view.MenuItem;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.contactgroupcomponent.square.task.QuitSquareTask;
import com.jh.publiccontact.activity.BaseActivity;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccontact.util.NetUtils;
import com.pelmedor.commonlib.R;

public class RemindSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private String mUserId;
    private AdvertiseSetting setting = AdvertiseSetting.getInstance();
    private String squareId;// 群广场ID
    /**
     * Mirror the current toggle states; onBackPressed reads isReceiveMsgOnLogout to decide whether
     * to quit the square.
     */
    private boolean isNewMsg, isVibrat, isMsgTone, isReceiveMsgOnLogout;// 是否新消息通知、是否震动、是否声音
    private String scenceType = "";
    private ConcurrenceExcutor mExcutor = new ConcurrenceExcutor(10);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_remind_setting_layout);
        ContactActivityManager.addActivity(this);
        initView();
    }

    private void initView() {
        // The user id and the square id together key every read and write to AdvertiseSetting in
        // this activity.
        mUserId = ContextDTO.getCurrentUserId();
        squareId = getIntent().getStringExtra("squareId");
        scenceType = getIntent().getStringExtra("groupType");
        mActionBar.setLogo(android.R.color.transparent);
        mActionBar.setIcon(android.R.color.transparent);
        mNewMsgToggle = (ToggleButton) findViewById(R.id.new_message_toggle);
        mVibratToggle = (ToggleButton) findViewById(R.id.vibrat_toggle);
        mMsgToneToggle = (ToggleButton) findViewById(R.id.message_tone_toggle);
        mReceiveMsgToggle = (ToggleButton) findViewById(R.id.receive_message_toggle);
        disturb_toggle = (ToggleButton) findViewById(R.id.disturb_toggle);

        LinearLayout remind_set_no_disturbing = (LinearLayout) findViewById(R.id.remind_set_no_disturbing);
        // Comparing from the literal side means a missing groupType extra (null) takes the else
        // branch, which keeps the do-not-disturb row visible.
        if ("group_self_build_message".equals(scenceType)) {
            mActionBar.setTitle("群消息设置");
            remind_set_no_disturbing.setVisibility(View.GONE);
        } else {
            mActionBar.setTitle("提醒设置");
            remind_set_no_disturbing.setVisibility(View.VISIBLE);
        }


        mNewMsgToggle.setOnCheckedChangeListener(this);
        mVibratToggle.setOnCheckedChangeListener(this);
        mMsgToneToggle.setOnCheckedChangeListener(this);
        mReceiveMsgToggle.setOnCheckedChangeListener(this);
        disturb_toggle.setOnCheckedChangeListener(this);

        // Listeners are registered before this call, so loading the stored values runs
        // onCheckedChanged for each toggle whose checked state actually changes.
        setToggleButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            onBackPressed();
        }
        return true;
    }

    private ToggleButton mNewMsgToggle, mVibratToggle, mMsgToneToggle, mReceiveMsgToggle, disturb_toggle;

    private void setToggleButton() {
        isNewMsg = setting.isSquareNotifyShow(mUserId, squareId);
        isVibrat = setting.isSquareNotifyVibrate(mUserId, squareId);
        isMsgTone = setting.isSquareNotifySound(mUserId, squareId);
        isReceiveMsgOnLogout = setting.isReceiveSquareMsg(mUserId, squareId);
        // The copies are needed because checking mNewMsgToggle runs onCheckedChanged, which
        // overwrites isVibrat and isMsgTone with true and saves them. The next two lines then put
        // the stored values back. Example: with stored show=true and vibrate=false, the cascade
        // checks vibrate, and setChecked(false) unchecks it again and writes false back.
        boolean storedVibrat = isVibrat, storedMsgTone = isMsgTone;

        mNewMsgToggle.setChecked(isNewMsg);
        mVibratToggle.setChecked(storedVibrat);
        mMsgToneToggle.setChecked(storedMsgTone);
        mReceiveMsgToggle.setChecked(isReceiveMsgOnLogout);

        disturb_toggle.setChecked(setting.isGroupDisturb(mUserId, squareId));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking this toggle forces vibrate and sound on and makes them clickable; unchecking
        // forces both off and unclickable. All three values are then saved. The setChecked calls
        // also re-enter this method for the child toggles when their state changes, saving the
        // same values once more.
        if (buttonView == mNewMsgToggle) {
            if (isChecked) {
                isNewMsg = true;
                isVibrat = true;
                isMsgTone = true;

                mVibratToggle.setChecked(true);
                mMsgToneToggle.setChecked(true);

                mVibratToggle.setClickable(true);
                mMsgToneToggle.setClickable(true);
            } else {
                isNewMsg = false;
                isVibrat = false;
                isMsgTone = false;

                mVibratToggle.setChecked(false);
                mMsgToneToggle.setChecked(false);

                mVibratToggle.setClickable(false);
                mMsgToneToggle.setClickable(false);
            }
            setting.setIsSquareNotifyShow(mUserId, squareId, isNewMsg);
            setting.setIsSquareNotifyVibrate(mUserId, squareId, isVibrat);
            setting.setIsSquareNotifySound(mUserId, squareId, isMsgTone);
        } else if (buttonView == mVibratToggle) {
            if (isChecked) {
                isVibrat = true;
            } else {
                isVibrat = false;
            }
            setting.setIsSquareNotifyVibrate(mUserId, squareId, isVibrat);
        } else if (buttonView == mMsgToneToggle) {
            if (isChecked) {
                isMsgTone = true;
            } else {
                isMsgTone = false;
            }
            setting.setIsSquareNotifySound(mUserId, squareId, isMsgTone);
        } else if (buttonView == mReceiveMsgToggle) {
            if (isChecked) {
                isReceiveMsgOnLogout = true;
            } else {
                isReceiveMsgOnLogout = false;
            }
            setting.setReceiveSquareMsg(mUserId, squareId, isReceiveMsgOnLogout);
        }else if(buttonView == disturb_toggle){
            // Do-not-disturb keeps no field here; the checked state is written straight to the
            // settings.
            setting.setGroupDisturb(mUserId, squareId, isChecked);
        }
    }

    @Override
    public void onBackPressed() {
        // With the option on, the activity only closes. With it off, the user leaves the square,
        // and the remind and detail screens are closed together.
        if (isReceiveMsgOnLogout) {
            finish();
            super.onBackPressed();
        } else {
            super.onBackPressed();
            quitSquare();
            ContactActivityManager.addToRemindAndDetail(this);
            ContactActivityManager.finishRemindAndDetail();
        }
    }

    /**
     * 退出群广场
     */
    public void quitSquare() {
        // When offline, no quit task is queued and nothing is reported to the user.
        if (NetUtils.isNetworkConnected(mContext)) {
            String userid = ContextDTO.getCurrentUserId();
            // A missing user id is sent as an empty string rather than null.
            if (userid == null)
                userid = "";
            mExcutor.appendTask(new QuitSquareTask(userid, squareId, null));
        }
    }
}
