/*
 * Holds the signed-in user's organization profile as one lazily created shared instance reached
 * through getInstance. Callers fill it with setters, read fields back, and can copy it into a
 * separate UserInfoDTO with toUserInfoDTO. getUserId alone consults the login service, preferring
 * its last user id over the stored one.
 */
package com.jh.ccp.bean;

import android.text.TextUtils;

import com.jh.common.login.ILoginService;

import java.io.Serializable;

public class OrgUserInfoDTO  implements Serializable{

	private static final long serialVersionUID = -8663666966880148646L;      
	/**
	 * Static, so it is not part of the serialized form; a deserialized copy is a separate object
	 * that getInstance does not return.
	 */
	private static OrgUserInfoDTO orgUserInfo = null;
	/**
	 * 是否启用
	 */
	private boolean IsEnable =true ;
	/**
	 *手机
	 */
	private String TelPhone;
	/**
	 *签名
	 */
	private String Signature;
	/**
	 *商务电话
	 */
	private String CompanyPhone;
	/**
	 *电子邮箱
	 */
	private String Email;
	/**
	 *商务电话是否可见
	 */
	private int CompanyPhoneVisibility =1;
	/**
	 *手机是否可见
	 */
	private int TelPhoneVisibility=1;
	/**
	 * Stored and exposed by its accessors but not copied by toUserInfoDTO.
	 */
	private boolean HasAddEmployee;
	private int Sort;
	/**
	 * Fallback only: getUserId returns this when the login service has no last user id, while
	 * toUserInfoDTO copies it as is.
	 */
	private String UserId;
	private String LoginAccount;
	/**
	 * 员工id
	 */
	private String EmployeeId;
	/**
	 * 名称
	 */
	private String Name;
	/**
	 * 头像
	 */
	private String HeaderIcon;
	/**
	 * 部门id
	 */
	private String DeptId;
	/**
	 * 部门名称
	 */
	private String DeptName;
	/**
	 * 职位id
	 */
	private String PositionId;
	/**
	 * 职位名称
	 */
	private String PositionName;
	/**
	 * 性别
	 */
	private String Gender;
	/**
	 * Private so instances come only from getInstance or from deserialization.
	 */
	private OrgUserInfoDTO(){
		
	}
	
	/**
	 * Synchronized so concurrent first calls cannot each create an instance; every later call
	 * returns the same object.
	 */
	public static synchronized OrgUserInfoDTO getInstance(){
		if(null == orgUserInfo){
			orgUserInfo = new OrgUserInfoDTO();
		}
		return orgUserInfo;
	}
	public String getSignature() {
		return Signature;
	}

	public void setSignature(String signature) {
		Signature = signature;
	}

	public String getTelPhone() {
		return TelPhone;
	}

	public void setTelPhone(String telPhone) {
		TelPhone = telPhone;
	}

	public String getCompanyPhone() {
		return CompanyPhone;
	}

	public void setCompanyPhone(String companyPhone) {
		CompanyPhone = companyPhone;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	/**
	 * 优先返回最近登录的用户id
	 */
	public String getUserId() {
		String userid = ILoginService.getIntance().getLastUserId();
		// Example: an empty or null last id from the login service yields the stored UserId; any
		// non-empty id is returned instead, whatever UserId holds.
		if(TextUtils.isEmpty(userid)){
			userid = UserId;
		}
		return userid;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getLoginAccount() {
		return LoginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		LoginAccount = loginAccount;
	}

	public boolean isHasAddEmployee() {
		return HasAddEmployee;
	}

	public void setHasAddEmployee(boolean hasAddEmployee) {
		HasAddEmployee = hasAddEmployee;
	}

	public String getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(String employeeId) {
		EmployeeId = employeeId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getHeaderIcon() {
		return HeaderIcon;
	}

	public void setHeaderIcon(String headerIcon) {
		HeaderIcon = headerIcon;
	}

	public String getDeptId() {
		return DeptId;
	}

	public void setDeptId(String deptId) {
		DeptId = deptId;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

	public String getPositionId() {
		return PositionId;
	}

	public void setPositionId(String positionId) {
		PositionId = positionId;
	}

	public String getPositionName() {
		return PositionName;
	}

	public void setPositionName(String positionName) {
		PositionName = positionName;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public boolean isIsEnable() {
		return IsEnable;
	}

	public void setIsEnable(boolean isEnable) {
		IsEnable = isEnable;
	}

	public int getCompanyPhoneVisibility() {
		return CompanyPhoneVisibility;
	}

	public void setCompanyPhoneVisibility(int companyPhoneVisibility) {
		CompanyPhoneVisibility = companyPhoneVisibility;
	}

	public int getTelPhoneVisibility() {
		return TelPhoneVisibility;
	}

	public void setTelPhoneVisibility(int telPhoneVisibility) {
		TelPhoneVisibility = telPhoneVisibility;
	}
	
	/**
	 * 将OrgUserInfoDTO转换成UserInfoDTO
	 * @return
	 */
	public UserInfoDTO toUserInfoDTO(){
		// Each call builds a new UserInfoDTO, so later changes to it do not reach this shared
		// profile.
		UserInfoDTO userDto = new UserInfoDTO();
		userDto.setEmployeeId(EmployeeId);
		userDto.setName(Name);
		userDto.setHeaderIcon(HeaderIcon);
		userDto.setDeptId(DeptId);
		userDto.setDeptName(DeptName);
		userDto.setPositionId(PositionId);
		userDto.setPositionName(PositionName);
		userDto.setGender(Gender);
		userDto.setSignature(Signature);
		userDto.setTelPhone(TelPhone);
		userDto.setCompanyPhone(CompanyPhone);
		userDto.setEmail(Email);
		userDto.setSort(Sort);
		// Copies the stored field, not getUserId(), so the login service's last user id is not
		// applied here.
		userDto.setUserId(UserId);
		userDto.setLoginAccount(LoginAccount);
		// IsEnable and both visibility flags carry their defaults, true and 1, into the copy
		// unless they were set earlier.
		userDto.setIsEnable(IsEnable);
		userDto.setTelPhoneVisibility(TelPhoneVisibility);
		userDto.setCompanyPhoneVisibility(CompanyPhoneVisibility);
		return userDto;
	}
}
