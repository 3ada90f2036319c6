/*
 * Application subclass whose onCreate only hands the application context to AppSystem;
 * jhApplicationInit, called separately, decides by process name what to set up. The main process,
 * whose name equals the package name, loads approval addresses, runs Configuration.initApp and
 * queues an IP lookup and a collection-frequency request, sets the location distance and registers
 * a login callback. The video process loads approval addresses and a fixed list of components and
 * stops there, and the GuardService process stops at once. Any other name, or none, gets initApp
 * only. The frequency task stores the server's values before registering the location listener.
 */
package com.jh.common.app.application;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.collect.BehaviourFrequencyNewMethodDTO;
import com.jh.common.collect.CollectConfig;
import com.jh.common.collect.CollectService;
import com.jh.common.collect.LocationRegesiter;
import com.jh.common.collect.db.UpLoadData;
import com.jh.common.collect.db.task.GetIPAddressTaskNew;
import com.jh.common.collect.db.task.bean.CollectUpLoadContentBase;
import com.jh.common.collect.db.task.bean.userinfo.UpLoadDataForLoginContentAi;
import com.jh.common.collect.db.task.bean.userinfo.UpLoadDataForLoginContentBody;
import com.jh.common.hardware.HardwareInfo;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.common.update.AutoCheckUpdateTask;
import com.jh.component.Configuration;
import com.jh.exception.JHException;
import com.jh.location.JHLocationService;
import com.jh.multidex.MultiDexApplication;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.jh.utils.PublicUrls;

import java.util.ArrayList;
import java.util.List;

public class JHApplication extends MultiDexApplication {
	public static final int UnInit = -1;
	public static UpdateReponse UpdateResponse;
	/**
	 * Starts as UnInit, which is -1.
	 */
	public static int UpdateFlag = UnInit;
	private AutoCheckUpdateTask checkUpdateTask;
	private boolean autoUpdate = true;

	/**
	 * Set in jhApplicationInit; true only in the process named after the package.
	 */
	public boolean defaultProcess = false;

	public boolean isDefaultProcess() {
		return defaultProcess;
	}

	public void setDefaultProcess(boolean defaultProcess) {
		this.defaultProcess = defaultProcess;
	}

	public void onCreate() {
		super.onCreate();
		AppSystem.getInstance().setContext(getApplicationContext());
		
	}

	public void jhApplicationInit(){
		String processName = getProcessName(this, android.os.Process.myPid());

		// Setting the context before AddressConfig.getInstance matters, because that singleton's
		// construction reads assets through AppSystem's context.
		AppSystem.getInstance().setContext(this
				.getApplicationContext());
		
		System.out.println("xyt publicapplication processName: " + processName
				+ ",AppSystem.getInstance().getPackageName():"
				+ AppSystem.getInstance().getPackageName());
		AddressConfig.getInstance();
		if (processName != null) {

			defaultProcess = processName.equals(AppSystem.getInstance()
					.getPackageName());

			if (defaultProcess) {
				ApprovalAddress.getInstance().init(this);
			} else {
				// This process only gets approval addresses and the components named below, and
				// the return skips initApp and every task queued further down.
				if (processName.endsWith("NewsContentActivity_forVideo")) {
					ApprovalAddress.getInstance().init(this);
					Configuration configuration = Configuration
							.getInstance(this);
					configuration.initEachComponentObj(this);
					configuration.initEachCompont(this, configuration
							.getComponentByName("admanager"));
					configuration.initEachCompont(this, configuration
							.getComponentByName("bdad"));
					configuration.initEachCompont(this, configuration
							.getComponentByName("tcad"));
					configuration.initEachCompont(this, configuration
							.getComponentByName("share"));
					configuration.initEachCompont(this, configuration
							.getComponentByName("advertisement"));
					configuration.initEachCompont(this, configuration
							.getComponentByName("jhweb"));
					configuration.initEachCompont(this, configuration
							.getComponentByName("ContactpublicComponent"));
					configuration.initEachCompont(this, configuration
							.getComponentByName("gold"));
					return;
				} else if (processName.endsWith("GuardService")) {
					return;
				}
			}

		}

		// Reached by the main process, by processes with any other name, and when the name is
		// null.
		Configuration configuration = Configuration.getInstance(this);
		configuration.initApp(this,null);
		if (defaultProcess) {
			//第一步是获取有效的IP地址
			JHTaskExecutor.getInstance().addTask(new GetIPAddressTaskNew(this));
			// 第二步向服务器获取采集频率
			JHTaskExecutor.getInstance().addTask(getCollectFreqTaskNew);
			// Location distance is taken from CollectConfig, given 100 as its argument.
			JHLocationService.mDistance = CollectConfig
					.getUpdateDistance(100);
			// The login callback is removed again in onTerminate.
			LoginReceiver.registerCallBack(this, new UpLoadData());
		}
	}

