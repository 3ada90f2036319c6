package com.jh.publiccomtactinterface.model;

import java.io.Serializable;
import java.util.List;

/**
 * What a chat message carries beside its text: the users it mentions.
 */
public class ExtraContent implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null unless set, so readers check before iterating.
	 */
	private List<Mention> mentions;

	public List<Mention> getMentions() {
		return mentions;
	}

	public void setMentions(List<Mention> mentions) {
		this.mentions = mentions;
	}
}
