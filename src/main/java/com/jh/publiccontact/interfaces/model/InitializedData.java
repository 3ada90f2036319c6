package com.jh.publiccontact.interfaces.model;

import java.io.Serializable;

/**
 * 打开聊天页时可随 Intent（"initialized_data"）传入的初始数据。
 */
public class InitializedData implements Serializable {
	/**
	 * Fixed so that serialized instances still read back after the class changes.
	 */
	private static final long serialVersionUID = 1L;
}
