/*
 * Holds the device details collected for an upload as seven plain string fields: operating system
 * name and version, screen resolution, model, serial number, MAC address and IP. It does no
 * parsing or validation, so any field may be null or hold text in whatever format the caller
 * supplied.
 */
package com.jh.common.collect.db.task.bean.equipmentinfo;

public class UpLoadDataForEquipmentContentAi {
	/**
	 * 终端手机操作系统名
	 */
	private String equipmentos;
	/**
	 * 终端手机屏幕分辨率
	 */
	private String equipmentscreenresolution;
	/**
	 * 终端手机操作系统版本
	 */
	private String equipmentosversion;
	/**
	 * 终端手机型号
	 */
	private String equipmentmodels;
	/**
	 * 终端手机序列号
	 */
	private String equipmentser;
	/**
	 * 终端mac地址
	 */
	private String macaddress;
	/**
	 * ip
	 */
	private String ip;
	/**
	 * Each accessor reads or writes its field directly with no copying or checks, so a getter
	 * returns null until the matching setter has run.
	 */
	public String getEquipmentos() {
		return equipmentos;
	}
	public void setEquipmentos(String equipmentos) {
		this.equipmentos = equipmentos;
	}
	public String getEquipmentscreenresolution() {
		return equipmentscreenresolution;
	}
	public void setEquipmentscreenresolution(String equipmentscreenresolution) {
		this.equipmentscreenresolution = equipmentscreenresolution;
	}
	public String getEquipmentosversion() {
		return equipmentosversion;
	}
	public void setEquipmentosversion(String equipmentosversion) {
		this.equipmentosversion = equipmentosversion;
	}
	public String getEquipmentmodels() {
		return equipmentmodels;
	}
	public void setEquipmentmodels(String equipmentmodels) {
		this.equipmentmodels = equipmentmodels;
	}
	public String getEquipmentser() {
		return equipmentser;
	}
	public void setEquipmentser(String equipmentser) {
		this.equipmentser = equipmentser;
	}
	public String getMacaddress() {
		return macaddress;
	}
	public void setMacaddress(String macaddress) {
		this.macaddress = macaddress;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}

	
	
}
