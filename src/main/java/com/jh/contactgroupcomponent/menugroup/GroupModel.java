/*
 * Plain holder for one group's id, name and icon string; GroupService reads the public fields
 * directly instead of the getters, so the fields cannot be made private without changing that
 * caller.
 */
package com.jh.contactgroupcomponent.menugroup;

public class GroupModel {

	public String SquareId;
	
	
	public String SquareName;
	
	public String SquareIco;


	public String getSquareId() {
		return SquareId;
	}


	public void setSquareId(String squareId) {
		SquareId = squareId;
	}


	public String getSquareName() {
		return SquareName;
	}


	public void setSquareName(String squareName) {
		SquareName = squareName;
	}


	public String getSquareIco() {
		return SquareIco;
	}


	public void setSquareIco(String squareIco) {
		SquareIco = squareIco;
	}
	
	
	
}
