package com.jh.ccp.utils;

import java.util.Map;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.messagecentercomponent.utils.FaceConversionUtil;

/**
 * 通知和消息中心里不能显示表情图片，把 "[大笑]" 这样的表情文字换成 "[表情]"。表情表来自消息中心的表情工具。
 */
public class EmojiUtil {
	private static final String EMOJI_TEXT = "[表情]";
	private static EmojiUtil instance = new EmojiUtil();

	public static EmojiUtil getInstace() {
		return instance;
	}

	/** 载入表情表 */
	public void getEmojiDatas(Context context) {
		// The emoji file is read only while the map is empty. Later calls reuse the loaded map.
		if (FaceConversionUtil.getInstace().getEmojiMap().isEmpty()) {
			FaceConversionUtil.getInstace().getFileText(context);
		}
	}

	public String getEmojiText(Context context, String text) {
		// Null or empty text is returned unchanged before the map is loaded.
		if (TextUtils.isEmpty(text)) {
			return text;
		}
		getEmojiDatas(context);
		Map<String, Integer> emojiMap = FaceConversionUtil.getInstace().getEmojiMap();
		String result = text;
		// Every tag in the map is replaced. For example, "hi[大笑]" becomes "hi[表情]".
		for (String tag : emojiMap.keySet()) {
			result = result.replace(tag, EMOJI_TEXT);
		}
		return result;
	}

	/** 消息中心显示的消息摘要 */
	public String getEmojiToMSGCenter(String text) {
		return getEmojiText(AppSystem.getInstance().getContext(), text);
	}
}
