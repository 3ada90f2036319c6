/*
 * Lets the user switch do-not-disturb on or off and choose its start and end times, saving both
 * through the MessageRemindNotifyManager singleton. The toggle state is written as soon as it
 * changes. The chosen times stay in startDefaultTime and endDefaultTime until onBackPressed saves
 * them as "start|end" millisecond values. Times are picked in a dialog from DialogCreateFactory,
 * which calls back into sure, and clickId records which label opened the dialog so the result
 * reaches the right field.
 */
package com.jh.messageremindcomponent.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.wheel.widget.dialog.DatePickerDialog;
import com.jh.common.wheel.widget.dialog.DialogCreateFactory;
import com.jh.common.wheel.widget.interfaces.IChoose;
import com.jh.messageremindcomponent.utils.MessageRemindNotifyManager;
import com.jh.utils.DateUtil;
import com.pelmedor.commonlib.R;

import java.util.Date;

/**
 * 消息提醒--免打扰界面
 */
public class MessageRemindDisturbActivity extends BaseCollectActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,IChoose{
    private ToggleButton disturb;
    private LinearLayout time_ll;
    private TextView start;
    private TextView end;
    /**
     * Resource id of the start or end label clicked last; sure uses it to choose which label and
     * which time field receive the picked value.
     */
    private int clickId;
    /**
     * Start time in milliseconds; it stays 0 until initView parses the 23:00 default or
     * setDefaultTime loads a stored value.
     */
    private long startDefaultTime = 0;
    private long endDefaultTime = 0;
    /**
     * Regular expression for String.split; the pipe is escaped because an unescaped "|" is an
     * empty alternation and would split between every character.
     */
    private String split = "\\|";
    String  pattern = "HH:mm";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_remind_disturb);
        initView();
    }

    private void initView() {
        disturb = (ToggleButton) findViewById(R.id.message_remind_disturb_toggle);
        time_ll = (LinearLayout) findViewById(R.id.message_remind_disturb_time_ll);
        start = (TextView) findViewById(R.id.message_disturb_start_tv);
        end = (TextView) findViewById(R.id.message_disturb_end_tv);
        try {
            // The defaults are 23:00 and 08:00. They are parsed and later formatted with the same
            // HH:mm pattern, so only the hour and minute appear on screen.
            startDefaultTime = DateUtil.SimpleDateFormatToDate(pattern,"23:00").getTime();
            endDefaultTime =  DateUtil.SimpleDateFormatToDate(pattern,"08:00").getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean disturbStatus = MessageRemindNotifyManager.getInstance().getDisturbStatus();
        disturb.setChecked(disturbStatus);
        setDefaultTime(disturbStatus);
        start.setOnClickListener(this);
        end.setOnClickListener(this);
        this.findViewById(R.id.message_disturb_return).setOnClickListener(this);
        disturb.setOnCheckedChangeListener(this);
    }
    /**
     * Shows or hides the time row and fills both labels. A stored string such as
     * "82800000|28800000" is split on the pipe, and each half is parsed as milliseconds and copied
     * into the fields, so saving again keeps it. With nothing stored, the 23:00 and 08:00 defaults
     * are shown.
     */
    private void setDefaultTime (boolean disturbStatus) {
        String start_end = MessageRemindNotifyManager.getInstance().getDisturbTime();
        if (disturbStatus) {
            time_ll.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(start_end)) {
                String [] times = start_end.split(split);
                startDefaultTime = Long.parseLong(times[0]);
                endDefaultTime = Long.parseLong(times[1]);
                start.setText(DateUtil.SimpleDateFormat(pattern,new Date(Long.parseLong(times[0]))));
                end.setText(DateUtil.SimpleDateFormat(pattern,new Date(Long.parseLong(times[1]))));
            }else {
                start.setText(DateUtil.SimpleDateFormat(pattern,new Date(startDefaultTime)));
                end.setText(DateUtil.SimpleDateFormat(pattern,new Date(endDefaultTime)));
            }

        }else {
            time_ll.setVisibility(View.GONE);
        }
    }

    private void showTimepickerDialog (){
        // When the factory returns null, no dialog appears, but the caller still sets clickId.
        Dialog dialog = DialogCreateFactory.createDialog(this,1011, 0L);
        if (dialog != null) {
            ((DatePickerDialog) dialog).setIChoose(this);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown before clickId is assigned. This order works because sure runs only
        // later, when the user confirms in the dialog.
        if (v.getId() == R.id.message_disturb_start_tv){
            showTimepickerDialog();
            clickId = R.id.message_disturb_start_tv;
        }else  if (v.getId() == R.id.message_disturb_end_tv){
            showTimepickerDialog();
            clickId = R.id.message_disturb_end_tv;
        }else if (v.getId() == R.id.message_disturb_return){
            onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MessageRemindNotifyManager.getInstance().setDisturbStatus(isChecked);
        if (!isChecked){
            time_ll.setVisibility(View.GONE);
        }
        // When disturb mode is turned on, this reloads the saved range, or the defaults if none is
        // saved, into the labels.
        setDefaultTime(isChecked);
    }

    @Override
    public void sure(int type, Object object) {
        // The picker delivers its result as a Long in milliseconds, and the cast unboxes it.
        long time = (Long) object;
        ((TextView)findViewById(clickId)).setText(DateUtil.SimpleDateFormat(pattern,new Date(time)));
        if (clickId == R.id.message_disturb_start_tv){
            startDefaultTime = time;
        }else if (clickId == R.id.message_disturb_end_tv){
            endDefaultTime = time;
        }
    }

    @Override
    public void cancel(int type) {

    }

    /**
     * Times are saved only if disturb mode is on when the user leaves, in the start|end
     * millisecond form that setDefaultTime splits again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (MessageRemindNotifyManager.getInstance().getDisturbStatus()){
            MessageRemindNotifyManager.getInstance().setDisturbTime(startDefaultTime+"|"+endDefaultTime);
        }
    }
}
