package com.jh.common.messagecenter;

/** One message of a pushed packet: its id, type, the app it is for and its (JSON) content. */
public class JHMessage {
	private String id;
	private String type;
	private String appId;
	/**
	 * JSON text that each processor parses into its own type, for example UpdateMessage in
	 * UpdateHandler.
	 */
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
