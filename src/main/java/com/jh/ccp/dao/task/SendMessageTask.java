/*
 * Sends one chat message over the socket API and arms a 60-second timeout that marks the stored
 * message as failed. doTask sends the message and schedules the timeout, and success or fail
 * cancel it. The Handler is bound to the main looper, so the timeout runs on the main thread.
 */
package com.jh.ccp.dao.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.app.util.BaseTask;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.message.protocol.CCPSocketApi;
import com.jh.ccp.utils.MessageUtils;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.exception.JHException;

public class SendMessageTask extends BaseTask {
    private Context context;
    private ChatEntity entity;
    private static final int timeOut = 60000;
    private Handler handler =  new Handler(Looper.getMainLooper());
    /**
     * Re-reads the message from the database by the current user id and message id. It sets isfail
     * to 1 only if it is still 0, so a record already marked failed is not notified again.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run(){
            String ownerid = CCPMessageHandler.getInstance().getCurrentUserId();
            ChatEntity newEntity = ChatContentDao.getInstance(context).getChatEntityToMsgId(ownerid, entity.getMessageid());
            if (newEntity != null && newEntity.getIsfail() == 0) {
                newEntity.setIsfail(1);
                CCPAppinit.getInstance(context).notifyData(newEntity);
            }
        }
    };

    public SendMessageTask(ChatEntity entity, Context context) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public void doTask() throws JHException {
        try {
            String touid = entity.getChatid();
            String guid = entity.getMessageid();
            CCPSocketApi api = CCPSocketApi.getInstance(context);
            String json = MessageUtils.initMessageJson(entity);
            if (1 == entity.getChattype()) {
                // 单聊
                api.sendSingleMessage(json, touid, guid);
            } else {
                // 群聊
                GroupInfoDTO groupInfoDTO = GroupDao.getInstance(context).findVisibleGroup(entity.getOwnerid(), touid);
                // A group message is sent only if the owner still has a visible group with this
                // id. The exception thrown here is caught below and wrapped again.
                if (groupInfoDTO == null) {
                    throw new JHException("");
                }

                api.sendGroupMessage(json, touid, guid);


            }

            // The timeout is scheduled only after a send returns normally, so a send that throws
            // leaves no pending timeout.
            handler.postDelayed(timeoutRunnable, timeOut);

        } catch (Exception e) {
            throw new JHException(e);
        }
    }


    @Override
    public void fail(String errorMessage) {
        entity.setIsfail(1);
        CCPAppinit.getInstance(context).notifyData(entity);
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void success() {
        // Only filetype 0 cancels the timeout here. For any other type it stays posted, and after
        // 60000 ms it marks the stored message failed unless its isfail is already nonzero.
        if (entity.getFiletype() == 0) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

}
