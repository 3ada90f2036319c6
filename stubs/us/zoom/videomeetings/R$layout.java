/* Stand-in for the Zoom meeting SDK: ids of the SDK's own resources (us.zoom.videomeetings), which are not packaged here. */
package us.zoom.videomeetings;

public final class R$layout {
    public static final int zm_buddy_invite_item = 0x7f50000f;
    public static final int zm_new_friend_requests = 0x7f500010;
    public static final int zm_webinar_chat_from = 0x7f500011;
    public static final int zm_webinar_chat_to = 0x7f500012;
}
