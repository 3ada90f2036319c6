package com.jh.ssquare.dto;

import java.util.Date;

/**
 * One activity of the square's activity list (GetActivityList reply, cached per user by ActivitysDAO).
 */
public class ActivityDTO {
	private String Id;
	private String ActTheme;
	private String ActIconPath;
	private String Description;
	private Date StartTime;
	private Date EndTime;
	/**
	 * An int code held as received; no values are defined here.
	 */
	private int ActStatus;
	/**
	 * Held as received; nothing here keeps it in step with IsJoin.
	 */
	private int JoinCount;
	private boolean IsJoin;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getActTheme() {
		return ActTheme;
	}

	public void setActTheme(String actTheme) {
		this.ActTheme = actTheme;
	}

	public String getActIconPath() {
		return ActIconPath;
	}

	public void setActIconPath(String actIconPath) {
		this.ActIconPath = actIconPath;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		this.Description = description;
	}

	public Date getStartTime() {
		return StartTime;
	}

	public void setStartTime(Date startTime) {
		this.StartTime = startTime;
	}

	public Date getEndTime() {
		return EndTime;
	}

	public void setEndTime(Date endTime) {
		this.EndTime = endTime;
	}

	public int getActStatus() {
		return ActStatus;
	}

	public void setActStatus(int actStatus) {
		this.ActStatus = actStatus;
	}

	public int getJoinCount() {
		return JoinCount;
	}

	public void setJoinCount(int joinCount) {
		this.JoinCount = joinCount;
	}

	public boolean isIsJoin() {
		return IsJoin;
	}

	public void setIsJoin(boolean isJoin) {
		this.IsJoin = isJoin;
	}
}
