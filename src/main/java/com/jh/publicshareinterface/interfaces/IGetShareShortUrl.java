/*
 * Requests a short share URL built from the title, app type, author and long URL, with the result
 * delivered to the callback set through setShareShortUrlBack.
 */
package com.jh.publicshareinterface.interfaces;

import com.jh.publicshareinterface.callback.GetShareShortUrlBack;

public interface IGetShareShortUrl {
    public final static String IGetShareShortUrl = "IGetShareShortUrl";
    public void getShareShortUrl(String title,int appType,String author, String url);

    public void setShareShortUrlBack(GetShareShortUrlBack getShareShortUrlBack);
}
