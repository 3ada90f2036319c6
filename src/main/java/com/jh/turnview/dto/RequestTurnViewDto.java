package com.jh.turnview.dto;

/**
 * Request body of GetLBList; serialized whole with Gson, so field names are the JSON keys.
 */
public class RequestTurnViewDto {

	private ReqDto arg;

	public ReqDto getArg() {
		return arg;
	}

	public void setArg(ReqDto arg) {
		this.arg = arg;
	}

	/**
	 * Not static, so it is created as outer.new ReqDto(). Gson writes it as the "arg" object.
	 */
	public class ReqDto {

		/**
		 * The capitalised names are the JSON keys sent; renaming a field changes the request.
		 */
		private String AppId;
		private String UserId;
		private boolean IsAnonymousUser;
		private int ClientType;
		private int PosType;
		/**
		 * Gson leaves out null Strings by default but always writes primitives, so unset ints go
		 * as 0 and IsAnonymousUser goes as false.
		 */
		private int Count;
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

		public boolean getIsAnonymousUser() {
			return IsAnonymousUser;
		}

		public void setIsAnonymousUser(boolean isAnonymousUser) {
			IsAnonymousUser = isAnonymousUser;
		}

		public int getClientType() {
			return ClientType;
		}

		public void setClientType(int clientType) {
			ClientType = clientType;
		}

		public int getPosType() {
			return PosType;
		}

		public void setPosType(int posType) {
			PosType = posType;
		}

		public int getCount() {
			return Count;
		}

		public void setCount(int count) {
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
