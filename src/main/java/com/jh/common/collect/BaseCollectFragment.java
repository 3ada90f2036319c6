package com.jh.common.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of fragments that collect location: starts collection when created and re-registers it
 * when shown again after a long absence.
 */
public abstract class BaseCollectFragment extends Fragment implements CollectUtil.IRegisterLocationListener {
	private CollectUtil mCollectUtil;
	/**
	 * Starts at construction time, so the first onResume measures from when the fragment was made.
	 */
	private long stopTime = System.currentTimeMillis();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCollectUtil = CollectUtil.newInstanceFromFragment(this);
		mCollectUtil.setListener(this);
		mCollectUtil.beginRecord();
	}

	@Override
	public void registerListener() {
		LocationRegesiter.regesiterListener(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Given the time of the last onStop, which is set below.
		mCollectUtil.resetRecord(stopTime);
	}

	@Override
	public void onStop() {
		super.onStop();
		stopTime = System.currentTimeMillis();
	}
}
