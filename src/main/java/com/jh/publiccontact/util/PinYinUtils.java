package com.jh.publiccontact.util;

import java.util.Locale;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音，使用系统自带的 ICU 转写（Han-Latin）。
 */
public class PinYinUtils {
	private static Transliterator transliterator;

	private static synchronized String toLatin(String text) {
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return transliterator.transliterate(text);
	}

	private static boolean isHan(char c) {
		return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
	}

	/**
	 * 全拼，小写且不含空格，如 "张三" 得到 "zhangsan"。
	 */
	public static String getPingYin(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (isHan(c)) {
				sb.append(toLatin(String.valueOf(c)).trim().toLowerCase(Locale.CHINA));
			} else if (!Character.isWhitespace(c)) {
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}

	/**
	 * 每个字一个字符：汉字取拼音首字母，其它字符原样保留，下标与原文一一对应。
	 */
	public static String getFirstSpellHaveSign(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (isHan(c)) {
				String latin = toLatin(String.valueOf(c)).trim();
				sb.append(latin.length() > 0 ? latin.charAt(0) : c);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 拼音首字母，只保留字母和数字，如 "张三a" 得到 "zsa"。
	 */
	public static String getFirstSpell(String text) {
		String spell = getFirstSpellHaveSign(text);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < spell.length(); i++) {
			char c = spell.charAt(i);
			if (Character.isLetterOrDigit(c) && c < 128) {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
