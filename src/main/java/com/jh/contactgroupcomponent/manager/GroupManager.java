/*
 * Acts as the group component's entry point: it opens the group detail, square list and group web
 * screens by building Intents, and passes observer registration on to the handlers that deliver
 * group and square traffic. Message and newly-contact observers go to both GroupMessageHandler and
 * SquareMessageHandler, so one listener hears both sources. Notice and not-in-group listeners go
 * to their own single registries. Scanned text becomes a group web page when it carries a squareId
 * query parameter. The create-group and user-squares pages are opened with the current user,
 * session, org and app ids appended as query parameters.
 */
package com.jh.contactgroupcomponent.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.contactgroupcomponent.database.GroupInfoHelper;
import com.jh.contactgroupcomponent.message.GroupMessageHandler;
import com.jh.contactgroupcomponent.message.GroupMessageObserver;
import com.jh.contactgroupcomponent.setting.UserNotInGroupInterface;
import com.jh.contactgroupcomponent.square.SquareMessageHandler;
import com.jh.contactgroupcomponent.square.activity.SquareListActivity;
import com.jh.contactgroupcomponent.utils.DrupGroupUtil;
import com.jh.contactgroupcomponent.web.GroupWebActivity;
import com.jh.contactgroupcomponentinterface.IGroupInfoInterface;
import com.jh.contactgroupcomponentinterface.IGroupManager;
import com.jh.contactgroupcomponentinterface.IGroupNoticeNotify;
import com.jh.contactgroupcomponentinterface.IUpdateVisitorMessageView;
import com.jh.contactgroupcomponentinterface.IUserNotInGroupInterface;
import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.utils.UrlResolution;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;

public class GroupManager implements IGroupManager
{
	public static GroupManager instance;
	
	/**
	 * Creates the shared instance lazily. The second null check inside the class lock stops two
	 * threads that both saw null from each building one.
	 */
	public static GroupManager getInstance()
	{
		if(instance==null)
		{
			synchronized (GroupManager.class) {
				if(instance==null)
				{
					instance = new GroupManager();
				}
			}
		}
		return instance;
	}
	
	public GroupManager()
	{
		
	}

	/**
	 * Passes isSpecialAppSquare as true and, through the next overload, an empty scene type.
	 */
	@Override
	public void startActivity(Context context ,String squareid,String squareName) {
		startActivity(context, squareid,squareName, true);
	}

	@Override
	public void startActivity(Context context ,String squareid,String squareName,boolean isSpecialAppSquare) {
		startActivity( context ,squareid,squareName, isSpecialAppSquare, "");
	}

