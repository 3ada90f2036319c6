package com.jh.qgp.goodsmine.manger;

import android.os.Handler;
import android.os.Looper;

import com.jh.qgp.callback.INotifyTime;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsmine.event.SecondsKillNotifyEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 商品秒杀前倒计时提醒
 * 
 */
public class SecondsKillNotifyManager<T> {

    /**
     * Bound to the main looper, so the runnable and the events it posts always run on the UI
     * thread.
     */
    private Handler mHandler = null;
    /**
     * 定时器 刷剩余时间
     */
    private Runnable notifyRunnable;
    
    private List<T> notifylist;
    
    private INotifyTime<T>currentNotify;
    
    private boolean mNotifyRunnableStopped = false;
    
    /**
     * 初始化主线程handler
     */
    public SecondsKillNotifyManager(){
    	
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }
    
    /**
     * Stopping and clearing currentNotify first keeps a pending tick from posting an event for an
     * item in the replaced list.
     */
    public void setNotifyData(List<T> list){
    	clearQueueMessage();
    	currentNotify = null;
    	handleData(list);
    }
    
    private void handleData(List<T> list){
    	if(notifylist == null){
    		notifylist = new ArrayList<T>();
    	}
    	notifylist.clear();
    	// A copy is taken, so later changes to the caller's list do not affect the queue; a null
    	// list throws here.
    	notifylist.addAll(list);
    	sendToHanler();
    }
    
    private void sendToHanler() {
    	mNotifyRunnableStopped = false;
    	// Each tick posts the event for the item it was waiting on and drops the list head, which
    	// getNotifyTime left as that item. It then waits for the next future start time and stops
    	// when none remains.
    	notifyRunnable = new Runnable() {
            @Override
            public void run() {
            	if(!mNotifyRunnableStopped){
            		if(currentNotify!=null){
            			CoreApi.getInstance().getEventControler().post(new SecondsKillNotifyEvent<T>(currentNotify));
            			notifylist.remove(0);
            		}
            		long diff = getNotifyTime();
            		if (mHandler != null && diff != 0) {
            			mHandler.postDelayed(notifyRunnable,diff);
            		}
            	}
            }
        };
        // The first pass runs at once on the caller's thread and only schedules the wait; no event
        // fires yet because currentNotify is null.
        notifyRunnable.run();
    }
    
    /**
     * Removes every item whose start time is at or before server time and keeps the first future
     * item as current; after a tick, removed items not earlier than the item just posted get their
     * event posted too. It returns the delay in milliseconds, e.g. start 5000 and now 2000 give
     * 3000, or 0 when nothing is left. Items need not be sorted, but only leading past items are
     * dropped.
     */
    private long getNotifyTime(){
    	long currentTime = CoreApi.getInstance().getServerTime();
    	Iterator<T> it = notifylist.iterator();
    	long diff = 0;
    	while (it.hasNext()) {
    		// Elements are cast to INotifyTime, so T must implement it or a ClassCastException is
    		// thrown.
    		INotifyTime t = (INotifyTime<T>) it.next();
    		diff = t.getStartTime() - currentTime;
    		if(diff > 0){
    			currentNotify = (INotifyTime<T>) t;
    			return diff;
    		}else{
    			if(currentNotify != null && t.getStartTime() >= currentNotify.getStartTime()){
    				CoreApi.getInstance().getEventControler().post(new SecondsKillNotifyEvent<T>((INotifyTime<T>) t));
    			}
    			it.remove();
    		}
		}
    	
    	return 0;
    }
    /**
     * 清除handler里的消息队列
     */
    private void clearQueueMessage(){
    	mNotifyRunnableStopped = true;
    	if(mHandler != null &&notifyRunnable != null){
    		mHandler.removeCallbacks(notifyRunnable);
    	}
    }
    
    /**
     * Stops further ticks without clearing the list or currentNotify; setNotifyData restarts the
     * countdown.
     */
    public void clear(){
    	mNotifyRunnableStopped = true;
    	if(mHandler != null && notifyRunnable !=null){
    		mHandler.removeCallbacks(notifyRunnable);
    	}
    }
}
