/*
 * Builds share text for one item from its page URL, title, body, message and app name, keyed by
 * the integer ids 2000 to 2004. The News, Chat and BTP rules each come as a map builder and as a
 * single-string method that picks one entry by shareId. Within News and within Chat, the two
 * methods repeat the same composition, so a change to one has to be copied to the other to keep
 * them in agreement. The class holds no state, so its methods can be called in any order.
 */
package com.jh.common.share.Control;

import android.text.TextUtils;

import com.jh.publicshareinterface.interfaces.IShareAppContentController;

import java.util.HashMap;

public class ShareAppContentController implements IShareAppContentController {

	/**
	 * 根据平分ID返回分享的内容
	 */
	@Override
	public HashMap<Integer, String> getShareContentForNews(String shareWebPageUrl, String shareTitle, String shareContent, String shareMessage, String shareAppName) {
		// Key 2004 always holds the raw shareContent, whatever shareMessage says.
		HashMap<Integer, String> shareDetailMap = new HashMap<Integer, String>();
		shareDetailMap.put(2004, shareContent);
		// This is the key 2003 text and the fallback: the app name between hashes, the title in
		// brackets, then the body and the URL run together with no separator. A null argument is
		// concatenated as the text "null".
		String defaultShareContent = "#"+shareAppName+"#【"+shareTitle+"】"+shareContent+shareWebPageUrl;
		//微信、qq的优先根据shareMessage作为源内容进行筛选，超过100字截取前100字
		String shareWxQQHasAppId = "";
		String shareWxQQNoAppId = "";
		// TextUtils.isEmpty is true for null, so the || stops before equals is called. A null
		// shareMessage is therefore treated like the "shareApp" marker and falls back to
		// shareContent.
		if(TextUtils.isEmpty(shareMessage)||shareMessage.equals("shareApp")){
			shareWxQQNoAppId = "#"+shareAppName+"#【"+shareTitle+"】"+shareContent+shareWebPageUrl;
			shareWxQQHasAppId = shareContent;
		}else if(shareMessage.length() <= 100){
			// A message of up to 100 chars is used whole in both variants.
			shareWxQQHasAppId = shareMessage;
			shareWxQQNoAppId ="#"+shareAppName+"#【"+shareTitle+"】"+shareMessage+shareWebPageUrl;
		}else{
			// A longer message keeps only chars 0 to 99. For example, a 150-char message
			// contributes its first 100 chars and its last 50 are dropped from both variants.
			shareWxQQHasAppId= shareMessage.substring(0, 100);
			shareWxQQNoAppId ="#"+shareAppName+"#【"+shareTitle+"】"+shareMessage.substring(0, 100)+shareWebPageUrl;
		}
		//微博分享时，shareMessage为shareApp则使用shareContent的内容进行分享
		String shareWeibo = "#"+shareAppName+"#【"+shareTitle+"】"+shareWebPageUrl;
		// Only the exact "shareApp" marker swaps the title-and-link form for one that has
		// shareContent and no title. The isEmpty test keeps equals from being called on a null
		// message.
		if(!TextUtils.isEmpty(shareMessage)&&shareMessage.equals("shareApp")){
			shareWeibo="#"+shareAppName+"#"+shareContent+shareWebPageUrl;
		}
		
		shareDetailMap.put(2000, shareWxQQNoAppId);
		shareDetailMap.put(2001, shareWxQQHasAppId);
		shareDetailMap.put(2002, shareWeibo);
		shareDetailMap.put(2003, defaultShareContent);
		
		shareDetailMap.put(2002, shareWeibo);
		
		return shareDetailMap;
	}
	
