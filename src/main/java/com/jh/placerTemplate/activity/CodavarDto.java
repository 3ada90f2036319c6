/*
 * Plain holder pairing a title string with an int fragment value.
 */
package com.jh.placerTemplate.activity;

public class CodavarDto {
	public String title;
	public int fragment;
}
