package com.jh.news.news.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a news item as the server lists them; Result says whether the last load
 * worked.
 */
public class ReturnCommentsDTO {
	/**
	 * Result is overwritten by the load itself: true after a successful load, false after a failed
	 * one, whatever the answer said.
	 */
	private boolean Result;
	private int CommentCount;
	private List<ReturnCommentDTO> NewsInfoDTOs = new ArrayList<ReturnCommentDTO>();

	public boolean isResult() {
		return Result;
	}

	public void setResult(boolean result) {
		Result = result;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	public List<ReturnCommentDTO> getNewsInfoDTOs() {
		// Never returns null: a JSON null or setNewsInfoDTOs(null) becomes an empty list, so
		// callers can iterate without checks.
		if (NewsInfoDTOs == null) {
			NewsInfoDTOs = new ArrayList<ReturnCommentDTO>();
		}
		return NewsInfoDTOs;
	}

	public void setNewsInfoDTOs(List<ReturnCommentDTO> newsInfoDTOs) {
		NewsInfoDTOs = newsInfoDTOs;
	}
}
