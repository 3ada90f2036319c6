package com.jh.publish.reflection;

import android.content.Context;

import com.pelmedor.audiorecordinterface.interfaces.IPlayAudioView;
import com.pelmedor.audiorecordinterface.interfaces.IRecordAudioView;

/**
 * Builds the record and play views of the MVP audio component by class name; null when the
 * component is not bundled.
 */
public class MVPReflection {
	private static final String RECORD_VIEW = "com.ixririo.audiorecord.view.RecordStoryView";
	private static final String PLAY_VIEW = "com.ixririo.audioplay.view.PlayStoryView";

	public static IRecordAudioView reflectRecordAudioView(Context context) {
		// The cast is outside the try, so a class of another type throws here instead of returning
		// null.
		return (IRecordAudioView) newView(RECORD_VIEW, context);
	}

	public static IPlayAudioView reflectPlayAudioView(Context context) {
		return (IPlayAudioView) newView(PLAY_VIEW, context);
	}

	/**
	 * Needs a public constructor taking a Context. Any failure, including one thrown inside that
	 * constructor, yields null.
	 */
	private static Object newView(String className, Context context) {
		try {
			return Class.forName(className).getConstructor(Context.class).newInstance(context);
		} catch (Exception e) {
			System.err.println(className + " is not bundled");
			return null;
		}
	}
}
