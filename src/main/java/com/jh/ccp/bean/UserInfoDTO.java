package com.jh.ccp.bean;

import com.jh.chatPlatformInterface.interfaces.IShowInSearch;
import com.jh.chatPlatformInterface.model.MSpannableStringBuilder;

/**
 * A user as it appears in contact search.
 */
public class UserInfoDTO implements IShowInSearch {

	private String UserId;
	private String Name;
	private String HeaderIcon;
	private String LoginAccount;
	private String Email;
	private String Gender;
	private String DeptId;
	private String DeptName;
	private String EmployeeId;
	private String PositionId;
	private String PositionName;
	private String Signature;
	private int Sort;
	private String TelPhone;
	private int TelPhoneVisibility;
	private String CompanyPhone;
	private int CompanyPhoneVisibility;
	/**
	 * The getter is named isIsEnable so that it mirrors the field name IsEnable.
	 */
	private boolean IsEnable;
	/**
	 * Kept as the raw string; nothing here parses it.
	 */
	private String LastUpdatedTime;
	/**
	 * Maps to the starMark column in userInfo, one of the columns UpdateTableColumn adds.
	 */
	private int StarMark;
	/**
	 * PinYin and SortLetters are stored as given; nothing here derives them from Name.
	 */
	private String PinYin;
	private String SortLetters;
	/**
	 * checked and spannableStringBuilder hold selection and highlight state for list display.
	 */
	private boolean checked;
	private MSpannableStringBuilder spannableStringBuilder;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String value) {
		this.UserId = value;
	}

	public String getName() {
		return Name;
	}

	public void setName(String value) {
		this.Name = value;
	}

	public String getHeaderIcon() {
		return HeaderIcon;
	}

	public void setHeaderIcon(String value) {
		this.HeaderIcon = value;
	}

	public String getLoginAccount() {
		return LoginAccount;
	}

	public void setLoginAccount(String value) {
		this.LoginAccount = value;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String value) {
		this.Email = value;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String value) {
		this.Gender = value;
	}

	public String getDeptId() {
		return DeptId;
	}

	public void setDeptId(String value) {
		this.DeptId = value;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String value) {
		this.DeptName = value;
	}

	public String getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(String value) {
		this.EmployeeId = value;
	}

	public String getPositionId() {
		return PositionId;
	}

	public void setPositionId(String value) {
		this.PositionId = value;
	}

	public String getPositionName() {
		return PositionName;
	}

	public void setPositionName(String value) {
		this.PositionName = value;
	}

	public String getSignature() {
		return Signature;
	}

	public void setSignature(String value) {
		this.Signature = value;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int value) {
		this.Sort = value;
	}

	public String getTelPhone() {
		return TelPhone;
	}

	public void setTelPhone(String value) {
		this.TelPhone = value;
	}

	public int getTelPhoneVisibility() {
		return TelPhoneVisibility;
	}

	public void setTelPhoneVisibility(int value) {
		this.TelPhoneVisibility = value;
	}

	public String getCompanyPhone() {
		return CompanyPhone;
	}

	public void setCompanyPhone(String value) {
		this.CompanyPhone = value;
	}

	public int getCompanyPhoneVisibility() {
		return CompanyPhoneVisibility;
	}

	public void setCompanyPhoneVisibility(int value) {
		this.CompanyPhoneVisibility = value;
	}

	public boolean isIsEnable() {
		return IsEnable;
	}

	public void setIsEnable(boolean value) {
		this.IsEnable = value;
	}

	public int getStarMark() {
		return StarMark;
	}

	public void setStarMark(int value) {
		this.StarMark = value;
	}

	public String getLastUpdatedTime() {
		return LastUpdatedTime;
	}

	public void setLastUpdatedTime(String value) {
		this.LastUpdatedTime = value;
	}

	public String getPinYin() {
		return PinYin;
	}

	public void setPinYin(String value) {
		this.PinYin = value;
	}

	public String getSortLetters() {
		return SortLetters;
	}

	public void setSortLetters(String value) {
		this.SortLetters = value;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean value) {
		this.checked = value;
	}

	public MSpannableStringBuilder getSpannableStringBuilder() {
		return spannableStringBuilder;
	}

	public void setSpannableStringBuilder(MSpannableStringBuilder value) {
		this.spannableStringBuilder = value;
	}

	/**
	 * The real name is the same as Name; there is no separate field.
	 */
	@Override
	public String getRealName() {
		return Name;
	}

	@Override
	public String getItemId() {
		return UserId;
	}
}
