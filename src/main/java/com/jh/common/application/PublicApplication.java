/*
 * Application subclass that sets up shared services for the app's non-main processes. onCreate
 * checks the process name and runs publicApplicationInit only when it differs from the package
 * name. That init wires several things together: the crash hook, the HTTP error logging, the
 * IP-switching lookup, the session-expiry handler and the feedback callback. It then starts the
 * background services. The rest of the class keeps shared state: the root and current activities,
 * the login hooks and a back-handling flag. It also builds a crash report file and maps certain
 * package names to a separate push appId.
 */
package com.jh.common.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jh.callback.PublicActivityLifeCycleCallback;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.about.activity.FeedBackActivityNew;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.application.JHApplication;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.CollectService;
import com.jh.common.login.ILoginService;
import com.jh.common.login.ILoginSuccessNotifyCCP;
import com.jh.common.login.ILogoutReAnonymousLogin;
import com.jh.common.login.IdealLogin;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.LoginBroadCastHandler;
import com.jh.common.messagecenter.GuardService;
import com.jh.common.messagecenter.IFeedbackCallback;
import com.jh.common.messagecenter.MessageReceiverService;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.common.messagecenter.notification.unusedforlongtime.UnusedForLongTimeService;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.component.Components;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.log.Logger;
import com.jh.net.GetWebIP;
import com.jh.net.IUpLoadErrForReq;
import com.jh.net.JHHttpClient;
import com.jh.net.SwitchIP;
import com.jh.net.bean.DomainInfoCDTO;
import com.jh.net.bean.LoaddingCDTO;
import com.jh.net.bean.ResultDTO;
import com.jh.net.bean.UploadErrForReq;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.utils.FileService;
import com.jh.utils.PublicUrls;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublicApplication extends JHApplication {
	
	
	Thread.UncaughtExceptionHandler defaultExceptionHandler;
	private ILoginSuccessNotifyCCP notifyCCP;
	private ILogoutReAnonymousLogin reAnonyousLogin;

	public void onCreate() {
		// The logger gets the application before super.onCreate, so logging works during the
		// parent's own setup.
		Logger.Android.setApplication(this);
		super.onCreate();
		
		 boolean edaJHApplication = false; 
	     // getProcessName can return null; in that case edaJHApplication stays false and the init
	     // below still runs.
	     String processName = getProcessName(this, android.os.Process.myPid()); 
	     if (processName != null) {     
	    	 edaJHApplication = processName.equals(AppSystem.getInstance().getPackageName()); 
	     } 
		if(!edaJHApplication){
		
			publicApplicationInit();
		}
	}

	private static PublicApplication mInstance = null;
	/**
	 * External storage root with a trailing slash; CrashHandler appends "<package>/log/" to it to
	 * build its dump directory.
	 */
	private String SDCARD = Environment.getExternalStorageDirectory().getPath() + "/";
	private Activity activity;
	
	@Override
	public void publicApplicationInit() {
		registerActivityLifecycleCallbacks( new PublicActivityLifeCycleCallback());
		jhApplicationInit();
		// The crash callback is registered only when the named component is absent. It returns
		// true and does nothing else with the message.
		if(!Components.hasComponent("tingyun")){
			Logger.Android.registerCrashHandler(new Handler.Callback() {// 处理异常强退
				@Override
				public boolean handleMessage(Message msg) {
					return true;
				}
			});
		}
		// Failed HTTP requests are serialized with GsonUtil and logged as errors under the
		// "JHHttpClientLog" tag. The TA variant also attaches the throwable.
		JHHttpClient.setErrForReq(new IUpLoadErrForReq() {
			Logger log = Logger.getLogger(JHHttpClient.class, "JHApi");

			@Override
			public void upLoadErr(UploadErrForReq errReq) {
				log.error(GsonUtil.format(errReq), "JHHttpClientLog", true);
			}

			@Override
			public void upLoadErrForTA(UploadErrForReq errReq, Throwable t) {
				log.error(GsonUtil.format(errReq),t, "JHHttpClientLog", true);
				
			}

		});

		// Captures whatever handler was installed before this point, so CrashHandler can pass the
		// crash on after writing its own dump.
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

		NotifyManager.getManager().init(this);
		LoginBroadCastHandler.getInstance(this).registLoginBroadCast();
		// 删除sochetinfos文件
		FileService fileService = new FileService(this);
		
		fileService.deleteSochetInfosFile();
		// Supplies SwitchIP with a way to ask the server for replacement addresses. Each request
		// body is the LoaddingCDTO wrapped as {"dto": ...} and posted to PublicUrls.publicDo().
		SwitchIP.setGetIPservice(new GetWebIP() {

			@Override
			public List<ResultDTO> getAddresses(String domain, int responseCode, int bizCode) {
				List<ResultDTO> resultList = null;
				try {
					JHHttpClient client = ContextDTO.getWebClient();
					LoaddingCDTO loadding = new LoaddingCDTO();
					loadding.setUserId(ILoginService.getIntance().getLastUserId());
					loadding.setAppId(AppSystem.getInstance().getAppId());
					List<DomainInfoCDTO> listDomainDTO = new ArrayList<DomainInfoCDTO>();
					DomainInfoCDTO domainDTO = new DomainInfoCDTO();
					domainDTO.setDomain(domain);
					domainDTO.setResponseCode(responseCode);
					listDomainDTO.add(domainDTO);
					loadding.setDomainInfo(listDomainDTO);
					loadding.setBizCode(bizCode);
					if (TextUtils.isEmpty(loadding.getUserId())) {
						throw new JHException("Network_requests_userId_is_empty");
					}
					Gson gson = new Gson();// 转Json
					String requestJson = "{\"dto\":" + gson.toJson(loadding) + "}";
					Log.i("jo", "json = " + requestJson);
					String result = client.request(PublicUrls.publicDo(), requestJson);
					resultList = GsonUtil.parseList(result, ResultDTO.class);
					// Only the single-domain path records the last user id through
					// SwitchIP.setSaved, and only after the response has been parsed.
					final SwitchIP sw = new SwitchIP(PublicApplication.this);
					sw.setSaved(ILoginService.getIntance().getLastUserId());
				} catch (ContextDTO.UnInitiateException e) {
					e.printStackTrace();
				}
				return resultList;
			}

			@Override
			public String getUserId() {
				return ILoginService.getIntance().getLastUserId();
			}

			@Override
			public List<ResultDTO> getAddresses(List<DomainInfoCDTO> domianInfos, int bizCode) {
				List<ResultDTO> list = null;
				if (domianInfos == null || domianInfos.size() == 0) {
					return list;
				}
				
				try {
					JHHttpClient client = ContextDTO.getWebClient();
					LoaddingCDTO loadding = new LoaddingCDTO();
					loadding.setUserId(ILoginService.getIntance().getLastUserId());
					if (TextUtils.isEmpty(loadding.getUserId())) {
						throw new JHException("Network_requests_userId_is_empty");
					}
					loadding.setAppId(AppSystem.getInstance().getAppId());
					loadding.setDomainInfo(domianInfos);
					loadding.setBizCode(bizCode);
					Gson gson = new Gson();// 转Json
					String requestJson = "{\"dto\":" + gson.toJson(loadding) + "}";
					String result = client.request(PublicUrls.publicDo(), requestJson);
					list = GsonUtil.parseList(result, ResultDTO.class);
				} catch (ContextDTO.UnInitiateException e1) {
					e1.printStackTrace();
				}
				return list;
                    
			}

		});
		// When the socket layer reports feedback, the question id and time are turned into a
		// notification by FeedBackActivityNew.
		callback = new IFeedbackCallback() {
			@Override
			public void hasFeed(Context context, String questionId, String questionTime) {
				FeedBackActivityNew.sendNotifcation(context, questionId, questionTime);
			}
			
		};
		
		// On an invalid session, the socket is closed first and the login service is then asked to
		// log in again in passive mode (the true flag).
		JHHttpClient.setSessionHandler(new JHHttpClient.SessionInvalideHandler(){

			@Override
			public void process() {
				//关闭socket
				SocketApi.getInstance(PublicApplication.this).closeSocket();
				//登录置被动
				ILoginService.getIntance().reLogin(PublicApplication.this,true);
			}
		});
		
		sendFeedbackCallback(callback);
		DataCollectManager.deleteInvalidData();
		try {
			Intent intent = new Intent(this,MessageReceiverService.class);
			// All four services start inside one try. If one start throws, the ones after it are
			// not started, and the exception is dropped.
			startService(intent);
			Intent unusedNotifyIntent = new Intent(this,UnusedForLongTimeService.class);
			startService(unusedNotifyIntent);
			Intent guardIntent = new Intent(this,GuardService.class);
			startService(guardIntent);
			Intent collectIntent = new Intent(this,CollectService.class);
			startService(collectIntent);
		} catch (Exception e) {
		}
	}

	private static String appId;
	//部分定制应用在推送平台使用的appId与其他商城不一致
	public final static String getCCPAppid() {
		String packageName = AppSystem.getInstance().getPackageName();
		if(packageName.equals("com.jh.APP87e8f6ef07f64cecbafeacd3dc251e50.news")){
			appId = "YOUR_CCP_APP_ID_1";
		}else if(packageName.equals("com.jh.APP27c87ae907b948588dbe52a503033813.appcustom")){
			appId = "YOUR_CCP_APP_ID_2";
		}else if(packageName.equals("com.jh.APP67b888bd9b1c44baa0705dd6e1cdd459.news")){
			appId = "YOUR_CCP_APP_ID_3";
		}else if(packageName.equals("com.jh.APP87093d182b2d49a0ae1bf92e726fb8b7.news")){
			appId = "YOUR_CCP_APP_ID_4";
		}else if(packageName.equals("com.jh.APP64fc4389a5af41759eb34cdad6128003.appcustom")){
			appId = "YOUR_CCP_APP_ID_5";
		}else if(packageName.equals("com.jh.APP463881.news")){
			appId = "YOUR_CCP_APP_ID_6";
		}else{
			appId = AppSystem.getInstance().getAppId();
		}
		return appId;
	}
	
	class CrashHandler implements Thread.UncaughtExceptionHandler {

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {

			// 1.将错误堆栈信息写入文件中
			// 2.打印错误
			ex.printStackTrace();
			// 3.存储此错误
			String tempPath = SDCARD + getPackageName() + "/" + "log/";

			dumpExceptionToSDCard(tempPath, ex);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintStream ps = new PrintStream(baos);
			ex.printStackTrace(ps);

			if (defaultExceptionHandler != null) {
				defaultExceptionHandler.uncaughtException(thread, ex);
			}

		}

		/**
		 * Skips the dump entirely unless external storage is mounted. filePath must end with a
		 * separator, because the file name is appended to it directly.
		 */
		public void dumpExceptionToSDCard(String filePath, Throwable ex) {
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				LogUtil.println("sdcard unmounted,skip dump exception");
				return;
			}

			File dir = new File(filePath);

			if (!dir.exists()) {
				dir.mkdirs();
			}

			long current = System.currentTimeMillis();

			// The time pattern uses underscores instead of colons, and the file name is this
			// timestamp plus ".txt".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss_SSS");

			String time = sdf.format(new Date(current));

			File file = new File(filePath + time + ".txt");

			// File layout: timestamp line, device and app info, a blank line, then the stack
			// trace. Any exception, including NameNotFoundException from dumpPhoneInfo, is
			// silently ignored.
			try {
				PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
				pw.println(time);
				dumpPhoneInfo(pw);
				pw.println();
				ex.printStackTrace(pw);
				pw.close();
			} catch (Exception e) {
				// do nothing
			}

		}

		/**
		 * Writes one line per field, in the form "App Version: <versionName>_<versionCode>" and
		 * "OS Version: <release>_<sdkInt>", followed by the vendor, model and CPU ABI lines.
		 */
		private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
			PackageManager pm = getPackageManager();

			PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);

			pw.print("App Version: ");

			pw.print(pi.versionName);

			pw.print('_');

			pw.println(pi.versionCode);

			// Android版本号

			pw.print("OS Version: ");

			pw.print(Build.VERSION.RELEASE);

			pw.print("_");

			pw.println(Build.VERSION.SDK_INT);

			// 手机制造商

			pw.print("Vendor: ");

			pw.println(Build.MANUFACTURER);

			// 手机型号

			pw.print("Model: ");

			pw.println(Build.MODEL);

			// CPU架构

			pw.print("CPU ABI: ");

			pw.println(Build.CPU_ABI);

		}
	}

	class ExitException extends JHException {
		Exception exception;

	}

	/**
	 * If a user is logged in, the callback, when non-null, receives their id, name and head icon.
	 * Otherwise the login screen is started and the callback is never invoked.
	 */
	public void getUserInfo(IUserInfo callback) {
		ILoginService intance = ILoginService.getIntance();
		boolean isLogin = intance.isUserLogin();
		if(isLogin){
			UserInfoController userInfoController = UserInfoController.getDefault();
			BasicUserInfo bui = userInfoController.getBasicUserInfo();
			if(callback!= null){
				callback.userInfo(bui.getUserId(), bui.getName(), bui.getHeadIcon());
			}
		}else{
			LoginActivity.startLogin(this);
		}
	}
	IFeedbackCallback callback;
	
	/**
	 * Hands the callback to the socket singleton, which calls hasFeed when feedback arrives.
	 */
	public void sendFeedbackCallback(IFeedbackCallback callback){
		SocketApi.getInstance(this).setFeedBackCallBack(callback);
	}
	
	/**
	 * Stores the activity that makeExitException restarts.
	 */
	public void setRootActivity(Activity activity){
		this.activity = activity;
	}
	private boolean dealBack = false;
	
	public boolean isDealBack() {
		return dealBack;
	}

	public void setDealBack(boolean dealBack) {
		this.dealBack = dealBack;
	}
	
	/**
	 * Relaunches the root activity's own class with CLEAR_TOP, which clears the activities above
	 * it, and then finishes the current instance. Nothing happens if setRootActivity was never
	 * called.
	 */
	public void makeExitException(){
		if(activity != null){
			Intent intent = new Intent();
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        intent.setClass(activity,activity.getClass());
	        activity.startActivity(intent);
	        activity.finish();
		}
	}
	protected Activity currentActivity;
	public Activity getCurrentActivity() {
		return currentActivity;
	}
	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	private IdealLogin idealLogin;

	public IdealLogin getIdealLogin() {
		return idealLogin;
	}

	public void setIdealLogin(IdealLogin idealLogin) {
		this.idealLogin = idealLogin;
	}

	public ILoginSuccessNotifyCCP getNotifyCCP() {
		return notifyCCP;
	}

	public void setNotifyCCP(ILoginSuccessNotifyCCP notifyCCP) {
		this.notifyCCP = notifyCCP;
	}

	public ILogoutReAnonymousLogin getReAnonyousLogin() {
		return reAnonyousLogin;
	}

	public void setReAnonyousLogin(ILogoutReAnonymousLogin reAnonyousLogin) {
		this.reAnonyousLogin = reAnonyousLogin;
	}
	@Override
	public void onTerminate() {
	
		// The TerminateEvent is posted before super.onTerminate, so subscribers run while the
		// application is still set up.
		TerminateEvent event = new TerminateEvent();
		EventControler.getDefault().post(event);
		super.onTerminate();
	}

}
