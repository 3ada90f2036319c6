/*
 * Reacts to incoming packets that tell the user to log in again. handleMessage(MessagePacket)
 * takes packets with product type "0" and second type "2". It sends a receipt through SocketApi
 * when reback is "1" and reads the offline reason from the first message's JSON "OffLineContent".
 * It then logs out: with a C++ component present, through a logout call that carries the reason,
 * and otherwise through a plain logout followed by opening the login screen with that reason.
 */
package com.jh.common.messagecenter.protocal;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.Components;
import com.jh.socketc.jni_socket_api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息处理类，处理接收的消息
 */
public class MsgHandler extends DefaultMessageHandler {
    private static MsgHandler instance = null;

    private MsgHandler() {

    }

    public static MsgHandler getInstance() {
        if (instance == null) {
            instance = new MsgHandler();
        }
        return instance;
    };

    public void unregisterHandler(Context context) {
        // Removes the shared singleton, whichever reference this method is called on.
        SocketApi.getInstance(context).remove(instance);
    };

    @Override
    public void handleMessage(long packId) {

        jni_socket_api.GetCommand(packId, "xns");
        jni_socket_api.GetCommand(packId, "cmd");
        System.out.println(packId);
    }

    /** 处理消息，判断是否需要重新登录,如果需要则进入登录页面 */
    @Override
    public void handleMessage(MessagePacket message) {

        if (message != null) {
            // The getters' results are compared by calling equals on them, so a null type throws a
            // NullPointerException.
            if (message.getProductSecondType().equals("2")
                    && message.getProductType().equals("0")) {
                // Stays empty when there are no messages or the JSON cannot be parsed, and the
                // logout still runs with that empty reason.
                String result = "";
                if (message.getReback().equals("1")) {
                    SocketApi api = SocketApi.getInstance(AppSystem
                            .getInstance().getContext());
                    // The receipt goes out before the logout.
                    api.sendReceivePacket(message.getPacketId());
                }
                List<JHMessage> messages = message.getMessages();

                if (messages != null && messages.size() > 0) {
                    try {
                        JHMessage jHMessage = messages.get(0);
                        String content = jHMessage.getContent();

                        JSONObject object = new JSONObject(content);
                        // A value that is not a String throws ClassCastException, which the
                        // JSONException handler does not catch.
                        result = (String) object.get("OffLineContent");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (Components.hasCPlus()) {
                    ILoginService.getIntance().logout(
                            AppSystem.getInstance().getContext(), 2, false,
                            result);
                } else {
                    ILoginService.getIntance().logout(
                            AppSystem.getInstance().getContext());
                    LoginActivity.startLogin(AppSystem.getInstance()
                            .getContext(), true, result);
                }

            }
        }
    };
}
