/*
 * Builds share text from deal fields or from chat and news fields, together with an app type
 * string. The map methods return texts keyed by Integer. The Str methods take a shareId and return
 * a single string. getShortShareContentForBTP also returns a single string and takes an int
 * isSentToEmail flag. The constant holds the interface name as a string.
 */
package com.jh.publicshareinterface.interfaces;

import java.util.HashMap;

public interface IShareAppContentController {
    public final static String IShareAppContentController = "IShareAppContentController";

    public String getShortShareContentForBTP(String dealName, String contentOne,String contentTwo,String typeName, String author,String appType, int isSentToEmail);

    public HashMap<Integer, String> getShareContentForBTP(String dealName, String contentOne,String contentTwo,String typeName, String author,String appType);

    public HashMap<Integer, String> getShareContentForChat(String shareContent,String shareContentUrl,String shareTitle,String shareRespose,String appType);

    public HashMap<Integer, String> getShareContentForNews(String shareContent,String shareContentUrl,String shareTitle,String shareRespose,String appType);

    public String getShareContentStrByShareIdForNews(String shareContent,String shareContentUrl,String shareTitle,String shareRespose,String appType,int shareId);

    public String getShareContentStrForChat(String shareContent,String shareContentUrl,String shareTitle,String shareRespose,String appType,int shareId);

}