	/**
	 * Posts an empty body to the GetBehaviourDistance URL, parses the reply and stores location,
	 * login and interface frequencies and location distance in CollectConfig; only then is the
	 * location listener registered, so if ContextDTO is not set up the stack trace is printed and
	 * no listener is added.
	 */
	private JHBaseTask getCollectFreqTaskNew = new DelayTask() {

		@Override
		public void doTask() throws JHException {
			JHHttpClient client;
			try {
				client = ContextDTO.getWebClient();
				String result = client.request(PublicUrls
						.GetBehaviourDistance(),"");
				BehaviourFrequencyNewMethodDTO frequencyDO = GsonUtil.parseMessage(result,
						BehaviourFrequencyNewMethodDTO.class);
				CollectConfig.setCollectFrequnceNew(
						frequencyDO.getLocationFrequency(), frequencyDO.getLoginFrequency(),
						frequencyDO.getInterfaceFrequency(),frequencyDO.getLocationDistance());
				registerListener();
			} catch (ContextDTO.UnInitiateException e) {
				e.printStackTrace();
			}
		}

	};
	/**
	 * Builds a one-element list: network type and account (empty when no user name is known), app
	 * id, session id, current time in milliseconds, last user id, and the real user id only when
	 * logged in; the message id joins user id and time, so "u1" at 12345 gives "u112345".
	 */
	private List<UpLoadDataForLoginContentBody> initUserInfo() {
		List<UpLoadDataForLoginContentBody> loginDOs = new ArrayList<UpLoadDataForLoginContentBody>();
		UpLoadDataForLoginContentBody contentBody = new UpLoadDataForLoginContentBody();
		CollectUpLoadContentBase bi = new CollectUpLoadContentBase();
		UpLoadDataForLoginContentAi ai = new UpLoadDataForLoginContentAi();
		HardwareInfo hardWare = new HardwareInfo(this
				.getApplicationContext());
		ai.setNettype(hardWare.getNetType());
		String iuaccount = ContextDTO.getUserName();
		if (iuaccount == null) {
			iuaccount = "";
		}
		ai.setIuaccount(iuaccount);
		contentBody.setAi(ai);
		bi.setAppid(AppSystem.getInstance().getAppId());
		bi.setSessionid(CollectConfig.getInstanceId());
		String recoredtime = (System.currentTimeMillis() + "");
		bi.setRecoredtime(recoredtime);
		String userid = getLastUserId();
		bi.setUserid(userid);
		if (ILoginService.getIntance().isUserLogin()) {
			bi.setRealuserid(userid);
		} else {
			bi.setRealuserid("");
		}
		bi.setMsgid(userid + recoredtime);
		contentBody.setBi(bi);
		loginDOs.add(contentBody);
		return loginDOs;

	}
	/**
	 * Returns an empty string when no session is saved; otherwise the session JSON is parsed,
	 * getContextDTO is called on the result with its return value dropped, and the id is read from
	 * ContextDTO's static getter.
	 */
	public String getLastUserId(){
		String userId = "";
		String orignStr = SharedPreferencesUtil.getInstance().getSession();
		if (orignStr != null && !orignStr.equals("")) {
			ContextDTO.ReturnInfo returnInfo = GsonUtil.parseMessage(orignStr,
					ContextDTO.ReturnInfo.class);
			returnInfo.getContextDTO();
			userId = ContextDTO.getUserId();
		}
		return userId;
	}
	// 用户信息上报功能
	private void uploadUserInfo(final List<UpLoadDataForLoginContentBody> mLoginDOs) {
		// A null or empty list queues no task.
		if (mLoginDOs == null || mLoginDOs.size() == 0) {
			return;
		}
		BaseTask uploadUserInfo = new BaseTask() {

			@Override
			public void doTask() throws JHException {
				CollectService
						.uploadDataForLogin(mLoginDOs);
			}

			@Override
			public void success() {
				super.success();
			}
		};

		ConcurrenceExcutor.getInstance().executeTaskIfNotExist(uploadUserInfo);
	}

	private void registerListener() {
		LocationRegesiter.regesiterListener(this);
	}

	public boolean isAutoUpdate() {
		return autoUpdate;
	}

	public void setAutoUpdate(boolean autoUpdate) {
		this.autoUpdate = autoUpdate;
	}

	public void onLowMemory() {
		super.onLowMemory();
		// Clears ImageLoader's loads to free memory.
		ImageLoader.getInstance(this).clearLoad();
	}

	public void onTerminate() {
		// Unregisters with a fresh UpLoadData instance rather than the one registered in
		// jhApplicationInit.
		LoginReceiver.unregisterCallBack(this, new UpLoadData());
	}
}
