package com.pelmedor.audiorecordinterface.constants;

/**
 * Names of the audio record component.
 */
public class MVPAudioRecordConstants {
	/**
	 * Component name under which IGetAudioRecordController is looked up.
	 */
	public static String MVPAudioRecord = "MVPAudioRecord";
}
