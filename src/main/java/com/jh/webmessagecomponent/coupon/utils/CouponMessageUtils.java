/*
 * Maps a coupon message's second-level product type to a display title and to the coupon list page
 * address. Both methods compare the type against the same two codes from WebContacts, the send
 * code and the overdue code.
 */
package com.jh.webmessagecomponent.coupon.utils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.webmessagecomponent.utils.WebContacts;

/*******************************************************************************
 * @Description: 获取消息标题、链接地址注册类
 ******************************************************************************/
public class CouponMessageUtils {
    /**
     * @Description:获取优惠券消息标题名称
     * @param secondProducttype
     * @return
     */
    public static String getCouponMessageName(String secondProducttype){
        // Any code other than the send or overdue code, including null, leaves the title null, so
        // callers must handle a missing title.
        String couponName = null;
        if(WebContacts.COUPONMESSAGE_SECONDPRODUCTTYPE_SEND_CODE.equals(secondProducttype)){
            couponName = WebContacts.COUPONMESSAGE_SECONDPRODUCTTYPE_SEND_NAME;
            
        } else  if(WebContacts.COUPONMESSAGE_SECONDPRODUCTTYPE_OVERDUE_CODE.equals(secondProducttype)){
            couponName = WebContacts.COUPONMESSAGE_SECONDPRODUCTTYPE_OVERDUE_NAME;
            
        } 
        return  couponName;
    }
    
    /**
     * @Description:获取优惠券消息地址
     * @param secondProducttype
     * @return
     */
    public static String getCouponMessageUrl(String secondProducttype){
        String url ="";
        // Tab 0 serves both the send code and any unmatched code; only the overdue code selects
        // tab 1.
        int tabType = 0;
        if(WebContacts.COUPONMESSAGE_SECONDPRODUCTTYPE_SEND_CODE.equals(secondProducttype)){ 
            tabType = 0;
        } else  if(WebContacts.COUPONMESSAGE_SECONDPRODUCTTYPE_OVERDUE_CODE.equals(secondProducttype)){
            tabType = 1;              
        } 
        String serverUrl = AddressConfig.getInstance().getAddress("COUPONAddress");
        
        String jhParam = "?jhParams=[userId|sessionId|appId|changeOrg|curChangeOrg]&isLogin=1&SrcType=36&source=share&type=tuwen&jhWebView=1&producttype=appcjzy&esappid="+AppSystem.getInstance().getAppId()+"&tabType=" + tabType;

        // The URL is the configured "COUPONAddress" server address, then "CouponList/Index", then
        // the query string with the app id and tab. For example, the overdue code gives a query
        // ending in "&tabType=1". The bracketed jhParams list is passed literally.
        url = serverUrl + "CouponList/Index" + jhParam;
      
        return url;
        
    }
}
