/* Stand-in for the Zoom meeting SDK: ids of the SDK's own resources (us.zoom.videomeetings), here in the app's
 * resources (res/layout/zm_*.xml, res/values/media-devices.xml). */
package us.zoom.videomeetings;

public final class R$string {
    public static final int zm_alert_expel_user_confirm = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_alert_expel_user_confirm;
    public static final int zm_btn_cancel = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_btn_cancel;
    public static final int zm_btn_lower_hand = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_btn_lower_hand;
    public static final int zm_btn_no = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_btn_no;
    public static final int zm_btn_ok = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_btn_ok;
    public static final int zm_btn_yes = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_btn_yes;
    public static final int zm_mi_chat = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_mi_chat;
    public static final int zm_mi_expel = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_mi_expel;
    public static final int zm_mi_unlock_meeting = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_mi_unlock_meeting;
    public static final int zm_msg_waiting = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_msg_waiting;
    public static final int zm_title_mm_1_contact_request = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_title_mm_1_contact_request;
    public static final int zm_title_mm_contacts_requests = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_title_mm_contacts_requests;
    public static final int zm_webinar_mi_promote_to_panelist = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_webinar_mi_promote_to_panelist;
    public static final int zm_webinar_msg_change_role_on_meeting_locked = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_webinar_msg_change_role_on_meeting_locked;
    public static final int zm_webinar_msg_failed_to_promote_max_panelists = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_webinar_msg_failed_to_promote_max_panelists;
    public static final int zm_webinar_msg_failed_to_promote_panelist = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_webinar_msg_failed_to_promote_panelist;
    public static final int zm_webinar_msg_user_will_rejoin_as_panelist = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_webinar_msg_user_will_rejoin_as_panelist;
    public static final int zm_webinar_txt_all_panelists = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_webinar_txt_all_panelists;
    public static final int zm_webinar_txt_everyone = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_webinar_txt_everyone;
    public static final int zm_webinar_txt_label_ccPanelist = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_webinar_txt_label_ccPanelist;
    public static final int zm_webinar_txt_label_from = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_webinar_txt_label_from;
    public static final int zm_webinar_txt_label_to = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_webinar_txt_label_to;
    public static final int zm_webinar_txt_me = com.jh.APP5316c92d045c4f408011bbda0689ac82.news.R.string.zm_webinar_txt_me;
}
