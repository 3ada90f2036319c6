package com.jh.ccp.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import android.content.Context;

/**
 * 工作聊天的文字处理。消息类型：0 文字，1 语音，2 图片，3 视频，5 链接，7 图文（文字中的图片写作 [img]地址[/img]）。
 */
public class StringUtils {
	/**
	 * Non-greedy, so "[img]a[/img][img]b[/img]" yields two urls, a and b.
	 */
	private static final Pattern IMG = Pattern.compile("\\[img\\](.*?)\\[/img\\]");

	/** JSON 字符串数组转列表，解析失败时为空列表 */
	public static ArrayList<String> json2List(String json) {
		ArrayList<String> list = new ArrayList<String>();
		// A null or non-array string gives an empty list. A failure partway keeps the items read
		// so far.
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 转整数，不是数字时为 0 */
	public static int parseInt(String value) {
		try {
			// Null, blank or out-of-range input gives 0. Surrounding spaces are allowed.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 图文消息中的图片地址 */
	public static List<String> changePicTxt(String content) {
		List<String> urls = new ArrayList<String>();
		if (content != null) {
			Matcher matcher = IMG.matcher(content);
			while (matcher.find()) {
				urls.add(matcher.group(1));
			}
		}
		return urls;
	}

	/** 非文字消息在摘要和通知中显示的文字 */
	public static String fileTypeFormat(Context context, int filetype, String content) {
		switch (filetype) {
		case 1:
			return "[语音]";
		case 2:
			return "[图片]";
		case 3:
			return "[视频]";
		case 5:
			return "[链接]";
		case 7:
			// Each image tag becomes "[图片]" and the surrounding text is kept. Type 0 and unknown
			// types return content unchanged.
			return content == null ? "" : IMG.matcher(content).replaceAll("[图片]");
		default:
			return content;
		}
	}
}
