/*
 * Acts on a broadcast whose int extra "login_content" picks the action: 1 after login, 2 after
 * logout, 3 to reset the login tag, 4 to check for anonymous login again; any other value does
 * nothing. On login it stamps the dialog time, messages the app owner and notifies the C6
 * component, then loads basic user info through a cache observer and passes it to setUserData,
 * which saves it in User preferences and sends it to the commerce plugin. On logout it clears the
 * organisation and identity settings, cancels message notifications, blanks two entries in the
 * "publishcontent" preferences and cancels pending uploads.
 */
package com.jh.news.com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.jh.cache.CacheObjectObserver;
import com.jh.cache.CacheState;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.sendmsgtoappowner.DefaultILoginSendMsgToAppOwnerInfo;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.common.upload.UpLoadService;
import com.jh.component.getImpl.ImplerControl;
import com.jh.net.JHHttpClient;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.usercenter.model.ReturnUserDTO;
import com.jh.news.usercenter.model.User;
import com.jh.news.v4.newui.CustomShared;
import com.jh.newspubliccomponent.plug_in.CommerciaPlug_in;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.jh.util.GsonUtil;
import com.jhc6.publicinterface.interfaces.IC6InfoManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogoutReceiver extends BroadcastReceiver{
	
	private BasicUserInfo user;
	private CacheObjectObserver basicUserinfoObserver;
	private User userInfo;
	private Context context;
	
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	
	public LogoutReceiver(Context context) {
		this.context = context;
		// Looked up once by component and interface name; the null checks before each use cover
		// the case where no implementation is returned.
		ic6InfoManager = (IC6InfoManager) ImplerControl.getInstance().getImpl(
				"c6publiccomponent", "IC6InfoManager", null);
		userInfo = new User();
	}
	
	 private IC6InfoManager ic6InfoManager;
     private  SharedPreferences sp;
     private JHHttpClient client;
     private SharedPreferences.Editor editor;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The preferences and editor are opened on the first broadcast and reused after that; the
		// logout branch depends on the editor being set here.
		if (sp == null) {
			sp = context.getSharedPreferences("publishcontent",
					Context.MODE_PRIVATE);
			editor = sp.edit();
		}
		// A missing extra gives 0, which matches no branch.
		int num = intent.getIntExtra("login_content", 0);
		
		if(num == 1){//登录
			// One try covers the whole login path, so a failure in messaging or in the C6 notice
			// also skips loading the user info.
			try {
				//刚登录账号，重置dialog提醒标记
				CustomShared.getIntance(context).saveLong("toastnewsdialog",System.currentTimeMillis());
				NewsContentActivity.loginFromNewsContent = 1;
				Log.d("jpc", "登录后的receiver");
				// Uses the Context given to the constructor, not the one passed with the
				// broadcast.
				new DefaultILoginSendMsgToAppOwnerInfo().sendMsg(this.context, "我上线啦！");
				if(ic6InfoManager != null){   //登录成功通知c6组件
					ic6InfoManager.C6LoginOn(context);
				}
				// initUserInfo fills user from the cache straight away so that setUserData can
				// push it at once; the observer pushes it again when the cache changes.
				initUserInfo();
				setUserData(user);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (num == 2) {// 注销
			SharedPreferencesUtil.getInstance().setOrgApp(false);
			SharedPreferencesUtil.getInstance().saveOrgId("00000000-0000-0000-0000-000000000000");
			SharedPreferencesUtil.getInstance().saveUserIdentity(-1);
			if (ic6InfoManager != null) {
				ic6InfoManager.C6LoginOut(context);
			}

			CustomShared.getIntance(context).saveLong("toastnewsdialog", System.currentTimeMillis());

			// 清除消息通知
			NotifyManager.getManager().cancelMessage(NewsApplication.NOTIFY_ID_SYSTEM);
			NotifyManager.getManager().cancelMessage(NewsApplication.NOTIFY_ID_RECOMMENT);
			NotifyManager.getManager().cancelMessage(NewsApplication.NOTIFY_ID_COMMENT);
			NotifyManager.getManager().cancelMessage(NewsApplication.NOTIFY_ID_PRAISE);

			NotifyManager.getManager().cancelMessage(NewsApplication.NOTIFY_ID_SAMEAPP);
			NotifyManager.getManager().cancelMessage(NewsApplication.NOTIFY_ID_PRAISEMERGE);
			NotifyManager.getManager().cancelMessage(NewsApplication.NOTIFY_ID_COMMENTMERGE);
			NotifyManager.getManager().cancelMessage(NewsApplication.NOTIFY_ID_RECOMMENTMERGE);

			editor.putString("publishcontent", "");
			editor.putString("ownerid", "");
			// commit writes both blank entries synchronously before the uploads are cancelled.
			editor.commit();
			try {
				// Cancels only when tasks are waiting; errors are logged so the receiver still
				// returns normally.
				if (UpLoadService.getInstance().getTaskSize() > 0) {
					UpLoadService.getInstance().cancelAll();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(num == 3){//重置登录标记
			SharedPreferencesUtil.getInstance().saveLoginTag(false);
		}
		
		if(num == 4){
			//登出、登入，时判断当前登录用户是否是匿名用户
			try {
				ILoginService.getIntance().reAnonymousLogin(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	    
	}
	
	private void initUserInfo(){
		
		 // A new observer is created on every login. CLEAR drops the cached user, so nothing is
		 // pushed.
		 basicUserinfoObserver = new CacheObjectObserver() {
			@Override
			public void update(CacheState cacheState) {
				if(cacheState == CacheState.CHANGEED){
					user = UserInfoController.getDefault().getBasicUserInfo();
				}else if(cacheState == CacheState.CLEAR){
					user = null;
				}
				setUserData(user);
			}

			@Override
			public void error(String executeMessage) {
				
			}
		};
		
		// Returns the cached basic info and registers the observer; each later update rewrites the
		// shared user field and calls setUserData.
		user = UserInfoController.getDefault().getBaseAndAttachObserver(basicUserinfoObserver);
	}
	
	/**
	 * A null user does nothing. A gender of "女" maps to "1" and any other value, including null,
	 * maps to "2". The same DTO is saved into User preferences and then converted to JSON with
	 * GsonUtil for the commerce plugin.
	 */
	private void setUserData(BasicUserInfo user){
		if(user != null){
			ReturnUserDTO returnUserDTO = new ReturnUserDTO();
			returnUserDTO.setPhoto(user.getHeadIcon());
			returnUserDTO.setUserId(user.getUserId());
			returnUserDTO.setUserName(user.getName());
			String sex ;
			if("女".equals(user.getGender())){
				sex ="1";
			}else{
				sex = "2";
			}
			returnUserDTO.setSex(sex);
			returnUserDTO.setPersonalized(user.getDescription());
			userInfo.setUserPreferences(context, returnUserDTO);
			CommerciaPlug_in.getInstance().setUserData(context, GsonUtil.format(returnUserDTO));
		}
	}
	

}
