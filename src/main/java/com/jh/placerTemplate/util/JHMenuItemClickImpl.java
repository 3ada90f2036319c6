/*
 * Dispatches a click on a template menu item to the right destination, chosen by the item's
 * business value, type, package and URL, and returns whether the click was handled.
 * executeClickEvent walks an ordered chain of tests where the first match wins. Branches may
 * forward to the news component, post an activity event, start an installed app, open the login
 * screen, start a chat or Cordova screen, or open a URL in the in-app web view (gotoInnerWebview)
 * or the system browser (gotoBrowers). Most branches also record a data-collection event under the
 * item id.
 */
package com.jh.placerTemplate.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;

import com.DependencyManage.GoldReflection;
import com.jh.activitycomponentinterface.event.ActivityViewBindClickEvent;
import com.jh.app.util.BaseToastV;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.AppView;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.callback.ITaskCallBack;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.newsinterface.interfaces.INewsInterface;
import com.jh.newspubliccomponent.plug_in.ChatPlatformPlug_in;
import com.jh.paymentcomponentinterface.model.CusTomTable;
import com.jh.platformComponentInterface.Interface.IInterface;
import com.jh.platformComponentInterface.constants.PlatformConstants;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;
import com.pelmedor.cordovaInterface.Interface.IStartCordovaActivity;
import com.pelmedor.cordovaInterface.constants.CordovaConstants;

/**
 * 处理模板菜单项的点击事件
 */
