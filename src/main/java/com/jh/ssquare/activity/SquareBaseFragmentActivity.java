package com.jh.ssquare.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the square's screens: a support FragmentActivity, so they can hold the tab pages.
 */
public class SquareBaseFragmentActivity extends FragmentActivity {
}
