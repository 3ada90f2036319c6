/*
 * Performs the middle step of a flip: once the first half has turned the container edge-on, it
 * swaps the content of the main container and starts the second half from
 * BaseActivity2.createSecondHalfAnimation. The activity comes from the owning
 * RotateAnimationListener, and the pivot and direction are the ones this runnable was built with,
 * so both halves turn about the same point.
 */
package com.talrinor.wepay.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.talrinor.wepay.util.ResourceUtils;
import com.talrinor.wepay.widget.anim.FlipAnimation;

/**
 * Switches fragments halfway through the flip and then plays the second half of the rotation.
 */
final class FragmentSwitchRunnable implements Runnable {

    final RotateAnimationListener owner;
    private final boolean showFragment;
    private final Fragment fragment;
    private final boolean rotateIn;
    private final float centerX;
    private final float centerY;
    private final ViewGroup container;

    FragmentSwitchRunnable(RotateAnimationListener listener, boolean showFragment, Fragment fragment,
                           boolean rotateIn, float centerX, float centerY, ViewGroup container) {
        owner = listener;
        this.showFragment = showFragment;
        this.fragment = fragment;
        this.rotateIn = rotateIn;
        this.centerX = centerX;
        this.centerY = centerY;
        this.container = container;
    }

    @Override
    public final void run() {
        // showFragment true needs a non-null fragment, which is added to the back stack under its
        // class name. False pops the top entry instead.
        if (showFragment) {
            FragmentTransaction fragmentTransaction = owner.activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(ResourceUtils.getViewId("wepay_main_fragment_container"), fragment);
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            owner.activity.backToFragment();
        }
        FlipAnimation animationreverse = BaseActivity2.createSecondHalfAnimation(rotateIn, centerX, centerY);
        // Decelerate slows the view as it reaches its resting angle.
        animationreverse.setInterpolator(new DecelerateInterpolator());
        container.startAnimation(animationreverse);
    }
}
