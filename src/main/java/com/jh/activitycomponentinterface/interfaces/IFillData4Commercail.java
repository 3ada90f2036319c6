/*
 * Setter contract for commercial content: it takes a theme string and loads an image URL into a
 * numbered image place using a Context.
 */
package com.jh.activitycomponentinterface.interfaces;

import android.content.Context;

public interface IFillData4Commercail {

	public abstract void setActTheme(String theme);


	public abstract void setPicUrl(Context context, String imageUrl,int imageplace);
	
}
