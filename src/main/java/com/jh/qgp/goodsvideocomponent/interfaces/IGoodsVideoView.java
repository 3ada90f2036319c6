/*
 * A base LinearLayout type for video views, with the three standard view constructors and empty
 * hooks for fragment attachment and orientation-change listeners that subclasses may override.
 */
package com.jh.qgp.goodsvideocomponent.interfaces;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IGoodsVideoView extends LinearLayout{

	public IGoodsVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IGoodsVideoView(Context context) {
		super(context);
	}
	/**
	 * Suppresses the lint API-level check for the three-argument LinearLayout constructor.
	 */
	@SuppressLint("NewApi")
	public IGoodsVideoView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
	}
	
    public void onAttachFragment(Fragment fragment) {
        
    }
	
    /**
     * 设置屏幕切换监听
     * @param listener
     */
    public void setOrientationChangeListener(OChangeListener listener) {
    	
    }

}
