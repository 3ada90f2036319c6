package com.jh.chatPlatformInterface.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * Adds the Serializable marker so that spannable text can sit in Serializable models. The fields
 * of the base class carry no serialization handling of their own.
 */
public class MSpannableStringBuilder extends SpannableStringBuilder implements Serializable {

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
