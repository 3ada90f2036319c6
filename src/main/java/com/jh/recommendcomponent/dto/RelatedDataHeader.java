/*
 * Header that holds a single RelatedDataHeaderChild under the name stats.
 */
package com.jh.recommendcomponent.dto;

public class RelatedDataHeader {

	private RelatedDataHeaderChild stats;

	public RelatedDataHeaderChild getStats() {
		return stats;
	}

	public void setStats(RelatedDataHeaderChild stats) {
		this.stats = stats;
	}
	
}
