package com.jh.news.com.model;

import com.pelmedor.commonlib.R;

import java.util.TreeMap;

/**
 * The smiley codes that comments may contain, in two sets (spirit and yellow faces), each code
 * with the picture SmileyParser puts in its place.
 */
public class ExpressionStorage {

	private static final String[] SPIRIT = { "[鬼脸]", "[调皮]", "[得意]", "[害羞]", "[可爱]" };
	private static final String[] YELLOW = { "[微笑]", "[大笑]", "[流泪]", "[生气]", "[惊讶]" };

	private static ExpressionStorage instance;
	private TreeMap<String, Integer> spirit_map = new TreeMap<String, Integer>();
	private TreeMap<String, Integer> yellow_map = new TreeMap<String, Integer>();

	private ExpressionStorage() {
		for (String code : SPIRIT) {
			// Every code in both sets maps to the same drawable.
			spirit_map.put(code, R.drawable.expression);
		}
		for (String code : YELLOW) {
			yellow_map.put(code, R.drawable.expression);
		}
	}

	/**
	 * Created on first use; synchronized so that only one instance is built.
	 */
	public static synchronized ExpressionStorage getInstance() {
		if (instance == null) {
			instance = new ExpressionStorage();
		}
		return instance;
	}

	/**
	 * Returns the live map, so a caller's change is seen by every user.
	 */
	public TreeMap<String, Integer> getSpirit_map() {
		return spirit_map;
	}

	public TreeMap<String, Integer> getYellow_map() {
		return yellow_map;
	}
}
