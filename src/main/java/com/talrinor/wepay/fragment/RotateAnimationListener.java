package com.talrinor.wepay.fragment;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.animation.Animation;

/** When the first half of the flip ends, posts the fragment switch and the second half. */
final class RotateAnimationListener implements Animation.AnimationListener {
    final BaseActivity2 activity;
    private final ViewGroup container;
    private final boolean showFragment;
    private final Fragment fragment;
    /**
     * rotateIn, centerX and centerY are passed unchanged to the second half of the flip.
     */
    private final boolean rotateIn;
    private final float centerX;
    private final float centerY;

    RotateAnimationListener(BaseActivity2 activity, ViewGroup container, boolean showFragment, Fragment fragment,
            boolean rotateIn, float centerX, float centerY) {
        this.activity = activity;
        this.container = container;
        this.showFragment = showFragment;
        this.fragment = fragment;
        this.rotateIn = rotateIn;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Posted instead of run here, so the fragment switch and second half start on a later message
     * of the container's thread, after this callback returns.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        container.post(new FragmentSwitchRunnable(this, showFragment, fragment, rotateIn, centerX, centerY, container));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
