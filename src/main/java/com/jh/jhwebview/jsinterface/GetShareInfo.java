/*
 * Receives share details from page JavaScript, fills an empty title or content from the other,
 * stores the result as the current share data and passes it to the registered callback. If
 * setGetShareInfoFromNet was not called first, the data is only kept in the field.
 */
package com.jh.jhwebview.jsinterface;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jh.jhwebview.dto.ShareInfoDto;
import com.jh.jhwebview.interfaces.IGetShareInfoFromNet;

/**
 * web分享功能
 */
public class GetShareInfo
{
	//获取的分享数据
	private ShareInfoDto shareInfo;
	//获取分享数据回调
	private IGetShareInfoFromNet getShareInfoFromNet;
	
	/**
	 * 设置本控制器的回调
	 * @param getShareInfoFromNet
	 */
	public void setGetShareInfoFromNet(
			IGetShareInfoFromNet getShareInfoFromNet)
	{
		this.getShareInfoFromNet = getShareInfoFromNet;
	}

	/**
	 * Web获取分享信息
	 * 
	 * @param shareUrl 分享点击连接
	 * @param shareContent 分享内容text
	 * @param shareTitle 分享title
	 */
	@JavascriptInterface
	public void getShareInfo(String shareUrl, String shareSquareUrl, String shareContent, String shareTitle,
			String imgUrl, String message, String actionName, int sourceType)
	{
		// When content and title are both empty the call is ignored and any earlier shareInfo
		// stays in place. When content is "" and title is "Sale", content becomes "Sale".
		if (!(TextUtils.isEmpty(shareContent) && TextUtils.isEmpty(shareTitle)))
		{
			if(TextUtils.isEmpty(shareContent))
			{
				shareContent = shareTitle;
			}
			else if (TextUtils.isEmpty(shareTitle))
			{
				shareTitle = shareContent;
			}
		
			shareInfo = new ShareInfoDto(shareUrl, shareSquareUrl, shareContent, shareTitle, imgUrl, message, actionName, sourceType);	
			
			if (getShareInfoFromNet != null)
			{
				getShareInfoFromNet.getShareInfoFromNet(shareInfo);
			}
		}
	}
}
