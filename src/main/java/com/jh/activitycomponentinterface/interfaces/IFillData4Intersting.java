/*
 * Setter contract for filling one activity item view. It takes the start time, a count, the theme,
 * and logo and picture URLs. It also sets two visibility values as ints, expandable text tracked
 * per position in a SparseBooleanArray, an arbitrary button tag, and a click listener.
 */
package com.jh.activitycomponentinterface.interfaces;

import android.util.SparseBooleanArray;
import android.view.View;

public interface IFillData4Intersting {

	public abstract void setActivitystime(String activitystime);

	public abstract void setAcount(String count);

	public abstract void setActTheme(String theme);

	public abstract void setLogoUrl(String logoUrl);

	public abstract void setPicUrl(String picUrl);

	public abstract void setAccountVisibility(int accountVisibility);

	public abstract void setAttendVisibility(int attendVisibility);

	//第一个参数：显示数量不全;第二个参数:显示全部；第三个参数：更新标志
	public abstract void setExpendViewText(String textContent,SparseBooleanArray booleanArray,int position);
	
	/**
	 * The tag is an untyped Object, so the implementer decides what the click listener later reads
	 * back from the button.
	 */
	public abstract void setBtTag(Object object);

	public abstract void setOclickListener(View.OnClickListener listener);
	
}
