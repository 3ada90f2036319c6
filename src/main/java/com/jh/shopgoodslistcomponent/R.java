package com.jh.shopgoodslistcomponent;

/**
包含了此项目所有资源文件的信息。
 */
public final class R {
    public static final class styleable {
        /** Attribute ids for GenericDraweeView; the GenericDraweeView_* constants are indices into this array.
          @see #GenericDraweeView_actualImageScaleType
          @see #GenericDraweeView_backgroundImage
          @see #GenericDraweeView_fadeDuration
          @see #GenericDraweeView_failureImage
          @see #GenericDraweeView_failureImageScaleType
          @see #GenericDraweeView_overlayImage
          @see #GenericDraweeView_placeholderImage
          @see #GenericDraweeView_placeholderImageScaleType
          @see #GenericDraweeView_pressedStateOverlayImage
          @see #GenericDraweeView_progressBarAutoRotateInterval
          @see #GenericDraweeView_progressBarImage
          @see #GenericDraweeView_progressBarImageScaleType
          @see #GenericDraweeView_retryImage
          @see #GenericDraweeView_retryImageScaleType
          @see #GenericDraweeView_roundAsCircle
          @see #GenericDraweeView_roundBottomLeft
          @see #GenericDraweeView_roundBottomRight
          @see #GenericDraweeView_roundTopLeft
          @see #GenericDraweeView_roundTopRight
          @see #GenericDraweeView_roundWithOverlayColor
          @see #GenericDraweeView_roundedCornerRadius
          @see #GenericDraweeView_roundingBorderColor
          @see #GenericDraweeView_roundingBorderWidth
          @see #GenericDraweeView_viewAspectRatio
         */
        public static final int[] GenericDraweeView = {
            0x7f0101fc, 0x7f0101fd, 0x7f0101fe, 0x7f0101ff,
            0x7f010200, 0x7f010201, 0x7f010202, 0x7f010203,
            0x7f010204, 0x7f010205, 0x7f010206, 0x7f010207,
            0x7f010208, 0x7f010209, 0x7f01020a, 0x7f01020b,
            0x7f01020c, 0x7f01020d, 0x7f01020e, 0x7f01020f,
            0x7f010210, 0x7f010211, 0x7f010212, 0x7f010213
        };
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#actualImageScaleType}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:actualImageScaleType
         */
        public static final int GenericDraweeView_actualImageScaleType = 11;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#backgroundImage}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:backgroundImage
         */
        public static final int GenericDraweeView_backgroundImage = 12;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#fadeDuration}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:fadeDuration
         */
        public static final int GenericDraweeView_fadeDuration = 0;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#failureImage}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:failureImage
         */
        public static final int GenericDraweeView_failureImage = 6;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#failureImageScaleType}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:failureImageScaleType
         */
        public static final int GenericDraweeView_failureImageScaleType = 7;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#overlayImage}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:overlayImage
         */
        public static final int GenericDraweeView_overlayImage = 13;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#placeholderImage}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:placeholderImage
         */
        public static final int GenericDraweeView_placeholderImage = 2;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#placeholderImageScaleType}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:placeholderImageScaleType
         */
        public static final int GenericDraweeView_placeholderImageScaleType = 3;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#pressedStateOverlayImage}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:pressedStateOverlayImage
         */
        public static final int GenericDraweeView_pressedStateOverlayImage = 14;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#progressBarAutoRotateInterval}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:progressBarAutoRotateInterval
         */
        public static final int GenericDraweeView_progressBarAutoRotateInterval = 10;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#progressBarImage}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:progressBarImage
         */
        public static final int GenericDraweeView_progressBarImage = 8;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#progressBarImageScaleType}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:progressBarImageScaleType
         */
        public static final int GenericDraweeView_progressBarImageScaleType = 9;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#retryImage}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:retryImage
         */
        public static final int GenericDraweeView_retryImage = 4;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#retryImageScaleType}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:retryImageScaleType
         */
        public static final int GenericDraweeView_retryImageScaleType = 5;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#roundAsCircle}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:roundAsCircle
         */
        public static final int GenericDraweeView_roundAsCircle = 15;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#roundBottomLeft}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:roundBottomLeft
         */
        public static final int GenericDraweeView_roundBottomLeft = 20;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#roundBottomRight}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:roundBottomRight
         */
        public static final int GenericDraweeView_roundBottomRight = 19;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#roundTopLeft}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:roundTopLeft
         */
        public static final int GenericDraweeView_roundTopLeft = 17;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#roundTopRight}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:roundTopRight
         */
        public static final int GenericDraweeView_roundTopRight = 18;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#roundWithOverlayColor}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:roundWithOverlayColor
         */
        public static final int GenericDraweeView_roundWithOverlayColor = 21;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#roundedCornerRadius}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:roundedCornerRadius
         */
        public static final int GenericDraweeView_roundedCornerRadius = 16;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#roundingBorderColor}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:roundingBorderColor
         */
        public static final int GenericDraweeView_roundingBorderColor = 23;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#roundingBorderWidth}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:roundingBorderWidth
         */
        public static final int GenericDraweeView_roundingBorderWidth = 22;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#viewAspectRatio}
          attribute's value can be found in the {@link #GenericDraweeView} array.

          @attr name com.jh.shopgoodslistcomponent:viewAspectRatio
         */
        public static final int GenericDraweeView_viewAspectRatio = 1;
        public static final int GestureLockViewGroup_color_finger_on = 2;
        public static final int GestureLockViewGroup_color_finger_up = 3;
        public static final int GestureLockViewGroup_color_no_finger_inner_circle = 0;
        public static final int GestureLockViewGroup_color_no_finger_outer_circle = 1;
        public static final int GestureLockViewGroup_count = 4;
        public static final int GestureLockViewGroup_tryTimes = 5;
        public static final int[] GestureLockViewGroup = {
            0x7f010167, 0x7f010168, 0x7f010169, 0x7f01016a,
            0x7f01016b, 0x7f01016c
        };
        public static final int GestureRadio_circleInterval = 3;
        public static final int GestureRadio_fillColor = 0;
        public static final int GestureRadio_radius = 2;
        public static final int GestureRadio_strokeColor = 1;
        public static final int[] GestureRadio = {
            0x7f01016f, 0x7f010170, 0x7f010171, 0x7f010172
        };
        public static final int HomeButtonView_buttonBackground = 0;
        public static final int HomeButtonView_buttonTitle = 1;
        public static final int HomeButtonView_buttonTitleColor = 2;
        public static final int[] HomeButtonView = {
            0x7f010150, 0x7f010151, 0x7f010152
        };
        public static final int PullToRefresh_adapterViewBackground = 0;
        public static final int PullToRefresh_headerTextColor = 2;
        public static final int PullToRefresh_mode = 3;
        public static final int PullToRefresh_newsheaderBackground = 1;
        public static final int[] PullToRefresh = {
            0x7f010173, 0x7f010174, 0x7f010175, 0x7f010176,
            0x7f01022a, 0x7f01022b, 0x7f01022c, 0x7f01022d,
            0x7f01022e, 0x7f01022f, 0x7f010230, 0x7f010231,
            0x7f010232, 0x7f010233, 0x7f010234, 0x7f010235,
            0x7f010236, 0x7f010237, 0x7f010238, 0x7f010239,
            0x7f01023a, 0x7f01023b, 0x7f01023c, 0x7f01023d,
            0x7f01023e, 0x7f01023f, 0x7f010240
        };
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#roundHeight}
          attribute's value can be found in the {@link #RoundAngleImageView} array.

          @attr name com.jh.shopgoodslistcomponent:roundHeight
         */
        public static final int RoundAngleImageView_roundHeight = 1;
        /**
          <p>This symbol is the offset where the {@link com.jh.shopgoodslistcomponent.R.attr#roundWidth}
          attribute's value can be found in the {@link #RoundAngleImageView} array.

          @attr name com.jh.shopgoodslistcomponent:roundWidth
         */
        public static final int RoundAngleImageView_roundWidth = 0;
        public static final int[] RoundAngleImageView = {
            0x7f010191, 0x7f010192
        };
    }

    public static final class style {
        public static final int AlertDialogCancleButton = 2131296291;
        public static final int AlertDialogConfirmButton = 2131296290;
        public static final int AlertDialogTitleTextView = 2131296289;
        public static final int AnimationFade = 2131296405;
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int CustomProgressStyle = 2131296287;
        public static final int FirstDialog = 2131296516;
        public static final int NorAnimBottom = 2131296307;
        public static final int NotificationText = 2131296263;
        public static final int NotificationTitle = 2131296266;
        public static final int ThemeBlack = 2131296298;
        public static final int ThemeBlack_squ = 2131296302;
        public static final int ThemeBlue = 2131296297;
        public static final int ThemeBlue_squ = 2131296301;
        public static final int ThemeGreen = 2131296299;
        public static final int ThemeGreen_squ = 2131296303;
        public static final int ThemeRed = 2131296295;
        public static final int ThemeRed_squ = 2131296300;
        public static final int ThemeWhite = 2131296296;
        public static final int ThemeWhite_squ = 2131296304;
        public static final int __LeakCanary_Base = 2131296258;
        public static final int accountmanager = 2131296273;
        public static final int accountsafe = 2131296272;
        public static final int btpAnimBottom = 2131296517;
        public static final int btp_CustomDialog = 2131296411;
        public static final int btp_CustomProgressDialog = 2131296410;
        public static final int cplus_CheckBox = 2131296285;
        public static final int cplus_login = 2131296284;
        public static final int dialog = 2131296292;
        public static final int dialog_qrcode = 2131296293;
        public static final int feeback = 2131296274;
        public static final int feedbackCustomProgressStyle = 2131296288;
        public static final int findpass = 2131296276;
        public static final int findpass_mail_ = 2131296275;
        public static final int findpass_phone_ = 2131296277;
        public static final int function_introduce = 2131296279;
        public static final int group_button1 = 2131296519;
        public static final int group_button2 = 2131296520;
        public static final int guide = 2131296305;
        public static final int login = 2131296269;
        public static final int mailbinding_ = 2131296278;
        public static final int mailregister = 2131296271;
        public static final int mctab_shell_AnimTools = 2131296262;
        public static final int menu_dialog = 2131296260;
        public static final int my_webview_progressbar = 2131296310;
        public static final int normal_title_text_style = 2131296268;
        public static final int org = 2131296294;
        public static final int phonebinding = 2131296283;
        public static final int ppublic_comment_CheckBox = 2131296286;
        public static final int process_dialog = 2131296261;
        public static final int qgp_separateLineStyle = 2131296518;
        public static final int qrcode = 2131296282;
        public static final int register = 2131296270;
        public static final int setting_blueLineStyle = 2131296523;
        public static final int setting_classicLineStyle = 2131296521;
        public static final int setting_greenLineStyle = 2131296522;
        public static final int setting_redLineStyle = 2131296524;
        public static final int setting_separateLineStyle = 2131296525;
        public static final int store_title_text_style = 2131296267;
        public static final int text_flag_01 = 2131296526;
        public static final int timepicker_dialog = 2131296306;
        public static final int title_button_style = 2131296265;
        public static final int title_text_style = 2131296264;
        public static final int uep = 2131296281;
        public static final int ula = 2131296280;
        public static final int webviewDialogTheme = 2131296308;
        public static final int webviewDialogTheme_Transparent = 2131296309;
        public static final int welcome = 2131296259;
    }

	public static final class raw {
		public static final int action_class_config = 0x7f060001;
		public static final int ipfile = 0x7f060006;
		public static final int jsconfig = 0x7f060007;
		public static final int normalwebcomponent_version = 0x7f060008;
		public static final int publiccomponent_version = 0x7f06000b;
		public static final int util_versioncode = 0x7f06000e;
	}

	public static final class menu {
		public static final int activity_main = 0x7f0f0000;
		public static final int main = 0x7f0f0008;
	}

	public static final class layout {
		// 账户安全界面
		public static final int account_safe = 0x7f030015;

		public static final int account_security_mail_registration = 0x7f030016;

		public static final int account_security_registration = 0x7f030017;

		public static final int account_security_registration_captcha = 0x7f030018;

		public static final int account_security_registration_new = 0x7f030019;

		public static final int accountmanager = 0x7f03001a;

		public static final int activity_guide = 0x7f030048;

		public static final int activity_init = 0x7f03004d;

		public static final int activity_main = 0x7f030050;

		public static final int activity_main1 = 0x7f030051;

		public static final int activityviewlayout = 0x7f03009d;

		public static final int activityviewlayout1 = 0x7f03009e;

		public static final int ads_gold_toast = 0x7f0300a0;

		public static final int btp_photo_dialog = 0x7f0300b4;

		public static final int btp_progress_dialog = 0x7f0300b5;

		public static final int btp_view_select_goods_pop = 0x7f0300b6;

