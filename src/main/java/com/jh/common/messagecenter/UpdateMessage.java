package com.jh.common.messagecenter;

import java.io.Serializable;

/** A new version announced by the message centre. */
public class UpdateMessage implements Serializable {
	/**
	 * Field names are capitalised. With getters only, values come from parsing, as Gson does in
	 * UpdateHandler.
	 */
	private String NewVersion;
	private String DownLoadUrl;
	private String Description;

	public String getNewVersion() {
		return NewVersion;
	}

	public String getDownLoadUrl() {
		return DownLoadUrl;
	}

	public String getDescription() {
		return Description;
	}
}
