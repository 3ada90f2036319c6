/*
 * Exposes the message-center component to other modules through one shared object that implements
 * IInterface, passing each call to a static helper or singleton. Socket calls go to
 * SocketDefaultWraper, listener and app-id calls go to PFCApplication or to static fields of
 * MainActivity, and stored logo and creator data is read through LimitInfoSpUtil. The only state
 * kept here is the SocketApi saved by initSocket, which getObjId reads later. Until initSocket has
 * run, getObjId returns 0.
 */
package com.jh.pfc.openInterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.callback.ITaskCallBack;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.pfc.PFCApplication;
import com.jh.pfc.activity.MainActivity;
import com.jh.pfc.dao.MessageDao;
import com.jh.pfc.handler.SocketDefaultWraper;
import com.jh.pfc.internalOffice.LimitInfoSpUtil;
import com.jh.pfc.internalOffice.LoadCompanyCode;
import com.jh.pfc.internalOffice.Util;
import com.jh.pfc.util.EmojiUtil;
import com.jh.pfc.util.ImageLoader;
import com.jh.pfc.view.GifView;
import com.jh.platformComponentInterface.Interface.ICompanyCount;
import com.jh.platformComponentInterface.Interface.IInitDefaultSocket;
import com.jh.platformComponentInterface.Interface.IInterface;
import com.jh.platformComponentInterface.Interface.IMessageHandler;
import com.jh.platformComponentInterface.Interface.IMessageListener;
import com.jh.platformComponentInterface.Interface.IRegisterAppId;
import com.jh.platformComponentInterface.Interface.ISummaryUpdate;

public class InitInterface implements IInterface {
    private String TAG = "InitInterface";
    /**
     * Assigned only in initSocket and null until then.
     */
    private SocketApi socketApi;
    private InitInterface(){}

    /**
     * Built eagerly when the class loads, and the private constructor stops any other instance, so
     * socketApi is shared by every caller of getInstance.
     */
    private static InitInterface instance = new InitInterface();
    public static InitInterface getInstance(){
        return instance;
    }


    @Override
    public void setOnMsgForwardListener(IMessageListener.OnMsgForwardListener listener) {
        // Writes a static field of MainActivity, so each call replaces whatever forward listener
        // was stored before, for every MainActivity.
        MainActivity.mMsgForwardListener = listener;
    }

    @Override
    public void setOnMsgReadListener(IMessageListener.OnMsgReadListener listener) {
        MainActivity.mMsgReadListener = listener;
    }

    @Override
    public void openSocket(Context context, boolean isSingle,String appId) {
        SocketDefaultWraper.getInstance(context, isSingle).openSocket(appId);
    }

    @Override
    public void closeAllSocket() {
        SocketDefaultWraper.closeAllSocket();
    }

    @Override
    public void closeSocket() {
        SocketDefaultWraper.closeSocket();
    }

    @Override
    public long initSocket(Context context, boolean isSingle,String appId, String userId) {
        // Kept so that getObjId can report this wrapper's id later; a second initSocket call
        // replaces it, so getObjId follows the most recent call.
        socketApi = SocketDefaultWraper.getInstance(context, isSingle);
        socketApi.initSocket(appId, userId);
        return socketApi.getObjId();
    }

    @Override
    public void startMainActivity(Context context, String title, String retuenJson, int intoType) {
        MainActivity.startMainActivity(context, title, retuenJson, intoType);

    }

    @Override
    public Class<?> getMainActivityClass() {
        return  MainActivity.class;
    }

    @Override
    public View getGifView(Context context) {
        return new GifView(context);
    }

    @Override
    public void setMessageCenterPort(Context context, boolean isSingle, int messageCenterPort) {
        SocketDefaultWraper.getInstance(context,isSingle).setMessageCenterPort(messageCenterPort);
    }

