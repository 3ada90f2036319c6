/*
 * Stand-in for the Zoom meeting SDK (ConfMgr, the meeting engine, native in the SDK): no meeting is joined here, so there
 * is no status, user or chat, and commands fail, until a run joins one (joinMeeting). In a joined meeting the chat
 * messages that arrive (receiveChatMessage) are kept; the host may unlock a locked meeting (command 45, announced as
 * event 3), promote an attendee of an unlocked meeting (result announced as event 81) and expel attendees.
 */
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class ConfMgr {
    private static final ConfMgr instance = new ConfMgr();
    private CmmUser myself;
    private CmmConfStatus confStatus;
    private final List<ConfChatMessage> chat = new ArrayList<ConfChatMessage>();

    public static ConfMgr getInstance() { return instance; }

    public void joinMeeting(boolean asHost, boolean locked) {
        myself = new CmmUser(asHost);
        confStatus = new CmmConfStatus(locked);
    }

    public void receiveChatMessage(ConfChatMessage msg) { chat.add(msg); }

    public CmmConfContext getConfContext() { return null; }
    public CmmConfStatus getConfStatusObj() { return confStatus; }
    public CmmUser getMyself() { return myself; }
    public ZoomRaiseHandInWebinar getRaiseHandAPIObj() { return null; }

    public boolean promotePanelist(String jid) {
        if (myself == null || !myself.isHost() || confStatus.isConfLocked()) return false;
        ConfUI.getInstance().notifyConfStatusChanged(81, 0);
        return true;
    }

    public boolean expelAttendee(String jid) { return myself != null && myself.isHost(); }

    public boolean handleConfCmd(int cmd) {
        if (cmd != 45 || myself == null || !myself.isHost() || !confStatus.isConfLocked()) return false;
        confStatus.setConfLocked(false);
        ConfUI.getInstance().notifyConfStatusChanged(3, 0);
        return true;
    }

    public ConfChatMessage getChatMessageItemByID(String id) {
        for (ConfChatMessage m : chat) {
            if (m.messageId.equals(id)) return m;
        }
        return null;
    }

    public void setChatMessageAsReaded(String id) {}
    public int getChatMessageCount() { return chat.size(); }
    public ConfAppProtos.ChatMessage getChatMessageAt(int i) {
        return i >= 0 && i < chat.size() ? new ConfAppProtos.ChatMessage(chat.get(i).messageId) : null;
    }
}
