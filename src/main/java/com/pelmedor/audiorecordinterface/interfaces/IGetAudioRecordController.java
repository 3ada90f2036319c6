package com.pelmedor.audiorecordinterface.interfaces;

import android.content.Context;

/**
 * Gives a sound recorder (looked up as MVPAudioRecord / "IGetAudioRecordController").
 */
public interface IGetAudioRecordController {
	/**
	 * Looked up under MVPAudioRecordConstants.MVPAudioRecord.
	 */
	IAudioRecordController getController(Context context);
}
