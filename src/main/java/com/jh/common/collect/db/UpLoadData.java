/*
 * Gathers app and device records when a user logs in and passes them on for upload or local
 * storage. Each login queues two delayed tasks. The first uploads device info through
 * CollectService until CollectConfig records that it was sent. The second inserts an app-info row
 * in CollectDBHelper whenever the saved version code differs from the current one, then asks the
 * helper to check for pending app uploads. Both records carry a header made from the app id, the
 * instance id as session, the current time and a user id.
 */
package com.jh.common.collect.db;

import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.CollectConfig;
import com.jh.common.collect.CollectService;
import com.jh.common.collect.db.task.bean.CollectUpLoadContentBase;
import com.jh.common.collect.db.task.bean.appinfo.UpLoadDataForAPPContentAi;
import com.jh.common.collect.db.task.bean.appinfo.UpLoadDataForAPPContentBody;
import com.jh.common.collect.db.task.bean.equipmentinfo.UpLoadDataForEquipmentContentAi;
import com.jh.common.collect.db.task.bean.equipmentinfo.UpLoadDataForEquipmentContentBody;
import com.jh.common.hardware.HardwareInfo;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.callback.LoginCallback;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UpLoadData implements LoginCallback {
	/**
	 * One task object is reused, so every login requeues the same instance and its list field
	 * keeps its value between runs; once the device flag is set, later runs skip the whole body.
	 */
	private JHBaseTask uploadDeviceInfo = new DelayTask() {
		List<UpLoadDataForEquipmentContentBody> mEquipmentDOs;
		@Override
		public void doTask() throws JHException {
			try{
				String intanceId = CollectConfig.getInstanceId();//获取实例Id判断
				if (!CollectConfig.hasUploadDevice()) {
					//判断本地是否已上传设备信息
					mEquipmentDOs = CollectConfig.getEquipmentInfo();//获取设备信息
					if (mEquipmentDOs != null) {
						CollectService.uploadDataForEquipment(mEquipmentDOs);
						CollectConfig.setDeviceFlag();
					} else{
						UpLoadDataForEquipmentContentBody equipmentInfo = getDeviceInfo(intanceId);
						mEquipmentDOs = new ArrayList<UpLoadDataForEquipmentContentBody>();
						mEquipmentDOs.add(equipmentInfo);
						// A fresh record is sent only when the last user id is non-empty; with an
						// empty id no flag is set, so the next login tries again.
						if (!TextUtils.isEmpty(equipmentInfo.getBi().getUserid())) {
							CollectService.uploadDataForEquipment(mEquipmentDOs);
							CollectConfig.setDeviceFlag();
						}
					}
				}
			}catch(JHException e){
				// When an upload throws JHException, the list is saved so a later run can get it
				// back through getEquipmentInfo and retry.
				if (mEquipmentDOs != null) {
					CollectConfig.saveEquipmentInfo(mEquipmentDOs);
				}
			}

		}
	};
	@Override
	public void logout(String userCode) {
	}

	@Override
	public void login(String userCode, boolean isAntoLogin) {
		// Device upload and app-info storage are queued as separate tasks on the shared executor.
		JHTaskExecutor.getInstance().addTask(uploadDeviceInfo);
		saveAppInfo();
		if (!isAntoLogin) {
			// Auto logins leave the saved app type unchanged.
			LoginAPPTypeManager.getInstance().saveAppType(null);//登录成功设置AppType为空
		}
	}

	/**
	 * The library version is always sent as an empty string.
	 */
	public UpLoadDataForAPPContentBody getAppInfo(String intanceId) {//获取APP信息
		UpLoadDataForAPPContentBody appInfo = new UpLoadDataForAPPContentBody();//返回上报的APP信息
		
		//平台头格式数据
		CollectUpLoadContentBase bi = new CollectUpLoadContentBase();
		
		//业务数据
		UpLoadDataForAPPContentAi ai = new UpLoadDataForAPPContentAi();
		ai.setAppversion(AppSystem.getInstance().getVersionName());
		ai.setAppsource(AppSystem.getInstance().getAppSource());
		ai.setAppcomlibversion("");
		appInfo.setAi(ai);
		
		//平台头
		bi.setAppid(AppSystem.getInstance().getAppId());
		bi.setSessionid(intanceId);
		String time = System.currentTimeMillis()+"";//调用JDK提供的方法设置时间
		bi.setRecoredtime(time);
		// The real user id repeats the user id only while a user is logged in, otherwise it is
		// empty; the message id joins user id and time, e.g. "u1" at 123 gives "u1123".
		String userId = ILoginService.getIntance().getLoginUserId();
		bi.setUserid(userId);
		if (ILoginService.getIntance().isUserLogin()) {
			bi.setRealuserid(userId);
		}else{
			bi.setRealuserid("");
		}
		bi.setMsgid(userId+time);//这条数据的唯一标识
		appInfo.setBi(bi);
		
		return appInfo;
	}

	private UpLoadDataForEquipmentContentBody getDeviceInfo(String intanceId) {//获取设备信息
		UpLoadDataForEquipmentContentBody deviceInfo = new UpLoadDataForEquipmentContentBody();
		
		//平台头格式数据
		CollectUpLoadContentBase bi = new CollectUpLoadContentBase();
		
		//业务数据
		UpLoadDataForEquipmentContentAi ai = new UpLoadDataForEquipmentContentAi();

		HardwareInfo hw = new HardwareInfo(AppSystem.getInstance().getContext());
		ai.setEquipmentmodels(android.os.Build.MODEL);
		ai.setEquipmentos("android");
		ai.setEquipmentscreenresolution(hw.getScreenResolution());
		ai.setEquipmentosversion(android.os.Build.VERSION.RELEASE);
		ai.setEquipmentser(hw.getDeviceId());
		ai.setMacaddress(hw.getMacAddress());
		ai.setIp(CollectService.getIPAddress());
		deviceInfo.setAi(ai);
		
		//平台头
		bi.setAppid(AppSystem.getInstance().getAppId());
		bi.setSessionid(intanceId);
		String time = System.currentTimeMillis()+"";//调用JDK提供的方法设置时间
		bi.setRecoredtime(time);
		// Unlike getAppInfo, the user id comes from the saved session rather than the login
		// service, while the real user id still follows the current login state.
		String userId = getLastUserId();
		bi.setUserid(userId);
		if (ILoginService.getIntance().isUserLogin()) {
			bi.setRealuserid(userId);
		}else{
			bi.setRealuserid("");
		}
		bi.setMsgid(userId+time);//这条数据的唯一标识
		deviceInfo.setBi(bi); 
		
		return deviceInfo;
	}

	/**
	 * Returns an empty string when no session is saved; otherwise parses the session JSON as
	 * ContextDTO.ReturnInfo and returns ContextDTO's static user id.
	 */
	public String getLastUserId() {
		String session = SharedPreferencesUtil.getInstance().getSession();
		if (session==null || session.equals("")) {
			return "";
		}
		String userId = "";
		GsonUtil.parseMessage(session, ContextDTO.ReturnInfo.class).getContextDTO();
		userId =ContextDTO.getUserId();
		return userId;
	}

	/**
	 * 存储APP数据
	 */
	private void saveAppInfo(){
		JHBaseTask uploadAppInfo = new DelayTask() {
			@Override
			public void doTask() throws JHException {//判断AppInfo是否已经存储入库,如果没有则继续存储
				CollectDBHelper operation = CollectDBHelper.getInstance(AppSystem.getInstance().getContext());
				String intanceId = CollectConfig.getInstanceId();
				//存app信息  判断版本是否升级
				if(TextUtils.isEmpty(CollectConfig.getPreviousVersion())){
					CollectConfig.savePreviousVersion(AppSystem.getInstance().getVersionCode());
					operation.insertAppInfo(getAppInfo(intanceId));
				}else{
					String versionCode = CollectConfig.getPreviousVersion();
					if(!versionCode.equalsIgnoreCase(AppSystem.getInstance().getVersionCode())){
						CollectConfig.savePreviousVersion(AppSystem.getInstance().getVersionCode());
						operation.insertAppInfo(getAppInfo(intanceId));
					}
				}
				// Runs on every login whether or not a row was inserted, so rows left from earlier
				// runs are checked as well.
				operation.checkUploadForApp();//检测App信息是否上传

			}
		};
		JHTaskExecutor.getInstance().addTask(uploadAppInfo);
	}
}
