/*
 * Turns a broadcast carrying a JSON message into an in-app notification and an event. onReceive
 * checks that the intent targets this app's package, then parses the qgp_btpmessagedto extra into
 * a BTPMessageDTO. It shows that message in the message center and posts a QGPMessageEvent,
 * flagged with the message code, on the core event controller.
 */
package com.jh.qgp.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.message.BTPMessageHandler;
import com.jh.qgp.message.QGPMessageEvent;
import com.jh.qgp.message.dto.BTPMessageDTO;
import com.jh.util.GsonUtil;

public class NotificationReceiver extends BroadcastReceiver {
    public static final String ACTION_NAME = "com.jh.qgp.recevier.notificationreceiver";
    public static final String QGP_BTPMESSAGEDTO = "qgp_btpmessagedto";

    @Override
    public void onReceive(Context context, Intent intent) {
        String btpMsg = intent.getStringExtra(QGP_BTPMESSAGEDTO);
        // An intent with no explicit package, or one addressed to another package, fails this
        // equals check and is ignored, as is an empty extra or one that parses to null.
        if (AppSystem.getInstance().getContext().getPackageName().equals(intent.getPackage())) {
            if (!TextUtils.isEmpty(btpMsg)) {
                BTPMessageDTO btpMsgDTO = GsonUtil.parseMessage(btpMsg, BTPMessageDTO.class);
                if (null != btpMsgDTO) {
                    BTPMessageHandler.showNotificationToMessageCenter(btpMsgDTO, 1);
                    QGPMessageEvent event = new QGPMessageEvent();
                    event.setMessageFlag(btpMsgDTO.getCode());
                    event.setMesDto(btpMsgDTO);
                    CoreApi.getInstance().getEventControler().post(event);
                }
            }
        }
    }
}