	/**
	 * 根据平分ID返回分享的内容
	 */
	@Override
	public String getShareContentStrByShareIdForNews(String shareWebPageUrl, String shareTitle, String shareContent, String shareMessage, String shareAppName,int shareId) {
		// Uses the same composition as getShareContentForNews but returns only the entry chosen by
		// shareId instead of a map.
		String defaultShareContent = "#"+shareAppName+"#【"+shareTitle+"】"+shareContent+shareWebPageUrl;
		//微信、qq的优先根据shareMessage作为源内容进行筛选，超过100字截取前100字
		String shareWxQQHasAppId = "";
		String shareWxQQNoAppId = "";
		if(TextUtils.isEmpty(shareMessage)||shareMessage.equals("shareApp")){
			shareWxQQNoAppId = "#"+shareAppName+"#【"+shareTitle+"】"+shareContent+shareWebPageUrl;
			shareWxQQHasAppId = shareContent;
		}else if(shareMessage.length() <= 100){
			shareWxQQHasAppId = shareMessage;
			shareWxQQNoAppId ="#"+shareAppName+"#【"+shareTitle+"】"+shareMessage+shareWebPageUrl;
		}else{
			shareWxQQHasAppId= shareMessage.substring(0, 100);
			shareWxQQNoAppId ="#"+shareAppName+"#【"+shareTitle+"】"+shareMessage.substring(0, 100)+shareWebPageUrl;
		}
		//微博分享时，shareMessage为shareApp则使用shareContent的内容进行分享
		String shareWeibo = "#"+shareAppName+"#【"+shareTitle+"】"+shareWebPageUrl;
		if(!TextUtils.isEmpty(shareMessage)&&shareMessage.equals("shareApp")){
			shareWeibo="#"+shareAppName+"#"+shareContent+shareWebPageUrl;
		}
		// Ids other than 2000, 2001 and 2002 fall through to the default text. So 2004 yields the
		// full default string here, while the map stores the bare shareContent under 2004.
		String shareContentStr=defaultShareContent;
		if(shareId==2000){
			shareContentStr=shareWxQQNoAppId;
		}else if(shareId==2002){
			shareContentStr=shareWeibo;
		}else if(shareId==2001){
			shareContentStr=shareWxQQHasAppId;
		}
		
        return shareContentStr;
	}


	@Override
	public HashMap<Integer, String> getShareContentForChat(String shareWebPageUrl,
			String shareTitle, String shareContent, String shareMessage,String shareAppName) {

		HashMap<Integer, String> shareDetailMap = new HashMap<Integer, String>();
		shareDetailMap.put(2004, shareContent);
		
		String defaultShareContent = "#"+shareAppName+"#【"+shareTitle+"】"+shareContent+shareWebPageUrl;
		//微信、qq的优先根据shareMessage作为源内容进行筛选，为空时只分享链接
		String shareWxQQHasAppId = "";
		String shareWxQQNoAppId = "";
		// Unlike News, an empty or "shareApp" message leaves the body out: 2000 becomes the name,
		// title and link, and 2001 becomes the bare URL.
		if(TextUtils.isEmpty(shareMessage)||shareMessage.equals("shareApp")){
			shareWxQQNoAppId = "#"+shareAppName+"#【"+shareTitle+"】"+shareWebPageUrl;
			shareWxQQHasAppId = shareWebPageUrl;
		}else if(shareMessage.length() <= 100){
			shareWxQQHasAppId = shareMessage;
			shareWxQQNoAppId ="#"+shareAppName+"#【"+shareTitle+"】"+shareMessage+shareWebPageUrl;
		}else{
			shareWxQQHasAppId= shareMessage.substring(0, 100);
			shareWxQQNoAppId ="#"+shareAppName+"#【"+shareTitle+"】"+shareMessage.substring(0, 100)+shareWebPageUrl;
		}
		//微博分享时，shareMessage为shareApp则使用shareContent的内容进行分享
		String shareWeibo = "#"+shareAppName+"#【"+shareTitle+"】"+shareWebPageUrl;
		if(!TextUtils.isEmpty(shareMessage)&&shareMessage.equals("shareApp")){
			shareWeibo = "#"+shareAppName+"#"+shareContent+shareWebPageUrl;
		}
		
		shareDetailMap.put(2000, shareWxQQNoAppId);
		shareDetailMap.put(2001, shareWxQQHasAppId);
		shareDetailMap.put(2002, shareWeibo);
		shareDetailMap.put(2003, defaultShareContent);
		
		shareDetailMap.put(2002, shareWeibo);
		
		return shareDetailMap;
	}
	
