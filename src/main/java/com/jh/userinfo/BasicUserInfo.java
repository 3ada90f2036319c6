package com.jh.userinfo;

/**
 * Basic profile of the logged-in user, as the user service returns it (GetUserBasicInfoNew).
 */
public class BasicUserInfo {

	/**
	 * The capitalised names as they stand are matched against the service's JSON keys by
	 * name-based readers such as Gson; renaming a field leaves it null.
	 */
	private String UserId;
	private String Name;
	private String HeadIcon;
	private String Description;
	private String Gender;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getHeadIcon() {
		return HeadIcon;
	}

	public void setHeadIcon(String headIcon) {
		this.HeadIcon = headIcon;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		this.Description = description;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		this.Gender = gender;
	}
}
