package com.jh.userinfo;

/**
 * Employee record of the logged-in user in the app's organisation.
 */
public class EmployeeInfo {

	/**
	 * The capitalised names as they stand are matched against JSON keys by name-based readers such
	 * as Gson; a renamed field stays null after reading.
	 */
	private String EmployeeId;
	private String Signature;
	private String Email;
	private String TelPhone;
	private String CompanyPhone;

	public String getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.EmployeeId = employeeId;
	}

	public String getSignature() {
		return Signature;
	}

	public void setSignature(String signature) {
		this.Signature = signature;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		this.Email = email;
	}

	public String getTelPhone() {
		return TelPhone;
	}

	public void setTelPhone(String telPhone) {
		this.TelPhone = telPhone;
	}

	public String getCompanyPhone() {
		return CompanyPhone;
	}

	public void setCompanyPhone(String companyPhone) {
		this.CompanyPhone = companyPhone;
	}
}
