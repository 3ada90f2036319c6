package com.jh.qgp.goods.event;

/**
 * Result of a reservation step: flag 1 check, 2 save, 3 verify-code refresh; data is the verify-code image.
 */
public class AppointmentEvent {
	/**
	 * 1 check, 2 save, 3 verify-code refresh; the default 0 is none of them.
	 */
	private int flag;
	private boolean success;
	/**
	 * Result of a check: whether the user has already made a reservation.
	 */
	private boolean hasAppointment;
	private String errorMsg;
	/**
	 * Verify-code image bytes.
	 */
	private byte[] data;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isHasAppointment() {
		return hasAppointment;
	}

	public void setHasAppointment(boolean hasAppointment) {
		this.hasAppointment = hasAppointment;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
