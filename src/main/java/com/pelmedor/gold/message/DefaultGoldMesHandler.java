/*
 * Turns gold-coin push messages into notifications. handleMessage splits the content on semicolons
 * and colons. Transfer and withdrawal codes become a text that message2MSGCenter saves, posts to
 * the message center and shows as a notification that opens the gold message list. Any other code
 * is treated as an app code: a stored earn-method entry, or one fetched by GetEarnItemsTask when
 * none is stored, drives sendNotifyFromApp. Notification ids from both paths are kept in ids so
 * that cancelNotification can remove them.
 */
package com.pelmedor.gold.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.JHMessage;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;
import com.pelmedor.gold.cash.InterfaceUrlManager;
import com.pelmedor.gold.controller.IGetEarnItemsCallBack;
import com.pelmedor.gold.controller.NotifyManager;
import com.pelmedor.gold.db.GoldEarnMethodDBHelper;
import com.pelmedor.gold.db.GoldMessageDBHelper;
import com.pelmedor.gold.db.model.GoldMessageDTO;
import com.pelmedor.gold.dto.GoldTuple;
import com.pelmedor.gold.dto.GoldTupleDTO;
import com.pelmedor.gold.reflect.JHWebReflection;
import com.pelmedor.gold.task.GetEarnItemsTask;

import java.util.ArrayList;
import java.util.List;

public class DefaultGoldMesHandler implements IGoldMessage {


	@Override
	public void handleMessage(String msgCode, String msgContent, JHMessage msg) {
		// Empty content is dropped before parsing, so nothing is stored or shown.
		if (TextUtils.isEmpty(msgContent)) {
			return;
		}
		Context context = AppSystem.getInstance().getContext();
		String result = "";
		msgCode = msgCode.trim();
		
		// Content is made of semicolon-separated segments, each holding a key and value joined by
		// MARKBIT. For example, "A:50;B:3" gives the segments "A:50" and "B:3".
		String[] split = msgContent.split(";");
		if (split == null || split.length <= 0){
			return;
		}
		// Only the first segment decides the branch: a key:value pair builds a text, while a bare
		// segment goes to the else branch.
		final String[] spContent = split[0].split(MARKBIT);
		if(spContent.length > 1){
			final String value = spContent[1];
			if (msgCode.equals(TF)) {
				String count = "";
				try {
					// For TF the second segment's value is the count, so "A:50;B:3" gives value
					// "50" and count "3". If there is no second segment, or it has no colon, the
					// exception is caught and count stays empty.
					count = split[1].split(MARKBIT)[1];
				} catch (Exception e) {
					e.printStackTrace();
				}
				result = context.getString(R.string.you_get_a_couple_of)
						+ count + context.getString(R.string.de_zhuan_zhang)
						+ value + context.getString(R.string.ge_jin_bi);
			} else if (msgCode.equals(WDP)) {
				result = context.getString(R.string.yours) + value
						+ context.getString(R.string.get_money_success_check_please);
			}
			
			// Only TF and WDP build a text here; any other code reaches the message center with an
			// empty result.
			message2MSGCenter(context, msg, msgCode, result);
		}else {
			// A segment without a colon is shown as it is, but only for WDP and WDRNEW. Every
			// other such message is handled as an app code.
			if(spContent.length == 1 && (msgCode.equals(WDP) || msgCode.equals(WDRNEW))){
				result = spContent[0];
				
				message2MSGCenter(context, msg, msgCode, result);
			}else{
				/***
				 * 只能按应用编号处理,这里存成final变量供回调使用
				 */
				final String appCode =msgCode ;
				GoldTupleDTO dto = GoldEarnMethodDBHelper.getInstance().getWebAppByAppCode(msgCode);
				if(dto != null){
					sendNotifyFromApp(dto,context, msgContent);
				}else{
					GetEarnItemsTask task = new GetEarnItemsTask(
							AppSystem.getInstance().getContext());
					task.setCallBack(new IGetEarnItemsCallBack() {
	
						@Override
						public void initItemsData(GoldTuple dto) {
							// Fetched items are stored before notifying, so a later message with
							// the same app code finds them locally. Only items whose first field
							// matches the app code, ignoring case, are notified.
							List<GoldTupleDTO> datas = dto.getData();
							GoldEarnMethodDBHelper.getInstance().insertItems(
									datas);
							/***
							 * 只处理应用编号匹配的项
							 */
							for (GoldTupleDTO data : datas) {
								if (appCode.equalsIgnoreCase(data.getM_Item1())) {
									sendNotifyFromApp(data,context, msgContent);
								}
							}
						}
		
						@Override
						public void getItemsFail() {
						}
					});
					// The executor is created on first use and reused for later fetches by this
					// handler.
					if (excutor == null) {
						excutor = new ConcurrenceExcutor(10);
					}
					
					/***
					 * 添加任务判断，查询网络过程中没添加新任务
					 */
					if(!excutor.hasTask(task)){
						excutor.addTask(task);
					}		
				}
			}
		}
	}
	
