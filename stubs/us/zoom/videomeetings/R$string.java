/* Stand-in for the Zoom meeting SDK: ids of the SDK's own resources (us.zoom.videomeetings), which are not packaged here. */
package us.zoom.videomeetings;

public final class R$string {
    public static final int zm_alert_expel_user_confirm = 0x7f500013;
    public static final int zm_btn_cancel = 0x7f500014;
    public static final int zm_btn_lower_hand = 0x7f500015;
    public static final int zm_btn_no = 0x7f500016;
    public static final int zm_btn_ok = 0x7f500017;
    public static final int zm_btn_yes = 0x7f500018;
    public static final int zm_mi_chat = 0x7f500019;
    public static final int zm_mi_expel = 0x7f50001a;
    public static final int zm_mi_unlock_meeting = 0x7f50001b;
    public static final int zm_msg_waiting = 0x7f50001c;
    public static final int zm_title_mm_1_contact_request = 0x7f50001d;
    public static final int zm_title_mm_contacts_requests = 0x7f50001e;
    public static final int zm_webinar_mi_promote_to_panelist = 0x7f50001f;
    public static final int zm_webinar_msg_change_role_on_meeting_locked = 0x7f500020;
    public static final int zm_webinar_msg_failed_to_promote_max_panelists = 0x7f500021;
    public static final int zm_webinar_msg_failed_to_promote_panelist = 0x7f500022;
    public static final int zm_webinar_msg_user_will_rejoin_as_panelist = 0x7f500023;
    public static final int zm_webinar_txt_all_panelists = 0x7f500024;
    public static final int zm_webinar_txt_everyone = 0x7f500025;
    public static final int zm_webinar_txt_label_ccPanelist = 0x7f500026;
    public static final int zm_webinar_txt_label_from = 0x7f500027;
    public static final int zm_webinar_txt_label_to = 0x7f500028;
    public static final int zm_webinar_txt_me = 0x7f500029;
}
