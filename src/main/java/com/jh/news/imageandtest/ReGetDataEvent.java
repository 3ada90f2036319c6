/*
 * Event object carrying one PartDTO through plain accessors.
 */
package com.jh.news.imageandtest;

import com.jh.news.v4.PartDTO;

public class ReGetDataEvent {
	private PartDTO part;

	public PartDTO getPart() {
		return part;
	}

	public void setPart(PartDTO part) {
		this.part = part;
	}
	
}
