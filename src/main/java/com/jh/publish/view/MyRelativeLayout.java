package com.jh.publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Content area of a publish screen: a tap on its empty part puts the cursor in the text box and
 * opens the keyboard.
 */
public class MyRelativeLayout extends RelativeLayout {
	private EditText editText;

	public MyRelativeLayout(Context context) {
		super(context);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Acts only on ACTION_UP. The cursor moves to the end of the text.
		if (editText != null && event.getAction() == MotionEvent.ACTION_UP) {
			editText.requestFocus();
			editText.setSelection(editText.getText().length());
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
			return true;
		}
		// Claims ACTION_DOWN when a text box is set. Without the down event the matching UP would
		// not be delivered here.
		return super.onTouchEvent(event) || (editText != null && event.getAction() == MotionEvent.ACTION_DOWN);
	}
}
