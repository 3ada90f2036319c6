/*
 * Loads the user's pre-sale goods list and reports each load through one reused
 * MyPreSellInfoEvent. The four IExtraCommonAction entry points differ only in the ActionModeEnum
 * they pass both to the model, which builds the request for that mode, and to getPreSellComInfo,
 * which tags the event with it. The task queries the URL from HttpUtils.getMyPresellComdtyUrl(),
 * and the callback writes the returned list into the model before posting.
 */
package com.jh.qgp.goodsmine.control;

import android.app.Activity;
import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsmine.dto.precell.PreSellReqDTO;
import com.jh.qgp.goodsmine.dto.precell.PreSellResDTO;
import com.jh.qgp.goodsmine.event.MyPreSellInfoEvent;
import com.jh.qgp.goodsmine.model.MyPresellComdtyModel;
import com.jh.qgp.goodsmine.task.GetPreSellComTask;
import com.jh.qgp.utils.HttpUtils;

import java.util.Iterator;
import java.util.List;

public class MyPresellComdtyController extends BaseQGPActivityController<MyPresellComdtyModel> implements
		IExtraCommonAction{
	
	private MyPreSellInfoEvent myPreSellInfoEvent = new MyPreSellInfoEvent();

	public MyPresellComdtyController(Context context) {
		super(context);
	}

	public void initIntentData(Activity activity) {
		
	}

	@Override
	public void reLoadData() {
		getPreSellComInfo(mModel.getPresellComInfo(ActionModeEnum.RE_LOAD),ActionModeEnum.RE_LOAD);
	}

	@Override
	public void getInitInfo() {
		getPreSellComInfo(mModel.getPresellComInfo(ActionModeEnum.INIT_LOAD),ActionModeEnum.INIT_LOAD);
	}

	@Override
	public void getInfoUp(Object object) {
		getPreSellComInfo(mModel.getPresellComInfo(ActionModeEnum.DOWN_LOAD),ActionModeEnum.DOWN_LOAD);
	}

	@Override
	public void getInfoDown(Object object) {
		getPreSellComInfo(mModel.getPresellComInfo(ActionModeEnum.UP_LOAD),ActionModeEnum.UP_LOAD);
	}
	
	
	/**
	 * reLoad is the load mode; it is final so the callback can tag the event with it and decide on
	 * the overlap pass.
	 */
	private void getPreSellComInfo(PreSellReqDTO preSellReqDTO,final ActionModeEnum reLoad){
		addTask(new GetPreSellComTask(AppSystem.getInstance().getContext(),
				new IGetDataCallBack<List<PreSellResDTO>>() {
					@Override
					public void getDataSuccess(List<PreSellResDTO> result, String flag) {
					    // Null and empty lists both still post success, with NO_DATA as the
					    // message, so listeners must check the message and not only success.
					    if (result != null && result.size() > 0) {
					    	if(reLoad.equals(ActionModeEnum.UP_LOAD)){
							    // drop already loaded items that came back again
							    List<PreSellResDTO>oldContentDTOs = mModel.getPreSellResDTO();
							    // For each returned item, the first cached entry with an equal
							    // comdtyId is removed from the model's list, leaving the fresh
							    // copy to arrive through setPreSellResDTO. Example: cached A,B,C
							    // and returned B,D leave A,C cached. Returned items need a
							    // non-null comdtyId.
							    Iterator<PreSellResDTO> iterator = result.iterator();
							    while (iterator.hasNext()) {
							    	PreSellResDTO dto = iterator.next();
							    	Iterator<PreSellResDTO> iteratoOld = oldContentDTOs.iterator();
							    	while (iteratoOld.hasNext()) {
							    	    PreSellResDTO dtoOld = iteratoOld.next();
							    	    if(dto.getComdtyId().equals(dtoOld.getComdtyId())){
							    	    	iteratoOld.remove();
							    	    	break;
							    	    }
							    	}
							    }
							}
					    	// Server time is taken from the first returned item only, so that
					    	// item's service time must be set.
					    	CoreApi.getInstance().setServerTime(result.get(0).getServiceTime().getTime());
							// Example: 25 items set AUTO_DATA and 19 clear the message to null;
							// the overlap pass never shrinks result, so the count is the server's.
							if (result.size() >= 20) {
								myPreSellInfoEvent.setErrorMessage(MyPreSellInfoEvent.AUTO_DATA);
							} else {
								myPreSellInfoEvent.setErrorMessage(null);
							}
							mModel.setPreSellResDTO(result);
						} else {
							myPreSellInfoEvent.setErrorMessage(MyPreSellInfoEvent.NO_DATA);
						}
					    myPreSellInfoEvent.setType(reLoad);
					    myPreSellInfoEvent.setSuccess(true);
						mEventHandler.post(myPreSellInfoEvent);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						myPreSellInfoEvent.setType(reLoad);
						myPreSellInfoEvent.setSuccess(false);
						myPreSellInfoEvent.setErrorMessage(errmsg);
						mEventHandler.post(myPreSellInfoEvent);
					}
				}, HttpUtils.getMyPresellComdtyUrl(), "获取预约商品数据失败", PreSellResDTO.class, true, null,
				preSellReqDTO));
	}
}
