/*
 * Bean for the diary fields parsed from businessJson; ChooseCCPUserController passes url, title,
 * content and picture url, in that order, to transDiary.
 */
package com.jh.jhwebview.ccp;

public class DiaryContent {
	private String diaryUrl;
	private String diaryPicUrl;
	private String diaryContent;
	private String diaryTitle;
	
	
	public String getDiaryUrl() {
		return diaryUrl;
	}


	public void setDiaryUrl(String diaryUrl) {
		this.diaryUrl = diaryUrl;
	}


	public String getDiaryPicUrl() {
		return diaryPicUrl;
	}


	public void setDiaryPicUrl(String diaryPicUrl) {
		this.diaryPicUrl = diaryPicUrl;
	}


	public String getDiaryContent() {
		return diaryContent;
	}


	public void setDiaryContent(String diaryContent) {
		this.diaryContent = diaryContent;
	}


	public String getDiaryTitle() {
		return diaryTitle;
	}


	public void setDiaryTitle(String diaryTitle) {
		this.diaryTitle = diaryTitle;
	}


}