		// 验证码弹框
		public static final int captcha_layout = 0x7f0300b8;

		public static final int common_about_dis_layout_items = 0x7f03012c;

		public static final int common_about_layout_about_versions = 0x7f03012d;

		public static final int common_about_layout_child_items = 0x7f03012e;

		public static final int common_checkupdate_alert = 0x7f03012f;

		public static final int common_contact_select_photo_items = 0x7f030130;

		public static final int common_download_search_url = 0x7f030131;

		public static final int common_gotograde_alert = 0x7f030132;

		public static final int common_gotograde_item_alert = 0x7f030133;

		public static final int common_head_image_view = 0x7f030134;

		public static final int common_search_fragment = 0x7f030135;

		public static final int common_search_layout = 0x7f030136;

		public static final int common_search_sprinner_item = 0x7f030137;

		public static final int discover = 0x7f030159;

		public static final int download_dialog = 0x7f03015a;

		public static final int edit_number_view = 0x7f03015d;

		public static final int edit_password_view = 0x7f03015e;

		public static final int favoriter_setting = 0x7f030174;

		public static final int favoriter_setting_item = 0x7f030175;

		public static final int feedbackheader = 0x7f030176;

		public static final int feedbackheaderselector = 0x7f030177;

		public static final int feedbacklayout = 0x7f030178;

		public static final int feedbacklayoutitem = 0x7f030179;

		public static final int feedbacksendselector = 0x7f03017a;

		public static final int findback_password =0x7f030180;
		
		public static final int findback_password_mail = 0x7f030181;

		public static final int findback_password_phone = 0x7f030182;

		public static final int findback_password_phone_new = 0x7f030183;

		/**功能介绍界面*/
		public static final int function_introduce_default =0x7f03019e;
	
		public static final int image_switcher = 0x7f0301bb;

		public static final int image_switcher_item = 0x7f0301bc;

		public static final int image_urlview = 0x7f0301bd;

		public static final int include_nav_return = 0x7f0301bf;

		public static final int item_list_footer = 0x7f0301d8;

		public static final int item_list_footer1 = 0x7f0301d9;

		public static final int item_webview_grid_selectpic_child = 0x7f0301ec;

		public static final int jhwebviewactivitylayout = 0x7f0301ee;

		public static final int layout_fullchoice_dialog = 0x7f0301f1;

		public static final int layout_singlepicker_dialog = 0x7f0301f2;

		public static final int layout_threechoice_dialog = 0x7f0301f3;

		public static final int layout_threechoice_withtime_dialog = 0x7f0301f4;

		public static final int layout_timepicker_dialog = 0x7f0301f5;

		public static final int layout_twochoice_withouttime_dialog = 0x7f0301f6;

		public static final int layout_twochoice_withtime_dialog = 0x7f0301f7;

		public static final int layout_update_dialog = 0x7f0301f8;

		public static final int letterdisplay = 0x7f0301f9;

		public static final int listviewfootview = 0x7f030213;

		public static final int load_animation_layout = 0x7f030214;

		public static final int login = 0x7f03021e;

		public static final int mailbinding = 0x7f030222;

		public static final int mainmenu_item_old = 0x7f030225;

		public static final int more_menu_item = 0x7f03023b;

		public static final int multi_select_item = 0x7f03023e;

		public static final int news_push_dialog = 0x7f030261;

		public static final int nor_photo_dialog = 0x7f030268;

		public static final int normal_web = 0x7f030269;

		public static final int notification_view = 0x7f03026d;

		public static final int notify = 0x7f03026e;

		public static final int oa_message_notice_layout = 0x7f030270;

		public static final int option_menu_item = 0x7f030272;

		public static final int org_info_details = 0x7f030273;

		public static final int org_title_bar = 0x7f030274;

		public static final int orginfo = 0x7f030275;

		public static final int orginfo_new = 0x7f030276;

		public static final int phonebinding = 0x7f030286;
		
		public static final int mcshell_component_popview_item = 0x7f030229;
		
		public static final int process_dialog = 0x7f0302a3;

		public static final int qgp_activity_advertisegoodslist = 0x7f0302ab;

		public static final int qgp_activity_goods_comments = 0x7f0302b3;

		public static final int qgp_activity_goods_details = 0x7f0302b4;

		public static final int qgp_activity_goods_secondkill = 0x7f0302b5;

		public static final int qgp_activity_shop = 0x7f0302b9;

		public static final int qgp_activity_shopgoodslist = 0x7f0302ba;

		public static final int qgp_appnamelist_item = 0x7f0302be;

		public static final int qgp_dialog_appointment = 0x7f0302c0;

		public static final int qgp_dialog_crowdfund_detail = 0x7f0302c1;

		public static final int qgp_dialog_has_appointment = 0x7f0302c2;

		public static final int qgp_gridview_common = 0x7f0302cf;

		public static final int qgp_goods_comment_item = 0x7f0302c8;

		public static final int qgp_goods_details_gallery_layout = 0x7f0302c9;

		public static final int qgp_goods_secondkill_item = 0x7f0302cb;

		public static final int qgp_goodsdetail_gallery_item = 0x7f0302cc;

		public static final int qgp_goodsresultfragment_layout = 0x7f0302cd;

		public static final int qgp_keywordfragment_layout = 0x7f0302d1;

		public static final int qgp_list_activity_shopgoods_listview = 0x7f0302d2;

		public static final int qgp_list_appnamelist_item = 0x7f0302d3;

		public static final int qgp_list_foot_view = 0x7f0302d4;

		public static final int qgp_list_view_choosecondition = 0x7f0302d5;

		public static final int qgp_pop_button = 0x7f0302dc;

		public static final int qgp_radio_button = 0x7f0302dd;

		public static final int qgp_refresh_footer = 0x7f0302de;

		public static final int qgp_refresh_header = 0x7f0302df;

		public static final int qgp_searchactivity_layout = 0x7f0302e0;

		public static final int qgp_setting_dialog = 0x7f0302e1;

		public static final int qgp_share_popup = 0x7f0302e2;

		public static final int qgp_shop_activity_container = 0x7f0302e3;

		public static final int qgp_title = 0x7f0302e7;

		public static final int qgp_view_appointment = 0x7f0302e9;

		public static final int qgp_view_choose = 0x7f0302ea;

		public static final int qgp_view_choosecondition = 0x7f0302eb;

		public static final int qgp_view_nodata = 0x7f0302ec;

		public static final int qgp_view_nodata_new = 0x7f0302ed;

		public static final int qgp_view_nonetwork = 0x7f0302ee;

		public static final int qgp_view_secondkill = 0x7f0302ef;

		public static final int qgp_view_select_goods_pop = 0x7f0302f0;

		public static final int qrcode_layout = 0x7f0302f3;

		public static final int refresh_footer = 0x7f0302ff;

		public static final int refresh_header = 0x7f030301;

		public static final int share_list_item = 0x7f030316;

		public static final int update_layout = 0x7f030373;

		public static final int update_notify_view = 0x7f030374;

		public static final int user_experience_improve_plan = 0x7f030375;

		public static final int user_license_agreement = 0x7f030378;

		public static final int video = 0x7f030379;

		public static final int view_loading_video = 0x7f030391;

		public static final int view_more_button_item = 0x7f030395;

		public static final int vp_guide_item = 0x7f0303a2;

		public static final int webview_activity_selectpic = 0x7f0303a3;

		public static final int webview_activity_selectpic_group = 0x7f0303a4;

		public static final int webview_activity_selectpic_show_image = 0x7f0303a5;

		public static final int webview_dialog_select = 0x7f0303a6;

		public static final int webview_more_list_pop_view = 0x7f0303a7;

		public static final int webviewactivitylayout = 0x7f0303a8;

		public static final int webviewpowebviewlayout = 0x7f0303a9;

		/**滚轮选择器条目*/
		public static final int wheel_text_item = 0x7f0303c9;

		public static final int wvar_audioselectlayout = 0x7f0303cb;

		public static final int wvar_layout = 0x7f0303cc;

		public static final int wvar_play_layout = 0x7f0303cd;

		public static final int wvar_pre_layout = 0x7f0303ce;

		public static final int wvar_recording_layout = 0x7f0303cf;

		public static final int wvdownloadlayout = 0x7f0303d0;

		public static final int wvuploaditemlayout = 0x7f0303d1;

		public static final int wvuploadlayout = 0x7f0303d2;

		public static final int wvv_layout = 0x7f0303d3;

	}

	public static final class integer {
		public static final int __leak_canary_max_stored_leaks = 0x7f0a0000;
	}

	public static final class id {
		// 账户安全界面
		public static final int Account_security_but_return = 0x7f0b062c;

		public static final int Account_security_registration = 0x7f0b0111;

		public static final int Account_security_registration_rl = 0x7f0b0114;

		public static final int Account_security_registration_text = 0x7f0b06b4;

		public static final int Account_security_registration_text_1 = 0x7f0b0115;

		public static final int about_wv_introfunction = 0x7f0b0710;

		public static final int account_regg = 0x7f0b0110;

		public static final int account_safe_back = 0x7f0b00f8;

		public static final int account_safe_back_imagebutton = 0x7f0b00f9;

		public static final int account_safe_password = 0x7f0b00ff;

		public static final int account_safe_phone = 0x7f0b00fc;

		public static final int account_safe_top = 0x7f0b00f7;

		public static final int account_security_proid = 0x7f0b010e;

		public static final int accountzone = 0x7f0b012b;

		public static final int act_personal_fl = 0x7f0b0a00;

		public static final int action_settings = 0x7f0b0def;


		public static final int add_friend = 0x7f0b0853;

		public static final int add_goods = 0x7f0b041f;

		public static final int add_more_rl = 0x7f0b065d;

		public static final int add_moredata_tv = 0x7f0b065e;

		public static final int add_mores_pb = 0x7f0b065f;

		public static final int add_shopping_cart_tv = 0x7f0b09e9;

		public static final int advertiseview = 0x7f0b0275;

		public static final int agreement = 0x7f0b010f;

		// 返回按钮
		public static final int all_back = 0x7f0b076f;

		public static final int ampm = 0x7f0b07d5;

		public static final int animation = 0x7f0b00b5;

		public static final int appoint_content_rl = 0x7f0b0a33;

		public static final int appoint_dialog_title = 0x7f0b0a32;

		public static final int appoint_info_tv = 0x7f0b0ac6;

		public static final int appoint_time = 0x7f0b0ac7;

		public static final int arrow_right = 0x7f0b0937;

		public static final int both = 0x7f0b0002;

		public static final int bottomBar = 0x7f0b07dd;

		public static final int bottom_buy_view = 0x7f0b09e7;

		public static final int bt_back = 0x7f0b070f;

		public static final int btnBack = 0x7f0b0283;

		public static final int btnCancel = 0x7f0b07df;

		public static final int btnContinue = 0x7f0b0279;

		public static final int btnIgnore = 0x7f0b08f7;

		public static final int btnSee = 0x7f0b08f8;

		public static final int btnSkip = 0x7f0b0278;

		public static final int btnSubmit = 0x7f0b034d;

		public static final int btn_More = 0x7f0b0919;

		public static final int btn_back = 0x7f0b065a;

		public static final int btn_back_imagebutton = 0x7f0b065b;

		// 选图片-取消
		public static final int btn_cancel = 0x7f0b040e;

		public static final int btn_datetime_cancel = 0x7f0b07d1;

		public static final int btn_datetime_sure = 0x7f0b07d0;

		public static final int btn_guide = 0x7f0b01dd;

		public static final int btn_login = 0x7f0b0d27;

		public static final int btn_open = 0x7f0b0dd7;

		public static final int btn_pick_photo = 0x7f0b040d;

		public static final int btn_save = 0x7f0b065c;

		public static final int btn_share_grid = 0x7f0b0b62;

		public static final int btn_take_photo = 0x7f0b040c;

		public static final int btp_view_select_goods_pop = 0x7f0b040f;

		public static final int but_image = 0x7f0b084e;

		public static final int but_title = 0x7f0b084c;

		public static final int buy_and_shopcart_ll = 0x7f0b09e8;

		public static final int buy_below_line = 0x7f0b09ee;

		public static final int cancel = 0x7f0b051c;

		public static final int cancel_bt = 0x7f0b0a37;

		// 验证码弹框
		public static final int captcha_iv = 0x7f0b0427;

		public static final int captcha_layout = 0x7f0b0123;

		// 验证码图片刷新按钮
		public static final int captcha_refresh_iv = 0x7f0b0428;

		public static final int captcha_tv = 0x7f0b0426;

		public static final int cart_goods_icon = 0x7f0b0421;

		public static final int cart_goods_price = 0x7f0b0415;

		public static final int cart_goods_title = 0x7f0b0413;

		public static final int cellphone_binding_img = 0x7f0b0132;

		public static final int cellphone_binding_rl = 0x7f0b0130;

