package com.jh.common.wheel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.jh.common.wheel.widget.interfaces.IChoose;

import java.util.Calendar;

/**
 * Date and/or time picker dialog made by DialogCreateFactory. OK hands the chosen moment (epoch
 * milliseconds, as a Long) to IChoose.sure; cancel, back or closing otherwise calls IChoose.cancel.
 */
public class DatePickerDialog extends Dialog {
	private IChoose iChoose;
	private int type;
	/**
	 * Set once a result has been sent, so cancel goes out at most once and never after sure.
	 */
	private boolean answered;

	public DatePickerDialog(Context context, final int type, long time) {
		super(context);
		this.type = type;
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// TYPE_TIME shows only the time picker. Every other type adds a date picker above it.
		final DatePicker datePicker = type == DialogCreateFactory.TYPE_TIME ? null : new DatePicker(context);
		if (datePicker != null) {
			// Calendar months are 0-based, as DatePicker expects, so the month passes through
			// unchanged.
			datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
			root.addView(datePicker);
		}
		final TimePicker timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		root.addView(timePicker);
		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText(android.R.string.cancel);
		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (datePicker != null) {
					// The calendar still holds the start time. In TYPE_TIME the date therefore
					// stays the start date.
					calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
				}
				calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
				calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
				// Seconds and milliseconds are zeroed, so the result is a whole minute.
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				// Marked before dismiss so the override does not also send cancel.
				answered = true;
				if (iChoose != null) {
					iChoose.sure(type, calendar.getTimeInMillis());
				}
				dismiss();
			}
		});
	}

	public void setIChoose(IChoose iChoose) {
		this.iChoose = iChoose;
	}

	@Override
	public void dismiss() {
		// The cancel button, the back key and closing otherwise all end here. Without a listener
		// nothing is reported.
		if (!answered && iChoose != null) {
			answered = true;
			iChoose.cancel(type);
		}
		super.dismiss();
	}
}
