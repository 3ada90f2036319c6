package com.jh.ccp.bean;

import com.jh.chatPlatformInterface.interfaces.IShowInSearch;
import com.jh.chatPlatformInterface.model.MSpannableStringBuilder;
import java.util.List;

/**
 * A department as it appears in contact search. IShowInSearch sees DeptName as both the name and
 * the real name, and DeptId as the item id.
 */
public class DeptInfoDTO implements IShowInSearch {

	private String DeptId;
	private String DeptName;
	/**
	 * ParentId refers to another department's DeptId.
	 */
	private String ParentId;
	private String PinYin;
	private int Sort;
	private String SortLetters;
	private List<UserInfoDTO> UserInfoList;
	/**
	 * checked and spannableStringBuilder hold selection and highlight state for list display.
	 */
	private boolean checked;
	private MSpannableStringBuilder spannableStringBuilder;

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

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String value) {
		this.ParentId = value;
	}

	public String getPinYin() {
		return PinYin;
	}

	public void setPinYin(String value) {
		this.PinYin = value;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int value) {
		this.Sort = value;
	}

	public String getSortLetters() {
		return SortLetters;
	}

	public void setSortLetters(String value) {
		this.SortLetters = value;
	}

	public List<UserInfoDTO> getUserInfoList() {
		return UserInfoList;
	}

	public void setUserInfoList(List<UserInfoDTO> value) {
		this.UserInfoList = value;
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

	@Override
	public String getName() {
		return DeptName;
	}

	@Override
	public String getRealName() {
		return DeptName;
	}

	@Override
	public String getHeaderIcon() {
		// Departments have no avatar: this always returns null, so callers must handle a missing
		// icon.
		return null;
	}

	@Override
	public String getItemId() {
		return DeptId;
	}
}
