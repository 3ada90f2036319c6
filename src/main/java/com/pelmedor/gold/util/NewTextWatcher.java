package com.pelmedor.gold.util;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher that only reports the changed text. */
public class NewTextWatcher implements TextWatcher {
    /**
     * s is the whole current text, not just the changed part.
     */
    public interface onTextChangedListener {
        void onTextChanged(CharSequence s);
    }

    private final onTextChangedListener listener;

    public NewTextWatcher(onTextChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null listener makes this watcher do nothing.
        if (listener != null) {
            listener.onTextChanged(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
