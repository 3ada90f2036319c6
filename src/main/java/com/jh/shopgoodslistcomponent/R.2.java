package com.jh.shopgoodslistcomponent;

/**
包含了此项目所有资源文件的信息。
 */

public final class R {

	  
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

		public static final int activity_listview;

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

		public static final int checkbox;

		public static final int checktag = 0x7f0b000c;

		public static final int chenck_update_confirm = 0x7f0b05b7;

		public static final int child_checkbox = 0x7f0b0537;

		public static final int child_grid = 0x7f0b0314;

		public static final int child_image = 0x7f0b0535;

		public static final int framelayout = 0x7f0b0534;

		public static final int choose_applist;

		public static final int choose_appname_list_rl;

		public static final int choose_appshop = 0x7f0b0a9e;

		public static final int choose_appshop_name;

		public static final int choose_cancel;

		public static final int choose_clear;

		public static final int choose_main;

		public static final int choose_price_max;

		public static final int choose_price_min;

		public static final int choose_price_tv = 0x7f0b0a99;

		public static final int choose_sort = 0x7f0b0ad1;

		public static final int choose_submit;

		public static final int choose_title = 0x7f0b0a97;

		public static final int choose_toggle;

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

		public static final int disline;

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

	}
 
}