		public static final int cellphone_binding_tv = 0x7f0b0131;

		public static final int cellphone_binding_tv_show = 0x7f0b0133;

		public static final int changePassword = 0x7f0b00fd;

		public static final int changePhoneNumber = 0x7f0b00fa;

		public static final int change_account_active_code_region = 0x7f0b061e;

		// 绑定新账号的激活码
		public static final int change_account_active_code_tv = 0x7f0b061f;

		public static final int change_account_getactive_code_region = 0x7f0b0622;

		public static final int change_account_line = 0x7f0b061d;

		public static final int change_account_line_four = 0x7f0b0621;

		public static final int change_account_line_three = 0x7f0b0629;

		public static final int change_account_line_two = 0x7f0b0624;

		public static final int change_account_national_code = 0x7f0b061c;

		public static final int change_account_new_account = 0x7f0b061a;

		public static final int change_account_new_account_region = 0x7f0b0619;

		// 绑定新账号的标题栏
		public static final int change_account_title_tv = 0x7f0b0618;

		public static final int change_account_two_button_region = 0x7f0b062a;

		public static final int change_dealpass_rl = 0x7f0b013b;

		public static final int change_dealpass_tv = 0x7f0b013c;

		public static final int change_longinpass_rl = 0x7f0b0139;

		public static final int change_longinpass_tv = 0x7f0b013a;

		public static final int change_pass_text = 0x7f0b00fe;

		public static final int check_color_lable = 0x7f0b041b;

		public static final int check_size_lable = 0x7f0b0418;

		public static final int check_update_cancel = 0x7f0b05b8;

		public static final int check_update_content = 0x7f0b05b6;


		public static final int checktag = 0x7f0b000c;

		public static final int chenck_update_confirm = 0x7f0b05b7;

		public static final int child_checkbox = 0x7f0b0537;

		public static final int child_grid = 0x7f0b0314;

		public static final int child_image = 0x7f0b0535;

		public static final int framelayout = 0x7f0b0534;



		public static final int choose_appshop = 0x7f0b0a9e;







		public static final int choose_price_tv = 0x7f0b0a99;

		public static final int choose_sort = 0x7f0b0ad1;


		public static final int choose_title = 0x7f0b0a97;


		public static final int close_icon = 0x7f0b0414;

		public static final int comment_detail_tv = 0x7f0b0a7a;

		public static final int comment_left_tv = 0x7f0b0a14;

		public static final int comment_num_tv = 0x7f0b0a15;

		public static final int comment_right_arrows = 0x7f0b0a17;

		public static final int comment_right_tv = 0x7f0b0a16;

		public static final int comment_time_tv = 0x7f0b0a79;

		public static final int comment_user_name_tv = 0x7f0b0a78;

		public static final int commit_bt = 0x7f0b0a38;

		public static final int common_about_textview_disclar = 0x7f0b05b0;

		public static final int common_app_tag_first = 0x7f0b0003;

		public static final int common_app_tag_second = 0x7f0b0004;

		public static final int common_app_tag_third = 0x7f0b0005;

		public static final int common_feedback_header_name = 0x7f0b0660;

		public static final int common_feedback_return = 0x7f0b0664;

		public static final int common_feedback_return_imagebutton = 0x7f0b0663;

		public static final int common_feedback_send = 0x7f0b0662;

		public static final int common_head_bg_img = 0x7f0b05c6;

		public static final int common_head_bg_tv = 0x7f0b05c7;

		public static final int common_head_st_img = 0x7f0b05c8;

		public static final int common_search_auto_text_content = 0x7f0b05cb;

		public static final int common_search_delete = 0x7f0b05cc;

		public static final int common_search_igbt_sound = 0x7f0b05c9;

		public static final int common_search_result = 0x7f0b05ca;

		public static final int common_select_content = 0x7f0b05be;

		public static final int common_select_imageview_onclick = 0x7f0b0006;

		public static final int common_select_message_content = 0x7f0b05bd;

		public static final int common_select_title_content = 0x7f0b05bc;

		public static final int common_textView1 = 0x7f0b0661;

		public static final int confim_password = 0x7f0b0626;

		public static final int contact_sellers_bt = 0x7f0b0a1d;

		public static final int content_scrollview = 0x7f0b0c8e;

		public static final int content_view_image = 0x7f0b0c88;

		public static final int content_view_progress = 0x7f0b0c8a;

		public static final int content_view_text1 = 0x7f0b0c89;

		public static final int create_group_chat = 0x7f0b0854;

		public static final int curent_pass = 0x7f0b062d;

		public static final int current_address_tv = 0x7f0b0a0d;

		public static final int custom_content_loading_state = 0x7f0b0d28;

		public static final int custom_need_login = 0x7f0b0d26;

		public static final int custom_share = 0x7f0b0d22;

		public static final int custom_title = 0x7f0b034c;

		public static final int cut_goods = 0x7f0b041d;

		/**
		 * 默认选项
		 */
		public static final int default_goods = 0x7f0b0acb;

		public static final int delete_atfailed = 0x7f0b000d;

		public static final int delete_layout_inflater = 0x7f0b05bf;

		public static final int des = 0x7f0b0926;

		public static final int description = 0x7f0b0c86;


		public static final int distribution_belowline = 0x7f0b0a08;

		public static final int divider = 0x7f0b07de;

		public static final int emptyline = 0x7f0b0668;

		public static final int et_number_active_code = 0x7f0b0620;

		public static final int et_number_new = 0x7f0b061b;

		public static final int et_password_new = 0x7f0b0630;

		public static final int et_password_old = 0x7f0b062e;

		public static final int et_password_sure = 0x7f0b0631;

		public static final int feedbackEdittext = 0x7f0b0669;

		public static final int feedbackanswer = 0x7f0b066f;

		public static final int feedbackbottom = 0x7f0b0665;

		public static final int feedbackcontenttv = 0x7f0b066d;

		public static final int feedbackcontenttvreceive = 0x7f0b0670;

		public static final int feedback_progress = 0x7f0b02da;

		// 反馈列表
		public static final int feedbacklistview = 0x7f0b066b;

		public static final int feedbackquestion = 0x7f0b066c;

		public static final int feedbacksendbut = 0x7f0b0666;

		public static final int feedbacksendbut_imagebutton_send = 0x7f0b0667;

		public static final int feedbacktime = 0x7f0b066e;

		public static final int feedbacktimereceive = 0x7f0b0671;

		public static final int find_new_password = 0x7f0b06b6;

		public static final int findback_captcha_et = 0x7f0b06be;

		public static final int findback_captcha_rl = 0x7f0b06bc;

		public static final int findback_captcha_tv = 0x7f0b06bd;

		// 交易密码
		public static final int findback_dealpass_rl = 0x7f0b013d;

		public static final int findback_dealpass_tv = 0x7f0b013e;

		public static final int findback_layout = 0x7f0b06bf;

		public static final int findback_password_mail = 0x7f0b06b3;

		public static final int findback_password_phone = 0x7f0b06b2;

		public static final int findback_password_send = 0x7f0b06b7;

		public static final int findbackpasswordimage = 0x7f0b06b5;

		public static final int finish_size = 0x7f0b0611;

		public static final int flowLinearlayout1 = 0x7f0b0417;

		public static final int flowLinearlayout2 = 0x7f0b041a;

		public static final int fogetpasswordregion = 0x7f0b0837;

		public static final int footview_text = 0x7f0b0a93;

		public static final int foot_view_layout = 0x7f0b0a92;

		public static final int foottextview = 0x7f0b081d;

		public static final int forget_password = 0x7f0b0839;

		public static final int fragment_container = 0x7f0b0999;

		public static final int freight_price_tv = 0x7f0b0a0e;

		public static final int getactivecode = 0x7f0b0623;

		public static final int getauth = 0x7f0b097b;

		public static final int goldnum_tv = 0x7f0b03c4;

		public static final int goods_baseInfo = 0x7f0b09f4;

		public static final int goods_buy_conatct_ll = 0x7f0b0a1b;

		// 购买
		public static final int goods_buy_tv = 0x7f0b09ea;

		public static final int goods_collect_iv = 0x7f0b09fd;

		public static final int goods_collect_ll = 0x7f0b09fc;

		public static final int goods_comment_below_line = 0x7f0b0a7b;

		// 商品评论
		public static final int goods_comments_listview = 0x7f0b09ec;

		// 商品评论
		public static final int goods_comments_ll = 0x7f0b0a13;

		public static final int goods_commission_iv = 0x7f0b09f9;

		public static final int goods_commission_tv = 0x7f0b09fa;

		public static final int goods_crowdfund_tv = 0x7f0b09f8;

		public static final int goods_distribution_rl = 0x7f0b0a09;

		public static final int goods_distribution_tv = 0x7f0b0a0a;

		public static final int goods_help_iv = 0x7f0b09fb;

		public static final int goods_icon_tran = 0x7f0b0412;

		public static final int goods_member_TV = 0x7f0b0a05;

		public static final int goods_member_desc = 0x7f0b0a06;

		public static final int goods_member_info = 0x7f0b0a04;

		public static final int goods_member_login = 0x7f0b0a03;

		public static final int goods_member_loginInfo = 0x7f0b0a02;

		public static final int goods_member_price = 0x7f0b0a07;

		public static final int goods_member_view = 0x7f0b0a01;

		public static final int goods_name_ll = 0x7f0b09f5;

		public static final int goods_name_tv = 0x7f0b09f6;

		public static final int goods_newprice_tv = 0x7f0b09f7;

		public static final int goods_num = 0x7f0b041e;

		public static final int goods_oldprice_ll = 0x7f0b09fe;

		public static final int goods_oldprice_tv = 0x7f0b09ff;

		public static final int goods_saleout_iv = 0x7f0b09f3;

		// 秒杀
		public static final int goods_secondkill = 0x7f0b0a25;

		public static final int goods_state_ll = 0x7f0b0a0c;

		public static final int goods_stock_tv = 0x7f0b0a10;

		public static final int goods_total_new_tv = 0x7f0b0a11;

		public static final int goods_total_tv = 0x7f0b0a0f;

		// 商品视频
		public static final int goods_video_rl = 0x7f0b0a19;

		public static final int goods_webview = 0x7f0b0a1a;

		public static final int goodsfragment_id = 0x7f0b0abf;

		public static final int goodsinfo_belowline = 0x7f0b0a0b;

		public static final int gallery_item = 0x7f0b0a86;

		public static final int game_ll = 0x7f0b0225;

