/*
 * Compound view for the message reminder settings: a master reminder toggle, sound, vibration and
 * flashing toggles, a list of per-business entries, and a row that opens
 * MessageRemindDisturbActivity. It inflates its layout into itself, reads each setting from
 * MessageRemindNotifyManager and writes each toggle change straight back. Turning the master
 * toggle off hides the settings and business sections, and turning it on reruns initData to reload
 * them. The business adapter is built once, and refushView lets the hosting activity refresh it.
 */
package com.jh.messageremindcomponent.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.jh.messageremindcomponent.adapter.MessageBusinessAdapter;
import com.jh.messageremindcomponent.utils.MessageBusinessNotifyStatusManager;
import com.jh.messageremindcomponent.utils.MessageRemindNotifyManager;
import com.pelmedor.commonlib.R;

import java.util.Map;

/**
 * 消息提醒view
 */
public class MessageRemindView extends LinearLayout implements CompoundButton.OnCheckedChangeListener,View.OnClickListener {

    /**
     * Context passed at construction, used for inflation, the business status manager, the adapter
     * and starting the disturb activity.
     */
    private Context context;
    private LayoutInflater mInflater;
    private LinearLayout message_notification_config_ll;
    private ToggleButton message_remind_toggle;
    private LinearLayout message_business_ll;
    private ListView message_business_lv;
    private LinearLayout message_disturb_ll;
    private ToggleButton message_flashing_toggle;
    private ToggleButton message_sound_toggle;
    private ToggleButton message_vibration_toggle;

    /**
     * Created in initData the first time reminders are on and business entries exist; while it is
     * null, refushView does nothing.
     */
    private MessageBusinessAdapter adapter;

    /**
     * Constructor used when the view is inflated from XML with attributes.
     */
    public MessageRemindView(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        initView();
    }

    public MessageRemindView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        mInflater = LayoutInflater.from(context);
        // Passing this view as the root attaches the inflated layout as its children, so the
        // returned view is this view itself.
        View view = mInflater.inflate(R.layout.message_remind_view, this);
        message_notification_config_ll = (LinearLayout) view.findViewById(R.id.message_notification_config_ll);
        message_business_ll = (LinearLayout) view.findViewById(R.id.message_business_ll);
        message_business_lv = (ListView) view.findViewById(R.id.message_business_lv);
        message_disturb_ll = (LinearLayout) view.findViewById(R.id.message_disturb_ll);
        message_flashing_toggle = (ToggleButton) view.findViewById(R.id.message_flashing_toggle);
        message_remind_toggle = (ToggleButton) view.findViewById(R.id.message_remind_toggle);
        message_sound_toggle = (ToggleButton) view.findViewById(R.id.message_sound_toggle);
        message_vibration_toggle = (ToggleButton) view.findViewById(R.id.message_vibration_toggle);
        initData();
    }

    /**
     * Loads the stored values into the toggles before the listeners are attached, so the first
     * setChecked calls do not write back to storage. It runs again each time the master toggle
     * changes.
     */
    private void initData() {
        boolean messageRemind = MessageRemindNotifyManager.getInstance().getMessageRemind();
        message_remind_toggle.setChecked(MessageRemindNotifyManager.getInstance().getMessageRemind());
        if (messageRemind) {
            message_notification_config_ll.setVisibility(View.VISIBLE);
            message_sound_toggle.setChecked(MessageRemindNotifyManager.getInstance().getSound());
            message_vibration_toggle.setChecked(MessageRemindNotifyManager.getInstance().getVibrate());
            message_flashing_toggle.setChecked(MessageRemindNotifyManager.getInstance().getFlashing());
            // The manager's result is cast to a map of strings and handed to the adapter
            // unchanged.
            Map<String,String> map = (Map<String,String>) MessageBusinessNotifyStatusManager.getInstance(context).getAllBusiness();
            // A null or empty map hides the business section entirely.
            if (map != null && map.size() > 0) {
                message_business_ll.setVisibility(View.VISIBLE);
                // The null check means later runs of initData keep the existing adapter rather
                // than building a new one.
                if (adapter == null){
                    map.putAll(map);map.putAll(map);
                    adapter = new MessageBusinessAdapter(map,context);
                    message_business_lv.setAdapter(adapter);
                }
            } else {
                message_business_ll.setVisibility(View.GONE);
            }
        }else {
            // Hiding both sections leaves the stored sound, vibration and flashing values
            // untouched; they are loaded again when reminders are switched back on.
            message_notification_config_ll.setVisibility(View.GONE);
            message_business_ll.setVisibility(View.GONE);
        }
        message_remind_toggle.setOnCheckedChangeListener(this);
        message_sound_toggle.setOnCheckedChangeListener(this);
        message_vibration_toggle.setOnCheckedChangeListener(this);
        message_flashing_toggle.setOnCheckedChangeListener(this);
        message_disturb_ll.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggles are told apart by object identity. Only the master toggle reloads the view; the
        // others just save their own flag.
        if (buttonView == message_remind_toggle) {
            MessageRemindNotifyManager.getInstance().setMessageRemind(isChecked);
            initData();
        } else if (buttonView == message_flashing_toggle) {
            MessageRemindNotifyManager.getInstance().setFlashing(isChecked);
        } else if (buttonView == message_sound_toggle) {
            MessageRemindNotifyManager.getInstance().setSound(isChecked);
        } else if (buttonView == message_vibration_toggle) {
            MessageRemindNotifyManager.getInstance().setVibrate(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the disturb settings screen, starting it from this view's context.
        if (v.getId() == R.id.message_disturb_ll){
            Intent intent = new Intent(context,MessageRemindDisturbActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Called by MessageRemindActivity for each MessageBusinessRefushEvent; before the adapter
     * exists, the call is ignored.
     */
    public void refushView() {
        if (adapter != null){
            adapter.refushView();
        }
    }
}
