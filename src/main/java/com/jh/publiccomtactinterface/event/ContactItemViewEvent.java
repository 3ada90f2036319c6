/*
 * Carries the pieces for creating or reusing a contact list row view: Context, convertView,
 * ViewHolder and an integer layout type. It declares no constructor, so the inherited ContactEvent
 * message stays empty and the tag stays 0 unless setMsg or setTag change them.
 */
package com.jh.publiccomtactinterface.event;

import android.content.Context;
import android.view.View;

import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccomtactinterface.model.ViewHolder;

public class ContactItemViewEvent extends ContactEvent {

	private View convertView;
	private Context context;
	private ViewHolder holder;
	private int layoutType;

	public View getConvertView() {
		return convertView;
	}

	public void setConvertView(View convertView) {
		this.convertView = convertView;
	}

	public ViewHolder getHolder() {
		return holder;
	}

	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
	}

}
