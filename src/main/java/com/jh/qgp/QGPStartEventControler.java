package com.jh.qgp;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.dto.SecondsKillSettingReqDTO;
import com.jh.qgp.dto.SecondsKillSettingResDTO;
import com.jh.qgp.task.SecondsKillSettingTask;
import com.jh.startpageInterface.event.OnCreateEvent;

/**
 * Handles OnCreateEvent through its onEventMainThread method.
 */
public class QGPStartEventControler {

	public void onEventMainThread(OnCreateEvent event) {
		initNotifySetting();
		JHTaskExecutor executor = JHTaskExecutor.getInstance();
		initBusinessBaseInfo(executor);

	}

	/**
	 * Queues a task that fetches the seconds-kill reminder setting for the current app id. On
	 * success it stores the lead time in CoreApi.
	 */
	private void initNotifySetting() {
		AppSystem mAppSystem = AppSystem.getInstance();
		SecondsKillSettingTask task = new SecondsKillSettingTask(mAppSystem.getContext(), new IGetDataCallBack<SecondsKillSettingResDTO>() {

			@Override
			public void getDataSuccess(SecondsKillSettingResDTO data, String desc) {
				if (null != data) {
					// Converts minutes to milliseconds, for example a RemindMin of 5 gives 5 * 60
					// * 1000 = 300000.
					long time = data.getRemindMin() * 60 * 1000;
					CoreApi.getInstance().setNotifyTime(time);
				}
			}

			@Override
			public void getDataFailed(String error, String desc) {
			}
		}) {

			@Override
			public SecondsKillSettingReqDTO initReqDto() {
				SecondsKillSettingReqDTO dto = new SecondsKillSettingReqDTO();
				dto.setAppId(AppSystem.getInstance().getAppId());
				return dto;
			}
		};
		JHTaskExecutor.getInstance().addTask(task);
	}

	private void initBusinessBaseInfo(JHTaskExecutor executor) {
		// Starts the freight-info lookup before requesting business base info on the given
		// executor.
		getDataWithFreightInfo();
		BussinessInfoUtil.getBussinessBaseInfo(executor);
	}

	private void getDataWithFreightInfo() {
		CoreApi.GetCurrentAdrress coreApi = new CoreApi.GetCurrentAdrress();
		coreApi.getDataWithFreightInfo();

	}
}
