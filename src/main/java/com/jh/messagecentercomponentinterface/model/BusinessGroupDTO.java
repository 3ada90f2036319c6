/*
 * Data holder for one business session group: session id, app id, icon URL, session name, an int
 * home-page flag, and the list of BusinessDTO entries under it. Two instances compare equal by
 * SessionId alone, whatever the other fields hold.
 */
package com.jh.messagecentercomponentinterface.model;

import java.util.List;

public class BusinessGroupDTO{
	private String SessionId;
	private String AppId;
	private String IconUrl;
	private String SessionName;
	private int IsHomePage;
	private List<BusinessDTO> MsgDtoList;
	public String getSessionId() {
		return SessionId;
	}
	public void setSessionId(String sessionId) {
		this.SessionId = sessionId;
	}

	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		this.AppId = appId;
	}
	public String getSessionName() {
		return SessionName;
	}
	public void setSessionName(String sessionName) {
		this.SessionName = sessionName;
	}
	public String getIconUrl() {
		return IconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.IconUrl = iconUrl;
	}
	public int getIsHomePage() {
		return IsHomePage;
	}
	public void setIsHomePage(int isHomePage) {
		this.IsHomePage = isHomePage;
	}
	public List<BusinessDTO> getMsgDtoList() {
		return MsgDtoList;
	}
	public void setMsgDtoList(List<BusinessDTO> msgDtoList) {
		this.MsgDtoList = msgDtoList;
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof BusinessGroupDTO){
			BusinessGroupDTO bbg = (BusinessGroupDTO) o;
			// This receiver's SessionId must be non-null, or the call throws NullPointerException.
			// A null SessionId on the argument simply compares unequal.
			return this.SessionId.equals(bbg.getSessionId());
		}else{
			return super.equals(o);
		}
	}
}
