package com.jh.common.impl;

import com.jh.component.getImpl.ImplerControl;

/** Finds the implementations other components register (in interfaceConfig.xml) for share. */
public class ImplUtil {
	private static final ImplUtil instance = new ImplUtil();

	public static ImplUtil getInstance() {
		return instance;
	}

	/** The listener of share results some component registered, or null. */
	public JHShareListener getJHShareListener() {
		// Looked up on every call, not cached. The cast throws if the registered object is not a
		// JHShareListener.
		return (JHShareListener) ImplerControl.getInstance().getImpl("share", "JHShareListener", null);
	}
}
