/* Stand-in for the Zoom meeting SDK (a meeting chat message). */
package com.belrozo.videobox.confapp;

public class ConfChatMessage {
    public String messageId, senderName, receiverName, content;
    public long sender, receiver, time;
    public int msgType;
}
