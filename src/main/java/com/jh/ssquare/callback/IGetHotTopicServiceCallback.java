package com.jh.ssquare.callback;

import com.jh.ssquare.dto.HotTopicDTO;

import java.util.List;

/** Result of GetHotTopicServiceTask (null when no reply came). */
public interface IGetHotTopicServiceCallback {
	/**
	 * Callers must treat a null list as failure, not as no topics.
	 */
	void getHotTopicService(List<HotTopicDTO> list);
}
