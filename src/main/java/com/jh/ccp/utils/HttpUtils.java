package com.jh.ccp.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * 工作聊天用到的组织服务地址（"EBCAddress"）。
 */
public class HttpUtils {
	/**
	 * Read once at class load, so later changes to "EBCAddress" do not reach these constants.
	 * Paths are appended directly, so the base must end with a separator.
	 */
	private static final String EBC_BASE = AddressConfig.getInstance().getAddress("EBCAddress");

	/** 组织登录 */
	public static final String ORGLOGIN = EBC_BASE + "Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/OrgLogin";

	/** 某时间之后变化的部门和人员 */
	public static final String GET_USERDEPT_NEW_INFO = EBC_BASE
			+ "Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/GetDeptAndUserInfo";

	/** 员工的组织用户信息 */
	public static final String CHECK_EMPLOYEE_MANAGE = EBC_BASE
			+ "Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/CheckEmployeeManage";

	/** 用户是否为该应用的客户 */
	public static final String IS_CUSTOMER_NPC = EBC_BASE + "Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/IsCustomerNPC";
}