		public static final int activity_listview = 2131428287;
		public static final int checkbox = 2131428314;
		public static final int choose_applist = 2131430048;
		public static final int choose_appname_list_rl = 2131430044;
		public static final int choose_appshop_name = 2131430045;
		public static final int choose_cancel = 2131430037;
		public static final int choose_clear = 2131430049;
		public static final int choose_main = 2131430036;
		public static final int choose_price_max = 2131430043;
		public static final int choose_price_min = 2131430042;
		public static final int choose_submit = 2131430038;
		public static final int choose_toggle = 2131430040;
		public static final int disline = 2131429176;
		public static final int goodsinfo_belowline2 = 2131429906;
		public static final int goodsinfo_belowline3 = 2131429912;
		public static final int goodsinfo_belowline4 = 2131429921;
		public static final int goodslist_image = 2131429169;
		public static final int goodslist_image_selfmake = 2131429171;
		public static final int goodslist_intensity = 2131430023;
		public static final int goodslist_message = 2131429170;
		public static final int goodslist_newprice = 2131429174;
		public static final int goodslist_oldprice = 2131429175;
		public static final int goodslist_title = 2131429172;
		public static final int goto_buy_bt = 2131429916;
		public static final int gotograde_cancel = 2131428803;
		public static final int gridview = 2131428122;
		public static final int group_count = 2131428665;
		public static final int group_image = 2131428664;
		public static final int group_title = 2131428666;
		public static final int home_gallery = 2131430012;
		public static final int home_incidator = 2131430013;
		public static final int homebutton_point = 2131429455;
		public static final int hotsearchzone = 2131430029;
		public static final int hotword_fragment = 2131430030;
		public static final int hour = 2131429331;
		public static final int hour2 = 2131429334;
		public static final int human_num_tv = 2131430089;
		public static final int iamgeview_jiantou = 2131428788;
		public static final int icon = 2131429406;
		public static final int id_tv_loadingmsg = 2131428290;
		public static final int image_atfailed = 2131427342;
		public static final int image_layout = 2131429168;
		public static final int image_src = 2131429239;
		public static final int imageback = 2131429232;
		public static final int imageload_defaultImage = 2131427338;
		public static final int imageload_height = 2131427336;
		public static final int imageload_success = 2131427339;
		public static final int imageload_width = 2131427337;
		public static final int imgAdCount = 2131427959;
		public static final int img_nodata_rl = 2131430683;
		public static final int include_nav_button_return = 2131429243;
		public static final int include_nav_return_layout = 2131427909;
		public static final int include_nav_save_button_collect = 2131427531;
		public static final int include_nav_save_button_return = 2131427524;
		public static final int include_nav_save_button_return_fl = 2131430071;
		public static final int include_nav_save_button_save = 2131429238;
		public static final int include_nav_save_layout = 2131427986;
		public static final int include_nav_textview_title = 2131429244;
		public static final int info_rl = 2131429934;
		public static final int init_layout = 2131427955;
		public static final int item = 2131428813;
		public static final int item_btn = 2131429678;
		public static final int iu_binding_img = 2131427630;
		public static final int iu_binding_rl = 2131427628;
		public static final int iu_binding_tv = 2131427629;
		public static final int iu_binding_tv_show = 2131427631;
		public static final int iv_choose_sort = 2131430098;
		public static final int iv_guide = 2131430682;
		public static final int iv_news_showphoto_title_tv1 = 2131429235;
		public static final int iv_news_showphoto_title_tv2 = 2131429236;
		public static final int iv_news_showphoto_title_tv3 = 2131429237;
		public static final int iv_price_sort = 2131430095;
		public static final int jhwebleftcolsebt = 2131429653;
		public static final int jhwebreturnbt = 2131429652;
		public static final int jhwebrightclosebt = 2131429655;
		public static final int jhwebrightview = 2131429656;
		public static final int jhwebroot = 2131429650;
		public static final int jhwebshareview = 2131429661;
		public static final int jhwebtitle = 2131429654;
		public static final int jhwebtitleview = 2131429651;
		public static final int jhwebview_close_left = 2131430687;
		public static final int jhwebview_close_right = 2131430689;
		public static final int jhwebview_jhwebview = 2131429660;
		public static final int jhwebview_return = 2131430686;
		public static final int jhwebview_title = 2131430688;
		public static final int jhwebviewactivityroot = 2131429321;
		public static final int jhwebviewzone = 2131429659;
		public static final int job_forum = 2131429461;
		public static final int keyword_fragment = 2131430028;
		public static final int keywordfragment_id = 2131430078;
		public static final int lastsearch = 2131430026;
		public static final int layout_about_imageview_appicon = 2131428785;
		public static final int layout_about_textview_appname = 2131428786;
		public static final int left_human_num_tv = 2131430088;
		public static final int letterdisaplay_textview = 2131429344;
		public static final int letterdisplay_imageview = 2131429345;
		public static final int line = 2131428490;
		public static final int line_but_separate = 2131430872;
		public static final int line_gray = 2131430870;
		public static final int linear_more_button = 2131430684;
		public static final int ll = 2131428374;
		public static final int ll_point = 2131427914;
		public static final int ll_sortby = 2131430090;
		public static final int load_account = 2131427593;
		public static final int load_buttong = 2131429434;
		public static final int load_password = 2131427597;
		public static final int loadingImageView = 2131428289;
		public static final int location_layout = 2131428903;
		public static final int location_text = 2131428904;
		public static final int loginactivityrootlayout = 2131429427;
		public static final int logincheckbox = 2131429432;
		public static final int loginfragmentll = 2131427589;
		public static final int logout = 2131427584;
		public static final int logout_bak = 2131427585;
		public static final int mail_binding_img = 2131427638;
		public static final int mail_binding_rl = 2131427636;
		public static final int mail_binding_tv = 2131427637;
		public static final int mail_binding_tv_show = 2131427639;
		public static final int mail_register_title_region = 2131427586;
		public static final int mailregister_tv = 2131427612;
		public static final int main = 2131428179;
		public static final int main_grid = 2131428115;
		public static final int main_layout = 2131427715;
		public static final int main_scroll_view = 2131429871;
		public static final int main_window = 2131429072;
		public static final int marketGridView = 2131428802;
		public static final int marketIcon = 2131428804;
		public static final int marketText = 2131428805;
		public static final int market_progress = 2131428789;
		public static final int menu_button = 2131427344;
		public static final int menu_config_a = 2131427591;
		public static final int menu_config_b = 2131427595;
		public static final int menu_config_back = 2131429428;
		public static final int menu_config_back_imagebutton = 2131429429;
		public static final int menu_config_confirm = 2131429430;
		public static final int menu_settings = 2131430880;
		public static final int menu_tag = 2131427343;
		public static final int message_oa_content = 2131429676;
		public static final int message_oa_icon = 2131429674;
		public static final int message_oa_title = 2131429675;
		public static final int mins = 2131429332;
		public static final int mins2 = 2131429335;
		public static final int mobile_360_assistance = 2131429436;
		public static final int more_like_goods_ll = 2131429918;
		public static final int more_like_tv = 2131429919;
		public static final int moremenuview = 2131428879;
		public static final int multififth = 2131429327;
		public static final int multifirst = 2131429323;
		public static final int multifourth = 2131429326;
		public static final int multisecond = 2131429324;
		public static final int multithird = 2131429325;
		public static final int name = 2131428030;
		public static final int newpass = 2131428911;
		public static final int news_conent_title = 2131429234;
		public static final int news_dialog_cancel = 2131429575;
		public static final int news_dialog_conform = 2131429574;
		public static final int news_dialog_message = 2131429573;
		public static final int noReadCount = 2131429457;
		public static final int no_data = 2131430099;
		public static final int no_data_loadingImageView_choose = 2131430047;
		public static final int no_data_reload_tv = 2131430100;
		public static final int no_data_show = 2131429926;
		public static final int no_data_tv = 2131427528;
		public static final int no_org_img = 2131429681;
		public static final int no_org_show = 2131429680;
		public static final int no_org_text = 2131429682;
		public static final int nodatatextview = 2131430032;
		public static final int nodataview = 2131430031;
		public static final int nonVideoLayout = 2131428268;
		public static final int notification_image = 2131429666;
		public static final int notification_message_text = 2131429668;
		public static final int notification_title_text = 2131429667;
		public static final int ok = 2131430535;
		public static final int org_address = 2131429697;
		public static final int org_adrs_ll = 2131429695;
		public static final int org_adrs_tv = 2131429696;
		public static final int org_des_ll = 2131429685;
		public static final int org_des_tv = 2131429701;
		public static final int org_description = 2131429686;
		public static final int org_details_wv = 2131429679;
		public static final int org_name = 2131429684;
		public static final int org_phone = 2131429690;
		public static final int org_tel_ll = 2131429688;
		public static final int org_tel_tv = 2131429689;
		public static final int org_url = 2131429700;
		public static final int org_web_ll = 2131429698;
		public static final int org_web_tv = 2131429699;
		public static final int passwordregion = 2131427594;
		public static final int percent = 2131428880;
		public static final int phone_ll = 2131429693;
		public static final int phone_number_text = 2131427579;
		public static final int phone_number_tv = 2131427614;
		public static final int phonebindwatchout = 2131429754;
		public static final int pic_national_code_region = 2131428901;
		public static final int picture_gray = 2131429874;
		public static final int picture_shell = 2131429873;
		public static final int pop_layout = 2131428363;
		public static final int popup_item_1 = 2131428794;
		public static final int popup_item_2 = 2131428795;
		public static final int price_sort = 2131430094;
		public static final int pro_listview = 2131427522;
		public static final int pro_nonetwork = 2131427525;
		public static final int pro_title = 2131427523;
		public static final int progress = 2131429240;
		public static final int progress_bar = 2131427781;
		public static final int progress_dialog_message = 2131429833;
		public static final int progress_dialog_processbar = 2131429832;
		public static final int progressdialog_ll = 2131429831;
		public static final int progressview = 2131428288;
		public static final int pub_publicview = 2131430691;
		public static final int pullDownFromTop = 2131427328;
		public static final int pullUpFromBottom = 2131427329;
		public static final int pull_to_load_image = 2131430068;
		public static final int pull_to_load_progress = 2131430067;
		public static final int pull_to_load_text = 2131430069;
		public static final int pull_to_refresh_header = 2131430066;
		public static final int pull_to_refresh_image = 2131429857;
		public static final int pull_to_refresh_progress = 2131429856;
		public static final int pull_to_refresh_text = 2131429854;
		public static final int pull_to_refresh_updated_at = 2131430070;
		public static final int pulltoRefresh_commongoodslist = 2131427529;
		public static final int pulltoRefresh_homelist = 2131429924;
		public static final int pulltoRefresh_list = 2131429867;
		public static final int pulltoRefresh_prolist = 2131427521;
		public static final int qgp_change_state = 2131430021;
		public static final int qgp_commongoodslist_backgroud = 2131429860;
		public static final int qgp_commongoodslist_choose = 2131429859;
		public static final int qgp_commongoodslist_titlebar = 2131427530;
		public static final int qgp_killlist_img = 2131430016;
		public static final int qgp_killlist_name = 2131430017;
		public static final int qgp_killlist_originalprice = 2131430018;
		public static final int qgp_killlist_price = 2131430019;
		public static final int qgp_killlist_time = 2131430020;
		public static final int qgp_nodata = 2131429869;
		public static final int qgp_nonetdata = 2131427527;
		public static final int qgp_nonetdata_second = 2131429923;
		public static final int qgp_nonetwork = 2131427532;
		public static final int qgp_nonetwork_clickagain = 2131427526;
		public static final int qgp_nonetwork_iv = 2131430101;
		public static final int qgp_nonetwork_second = 2131429922;
		public static final int qgp_nonetwork_tv = 2131430102;
		public static final int qgp_title_search_btn = 2131430074;
		public static final int qgp_title_search_clear = 2131430076;
		public static final int qgp_title_search_edit = 2131430075;
		public static final int qgp_title_search_edit_fr = 2131430073;
		public static final int qgq_search_delete = 2131430027;
		public static final int qrcode_downtext = 2131430113;
		public static final int qrcode_qrcode = 2131430112;
		public static final int qrcode_uptext = 2131430111;
		public static final int radio_group1 = 2131428377;
		public static final int radio_group2 = 2131428380;
		public static final int realname = 2131427640;
		public static final int redTextview = 2131429338;
		public static final int redpoint = 2131429502;
		public static final int refreshcontroler = 2131428970;
		public static final int register_back = 2131427587;
		public static final int register_back_imagebutton = 2131427588;
		public static final int register_captcha_et = 2131427618;
		public static final int register_captcha_rl = 2131427616;
		public static final int register_captcha_tv = 2131427617;
		public static final int register_inputpassregion = 2131427606;
		public static final int register_password = 2131427609;
		public static final int register_password_et = 2131427625;
		public static final int register_password_tv = 2131427624;
		public static final int register_phonenum_et = 2131427615;
		public static final int register_phonenum_rl = 2131427613;
		public static final int register_securitycode_et = 2131427622;
		public static final int register_securitycode_rl = 2131427620;
		public static final int register_send = 2131427602;
		public static final int register_title_region = 2131427603;
		public static final int registerpasswordimage = 2131427607;
		public static final int relativeLayout1 = 2131428368;
		public static final int relativegoodsgridview = 2131429920;
		public static final int rightarrow = 2131429501;
		public static final int rl = 2131428369;
		public static final int rl_checkbox = 2131429307;
		public static final int rl_choose = 2131430096;
		public static final int rl_price = 2131430093;
		public static final int root = 2131428313;
		public static final int sail_sort = 2131430092;
		public static final int scrollView1 = 2131428182;
		public static final int scrollview = 2131427626;
		public static final int search_inputpassregion = 2131429060;
		public static final int search_last_zone = 2131430025;
		public static final int search_main_bottom_line = 2131430077;
		public static final int search_new_password_et = 2131429062;
		public static final int search_password_tv = 2131429061;
		public static final int search_phone_number_tv = 2131429050;
		public static final int search_phonenum_et = 2131429051;
		public static final int search_return_image = 2131430072;
		public static final int search_security_code_tv = 2131429057;
		public static final int search_securitycode_et = 2131429058;
		public static final int search_securitycode_rl = 2131429056;
		public static final int searchpassword_phonenum_rl = 2131429049;
		public static final int searchpassword_return_button = 2131429040;
		public static final int searchpassword_return_button_imagebutton = 2131429041;
		public static final int searchpassword_security_code_bt = 2131429059;
		public static final int searchpassword_title_rl = 2131429048;
		public static final int secondkill_info_tv = 2131430103;
		public static final int secondkill_time = 2131430104;
		public static final int security_code_bt = 2131427623;
		public static final int security_code_tv = 2131427621;
		public static final int select_cancel = 2131428801;
		public static final int select_confirm = 2131428800;
		public static final int select_price_ll = 2131428384;
		public static final int service_line = 2131429694;
		public static final int service_tel_tv = 2131429692;
		public static final int servicephone_ll = 2131429691;
		public static final int setting_notify_tv = 2131430105;
		public static final int share_ll_addview = 2131430698;
		public static final int share_view = 2131430080;
		public static final int share_zone = 2131430692;
		public static final int shareview_ll_addview = 2131430693;
		public static final int showInfo = 2131429683;
		public static final int singlewheelview = 2131429330;
		public static final int src = 2131429669;
		public static final int startpager_icon_ll = 2131427958;
		public static final int startpager_ll = 2131427956;
		public static final int sure = 2131428907;
		public static final int sv = 2131429872;
		public static final int tag = 2131427373;
		public static final int template_container = 2131429858;
		public static final int text = 2131429407;
		public static final int text_share_name = 2131430243;
		public static final int textview_about_name = 2131428787;
		public static final int textview_register = 2131427610;
		public static final int thirdloginViewLL = 2131429435;
		public static final int time = 2131428021;
		public static final int title = 2131427723;
		public static final int titleBar = 2131429336;
		public static final int title_content_text = 2131428793;
		public static final int title_relative = 2131430539;
		public static final int titlebar = 2131428114;
		public static final int titlebar_below_line = 2131429862;
		public static final int titlebar_below_line_two = 2131429942;
		public static final int titlerl = 2131428953;
		public static final int tittleBar = 2131430685;
		public static final int to_order = 2131428386;
		public static final int tongxunlu = 2131429458;
		public static final int top = 2131429453;
		public static final int tttt = 2131429451;
		public static final int tvText1 = 2131429339;
		public static final int tvText2 = 2131429340;
		public static final int tvText3 = 2131429337;
		public static final int tv_news_showphoto_newstitle = 2131429233;
		public static final int tv_o2o_line = 2131429658;
		public static final int tv_ok = 2131428309;
		public static final int tv_price = 2131428357;
		public static final int tv_select_from_location = 2131429752;
		public static final int tv_select_new = 2131429751;
		public static final int uep_checkbox = 2131430546;
		public static final int uninneruser = 2131427611;
		public static final int upload_tag = 2131427335;
		public static final int use_exp = 2131430570;
		public static final int use_pronals = 2131430544;
		public static final int user = 2131430543;
		public static final int user_experence_return_button = 2131430568;
		public static final int user_experence_return_button_imagebutton = 2131430569;
		public static final int user_experience_button_default = 2131430545;
		public static final int user_pro_return_button_default = 2131430540;
		public static final int user_pro_return_button_default_imagebutton = 2131430541;
		public static final int usernameline = 2131427592;
		public static final int usernameline_down = 2131427596;
		public static final int usernameregion = 2131427590;
		public static final int userpassline_down = 2131427608;
		public static final int verifycode_et = 2131429940;
		public static final int verifycode_iv = 2131429941;
		public static final int videoLayout = 2131428071;
		public static final int videoLoading = 2131428072;
		public static final int view = 2131428035;
		public static final int view_zhanwei = 2131430033;
		public static final int vp = 2131428112;
		public static final int vp_guide = 2131427913;
		public static final int webProgress = 2131427879;
		public static final int webView = 2131427724;
		public static final int webviewpo_webview = 2131430697;
		public static final int webviewzone = 2131429945;
		public static final int wvar_play_cancle = 2131430851;
		public static final int wvar_play_layout = 2131430844;
		public static final int wvar_play_playtime = 2131430845;
		public static final int wvar_play_seeker = 2131430846;
		public static final int wvar_play_start = 2131430848;
		public static final int wvar_play_start_des = 2131430849;
		public static final int wvar_play_totaltime = 2131430847;
		public static final int wvar_play_upload = 2131430850;
		public static final int wvar_pre_cancle = 2131430854;
		public static final int wvar_pre_layout = 2131430842;
		public static final int wvar_pre_start = 2131430852;
		public static final int wvar_pre_start_des = 2131430853;
		public static final int wvar_recording_cancle = 2131430865;
		public static final int wvar_recording_layout = 2131430843;
		public static final int wvar_recording_left = 2131430856;
		public static final int wvar_recording_operate_layout = 2131430859;
		public static final int wvar_recording_pause = 2131430860;
		public static final int wvar_recording_pausedes = 2131430861;
		public static final int wvar_recording_right = 2131430858;
		public static final int wvar_recording_stop = 2131430862;
		public static final int wvar_recording_stopdes = 2131430863;
		public static final int wvar_recording_time = 2131430857;
		public static final int wvar_recording_viewoperate_layout = 2131430864;
		public static final int wvar_recording_volume_layout = 2131430855;
		public static final int wvdownload_message = 2131430866;
		public static final int wvdownload_progress = 2131430868;
		public static final int wvdownload_progress_linear = 2131430867;
		public static final int wvdownload_status = 2131430869;
		public static final int wvupload_cancle = 2131430877;
		public static final int wvupload_item_filename = 2131430874;
		public static final int wvupload_item_seeker = 2131430875;
		public static final int wvupload_item_status = 2131430876;
		public static final int wvupload_item_type = 2131430873;
		public static final int wvupload_listview = 2131430878;
	}

