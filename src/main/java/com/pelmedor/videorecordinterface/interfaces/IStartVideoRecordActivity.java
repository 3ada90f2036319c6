package com.pelmedor.videorecordinterface.interfaces;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Opens the video recorder, or the list of local videos to pick one; the video comes back as the
 * result of the request code.
 */
public interface IStartVideoRecordActivity {
	void startVideoRecordActivityForResult(Activity activity, int requestCode);

	/**
	 * minDurationInMs and maxDurationInMs bound the recording length in milliseconds. The video
	 * returns as the result for requestCode.
	 */
	void startVideoRecordActivityForResult(Fragment fragment, Activity activity, int requestCode,
			int minDurationInMs, int maxDurationInMs);

	/**
	 * Picks an existing local video instead of recording a new one.
	 */
	void startLocalVideosActivityForResult(Activity activity, int requestCode);

	void startLocalVideosActivityForResult(Fragment fragment, Activity activity, int requestCode);
}
