package com.jh.search.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 名称: SearchHelper
 * </p>
 * <p>
 * 描述: SearchHelper
 * </p>
 */
public class SearchHelper {
	
	public static final String MAX_VALUE_TAG = "l";
	public static final String MIN_VALUE_TAG = "m";

	/**
	 * Splits a range filter like "l100m20" into values under "l" and "m"; e.g. "l100m20" gives
	 * l=100, m=20. Returns null when neither letter is present.
	 */
	public static Map<String,String> ParseFiltValue(String filtValue){
		Map<String,String> parseMap = null;
		int lIndex = filtValue.indexOf("l");
		int mIndex = filtValue.indexOf("m");
		// filtValue must be non-null.
		if(lIndex < 0 && mIndex < 0){
			return parseMap;
		}
		parseMap = new HashMap<String,String>();
		if(lIndex < 0){
			parseMap.put(MIN_VALUE_TAG, filtValue.replace(MIN_VALUE_TAG, ""));
		}else if(mIndex < 0){
			parseMap.put(MAX_VALUE_TAG, filtValue.replace(MAX_VALUE_TAG, ""));
		}else if(lIndex < mIndex){
			// Split on "m" when "l" comes first, so arr[0] holds the "l" part; a trailing "m" with
			// nothing after it leaves arr[1] empty.
			String[] arr = filtValue.split(MIN_VALUE_TAG, -1);
			parseMap.put(MAX_VALUE_TAG, arr[0].replace(MAX_VALUE_TAG, ""));
			parseMap.put(MIN_VALUE_TAG, arr[1].replace(MIN_VALUE_TAG, ""));
		}else if(lIndex > mIndex){
			String[] arr = filtValue.split(MAX_VALUE_TAG, -1);
			parseMap.put(MIN_VALUE_TAG, arr[0].replace(MIN_VALUE_TAG, ""));
			parseMap.put(MAX_VALUE_TAG, arr[1].replace(MAX_VALUE_TAG, ""));
		}
		return parseMap;
	}
}
