/*
 * A process-wide registry of listeners that are told to refresh friend notices. The instance is
 * created on the first getInstance call. updateFriendMessages posts one task to the main looper
 * that calls every registered listener, so callbacks run on the main thread whatever thread
 * triggers them.
 */
package com.jh.contactfriendcomponent.utils;

import android.os.Handler;
import android.os.Looper;

import com.jh.contactfriendcomponent.callback.INotifyFriendMessageListener;

import java.util.ArrayList;
import java.util.List;

public class FriendNoticeMessageObserver {
	private static FriendNoticeMessageObserver instance;
	private Handler handler  = new Handler(Looper.getMainLooper());
	private List<INotifyFriendMessageListener> mListener = new ArrayList<INotifyFriendMessageListener>();
	
	private FriendNoticeMessageObserver(){}	
	public static FriendNoticeMessageObserver getInstance(){
		if(instance == null){
			instance = new FriendNoticeMessageObserver();
		}
		return instance;
	}
	
	/**
	 * Duplicates, as judged by equals, are ignored, so each listener is called once per update.
	 */
	public void addListener(INotifyFriendMessageListener listener){
		if(!mListener.contains(listener)){
			mListener.add(listener);
		}
	}
	
	public void removeListener(INotifyFriendMessageListener listener){
		if(mListener.contains(listener)){
			mListener.remove(listener);
		}
	}
	
	public void clearListeners(){
		mListener.clear();
	}
	
	public void updateFriendMessages(){
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The list is read when the task runs, so listeners added or removed between post
				// and run change who is notified.
				for(INotifyFriendMessageListener iNotifyFriendMessageListener: mListener){
					iNotifyFriendMessageListener.notifyFriendMessage();
				}
			}
		});
	}
	
}