	@Override
	public String getShareContentStrForChat(String shareWebPageUrl,
			String shareTitle, String shareContent, String shareMessage,String shareAppName,int shareId) {
		// Mirrors getShareContentForChat and picks one entry by shareId. Any other id returns the
		// full default text.
		String defaultShareContent = "#"+shareAppName+"#【"+shareTitle+"】"+shareContent+shareWebPageUrl;
		//微信、qq的优先根据shareMessage作为源内容进行筛选，为空时只分享链接
		String shareWxQQHasAppId = "";
		String shareWxQQNoAppId = "";
		if(TextUtils.isEmpty(shareMessage)||shareMessage.equals("shareApp")){
			shareWxQQNoAppId = "#"+shareAppName+"#【"+shareTitle+"】"+shareWebPageUrl;
			shareWxQQHasAppId = shareWebPageUrl;
		}else if(shareMessage.length() <= 100){
			shareWxQQHasAppId = shareMessage;
			shareWxQQNoAppId ="#"+shareAppName+"#【"+shareTitle+"】"+shareMessage+shareWebPageUrl;
		}else{
			shareWxQQHasAppId= shareMessage.substring(0, 100);
			shareWxQQNoAppId ="#"+shareAppName+"#【"+shareTitle+"】"+shareMessage.substring(0, 100)+shareWebPageUrl;
		}
		//微博分享时，shareMessage为shareApp则使用shareContent的内容进行分享
		String shareWeibo = "#"+shareAppName+"#【"+shareTitle+"】"+shareWebPageUrl;
		if(!TextUtils.isEmpty(shareMessage)&&shareMessage.equals("shareApp")){
			shareWeibo = "#"+shareAppName+"#"+shareContent+shareWebPageUrl;
		}
		
		String shareContentStr=defaultShareContent;
		if(shareId==2000){
			shareContentStr=shareWxQQNoAppId;
		}else if(shareId==2002){
			shareContentStr=shareWeibo;
		}else if(shareId==2001){
			shareContentStr=shareWxQQHasAppId;
		}
		return shareContentStr;
	}
	@Override
	public String getShortShareContentForBTP(String shareName,String shareWebPageUrl,String shareTitle,String shareContent,String shareMessage,String shareAppName,int shareId) {
		// Every id except 2001 gets the body followed directly by the URL.
		String newContent = shareContent+shareWebPageUrl;
		if(shareId == 2001){
			// For 2001, a title equal to the body yields only the URL; otherwise only the body is
			// used. For example, title "Hi" with body "Hi" gives the URL, and a null title gives
			// the body.
			if(shareTitle!=null&&shareTitle.equals(shareContent)){
				newContent =shareWebPageUrl;
			}else{
				newContent = shareContent;
			}
		}
		return newContent;
	}

	@Override
	public HashMap<Integer, String> getShareContentForBTP(String shareName,String shareWebPageUrl,String shareTitle,String shareContent,String shareMessage,String shareAppName) {
		// Map form of getShortShareContentForBTP: 2000, 2002 and 2003 share body plus URL, 2004
		// holds the bare body, and 2001 follows the same title check.
		HashMap<Integer, String> shareDetailMap = new HashMap<Integer, String>();
		shareDetailMap.put(2004, shareContent);
		String newContent = shareContent+shareWebPageUrl;
		shareDetailMap.put(2003,newContent);
		shareDetailMap.put(2000,newContent);
		//shareTitle与shareContent相同则只分享shareWebPageUrl，不同则分享shareContent
		if(shareTitle!=null&&shareTitle.equals(shareContent)){
			shareDetailMap.put(2001,shareWebPageUrl);
		}else{
			shareDetailMap.put(2001, shareContent);
		}
		shareDetailMap.put(2002,newContent);
		return shareDetailMap;
	}
}
