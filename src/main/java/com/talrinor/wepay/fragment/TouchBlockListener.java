package com.talrinor.wepay.fragment;

import android.view.MotionEvent;
import android.view.View;

/** Swallows touches on the dialog mask so the screen below cannot be used. */
final class TouchBlockListener implements View.OnTouchListener {
    final BaseActivity2 activity;

    TouchBlockListener(BaseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, so none reaches the views below the mask.
        return true;
    }
}
