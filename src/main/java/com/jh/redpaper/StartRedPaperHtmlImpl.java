/*
 * Builds Intents that open RedpaperActivity on a wallet or red-envelope web page, each carrying
 * the page url, a title under "name" and the caller's "from" tag. The wallet overloads pick the
 * page by "from" and append user, device and message parameters through handAddress, while the
 * other two methods build their urls inline. Every public method stores its Context in the field
 * before any lookup, because handAddress reads the device id through it.
 */
package com.jh.redpaper;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.redpaper.activity.RedpaperActivity;
import com.jh.redpaperinterface.interfaces.IStartRedPaperHtml;

public class StartRedPaperHtmlImpl implements IStartRedPaperHtml {
    /**
     * Holds the last Context passed to a public method; handAddress depends on it being set first.
     */
    Context context;

    /**
     * 启动我的->我的钱包页面
     * @param context
     * @param messageId
     * @param from
     */
	@Override
	public Intent getStartRedPaperHtmlInstent(Context context, String messageId, String from) {
		// Delegates with the default title 红包.
		return getStartRedPaperHtmlInstent(context, messageId, from,"红包");
    }
    /**
     * 启动我的->我的钱包页面 可传标题
     * @param context
     * @param messageId
     * @param from
     * @param webName
     */
    @Override
    public Intent getStartRedPaperHtmlInstent(Context context, String messageId, String from,String webName) {
        Intent intent = null;
        this.context = context;
        String hrefUrlforNotice = AddressConfig.getInstance().getAddress("Advertisement") + "Wallet/RemindWallet?";
        String hrefUrlforWeb = AddressConfig.getInstance().getAddress("Advertisement") + "Wallet/WalletList?jhParams=[userId|appid|sessionId|orgId|changeOrg|curChangeOrg|account]";
        String url ;
        // from must be non-null; only "notice" selects the remind page, and any other value
        // selects the wallet list, whose jhParams placeholder RedpaperActivity fills in later.
        if(from.equals("notice")){
            url = handAddress(hrefUrlforNotice,messageId);
        }else{
            url = handAddress(hrefUrlforWeb,messageId);
        }
        intent = new Intent(context, RedpaperActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("name",webName);
        intent.putExtra("from",from);
        return  intent;
    }
    /**
     * 启动众销收入页面
     * @param context
     * @param from
     */
    @Override
    public Intent getStartGroupSaleRedPaperInstent(Context context, String from) {
        Intent intent = null;
        this.context = context;
        String url;
        intent = new Intent(context, RedpaperActivity.class);
        // The jhParams list is left for RedpaperActivity.getCurrentUrl to replace with real values
        // when the page opens.
        url = AddressConfig.getInstance().getAddress("BTPAddress") + "Mobile/CommissionMoney?needLogin=1&jhParams=[userId|sessionId|orgId|appId]";
        intent.putExtra("url",url);
        intent.putExtra("name","众销收入");
        intent.putExtra("from",from);
        return intent;
    }

    /**
     * 处理地址
     * @param hrefUrl
     * @param messageId
     * @return
     */
    private String handAddress(String hrefUrl,String messageId){
        String appId= AppSystem.getInstance().getAppId();
        String userId= ContextDTO.getUserId();
        String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        String appName = AppSystem.getInstance().getAPPName();
        String curChangeOrg="00000000-0000-0000-0000-000000000000";
        // isAnnon ends up true exactly when no user is logged in.
        boolean isAnnon = true;
        // 判断是否登陆 派发参数
        if (!ILoginService.getIntance().isUserLogin()) {
            isAnnon = true;
        } else {
            isAnnon = false;
        }
        // Values are concatenated without URL encoding; with messageId "m1" and a logged-in user
        // the tail reads
        // &isAnnon=false&deviceId=<id>&os=android&msgId=m1&curChangeOrg=...&appName=<name>.
        String url = hrefUrl+"userId=" +userId+"&appId="+appId+"&isAnnon="+isAnnon+"&deviceId="+deviceId+"&os=android"+"&msgId="+messageId+"&curChangeOrg=" +curChangeOrg+"&appName="+appName;
        return url;
    }

    /**
     * 启动众筹红包
     * @param context
     * @param from
     */
    @Override
    public Intent getStartRedCrowdfundingInstent(Context context, String from) {
        Intent intent = null;
        this.context = context;
        String url;
        intent = new Intent(context, RedpaperActivity.class);
        // User id, app id and session id go into the query directly, so there is no jhParams for
        // the activity to expand.
        url = AddressConfig.getInstance().getAddress("BTPAddress") + "/ShareRedEnvelope" + "/CrowdRedEnvelopesList" + "?userId="+ContextDTO.getCurrentUserId()+"&appId="+ AppSystem.getInstance().getAppId()+"&sessionId="+ContextDTO.getCurrentSessionId()+"&os=android";
        intent.putExtra("url",url);
        intent.putExtra("name","众筹红包");
        intent.putExtra("from",from);
        return intent;
    }
}