public class JHMenuItemClickImpl {
	/**
	 * Looked up again on every click, so it reflects whether the news component is present at that
	 * moment.
	 */
	private INewsInterface iNewsInterface = null;
	public boolean executeClickEvent(ClickEvent event) {
		iNewsInterface = (INewsInterface) ImplerControl.getInstance()
				.getImpl(NewsConstants.NEWS_COMPONENT_NAME,
						"INewsInterface", null);
		// The event context must be an Activity; the chat branch later checks isFinishing on it
		// before showing or dismissing its dialog.
		Activity context = (Activity) event.getContext();
		JHMenuItem jhMenuItem = (JHMenuItem) event.getObject();
		boolean result;
		// Each test calls getBusiness() directly, so the item must carry a non-null business. For
		// these two businesses the URL is cleared on the caller's item, which keeps it out of the
		// URL-based branches further down.
		if(jhMenuItem.getBusiness().equals("LVPEquipment")){
			if(jhMenuItem.getURL()!=null){
				jhMenuItem.setURL(null);
			}
		}
		if(jhMenuItem.getBusiness().equals("YSOnLive")){
			if(jhMenuItem.getURL()!=null){
				jhMenuItem.setURL(null);
			}
		}
		if(jhMenuItem.getBusiness().equals(NewsConstants.NEWS_COMPONENT_NAME)){//大部件
			if(null != iNewsInterface){
				// The news component gets a SideiItemDto parsed from the item's extended JSON, not
				// the JHMenuItem. That DTO replaces the event's object before the event is
				// forwarded.
				SideiItemDto ite = GsonUtil.parseMessage(jhMenuItem.getExtended(), SideiItemDto.class);
				ite.setComponentName(jhMenuItem.getBusiness());
				event.setObject(ite);
				iNewsInterface.newsClickEvent(event);
			} else {
				BaseToastV.getInstance(context).showToastShort("不支持此功能！");
			}
			result=true;
		}else if (jhMenuItem.getBusiness().equals("NewsColumnTwo")) {// 新闻栏目二级
			if(null != iNewsInterface){
				// This branch forwards the event unchanged, so here the news component still
				// receives the JHMenuItem.
				iNewsInterface.newsClickEvent(event);
			} else {
				BaseToastV.getInstance(context).showToastShort("不支持此功能！");
			}
			result=true;
		} else if (jhMenuItem.getBusiness().equals("weichatmenu")
				&& ChatPlatformPlug_in.getInstance().getCCPClickable(context)) {
			// Reached only when the chat plug-in reports itself clickable. Otherwise a weichatmenu
			// item falls through to the later tests.
			ChatPlatformPlug_in.getInstance().startHomePageActivityFilter(
					context, 0, false);
			// 数据收集------单机版
			DataCollectManager.collectDataByCurrentServiceType("0x0007", jhMenuItem == null ? null : jhMenuItem.getId());
			result = true;
		} else if (jhMenuItem.getBusiness().equals("Activity") //大部件活动
				&&Components.hasActivityCom()) {
			// Handed off through the event bus, so whichever activity component subscribes does
			// the navigation.
			ActivityViewBindClickEvent activityViewBindClickEvent = new ActivityViewBindClickEvent();
			activityViewBindClickEvent.setContext(context);
			activityViewBindClickEvent.setObject(jhMenuItem);
			EventControler.getDefault().post(activityViewBindClickEvent);
			result = true;
		} else if (useInnerBrowse(jhMenuItem)&&!"zpo2o".equals(jhMenuItem.getBusiness())) {
			gotoInnerWebview(jhMenuItem, context);
			// 数据收集------单机版
			DataCollectManager.collectDataByCurrentServiceType("0x0007", jhMenuItem == null ? null : jhMenuItem.getId());
			result = true;
		} else if (jhMenuItem.getBusiness().equals("contribute")
				&& jhMenuItem.getMoreentry().equals("0")) {// 投稿处理
			// A logged-in user gets an upload page whose URL carries the stored owner id, the app
			// id, the user id and the session id. A logged-out user is sent to login. The
			// collection event is recorded either way.
			if (ILoginService.getIntance().isUserLogin()) {
				CusTomTable cusTomTable = new CusTomTable();
				SharedPreferences sp = context.getSharedPreferences(
						"publishcontent", Context.MODE_PRIVATE);
				String orgId = sp.getString("ownerid",
						"00000000-0000-0000-0000-000000000000");
				String appId = AppSystem.getInstance().getAppId();
				cusTomTable
						.setHrefUrl(AddressConfig.getInstance().getAddress("NewsAddress")
								+ "MApp/FromApp?orgId="
								+ orgId
								+ "&paperId="
								+ appId
								+ "&userId="
								+ ContextDTO.getCurrentUserId()
								+ "&sessionId=" + ContextDTO.getCurrentSessionId() + "&fm=1");
				cusTomTable.setName("投稿");
				if(null != iNewsInterface){
					iNewsInterface.gotoUploadChromeClient(context, cusTomTable);
				}
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}
			// 数据收集------单机版
			DataCollectManager.collectDataByCurrentServiceType("0x0007", jhMenuItem == null ? null : jhMenuItem.getId());
			result = true;
		} else if (jhMenuItem.getBusiness().equals("free")
				&& jhMenuItem.getMoreentry().equals("0")) {// 竞咨处理,本地打开
			// The URL goes to whatever app handles ACTION_VIEW, not to the in-app web view.
			String url = jhMenuItem.getURL();
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			context.startActivity(intent);
			// 数据收集------单机版
			DataCollectManager.collectDataByCurrentServiceType("0x0007", jhMenuItem == null ? null : jhMenuItem.getId());
			result = true;
		} else if (jhMenuItem.getBusiness().equals("quality")
				&& jhMenuItem.getMoreentry().equals("0")) {// 积分兑换
			// Opens the address from getAdsWallUrl under the item's name, provided the JH web
			// component is present.
			if (Components.hasJHWeb()) {
				JHWebReflection.startJHWebview(context,
						new JHWebViewData(getAdsWallUrl(), jhMenuItem.getName()));
			} else {
				showToastString(context, "没有集成相关组件");
			}
			// 数据收集------单机版
			DataCollectManager.collectDataByCurrentServiceType("0x0007", jhMenuItem == null ? null : jhMenuItem.getId());
			result = true;
		} else if (jhMenuItem.getBusiness().equals("luck")
				&& jhMenuItem.getMoreentry().equals("0")) {// 好运来
			// Needs both the gold component and a logged-in user. If the target activity class
			// cannot be resolved, the method returns false before recording anything.
			if (GoldReflection.hasGold()) {
				if (ILoginService.getIntance().isUserLogin()) {
					String hrefUrl = AddressConfig.getInstance().getAddress("GameAddress") + "lottInfo/list";
					String webName = "好运来";
					String code = "LotteryInfo";
					if (GoldReflection.BaseWebContentActivityClass() == null) {
						showToastString(context, "没有集成好运来组件");
						return false;
					}
					Intent intent = new Intent(context,
							GoldReflection.BaseWebContentActivityClass());
					if (code != null && code.equalsIgnoreCase("LotteryInfo")) {
						// The lottery URL gets appId, sessionId and the telephony device id
						// appended. The activity receives url, name, code and a from marker as
						// extras.
						hrefUrl += "?appId="
								+ AppSystem.getInstance().getAppId();
						hrefUrl += "&sessionId="
								+ ContextDTO.getCurrentSessionId();
						String deviceId = ((TelephonyManager) context
								.getSystemService(Context.TELEPHONY_SERVICE))
								.getDeviceId();
						hrefUrl += "&deviceId=" + deviceId;
						intent.putExtra("from", "fromLottery");
					}
					intent.putExtra("url", hrefUrl);
					intent.putExtra("name", webName);
					intent.putExtra("code", code);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
			} else {
				showToastString(context, "没有集成相关组件");
			}
			// 数据收集------单机版
			DataCollectManager.collectDataByCurrentServiceType("0x0007", jhMenuItem == null ? null : jhMenuItem.getId());
			result = true;
		} else if (null!=jhMenuItem.getPackage()&&!TextUtils.isEmpty(jhMenuItem.getPackage().trim())) {
			if (AppView.hadInstall(AppSystem.getInstance().getContext(),
					jhMenuItem.getPackage().trim())) {// 是否安装
				AppView.startApp(AppSystem.getInstance().getContext(),
						jhMenuItem.getPackage().trim());// 直接打开APP
				DataCollectManager.collectDataByCurrentServiceType(
						"0x0007",
						jhMenuItem == null ? null : jhMenuItem.getId());
				result = true;
			}else{
				gotoBrowers(jhMenuItem, context);
				DataCollectManager.collectDataByCurrentServiceType(
						"0x0007",
						jhMenuItem == null ? null : jhMenuItem.getId());
				result = true;
			}
		} else if (jhMenuItem.getURL()!=null&&!TextUtils.isEmpty(jhMenuItem.getURL().trim())&&jhMenuItem.getType().equals("function")&&(jhMenuItem.getBusiness().trim().equalsIgnoreCase("sign")||jhMenuItem.getBusiness().trim().equalsIgnoreCase("LifePayment"))) {
			// 实名认证&&水电煤，在进入自容器前传递参数
			String url=jhMenuItem.getURL().trim();
			if(jhMenuItem.getHascontent().equalsIgnoreCase("0")){
			}
			// When hascontent is 1, a logged-out user goes to login and nothing else happens. A
			// logged-in user gets credentials appended; for example, base?a=1 becomes
			// base?a=1&account=A&userId=U&sessionId=S&changeOrg=O& with each value taken from the
			// login service, session and assets.
			if(jhMenuItem.getHascontent().equalsIgnoreCase("1")){
				if(!ILoginService.getIntance().isUserLogin()){
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
					// 数据收集------单机版
					DataCollectManager.collectDataByCurrentServiceType("0x0007", jhMenuItem == null ? null : jhMenuItem.getId());
					return true;
				}
			String account="&account="+ILoginService.getIntance().getAccount()+"&";
			String userId="userId="+ILoginService.getIntance().getLoginUserId()+"&";
			String sessionId="sessionId="+ContextDTO.getCurrentSessionId()+"&";
			String changeOrg="changeOrg="+AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId")+"&";
			url=url+account+userId+sessionId+changeOrg;
			}
			// A fresh item with only name and URL is opened, so the caller's item keeps its
			// original URL.
			JHMenuItem	jh=	new JHMenuItem();
				jh.setName(jhMenuItem.getName());
				jh.setURL(url);
			gotoInnerWebview(jh, context);
			// 数据收集------单机版
			DataCollectManager.collectDataByCurrentServiceType("0x0007", jhMenuItem == null ? null : jhMenuItem.getId());
			result = true;
		} 
		else if (jhMenuItem.getURL()!=null&&!TextUtils.isEmpty(jhMenuItem.getURL().trim())&&jhMenuItem.getType().equals("function") &&  jhMenuItem.getBusiness().trim().equalsIgnoreCase("FreeSupermarket")) {
			// 添加免单超市登陆之后的参数
			String url=jhMenuItem.getURL().trim();
			// Unlike the sign branch, a logged-out user is not redirected. The plain URL is opened
			// without credentials.
			if(jhMenuItem.getHascontent().equalsIgnoreCase("1")&&ILoginService.getIntance().isUserLogin()){
				String account="&account="+ILoginService.getIntance().getAccount()+"&";
				String userId="userId="+ILoginService.getIntance().getLoginUserId()+"&";
				String sessionId="sessionId="+ContextDTO.getCurrentSessionId()+"&";
				String changeOrg="changeOrg="+AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId")+"&";
				url=url+account+userId+sessionId+changeOrg;
			}
			JHMenuItem	jh=	new JHMenuItem();
			jh.setName(jhMenuItem.getName());
			jh.setURL(url);
			gotoInnerWebview(jh, context);
			// 数据收集------单机版
			DataCollectManager.collectDataByCurrentServiceType("0x0007", jhMenuItem == null ? null : jhMenuItem.getId());
			result = true;
		}
		else if (jhMenuItem.getURL()!=null&&!TextUtils.isEmpty(jhMenuItem.getURL().trim())&&jhMenuItem.getURL().trim().contains("jhWebView=1")) {
			JHMenuItem	jh=	new JHMenuItem();
			jh.setName(jhMenuItem.getName());
			jh.setURL(jhMenuItem.getURL().trim());
			gotoInnerWebview(jh, context);
			// 数据收集------单机版
			DataCollectManager.collectDataByCurrentServiceType("0x0007", jhMenuItem == null ? null : jhMenuItem.getId());
			result = true;
		} else {
			// A URL carrying the chat redirect state requires login first. Starting the login
			// screen counts as handled.
			if (jhMenuItem.getURL() != null && !TextUtils.isEmpty(jhMenuItem.getURL().trim())
					&& jhMenuItem.getURL().trim()
							.contains("state=STATE#JHChat_redirect")) {// 跳转平台聊天
				if (!ILoginService.getIntance().isUserLogin()){
					LoginActivity.startLogin(context);
					return true;
				}
				// If the platform component is absent, control falls through to the Cordova test
				// below.
				IInterface iInterface = (IInterface) ImplerControl.getInstance().getImpl(
						PlatformConstants.Platform_COMPONENT_NAME, "IInterface", null);
				if(null != iInterface){
					// A non-cancelable, untitled loading dialog with a transparent background
					// stays up until loadCompanyCode reports back. It is shown only while the
					// activity is alive.
					final Dialog dialog = new Dialog(context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.activityviewlayout);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					if (!context.isFinishing()) {
						dialog.show();
					}
					// Both callbacks dismiss the dialog the same way and skip dismissal once the
					// activity is finishing. This path records no collection event.
					iInterface.loadCompanyCode(context, jhMenuItem.getURL().trim(),jhMenuItem.getLocalUrl() == null ? null : jhMenuItem.getLocalUrl().trim(), jhMenuItem.getURL(), jhMenuItem.getName(), new ITaskCallBack() {
						@Override
						public void success() {
							if (!context.isFinishing()){
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
							}
						}
						@Override
						public void fail() {
							if (!context.isFinishing()){
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
							}
						}
					});
					return true;
				}
			}
			// A jhCordova=1 URL opens the Cordova screen only when the local URL is non-blank,
			// contains a query string and the Cordova component resolves. Any exception is
			// printed, and all other cases fall back to the web view.
			if (!TextUtils.isEmpty(jhMenuItem.getURL()) && jhMenuItem.getURL().trim().contains("jhCordova=1")) { //跳转cordova
				String localUrl = jhMenuItem.getLocalUrl() == null ? null
						: jhMenuItem.getLocalUrl().trim();
				if (!TextUtils.isEmpty(localUrl)) {
					localUrl = localUrl.trim();
					if (!TextUtils.isEmpty(localUrl) && localUrl.contains("?")) {
						try {
							final AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
							// 跳转到cordova
							IStartCordovaActivity iStartCordovaActivity = (IStartCordovaActivity) ImplerControl
									.getInstance().getImpl(
									CordovaConstants.CORDOVA_COMPONENT_NAME,
									"IStartCordovaActivity", null);
							if (iStartCordovaActivity != null) {
								iStartCordovaActivity.startCordovaActivity(
										context, localUrl, jhMenuItem.getName(),
										jhMenuItem.getURL().trim());
								return true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// The fallback opens the remote URL, not the local one, in the in-app web view.
				JHMenuItem jh = new JHMenuItem();
				jh.setName(jhMenuItem.getName());
				jh.setURL(jhMenuItem.getURL().trim());
				gotoInnerWebview(jh, context);
				// 数据收集------单机版
				DataCollectManager.collectDataByCurrentServiceType("0x0007", jhMenuItem == null ? null : jhMenuItem.getId());
				result = true;
				
			}  else {

				// False tells the caller that no branch claimed the item.
				result = false;
			}
		}
		return result;
	}
	/**
	 * Any one of these conditions sends the item to the in-app web view. getId() and getBusiness()
	 * are read without null checks, while the URL is checked.
	 */
	private boolean useInnerBrowse(JHMenuItem jhMenuItem) {
		return jhMenuItem.getId().startsWith("custom")
				|| jhMenuItem.getBusiness().startsWith("localservice") 
				|| ((jhMenuItem.getURL() != null) && (jhMenuItem.getURL().contains("linkmall=1")))
				|| ((jhMenuItem.getURL() != null) && (jhMenuItem.getURL().contains("jhWebView=1")));
	}
	protected void gotoBrowers(JHMenuItem item, Context context) {
		// For trade businesses, tracking parameters are appended to the caller's item itself. For
		// example, a logged-out user gets url&type=tuwen&user=&SrcType=35&SrcTagId=<appId>. The
		// page opens only when the item has a non-empty relation id.
		if (item.getBusiness().startsWith("trade")) {
			String relationId = item.getRelationId();
			String url = item.getURL();
			if (ILoginService.getIntance().isUserLogin()) {
				url = url + "&type=tuwen&user=" + ContextDTO.getUserId()
						+ "&SrcType=35&SrcTagId="
						+ AppSystem.getInstance().getAppId();
			} else {
				url = url + "&type=tuwen&user=" + "&SrcType=35&SrcTagId="
						+ AppSystem.getInstance().getAppId();
			}
			item.setURL(url);
			if (relationId != null && relationId.length() > 0) {
				gotoInnerWebview(item, context);
			}
		
		}  else {
			// Other items open their trimmed URL with ACTION_VIEW, and a blank URL does nothing.
			if (item.getURL() != null && !TextUtils.isEmpty(item.getURL().trim())) {
				String url=item.getURL().trim();
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(it);
			}
		}
	}

	private void gotoInnerWebview(JHMenuItem item, Context context) {
		// When the JH web component is missing, the user only sees a toast and no navigation
		// happens.
		if (Components.hasJHWeb()) {
			JHWebReflection.startJHWebview(context,
					new JHWebViewData(item.getURL(), item.getName()));
		} else {
			showToastString(context, "没有集成相关组件");
		}
	}

	private String getAdsWallUrl() {
		String baseUrl = AddressConfig
				.getInstance().getAddress("Advertisement");

		// isAnnon is true when nobody is logged in. String concatenation renders it as true or
		// false in the query.
		boolean isAnnon = !ILoginService.getIntance()
				.isUserLogin();
		String userId = ILoginService.getIntance()
				.getLoginUserId();

		String appId = AppSystem.getInstance()
				.getAppId();

		String sessionId = ContextDTO.getCurrentSessionId();
		// The query is built from the Advertisement base address as
		// GoodsWall/Index?userId=U&appId=A&sessionId=S&isAnnon=false&changeOrg= followed by a
		// fixed organisation id.
		String url = baseUrl + "GoodsWall/Index?"
				+ "userId="+userId
				+ "&appId="+appId
				+ "&sessionId="+sessionId
				+ "&isAnnon="+isAnnon
				+ "&changeOrg=00000000"+"-0000"+"-0000"+"-0000"+"-000000000000";
		return url;
	}

	private void showToastString(Context context, String string) {
		BaseToastV.getInstance(context).showToastShort(string);
	}
}
