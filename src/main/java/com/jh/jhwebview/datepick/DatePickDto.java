/*
 * Holds the preset time that DatePick passes to the dialog factory.
 */
package com.jh.jhwebview.datepick;

public class DatePickDto {
	
	long preTime;

	public long getPreTime() {
		return preTime;
	}

	public void setPreTime(long pretime) {
		this.preTime = pretime;
	}
	

}