    public static final class drawable {
        public static final int __leak_canary_icon = 0x7f020000;
        public static final int __leak_canary_notification = 0x7f020001;
        public static final int act_loading = 0x7f02008b;
        public static final int act_loading1 = 0x7f02008c;
        public static final int act_loading2 = 0x7f02008d;
        public static final int act_loading3 = 0x7f02008e;
        public static final int act_loading4 = 0x7f02008f;
        public static final int activity_init_bg = 0x7f02009b;
        public static final int activity_loading_first = 0x7f02009c;
        public static final int ad_0 = 0x7f0200a4;
        public static final int ad_1 = 0x7f0200a5;
        public static final int ad_2 = 0x7f0200a6;
        public static final int ad_3 = 0x7f0200a7;
        public static final int ad_count = 0x7f0200a8;
        public static final int add = 0x7f0200a9;
        public static final int add_btn_selector = 0x7f0200aa;
        public static final int add_hover = 0x7f0200ab;
        public static final int ads_gold = 0x7f0200b0;
        public static final int ads_gold_bg = 0x7f0200b1;
        public static final int albums_bg = 0x7f0200b5;
        public static final int albums_icon_bg = 0x7f0200b6;
        public static final int alert_dialog_bottom_background = 0x7f0200b7;
        public static final int alert_dialog_button_normal_background = 0x7f0200b8;
        public static final int alert_dialog_button_onclick_background = 0x7f0200b9;
        public static final int alert_dialog_buttton_onclick_selector = 0x7f0200ba;
        public static final int alert_dialog_title_background = 0x7f0200bb;
        public static final int arrow_to_right = 0x7f0200c4;
        public static final int authcode_bg = 0x7f0200c9;
        public static final int authcode_bg_new = 0x7f0200ca;
        public static final int bg = 0x7f0200db;
        public static final int bottom_bg_default = 0x7f020116;
        public static final int btn_red_selector = 0x7f02017b;
        public static final int btn_video_normal = 0x7f020193;
        public static final int btp_btn_style_alert_dialog_background = 0x7f020195;
        public static final int btp_btn_style_alert_dialog_button = 0x7f020196;
        public static final int btp_btn_style_alert_dialog_button_normal = 0x7f020197;
        public static final int btp_btn_style_alert_dialog_button_pressed = 0x7f020198;
        public static final int btp_btn_style_alert_dialog_cancel = 0x7f020199;
        public static final int btp_btn_style_alert_dialog_cancel_normal = 0x7f02019a;
        public static final int buttom = 0x7f02019f;
        public static final int button_background_circle_normal = 0x7f0201a1;
        public static final int button_background_circle_onclick = 0x7f0201a2;
        public static final int button_background_circle_onclick_selector = 0x7f0201a3;
        public static final int bycount = 0x7f0201a6;
        public static final int cancel_click = 0x7f0201a7;
        public static final int captcha_bg = 0x7f0201a8;
        public static final int captcha_refresh = 0x7f0201a9;
        public static final int changimage = 0x7f0202b9;
        public static final int checkboxchecked = 0x7f0202d3;
        public static final int checkboxunchecked = 0x7f0202d4;
        public static final int choose_sex_line = 0x7f0202e9;
        public static final int clear = 0x7f0202ec;
        public static final int close = 0x7f0202ed;
        public static final int common_about_feedfunction_back = 0x7f020350;
        public static final int common_about_online = 0x7f020351;
        public static final int common_about_outline = 0x7f020352;
        public static final int common_about_return_bt = 0x7f020353;
        public static final int common_about_send_bt = 0x7f020354;
        public static final int common_about_top_background = 0x7f020355;
        public static final int common_contact_select_table_item_backgroup = 0x7f02035e;
        public static final int common_contact_select_table_item_backgroup_onclick = 0x7f02035f;
        public static final int common_contact_select_table_item_selector = 0x7f020360;
        public static final int common_down_manager = 0x7f020361;
        public static final int common_head_view = 0x7f020362;
        public static final int common_search_backgroup = 0x7f020363;
        public static final int common_search_bakcgroup = 0x7f020364;
        public static final int common_search_result_soud_icon = 0x7f020365;
        public static final int common_search_sound = 0x7f020366;
        public static final int common_search_sound_bt = 0x7f020367;
        public static final int common_search_sound_fragment = 0x7f020368;
        public static final int common_search_sound_onclick = 0x7f020369;
        public static final int common_search_sprinner_backpackgroup = 0x7f02036a;
        public static final int common_search_start = 0x7f02036b;
        public static final int common_search_start_onclick = 0x7f02036c;
        public static final int common_search_start_result = 0x7f02036d;
        public static final int common_search_text_delete = 0x7f02036e;
        public static final int common_timepicker_cancel_normal = 0x7f02036f;
        public static final int common_timepicker_cancel_pressed = 0x7f020370;
        public static final int common_timepicker_cancel_selector = 0x7f020371;
        public static final int common_timepicker_default_bg = 0x7f020372;
        public static final int common_timepicker_dialog_background = 0x7f020373;
        public static final int common_timepicker_gap = 0x7f020374;
        public static final int common_timepicker_ok_normal = 0x7f020375;
        public static final int common_timepicker_ok_pressed = 0x7f020376;
        public static final int common_timepicker_ok_selector = 0x7f020377;
        public static final int cplus_all_background = 0x7f02038d;
        public static final int cplus_checkbox_checked = 0x7f02038e;
        public static final int cplus_checkbox_unchecked = 0x7f02038f;
        public static final int cplus_login_account_image = 0x7f020390;
        public static final int cplus_login_button_background = 0x7f020391;
        public static final int cplus_login_checkbox_selector = 0x7f020392;
        public static final int cplus_login_input_background = 0x7f020393;
        public static final int cplus_login_password_image = 0x7f020394;
        public static final int cut = 0x7f020397;
        public static final int cut_btn_selector = 0x7f020398;
        public static final int cut_hover = 0x7f020399;
        public static final int default_news_photo = 0x7f0203a4;
        public static final int delete_normal = 0x7f0203ba;
        public static final int delete_pressed = 0x7f0203bc;
        public static final int dialog_background = 0x7f0203c0;
        public static final int dialog_button_right_normal = 0x7f0203e0;
        public static final int dialog_button_right_selected = 0x7f0203e1;
        public static final int dialog_button_right_selector = 0x7f0203e2;
        public static final int discusstextframe = 0x7f0203ea;
        public static final int edittextbac = 0x7f020402;
        public static final int editview = 0x7f020403;
        public static final int express_1 = 0x7f02040f;
        public static final int express_10 = 0x7f020410;
        public static final int express_11 = 0x7f020411;
        public static final int express_12 = 0x7f020412;
        public static final int express_13 = 0x7f020413;
        public static final int express_14 = 0x7f020414;
        public static final int express_15 = 0x7f020415;
        public static final int express_16 = 0x7f020416;
        public static final int express_17 = 0x7f020417;
        public static final int express_18 = 0x7f020418;
        public static final int express_19 = 0x7f020419;
        public static final int express_2 = 0x7f02041a;
        public static final int express_20 = 0x7f02041b;
        public static final int express_21 = 0x7f02041c;
        public static final int express_22 = 0x7f02041d;
        public static final int express_23 = 0x7f02041e;
        public static final int express_24 = 0x7f02041f;
        public static final int express_25 = 0x7f020420;
        public static final int express_26 = 0x7f020421;
        public static final int express_27 = 0x7f020422;
        public static final int express_28 = 0x7f020423;
        public static final int express_29 = 0x7f020424;
        public static final int express_3 = 0x7f020425;
        public static final int express_30 = 0x7f020426;
        public static final int express_31 = 0x7f020427;
        public static final int express_32 = 0x7f020428;
        public static final int express_33 = 0x7f020429;
        public static final int express_34 = 0x7f02042a;
        public static final int express_35 = 0x7f02042b;
        public static final int express_36 = 0x7f02042c;
        public static final int express_37 = 0x7f02042d;
        public static final int express_38 = 0x7f02042e;
        public static final int express_39 = 0x7f02042f;
        public static final int express_4 = 0x7f020430;
        public static final int express_40 = 0x7f020431;
        public static final int express_41 = 0x7f020432;
        public static final int express_42 = 0x7f020433;
        public static final int express_43 = 0x7f020434;
        public static final int express_44 = 0x7f020435;
        public static final int express_45 = 0x7f020436;
        public static final int express_46 = 0x7f020437;
        public static final int express_47 = 0x7f020438;
        public static final int express_48 = 0x7f020439;
        public static final int express_49 = 0x7f02043a;
        public static final int express_5 = 0x7f02043b;
        public static final int express_50 = 0x7f02043c;
        public static final int express_51 = 0x7f02043d;
        public static final int express_52 = 0x7f02043e;
        public static final int express_53 = 0x7f02043f;
        public static final int express_54 = 0x7f020440;
        public static final int express_55 = 0x7f020441;
        public static final int express_56 = 0x7f020442;
        public static final int express_57 = 0x7f020443;
        public static final int express_58 = 0x7f020444;
        public static final int express_59 = 0x7f020445;
        public static final int express_6 = 0x7f020446;
        public static final int express_60 = 0x7f020447;
        public static final int express_7 = 0x7f020448;
        public static final int express_8 = 0x7f020449;
        public static final int express_9 = 0x7f02044a;
        public static final int expression_aixin = 0x7f02044c;
        public static final int expression_baibai = 0x7f02044d;
        public static final int expression_bianbian = 0x7f02044e;
        public static final int expression_bishi = 0x7f02044f;
        public static final int expression_bizui = 0x7f020450;
        public static final int expression_cahan = 0x7f020451;
        public static final int expression_caidao = 0x7f020452;
        public static final int expression_chifan = 0x7f020453;
        public static final int expression_chuidi = 0x7f020454;
        public static final int expression_daku = 0x7f020455;
        public static final int expression_danding = 0x7f020456;
        public static final int expression_dangao = 0x7f020457;
        public static final int expression_danxin = 0x7f020458;
        public static final int expression_daodian = 0x7f020459;
        public static final int expression_deyi = 0x7f02045b;
        public static final int expression_diantou = 0x7f02045c;
        public static final int expression_ding = 0x7f02045d;
        public static final int expression_fendou = 0x7f02045e;
        public static final int expression_fennu = 0x7f02045f;
        public static final int expression_ganga = 0x7f020460;
        public static final int expression_geili = 0x7f020461;
        public static final int expression_guangbo = 0x7f020462;
        public static final int expression_guilian = 0x7f020463;
        public static final int expression_guzhang = 0x7f020464;
        public static final int expression_haipa = 0x7f020465;
        public static final int expression_hanyan = 0x7f020466;
        public static final int expression_hengheng = 0x7f020467;
        public static final int expression_hi = 0x7f020468;
        public static final int expression_hold = 0x7f02046a;
        public static final int expression_huaixiao = 0x7f02046b;
        public static final int expression_jingya = 0x7f02046d;
        public static final int expression_jiujie = 0x7f02046e;
        public static final int expression_kafei = 0x7f02046f;
        public static final int expression_kaixin = 0x7f020470;
        public static final int expression_kuangxi = 0x7f020471;
        public static final int expression_kun = 0x7f020472;
        public static final int expression_laile = 0x7f020473;
        public static final int expression_liwu = 0x7f020474;
        public static final int expression_luguo = 0x7f020475;
        public static final int expression_meigui = 0x7f020476;
        public static final int expression_no = 0x7f020477;
        public static final int expression_ok = 0x7f020478;
        public static final int expression_pengxue = 0x7f02047b;
        public static final int expression_puzi = 0x7f02047c;
        public static final int expression_qian = 0x7f02047d;
        public static final int expression_qiang = 0x7f02047e;
        public static final int expression_qianshui = 0x7f02047f;
        public static final int expression_qie = 0x7f020480;
        public static final int expression_quanji = 0x7f020481;
        public static final int expression_ruo = 0x7f020482;
        public static final int expression_se = 0x7f020483;
        public static final int expression_shan = 0x7f020484;
        public static final int expression_shengbing = 0x7f020485;
        public static final int expression_shengli = 0x7f020486;
        public static final int expression_shiai = 0x7f020487;
        public static final int expression_shiwang = 0x7f020488;
        public static final int expression_shuai = 0x7f020489;
        public static final int expression_sikao = 0x7f02048a;
        public static final int expression_tiaopi = 0x7f02048b;
        public static final int expression_touxiao = 0x7f02048c;
        public static final int expression_tu = 0x7f02048d;
        public static final int expression_wabi = 0x7f02048e;
        public static final int expression_weiqu = 0x7f02048f;
        public static final int expression_woshou = 0x7f020490;
        public static final int expression_wuliao = 0x7f020491;
        public static final int expression_xiexie = 0x7f020492;
        public static final int expression_xinsui = 0x7f020493;
        public static final int expression_yewan = 0x7f020494;
        public static final int expression_yinyue = 0x7f020495;
        public static final int expression_yiwen = 0x7f020496;
        public static final int expression_yumen = 0x7f020497;
        public static final int expression_yun = 0x7f020498;
        public static final int expression_zan = 0x7f020499;
        public static final int expression_zao = 0x7f02049a;
        public static final int expression_zhadan = 0x7f02049b;
        public static final int expression_zhouren = 0x7f02049c;
        public static final int expression_zhuakuang = 0x7f02049d;
        public static final int expression_zhutou = 0x7f02049e;
        public static final int expression_ziya = 0x7f02049f;
        public static final int expression_zouma = 0x7f0204a0;
        public static final int expression_zuqiu = 0x7f0204a1;
        public static final int fanddajingbeijing = 0x7f0204a2;
        public static final int favoriter_checkbox = 0x7f0204a3;
        public static final int feecbakinputbackground = 0x7f0204a4;
        public static final int feedback_imgbt_back = 0x7f0204a5;
        public static final int feedback_imgbt_back_click = 0x7f0204a6;
        public static final int feedback_sendimagebutton_selector = 0x7f0204a7;
        public static final int feedbackanswerbac = 0x7f0204a8;
        public static final int feedbackclick = 0x7f0204aa;
        public static final int feedbacknoclick = 0x7f0204ab;
        public static final int feedbackquestionbac = 0x7f0204ac;
        public static final int feedbacksend = 0x7f0204ad;
        public static final int feedbacksendclick = 0x7f0204ae;
        public static final int flag_01 = 0x7f0204bf;
        public static final int friends_sends_pictures_no = 0x7f0204d2;
        public static final int gold_new_item_message = 0x7f0204ea;
        public static final int goods_commission = 0x7f0204f5;
        public static final int head_image = 0x7f020500;
        public static final int ic_action_search = 0x7f020523;
        public static final int ic_launcher = 0x7f02054f;
        public static final int ic_pulltorefresh_arrow = 0x7f02058d;
        public static final int ic_pulltorefresh_arrow_up = 0x7f02058e;
        public static final int icon = 0x7f0205bd;
        public static final int icon10_hong_selector = 0x7f0205be;
        public static final int icon10_hui_selector = 0x7f0205bf;
        public static final int icon10_lan_selector = 0x7f0205c0;
        public static final int icon10_lv_selector = 0x7f0205c1;
        public static final int icon11_hong_selector = 0x7f0205c2;
        public static final int icon11_hui_selector = 0x7f0205c3;
        public static final int icon11_lan_selector = 0x7f0205c4;
        public static final int icon11_lv_selector = 0x7f0205c5;
        public static final int icon12_hong_selector = 0x7f0205c6;
        public static final int icon12_hui_selector = 0x7f0205c7;
        public static final int icon12_lan_selector = 0x7f0205c8;
        public static final int icon12_lv_selector = 0x7f0205c9;
        public static final int icon13_hong_selector = 0x7f0205ca;
        public static final int icon13_hui_selector = 0x7f0205cb;
        public static final int icon13_lan_selector = 0x7f0205cc;
        public static final int icon13_lv_selector = 0x7f0205cd;
        public static final int icon14_hong_selector = 0x7f0205ce;
        public static final int icon14_hui_selector = 0x7f0205cf;
        public static final int icon14_lan_selector = 0x7f0205d0;
        public static final int icon14_lv_selector = 0x7f0205d1;
        public static final int icon15_hong_selector = 0x7f0205d2;
        public static final int icon15_hui_selector = 0x7f0205d3;
        public static final int icon15_lan_selector = 0x7f0205d4;
        public static final int icon15_lv_selector = 0x7f0205d5;
        public static final int icon16_hong_selector = 0x7f0205d6;
        public static final int icon16_hui_selector = 0x7f0205d7;
        public static final int icon16_lan_selector = 0x7f0205d8;
        public static final int icon16_lv_selector = 0x7f0205d9;
        public static final int icon17_hong_selector = 0x7f0205da;
        public static final int icon17_hui_selector = 0x7f0205db;
        public static final int icon17_lan_selector = 0x7f0205dc;
        public static final int icon17_lv_selector = 0x7f0205dd;
        public static final int icon19_hong_selector = 0x7f0205de;
        public static final int icon19_hui_selector = 0x7f0205df;
        public static final int icon19_lan_selector = 0x7f0205e0;
        public static final int icon19_lv_selector = 0x7f0205e1;
        public static final int icon1_hong_selector = 0x7f0205e2;
        public static final int icon1_hui_selector = 0x7f0205e3;
        public static final int icon1_lan_selector = 0x7f0205e4;
        public static final int icon1_lv_selector = 0x7f0205e5;
        public static final int icon20_hong_selector = 0x7f0205e6;
        public static final int icon20_hui_selector = 0x7f0205e7;
        public static final int icon20_lan_selector = 0x7f0205e8;
        public static final int icon20_lv_selector = 0x7f0205e9;
        public static final int icon21_hong_selector = 0x7f0205ea;
        public static final int icon21_hui_selector = 0x7f0205eb;
        public static final int icon21_lan_selector = 0x7f0205ec;
        public static final int icon21_lv_selector = 0x7f0205ed;
        public static final int icon22_hong_selector = 0x7f0205ee;
        public static final int icon22_hui_selector = 0x7f0205ef;
        public static final int icon22_lan_selector = 0x7f0205f0;
        public static final int icon22_lv_selector = 0x7f0205f1;
        public static final int icon23_hong_selector = 0x7f0205f2;
        public static final int icon23_hui_selector = 0x7f0205f3;
        public static final int icon23_lan_selector = 0x7f0205f4;
        public static final int icon23_lv_selector = 0x7f0205f5;
        public static final int icon24_hong_selector = 0x7f0205f6;
        public static final int icon24_hui_selector = 0x7f0205f7;
        public static final int icon24_lan_selector = 0x7f0205f8;
        public static final int icon24_lv_selector = 0x7f0205f9;
        public static final int icon25_hong_selector = 0x7f0205fa;
        public static final int icon25_hui_selector = 0x7f0205fb;
        public static final int icon25_lan_selector = 0x7f0205fc;
        public static final int icon25_lv_selector = 0x7f0205fd;
        public static final int icon26_hong_selector = 0x7f0205fe;
        public static final int icon26_hui_selector = 0x7f0205ff;
        public static final int icon26_lan_selector = 0x7f020600;
        public static final int icon26_lv_selector = 0x7f020601;
        public static final int icon27_hong_selector = 0x7f020602;
        public static final int icon27_lan_selector = 0x7f020603;
        public static final int icon27_lv_selector = 0x7f020604;
        public static final int icon27hui_selector = 0x7f020605;
        public static final int icon28_hong_selector = 0x7f020606;
        public static final int icon28_hui_selector = 0x7f020607;
        public static final int icon28_lan_selector = 0x7f020608;
        public static final int icon28_lv_selector = 0x7f020609;
        public static final int icon29_hong_selector = 0x7f02060a;
        public static final int icon29_hui_selector = 0x7f02060b;
        public static final int icon29_lan_selector = 0x7f02060c;
        public static final int icon29_lv_selector = 0x7f02060d;
        public static final int icon2_hong_selector = 0x7f02060e;
        public static final int icon2_hui_selector = 0x7f02060f;
        public static final int icon2_lan_selector = 0x7f020610;
        public static final int icon2_lv_selector = 0x7f020611;
        public static final int icon30_hong_selector = 0x7f020612;
        public static final int icon30_hui_selector = 0x7f020613;
        public static final int icon30_lan_selector = 0x7f020614;
        public static final int icon30_lv_selector = 0x7f020615;
        public static final int icon31_hong_selector = 0x7f020616;
        public static final int icon31_hui_selector = 0x7f020617;
        public static final int icon31_lan_selector = 0x7f020618;
        public static final int icon31_lv_selector = 0x7f020619;
        public static final int icon32_hong_selector = 0x7f02061a;
        public static final int icon32_hui_selector = 0x7f02061b;
        public static final int icon32_lan_selector = 0x7f02061c;
        public static final int icon32_lv_selector = 0x7f02061d;
        public static final int icon33_hong_selector = 0x7f02061e;
        public static final int icon33_hui_selector = 0x7f02061f;
        public static final int icon33_lan_selector = 0x7f020620;
        public static final int icon33_lv_selector = 0x7f020621;
        public static final int icon3_hong_selector = 0x7f020622;
        public static final int icon3_hui_selector = 0x7f020623;
        public static final int icon3_lan_selector = 0x7f020624;
        public static final int icon3_lv_selector = 0x7f020625;
        public static final int icon4_hong_selector = 0x7f020626;
        public static final int icon4_hui_selector = 0x7f020627;
        public static final int icon4_lan_selector = 0x7f020628;
        public static final int icon4_lv_selector = 0x7f020629;
        public static final int icon5_hong_selector = 0x7f02062a;
        public static final int icon5_hui_selector = 0x7f02062b;
        public static final int icon5_lan_selector = 0x7f02062c;
        public static final int icon5_lv_selector = 0x7f02062d;
        public static final int icon6_hong_selector = 0x7f02062e;
        public static final int icon6_hui_selector = 0x7f02062f;
        public static final int icon6_lan_selector = 0x7f020630;
        public static final int icon6_lv_selector = 0x7f020631;
        public static final int icon7_hong_selector = 0x7f020632;
        public static final int icon7_hui_selector = 0x7f020633;
        public static final int icon7_lan_selector = 0x7f020634;
        public static final int icon7_lv_selector = 0x7f020635;
        public static final int icon8_hong_selector = 0x7f020636;
        public static final int icon8_hui_selector = 0x7f020637;
        public static final int icon8_lan_selector = 0x7f020638;
        public static final int icon8_lv_selector = 0x7f020639;
        public static final int icon9_hong_selector = 0x7f02063a;
        public static final int icon9_hui_selector = 0x7f02063b;
        public static final int icon9_lan_selector = 0x7f02063c;
        public static final int icon9_lv_selector = 0x7f02063d;
        public static final int image_back = 0x7f0206b6;
        public static final int image_checkbox_normal = 0x7f0206b7;
        public static final int image_checkbox_selected = 0x7f0206b8;
        public static final int image_cownload = 0x7f0206b9;
        public static final int item = 0x7f0206cd;
        public static final int item_slect = 0x7f0206d1;
        public static final int letter_bg = 0x7f0206fb;
        public static final int load_animation = 0x7f02070b;
        public static final int load_animation_icon0 = 0x7f02070c;
        public static final int load_animation_icon1 = 0x7f02070d;
        public static final int load_animation_icon2 = 0x7f02070e;
        public static final int load_animation_icon3 = 0x7f02070f;
        public static final int load_animation_icon4 = 0x7f020710;
        public static final int load_animation_icon5 = 0x7f020711;
        public static final int load_animation_icon6 = 0x7f020712;
        public static final int load_animation_icon7 = 0x7f020713;
        public static final int wvar_progress_bg_icon=0x7f020d7e;
        public static final int wvar_progress_bg_nor=0x7f020d7f;
        public static final int wvar_progress_bg_select=0x7f020d80;
        public static final int wvar_progress_bg_blue_select=0x7f020d7d;
        public static final int wvar_bustype_file=0x7f020d78;
        public static final int wvar_bustype_image=0x7f020d79;
        public static final int wvar_cancle_bg=0x7f020d7b;
        public static final int wvar_progress_seekbar_blue=0x7f020d82;
        public static final int wvar_recording_stop=0x7f020d85;

