/*
 * Manages connections to the message center through a native socket library, with every instance
 * kept in a static list so that incoming packets can be routed back by the connection id the
 * native side puts on them. Connect and close requests are posted to one shared sub-thread
 * handler, so they run one at a time in the order they were posted. The send methods that connect
 * first wait for that queue to drain before they build packets. Incoming packet ids go into a
 * static queue that a single background task drains: it finds the owning instance, decodes the GBK
 * body and hands the ids and messages to Configuration. Shared state (the native handle, the
 * instance list and the receive task) is guarded by the SocketApi class lock.
 */
package com.jh.common.messagecenter.protocal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jh.app.taskcontrol.handler.JHTaskHandler;
import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.application.JHApplication;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.IFeedbackCallback;
import com.jh.common.messagecenter.IMessageHandler;
import com.jh.common.messagecenter.protocal.reflecthandler.UpdateHandler;
import com.jh.common.messagecenter.protocal.reflecthandler.UserHandler;
import com.jh.common.messagecenter.util.CountDownUtil;
import com.jh.component.Configuration;
import com.jh.exception.JHException;
import com.jh.log.Logger;
import com.jh.socketc.jni_socket_api;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.utils.FileService;
import com.pelmedor.commonlib.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 消息中心Socket管理类
 *      目前封装jni调用
 * AppId与UserId的确定：获得Socket链接，需要AppId。以AppId确定获得哪个业务流程的Socket
 *          获得AppID则需要UserId，以UserId确定是哪个用户
 */
public class SocketApi {

    /**
     * One minute in milliseconds (60 × 1000 = 60000).
     */
    public static final int MSG_CENTER_RECEIVER_INTERVAL = 60 * 1000;
    /**
     * Shared by all instances. Connect and close work is posted here and runs one task at a time
     * in posting order, which the close-then-reconnect sequence in initSocket relies on.
     */
    private static final Handler messageSubThreadHandler = JHTaskHandler.getSubThreadHandler("SocketApi");
    /**
     * 待处理的消息包ID队列
     */
    private static BlockingQueue<Long> packIds = new LinkedBlockingQueue<Long>();
    /**
     * Created with 1 and used only to run getMsgTask.
     */
    private static ConcurrenceExcutor executor = new ConcurrenceExcutor(1);
    /**
     * Native socket handle shared by every instance. It is created once on the sub-thread in
     * initSocket, which also registers it as the native callback target.
     */
    private static jni_socket_api jni_api = null;
    /**
     * Read once when the instance is built; setMessageCenterIp changes it for later connects only.
     */
    private String messageCenterIp = AddressConfig.getInstance().getMessageAddress();
    /**
     * The constructor overwrites this default with AppSystem's socket port, because field
     * initialisers run before the constructor body.
     */
    private int messageCenterPort = 4888;
    private String appId;
    /**
     * Volatile because it is written on the sub-thread and read on caller threads. It is true from
     * a successful posted connect until closeSocket or closeAllSocket clears it.
     */
    private volatile boolean hasInit = false;
    /**
     * addMessageHandler keeps this list free of null and duplicate entries.
     */
    private ArrayList<IMessageHandler> handlers = new ArrayList<IMessageHandler>();
    private IHeartBack heatCallBack;
  
    /**
     * 修改通信端口
     * @param messageCenterPort 新端口号
     */
    public void setMessageCenterPort(int messageCenterPort){
        // The port is read only by InitSocketEnv, so the new value applies to the next connect,
        // not to one already open.
        this.messageCenterPort = messageCenterPort;
    }
   
    /**
     * 打开Socket并增加Handler
     * @param handler 增加的Handler
     */
    public void add(IMessageHandler handler)
    {
    	// Connects with the application's own appId before registering, so the handler is attached
    	// to a socket that is being opened.
    	openSocket(AppSystem.getInstance().getAppId());
    	addMessageHandler(handler);
    }

    /**
     * 增加消息到来监听回调
     * @param handler 消息回调接口(如果不存在)
     */
    public void addMessageHandler(IMessageHandler handler)
    {
    	// contains uses equals, so the same listener added twice is stored once.
    	if(handler!=null && !handlers.contains(handler))
    	{
    		handlers.add(handler);
    	}
    }
    
    /**
     * 打开socket连接
     * @param appId 业务标识
     */
    public void openSocket(String appId)
    {
    	// initSocket only posts the connect. startReceive here resumes polling at once if the
    	// shared receive task already exists, and the posted connect calls it again when done.
    	initSocket(appId, getUserId());
    	startReceive();
    }
    
