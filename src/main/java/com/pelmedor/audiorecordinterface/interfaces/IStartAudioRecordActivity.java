package com.pelmedor.audiorecordinterface.interfaces;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Opens the list of local audio files to pick one; the pick comes back as the result of the request code.
 */
public interface IStartAudioRecordActivity {
	void startLocalAudiosActivityForResult(Activity activity, int requestCode);

	/**
	 * Fragment form: the fragment makes the request and the activity hosts it. The pick comes back
	 * under requestCode.
	 */
	void startLocalAudiosActivityForResult(Fragment fragment, FragmentActivity activity, int requestCode);
}
