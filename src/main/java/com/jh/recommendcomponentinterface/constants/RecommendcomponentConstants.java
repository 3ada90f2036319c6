/*
 * String constants naming the recommend component and the cache keys for its recommend data and
 * its related-interest list data.
 */
package com.jh.recommendcomponentinterface.constants;

public class RecommendcomponentConstants {
	 /**
     * 推荐组件主键
     */
    public static String Recommendcomponent= "Recommendcomponent";
    
    /**
     * 可能感兴趣列表缓存数据key
     */
    public static String RelateView = "GuessULike";
    
    /**
     * 推荐缓存数据key
     */
    public static String Recommend = "Recommend";
}
