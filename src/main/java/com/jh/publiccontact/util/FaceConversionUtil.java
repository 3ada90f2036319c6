package com.jh.publiccontact.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccontact.interfaces.model.ChatEmoji;

/**
 * 聊天表情：表情表与文字转图片由消息中心的表情工具提供，这里按页整理成通讯录的表情面板数据。
 */
public class FaceConversionUtil {
	private static FaceConversionUtil instance;

	/** 每页 20 个表情加一个删除键 */
	public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

	private final com.jh.messagecentercomponent.utils.FaceConversionUtil shared = com.jh.messagecentercomponent.utils.FaceConversionUtil
			.getInstace();

	private FaceConversionUtil() {
	}

	public static synchronized FaceConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	public Map<String, Integer> getEmojiMap() {
		return shared.getEmojiMap();
	}

	/**
	 * 载入表情表并生成表情面板的分页数据。
	 */
	public synchronized void getFileText(Context context) {
		shared.getFileText(context);
		List<List<ChatEmoji>> pages = new ArrayList<List<ChatEmoji>>();
		for (List<com.jh.messagecentercomponent.model.ChatEmoji> sharedPage : shared.emojiLists) {
			List<ChatEmoji> page = new ArrayList<ChatEmoji>();
			for (com.jh.messagecentercomponent.model.ChatEmoji sharedEmoji : sharedPage) {
				ChatEmoji emoji = new ChatEmoji();
				emoji.setId(sharedEmoji.getId());
				emoji.setCharacter(sharedEmoji.getCharacter());
				page.add(emoji);
			}
			pages.add(page);
		}
		emojiLists.clear();
		emojiLists.addAll(pages);
	}

	/**
	 * 把文字中的 "[表情]" 换成表情图片。
	 */
	public SpannableString getExpressionString(Context context, CharSequence str) {
		if (shared.getEmojiMap().isEmpty()) {
			getFileText(context);
		}
		return shared.getExpressionString(context, str);
	}

	/**
	 * 为含表情文字的聊天消息预先生成带图片的文字，其它类型的项不处理。
	 */
	public static <E> void preLoadEmoji(Context context, List<E> list) {
		if (list == null) {
			return;
		}
		for (E item : list) {
			if (item instanceof ChatMsgEntity) {
				ChatMsgEntity entity = (ChatMsgEntity) item;
				String message = entity.getMessage();
				if (!TextUtils.isEmpty(message) && message.contains("[") && message.contains("]")) {
					entity.setSpannableString(getInstace().getExpressionString(context, message));
				}
			}
		}
	}
}
