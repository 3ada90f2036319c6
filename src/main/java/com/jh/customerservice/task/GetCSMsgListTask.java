/*
 * Activity-bound task that loads the current user's newly-contacted rows for their current scene
 * type. It keeps only rows with user_status 0 and a null or empty square_id, then hands the list
 * to ICallBack. Any failure is rethrown as JHException, and fail passes the list as built so far.
 */
package com.jh.customerservice.task;

import android.content.Context;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseActivityTask;
import com.jh.common.bean.ContextDTO;
import com.jh.customerservice.callback.ICallBack;
import com.jh.exception.JHException;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.util.AdvertiseSetting;

import java.util.ArrayList;
import java.util.List;

public class GetCSMsgListTask extends BaseActivityTask {
	private int userCode;
	private Context mContext;
	private List<NewlyContactsDto> list ;
	private ICallBack<List<NewlyContactsDto>> backResult;
	public GetCSMsgListTask(Context context,int userCode,ICallBack<List<NewlyContactsDto>> backResult){
		// The context must be a BaseActivity; any other Context throws ClassCastException here.
		super((BaseActivity)context,null);
		this.mContext=context;
		this.userCode = userCode;
		this.backResult = backResult;
	}
	@Override
	public void doTask() throws JHException {
		try {
			// The list is created fresh on each run, before the query. A failure during the query
			// therefore leaves it empty, and that empty list is what fail passes on.
			list = new ArrayList<NewlyContactsDto>();
			String scenetype = AdvertiseSetting.getInstance().getUserSceneType(ContextDTO.getCurrentUserId());
			// The empty square_id case is tested both as IS NULL and as = '' because SQL equality
			// never matches NULL.
			String where = "logined_userid=? and user_status=? and scene_type=? and ( square_id is null or square_id = '' )";
			// Status is bound as the string "0"; GetServiceMsgListTask queries status "1" instead.
			String[] whereargs = {ContextDTO.getCurrentUserId(), String.valueOf(0), scenetype};
			
			List<NewlyContactsDto> newlyContacts =NewlyContactsHelperNew.getInstance().query(where,whereargs,null,null, null, null,null);
			list.addAll(newlyContacts);
			 
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException();
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(backResult != null){
			backResult.fail(list);
		}
	}

	@Override
	public void success() {
		if(backResult != null){
			backResult.success(list);
		}
	}
	
}
