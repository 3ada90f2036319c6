/*
 * Holds a BTPMessageDTO together with a string flag; the class has only getters and setters.
 */
package com.jh.qgp.message;

import com.jh.qgp.message.dto.BTPMessageDTO;

public class QGPMessageEvent {

	private BTPMessageDTO mesDto;
	private String messageFlag;

	public BTPMessageDTO getMesDto() {
		return mesDto;
	}
	public void setMesDto(BTPMessageDTO mesDto) {
		this.mesDto = mesDto;
	}
	public String getMessageFlag() {
		return messageFlag;
	}
	public void setMessageFlag(String messageFlag) {
		this.messageFlag = messageFlag;
	}

}
