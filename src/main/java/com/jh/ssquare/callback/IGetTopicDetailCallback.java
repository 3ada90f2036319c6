package com.jh.ssquare.callback;

import com.jh.ssquare.dto.NoticeContentDTO;

import java.util.List;

/** Result of GetTopicDetailTask (null when no reply came). */
public interface IGetTopicDetailCallback {
	/**
	 * Callers must treat a null list as failure, not as no notices.
	 */
	void getTopicDetailList(List<NoticeContentDTO> list);
}
