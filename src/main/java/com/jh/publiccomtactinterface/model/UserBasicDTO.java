package com.jh.publiccomtactinterface.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One friend as the friend list holds it; two entries are the same friend when their user ids are equal.
 */
public class UserBasicDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String OwnerId;
	private String UserId;
	private String UserName;
	private String UserIcon;
	private String Remark;
	private Date SubDate;
	private boolean IsValid;
	private String pinYin;
	private String shortLetter;

	public String getOwnerId() {
		return OwnerId;
	}

	public void setOwnerId(String ownerId) {
		OwnerId = ownerId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserIcon() {
		return UserIcon;
	}

	public void setUserIcon(String userIcon) {
		UserIcon = userIcon;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public Date getSubDate() {
		return SubDate;
	}

	public void setSubDate(Date subDate) {
		SubDate = subDate;
	}

	public boolean isIsValid() {
		return IsValid;
	}

	public void setIsValid(boolean isValid) {
		IsValid = isValid;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public String getShortLetter() {
		return shortLetter;
	}

	public void setShortLetter(String shortLetter) {
		this.shortLetter = shortLetter;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Uses instanceof rather than getClass, so a subclass also compares equal by UserId.
		if (!(o instanceof UserBasicDTO)) {
			return false;
		}
		String otherId = ((UserBasicDTO) o).UserId;
		// Only UserId counts: two entries for one friend with other names or owners are equal, and
		// a Set keeps one of them.
		return UserId == null ? otherId == null : UserId.equals(otherId);
	}

	@Override
	public int hashCode() {
		// Must match equals: the hash of UserId alone, 0 when it is null.
		return UserId == null ? 0 : UserId.hashCode();
	}
}
