/*
 * Turns incoming OA push messages into system notifications that broadcast the message's URL back
 * to this package when tapped. There are two entry points. One reads a raw socket packet through
 * the native API and decodes its GBK text. The other walks a message packet whose contents are
 * JSON. Both parse the text into OAMessageDTO and keep only approve, task and calendar types.
 * sendNotifcation builds a custom RemoteViews with the app label, icon and message title, then
 * hands it to the shared NotifyManager, and OAMessageReceiver must use the same OANOTICEACTION and
 * OANOTICEInfo values to catch the tap.
 */
package com.jh.jhwebview.message;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.IMessageHandler;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.socketc.jni_socket_api;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理oa消息
 *
 */
public class OAMessageHandler implements IMessageHandler{
    /**
     * Extra key under which the message URL travels in the notice intent. OAMessageReceiver reads
     * the URL with the same key.
     */
    public static final String OANOTICEInfo = "com.jh.oaNotice.new";
    /**
     * Suffix of the broadcast action. It is prefixed with the package name both when the intent is
     * built and when the receiver registers.
     */
    public static final String OANOTICEACTION = "com.jh.oaNotice.action";
    private static OAMessageHandler messageHandler = null;

    private Handler handler;

    public OAMessageHandler(){
        handler = new Handler(Looper.getMainLooper());
    }
    /**
     * Lazily creates one shared handler. The second null check under the class lock stops two
     * threads that both saw null from each building one.
     */
    public static OAMessageHandler getInstance(){
        if(messageHandler == null){
            synchronized (OAMessageHandler.class){
                if(messageHandler == null){
                    messageHandler = new OAMessageHandler();
                }
            }
        }
        return messageHandler;
    }

    @Override
    public void handleMessage(long  packId) {
        // Any exception, such as a missing field or a null type, ends handling without a
        // notification.
        try {
            String xnsType;
            xnsType = jni_socket_api.GetCommand(packId, "xns");

            // Only packets whose cmd is PUBLIC_MSG and whose xns is XNS_CLIENT_MSG are treated as
            // OA messages.
            if (jni_socket_api.GetCommand(packId, "cmd").equals("PUBLIC_MSG") && xnsType.equals("XNS_CLIENT_MSG")) {
                String signalMsg;
                // The msg field is read as raw bytes and decoded as GBK before it is parsed as
                // JSON.
                signalMsg = new String(jni_socket_api.GetCommand_GBK(packId, "msg"), "gbk");
                OAMessageDTO mDto = GsonUtil.parseMessage(signalMsg, OAMessageDTO.class);
                // Only approve is trimmed before comparing, so a task or calendar type with
                // surrounding spaces is dropped. This path prefixes the title with the type's
                // Chinese label, and the MessagePacket path below does not.
                if(mDto.getMsgType().trim().equals("approve") || mDto.getMsgType().equals("task") || mDto.getMsgType().equals("calendar")){
                    if(mDto.getMsgType().trim().equals("approve")){
                        mDto.setTitle("流程:"+ mDto.getTitle());
                    }else if(mDto.getMsgType().equals("task")){
                        mDto.setTitle("任务:"+ mDto.getTitle());
                    }else {
                        mDto.setTitle("日程:"+ mDto.getTitle());
                    }
                    sendNotifcation(AppSystem.getInstance().getContext(), mDto);
                }
            }
        }catch (Exception e){
        }
    }

    @Override
    public void handleMessage(MessagePacket message) {
        for(JHMessage mes : message.getMessages()){
            JSONObject json = null;
            try {
                // Content that is not valid JSON leaves json null, and that message is skipped.
                // The msgType check filters out other kinds of messages before the Gson parse.
                json = new JSONObject(mes.getContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(json != null && json.has("msgType")){
                try {
                    OAMessageDTO mDto = GsonUtil.parseMessage(mes.getContent(), OAMessageDTO.class);
                    if(mDto.getMsgType().trim().equals("approve") || mDto.getMsgType().equals("task") || mDto.getMsgType().equals("calendar")){
                        sendNotifcation(AppSystem.getInstance().getContext(), mDto);
                    }
                } catch (GsonUtil.JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void sendNotifcation(Context context,OAMessageDTO dto){

        ApplicationInfo info = context.getApplicationInfo();
        String title = info.loadLabel(context.getPackageManager()).toString(); //消息抬头
        String appName = dto.getTitle();  //消息内容

        RemoteViews rvEnd = new RemoteViews(context.getPackageName(), R.layout.oa_message_notice_layout);
        // The launcher icon may be a bitmap, adaptive or vector drawable; it is drawn into a bitmap.
        Bitmap bt = drawableToBitmap(info.loadIcon(context.getPackageManager()));
        rvEnd.setImageViewBitmap(R.id.message_oa_icon, bt);
        rvEnd.setTextViewText(R.id.message_oa_title, title);
        rvEnd.setTextViewText(R.id.message_oa_content, appName);

        Intent intent = getNewNoticeIntent(dto.getUrl());

        NotifyManager.getManager().setHasSound(true);
        NotifyManager.getManager().setHasVibrate(true);
        // The cast keeps the low 32 bits of the millisecond time, so the id can be negative. The
        // same value fills both id arguments.
        int notyId = (int) System.currentTimeMillis();
        NotifyManager.getManager().notifyMessageToBroadcastReceiver(appName,  context.getApplicationInfo().icon, appName, appName, intent, notyId, notyId,rvEnd);
    }

    private static Bitmap drawableToBitmap(Drawable drawable){
        if(drawable instanceof BitmapDrawable){
            return ((BitmapDrawable)drawable).getBitmap();
        }
        // Adaptive and vector drawables can report -1 for their intrinsic size, and createBitmap
        // rejects sizes below 1, so each side is floored at 1.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Builds the broadcast that the notification fires. setPackage limits delivery to this app,
     * and the action matches the one OAMessageReceiver registers for.
     */
    public Intent getNewNoticeIntent(String url) {

        Intent intent = new Intent();
        intent.setAction(AppSystem.getInstance().getPackageName() + OANOTICEACTION);
        intent.setPackage(AppSystem.getInstance().getPackageName());
        intent.putExtra(OANOTICEInfo, url);
        return intent;
    }
}
