/*
 * Request body for the C+ carousel query: an outer object whose single arg field carries one
 * ReqDto, with every value held as a String, counts and flags included. TurnViewFromNet fills a
 * ReqDto and hands the wrapper to GetTurnViewPicOfCPlusTask, which serializes it as the request
 * body.
 */
package com.jh.turnview.dto;

public class RequestTurnViewOfCPlusDto {

	private ReqDto arg;

	public ReqDto getArg() {
		return arg;
	}


	public void setArg(ReqDto arg) {
		this.arg = arg;
	}



	/**
	 * ReqDto is a non-static inner class, so it can only be created through an outer instance
	 * (outer.new ReqDto()), and each one keeps a reference to that outer object.
	 */
	public class ReqDto {

		private String AppId;
		private String UserId;
		private String IsAnonymousUser;
		private String ClientType;
		private String PosType;
		private String Count;
		private String PosBizId;

		public String getAppId() {
			return AppId;
		}

		public void setAppId(String appId) {
			AppId = appId;
		}

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

		public String getIsAnonymousUser() {
			return IsAnonymousUser;
		}

		public void setIsAnonymousUser(String isAnonymousUser) {
			IsAnonymousUser = isAnonymousUser;
		}

		public String getClientType() {
			return ClientType;
		}

		public void setClientType(String clientType) {
			ClientType = clientType;
		}

		public String getPosType() {
			return PosType;
		}

		public void setPosType(String posType) {
			PosType = posType;
		}

		public String getCount() {
			return Count;
		}

		public void setCount(String count) {
			Count = count;
		}

		public String getPosBizId() {
			return PosBizId;
		}

		public void setPosBizId(String posBizId) {
			PosBizId = posBizId;
		}

	}

}
