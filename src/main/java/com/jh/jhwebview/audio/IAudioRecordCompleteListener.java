/*
 * Callback that receives the AudioFileInfo built from a successful audio pick.
 */
package com.jh.jhwebview.audio;

public interface IAudioRecordCompleteListener {
	public void onComplete(AudioFileInfo fileInfo);
}
