package com.jh.collect.dto;

/**
 * What action happened, by whom and when.
 */
public class DataCollectBaseInfoDTO {

	/**
	 * These underscore names mirror the jhcollecttable columns.
	 */
	private String msg_id;
	private String real_userid;
	private String sys_name;
	private String service_type;
	private String oper_type;
	/**
	 * Kept as a string here, while the table's access_time column is INTEGER.
	 */
	private String access_time;
	private String item_id;
	private String user_id;
	private String desc_info;
	/**
	 * The table has a session_info column, not one named session_id.
	 */
	private String session_id;

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getReal_userid() {
		return real_userid;
	}

	public void setReal_userid(String real_userid) {
		this.real_userid = real_userid;
	}

	public String getSys_name() {
		return sys_name;
	}

	public void setSys_name(String sys_name) {
		this.sys_name = sys_name;
	}

	public String getService_type() {
		return service_type;
	}

	public void setService_type(String service_type) {
		this.service_type = service_type;
	}

	public String getOper_type() {
		return oper_type;
	}

	public void setOper_type(String oper_type) {
		this.oper_type = oper_type;
	}

	public String getAccess_time() {
		return access_time;
	}

	public void setAccess_time(String access_time) {
		this.access_time = access_time;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getDesc_info() {
		return desc_info;
	}

	public void setDesc_info(String desc_info) {
		this.desc_info = desc_info;
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}
}
