/*
 * Loads the scene list for an app and subscriber by posting the app ID, the subscriber ID and the
 * IDs of the user's cached organization groups to the scenes endpoint, then tags each returned
 * scene with the requested app ID. When that app ID matches the running app's, the scenes replace
 * the local scene table in a separate task on a shared five-slot executor. getScenes is the
 * background entry point: on a connected network it resolves the app's owner through
 * GetOrgAndCreator and queues a GetSceneTask for the running app with no callback. Results reach
 * the optional ICallBack from success or fail.
 */
package com.jh.publiccontact.task;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.authoritycomponent.placer.util.OrgAuthPreferencesManger;
import com.jh.authoritycomponentinterface.dto.ReturnAppGroupDTO;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.org.AppIdOwnerIdTypeDTO;
import com.jh.common.org.GetOrgAndCreator;
import com.jh.common.org.GetOrgAndCreatorCallBack;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.db.SceneDBHelper;
import com.jh.publiccontact.db.model.SceneDTO;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.publiccontact.util.NetUtils;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GetSceneTask extends BaseTask {
	/**
	 * Captured once when the class is initialized, so AppSystem must already hold its app ID by
	 * then.
	 */
	private static final String APP_ID = AppSystem.getInstance().getAppId();

	public GetSceneTask(String appId, String userId, ICallBack<List<SceneDTO>> callBack) {
		this.appId = appId;
		this.subId = userId;
		this.callBack = callBack;
	}

	class RetDTO {
		List<SceneDTO> Content;
	}

	/**
	 * Serialized by GsonUtil.format as the request body.
	 */
	class ReqDto {
		private ArrayList<String> groupIds;
		private String appId;
		private String subId;
	}

	private String result;
	private List<SceneDTO> scenes;
	private String appId;
	private String subId;
	private ICallBack<List<SceneDTO>> callBack;

	/**
	 * Static and shared by all instances and by getScenes, so the owner lookup, follow-up scene
	 * requests and database writes all queue on this one executor.
	 */
	private static ConcurrenceExcutor mExcutor = new ConcurrenceExcutor(5);

	@Override
	public void doTask() throws JHException {
		try {
			// A blank app ID fails before any network call; the catch below replaces this
			// JHException with one that has no message.
			if (TextUtils.isEmpty(appId)) {
				throw new JHException("appId is empty");
			}
			ArrayList<String> authsIds = new ArrayList<String>();
			JHHttpClient client = ContextDTO.getNoValidateClient();
			ReqDto vo = new ReqDto();
			vo.appId = appId;
			List<ReturnAppGroupDTO> appGroupList = OrgAuthPreferencesManger.getInstances()
					.getOrgAuth(AppSystem.getInstance().getContext());
			// With no cached groups the request is still sent, with an empty groupIds list.
			if (appGroupList != null) {
				for (ReturnAppGroupDTO returnAppGroupDTO : appGroupList) {
					authsIds.add(returnAppGroupDTO.getId());
				}
			}
			vo.groupIds = authsIds;
			vo.subId = subId;
			result = client.request(HttpUtils.getScenesURL(), GsonUtil.format(vo));
			RetDTO retDTO = GsonUtil.parseMessage(result, RetDTO.class);
			if (retDTO != null) {
				scenes = retDTO.Content;
				if (scenes != null) {
					for (SceneDTO sceneDTO : scenes) {
						sceneDTO.setAppId(appId);
					}
					// Scenes of any other app are handed to the callback but not stored locally.
					if (APP_ID.equals(appId)) {
						// The insert runs as its own queued task, so success may reach the
						// callback before the table has been rewritten.
						mExcutor.appendTask(new BaseTask() {

							@Override
							public void doTask() throws JHException {
								SceneDBHelper.getInstance().insertAllAndClearDB(scenes);
							}
						});
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException();
		}

	}

	@Override
	public void success() {
		super.success();
		if (callBack != null) {
			callBack.success(scenes);
		}
	}

	@Override
	public void fail(String message) {
		super.fail(message);
		if (callBack != null) {
			// fail passes whatever scenes held when the task stopped, which is null if the
			// response never parsed.
			callBack.fail(scenes);
		}
	}

	public static void getScenes() {
		mExcutor.appendTask(new BaseTask() {

			@Override
			public void doTask() throws JHException {
				if (NetUtils.isNetworkConnected(AppSystem.getInstance().getContext())) {
					GetOrgAndCreatorCallBack call = new GetOrgAndCreatorCallBack() {

						@Override
						public void success(AppIdOwnerIdTypeDTO appiddto, String createId, boolean isFromLocal) {
							String userId;
							// An owner type of 0 uses the owner ID as subscriber, any other type
							// uses the creator ID, and a null result becomes an empty string.
							if (appiddto.getOwnerType() == 0) {
								userId = appiddto.getOwnerId();
							} else {
								userId = createId;
							}
							if (userId == null) {
								userId = "";
							}
							mExcutor.appendTask(new GetSceneTask(APP_ID, userId, null));
						}

						// A failed owner lookup queues no scene request.
						@Override
						public void fail() {
						}
					};
					GetOrgAndCreator mGetAppOrUserInfo = new GetOrgAndCreator(call);
					mGetAppOrUserInfo.start();
				}

			}

		});
	}
}
