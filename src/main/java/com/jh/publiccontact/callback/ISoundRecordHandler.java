/*
 * Handler with one method that takes a single int action code.
 */
package com.jh.publiccontact.callback;

public interface ISoundRecordHandler {
	public void dealSoundRecord(int mAction);
}
