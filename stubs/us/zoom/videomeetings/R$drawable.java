/* Stand-in for the Zoom meeting SDK: ids of the SDK's own resources (us.zoom.videomeetings), here in the app's
 * resources (res/layout/zm_*.xml, res/values/media-devices.xml). */
package us.zoom.videomeetings;

public final class R$drawable {
    public static final int zm_webinar_message_in = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.drawable.zm_webinar_message_in;
    public static final int zm_webinar_message_in_notitle = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.drawable.zm_webinar_message_in_notitle;
    public static final int zm_webinar_message_out = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.drawable.zm_webinar_message_out;
    public static final int zm_webinar_message_out_notitle = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.drawable.zm_webinar_message_out_notitle;
}
