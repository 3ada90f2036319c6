package com.jh.publiccontact.view;

import android.content.Context;

/**
 * 通讯录的提示对话框，与客服组件的提示框相同。
 */
public class AlertView extends com.jh.customerservice.view.AlertView {

	public AlertView(Context context) {
		super(context);
	}
}
