/*
 * Fetches a list of goods through GetAppointDataTask and reports each outcome to the view by
 * posting one reused RefreshDataEvent through mEventHandler. The four load entry points differ
 * only in the ActionModeEnum they pass: the model builds the request DTO for that mode, and both
 * callbacks store the same mode back on the model so the view can tell which action produced the
 * data. On an up-load, items the model already holds are removed when their commodity id reappears
 * in the new result, and only then is the result passed to setGoodListResDTOs. initIntentData
 * copies the name and id read from the launching activity into the model.
 */
package com.jh.qgp.goodsactive.control;

import android.app.Activity;
import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsReqMainDTO;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsResDTO;
import com.jh.qgp.goodsactive.interfaces.GoodsShowInterface;
import com.jh.qgp.goodsactive.model.AppointGoodsListModel;
import com.jh.qgp.goodsactive.task.GetAppointDataTask;
import com.jh.qgp.utils.HttpUtils;

import java.util.Iterator;
import java.util.List;

public class AppointGoodsListController extends BaseQGPActivityController<AppointGoodsListModel> implements
		IExtraCommonAction  {

	private Context context;
	/**
	 * One event object serves every load; each callback overwrites its success flag and message
	 * before posting it.
	 */
	private RefreshDataEvent refreshDataEvent;

	public AppointGoodsListController(Context context) {
		super(context);
		this.context = context;
		refreshDataEvent = new RefreshDataEvent();
	}

	@Override
	public void reLoadData() {
		getDataInfo(mModel.getAppointGoodsReqInfo(ActionModeEnum.RE_LOAD),ActionModeEnum.RE_LOAD);
	}

	@Override
	public void getInitInfo() {
		getDataInfo(mModel.getAppointGoodsReqInfo(ActionModeEnum.INIT_LOAD),ActionModeEnum.INIT_LOAD);
	}

	@Override
	public void getInfoUp(Object object) {
		getDataInfo(mModel.getAppointGoodsReqInfo(ActionModeEnum.UP_LOAD),ActionModeEnum.UP_LOAD);
	}

	@Override
	public void getInfoDown(Object object) {			
		getDataInfo(mModel.getAppointGoodsReqInfo(ActionModeEnum.DOWN_LOAD),ActionModeEnum.DOWN_LOAD);
	}
	
	/**
	 * Queues the task with the application context, not the controller's own; reLoad is final
	 * because both anonymous callbacks capture it.
	 */
	private void getDataInfo(AppointGoodsReqMainDTO goodListReqDTO,final ActionModeEnum reLoad) {
		addTask(new GetAppointDataTask(AppSystem.getInstance().getContext(),
				new IGetDataCallBack<List<AppointGoodsResDTO>>() {

					@Override
					public void getDataSuccess(List<AppointGoodsResDTO> result, String flag) {
						// A null or empty result still counts as success: it is flagged NO_DATA
						// and the model's list is left untouched.
						if(result != null && result.size() > 0){
							// On an up-load, each new item removes at most the first old item with
							// the same commodity id, in place, from the model's own list. For
							// example, old [A,B,C] and new [B,D] leave old as [A,C].
							if(reLoad.equals(ActionModeEnum.UP_LOAD)){
								List<AppointGoodsResDTO> oldContentDTOs = mModel.getGoodListResDTOs();
								Iterator<AppointGoodsResDTO> iterator = result.iterator();
								while (iterator.hasNext()) {
									AppointGoodsResDTO dto = iterator.next();
									Iterator<AppointGoodsResDTO> iteratoOld = oldContentDTOs.iterator();
									while(iteratoOld.hasNext()){
										AppointGoodsResDTO dtoOld = iteratoOld.next();
										if(dto.getComdtyId().equals(dtoOld.getComdtyId())){
											iteratoOld.remove();
											break;
										}
									}
								}
							}
							// 20 or more items set AUTO_DATA and fewer clear the message, so 20
							// items give AUTO_DATA and 19 give null.
							if(result.size() >=20){
								refreshDataEvent.setErrorMsg(RefreshDataEvent.AUTO_DATA);
							}else{
								refreshDataEvent.setErrorMsg(null);
							}
							mModel.setGoodListResDTOs(result);
						}else{
							refreshDataEvent.setErrorMsg(RefreshDataEvent.NO_DATA);
						}
						// The mode and the list are both on the model before the event is posted,
						// so a listener reading the model sees them together.
						mModel.setMode(reLoad);
						refreshDataEvent.setSuccess(true);
						mEventHandler.post(refreshDataEvent);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						// On failure the list is not touched; the task's error text becomes the
						// event message.
						mModel.setMode(reLoad);
						refreshDataEvent.setSuccess(false);
						refreshDataEvent.setErrorMsg(errmsg);
						mEventHandler.post(refreshDataEvent);
					}
				}, HttpUtils.getAppointGoodsListUrl(), "获取预售商品列表失败", AppointGoodsResDTO.class, true,
				goodListReqDTO));
	}

	public void initIntentData(Activity activity) {

		String appointName = GoodsShowInterface.getAppointName(activity);
		mModel.setAppointName(appointName);
		
		String appointid = GoodsShowInterface.getAppointId(activity);
		mModel.setAppointId(appointid);
	}

}
