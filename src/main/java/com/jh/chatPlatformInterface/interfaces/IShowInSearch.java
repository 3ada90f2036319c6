/*
 * An entry that can be listed in search results, with display and real names, an icon, a checked
 * flag, pinyin, a sort letter, an id and highlighted text. It extends Serializable, so the
 * MSpannableStringBuilder it carries must serialize too.
 */
package com.jh.chatPlatformInterface.interfaces;

import com.jh.chatPlatformInterface.model.MSpannableStringBuilder;

import java.io.Serializable;

public interface IShowInSearch extends Serializable{

	public String getName();
    public String getRealName();
	public String getHeaderIcon();
	public boolean isChecked();
	public void setChecked(boolean checked);
	public String getPinYin();
	public void setPinYin(String pinYin);
	public String getSortLetters();
	public void setSortLetters(String letter);
	public String getItemId();
    public MSpannableStringBuilder getSpannableStringBuilder();
    public void setSpannableStringBuilder(MSpannableStringBuilder spannableStringBuilder);
}
