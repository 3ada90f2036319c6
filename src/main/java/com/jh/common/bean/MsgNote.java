package com.jh.common.bean;

import java.io.Serializable;

/** A message shown as a notification: its title and text. */
public class MsgNote implements Serializable {
	/**
	 * Public fields with no accessors; since this is Serializable, renaming them changes the
	 * serialized form.
	 */
	public String title;
	public String content;
}
