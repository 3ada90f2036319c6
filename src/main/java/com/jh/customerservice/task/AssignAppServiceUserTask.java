/*
 * Background task that posts a RequestAppServiceDto as JSON to the assign-service-user URL and
 * parses the reply's Content into a ServiceUserDTO. It then queues a second task that stores the
 * assigned scene through SceneDBHelper. Results reach the caller through ICallBack: success
 * delivers the parsed dto, and fail delivers null. Any exception inside doTask is printed and
 * rethrown as a bare JHException.
 */
package com.jh.customerservice.task;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.customerservice.callback.ICallBack;
import com.jh.customerservice.model.RequestAppServiceDto;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccontact.db.SceneDBHelper;
import com.jh.publiccontact.db.model.SceneDTO;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

public class AssignAppServiceUserTask  extends BaseTask {

	private RequestAppServiceDto requestServiceDto;
	private ICallBack<ServiceUserDTO> callBack;
	private String result;
	/**
	 * Stays null when the request is null or the reply has no Content; success then passes null to
	 * the callback.
	 */
	private ServiceUserDTO dto;
	public AssignAppServiceUserTask(RequestAppServiceDto requestServiceDto,ICallBack<ServiceUserDTO> callBack) {
		this.requestServiceDto = requestServiceDto;
		this.callBack = callBack;
	}
	@Override
	public void doTask() throws JHException {

		try {
			JHHttpClient client = ContextDTO.getWebClient();
			// With a null request nothing is sent, doTask returns without error, and dto remains
			// null.
			if(requestServiceDto != null){
				result =  client.request(HttpUtils.assignServiceUserURL(), GsonUtil.format(requestServiceDto));
				RetDTO retDTO = GsonUtil.parseMessage(result, RetDTO.class);
				if(retDTO!=null && retDTO.Content != null){
					dto = retDTO.Content;
					// store the assigned scene locally in the background
					ConcurrenceExcutor.getInstance().appendTask(new BaseTask() {
						
						@Override
						public void doTask() throws JHException {
							
							SceneDTO sceneDTO = new SceneDTO();
							sceneDTO.setAppId(dto.AppId);
							sceneDTO.setSceneName(dto.SceneName);
							// The reply's SceneId is saved as the scene type.
							// GetServiceMsgListTask later matches newly-contacted rows on
							// scene_type using this value.
							sceneDTO.setSceneType(dto.SceneId);
							SceneDBHelper.getInstance().insert(sceneDTO);
						}
					});
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException();
		}
	
	}
	/**
	 * Mirrors the reply JSON, where the assigned user sits under a Content key.
	 */
	class RetDTO{
		ServiceUserDTO Content;
	}
	
	public class ServiceUserDTO{
		public long Now;
		public String AppId;
		public String SceneId;
		public String SceneName;
		public String UserId;
		public String UserName;
		public String UserIcon;
		public String WelcomeString;
	}
	public void success() {
		super.success();
		if(callBack != null)
		{
			callBack.success(dto);
		}
	}
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(callBack != null)
		{
			// The error message is not forwarded; the callback always receives null here.
			callBack.fail(null);
		}
	}



}
