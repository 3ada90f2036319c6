/* Stand-in for the Zoom meeting SDK: ids of the SDK's own resources (us.zoom.videomeetings), which are not packaged here. */
package us.zoom.videomeetings;

public final class R$drawable {
    public static final int zm_webinar_message_in = 0x7f500001;
    public static final int zm_webinar_message_in_notitle = 0x7f500002;
    public static final int zm_webinar_message_out = 0x7f500003;
    public static final int zm_webinar_message_out_notitle = 0x7f500004;
}
