/*
 * Shows a countdown to a set end time as separate day, hour, minute and second text views inside
 * an inflated layout. setEndTime stores the target and starts or revives a Runnable that
 * recomputes the remaining whole seconds, fills the four views and reposts itself on the next
 * second boundary through a Handler. The ticker and its listener share the mTickerStopped flag:
 * when the remainder reaches zero the flag stops reposting and timeEndNotify fires. A settings
 * observer, registered only while attached, keeps the 12/24-hour format string in step with the
 * system setting.
 */
package com.jh.qgp.goodsmine.event;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.qgp.utils.TimeUtils;
import com.pelmedor.commonlib.R;

import java.util.Calendar;

public class CustomDigitalClockView extends LinearLayout{
    public static final long DEFAULT_END_TIME = 3000000;
	private static final String FORMAT_12_HOUR = "h:mm:ss aa";
	private static final String FORMAT_24_HOUR = "k:mm:ss";
	String mFormat;
	private boolean mTickerStopped;
	private Handler mHandler;
	private FormatChangeObserver mFormatChangeObserver;
	private Runnable mTicker;
	private long endTimeMillis;
	private TextView digitalClock_day;
	private TextView digitalClock_hour;
	private TextView digitalClock_min;
	private TextView digitalClock_sec;
	
	Calendar mCalendar;
	
	public CustomDigitalClockView(Context context) {
		super(context);
		initView(context);
	}
	
	public CustomDigitalClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * mCalendar is created only if absent; the observer is created here and is registered only
	 * while the view is attached to a window.
	 */
	private void initView(Context context) {
		if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
		mFormatChangeObserver = new FormatChangeObserver();

        setFormat();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with attachToRoot true adds the layout as a child of this LinearLayout, so the
		// four findViewById lookups must run after it.
		View view = inflater.inflate(R.layout.view_custom_digitalclock, this, true);
		digitalClock_day = (TextView) view.findViewById(R.id.digital_clock_day);
		digitalClock_hour = (TextView) view.findViewById(R.id.digital_clock_hours);
		digitalClock_min = (TextView) view.findViewById(R.id.digital_clock_minutes);
		digitalClock_sec = (TextView) view.findViewById(R.id.digital_clock_seconds);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Passing true also reports changes to any URI below Settings.System, so any system
		// setting change refreshes mFormat, not only the time format.
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		setFormat();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
	}
	
    /**
     * 开始（或重新开始）倒计时显示，每秒刷新一次
     */
	protected void enddigitalClockshow() {
		// The Handler binds to the looper of the thread calling setEndTime, so ticks run on that
		// thread and touch the views there.
		if(mHandler == null) {
			mHandler = new Handler();
		}
		if(mTicker == null) {
			mTicker = new Runnable() {
				@Override
				public void run() {
					// Checked first so a tick already queued when the countdown ended does
					// nothing.
					if (mTickerStopped) return;
					long secondsInMilli = 1000;
					long distanceTime = endTimeMillis - System.currentTimeMillis();
					// Integer division truncates toward zero, so any remainder from -999 to 999 ms
					// becomes 0 and ends the countdown; 10999 ms gives 10.
					distanceTime = distanceTime / secondsInMilli;
					// The notifications fire only on a tick whose whole-second remainder equals
					// exactly 10 or 3, passing that remainder in milliseconds (10000 or 3000).
					if(distanceTime == 10 && mClockListener != null){
						mClockListener.remainMinutesNotify(10*secondsInMilli);
					}else if(distanceTime == 3 && mClockListener != null){
						mClockListener.remainMinutesNotify(3*secondsInMilli);
					}
					if(distanceTime <= 0){
						mTickerStopped = true;
						if(mClockListener != null) {
							mClockListener.timeEndNotify();
						}
					}else {
						// Expects TimeUtils.dealTime to return at least four colon-separated
						// parts, read in order as day, hour, minute and second.
						String[] times = TimeUtils.dealTime(distanceTime).split(":");
						digitalClock_day.setText(times[0]);
						digitalClock_hour.setText(times[1]);
						digitalClock_min.setText(times[2]);
						digitalClock_sec.setText(times[3]);
						
						long now = SystemClock.uptimeMillis();
			            // Aligns to the next whole second of uptime: with now = 12345, now % 1000
			            // = 345, so next = 12345 + 655 = 13000.
			            long next = now + (secondsInMilli - now % secondsInMilli);
			            mHandler.postAtTime(mTicker, next);
					}
				}
			};
			mHandler.removeCallbacks(mTicker);
			// The first tick runs right away on the calling thread, so the views update without
			// waiting a second.
			mTicker.run();
		}else {
			// If the ticker is still running, a new end time is only stored and the live ticker
			// reads it on its next tick; a stopped ticker is dropped and rebuilt by recursion,
			// which then takes the first branch.
			if(mTickerStopped){
				mTickerStopped = false;
				mTicker = null;
				enddigitalClockshow();
			}
		}
	}
	
	/**
	 * 设置结束时间
	 * @param endTimeMillis
	 */
	public void setEndTime(long endTimeMillis) {
		// The end time is absolute wall-clock milliseconds, compared against
		// System.currentTimeMillis, not a duration.
		this.endTimeMillis = endTimeMillis;
		enddigitalClockshow();
	}
	
	private class FormatChangeObserver extends ContentObserver {
        public FormatChangeObserver() {
            // The observer's Handler is created on the constructing thread, so onChange runs on
            // that thread's looper.
            super(new Handler());
        }
        @Override
        public void onChange(boolean selfChange) {
            setFormat();
        }
    }
	
    private void setFormat() {
        if (TimeUtils.get24HourMode(getContext())) {
            mFormat = FORMAT_24_HOUR;
        } else {
            mFormat = FORMAT_12_HOUR;
        }
    }
    
    /**
     * May stay null; every listener call in the ticker is guarded by a null check, so the
     * countdown still runs without one.
     */
    private ClockListener mClockListener;
    public void setClockListener(ClockListener clockListener) {
    	mClockListener = clockListener;
    }
    
    public interface ClockListener {
    	public void timeEndNotify();
    	
    	/**
    	 * 提示剩余
    	 */
    	public void remainMinutesNotify(long remainTime);
    }
}