	/**
	 * The DTO is saved first, and then the message-center entry and the notification are built
	 * from the same result text.
	 */
	private void message2MSGCenter(Context context, JHMessage msg, String msgCode, String result){
		//1. 存数据库，为后期显示消息表头提供数据
		GoldMessageDTO msgDto = new GoldMessageDTO();
        msgDto.setId(msg.getId());
        msgDto.setCode(msgCode);
        msgDto.setContent(result);
        msgDto.setUserId(ContextDTO.getCurrentUserId());
        GoldMessageDBHelper.getdbHelper().saveGoldMessage(msgDto);
        
        //2.  更新表头
        GoldMSG2MSGCenterHelper.MSGToMSGCenter(msgDto, R.drawable.gold_msg_icon, result, 
        		context.getString(R.string.gold_msg_title), "gold_message", 0);
        
        //3. 系统通知，点击跳转金币消息列表
		int id = (int)System.currentTimeMillis();
		// Recording the id lets cancelNotification remove this notification later. The id is the
		// current time truncated to an int.
		ids.add(id);
		
		final JHWebViewData jhWebViewData = new JHWebViewData();
		jhWebViewData.setUrl(InterfaceUrlManager.MESSAGE_LIST_URL(ContextDTO.getCurrentUserId(), ContextDTO.getCurrentSessionId(),
				AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId")));
		Intent intent = JHWebReflection.getJHWebViewActIntent(context, jhWebViewData);
		
		GoldMSG2MSGCenterHelper.ShowNotificationToMSGCenter("gold_message", 
				result, context.getString(R.string.gold_msg_title), result, intent, 0, id);
	}
	
	
	private void sendNotifyFromApp(GoldTupleDTO dto,Context context, String msgContent){

		final NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.icon, msgContent,
				System.currentTimeMillis());
		String appUrl = dto.getM_Item4();
		String appCls = dto.getM_Item2();
		Intent intent = new Intent();
		// With no URL, the stored class name is launched directly. Otherwise the URL, with the
		// appId query appended, is opened in the web view.
		if(TextUtils.isEmpty(appUrl)){
			intent.setClassName(context, appCls);
		}else{
			appUrl= appUrl + "?appId="+ AppSystem.getInstance().getAppId();
			final JHWebViewData jhWebViewData = new JHWebViewData();
			jhWebViewData.setUrl(appUrl);
			intent = JHWebReflection.getJHWebViewActIntent(context, jhWebViewData);
		}
		// A time-based request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT does
		// not overwrite the intent of another notification still showing.
		PendingIntent pedningIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(),
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(context, dto.getM_Item2(), msgContent, pedningIntent);
		n.flags = Notification.FLAG_AUTO_CANCEL;
		n.vibrate = new long[] { 0, 100, 200 };

		// Only one notification per app code stays shown: the id saved for that code is cancelled,
		// then the new id is saved and posted.
		int id = NotifyManager.getNotifyId(dto.getM_Item1());
		if (id != -1) {
			nm.cancel(id);
		}
		id = (int)System.currentTimeMillis();
		NotifyManager.setNotifyIds(dto.getM_Item1(), id);
		nm.notify(id, n);
		ids.add(id);
	}

	
	private ConcurrenceExcutor excutor;
	/**
	 * Ids of notifications this handler posted; cancelNotification empties it.
	 */
	private ArrayList<Integer> ids = new ArrayList<Integer>();
	public static final String TF = "TF";
	public static final String GoldCV = "GoldCV";
	public static final String WDP = "WDP"; 
	public static final String WDR= "WDR";
	public static final String WDRNEW= "WDRNEW";
	private final String MARKBIT = ":";
	
	/**
	 * Cancels every recorded notification and clears the list, so a second call cancels nothing.
	 */
	public void cancelNotification() {
		final NotificationManager nm = (NotificationManager) AppSystem
				.getInstance().getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (ids != null) {
			for (int id: ids) {
				nm.cancel(id);
			}
			ids.clear();
		}
	}


}
