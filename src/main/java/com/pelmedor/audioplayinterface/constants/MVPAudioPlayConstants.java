package com.pelmedor.audioplayinterface.constants;

/**
 * Names of the audio play component.
 */
public class MVPAudioPlayConstants {
	/**
	 * Component name under which IGetAudioPlayControl is looked up.
	 */
	public static String MVPAudioPlay = "MVPAudioPlay";
}
