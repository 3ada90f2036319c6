package com.jh.qgp.goods.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Entry of the number of goods to buy: digits only.
 */
public class GoodsNumEditText extends EditText {

	public GoodsNumEditText(Context context) {
		super(context);
		// Digits only, so no sign and no decimal point; the text can still be empty.
		setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	public GoodsNumEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER);
	}
}
