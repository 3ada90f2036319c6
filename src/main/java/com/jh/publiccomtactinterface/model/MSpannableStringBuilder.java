package com.jh.publiccomtactinterface.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * Adds Serializable to the platform builder so it can be stored in Serializable fields; any spans
 * it holds must also serialize.
 */
public class MSpannableStringBuilder extends SpannableStringBuilder implements
		Serializable {

	public MSpannableStringBuilder() {
		super();
	}

	public MSpannableStringBuilder(CharSequence text, int start, int end) {
		super(text, start, end);
	}

	public MSpannableStringBuilder(CharSequence text) {
		super(text);
	}
}
