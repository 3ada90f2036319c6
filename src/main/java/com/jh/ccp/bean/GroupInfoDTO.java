package com.jh.ccp.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable with no declared serialVersionUID, so adding or removing fields changes the default
 * id used to read stored instances.
 */
public class GroupInfoDTO implements Serializable {

	private String GroupId;
	private String GroupName;
	private String Managerid;
	private String Ownerid;
	private String Members;
	private String PhotoUrl;
	/**
	 * GroupDao stores and reads Count as the count column.
	 */
	private int Count;
	/**
	 * GroupDao writes this only when it is greater than 0, so 0 keeps the stored limit.
	 */
	private int MaxMembers;
	/**
	 * GroupDao stores this as epoch millis, and null as 0, so it reads back as Date(0) rather than
	 * null.
	 */
	private Date CreateTime;
	/**
	 * findVisibleGroup skips groups with this set.
	 */
	private boolean Invalid;
	private boolean NameVisible;

	public String getGroupId() {
		return GroupId;
	}

	public void setGroupId(String value) {
		this.GroupId = value;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String value) {
		this.GroupName = value;
	}

	public String getManagerid() {
		return Managerid;
	}

	public void setManagerid(String value) {
		this.Managerid = value;
	}

	public String getOwnerid() {
		return Ownerid;
	}

	public void setOwnerid(String value) {
		this.Ownerid = value;
	}

	public String getMembers() {
		return Members;
	}

	public void setMembers(String value) {
		this.Members = value;
	}

	public String getPhotoUrl() {
		return PhotoUrl;
	}

	public void setPhotoUrl(String value) {
		this.PhotoUrl = value;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int value) {
		this.Count = value;
	}

	public int getMaxMembers() {
		return MaxMembers;
	}

	public void setMaxMembers(int value) {
		this.MaxMembers = value;
	}

	public Date getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(Date value) {
		this.CreateTime = value;
	}

	public boolean isInvalid() {
		return Invalid;
	}

	public void setInvalid(boolean value) {
		this.Invalid = value;
	}

	public boolean isNameVisible() {
		return NameVisible;
	}

	public void setNameVisible(boolean value) {
		this.NameVisible = value;
	}
}
