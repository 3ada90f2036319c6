/*
 * Request body for assigning a service user: an outer wrapper holding one ServieceDto with app,
 * employee and scene identifiers, which AssignAppServiceUserTask serializes with GsonUtil.format
 * and posts.
 */
package com.jh.customerservice.model;

public class RequestAppServiceDto {
	private ServieceDto dto;

	public ServieceDto getDto() {
		return dto;
	}

	public void setDto(ServieceDto dto) {
		this.dto = dto;
	}
	/**
	 * This is an inner (non-static) class, so an instance needs an enclosing RequestAppServiceDto
	 * and is created as outer.new ServieceDto().
	 */
	public class ServieceDto{
		private String AppId;
		private String EmployeeId;
		
		private String SceneId;

		public String getAppId() {
			return AppId;
		}

		public void setAppId(String appId) {
			AppId = appId;
		}

		public String getSceneId() {
			return SceneId;
		}

		public void setSceneId(String sceneId) {
			SceneId = sceneId;
		}

		public String getEmployeeId() {
			return EmployeeId;
		}

		public void setEmployeeId(String employeeId) {
			EmployeeId = employeeId;
		}
		
	}
}
