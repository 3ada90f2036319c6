/*
 * Declares a single no-argument onError callback for audio operations.
 */
package com.jh.jhwebview.audio;

public interface IAudioRecordErrorListener {

	public void onError();
}
