/*
 * Asks for a short URL for a share by building an UploadShareInfo from the app id, package name,
 * current user id, long URL, share type, a collected "instance_id" and the login state, then
 * handing it to an UploadShareTask with the title and content. Of the task's callbacks, only the
 * short-URL ones reach the GetShareShortUrlBack set through setShareShortUrlBack; the upload
 * callbacks do nothing. That field is read when a notification fires, and a null callback means
 * the result is dropped.
 */
package com.jh.common.impl;

import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.CollectConfig;
import com.jh.common.dto.UploadShareInfo;
import com.jh.common.login.ILoginService;
import com.jh.common.share.UploadShareTask;
import com.jh.exception.JHException;
import com.jh.publicshareinterface.callback.GetShareShortUrlBack;
import com.jh.publicshareinterface.interfaces.IGetShareShortUrl;

public class GetShareShortUrl implements IGetShareShortUrl{
	/**
	 * Read by every notification path at the moment it fires, so it can be replaced between
	 * requests.
	 */
	private GetShareShortUrlBack getShareShortUrlBack;
	
	@Override
	public void setShareShortUrlBack(GetShareShortUrlBack shareShortUrlBack) {
		this.getShareShortUrlBack = shareShortUrlBack;
	}

	@Override
	public void getShareShortUrl(String longUrl, int type, String title, final String content) {
		UploadShareInfo shareInfo = new UploadShareInfo();
		shareInfo.setAppId(AppSystem.getInstance().getAppId());
		shareInfo.setShareTo(AppSystem.getInstance().getPackageName());
		shareInfo.setUserId(ContextDTO.getCurrentUserId());
		shareInfo.setUrl(longUrl);
		shareInfo.setShareType(type);
		// Becomes an empty string when no "instance_id" value has been collected.
		shareInfo.setLocationId(CollectConfig.getInstance().getString("instance_id", ""));
		boolean isLogin = ILoginService.getIntance().isUserLogin();
		shareInfo.setAnonymous(!isLogin);
		UploadShareTask task_uploadShareInfo = new UploadShareTask(shareInfo,title,
	    		new UploadShareTask.UploadShareInfoCallBack() {

		    @Override
		    public void onTaskSuccess() {
		    	//上传分享信息成功，暂时啥也不用做
		    }

		    @Override
		    public void onTaskFail() {
		    	
		    	
		    }
		    
		    
				@Override
				public void onShortUrlTaskFail() {
					if(getShareShortUrlBack != null){
						getShareShortUrlBack.getShortUrlFail();
					}
				}
				@Override
				public void onShortUrlSuccess(String shortUrl) {
					if(getShareShortUrlBack != null){
						getShareShortUrlBack.getShortUrlSuccess(shortUrl);
					}
				}
				// Returns the content argument; it is final so this anonymous class can capture
				// it.
				@Override
				public String onGetShareContent() {
					return content;
				}
	    	});
	    // The task runs only when a user id is present. Otherwise the exception is thrown and
	    // caught at once to print a trace, and the callback is told of the failure.
	    if(!TextUtils.isEmpty(shareInfo.getUserId())){
	    	// Results come back only through the callback methods above, not from this call.
	    	ConcurrenceExcutor.getInstance().executeTaskIfNotExist(task_uploadShareInfo);
	    }else{
	    	try {
				throw new JHException("Network_requests_userId_is_empty");
			} catch (Exception e) {
				e.printStackTrace();
				if(getShareShortUrlBack != null){
					getShareShortUrlBack.getShortUrlFail();
				}
			}
	   }
	}
}
