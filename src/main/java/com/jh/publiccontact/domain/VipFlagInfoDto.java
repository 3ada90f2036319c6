package com.jh.publiccontact.domain;

/**
 * Data holder whose fields start with capitals. Unset ints read as 0, booleans as false and
 * strings as null.
 */
public class VipFlagInfoDto {
	/**
	 * The accessor names are built from these field names. A boolean named IsEnable therefore gets
	 * the getter isIsEnable.
	 */
	private int AppType;
	private boolean DelFlag;
	private int GoldAmount;
	private boolean IsEnable;
	private int TypeValue;
	private String UserGroupId;
	private String UserToVipTypeId;
	private String Id;
    private String  AppId  ;
    private String  Name  ;
    private String  ImgUrl;  
    
    
	/**
	 * @return the appId
	 */
	public String getAppId() {
		return AppId;
	}

	/**
	 * @param appId the appId to set
	 */
	public void setAppId(String appId) {
		AppId = appId;
	}

	/**
	 * @return the appType
	 */
	public int getAppType() {
		return AppType;
	}

	/**
	 * @param appType the appType to set
	 */
	public void setAppType(int appType) {
		AppType = appType;
	}

	/**
	 * @return the delFlag
	 */
	public boolean isDelFlag() {
		// Returns false until setDelFlag is called.
		return DelFlag;
	}

	/**
	 * @param delFlag
	 *            the delFlag to set
	 */
	public void setDelFlag(boolean delFlag) {
		DelFlag = delFlag;
	}

	/**
	 * @return the goldAmount
	 */
	public int getGoldAmount() {
		return GoldAmount;
	}

	/**
	 * @param goldAmount
	 *            the goldAmount to set
	 */
	public void setGoldAmount(int goldAmount) {
		GoldAmount = goldAmount;
	}

	/**
	 * @return the isEnable
	 */
	public boolean isIsEnable() {
		// The doubled "is" comes from the field name IsEnable. Renaming the getter changes the
		// bean property that callers see.
		return IsEnable;
	}

	/**
	 * @param isEnable
	 *            the isEnable to set
	 */
	public void setIsEnable(boolean isEnable) {
		IsEnable = isEnable;
	}

	/**
	 * @return the typeValue
	 */
	public int getTypeValue() {
		return TypeValue;
	}

	/**
	 * @param typeValue
	 *            the typeValue to set
	 */
	public void setTypeValue(int typeValue) {
		TypeValue = typeValue;
	}

	/**
	 * @return the userGroupId
	 */
	public String getUserGroupId() {
		return UserGroupId;
	}

	/**
	 * @param userGroupId
	 *            the userGroupId to set
	 */
	public void setUserGroupId(String userGroupId) {
		UserGroupId = userGroupId;
	}

	/**
	 * @return the userToVipTypeId
	 */
	public String getUserToVipTypeId() {
		return UserToVipTypeId;
	}

	/**
	 * @param userToVipTypeId
	 *            the userToVipTypeId to set
	 */
	public void setUserToVipTypeId(String userToVipTypeId) {
		UserToVipTypeId = userToVipTypeId;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return Id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		Id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return Name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		Name = name;
	}

	/**
	 * @return the imgUrl
	 */
	public String getImgUrl() {
		return ImgUrl;
	}

	/**
	 * @param imgUrl
	 *            the imgUrl to set
	 */
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

}
