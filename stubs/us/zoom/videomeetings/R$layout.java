/* Stand-in for the Zoom meeting SDK: ids of the SDK's own resources (us.zoom.videomeetings), here in the app's
 * resources (res/layout/zm_*.xml, res/values/media-devices.xml). */
package us.zoom.videomeetings;

public final class R$layout {
    public static final int zm_buddy_invite_item = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.layout.zm_buddy_invite_item;
    public static final int zm_new_friend_requests = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.layout.zm_new_friend_requests;
    public static final int zm_webinar_chat_from = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.layout.zm_webinar_chat_from;
    public static final int zm_webinar_chat_to = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.layout.zm_webinar_chat_to;
}
