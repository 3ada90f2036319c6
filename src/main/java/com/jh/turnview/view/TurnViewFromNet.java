/*
 * Carousel that loads its items remotely. With no network it shows the cached items for the part
 * at once. Otherwise it queues a request on the shared executor, and when that request succeeds it
 * caches and shows the reply; on failure it shows the cached items. The service used depends on
 * whether the C+ component is present. The two request builders differ in field types and in where
 * the user identity comes from.
 */
package com.jh.turnview.view;

import android.content.Context;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.component.Components;
import com.jh.turnview.abstracts.ITurnViewFromNet;
import com.jh.turnview.db.TurnViewsDBHelper;
import com.jh.turnview.dto.RequestTurnViewDto;
import com.jh.turnview.dto.RequestTurnViewOfCPlusDto;
import com.jh.turnview.dto.ResultTurnViewDto;
import com.jh.turnview.task.GetTurnViewPicOfCPlusTask;
import com.jh.turnview.task.GetTurnViewPicTask;
import com.jh.turnview.task.ICallBack;
import com.jh.turnviewinterface.callback.ITurnViewCallback;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.utils.NetUtils;

public class TurnViewFromNet extends ITurnViewFromNet {
	private ConcurrenceExcutor concurrenceExcutor;

	public TurnViewFromNet(Context context) {
		super(context);
		concurrenceExcutor = ConcurrenceExcutor.getInstance();
	}

	@Override
	public ITurnViewFromNet getTurnViewFromNet(String partId,
			TurnViewConstants.TurnViewBizType bizType, ITurnViewCallback turnCallbak) {
		mPartId = partId;
		mBizType = bizType;
		mTurnCallback = turnCallbak;
		// Offline, the cache is shown and no request is made; online, no items appear until the
		// queued request completes.
		boolean isLoadedData = requestLocalData();
		if (isLoadedData) {
			return this;
		}
		requestNetData();
		return this;
	}

	@Override
	public void refresh() {
		boolean isLoadedData = requestLocalData();
		if (isLoadedData) {
			return;
		}
		requestNetData();
	}

	// Without a network connection, falls back to the cached data
	private boolean requestLocalData() {
		if (!NetUtils.isNetworkConnected(mContext)) {
			mData = TurnViewsDBHelper.getInstance().getPartHotSpotNewsDTO(
					mPartId);
			loadData();
			return true;
		}
		return false;
	}

	private void requestNetData() {
		// Both branches send the numeric value of mBizType as the position type and the part id as
		// the position business id.
		if (Components.hasCPlus()) {
			requestMainTurnViewDataOfCPlus(mBizType.getValue(), mPartId);
		} else {
			requestMainTurnViewData(mBizType.getValue(), mPartId);
		}

	}

	private void requestMainTurnViewDataOfCPlus(int bizType, String partId) {

		RequestTurnViewOfCPlusDto dto = new RequestTurnViewOfCPlusDto();

		// rt exists only to create the inner ReqDto; the object actually sent is dto, whose arg
		// holds that ReqDto.
		RequestTurnViewOfCPlusDto rt = new RequestTurnViewOfCPlusDto();
		RequestTurnViewOfCPlusDto.ReqDto reqDto =  rt.new ReqDto();
		reqDto.setAppId(AppSystem.getInstance().getAppId());
		// Client type, count and the anonymous flag "1" are constants in this request, all as
		// strings.
		reqDto.setClientType("2");
		reqDto.setCount("5");
		reqDto.setIsAnonymousUser("1");

		reqDto.setPosType(String.valueOf(bizType));
		reqDto.setPosBizId(partId);

		CPlusSharePreference loginSP = CPlusSharePreference.getInstance(mContext);
		// An empty login account makes the task stop before any request is sent.
		reqDto.setUserId(loginSP.getLoginAccount());

		dto.setArg(reqDto);

		
		GetTurnViewPicOfCPlusTask getTurnViewPicTask = new GetTurnViewPicOfCPlusTask(dto, new ICallBack<ResultTurnViewDto>() {
					@Override
					public void success(ResultTurnViewDto resultDto) {
						if (resultDto != null) {
							// getNewsDTOs never returns null, so an empty reply becomes an empty
							// list that is passed to the cache and shown as no data.
							mData = resultDto.getNewsDTOs();
							TurnViewsDBHelper.getInstance().insertHotNewsIntoPart(mData, mPartId);
							loadData();
						}
					}

					@Override
					public void fail(ResultTurnViewDto resultDto) {
						// On failure the cached items for the part are shown, whatever the failed
						// reply contained.
						mData = TurnViewsDBHelper.getInstance().getPartHotSpotNewsDTO(mPartId);
						loadData();
					}
				});

		// Queued on the shared executor, so getTurnViewFromNet and refresh return before any
		// network result.
		concurrenceExcutor.addTask(getTurnViewPicTask);
	}

	private void requestMainTurnViewData(int bizType, String partId) {

		RequestTurnViewDto dto = new RequestTurnViewDto();

		RequestTurnViewDto rt = new RequestTurnViewDto();
		RequestTurnViewDto.ReqDto reqDto = rt.new ReqDto();
		reqDto.setAppId(AppSystem.getInstance().getAppId());
		reqDto.setClientType(2);
		reqDto.setCount(5);
		// Here the anonymous flag is a boolean from the login service and the user id comes from
		// ContextDTO, with numeric client type and count.
		reqDto.setIsAnonymousUser(!ILoginService.getIntance().isUserLogin());
		reqDto.setUserId(ContextDTO.getCurrentUserId());

		reqDto.setPosType(bizType);
		reqDto.setPosBizId(partId);

		dto.setArg(reqDto);

		GetTurnViewPicTask getTurnViewPicTask = new GetTurnViewPicTask(dto,
				new ICallBack<ResultTurnViewDto>() {
					@Override
					public void success(ResultTurnViewDto resultDto) {
						if (resultDto != null) {
							mData = resultDto.getNewsDTOs();
							TurnViewsDBHelper.getInstance()
									.insertHotNewsIntoPart(mData, mPartId);
							loadData();
						}
					}

					@Override
					public void fail(ResultTurnViewDto resultDto) {
						// Failure falls back to the cached items for the part, as in the C+ path.
						mData = TurnViewsDBHelper.getInstance()
								.getPartHotSpotNewsDTO(mPartId);
						loadData();
					}
				});

		concurrenceExcutor.addTask(getTurnViewPicTask);
	}

}
