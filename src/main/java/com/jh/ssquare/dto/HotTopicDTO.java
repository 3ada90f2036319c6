package com.jh.ssquare.dto;

/**
 * One hot topic: its name and how many notices use it.
 */
public class HotTopicDTO {
	private String TopicId;
	private String TopicName;
	/**
	 * Held as received; nothing here updates it when notices are added.
	 */
	private int Count;

	public String getTopicId() {
		return TopicId;
	}

	public void setTopicId(String topicId) {
		this.TopicId = topicId;
	}

	public String getTopicName() {
		return TopicName;
	}

	public void setTopicName(String topicName) {
		this.TopicName = topicName;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		this.Count = count;
	}
}
