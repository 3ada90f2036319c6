package com.jh.ssquare.dto;

/**
 * Request of an activity's hottest notices.
 */
public class ActivityDetailHottestReqDTO {
	/**
	 * Reuses the newest-list parameters; the hottest tab pages by lastId only and never sets
	 * iUSInfoTime.
	 */
	private ActivityDetailLatestListParms Parms;

	public ActivityDetailLatestListParms getParms() {
		return Parms;
	}

	public void setParms(ActivityDetailLatestListParms parms) {
		this.Parms = parms;
	}
}
