/*
 * Opens a group for the current user. start stores the model and context, sends a user who is not
 * logged in to the login screen, and otherwise queues a membership check on the executor. The
 * check's callback hides the loading indicator and calls jump, which opens the group chat when the
 * answer is "2" and otherwise opens a group-information web page whose query carries the user,
 * session, app and group ids. The context must be a JHFragmentActivity, because it is cast to one
 * to show and hide loading.
 */
package com.jh.contactgroupcomponent.menugroup;

import android.content.Context;
import android.content.Intent;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.contactgroupcomponent.web.ContactGroupInterface;
import com.jh.contactgroupcomponent.web.GroupWebActivity;
import com.jh.fragment.JHFragmentActivity;
import com.jh.publiccontact.util.HttpUtils;

/**********
 * @ClassName: GroupService
 * @Description:进入群组
 **********
 */

public class GroupService {

	private Context context;

	/**
	 * Last membership answer from the server; stays "-1" until a check succeeds.
	 */
	private String result = "-1";

	private GroupModel model;

	private ConcurrenceExcutor excutor = new ConcurrenceExcutor(1);

	private ContactGroupInterface contactGroupInterface;

	/**
	 * @Title: start
	 * @Description: 进入群组，未登录时先跳转登录
	 * 
	 * @param model 群组信息
	 * @param context
	 * @return void
	 */

	public void start(GroupModel model, Context context) {
		// Kept in fields because the asynchronous callback and jump read them later; a second
		// start before the first check answers replaces both.
		this.context = context;
		this.model = model;
		if (ILoginService.getIntance().isUserLogin()) {
			isGroupMembers(model.SquareId);
		} else {
			context.startActivity(new Intent(context, LoginActivity.class));
		}
	}

	/**
	 * @Title: isGroupMembers
	 * @Description:查询当前用户在群组中的身份，结果为"2"时直接进入群聊，否则打开群组信息页
	 * @param squareId
	 * @return void
	 */

	private void isGroupMembers(String squareId) {

		((JHFragmentActivity) context).showLoading("正在进入群组...");

		IsGroupMembersReq req = new IsGroupMembersReq();

		req.setSquareId(squareId);

		req.setUserId(ILoginService.getIntance().getLastUserId());

		IsGroupMembersTask.IresultCallBack callBack = new IsGroupMembersTask.IresultCallBack() {

			@Override
			public void onSuccess(String result) {

				((JHFragmentActivity) context).hideLoading();

				GroupService.this.result = result;

				// Only the exact answer "2" opens the chat; any other value, such as "1", opens
				// the information page instead.
				jump(result.equals("2") ? true : false);
			}

			@Override
			public void onFail() {

				((JHFragmentActivity) context).hideLoading();
			}
		};
		IsGroupMembersTask task = new IsGroupMembersTask(req, callBack);
		excutor.addTask(task);
	}

	private void jump(boolean is) {
		if (is) {
			if (contactGroupInterface == null) {
				// Built on the first chat jump and reused afterwards.
				contactGroupInterface = new ContactGroupInterface(context);
			}
			contactGroupInterface.contactGroup2(0, model.SquareId,
					model.SquareName, model.SquareIco);
		} else {
			String url = HttpUtils.getSquareInfoURL();
			String content = "?from=1" + "&userId="
					+ ILoginService.getIntance().getLastUserId() + "&sessionId="
					+ ContextDTO.getCurrentSessionId()
					+ "&curChangeOrg="
					+ "00000000-0000-0000-0000-000000000000"
					+ "&changeOrg="
					+ "00000000-0000-0000-0000-000000000000"
					+ "&appId="
					+ AppSystem.getInstance().getAppId()
					+ "&squareId="
					+ model.SquareId;

			url = url + content;

			GroupWebActivity.startGroupWebActivity(context, "群组信息", url, "");
		}
	}

}
