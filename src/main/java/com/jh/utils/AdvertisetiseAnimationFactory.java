package com.jh.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Animations of the advertisement pages.
 */
public class AdvertisetiseAnimationFactory {

	/** A move from (fromX, fromY) to (toX, toY) pixels over duration ms, after startOffset ms. */
	public static Animation createTranslateAnimation(long duration, long startOffset, float fromXDelta,
			float toXDelta, float fromYDelta, float toYDelta) {
		TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		animation.setDuration(duration);
		animation.setStartOffset(startOffset);
		// Keeps the view drawn at the end position after the animation; its layout position does
		// not change.
		animation.setFillAfter(true);
		return animation;
	}
}
