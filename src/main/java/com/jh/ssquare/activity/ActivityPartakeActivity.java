/*
 * Reuses the publish screen from SquarePublishActivity to take part in one activity, whose id and
 * name come from the intent. The posted text is always prefixed with "#name#". When publishing
 * succeeds, a join request is sent through ActivityPartakeTask, the join is recorded in the local
 * ActivitysDAO, and the detail screen is reopened. Then this screen closes.
 */
package com.jh.ssquare.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.ssquare.cache.ActivitysDAO;
import com.jh.ssquare.callback.IActivityPartakeCallBack;
import com.jh.ssquare.common.CircleUserInfoManager;
import com.jh.ssquare.dto.ActivityPartakeReqDTO;
import com.jh.ssquare.webservices.ActivityPartakeTask;

import java.util.Date;

public class ActivityPartakeActivity extends SquarePublishActivity {

	private String activityId;
	private String activityName;
	private ActivitysDAO activitysDAO;
	private ConcurrenceExcutor excutor;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityId = getIntent().getStringExtra("activityId");
		activityName = getIntent().getStringExtra("activityName");
		activitysDAO = new ActivitysDAO(this);
		mTvGambit.setVisibility(View.GONE);
		// An empty id calls finish(), but onCreate still runs to the end, so the title and
		// executor are still set up.
		if (TextUtils.isEmpty(activityId)) {
			finish();
		}
		if (!TextUtils.isEmpty(activityName)) {
			mActionBar.setTitle(activityName);
		}		
		// Created with argument 1 and used only by SaveHubActivityJoiner to run the join request.
		excutor = new ConcurrenceExcutor(1);
		
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}


	@Override
	protected void noticePublishSuccess() {
		// The server request is queued first, then the join is stored locally for the current
		// user. Reopening the detail screen with CLEAR_TOP returns to the existing instance, and
		// this screen is finished.
		SaveHubActivityJoiner();
		activitysDAO.joinActivity(activityId, ContextDTO.getCurrentUserId());
		ActivityDetailActvity.startActivity(ActivityPartakeActivity.this, activityId, activityName);
		this.finish();
	}
	
	@Override
	public String getActivityId() {
		return activityId;
	}

	@Override
	public String getActivityName() {
		return activityName;
	}
	
	@Override
	protected String getContent() {
		// For example, with activityName "Run", the text "hi" becomes "#Run#hi" and blank text
		// becomes "#Run#". Surrounding spaces are trimmed first.
		String content = mEtContent.getText().toString().trim();
		
		if( TextUtils.isEmpty( content ) ) {
			content = "#" + activityName + "#";
		}
		else {
			content = "#" + activityName + "#" + content;
		}
		
		return content;
	}
	
	
	/**
	 * Unlike ActivityDetailActvity.startActivity, no flags are set, so each call opens a new
	 * publish screen.
	 */
	public static void startActivity(Context context, String activityId, String activityName) {
		Intent intent = new Intent(context, ActivityPartakeActivity.class);
		intent.putExtra("activityId", activityId);
		intent.putExtra("activityName", activityName);
		context.startActivity(intent);
	}
	
	private void SaveHubActivityJoiner(){
		// The request carries the activity id, app id, current nickname, the submit time (now),
		// the login account and the last user id.
		ActivityPartakeReqDTO activityJoiner=new ActivityPartakeReqDTO();
		activityJoiner.setActId(activityId);
		activityJoiner.setAppId(AppSystem.getInstance().getAppId());
		activityJoiner.setNickName( CircleUserInfoManager.getInstance().getCurUserName());		
		activityJoiner.setSubTime(new Date());
		activityJoiner.setUserAccount(ILoginService.getIntance().getCurrentAccount());
		activityJoiner.setUserId(ILoginService.getIntance().getLastUserId());
		
		ActivityPartakeTask activityPartakeTask = new ActivityPartakeTask(activityJoiner, new IActivityPartakeCallBack() {
			
			@Override
			public void onSuccess(ActivityPartakeReqDTO activityJoinerResDTO) {
				//(被)报名成功
			}
			
			@Override
			public void onFail(String errorMessage) {
		
			}
		});
		// The request is queued only when a user id is present. Otherwise a JHException is thrown
		// and caught at once, its stack trace is printed, and nothing is sent.
		if(!TextUtils.isEmpty( activityJoiner.getUserId())){
			excutor.addTask(activityPartakeTask);
		}else{
			try {
				throw new JHException("Network_requests_userId_is_empty");
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}	
				
	}
	
	
}
