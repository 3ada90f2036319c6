package com.jh.platformComponentInterface.Interface;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.jh.common.login.callback.ITaskCallBack;

public interface IInterface {

	String IInterface = "IInterface";
	void startMainActivity(Context context, String message, String returnJson, int count);
	IInitDefaultSocket getInitDefault();
	void setInitDefault(IInitDefaultSocket initDefault);
	void addMessageHandler(Context context, boolean isDebug,
			IMessageHandler messageHandler);
	long initSocket(final Context context,boolean isDebug, String deviceId, String messageEndPoint);
	void closeSocket();
	void setMessageCenterPort(Context context,boolean isDebug, int port);
	void setCallBack(Context context,boolean isDebug, Object screenStateListener);
	void openSocket(Context context,boolean isDebug, String deviceId);
	void setUserGoldPasswordSetStatus(Context context);
	Bitmap getBitmap(Context context, String url, int maxWidthAndHeight,
			int defaultIcon);
	long getObjId();
	void closeAllSocket();
	void setOnMsgForwardListener(
			IMessageListener.OnMsgForwardListener messageForwardListener);
	void setRegisterAppId(IRegisterAppId registerAppId);
	String getRegisterAppId();
	String getEmojiText(Context context, String string);
	Class<?> getMainActivityClass();
	void internalOffice(Context context, String id, String url, String title,
			String flowType, int flowTypeInt, ITaskCallBack callBack);
	String getAppCreatorId(Context context);
	void loadCompanyCode(Context context, String screenType, String pageId,
			String param, String eid, ITaskCallBack callBack);
	String getLogoName(Context context);
	String getLogoUrl(Context context);
	void setOnMsgReadListener(IMessageListener.OnMsgReadListener readListener);
	View getGifView(Context context);
	void setCompanyCount(ICompanyCount iCompanyCount);
	void registerSummaryUpdateListener(ISummaryUpdate listener);
	int findCompanyUnReadSummary(String appId);
	

}
