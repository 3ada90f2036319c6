/*
 * Stand-in for the Zoom meeting SDK (ConfMgr, the meeting engine, native in the SDK): no meeting is joined
 * here, so there is no status, user or chat, and commands fail.
 */
package com.belrozo.videobox.confapp;

public class ConfMgr {
    private static final ConfMgr instance = new ConfMgr();

    public static ConfMgr getInstance() { return instance; }
    public CmmConfContext getConfContext() { return null; }
    public CmmConfStatus getConfStatusObj() { return null; }
    public CmmUser getMyself() { return null; }
    public ZoomRaiseHandInWebinar getRaiseHandAPIObj() { return null; }
    public boolean promotePanelist(String jid) { return false; }
    public boolean expelAttendee(String jid) { return false; }
    public boolean handleConfCmd(int cmd) { return false; }
    public ConfChatMessage getChatMessageItemByID(String id) { return null; }
    public void setChatMessageAsReaded(String id) {}
    public int getChatMessageCount() { return 0; }
    public ConfAppProtos.ChatMessage getChatMessageAt(int i) { return null; }
}
