/*
 * Loads the top-level category tree through GoodsSortDataTask on the shared JHTaskExecutor, with
 * the request built from the model's app id request. Every reply replaces the model's category
 * list, and a new GoodsSortEvent, code 200 for a non-empty list or 400 otherwise, carries the
 * reply message to listeners.
 */
package com.jh.qgp.goodssort.control;

import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.qgp.base.BaseQGPFragmentController;
import com.jh.qgp.goodssort.callback.IGoodsSortDataCallBack;
import com.jh.qgp.goodssort.dto.CategorySDTO;
import com.jh.qgp.goodssort.dto.GoodsSortReqDTO;
import com.jh.qgp.goodssort.event.GoodsSortEvent;
import com.jh.qgp.goodssort.model.GoodsSortModel;
import com.jh.qgp.goodssort.task.GoodsSortDataTask;

import java.util.List;

public class GoodsSortController extends
		BaseQGPFragmentController<GoodsSortModel> {

	public GoodsSortController(Context context) {
		super(context);
	}

	public void getGoodsSortInfo() {
		JHTaskExecutor.getInstance().addTask(new GoodsSortDataTask<GoodsSortReqDTO>(AppSystem.getInstance().getContext(), new IGoodsSortDataCallBack() {
			private GoodsSortEvent event;
			
			@Override
			public void getDataSuccess(List<CategorySDTO> result, int flag,String meg) {
				// Only a non-empty reply updates the load mode from flag; a null or empty one
				// still overwrites the stored list.
				if(result!=null && result.size()>0){
					mModel.setGoodsSortInfo(result);
					mModel.setLoadMode(flag);

					event = new GoodsSortEvent(200);
					event.setFailedMsg(meg);
                    mEventHandler.post(event);
    			}else {
                	mModel.setGoodsSortInfo(result);

    				event = new GoodsSortEvent(400);
    				event.setFailedMsg(meg);
                    mEventHandler.post(event);
    			}
			
			}


		}) {
			
			@Override
			public GoodsSortReqDTO initReqDto() {
				return mModel.getGoodsSortReqAppId();
			}
		});
	}
}
