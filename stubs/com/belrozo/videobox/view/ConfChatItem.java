/* Stand-in for the Zoom meeting SDK (a meeting chat row made from a ConfChatMessage). */
package com.belrozo.videobox.view;

import com.belrozo.videobox.confapp.ConfChatMessage;

public class ConfChatItem {
    public String id, senderName, receiverName, content;
    public long sender, receiver, time;
    public int msgType;
    public boolean isSelfSend;

    public ConfChatItem(ConfChatMessage msg) {
        id = msg.messageId;
        senderName = msg.senderName;
        receiverName = msg.receiverName;
        content = msg.content;
        sender = msg.sender;
        receiver = msg.receiver;
        time = msg.time;
        msgType = msg.msgType;
    }
}