        public static final int load_img_fail_active=0x7f020718;
        public static final int wvar_recording_play=0x7f020d84;
        public static final int wvar_pre_start=0x7f020d7c;
        public static final int wvar_upload_bg=0x7f020d86;
        public static final int wvar_volume_left_three=0x7f020d8c;
        public static final int wvar_volume_left_two=0x7f020d8d;
        public static final int wvar_volume_right_seven=0x7f020d91;
        public static final int wvar_volume_right_four=0x7f020d8f;
        public static final int wvar_volume_right_one=0x7f020d90;
        public static final int wvar_volume_left_four=0x7f020d88;
        public static final int wvar_volume_left_five=0x7f020d87;
        public static final int wvar_volume_left_seven=0x7f020d8a;
        public static final int wvar_volume_right_three=0x7f020d93;
        public static final int wvar_volume_right_two=0x7f020d94;
        public static final int wvar_volume_right_five=0x7f020d8e;
        public static final int wvar_volume_left_one=0x7f020d89;
        public static final int wvar_volume_left_six=0x7f020d8b;
        public static final int wvar_volume_right_six=0x7f020d92;

        public static final int webview_more_light=0x7f020d2d;
        public static final int wvar_recording_pause=0x7f020d83;
        public static final int webview_progressbar=0x7f020d2e;
        public static final int qgp_list_appshop_select = 0x7f0209ab;
        public static final int wvar_bustype_mvp=0x7f020d7a;
        public static final int wvar_progress_seekbar=0x7f020d81;
    }

