package com.jh.app.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Cuts the text of an edit field back to a maximum length and tells the user.
 */
public class MaxnumTextWatcher implements TextWatcher {

	private final int maxnum;
	private final Context context;

	public MaxnumTextWatcher(int maxnum, Context context) {
		this.maxnum = maxnum;
		this.context = context;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxnum) {
			// The delete fires this watcher again. The length is then maxnum, so the second call
			// does nothing. For example, with maxnum 10, pasting 15 characters keeps the first 10.
			s.delete(maxnum, s.length());
			BaseToastV.getInstance(context).showToastShort("最多输入" + maxnum + "个字符");
		}
	}
}
