/*
 * Reads every scene stored by SceneDBHelper. For each one, it finds the current user's newest
 * newly-contacted row with user_status 1 and relabels that row with the scene name. The result
 * holds one entry per scene that has any such row, in scene-list order. An error in a single scene
 * is printed and that scene skipped. An error outside the loop becomes JHException, and fail then
 * passes the partial list.
 */
package com.jh.customerservice.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.customerservice.callback.ICallBack;
import com.jh.exception.JHException;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.db.SceneDBHelper;
import com.jh.publiccontact.db.model.SceneDTO;

import java.util.ArrayList;
import java.util.List;

public class GetServiceMsgListTask extends BaseTask {
	/**
	 * 获取所有联系新的信息表，通过scenetype区分
	 */
	
	private Context mContext;
	private List<NewlyContactsDto> list ;
	private ICallBack<List<NewlyContactsDto>> backResult;
	public GetServiceMsgListTask(Context context,ICallBack<List<NewlyContactsDto>> backResult){
		this.mContext=context;
		this.backResult = backResult;
	}
	@Override
	public void doTask() throws JHException {
		try {
			list = new ArrayList<NewlyContactsDto>();
			List<SceneDTO> scenelist = SceneDBHelper.getInstance().getAllScenes(null);
			// A null or empty scene list leaves the list empty, and no exception is thrown.
			if(scenelist != null && scenelist.size()>0){
				for(int j=0;j<scenelist.size();j++){
					try{
						// The ORDER BY is embedded in the selection text, so matching rows sort
						// newest chat_date first before queryLast picks one.
						String where = "logined_userid=? and user_status=? and scene_type=? order by chat_date  desc ";
						String[] whereargs = {ContextDTO.getCurrentUserId(), String.valueOf(1), scenelist.get(j).getSceneType()};
						NewlyContactsDto dto = NewlyContactsHelperNew.getInstance().queryLast(where,whereargs,null, null, null, null);
						if(dto!=null){
							// Overwriting the name with the scene's name makes each entry read as
							// a scene rather than an individual contact.
							dto.setName(scenelist.get(j).getSceneName());
							list.add(dto);
						}
						
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			 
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