    public static final class attr {
        public static final int actualImageScaleType=0x7f010207;
        public static final int accountmanager_allbackground=0x7f010063;
        public static final int accountmanager_logout_button_font_size=0x7f010071;
        public static final int accountmanager_logout_visiable=0x7f01006d;
        public static final int accountmanager_passwordbackground=0x7f010067;
        public static final int accountmanager_safe_title_cancel_font_size=0x7f01006e;
        public static final int accountmanager_textviewfontcolor=0x7f01006a;
        public static final int accountmanager_title_button_left_right_margin=0x7f010070;
        public static final int accountmanager_title_button_type=0x7f010073;
        public static final int accountmanager_title_button_up_down_margin=0x7f01006f;
        public static final int accountmanager_title_title_fontsize=0x7f010072;
        public static final int accountmanager_titleandsendbuttonfontcolor=0x7f010069;
        public static final int accountmanager_titlebackground=0x7f010064;
        public static final int accountmanager_titlecancelbackground=0x7f010065;
        public static final int accountmanager_titlecancelmargin_left=0x7f01006c;
        public static final int accountmanager_titlelefttext=0x7f01006b;
        public static final int accountmanager_unregisterbackground=0x7f010068;
        public static final int accountmanager_usernamebackground=0x7f010066;
        public static final int accountsafe_logout_visiable=0x7f01005c;
        public static final int account_safe_title_cancel_font_size=0x7f01005d;
        public static final int accountsafe_title_button_left_right_margin=0x7f01005f;
        public static final int accountsafe_title_button_up_down_margin=0x7f01005e;
        public static final int accountsafe_title_title_fontsize=0x7f010061;
        public static final int accountsafe_logout_button_font_size=0x7f010060;
        public static final int accountsafe_title_button_type=0x7f010062;
        public static final int accountsafeallbackground=0x7f010052;
        public static final int accountsafetitlebackground=0x7f010053;
        public static final int accountsafetitlecancelbackground=0x7f010054;
        public static final int accountsafeusernamebackground=0x7f010055;
        public static final int accountsafepasswordbackground=0x7f010056;
        public static final int accountsafeunregisterbackground=0x7f010057;
        public static final int accountsafetitleandsendbuttonfontcolor=0x7f010058;
        public static final int accountsafetextviewfontcolor=0x7f010059;
        public static final int accountsafetitlelefttext=0x7f01005a;
        public static final int accountsafetitlecancelmargin_left=0x7f01005b;
        public static final int appstitlebackground_tab_selector_bg=0x7f010186;
        public static final int backgroundImage=0x7f010208;
        public static final int bottom_height_size=0x7f010154;
        public static final int bottom_backgroud=0x7f010155;
        public static final int button=0x7f01018e;
        public static final int buttonBackground=0x7f010150;
        public static final int bottom_height=0x7f010120;
        public static final int buttonTitle=0x7f010151;
        public static final int buttonTitleColor=0x7f010152;
        public static final int checkBox=0x7f010190;
        public static final int common_app_center_tab_selector_bg=0x7f010184;
        public static final int cplus_login_input_text_color=0x7f010144;
        public static final int cplus_login_all_background=0x7f01013d;
        public static final int cplus_login_auto_fontcolor=0x7f010146;
        public static final int cplus_login_button_fontcolor=0x7f010142;
        public static final int cplus_login_button_background=0x7f010143;
        public static final int cplus_login_remembe_pass_fontcolor=0x7f010145;
        public static final int cplus_login_username_background=0x7f01013e;
        public static final int cplus_login_password_background=0x7f01013f;
        public static final int cplus_login_username_edit_background=0x7f010140;
        public static final int cplus_login_password_edit_background=0x7f010141;
        public static final int cplus_login_checkbox=0x7f010147;
        public static final int dialog_button_left_selector_bg=0x7f010193;
        public static final int dialog_button_left_bg=0x7f010177;
        public static final int failureImageScaleType=0x7f010203;
        public static final int failureImage=0x7f010202;
        public static final int fillColor=0x7f01016f;
        public static final int feeback_title_button_left_right_margin=0x7f010083;
        public static final int feeback_title_button_up_down_margin=0x7f010082;
        public static final int feeback_title_title_font_size=0x7f010084;
        public static final int feeback_hint_txt=0x7f010085;
        public static final int feeback_title_button_type=0x7f010087;
        public static final int feedback_bottom_background=0x7f010089;
        public static final int feebackllbackground=0x7f010074;
        public static final int feeback_imagebutton_sendbutton_backgroundselector=0x7f01008d;
        public static final int feebacktitlebackground=0x7f010075;
        public static final int feebacktitlecancelbackground=0x7f010076;
        public static final int feebacktitlefontcolor=0x7f010077;
        public static final int feeback_title_title_fontcolor=0x7f010078;
        public static final int feedback_title_txt=0x7f010086;
        public static final int feedbacksendselector=0x7f010088;
        public static final int feebackbottompicbackground=0x7f01007d;
        public static final int feebackinstructionfontcolor=0x7f01007a;
        public static final int feeback_sendbutton_text_size=0x7f01008c;
        public static final int feebacktitlesendbackground=0x7f010079;
        public static final int feebacktitlelefttext=0x7f01007b;
        public static final int feedback_hint_textcolor=0x7f01008f;
        public static final int feebacktitlelefttextsize=0x7f01007e;
        public static final int feedback_input_text_size=0x7f010090;
        public static final int feebacktiltrighttext=0x7f01007c;
        public static final int feedback_send_button_type=0x7f01008a;
        public static final int feedback_sendbutton_visible=0x7f010092;
        public static final int feedback_input_text_color=0x7f01008e;
        public static final int feebacktitlerighttextmarginright=0x7f010081;
        public static final int feeback_sendbutton_text_color=0x7f01008b;
        public static final int feedback_title_rightbutton_visible=0x7f010091;
        public static final int feebacktitlelefttextmarginleft=0x7f01007f;
        public static final int feebacktitlerighttextsize=0x7f010080;
        public static final int fadeDuration=0x7f0101fc;
        public static final int findpass_mail_allbackground=0x7f0100ac;
        public static final int findpass_mail_btnbackground=0x7f0100aa;
        public static final int findpass_mail_introducefontcolorbackground=0x7f0100b0;
        public static final int findpass_mail_inputfontcolor=0x7f0100b4;
        public static final int adapterViewBackground=0x7f010173;
        public static final int bottom_button_icon1=0x7f010156;
        public static final int bottom_button_icon2=0x7f010157;
        public static final int bottom_button_icon3=0x7f010158;
        public static final int bottom_button_icon4=0x7f010159;
        public static final int bottom_button_icon5=0x7f01015a;
        public static final int bottom_button_icon6=0x7f01015b;
        public static final int bottom_button_icon7=0x7f01015c;
        public static final int bottom_button_icon8=0x7f01015d;
        public static final int bottom_button_icon9=0x7f01015e;
        public static final int bottom_button_icon10=0x7f01015f;
        public static final int bottom_button_icon11=0x7f010160;
        public static final int bottom_button_icon12=0x7f010161;
        public static final int bottom_button_icon13=0x7f010162;
        public static final int bottom_button_icon14=0x7f010163;
        public static final int circleInterval=0x7f010172;
        public static final int color_finger_on=0x7f010169;
        public static final int color_finger_up=0x7f01016a;
        public static final int color_no_finger_inner_circle=0x7f010167;
        public static final int color_no_finger_outer_circle=0x7f010168;
        public static final int count=0x7f01016b;
    }

    public static final class color {

