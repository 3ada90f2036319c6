/* Stand-in for the Zoom meeting SDK: ids of the SDK's own resources (us.zoom.videomeetings), which are not packaged here. */
package us.zoom.videomeetings;

public final class R$id {
    public static final int btnAccept = 0x7f500005;
    public static final int btnBack = 0x7f500006;
    public static final int btnDecline = 0x7f500007;
    public static final int buddyInviteListView = 0x7f500008;
    public static final int layoutMsgHead = 0x7f500009;
    public static final int txtJid = 0x7f50000a;
    public static final int txtMsgLabel = 0x7f50000b;
    public static final int txtMsgValue = 0x7f50000c;
    public static final int txtPrivateStatus = 0x7f50000d;
    public static final int txtTitle = 0x7f50000e;
}
