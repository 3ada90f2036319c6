/*
 * Asks the server for version information, then uses the reply to mark the app valid or invalid
 * and to choose a forced, normal or no update. doTask stores the reply in updateinfo and fixes
 * hasNotify through the overridable shouldUpdate. success then acts on both fields, so it relies
 * on doTask having run first. normalUpdate and noUpdate do nothing here and are left for
 * subclasses to override.
 */
package com.jh.common.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.about.service.AboutService;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.application.JHApplication;
import com.jh.common.appmanager.AppManager;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.bean.UpdateReq;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.exception.JHException;
import com.jh.utils.NetUtils;

/**
 * 手动点击检查更新
 */
public class ClickUpdateTask extends BaseTask{

	protected Context context;
	protected UpdateReponse updateinfo;
	@Override
	public Context getContext() {
		return context;
	}

	public ClickUpdateTask(Context context) {
		super();
		this.context = context;
	}

	public UpdateReponse getUpdateinfo() {
		return updateinfo;
	}
	
	public boolean hasUpdate(){
		return hasNotify;
	}

	/**
	 * Stays false until doTask runs; hasUpdate reports it.
	 */
	private boolean hasNotify=false;
	
	/**
	 * Requires only a successful reply with a new version; the download URL is not checked here.
	 */
	protected boolean shouldUpdate(){
		if(updateinfo!=null&&updateinfo.isIsSuccess()&&updateinfo.getNewVersion()!=null){
			//提示手动点击升级实际也只是通知有更新版本，跟IsValidApp无关
			return true;
		}
		return false;
	}
	
	private boolean isValid =true;
	
	public boolean isValid(){
		return isValid;
	}
	/**
	 * 得到更新信息
	 * @return
	 */
	private UpdateReponse  getUpdate() {
		return getUpdateInfo(context);
	}
	
	/**
	 * 得到更新信息
	 * @return
	 */
	public static UpdateReponse  getUpdateInfo(Context context) {
		UpdateReq obj=new UpdateReq();
		obj.setAppId(AppSystem.getInstance().getAppId$());
		obj.setHostType(String.valueOf(1));
		PackageManager pm=context.getPackageManager();
		try {
			PackageInfo info=pm.getPackageInfo(context.getPackageName(), 0);
			// If the package lookup fails, the current version stays unset and the request is
			// still sent.
			obj.setCurrentVersion(""+info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		obj.setSystemVersion(Build.VERSION.RELEASE);
		
		String netWorkType=NetUtils.getCurrentNetType(context);
		if(TextUtils.isEmpty(netWorkType)){
			// An empty or null network type is sent as "0".
			netWorkType="0";
		}
		obj.setNetworkType(netWorkType);
		// Joins maker and model with an underscore, so maker X and model Y give "X_Y".
		obj.setPhoneModel(Build.MANUFACTURER+"_"+Build.MODEL);
		
		obj.setUserId(ContextDTO.getUserId());
		
		AboutService service=new AboutService();
		UpdateReponse update = service.getVersion(obj);
		return update;
	}
	
	@Override
	public void doTask() throws JHException {
		updateinfo = getUpdate();
		hasNotify=shouldUpdate();
	}
	
	@Override
	public void fail(JHException e) {
		super.fail(e);
	}

	@Override
	public void fail(String errorMessage) {
		AppValidSetting appSet = new AppValidSetting(AppSystem.getInstance().getContext());
		// On a failed request, the app is invalidated only when a stored validity exists and says
		// invalid. With no stored setting, nothing changes.
		if(appSet.hasValid() && !appSet.isValid()){
			AppManager.getInstance().invalid();
		}
	}

	@Override
	public void success() {
		//根据更新结果设置App是否有效
		AppValidSetting appSet = new AppValidSetting(AppSystem.getInstance().getContext());
		// With a reply, IsValidApp 0 invalidates and any other value revalidates in every branch.
		// The branches differ only when there is no reply: a stored invalid state keeps the app
		// invalid, and the other two cases leave it untouched.
		if(!appSet.hasValid()){
			if(updateinfo!=null){
				if(updateinfo.getIsValidApp()==0){
					AppManager.getInstance().invalid();
				}else{
					AppManager.getInstance().revalid();
				}				
			}
		}else if(!appSet.isValid()){
			if(updateinfo == null){
				AppManager.getInstance().invalid();
			}else if(updateinfo.getIsValidApp()==0){
				AppManager.getInstance().invalid();
			}else{
				AppManager.getInstance().revalid();
			}	
		}else{
			if(updateinfo!=null){
				if(updateinfo.getIsValidApp()==0){
					AppManager.getInstance().invalid();
				}else{
					AppManager.getInstance().revalid();
				}				
			}
		}
		
		//IsValidApp：0失效，2强制更新，1正常更新
		if(updateinfo!=null&&updateinfo.getIsValidApp()!=0){
			// A forced update runs only if shouldUpdate accepted the reply; otherwise noUpdate is
			// called.
			if(updateinfo.getIsValidApp()==2){
				if(hasUpdate()){
					forceUpdate();
				}else{
					noUpdate();
				}

			}else if(updateinfo.getIsValidApp()==1){
				if(hasUpdate()){
					normalUpdate();
				}else{
					// The normal path clears the stored update flag before noUpdate; the forced
					// path does not.
					SharedPreferencesUtil.getInstance().hasUpadaeMes(false);
					noUpdate();
				}
			}
		}

	}

	/**
	 * 强制更新
	 */
	public void forceUpdate() {
		ForceUpdate.getInstance().forceUpdate(updateinfo);
		// UpdateFlag is set after ForceUpdate has been handed the reply.
		JHApplication.UpdateFlag = 2;
	}

	/**
	 * 正常升级
	 */
	public void normalUpdate() {
	}

	/**
	 * 不需要升级
	 */
	public void noUpdate() {
	}
}