	/**
	 * Does nothing when squareid is null or empty. NEW_TASK lets a non-Activity context, such as
	 * the application context used by MessageCenterGroupEventHandler on a search click, start the
	 * screen. CLEAR_TOP clears anything above an existing ContactDetailActivity in the task. The
	 * scene type goes under the extra key scene_type, and a null squareName is sent as an empty
	 * string.
	 */
	@Override
	public void startActivity(Context context ,String squareid,String squareName,boolean isSpecialAppSquare,String scence_type) {
		if(!TextUtils.isEmpty(squareid))
		{
			Intent intent = new Intent(context, ContactDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("squareid", squareid);
			intent.putExtra("isSpecialAppSquare", isSpecialAppSquare);
			intent.putExtra("scene_type", scence_type);
			intent.putExtra("squareName", squareName==null?"":squareName);
			context.startActivity(intent);
		}
	}

	/**
	 * Unlike startActivity, this adds no flags and no scene_type extra. The detail screen runs in
	 * the caller's task, and its result returns to the activity's onActivityResult under
	 * requestCode.
	 */
	@Override
	public void startActivityForResult(Activity activity, String squareid,String squareName,
			boolean isSpecialAppSquare, int requestCode) {
		if(!TextUtils.isEmpty(squareid))
		{
			Intent intent = new Intent(activity, ContactDetailActivity.class);
			intent.putExtra("squareid", squareid);
			intent.putExtra("isSpecialAppSquare", isSpecialAppSquare);
			intent.putExtra("squareName", squareName==null?"":squareName);
			activity.startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public void startSquareListActivity(Activity context) {
		Intent intent = new Intent(context,
				SquareListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Registers the same observer with both handlers so it gets group and square chat messages.
	 * removeGroupMsgObserver must receive the same object to detach it from both.
	 */
	@Override
	public void addGroupMsgObserver(MessageObserver<ChatMsgEntity> ob) {
		GroupMessageHandler.getInstance().addMsgObserver(ob);
		SquareMessageHandler.getInstance().addMsgObserver(ob);
	}

	@Override
	public void removeGroupMsgObserver(MessageObserver<ChatMsgEntity> ob) {
		GroupMessageHandler.getInstance().removeMsgObserver(ob);
		SquareMessageHandler.getInstance().removeMsgObserver(ob);
	}

	@Override
	public void addGroupNewlyObserver(MessageObserver<NewlyContactsDto> ob) {
		GroupMessageHandler.getInstance().addNewlyContactObserver(ob);
		SquareMessageHandler.getInstance().addNewlyContactObserver(ob);
	}

	@Override
	public void removeGroupNewlyObserver(MessageObserver<NewlyContactsDto> ob) {
		GroupMessageHandler.getInstance().removeNewlyContactObserver(ob);
		SquareMessageHandler.getInstance().removeNewlyContactObserver(ob);
	}

	@Override
	public void addGroupNoticeObserver(IGroupNoticeNotify ob) {
		GroupMessageObserver.getInstance().addObserver(ob);
	}

	@Override
	public void removeGroupNoticeObserver(IGroupNoticeNotify ob) {
		GroupMessageObserver.getInstance().removeObserver(ob);
	}

	@Override
	public void startGroupWebActivity(final Context context, final String title,
			final String url, final String groupId) {
		GroupWebActivity.startGroupWebActivity( context, title, url, groupId);
	}

	@Override
	public void setClassName(String className) {
	DrupGroupUtil.setClassName(className);
	}

	@Override
	public void setUpdateVisitorCallback(
			IUpdateVisitorMessageView updateVisitorCallback) {
		GroupMessageHandler.getInstance().setUpdateVisitorCallback(updateVisitorCallback);
	}

	@Override
	public void addNotify(IUserNotInGroupInterface notify) {
		UserNotInGroupInterface.getInstance().addNotify(notify);
	}

	@Override
	public void removeNotify(IUserNotInGroupInterface notify) {
		UserNotInGroupInterface.getInstance().removeNotify(notify);

	}

	/**
	 * A scanned result must contain this path fragment before parseResult treats it as a group
	 * code.
	 */
	private String qrcodeGroupDetailUrl = "AppSquare/Check";
	/**
	 * Returns true only when result contains the fragment and its query yields a non-empty
	 * squareId value. The key is matched ignoring case and the value is URL-decoded as UTF-8; if
	 * several keys match, the last one iterated wins. For example, a result ending in
	 * ?squareId=abc%20d gives groupId "abc d", and the whole scanned URL is then opened in
	 * GroupWebActivity with the extra true argument. Any exception during parsing or decoding is
	 * printed and yields false.
	 */
	@Override
	public boolean parseResult(Activity context, String result) {
		try
		{
			if(!TextUtils.isEmpty(result) && result.contains(qrcodeGroupDetailUrl))
			{
				String groupId = "";
				Map<String,String> mapRequest = UrlResolution.URLRequest(result);
				if (mapRequest.keySet() != null) {
					Iterator iterator = mapRequest.keySet().iterator();
					String strRequestKey = null;
					while (iterator.hasNext()) {
						strRequestKey = (String) iterator.next();
						if(strRequestKey.equalsIgnoreCase("squareId"))
						{
							groupId = URLDecoder.decode(mapRequest.get(strRequestKey),"utf-8");
						}
					}
				}
				if(!TextUtils.isEmpty(groupId)){
					GroupWebActivity.startGroupWebActivity(context, "群信息", result, groupId,true);
				}else{
					return false;
				}
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public IGroupInfoInterface getGroupInfoInterface() {
		// Binds the helper to the application context, so callers need not supply one.
		return GroupInfoHelper.getInstance(AppSystem.getInstance().getContext());
	}

	@Override
	public void createGroupWebActivity(Context context) {
		// orgId is read from the appId.xml asset and sent as both curChangeOrg and changeOrg. The
		// query is built by plain string concatenation, and an empty group id is passed as the
		// last argument.
		String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml",
				"orgId");
		GroupWebActivity.startGroupWebActivity(context, "创建群组", HttpUtils.getCreateGroupURL()
				+ "?userId=" + ILoginService.getIntance().getLastUserId()
				+ "&sessionId=" + ContextDTO.getCurrentSessionId()
				+ "&curChangeOrg=" + orgId + "&changeOrg=" + orgId + "&appId"
				+ "=" + AppSystem.getInstance().getAppId(),"");
	}

	@Override
	public void startGroupWebActivity(Context context) {
		// Builds the same query as createGroupWebActivity, but against
		// HttpUtils.getUserSquaresURL().
		String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml",
				"orgId");
		GroupWebActivity.startGroupWebActivity(context, "群组", HttpUtils.getUserSquaresURL()
				+ "?userId=" + ILoginService.getIntance().getLastUserId()
				+ "&sessionId=" + ContextDTO.getCurrentSessionId()
				+ "&curChangeOrg=" + orgId + "&changeOrg=" + orgId + "&appId"
				+ "=" + AppSystem.getInstance().getAppId(),"");
	}

}
