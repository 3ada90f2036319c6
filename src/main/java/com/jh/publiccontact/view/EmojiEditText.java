package com.jh.publiccontact.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jh.eventControler.EventControler;
import com.jh.publiccontact.event.ContactOnSelectionChangedEvent;

/**
 * 聊天输入框：右侧是表情图标；光标移动时发出 ContactOnSelectionChangedEvent，
 * 群聊据此让光标不落在 @ 提及的中间。
 */
public class EmojiEditText extends EditText {

	public EmojiEditText(Context context) {
		super(context);
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 右侧图标，没有时返回空的区域 */
	public Drawable getDrawableRight() {
		Drawable drawable = getCompoundDrawables()[2];
		if (drawable == null) {
			drawable = new android.graphics.drawable.ColorDrawable(0);
		}
		return drawable;
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		if (getText() == null) {
			return;
		}
		ContactOnSelectionChangedEvent event = new ContactOnSelectionChangedEvent("", 0);
		event.setEditText(this);
		event.setSelStart(selStart);
		event.setSelEnd(selEnd);
		EventControler.getDefault().post(event);
	}
}