    @Override
    public void setCallBack(Context context, boolean isSingle, Object callBack) {
        try{
            com.jh.common.messagecenter.protocal.SocketApi.RepeateLogin repeatLoginCallBack = (com.jh.common.messagecenter.protocal.SocketApi.RepeateLogin) callBack;
            SocketDefaultWraper.getInstance(context,isSingle).setCallBack(repeatLoginCallBack);
        }catch(Exception e){
            Log.e(TAG,e.getMessage());
        }

    }

    @Override
    public void addMessageHandler(Context context, boolean isSingle, IMessageHandler messageHandler) {
        // The handler must also implement the common IMessageHandler; otherwise the cast throws
        // ClassCastException, and nothing here catches it.
        SocketDefaultWraper.getInstance(context,isSingle).addMessageHandler((com.jh.common.messagecenter.IMessageHandler) messageHandler );
    }

    @Override
    public void registerSummaryUpdateListener(ISummaryUpdate summaryUpdate) {
        PFCApplication.getInstance().registerSummaryUpdateListener(summaryUpdate);
    }

    @Override
    public String getRegisterAppId() {
        // Chains through the IRegisterAppId held by PFCApplication; getLogoName and getLogoUrl use
        // this id as their lookup key.
        return PFCApplication.getInstance().getRegisterAppId().getAppid();
    }

    @Override
    public void setRegisterAppId(IRegisterAppId registerAppId) {
        PFCApplication.getInstance().setIRegisterAppId(registerAppId);
    }

    @Override
    public void setCompanyCount(ICompanyCount ICompanyCount) {
        PFCApplication.getInstance().setIsetCompanyCount(ICompanyCount);
    }

    @Override
    public Bitmap getBitmap(Context context, String url, int defaultDrawableId, int width) {
        return ImageLoader.getInstance(context).getBitmap(url, defaultDrawableId, width);
    }

    @Override
    public String getEmojiText(Context context, String text) {
        return EmojiUtil.getInstace().getEmojiText(context, text);
    }

    @Override
    public int findCompanyUnReadSummary(String id) {
        // Takes its context from AppSystem rather than from the caller.
        return MessageDao.getInstance(AppSystem.getInstance().getContext()).findCompanyUnReadSummary(id);
    }

	@Override
	public void internalOffice(Context context, String company_id,String aid,String xmppdomain,String token,int source, ITaskCallBack callBack) {
		// A new Util is built on each call and nothing from it is kept; since this method returns
		// nothing, any result reaches the caller through callBack.
		new Util().viewLinkAddCode(context, company_id,aid,xmppdomain,token,source,callBack);
	}

    @Override
    public void setInitDefault(IInitDefaultSocket initDefault) {
        SocketDefaultWraper.setInitDefault(initDefault);
    }

    @Override
    public long getObjId() {
        if(socketApi != null){
            return socketApi.getObjId();
        }
        // Reached only before initSocket has run.
        return 0;
    }

    @Override
    public IInitDefaultSocket getInitDefault() {
        return SocketDefaultWraper.getInitDefault();
    }

	@Override
	public void loadCompanyCode(Context context, String company_id,
			String aid, String xmppdomain, String token, ITaskCallBack callBack) {
		new LoadCompanyCode().loadCompanyNumber(context, company_id, aid, xmppdomain, token, callBack);
	}
	
    @Override
    public String getLogoName(Context context) {
        return LimitInfoSpUtil.getInstance(context).getLogoName( context, getRegisterAppId());
    }
    @Override
    public String getLogoUrl(Context context) {
        return LimitInfoSpUtil.getInstance(context).getLogoUrl( context, getRegisterAppId());
    }
    @Override public String getAppCreatorId(Context context) {
        // Unlike the two logo lookups above, this read is not keyed by the registered app id.
        return LimitInfoSpUtil.getInstance(context).getAppCreatorId( );
    }

    @Override
    public void setUserGoldPasswordSetStatus(Context context) {
        LimitInfoSpUtil.getInstance(context).setUserGoldPasswordSetStatus();
    }
}