    private String getUserId()
    {
    	// Returns null while the user context is not set up; the task that initSocket posts then
    	// does nothing, because the user id is empty.
    	if(ContextDTO.contextInit()){
    		return ContextDTO.getUserId();
    	}
    	return null;
    }
    /**
     * 删除Handler
     * @param handler 删除的Handler
     */
    public void remove(IMessageHandler handler)
    {
    	// A null handler is ignored, and removing one that was never added leaves the list
    	// unchanged.
    	if(handler!=null)
    	{
    		handlers.remove(handler);
    	}
    }
    
    /**
     * 删除消息监听对象
     * @param handler
     */
    public void removeMessageHandler(IMessageHandler handler)
    {
    	remove(handler);
    }
    
    /**
     * 初始化Socket连接
     * @param appId 业务流程ID
     */
    public void initSocket(String appId,String userId) throws SocketException
    {
    	// Only the application's default process opens sockets; calls from any other process
    	// return at once without touching state.
    	boolean isOwnProcess=((JHApplication)context.getApplicationContext()).defaultProcess;
    	if(!isOwnProcess)
    		return ;
    	synchronized (SocketApi.class) {
	    	//appId或userId变化时关闭旧连接
	    	if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.userId) && (!this.appId.equals(appId) || !this.userId.equals(userId))){
				// The close only happens when both old and new ids are non-empty and one of them
				// differs. Example: connected as app A and user 1, then called with A and 2. The
				// close is posted first, so on the sub-thread it runs and clears hasInit, and the
				// connect posted next can reconnect as A and 2.
				closeSocket();
			}
        }
        // Posted rather than run inline, so the native calls happen on the sub-thread. Callers
        // that need the connection must wait, as waitForPostedConnect does.
        messageSubThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (SocketApi.class) {
                    // hasInit makes a repeated connect with the same ids a no-op, and empty ids
                    // also skip the connect.
                    if (!hasInit) {
                        if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(userId)){
                            // The native object, its callback registration and the shared receive
                            // task are created once for all instances.
                            if (jni_api ==null) {
                                jni_api = new jni_socket_api();
                                jni_socket_api.SetCallBackLogClass(jni_api);
                                jni_socket_api.SetCallBackClass(jni_api);
                                getMsgs = GetMsgFactory.getTask(context);
                            }
                            // The returned id identifies this connection. Incoming packets carry
                            // it under "objid", and getSocketByObjId matches on it.
                            objId = jni_socket_api.InitSocketEnv(messageCenterIp,messageCenterPort,userId,appId);
                            SocketApi.this.appId = appId;
                            SocketApi.this.userId = userId;
                            hasInit = true;
                            startReceive();
                        }
                    }
                }
            }
        });
    }

    /**
     * Holds every instance made through newInstance. It is used to route packets by objId, by
     * stopReceive to decide whether any connection is still open, and by heartBeatTask. Guarded by
     * the SocketApi class lock.
     */
    private static List<SocketApi> instances = new ArrayList<>();


    public static synchronized SocketApi newInstance(Context context){
        SocketApi socketApi = new SocketApi(context);
        instances.add(socketApi);
        return socketApi;
    }

    /**
     * Drops the instance from routing; it does not close its socket.
     */
    public static synchronized void removeInstance(SocketApi socketApi){
        instances.remove(socketApi);
    }
    /**
     * 构造对象
     * @param context 应用上下文
     * @return SocketApi
     */
    public static SocketApi getInstance(Context context)
    {
        // Double-checked lock on the class. The first caller's context is the one the shared
        // instance keeps, and later contexts are ignored.
        if (null == instance)
        {
            synchronized (SocketApi.class)
            {
                if(null == instance)
                {
                    instance = newInstance(context);
                    upLoadLog = Logger.getLogger(SocketApi.class, "PublicComponent");
                }
            }
        }
        return instance;
    }

    public void setMessageCenterIp(String messageIp){
        messageCenterIp = messageIp;
    }

    /**
     * Used by closeAllSocket to mark instances closed after the native side has closed all
     * sockets.
     */
    public void setHasInit(boolean hasInit){
        this.hasInit = hasInit;
    }

    /**
     * 关闭Socket
     */
    public void closeSocket() {
        // MessageRunnable copies userId, appId and objId now, and inside run those names resolve
        // to the copies. A later initSocket that changes the fields before this runs therefore
        // does not change what gets closed.
        messageSubThreadHandler.post(new MessageRunnable(userId, appId, objId) {
            @Override
            public void run() {
                try{
                    if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appId)){
                        // RemoveApp is skipped when either copied id is empty, but CloseSocket
                        // still runs.
                        jni_socket_api.RemoveApp(objId, userId, appId);
                    }
                    jni_socket_api.CloseSocket(objId);
                    // The fields are cleared through SocketApi.this because the bare names refer
                    // to the copies.
                    synchronized (SocketApi.class) {
                        SocketApi.this.appId = "";
                        SocketApi.this.userId = "";
                        hasInit = false;
                        // stopReceive stops the shared receive task only if no other registered
                        // instance is still initialised.
                        stopReceive();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 关闭所有的SOCKET
     */
    public static void closeAllSocket() {
        // Closes every native socket at once, then marks each registered instance uninitialised,
        // so stopReceive finds none open and stops the receive task.
        messageSubThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                jni_socket_api.CloseAllSocket();
                synchronized (SocketApi.class) {
                    for(int i=0; i<instances.size(); i++)
                        instances.get(i).setHasInit(false);
                }
                stopReceive();
            }
        });
    }

    /**
     * 回复消息
     * @param packetId 消息包ID
     */
    public static void sendReceivePacket(long packetId)
    {
        // The reply goes out through the instance whose connection the packet arrived on; nothing
        // is sent if no initialised instance matches.
        String sTempId = jni_socket_api.GetCommand(packetId,"objid");
        SocketApi instance = getSocketByObjId(sTempId);
        if(null != instance)
            instance.sendRecPacket(packetId);
    }

    public void sendRecPacket(long packetId){
        // A zero packet id is treated as failure here, and the reply is skipped without any error.
        long packetID = jni_socket_api.CreatePacket();
        if(packetID != 0) {
            String sXns = jni_socket_api.GetCommand(packetId, "xns");
            // Only packets with a namespace get a reply. The reply echoes their header fields,
            // with fromuid replaced by this connection's user id.
            if (!TextUtils.isEmpty(sXns)) {
                String sCmd = jni_socket_api.GetCommand(packetId, "cmd");
                String msgType = jni_socket_api.GetCommand(packetId, "msgtype");
                String msgIdsString = jni_socket_api.GetCommand(packetId, "msgid");
                String ProductType = jni_socket_api.GetCommand(packetId, "ProductType");
                String ProductSecondType = jni_socket_api.GetCommand(packetId, "ProductSecondType");
                String appId = jni_socket_api.GetCommand(packetId, "appid");
                jni_socket_api.SetCommand(packetID, "xns", sXns);
                jni_socket_api.SetCommand(packetID, "cmd", sCmd);
                jni_socket_api.SetCommand(packetID, "msgtype", msgType);
                jni_socket_api.SetCommand(packetID, "fromuid", userId);
                jni_socket_api.SetCommand(packetID, "msgid", msgIdsString);
                jni_socket_api.SetCommand(packetID, "appid", appId);
                // Empty product types are sent as "0".
                if (TextUtils.isEmpty(ProductType)) {
                    ProductType = "0";
                }
                jni_socket_api.SetCommand(packetID, "ProductType", ProductType);
                if (TextUtils.isEmpty(ProductSecondType)) {
                    ProductSecondType = "0";
                }
                jni_socket_api.SetCommand(packetID, "ProductSecondType", ProductSecondType);
                int arrIndex = jni_socket_api.SendPacket(objId, packetID);
                // A zero result from SendPacket is logged here rather than thrown, unlike in
                // sendMessage.
                if (arrIndex == 0) {
                    Log.e("back failed", "failed");
                }
            }
        }
    }

    /**
     * 发送消息
     * @param userId 用户唯一标识
     * @param appId 业务流程
     * @param msgHeaderKV 消息头
     * @param msgContent 消息正文
     */
    public void sendMessage(String userId, String appId, HashMap<String, String> msgHeaderKV, String msgContent) {
        // initSocket only posts the connect to the sub-thread, so the send waits until the posted
        // connect has run.
        initSocket(appId,userId);
        waitForPostedConnect();
        // initSocket and the wait above run first, so that objId belongs to the connection for
        // these ids.
        long packetID = jni_socket_api.CreatePacket();
        if (packetID == 0) {
            throw new SocketException(context.getString(R.string.build_send_pakage_fail));
        }

        // Every header entry is copied as-is; the body goes separately as GBK bytes under "msg".
        Iterator<String> keyIterator = msgHeaderKV.keySet().iterator();
        while (keyIterator.hasNext()) {
            String keyString = keyIterator.next();
            jni_socket_api.SetCommand(packetID, keyString, msgHeaderKV.get(keyString));
        }
        try {
            jni_socket_api.SetCommand_GBK(packetID, "msg", msgContent.getBytes("gbk"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int arrIndex = jni_socket_api.SendPacket(objId, packetID);
        // A SendPacket result of 0 is reported as a SocketException with a localised message.
        if (arrIndex == 0) {
            throw new SocketException(context.getString(R.string.send_message_fail));
        }
    }
    
    /**
     * 发送消息
     * @param userId 用户唯一标识
     * @param msgContent 消息正文
     * @param touid 接收者ID
     * @param appId 业务流程
     * @param msgID 消息ID
     */
    public void sendMessage(String userId, String msgContent, String touid,
                            String appId, String msgID) throws SocketException
    {
        // Does nothing when either id is empty, so no connect is attempted.
        if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appId)){
            HashMap<String, String> msgHeaderKV = new HashMap<String, String>();
            msgHeaderKV.put("xns", "XNS_CHAT_MSG");
            msgHeaderKV.put("cmd", "SEND_MSG");
            msgHeaderKV.put("fromuid", userId);
            msgHeaderKV.put("touid", touid);
            msgHeaderKV.put("appid", appId);
            msgHeaderKV.put("msgid", msgID);
            sendMessage(userId, appId, msgHeaderKV, msgContent);
        }
    }

    /**
     * 获取在线人数
     * @param userId 用户唯一标识
     * @param appId 业务流程
     */
    public void GetOnLineNumberOfPeople(String userId,String appId) throws SocketException
    {
        initSocket(appId,userId);
        waitForPostedConnect();
    	long packetID = jni_socket_api.CreatePacket();
        if(packetID==0)
        {
        	throw new SocketException("建立发送包失败");
        }
        // The packet is created before this check, so with an empty id nothing is sent and no
        // timer starts.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appId)) {
        	// The countdown starts before sending and is stopped if the send fails, so a failed
        	// request does not leave it running.
        	countDownUtil.startTime();
        	jni_socket_api.SetCommand(packetID, "xns", "XNS_CHAT_MSG");
        	jni_socket_api.SetCommand(packetID, "cmd", "GET_ONLINE_USER");
        	jni_socket_api.SetCommand(packetID, "fromuid", userId);
        	jni_socket_api.SetCommand(packetID, "touid", "0");
        	jni_socket_api.SetCommand(packetID, "appid", appId);
        	
        	int index = jni_socket_api.SendPacket(objId, packetID);
        	if(index==0){
        		countDownUtil.stopTime();
        		throw new SocketException("发送消息失败");
        	}
		}
    }

    private void waitForPostedConnect() {
        // On the sub-thread itself, the posted marker could not run while this thread waits, so
        // the wait would never end; the method returns at once instead.
        if (Looper.myLooper() == messageSubThreadHandler.getLooper()) {
            return;
        }
        // The handler runs posts in order, so when this marker counts down, every task posted
        // before it, including the connect, has finished.
        final CountDownLatch latch = new CountDownLatch(1);
        messageSubThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and restores the interrupt flag. The caller then
            // continues with no guarantee that the connect has run.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Shared receive task, created by the first connect. It is null until then, so startReceive
     * and stopReceive do nothing before that connect.
     */
    private static GetMsgTask getMsgs;

    /**
     * 启动监听
     */
    private void startReceive() {
        if (getMsgs != null) {
            getMsgs.startGet();
        }
    }

    /**
     * 结束监听消息中心
     */
    private static void stopReceive() {
        // Example: with two registered instances, one closed and one still connected, the flag
        // becomes true and polling continues. Polling stops only when no instance is initialised.
        boolean closeMsgFlag = false;
        synchronized (SocketApi.class) {
            for(int i=0;i <instances.size(); i++){
                SocketApi instance = instances.get(i);
                if(instance.hasInit){
                    closeMsgFlag = true;
                }
            }
            if(!closeMsgFlag){
                if(getMsgs != null){
                    getMsgs.stopGet();
                }
            }
        }
    }

    /**
     * 设置上下线回调
     * @param feedbackCallBack 回调接口
     */
    public void setFeedBackCallBack(IFeedbackCallback feedbackCallBack) {
        // The callback goes to the shared UserHandler, so it applies to all instances.
        if(userHandler != null) {
            userHandler.setFeedbackCallback(feedbackCallBack);
        }
    }
    
    /**
     * 设置获取人数超时时间
     * @param timeOut 超时时间
     */
    public void setTimeOut(int timeOut){
    	if(countDownUtil != null){
    		countDownUtil.setTimeOut(timeOut);
    	}
    }

    /**
     * 存放日志
     */
    private void log() {
        // Writes the current ids to the message log; getMsgWithReflect calls this for every
        // incoming packet.
        if(!TextUtils.isEmpty(appId)){
            logUtil.warn("appId", appId);
        }
        if(!TextUtils.isEmpty(userId)){
            logUtil.warn("userId", userId);
        }
    }
    private LogUtil logUtil;
    //记录个人信息处理器
    private UserHandler userHandler;
    //消息系统事件处理器
    private UpdateHandler updateHandler;

    //获取消息列表事件处理类
    private Object contactHandlerObj;
    //请求消息列表事件处理类
    private Object contactReqHandlerObj;
    //在线人数处理类

    private Object onlineHandlerObj;
    private Context context;
    private long objId;
    private CountDownUtil countDownUtil;
    private BusinessHandler busHandler=new BusinessHandler();
    /**
     * The application context is kept here, while the shared handlers and the log receive the
     * context as passed.
     */
    private SocketApi(Context context) {
        this.context = context.getApplicationContext();
        userHandler = UserHandler.getInstance();
        userHandler.setContext(context);
        updateHandler = UpdateHandler.getInstance();
        updateHandler.setContext(context);
        logUtil = LogUtil.newInstance(context, "message");
        countDownUtil = CountDownUtil.getInstance();
        // Replaces the 4888 default declared on the field.
        messageCenterPort = AppSystem.getInstance().getSocketport();
        }

    public void setCallBack(RepeateLogin callBack) {
        this.callBack = callBack;
    }

    public interface RepeateLogin{
        void callBack();
    }

    /**
     * Routes one packet to the instance whose objId matches the packet's "objid" value. A zero id,
     * an unknown objid or any exception gives false; getMsgTask ignores the result.
     */
    private  static boolean processMsg(long packId) {
        boolean getNext = false;
        System.out.println("xytprocessMsg 613 packid:"+packId);
        if (packId!= 0) {
            System.out.println("xytprocessMsg 616 packid:"+packId);
            String sTempId = jni_socket_api.GetCommand(packId,"objid");
            System.out.println("xytprocessMsg 618 sTempId:"+sTempId);
            try{
                Log.e("objid", sTempId);
                SocketApi instance = getSocketByObjId(sTempId);
                if(null != instance) {
                    getNext = instance.getMsgWithReflect(packId);
                }
            }catch (Exception e){

            }
        }
        return getNext;
    }
    /**
     * Returns null when sTempId is null or not a number, because Long.parseLong throws and the
     * exception is caught. Only initialised instances match, and if several match, the last one in
     * the list wins.
     */
    private static SocketApi getSocketByObjId(String sTempId) {
        SocketApi instance = null;
        try{
            long objTempId = Long.parseLong(sTempId);
            synchronized (SocketApi.class) {
                for(int i=0 ;i< instances.size(); i++) {
                    if(!TextUtils.isEmpty(sTempId) && objTempId == instances.get(i).objId && instances.get(i).hasInit)
                        instance = instances.get(i);
                }
            }

        }catch (Exception e){

        }
        return instance;
    }

    public static SocketApi getSocketByPId(long packetId){
        String sTempId = jni_socket_api.GetCommand(packetId,"objid");
        SocketApi instance = getSocketByObjId(sTempId);
        return instance;
    }
    /**
     * The packet is destroyed only when its connection still maps to an initialised instance.
     */
    public static void destroyPacket(long packetId){
        String sTempId = jni_socket_api.GetCommand(packetId,"objid");
        SocketApi instance = getSocketByObjId(sTempId);
        if(null != instance)
            jni_socket_api.DestroyPacket(packetId);
    }

    /**
     * Default reaction to the logoff notice detected in getMsgWithReflect: close this connection.
     * setCallBack can replace it.
     */
    private RepeateLogin callBack = new RepeateLogin() {
        @Override
        public void callBack() {
            closeSocket();
        }
    };

    /**
     * Queues the packet id on the static queue shared by all instances, then asks the executor to
     * run the draining task. The packet is processed on that worker, not on the caller's thread.
     */
    public void executeGetMsgTask(long packId) {
        System.out.println("xyt: executeGetMsgTask 678");
        try {
            packIds.offer(packId);
        } catch (Exception e) {
            System.out.println("xyt : offer exception:683");
        }
        executor.executeTaskIfNotExist(getMsgTask);
    }

    static BaseTask getMsgTask = new BaseTask() {
        @Override
        public void doTask() throws JHException {
            Long packId;
            System.out.println("xyt:getMsgTask660:");
            try {
                // The loop never returns on its own. A 10-second poll that times out yields null
                // and the loop polls again; only an interrupt ends the task.
                while (true) {
                    packId = packIds.poll(10, TimeUnit.SECONDS);

                    if(packId!=null){
                        processMsg(packId);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Decodes one packet and passes it on. Returns true only when a msgid field was present and
     * the message was handed to Configuration.
     */
    public boolean getMsgWithReflect(long packId) {
        boolean getNext = false;
        log();
        try{
            String sXns = jni_socket_api.GetCommand(packId,"xns");
            String sCmd = jni_socket_api.GetCommand(packId,"cmd");
            String ret = jni_socket_api.GetCommand(packId,"ret");
            String reback = jni_socket_api.GetCommand(packId,"reback");
            // A router REGISTER_CLIENT packet with ret 2 is treated as a logoff notice, as the log
            // line states. It triggers callBack, which by default closes this socket, and
            // processing of the same packet then continues.
            if("XNS_ROUTER".equalsIgnoreCase(sXns) && "REGISTER_CLIENT".equalsIgnoreCase(sCmd) && ret.equalsIgnoreCase("2")){
                if(callBack!=null){
                    Log.i("newsapplication" , "收到下线消息" + appId + ", ip" + messageCenterIp);
                    callBack.callBack();
                }
            }
            String msgType = jni_socket_api.GetCommand(packId, "msgtype");
            String appId = jni_socket_api.GetCommand(packId, "appid");
            String msgIdsString = jni_socket_api.GetCommand(packId, "msgid");
            String ProductType = jni_socket_api.GetCommand(packId,"ProductType");
            String ProductSecondType = jni_socket_api.GetCommand(packId,"ProductSecondType");
            Log.d("messageCenter","xns is :"+sXns+",cmd is"+sCmd+",msgType is"+msgType+
                    ",appId is"+appId+",msgid is"+msgIdsString+",msg is"+ jni_socket_api.GetCommand_GBK(packId,"msg"));
            // Packets without a msgid are not dispatched, and the method returns false for them.
            if(msgIdsString != null){
                String sData = new String( jni_socket_api.GetCommand_GBK(packId,"msg"),"gbk");
                Log.d("messageCenter","sData is :"+sData);

                {
                    // Each dispatched packet appends one line to a file through FileService: its
                    // header fields, body, current user and time. An IOException there is printed
                    // and does not stop dispatch.
                    StringBuffer sb = new StringBuffer();
                    sb.append("sXns:").append(sXns).append(";");
                    sb.append("sCmd:").append(sCmd).append(";");
                    sb.append("ret:").append(ret).append(";");
                    sb.append("reback:").append(reback).append(";");
                    sb.append("msgType:").append(msgType).append(";");
                    sb.append("sData:").append(sData).append(";");
                    sb.append("CurUserId:").append(ContextDTO.getCurrentUserId()).append(";");
                    sb.append("CurTime:").append(df.format(new Date())).append("\n");

                    if(fileService == null){
                        fileService = new FileService(context);
                    }
                    try {
                        fileService.saveSocketInfosToSD(sb.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                List<String> msgids = null;
                List<List> msgs = null;
                // Normally msgid is a JSON list of ids and the body a JSON list of lists, one
                // inner list per id.
                try {
                    msgids = GsonUtil.parseList(msgIdsString,String.class);
                    msgs = GsonUtil.parseList(sData, List.class);
                }catch (Exception e){
                    // If either parse throws, the raw msgid becomes the single id. A body starting
                    // with [ and without ][ is parsed as one list of strings, so a body of
                    // ["a","b"] gives msgs [[a, b]]. Any other body becomes a one-element list, so
                    // hello gives [[hello]]. With an empty body this fallback is skipped.
                    if(!TextUtils.isEmpty(sData)){
                        if (sData.startsWith("[") && !sData.contains("][")) {
                            msgids = new LinkedList<>();
                            msgids.add(msgIdsString);
                            msgs = new LinkedList<>();
                            msgs.add(GsonUtil.parseList(sData,String.class));
                        }else{
                            msgids = new LinkedList<>();
                            msgids.add(msgIdsString);
                            msgs = new LinkedList<>();
                            List<String> Msg = new LinkedList<>();
                            Msg.add(sData);
                            msgs.add(Msg);
                        }
                    }
                }
                // Configuration receives the ids and messages together with the header fields and
                // the raw packet id.
                Configuration.getInstance(context).handleMessage(msgids,msgs,appId,msgType,packId,reback,sXns,sCmd,ProductType,ProductSecondType);
                getNext = true;
            }
        }catch(UnsupportedEncodingException e ){
            e.printStackTrace();
        }
        return getNext;

    }


    /**
     * These predicates classify a packet by its header values. The namespace and command checks
     * ignore case, while isUpdate, isSys and isBusiness compare msgtype exactly.
     */
    private boolean isOnLine(String sXns,String sCmd)
    {
        return sCmd.equalsIgnoreCase("GET_ONLINE_USER") && sXns.equalsIgnoreCase("XNS_CHAT_MSG");
    }

    private boolean isContact(String sXns,String sCmd)
    {
        return sXns.equalsIgnoreCase("XNS_CHAT_MSG") && sCmd.equalsIgnoreCase("PUSH_MSG");
    }

    private boolean isContactReq(String sXns,String sCmd)
    {
        return sXns.equalsIgnoreCase("XNS_CHAT_MSG") && sCmd.equalsIgnoreCase("SEND_MSG");
    }
    private boolean isUpdate(String msgtype){
        return msgtype.equals("UP_MSG");
    }
    private boolean isSys(String msgtype){
        return msgtype.equals("SYS_MSG");
    }
    private boolean isBusiness(String msgtype){
        return msgtype.equals("BUSI_MSG");
    }
    private boolean isUser(String msgtype){
        return msgtype.equalsIgnoreCase("USER_MSG");
    }
    
    private boolean isAdvertisement(String msgtype){
    	return msgtype.equalsIgnoreCase("APPAD_MSG");
    }

    private FileService fileService;
    /**
     * One formatter per instance, used only for the time stamp in the packet log line.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean startAlarm = false;
    private long preHeartTime = 0;
    private long currentHeartTime = 0;

    /**
     * Walks every registered instance under the class lock and sends a heartbeat for each
     * initialised one. Each result goes to this instance's heatCallBack, not to the callback of
     * the instance that sent the heartbeat.
     */
    protected  BaseTask heartBeatTask = new BaseTask() {
        @Override
        public void doTask() throws JHException {
            LogUtil.println("heartBeatTask=================================================");
            {

                try {
                    synchronized (SocketApi.class) {
                        for(int i=0;i < instances.size(); i++){
                            SocketApi instance = instances.get(i);
                            if(instance.isHasInit()){
                                int b = jni_socket_api.SendHeartBeat(instance.getObjId());
                                if(heatCallBack!=null)
                                    heatCallBack.responseCode(b);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void setHeatCallBack(IHeartBack heatCallBack) {
        this.heatCallBack = heatCallBack;
    }

    public long getObjId(){
        return objId;
    }

    public void setObjId(long objId){
        this.objId = objId;
    }

    public boolean isHasInit(){
        return hasInit;
    }
    public String getAppId(){
        return appId;
    }
    public String getSocketUserId(){
        return userId;
    }

    private String userId;

    /**
     * Holds copies of the ids taken when the task is posted, for tasks that must act on the
     * connection as it was at that moment.
     */
    private abstract class MessageRunnable implements Runnable{
        public final String userId;
        public final String appId;
        public final long objId;
        public MessageRunnable(String userId, String appId, long objId){
            this.userId = userId;
            this.appId = appId;
            this.objId = objId;
        }

    }

    /**
     * Set once by getInstance. It is also held in instances, so packets are routed to it like any
     * other instance.
     */
    private static SocketApi instance;
    private static Logger upLoadLog;
}
