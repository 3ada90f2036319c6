/*
 * Runs the contact module's startup. It records the home activity class in AdvertiseSetting and
 * updates the detail rows through updateAllState with is_commeg bound to 0. When the network is
 * available, it starts fetching scenes and user status. It then registers the ContactReceiver
 * singleton with the local broadcast manager for a login action and a contact action. initContact
 * runs the same startup and also stores the message home activity. destoryContactHandler
 * unregisters the message center handler.
 */
package com.jh.publiccontact.util;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.net.NetStatus;
import com.jh.publiccomtactinterface.ContactInitInterface;
import com.jh.publiccontact.broadcast.ContactReceiver;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.messageHandler.MessageCenterHandler;
import com.jh.publiccontact.task.GetSceneTask;

public class ContactInitTool implements ContactInitInterface {
	
	private static final AdvertiseSetting setting = AdvertiseSetting.getInstance();
    private static ConcurrenceExcutor mExcutor =  new ConcurrenceExcutor(5);
	
	private static ContactInitTool instance = new ContactInitTool();
	
	
	private ContactInitTool(){
	}

	public static ContactInitTool getInstance() {
		return instance;
	}
	
	@Override
	public void initInApplicationOnCreate(Context mContext,Class<?> PaperActivity,int noticeIconId){
			
	        // 设置状态为未完成
		
		setting.setHomePaper(PaperActivity);
			ContactDetailHelperNew.getInstance().updateAllState(null,
					"is_commeg = ?", new String[] { "0" });

			// 获取场景列表
			if (NetStatus.isNetworkAvailable(mContext)) {
				GetSceneTask.getScenes();

	            // 获取用户状态
	            GetUserStatusTaskUtil getUserStatusTaskUtil = GetUserStatusTaskUtil.getInstance();
	            getUserStatusTaskUtil.execute(null);
	        }
	        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mContext);
	        IntentFilter filter = new IntentFilter();
	        // These actions are only received from senders using LocalBroadcastManager in this
	        // process; system-wide broadcasts with the same action do not arrive here.
	        filter.addAction("com.jh.login.broadcast");
	        filter.addAction("com.jh.CONTACT_BROADCAST_ACTION");
	        manager. registerReceiver(ContactReceiver.getInstance(),filter);
		
	}

	@Override
	public void initContact(Context context, Class<?> PaperActivity,Class<?> MsgPaperActivity,
			int noticeIconId) {
		initInApplicationOnCreate(context, PaperActivity, noticeIconId);
		// A null class leaves any message home activity set earlier unchanged.
		if (null != MsgPaperActivity) {
			setting.setMsgHomePaper(MsgPaperActivity);
		}
	}

	@Override
	public void destoryContactHandler(Context context) {
		// Only the message center handler is unregistered; the broadcast receiver registered at
		// startup stays registered.
		MessageCenterHandler.getInstance().unregisterHandler(context);
	}
}
