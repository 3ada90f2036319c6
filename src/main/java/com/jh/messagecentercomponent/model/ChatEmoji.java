package com.jh.messagecentercomponent.model;

/**
 * 表情：图片资源 id 和对应的文字，如 "[大笑]"。空白格两者都为空。
 */
public class ChatEmoji {
	private int id;
	private String character;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}
}
