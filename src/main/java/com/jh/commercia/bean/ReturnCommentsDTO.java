package com.jh.commercia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot comments of a news item: result tells whether loading them worked.
 */
public class ReturnCommentsDTO {
	/**
	 * Stays false until a load succeeds; ReturnNewsDTO sets it true on success and false on
	 * failure.
	 */
	private boolean Result;
	private int CommentCount;
	/**
	 * Starts empty. ReturnNewsDTO uses its size as the skip of the next page and puts it in front
	 * of each new page.
	 */
	private List<ReturnCommentDTO> NewsInfoDTOs = new ArrayList<ReturnCommentDTO>();

	public boolean isResult() {
		return Result;
	}

	public void setResult(boolean result) {
		this.Result = result;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		this.CommentCount = commentCount;
	}

	public List<ReturnCommentDTO> getNewsInfoDTOs() {
		return NewsInfoDTOs;
	}

	public void setNewsInfoDTOs(List<ReturnCommentDTO> newsInfoDTOs) {
		this.NewsInfoDTOs = newsInfoDTOs;
	}
}
