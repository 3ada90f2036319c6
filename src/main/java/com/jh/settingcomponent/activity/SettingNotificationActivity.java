/*
 * Shows notification switches and the allowed notification time window. Each switch's state is
 * kept in a boolean field that mirrors a key in the "notifiOnOff" preferences. onCreate runs
 * initView first, which validates or resets the stored "HH:mm-HH:mm" window, and then
 * initSwitchState, which opens the preferences and editor and draws each switch image. onClick
 * needs that editor, so clicks rely on initSwitchState having already run. Toggling a switch flips
 * its field, commits it and redraws its on/off image. The feedback switch is also copied into a
 * static field of FeedBackActivityNew.
 */
package com.jh.settingcomponent.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.DependencyManage.ContactReflection;
import com.jh.common.about.activity.FeedBackActivityNew;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.MesReceiveControlPre;
import com.jh.component.Components;
import com.jh.newsinterface.constants.NewsConstants;
import com.pelmedor.commonlib.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SettingNotificationActivity extends SettingBaseActivity implements View.OnClickListener {
	private boolean pushEnable = true;// 推送消息开关，默认为开
	private boolean contactEnable = true;// 联系人通知开关，默认为开

	private boolean feedbackEnable = true;// 反馈消息声音开关，默认为开
	private boolean commentbackEnable = true;// 评论消息声音开关，默认为开
	private boolean newsdialogEnable = true;// 资讯消息声音开关，默认为开
	private TextView pushMessageTime;
	private Context mContext = null;

	/**
	 * Both are assigned in initSwitchState and used by every toggle branch of onClick.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	/**
	 * Filled by showDialog from the stored time window. Nothing else in this class reads them.
	 */
	private Calendar startCalendar;
	private Calendar endCalendar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_notification);
		mContext = getApplicationContext();
		initView();
		initSwitchState();
	}

	/**
	 * 初始化各个开关，根据本地的值进行设置
	 */
	private void initSwitchState() {
		sp = getSharedPreferences("notifiOnOff", Context.MODE_PRIVATE);
		editor = sp.edit();
		pushEnable = sp.getBoolean("pushKey", true);
		// The contact key gets the current user id appended, so each user keeps a separate
		// contact-notification setting in the same preferences file.
		contactEnable = sp.getBoolean("contactKey" + ContextDTO.getCurrentUserId(), true);
		feedbackEnable = sp.getBoolean("feedbackKey", true);
		commentbackEnable = sp.getBoolean("commentbackKey", true);
		newsdialogEnable = sp.getBoolean("newsdialogKey", true);

		setSwitch(R.id.push_message, pushEnable);
		setSwitch(R.id.disclose_message, contactEnable);
		setSwitch(R.id.feedback_message, feedbackEnable);
		setSwitch(R.id.commentback_message, commentbackEnable);
		setSwitch(R.id.newsdialog_message, newsdialogEnable);
		setDefaultState();
	}

	/**
	 * 页面开启时，设置默认的声音和LED的开关
	 */
	private void setDefaultState() {
		// A static field, so the value is shared with FeedBackActivityNew and every other reader,
		// not just this screen.
		FeedBackActivityNew.soundAndLED = feedbackEnable;
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.include_nav_textview_title);
		pushMessageTime = (TextView) findViewById(R.id.tv_notification_time);

		title.setText("其他提醒设置");

		// Expected form is two "HH:mm" parts joined by "-". Example: "08:30-21:00" splits into two
		// parts that both parse and is shown unchanged, while "0830" splits into one part and is
		// replaced by the stored default "09:00-22:00".
		String notificationTime = MesReceiveControlPre.getInstance(mContext).getNotificationTime();
		if (!TextUtils.isEmpty(notificationTime)) {
			try {
				String[] times = notificationTime.split("-");
				if (times.length == 2) {
					SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
					// 仅用于校验时间格式
					formatter.parse(times[0]);
					formatter.parse(times[1]);
					pushMessageTime.setText(notificationTime);
				} else {
					pushMessageTime.setText("09:00-22:00");
					MesReceiveControlPre.getInstance(mContext).setNotificationTime("09:00-22:00");
				}
			} catch (ParseException e) {
				e.printStackTrace();
				pushMessageTime.setText("09:00-22:00");
				MesReceiveControlPre.getInstance(mContext).setNotificationTime("09:00-22:00");
			}
		} else {
			pushMessageTime.setText("09:00-22:00");
			MesReceiveControlPre.getInstance(mContext).setNotificationTime("09:00-22:00");
		}

		findViewById(R.id.include_nav_button_return).setOnClickListener(this);
		findViewById(R.id.notification_time).setOnClickListener(this);

		//如果没有新闻组件，隐藏所有的新闻消息
		if (Components.hasComponent(NewsConstants.NEWS_COMPONENT_NAME)) {
			findViewById(R.id.push_message_enable).setVisibility(View.VISIBLE);
			findViewById(R.id.push_message_enable).setOnClickListener(this);
			findViewById(R.id.commentback_message_enable).setVisibility(View.GONE);
			findViewById(R.id.commentback_message_enable).setOnClickListener(this);
			findViewById(R.id.newsdialog_message_enable).setVisibility(View.VISIBLE);
			findViewById(R.id.newsdialog_message_enable).setOnClickListener(this);
		} else {
			findViewById(R.id.push_message_enable).setVisibility(View.GONE);
			findViewById(R.id.commentback_message_enable).setVisibility(View.GONE);
			findViewById(R.id.newsdialog_message_enable).setVisibility(View.GONE);
		}
		//如果没有通讯录组件，隐藏通讯录消息
		if (ContactReflection.hasContact()) {
			findViewById(R.id.disclose_message_enable).setVisibility(View.GONE);
			findViewById(R.id.disclose_message_enable).setOnClickListener(this);
		} else {
			findViewById(R.id.disclose_message_enable).setVisibility(View.GONE);
		}
		findViewById(R.id.feedback_message_enable).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.include_nav_button_return) {
			finish();
		} else if (viewId == R.id.notification_time) {
			showDialog();
		} else if (viewId == R.id.push_message_enable) {
			pushEnable = !pushEnable;
			editor.putBoolean("pushKey", pushEnable);
			// commit writes to disk synchronously before the image is redrawn, so the stored value
			// and the shown switch stay in step.
			editor.commit();
			setSwitch(R.id.push_message, pushEnable);
		} else if (viewId == R.id.disclose_message_enable) {
			contactEnable = !contactEnable;
			editor.putBoolean("contactKey" + ContextDTO.getCurrentUserId(), contactEnable);
			editor.commit();
			// Besides the per-user preference, the new contact setting is handed to
			// ContactReflection for the same user id.
			ContactReflection.setContactNotification(ContextDTO.getCurrentUserId(), contactEnable);
			setSwitch(R.id.disclose_message, contactEnable);
		} else if (viewId == R.id.feedback_message_enable) {
			feedbackEnable = !feedbackEnable;
			editor.putBoolean("feedbackKey", feedbackEnable);
			editor.commit();
			FeedBackActivityNew.soundAndLED = feedbackEnable;
			setSwitch(R.id.feedback_message, feedbackEnable);
		} else if (viewId == R.id.commentback_message_enable) {
			commentbackEnable = !commentbackEnable;
			editor.putBoolean("commentbackKey", commentbackEnable);
			editor.commit();
			setSwitch(R.id.commentback_message, commentbackEnable);
		} else if (viewId == R.id.newsdialog_message_enable) {
			newsdialogEnable = !newsdialogEnable;
			editor.putBoolean("newsdialogKey", newsdialogEnable);
			editor.commit();
			setSwitch(R.id.newsdialog_message, newsdialogEnable);
		}

	}

	/**
	 * Parses the stored window into startCalendar and endCalendar. Any missing, malformed or
	 * wrongly split value falls back to 09:00 and 22:00. A Date parsed from "HH:mm" alone carries
	 * only the time of day, so the calendars are useful for their hour and minute fields.
	 */
	public void showDialog() {
		startCalendar = Calendar.getInstance();
		endCalendar = Calendar.getInstance();
		String notificationTime = MesReceiveControlPre.getInstance(mContext).getNotificationTime();
		if (!TextUtils.isEmpty(notificationTime)) {
			try {
				String[] times = notificationTime.split("-");
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
				if (times.length == 2) {
					Date start = formatter.parse(times[0]);
					Date end = formatter.parse(times[1]);
					startCalendar.setTime(start);
					endCalendar.setTime(end);
				} else {
					setDefaultCalender();
				}
			} catch (ParseException e) {
				e.printStackTrace();
				setDefaultCalender();
			}
		} else {
			setDefaultCalender();
		}
	}

	private void setDefaultCalender() {
		// Calendar.set(year, month, date, hourOfDay, minute): only the hour and minute are
		// meaningful here, giving 9:00 for the start and 22:00 for the end.
		startCalendar.set(0, 0, 0, 9, 0);
		endCalendar.set(0, 0, 0, 22, 0);
	}

	/**
	 * The id must point to an ImageView, since setSwitchOn and setSwitchOff cast the found view
	 * and swap its drawable.
	 */
	private void setSwitch(int viewId, boolean enable) {
		if (enable) {
			setSwitchOn(viewId);
		} else {
			setSwitchOff(viewId);
		}
	}

	private void setSwitchOn(int viewId) {
		ImageView switchBtn = (ImageView) findViewById(viewId);
		switchBtn.setImageResource(R.drawable.auto_read_on);
	}

	private void setSwitchOff(int viewId) {
		ImageView switchBtn = (ImageView) findViewById(viewId);
		switchBtn.setImageResource(R.drawable.auto_read_off);
	}

}
