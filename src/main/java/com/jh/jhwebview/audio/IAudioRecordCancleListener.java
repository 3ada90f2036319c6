/*
 * Callback fired when an audio pick ends without a usable file.
 */
package com.jh.jhwebview.audio;

public interface IAudioRecordCancleListener {
	public void onCancle();
}
