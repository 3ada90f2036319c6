package com.jh.pfc.util;

import android.content.Context;
import android.text.TextUtils;

import com.jh.messagecentercomponent.utils.FaceConversionUtil;

import java.util.Map;

/**
 * Turns the emoji tags of a chat message ("[大笑]") into plain text for places that can't show the
 * pictures, such as notifications.
 */
public class EmojiUtil {
	private static final String EMOJI_TEXT = "[表情]";
	private static EmojiUtil instance = new EmojiUtil();

	public static EmojiUtil getInstace() {
		return instance;
	}

	public String getEmojiText(Context context, String text) {
		if (TextUtils.isEmpty(text)) {
			return text;
		}
		FaceConversionUtil faceConversion = FaceConversionUtil.getInstace();
		Map<String, Integer> emojiMap = faceConversion.getEmojiMap();
		// When the map is null or empty, getFileText is asked to fill it and the map is read
		// again.
		if (emojiMap == null || emojiMap.isEmpty()) {
			faceConversion.getFileText(context);
			emojiMap = faceConversion.getEmojiMap();
		}
		if (emojiMap == null) {
			return text;
		}
		String result = text;
		for (String tag : emojiMap.keySet()) {
			// Every occurrence is replaced, e.g. "a[大笑]b[大笑]" becomes "a[表情]b[表情]".
			if (result.contains(tag)) {
				result = result.replace(tag, EMOJI_TEXT);
			}
		}
		return result;
	}
}
