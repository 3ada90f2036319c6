package com.jh.qgp.goodssort.dto;

/**
 * A goods category of any level.
 */
public class BaseCategorySDTO {
	private String Id;
	private String Name;
	/**
	 * Holds values only; any of the three stays null until set.
	 */
	private String Icno;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getIcno() {
		return Icno;
	}

	public void setIcno(String icno) {
		this.Icno = icno;
	}
}
