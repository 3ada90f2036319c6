/*
 * Counts down once per second on the view's own message queue and reports each step to a
 * ClockListener. endTimeMillis holds the remaining time in milliseconds. Each tick reports the
 * whole seconds left, or the end once that reaches zero. It then subtracts 1000 and posts itself
 * again. setEndTime must be called before start, and after the end or a call to end, only reStart
 * can run the countdown again.
 */
package com.jh.qgp.goods.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public class CommonDigitalClockView  extends RelativeLayout {

    /**
     * Once true, a queued tick returns without doing anything; only reStart sets it back to false.
     */
    private boolean mTickerStopped = false;

    private Context mContext;
    
    private Runnable mTicker;
    
    private ClockListener mClockListener;
    
    /**
     * Remaining time in milliseconds, lowered by 1000 on each tick.
     */
    private long endTimeMillis ;
    
	public CommonDigitalClockView(Context context) {
        super(context);
        mContext = context;
    }

    public CommonDigitalClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    public void setContentView(View view){
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	addView(view,params);
    }
    
    public void setContentView(int resid){
    	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// Inflated with no parent, so any layout params on the XML root are dropped and
    	// setContentView(View) applies full-width params instead.
    	View view = inflater.inflate(resid,null);
    	setContentView(view);
    }
    
    public void reStart(){
    	end();
    	mTickerStopped  = false;
    	start();
    }
    
    public void start(){
    	if (mTicker == null) {
            mTicker = new Runnable() {
                public void run() {
                    if (mTickerStopped) {
                    	return;
                    }
                    // Example: 2500 ms reports 2, then 1500 reports 1, then 500 truncates to 0 and
                    // ends the countdown, so a fraction under one second never gets a tick of its
                    // own.
                    long distanceTime = endTimeMillis;
                    // seconds
                    distanceTime /= 1000;
                    if (distanceTime <= 0) {
                        mTickerStopped = true;
                        if (mClockListener != null) {
							mClockListener.timeEndNotify();
						}
                    } else {
                    	if (mClockListener != null) {
							// The value passed is the whole seconds left.
							mClockListener.remainMinutesNotify(distanceTime);
						}
                        
                        long now = SystemClock.uptimeMillis();
                        // Waits until the next whole second of uptime instead of a full 1000 ms:
                        // at uptime 12345 the delay is 655.
                        long delaytime = 1000 - now % 1000;
                        
                        endTimeMillis -= 1000;
                        
                        postDelayed(mTicker, delaytime);
                    }
                }
            };
        }
    	
    	// Removing any pending tick first keeps a single chain of ticks running; the first tick
    	// runs at once on the calling thread.
    	removeCallbacks(mTicker);
    	mTicker.run();
    	
    }
    
    public void end(){
    	mTickerStopped = true;
    	removeCallbacks(mTicker);
    }
    
    public void setClockListener(ClockListener clockListener){
    	this.mClockListener  = clockListener;
    }
    
    public void setEndTime(long timeMillis){
    	this.endTimeMillis = timeMillis;
    }
    
    public interface ClockListener {
		public abstract void remainMinutesNotify(long remainTime);
		public abstract void timeEndNotify();
	}

}
