package com.jh.publiccomtactinterface.model;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Adds Serializable to the platform builder so it can be stored in Serializable fields. The base
 * class keeps its text in fields serialization skips, so the text and the colour highlights set on
 * it are written and restored here.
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

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(toString());
		ForegroundColorSpan[] spans = getSpans(0, length(), ForegroundColorSpan.class);
		out.writeInt(spans.length);
		for (ForegroundColorSpan span : spans) {
			out.writeInt(span.getForegroundColor());
			out.writeInt(getSpanStart(span));
			out.writeInt(getSpanEnd(span));
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		append((String) in.readObject());
		for (int i = in.readInt(); i > 0; i--) {
			// colour, start, end: the arguments are read in the order written
			setSpan(new ForegroundColorSpan(in.readInt()), in.readInt(), in.readInt(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