        public static final int loginallbackground=0x7f0c0004;
        public static final int registerallbackground=0x7f0c0005;
        public static final int accountsafeallbackground=0x7f0c0006;
        public static final int feedbackallbackground=0x7f0c0007;
        public static final int grey_light=0x7f0c000a;
        public static final int white=0x7f0c0008;
        public static final int blackbg=0x7f0c00db;
        public static final int dark_gray=0x7f0c00da;
        public static final int findpassallbackground=0x7f0c000c;
        public static final int tab_normal_color_blue=0x7f0c00d5;
        public static final int tab_normal_color_gray=0x7f0c00d6;
        public static final int tab_normal_color_green=0x7f0c00d7;
        public static final int selected_bg=0x7f0c00cd;
        public static final int button_press=0x7f0c00d2;
        public static final int tab_normal_color_red=0x7f0c0189;
        public static final int menuitem_click=0x7f0c00d3;
        public static final int gray_leve3=0x7f0c00e4;
        public static final int darkblack=0x7f0c00e5;
        public static final int comment_user=0x7f0c00e6;
        public static final int commentback=0x7f0c00ea;
        public static final int dialog_bg_color=0x7f0c00eb;
        public static final int lightblack=0x7f0c00e9;
        public static final int light_gray_normal=0x7f0c00e8;
        public static final int light_gray_pressed=0x7f0c00e7;
        public static final int notice_content_black=0x7f0c00f0;
        public static final int notice_time_gray=0x7f0c00f1;
        public static final int notice_delete=0x7f0c00f2;
        public static final int notice_comment=0x7f0c00f3;
        public static final int notice_visible=0x7f0c00f9;
        public static final int notice_gray_bg_normal=0x7f0c00f6;
        public static final int notice_gray_bg_pressed=0x7f0c00f7;
        public static final int notice_partition=0x7f0c00fa;
        public static final int notice_publish_send_pressed=0x7f0c00fb;
        public static final int notice_link_bottom=0x7f0c00fc;
        public static final int cplus_text_blue=0x7f0c0019;
        public static final int goods_listitem_def=0x7f0c01aa;
        public static final int goods_listitem_sel=0x7f0c01ab;
        public static final int sort_gridview=0x7f0c01a4;
        public static final int sort_listitem=0x7f0c01a5;
        public static final int qgp_black=0x7f0c019a;
        public static final int text_font_color_blue=0x7f0c01ad;
        public static final int text_font_color_green=0x7f0c01ae;
        public static final int text_fontcolor_red=0x7f0c01b2;
        public static final int qgp_title_black=0x7f0c019b;

        public static final int search_cover_black=0x7f0c001b;
        public static final int alert_normal=0x7f0c00ec;
        public static final int alert_pressed=0x7f0c00ed;
        public static final int alert_text_pressed=0x7f0c00ee;
        public static final int app_top_title_font_color=0x7f0c0000;
        public static final int black=0x7f0c0009;
        public static final int black_dark=0x7f0c0001;
        public static final int black_middle=0x7f0c0002;
        public static final int black_slight=0x7f0c0003;
        public static final int blue=0x7f0c000d;
        public static final int blue_light=0x7f0c0017;
        public static final int btp_black=0x7f0c01a3;
        public static final int color_boundstate_font_bound=0x7f0c0014;
        public static final int color_boundstate_font_unbound=0x7f0c0015;
        public static final int dialog_backgroup=0x7f0c0012;
        public static final int favourite_black_slight=0x7f0c00ca;
        public static final int gray=0x7f0c0010;
        public static final int gray_leve0=0x7f0c00e2;
        public static final int gray_leve1=0x7f0c00e3;
        public static final int gray_leve2=0x7f0c00e1;
        public static final int grey=0x7f0c007f;
        public static final int light_gray=0x7f0c00c8;
        public static final int load_background=0x7f0c0025;
        public static final int mcshell_component_btn_layout_normal=0x7f0c0026;
        public static final int mcshell_component_btn_layout_pressed=0x7f0c0027;
        public static final int news_logo_color=0x7f0c0011;
        public static final int notice_flag_link=0x7f0c00f5;
        public static final int notice_full_text=0x7f0c00f4;
        public static final int notice_pic_num=0x7f0c00f8;
        public static final int notice_username_blue=0x7f0c00ef;
        public static final int notice_white=0x7f0c00cf;
        public static final int o2o_font=0x7f0c0187;
        public static final int qgp_bg_gray=0x7f0c01b4;
        public static final int qgp_choose_black=0x7f0c019f;
        public static final int qgp_gray=0x7f0c0198;
        public static final int qgp_gray_level1=0x7f0c0199;
        public static final int qgp_gray_pro=0x7f0c01a1;
        public static final int qgp_grey_dark_trans=0x7f0c0196;
        public static final int qgp_orderby_black=0x7f0c019e;
        public static final int qgp_red=0x7f0c019d;
        public static final int qgp_size_gray=0x7f0c01b3;
        public static final int qgp_textcolor_selector_white=0x7f0c028f;
        public static final int qgp_title=0x7f0c019c;
        public static final int qgp_title_bg=0x7f0c01a0;
        public static final int qgp_trans=0x7f0c0197;
        public static final int radiobg_normal=0x7f0c00d1;
        public static final int radiobg_press=0x7f0c00d0;
        public static final int red=0x7f0c000b;
        public static final int red_slight=0x7f0c00ce;
        public static final int search_divide_line_color=0x7f0c001e;
        public static final int search_font_color=0x7f0c001d;
        public static final int search_result_mall_grey_dark_trans=0x7f0c0021;
        public static final int search_result_mall_item_newprice=0x7f0c0022;
        public static final int search_sort_font_color=0x7f0c001f;
        public static final int search_sort_selected_font_color=0x7f0c0020;
        public static final int search_type_gray=0x7f0c001c;
        public static final int setting_green=0x7f0c01a6;
        public static final int setting_themeblue=0x7f0c01a7;
        public static final int setting_themegreen=0x7f0c01a8;
        public static final int setting_themered=0x7f0c01a9;
        public static final int side_bar_bg=0x7f0c0018;
        public static final int tab_normal_color_white=0x7f0c001a;
        public static final int text_blue=0x7f0c00cc;
        public static final int text_font_color_black=0x7f0c01af;
        public static final int text_font_color_gray=0x7f0c01b0;
        public static final int text_font_color_pinkish=0x7f0c01b1;
        public static final int text_font_color_red=0x7f0c01ac;
        public static final int thirdparty_web_grey=0x7f0c0016;
        public static final int title_background_color=0x7f0c00cb;
        public static final int transparent=0x7f0c0013;
        public static final int transparent_background=0x7f0c01a2;
        public static final int uepAllbackgroundcolor=0x7f0c000e;
        public static final int ulaAllbackgroundcolor=0x7f0c000f;
        public static final int webview_more_item_button_dark=0x7f0c0023;
        public static final int webview_more_item_button_light=0x7f0c0024;
        public static final int yellow=0x7f0c003d;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int normalweb_title_width_height=0x7f070002;
        public static final int title_textSize=0x7f070003;
        public static final int title_textSize_white=0x7f070004;
        public static final int title_button_textSize=0x7f070005;
        public static final int title_height=0x7f070006;
        public static final int top_lanmu=0x7f070007;
        public static final int top_title_lanmu=0x7f070008;
        public static final int app_top_title_height=0x7f070009;
        public static final int title_button_padingleft=0x7f07000a;
        public static final int title_button_padingright=0x7f07000b;
        public static final int title_save_title_marginright=0x7f07000c;
        public static final int app_top_title_button_width=0x7f07000d;
        public static final int zero_dp=0x7f070014;
        public static final int app_top_title_font_size=0x7f07000e;
        public static final int app_top_title_button_font_size=0x7f07000f;
        public static final int Account_security_reg_layout_marginTop=0x7f070010;
        public static final int Account_edit_width=0x7f070013;
        public static final int Account_security_reg_editleft=0x7f070012;
        public static final int Account_security_reg_edittop=0x7f070011;
        public static final int appstitlelefttextsize=0x7f070015;
        public static final int feebacktitlerighttextsize=0x7f070017;
        public static final int feebacktitlelefttextsize=0x7f070016;
        public static final int feedback_sendbutton_text_size=0x7f07001c;
        public static final int common_title_up_down_margin=0x7f070019;
        public static final int qrcode_sharefriend_font_size=0x7f07001b;
        public static final int common_title_left_right_margin=0x7f07001a;
        public static final int account_safe_title_cancel_font_size=0x7f070018;
        public static final int feedback_input_text_size=0x7f07001d;
        public static final int accountmanager_thirdname_font_sizebig=0x7f07001e;
        public static final int accountmanager_thirdname_font_sizesmall=0x7f07001f;
        public static final int accountmanager_thirddes_font_sizes=0x7f070020;
        public static final int accountmanager_thirddes_padding=0x7f070021;
        public static final int accountmanager_thirddes_padding_offset=0x7f070022;
        public static final int bottom_height_defalut=0x7f070023;
        public static final int bottom_height_white=0x7f070024;
        public static final int search_block_padding=0x7f070025;
        public static final int search_block_margin_top=0x7f070026;
        public static final int search_type_font_size=0x7f070027;
        public static final int search_type_name_font_size=0x7f070028;
        public static final int search_type_name_margin=0x7f070029;
        public static final int search_type_open_width_width=0x7f07002a;
        public static final int search_type_open_height_width=0x7f07002b;
        public static final int search_type_icon_margin=0x7f07002c;
        public static final int search_back_height_width=0x7f07002d;
        public static final int search_input_font_size=0x7f07002e;
        public static final int search_cancel_font_size=0x7f07002f;
        public static final int search_cancel_padding=0x7f070030;
        public static final int search_input_margin=0x7f070031;
        public static final int search_input_padding_right=0x7f070032;
        public static final int search_hot_key_font_size=0x7f070033;
        public static final int search_hot_key_padding=0x7f070034;
        public static final int search_hot_key_margin=0x7f070035;
        public static final int search_history_font_size=0x7f070037;
        public static final int search_history_item_margin=0x7f070038;
        public static final int search_history_item_padding=0x7f070039;
        public static final int search_sort_name_padding=0x7f070036;
        public static final int search_history_footer_margin=0x7f07003a;
        public static final int search_history_btn_padding=0x7f07003b;
        public static final int search_hint_font_size=0x7f07003c;
        public static final int search_hint_item_margin=0x7f07003d;
        public static final int search_hint_item_padding=0x7f07003e;
        public static final int search_sort_arrow_height_width=0x7f07003f;
        public static final int search_sort_arrow_width_width=0x7f070040;
        public static final int search_sort_font_size=0x7f070041;
        public static final int search_filter_top_button_padding=0x7f070042;
        public static final int search_filter_content_padding=0x7f070043;
        public static final int search_filter_content_margin=0x7f070044;
        public static final int search_filter_list_item_padding=0x7f070045;
        public static final int search_filter_btn_padding=0x7f070046;
        public static final int search_filter_btn_font_size=0x7f070047;
        public static final int search_filter_btn_margin=0x7f070048;
        public static final int dimen_1=0x7f070049;
        public static final int dimen_2=0x7f07004a;
        public static final int dimen_3=0x7f07004b;
        public static final int dimen_4=0x7f07004c;
        public static final int dimen_5=0x7f07004d;
        public static final int dimen_6=0x7f07004e;
        public static final int dimen_7=0x7f07004f;
        public static final int dimen_8=0x7f070050;
        public static final int dimen_9=0x7f070051;
        public static final int dimen_10=0x7f070052;
        public static final int dimen_12=0x7f070053;
        public static final int dimen_13=0x7f070054;
        public static final int dimen_15=0x7f070055;
        public static final int dimen_16=0x7f070056;
        public static final int dimen_17=0x7f070057;
        public static final int dimen_18=0x7f070058;
        public static final int dimen_20=0x7f070059;
        public static final int dimen_22=0x7f07005a;
        public static final int dimen_23=0x7f07005b;
        public static final int dimen_24=0x7f07005c;
        public static final int dimen_26=0x7f07005d;
        public static final int dimen_30=0x7f07005e;
        public static final int dimen_35=0x7f07005f;
        public static final int distance_little=0x7f070092;
        public static final int activity_title_back_leftmargin=0x7f0700e5;
        public static final int activity_title_back_rightmargin=0x7f0700e6;
        public static final int normal_web_title_share_background_marginleft=0x7f0700e8;
        public static final int normal_web_title_share_background_marginright=0x7f0700e7;
        public static final int qgp_large=0x7f0700ee;
        public static final int qgp_little=0x7f0700e9;
        public static final int qgp_medium=0x7f0700ed;
        public static final int qgp_micro=0x7f0700ea;
        public static final int qgp_normal=0x7f0700ec;
        public static final int qgp_small=0x7f0700eb;
        public static final int qgp_xlarge=0x7f0700ef;
        public static final int roundWidth=0x7f0700f2;
        public static final int setting_distance_little=0x7f0700f0;
        public static final int ula_title_button_up_down_margin=0x7f0700f1;

    }

    public static final class string {
        public static final int str_list_goods_null=0x7f080848;
    }
}
