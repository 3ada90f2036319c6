package net.calrorex.fileexplorer;

public final class R {

	
	public static final class anim {
		
		public static final int loading_anim=0x7f040015;
		
		public static final int mctab_shell_push_in=0x7f040016;
		
		public static final int mctab_shell_push_out=0x7f040017;
		
		public static final int progressbar=0x7f040028;
	}
	
	public static final class attr {
		
		public static final int account_safe_title_cancel_font_size=0x7f01005d;
		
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
		
		public static final int accountsafe_logout_button_font_size=0x7f010060;
		
		public static final int accountsafe_logout_visiable=0x7f01005c;
		
		public static final int accountsafe_title_button_left_right_margin=0x7f01005f;
		
		public static final int accountsafe_title_button_type=0x7f010062;
		
		public static final int accountsafe_title_button_up_down_margin=0x7f01005e;
		
		public static final int accountsafe_title_title_fontsize=0x7f010061;
		
		public static final int accountsafeallbackground=0x7f010052;
		
		public static final int accountsafepasswordbackground=0x7f010056;
		
		public static final int accountsafetextviewfontcolor=0x7f010059;
		
		public static final int accountsafetitleandsendbuttonfontcolor=0x7f010058;
		
		public static final int accountsafetitlebackground=0x7f010053;
		
		public static final int accountsafetitlecancelbackground=0x7f010054;
		
		public static final int accountsafetitlecancelmargin_left=0x7f01005b;
		
		public static final int accountsafetitlelefttext=0x7f01005a;
		
		public static final int accountsafeunregisterbackground=0x7f010057;
		
		public static final int accountsafeusernamebackground=0x7f010055;
		
		public static final int adapterViewBackground=0x7f010173;
		
		public static final int appstitlebackground_tab_selector_bg=0x7f010186;
		
		public static final int bottom_backgroud=0x7f010155;
		
		public static final int bottom_button_icon1=0x7f010156;
		
		public static final int bottom_button_icon10=0x7f01015f;
		
		public static final int bottom_button_icon11=0x7f010160;
		
		public static final int bottom_button_icon12=0x7f010161;
		
		public static final int bottom_button_icon13=0x7f010162;
		
		public static final int bottom_button_icon14=0x7f010163;
		
		public static final int bottom_button_icon2=0x7f010157;
		
		public static final int bottom_button_icon3=0x7f010158;
		
		public static final int bottom_button_icon4=0x7f010159;
		
		public static final int bottom_button_icon5=0x7f01015a;
		
		public static final int bottom_button_icon6=0x7f01015b;
		
		public static final int bottom_button_icon7=0x7f01015c;
		
		public static final int bottom_button_icon8=0x7f01015d;
		
		public static final int bottom_button_icon9=0x7f01015e;
		
		public static final int bottom_height=0x7f010120;
		
		public static final int bottom_height_size=0x7f010154;
		
		public static final int button=0x7f01018e;
		
		public static final int buttonBackground=0x7f010150;
		
		public static final int buttonTitle=0x7f010151;
		
		public static final int buttonTitleColor=0x7f010152;
		
		public static final int checkBox=0x7f010190;
		
		public static final int circleInterval=0x7f010172;
		
		public static final int color_finger_on=0x7f010169;
		
		public static final int color_finger_up=0x7f01016a;
		
		public static final int color_no_finger_inner_circle=0x7f010167;
		
		public static final int color_no_finger_outer_circle=0x7f010168;
		
		public static final int common_app_center_tab_selector_bg=0x7f010184;
		
		public static final int count=0x7f01016b;
		
		public static final int cplus_login_all_background=0x7f01013d;
		
		public static final int cplus_login_auto_fontcolor=0x7f010146;
		
		public static final int cplus_login_button_background=0x7f010143;
		
		public static final int cplus_login_button_fontcolor=0x7f010142;
		
		public static final int cplus_login_checkbox=0x7f010147;
		
		public static final int cplus_login_input_text_color=0x7f010144;
		
		public static final int cplus_login_password_background=0x7f01013f;
		
		public static final int cplus_login_password_edit_background=0x7f010141;
		
		public static final int cplus_login_remembe_pass_fontcolor=0x7f010145;
		
		public static final int cplus_login_username_background=0x7f01013e;
		
		public static final int cplus_login_username_edit_background=0x7f010140;
		
		public static final int dialog_button_left_bg=0x7f010177;
		
		public static final int dialog_button_left_selector_bg=0x7f010193;
		
		public static final int feeback_hint_txt=0x7f010085;
		
		public static final int feeback_imagebutton_sendbutton_backgroundselector=0x7f01008d;
		
		public static final int feeback_sendbutton_text_color=0x7f01008b;
		
		public static final int feeback_sendbutton_text_size=0x7f01008c;
		
		public static final int feeback_title_button_left_right_margin=0x7f010083;
		
		public static final int feeback_title_button_type=0x7f010087;
		
		public static final int feeback_title_button_up_down_margin=0x7f010082;
		
		public static final int feeback_title_title_font_size=0x7f010084;
		
		public static final int feeback_title_title_fontcolor=0x7f010078;
		
		public static final int feebackbottompicbackground=0x7f01007d;
		
		public static final int feebackinstructionfontcolor=0x7f01007a;
		
		public static final int feebackllbackground=0x7f010074;
		
		public static final int feebacktiltrighttext=0x7f01007c;
		
		public static final int feebacktitlebackground=0x7f010075;
		
		public static final int feebacktitlecancelbackground=0x7f010076;
		
		public static final int feebacktitlefontcolor=0x7f010077;
		
		public static final int feebacktitlelefttext=0x7f01007b;
		
		public static final int feebacktitlelefttextmarginleft=0x7f01007f;
		
		public static final int feebacktitlelefttextsize=0x7f01007e;
		
		public static final int feebacktitlerighttextmarginright=0x7f010081;
		
		public static final int feebacktitlerighttextsize=0x7f010080;
		
		public static final int feebacktitlesendbackground=0x7f010079;
		
		public static final int feedback_bottom_background=0x7f010089;
		
		public static final int feedback_hint_textcolor=0x7f01008f;
		
		public static final int feedback_input_text_color=0x7f01008e;
		
		public static final int feedback_input_text_size=0x7f010090;
		
		public static final int feedback_send_button_type=0x7f01008a;
		
		public static final int feedback_sendbutton_visible=0x7f010092;
		
		public static final int feedback_title_rightbutton_visible=0x7f010091;
		
		public static final int feedback_title_txt=0x7f010086;
		
		public static final int feedbacksendselector=0x7f010088;
		
		public static final int fillColor=0x7f01016f;
		
		public static final int findpass_mail_allbackground=0x7f0100ac;
		
		public static final int findpass_mail_btnbackground=0x7f0100aa;
		
		public static final int findpass_mail_inputfontcolor=0x7f0100b4;
		
		public static final int findpass_mail_introducefontcolorbackground=0x7f0100b0;
		
		public static final int findpass_mail_passiedittextbackground=0x7f0100b2;
		
		public static final int findpass_mail_passimagebackground=0x7f0100b1;
		
		public static final int findpass_mail_passtitlelefttext=0x7f0100b3;
		
		public static final int findpass_mail_send_button_background=0x7f0100b5;
		
		public static final int findpass_mail_title_button_fontcolor=0x7f0100ba;
		
		public static final int findpass_mail_title_button_fontsize=0x7f0100b9;
		
		public static final int findpass_mail_title_button_left_right_margin=0x7f0100b7;
		
		public static final int findpass_mail_title_button_type=0x7f0100bb;
		
		public static final int findpass_mail_title_button_up_down_margin=0x7f0100b6;
		
		public static final int findpass_mail_title_title_font_color=0x7f0100bc;
		
		public static final int findpass_mail_title_title_font_size=0x7f0100b8;
		
		public static final int findpass_mail_titleandsendbuttonfontcolorbackground=0x7f0100af;
		
		public static final int findpass_mail_titlebackground=0x7f0100ab;
		
		public static final int findpass_mail_titlecancelbackground=0x7f0100ad;
		
		public static final int findpass_mail_titlerightbackground=0x7f0100ae;
		
		public static final int findpass_phone_allbackground=0x7f0100bf;
		
		public static final int findpass_phone_btnbackground=0x7f0100bd;
		
		public static final int findpass_phone_inputfontcolor=0x7f0100c7;
		
		public static final int findpass_phone_introducefontcolorbackground=0x7f0100c3;
		
		public static final int findpass_phone_passiedittextbackground=0x7f0100c5;
		
		public static final int findpass_phone_passimagebackground=0x7f0100c4;
		
		public static final int findpass_phone_passtitlelefttext=0x7f0100c6;
		
		public static final int findpass_phone_send_button_background=0x7f0100c8;
		
		public static final int findpass_phone_title_button_fontcolor=0x7f0100cd;
		
		public static final int findpass_phone_title_button_fontsize=0x7f0100cc;
		
		public static final int findpass_phone_title_button_left_right_margin=0x7f0100ca;
		
		public static final int findpass_phone_title_button_type=0x7f0100ce;
		
		public static final int findpass_phone_title_button_up_down_margin=0x7f0100c9;
		
		public static final int findpass_phone_title_title_font_color=0x7f0100cf;
		
		public static final int findpass_phone_title_title_font_size=0x7f0100cb;
		
		public static final int findpass_phone_titleandsendbuttonfontcolorbackground=0x7f0100c2;
		
		public static final int findpass_phone_titlebackground=0x7f0100be;
		
		public static final int findpass_phone_titlecancelbackground=0x7f0100c0;
		
		public static final int findpass_phone_titlerightbackground=0x7f0100c1;
		
		public static final int findpass_send_button_background=0x7f01009e;
		
		public static final int findpass_title_button_fontcolor=0x7f0100a3;
		
		public static final int findpass_title_button_fontsize=0x7f0100a2;
		
		public static final int findpass_title_button_left_right_margin=0x7f0100a0;
		
		public static final int findpass_title_button_type=0x7f0100a4;
		
		public static final int findpass_title_button_up_down_margin=0x7f01009f;
		
		public static final int findpass_title_font_color=0x7f010022;
		
		public static final int findpass_title_title_font_color=0x7f0100a5;
		
		public static final int findpass_title_title_font_size=0x7f0100a1;
		
		public static final int findpassallbackground=0x7f010095;
		
		public static final int findpassbtnbackground=0x7f010093;
		
		public static final int findpassinputfontcolor=0x7f01009d;
		
		public static final int findpassintroducefontcolorbackground=0x7f010099;
		
		public static final int findpasspassiedittextbackground=0x7f01009b;
		
		public static final int findpasspassimagebackground=0x7f01009a;
		
		public static final int findpasspasstitlelefttext=0x7f01009c;
		
		public static final int findpasstitleandsendbuttonfontcolorbackground=0x7f010098;
		
		public static final int findpasstitlebackground=0x7f010094;
		
		public static final int findpasstitlecancelbackground=0x7f010096;
		
		public static final int findpasstitlerightbackground=0x7f010097;
		
		public static final int function_introduce_allbackground_color=0x7f0100e3;
		
		public static final int function_introduce_title_back_background=0x7f0100e5;
		
		public static final int function_introduce_title_back_text=0x7f0100e7;
		
		public static final int function_introduce_title_background=0x7f0100e4;
		
		public static final int function_introduce_title_text_color=0x7f0100e6;
		
		public static final int global_titlebar_bg=0x7f010149;
		
		public static final int guide_btn_background=0x7f010165;
		
		public static final int guide_sendbutton_fontcolor=0x7f010164;
		
		public static final int headerTextColor=0x7f010175;
		
		public static final int homeButtonView_color=0x7f010153;
		
		public static final int homeButtonView_custom1=0x7f01018b;
		
		public static final int homeButtonView_custom2=0x7f01018c;
		
		public static final int homeButtonView_custom3=0x7f01018d;
		
		public static final int homeButtonView_gold=0x7f010189;
		
		public static final int homeButtonView_home=0x7f010187;
		
		public static final int homeButtonView_more=0x7f01018a;
		
		public static final int homeButtonView_revelations=0x7f010188;
		
		public static final int loadnew_bg=0x7f01014f;
		
		public static final int loadnew_bg_news=0x7f01018f;
		
		public static final int login_all_background_color=0x7f01000d;
		
		public static final int login_back_text=0x7f010017;
		
		public static final int login_back_visiable=0x7f010015;
		
		public static final int login_btn_background=0x7f01000b;
		
		public static final int login_checkbox=0x7f010019;
		
		public static final int login_forget_pass_fontcolor=0x7f010013;
		
		public static final int login_input_text_color=0x7f010012;
		
		public static final int login_password_background=0x7f010008;
		
		public static final int login_password_edit_background=0x7f01000a;
		
		public static final int login_register_text=0x7f010018;
		
		public static final int login_remembe_rpass_fontcolor=0x7f010014;
		
		public static final int login_sendbutton_fontcolor=0x7f010011;
		
		public static final int login_title_back_background=0x7f01000f;
		
		public static final int login_title_background=0x7f01000e;
		
		public static final int login_title_button_fontsize=0x7f01001f;
		
		public static final int login_title_button_left_right_margin=0x7f01001e;
		
		public static final int login_title_button_type=0x7f010021;
		
		public static final int login_title_button_up_down_margin=0x7f01001d;
		
		public static final int login_title_cancel_button_fontcolor=0x7f01001b;
		
		public static final int login_title_register_button_fontcolor=0x7f01001c;
		
		public static final int login_title_registerbutton_background=0x7f010010;
		
		public static final int login_title_text_color=0x7f01001a;
		
		public static final int login_title_title_font_size=0x7f010020;
		
		public static final int login_username_background=0x7f01000c;
		
		public static final int login_username_edit_background=0x7f010009;
		
		public static final int logincheckbox=0x7f010016;
		
		public static final int logintitlecancelselector_bg=0x7f010183;
		
		public static final int logout_selector_bg=0x7f010178;
		
		public static final int mailbinding_allbackground=0x7f0100d2;
		
		public static final int mailbinding_btnbackground=0x7f0100d0;
		
		public static final int mailbinding_inputfontcolor=0x7f0100da;
		
		public static final int mailbinding_introducefontcolorbackground=0x7f0100d6;
		
		public static final int mailbinding_passiedittextbackground=0x7f0100d8;
		
		public static final int mailbinding_passimagebackground=0x7f0100d7;
		
		public static final int mailbinding_passtitlelefttext=0x7f0100d9;
		
		public static final int mailbinding_send_button_background=0x7f0100db;
		
		public static final int mailbinding_title_button_fontcolor=0x7f0100e0;
		
		public static final int mailbinding_title_button_fontsize=0x7f0100df;
		
		public static final int mailbinding_title_button_left_right_margin=0x7f0100dd;
		
		public static final int mailbinding_title_button_type=0x7f0100e1;
		
		public static final int mailbinding_title_button_up_down_margin=0x7f0100dc;
		
		public static final int mailbinding_title_title_font_color=0x7f0100e2;
		
		public static final int mailbinding_title_title_font_size=0x7f0100de;
		
		public static final int mailbinding_titleandsendbuttonfontcolorbackground=0x7f0100d5;
		
		public static final int mailbinding_titlebackground=0x7f0100d1;
		
		public static final int mailbinding_titlecancelbackground=0x7f0100d3;
		
		public static final int mailbinding_titlerightbackground=0x7f0100d4;
		
		public static final int mailregister_input_text_color=0x7f010051;
		
		public static final int mailregister_send_button_textsize=0x7f010049;
		
		public static final int mailregister_sendbutton_color=0x7f010043;
		
		public static final int mailregister_sendbutton_unclick_color=0x7f010044;
		
		public static final int mailregister_title_button_fontsize=0x7f01004c;
		
		public static final int mailregister_title_button_left_right_margin=0x7f01004a;
		
		public static final int mailregister_title_button_type=0x7f01004e;
		
		public static final int mailregister_title_button_up_down_margin=0x7f01004b;
		
		public static final int mailregister_title_cancel_color=0x7f010048;
		
		public static final int mailregister_title_text_color=0x7f010047;
		
		public static final int mailregister_title_title_font_size=0x7f01004d;
		
		public static final int mailregisterallbackground=0x7f01003a;
		
		public static final int mailregistercheckbox=0x7f01003b;
		
		public static final int mailregistercheckboxbackground=0x7f010041;
		
		public static final int mailregisterinputfontcolorbackground=0x7f010046;
		
		public static final int mailregisterintroducefontcolorbackground=0x7f010042;
		
		public static final int mailregistermailcounteditbackground=0x7f010050;
		
		public static final int mailregistermailregisterbackground=0x7f01003e;
		
		public static final int mailregisterpasswordeditbackground=0x7f010040;
		
		public static final int mailregistertitlebackground=0x7f01003c;
		
		public static final int mailregistertitlecancelbackground=0x7f01003d;
		
		public static final int mailregistertitlelefttext=0x7f010045;
		
		public static final int mailregistertmailcountimagebackground=0x7f01004f;
		
		public static final int mailregistertpasswordimagebackground=0x7f01003f;
		
		public static final int mc_contact_friend=0x7f01016d;
		
		public static final int message_remind_swtichButton=0x7f01016e;
		
		public static final int mode=0x7f010176;
		
		public static final int moreandlog_selector_bg=0x7f010166;
		
		public static final int mycomment_clear_selector_bg=0x7f010179;
		
		public static final int newsheaderBackground=0x7f010174;
		
		public static final int normalweb_title_style=0x7f010000;
		
		public static final int normalweb_title_text=0x7f010001;
		
		public static final int normalweb_title_text_background=0x7f010002;
		
		public static final int org_allbackground_color=0x7f01014b;
		
		public static final int org_return_selector_bg=0x7f01014c;
		
		public static final int org_title_text=0x7f01014e;
		
		public static final int org_titlebar_bg=0x7f01014d;
		
		public static final int passwordimage_bg=0x7f01011d;
		
		public static final int phonebinding_all_background_color=0x7f010128;
		
		public static final int phonebinding_back_text=0x7f010131;
		
		public static final int phonebinding_back_visiable=0x7f010130;
		
		public static final int phonebinding_btn_background=0x7f010126;
		
		public static final int phonebinding_checkbox=0x7f010133;
		
		public static final int phonebinding_forget_pass_fontcolor=0x7f01012e;
		
		public static final int phonebinding_input_text_color=0x7f01012d;
		
		public static final int phonebinding_introduce_text_color=0x7f01013c;
		
		public static final int phonebinding_password_background=0x7f010123;
		
		public static final int phonebinding_password_edit_background=0x7f010125;
		
		public static final int phonebinding_register_text=0x7f010132;
		
		public static final int phonebinding_remembe_rpass_fontcolor=0x7f01012f;
		
		public static final int phonebinding_sendbutton_fontcolor=0x7f01012c;
		
		public static final int phonebinding_title_back_background=0x7f01012a;
		
		public static final int phonebinding_title_background=0x7f010129;
		
		public static final int phonebinding_title_button_fontsize=0x7f010139;
		
		public static final int phonebinding_title_button_left_right_margin=0x7f010138;
		
		public static final int phonebinding_title_button_type=0x7f01013b;
		
		public static final int phonebinding_title_button_up_down_margin=0x7f010137;
		
		public static final int phonebinding_title_cancel_button_fontcolor=0x7f010135;
		
		public static final int phonebinding_title_register_button_fontcolor=0x7f010136;
		
		public static final int phonebinding_title_registerbutton_background=0x7f01012b;
		
		public static final int phonebinding_title_text_color=0x7f010134;
		
		public static final int phonebinding_title_title_font_size=0x7f01013a;
		
		public static final int phonebinding_username_background=0x7f010127;
		
		public static final int phonebinding_username_edit_background=0x7f010124;
		
		public static final int plugin_arrow_left_bg=0x7f01017c;
		
		public static final int plugin_arrow_right_bg=0x7f01017d;
		
		public static final int qrcode_allbackground_color=0x7f010102;
		
		public static final int qrcode_back_text=0x7f010109;
		
		public static final int qrcode_back_text_color=0x7f01010a;
		
		public static final int qrcode_back_text_size=0x7f010112;
		
		public static final int qrcode_back_visiable=0x7f010108;
		
		public static final int qrcode_downtext=0x7f010110;
		
		public static final int qrcode_downtext_color=0x7f010111;
		
		public static final int qrcode_downtext_fontsize=0x7f010116;
		
		public static final int qrcode_leftlineimage=0x7f010117;
		
		public static final int qrcode_qrcodeimage=0x7f01010d;
		
		public static final int qrcode_rightlineimage=0x7f01011b;
		
		public static final int qrcode_sharefriend_color=0x7f010119;
		
		public static final int qrcode_sharefriend_fontsize=0x7f01011a;
		
		public static final int qrcode_sharefriend_text=0x7f010118;
		
		public static final int qrcode_title_back_background=0x7f010104;
		
		public static final int qrcode_title_background=0x7f010103;
		
		public static final int qrcode_title_button_left_right_margin=0x7f010107;
		
		public static final int qrcode_title_button_type=0x7f010113;
		
		public static final int qrcode_title_button_up_down_margin=0x7f010106;
		
		public static final int qrcode_title_text_color=0x7f010105;
		
		public static final int qrcode_title_title_font_size=0x7f010114;
		
		public static final int qrcode_title_title_text=0x7f01010c;
		
		public static final int qrcode_title_title_text_size=0x7f01010b;
		
		public static final int qrcode_uptext=0x7f01010e;
		
		public static final int qrcode_uptext_color=0x7f01010f;
		
		public static final int qrcode_uptext_fontsize=0x7f010115;
		
		public static final int radius=0x7f010171;
		
		public static final int register_phone_getcode_btn_background=0x7f010038;
		
		public static final int register_phone_getcode_btn_fontcolor=0x7f010039;
		
		public static final int register_send_button_textsize=0x7f010032;
		
		public static final int register_sendbutton_color=0x7f01002c;
		
		public static final int register_sendbutton_unclick_color=0x7f01002d;
		
		public static final int register_title_button_fontsize=0x7f010035;
		
		public static final int register_title_button_left_right_margin=0x7f010033;
		
		public static final int register_title_button_type=0x7f010037;
		
		public static final int register_title_button_up_down_margin=0x7f010034;
		
		public static final int register_title_cancel_color=0x7f010031;
		
		public static final int register_title_text_color=0x7f010030;
		
		public static final int register_title_title_font_size=0x7f010036;
		
		public static final int registerallbackground=0x7f010023;
		
		public static final int registercheckbox=0x7f010024;
		
		public static final int registercheckboxbackground=0x7f01002a;
		
		public static final int registerinputfontcolorbackground=0x7f01002f;
		
		public static final int registerintroducefontcolorbackground=0x7f01002b;
		
		public static final int registerpasswordeditbackground=0x7f010029;
		
		public static final int registerregisterbackground=0x7f010027;
		
		public static final int registertitlebackground=0x7f010025;
		
		public static final int registertitlecancelbackground=0x7f010026;
		
		public static final int registertitlelefttext=0x7f01002e;
		
		public static final int registertpasswordimagebackground=0x7f010028;
		
		public static final int retu_bg=0x7f01011f;
		
		public static final int return_selector_bg=0x7f010006;
		
		public static final int return_selector_text_color=0x7f010003;
		
		public static final int return_selector_text_size=0x7f010005;
		
		public static final int roundHeight=0x7f010192;
		
		public static final int roundWidth=0x7f010191;
		
		public static final int search_btn_selector_bg=0x7f01017e;
		
		public static final int search_selector_bg=0x7f01017f;
		
		public static final int search_text_color=0x7f010004;
		
		public static final int searchpassword_editbackground=0x7f0100a6;
		
		public static final int searchpassword_getcode_btn_background=0x7f0100a7;
		
		public static final int searchpassword_getcode_btn_fontcolor=0x7f0100a8;
		
		public static final int searchpasswordeditbackground=0x7f0100a9;
		
		public static final int select_back_bg=0x7f010185;
		
		public static final int selector_option_bg=0x7f01017a;
		
		public static final int selector_paperlist_edit_bt_bg=0x7f01017b;
		
		public static final int selector_title_save_bg=0x7f010007;
		
		public static final int send_selector_bg=0x7f010121;
		
		public static final int share_title_title_text=0x7f01011c;
		
		public static final int size_left_none_bg=0x7f010180;
		
		public static final int size_mid_yes_bg=0x7f010181;
		
		public static final int size_right_none_bg=0x7f010182;
		
		public static final int strokeColor=0x7f010170;
		
		public static final int titlebar_bg=0x7f010148;
		
		public static final int top_background_bg=0x7f01011e;
		
		public static final int top_text_color=0x7f01014a;
		
		public static final int tryTimes=0x7f01016c;
		
		public static final int uep_allbackground_color=0x7f0100e8;
		
		public static final int uep_back_text=0x7f0100f4;
		
		public static final int uep_back_text_color=0x7f0100f5;
		
		public static final int uep_back_text_size=0x7f0100f6;
		
		public static final int uep_back_visiable=0x7f0100f3;
		
		public static final int uep_bottom_button_background=0x7f0100ed;
		
		public static final int uep_bottom_button_text_color=0x7f0100ef;
		
		public static final int uep_bottom_item_background=0x7f0100ee;
		
		public static final int uep_bottom_textview_color=0x7f0100f0;
		
		public static final int uep_checkbox=0x7f0100ec;
		
		public static final int uep_title_back_background=0x7f0100ea;
		
		public static final int uep_title_background=0x7f0100e9;
		
		public static final int uep_title_button_left_right_margin=0x7f0100f2;
		
		public static final int uep_title_button_up_down_margin=0x7f0100f1;
		
		public static final int uep_title_text_color=0x7f0100eb;
		
		public static final int uep_title_title_text_size=0x7f0100f7;
		
		public static final int ula_allbackground_color=0x7f0100f8;
		
		public static final int ula_back_visiable=0x7f010100;
		
		public static final int ula_title_back_background=0x7f0100fa;
		
		public static final int ula_title_back_text=0x7f0100fc;
		
		public static final int ula_title_background=0x7f0100f9;
		
		public static final int ula_title_button_fontsize=0x7f0100ff;
		
		public static final int ula_title_button_left_right_margin=0x7f0100fe;
		
		public static final int ula_title_button_up_down_margin=0x7f0100fd;
		
		public static final int ula_title_cancel_button_fontcolor=0x7f010101;
		
		public static final int ula_title_text_color=0x7f0100fb;
		
		public static final int usernameimage_bg=0x7f010122;
	}
	
	public static final class color {
		
		public static final int accountsafeallbackground=0x7f0c0006;
		
		public static final int app_top_title_font_color=0x7f0c0000;
		
		public static final int background=0x7f0c0230;
		
		public static final int black=0x7f0c0009;
		
		public static final int black_dark=0x7f0c0001;
		
		public static final int black_middle=0x7f0c0002;
		
		public static final int black_slight=0x7f0c0003;
		
		public static final int blue=0x7f0c000d;
		
		public static final int blue_light=0x7f0c0017;
		
		public static final int color_boundstate_font_bound=0x7f0c0014;
		
		public static final int color_boundstate_font_unbound=0x7f0c0015;
		
		public static final int cplus_text_blue=0x7f0c0019;
		
		public static final int deepcolor=0x7f0c022d;
		
		public static final int dialog_backgroup=0x7f0c0012;
		
		public static final int feedbackallbackground=0x7f0c0007;
		
		public static final int findpassallbackground=0x7f0c000c;
		
		public static final int gray=0x7f0c0010;
		
		public static final int grey_light=0x7f0c000a;
		
		public static final int load_background=0x7f0c0025;
		
		public static final int loginallbackground=0x7f0c0004;
		
		public static final int mcshell_component_btn_layout_normal=0x7f0c0026;
		
		public static final int mcshell_component_btn_layout_pressed=0x7f0c0027;
		
		public static final int naming=0x7f0c022f;
		
		public static final int news_logo_color=0x7f0c0011;
		
		public static final int orange=0x7f0c004a;
		
		public static final int orange_yellow=0x7f0c0231;
		
		public static final int red=0x7f0c000b;
		
		public static final int registerallbackground=0x7f0c0005;
		
		public static final int remote_connect_text=0x7f0c0232;
		
		public static final int remote_disconnect_text=0x7f0c0233;
		
		public static final int search_cover_black=0x7f0c001b;
		
		public static final int search_divide_line_color=0x7f0c001e;
		
		public static final int search_font_color=0x7f0c001d;
		
		public static final int search_result_mall_grey_dark_trans=0x7f0c0021;
		
		public static final int search_result_mall_item_newprice=0x7f0c0022;
		
		public static final int search_sort_font_color=0x7f0c001f;
		
		public static final int search_sort_selected_font_color=0x7f0c0020;
		
		public static final int search_type_gray=0x7f0c001c;
		
		public static final int shadowcolor=0x7f0c022e;
		
		public static final int side_bar_bg=0x7f0c0018;
		
		public static final int tab_normal_color_white=0x7f0c001a;
		
		public static final int thirdparty_web_grey=0x7f0c0016;
		
		public static final int transparent=0x7f0c0013;
		
		public static final int uepAllbackgroundcolor=0x7f0c000e;
		
		public static final int ulaAllbackgroundcolor=0x7f0c000f;
		
		public static final int webview_more_item_button_dark=0x7f0c0023;
		
		public static final int webview_more_item_button_light=0x7f0c0024;
		
		public static final int white=0x7f0c0008;
		
		public static final int yellow=0x7f0c003d;
	}
	
	public static final class dimen {
		
		public static final int Account_edit_width=0x7f070013;
		
		public static final int Account_security_reg_editleft=0x7f070012;
		
		public static final int Account_security_reg_edittop=0x7f070011;
		
		public static final int Account_security_reg_layout_marginTop=0x7f070010;
		
		public static final int account_safe_title_cancel_font_size=0x7f070018;
		
		public static final int accountmanager_thirddes_font_sizes=0x7f070020;
		
		public static final int accountmanager_thirddes_padding=0x7f070021;
		
		public static final int accountmanager_thirddes_padding_offset=0x7f070022;
		
		public static final int accountmanager_thirdname_font_sizebig=0x7f07001e;
		
		public static final int accountmanager_thirdname_font_sizesmall=0x7f07001f;
		
		public static final int activity_horizontal_margin=0x7f070000;
		
		public static final int activity_vertical_margin=0x7f070001;
		
		public static final int app_top_title_button_font_size=0x7f07000f;
		
		public static final int app_top_title_button_width=0x7f07000d;
		
		public static final int app_top_title_font_size=0x7f07000e;
		
		public static final int app_top_title_height=0x7f070009;
		
		public static final int appstitlelefttextsize=0x7f070015;
		
		public static final int bottom_height_defalut=0x7f070023;
		
		public static final int bottom_height_white=0x7f070024;
		
		public static final int common_title_left_right_margin=0x7f07001a;
		
		public static final int common_title_up_down_margin=0x7f070019;
		
		public static final int dimen_1=0x7f070049;
		
		public static final int dimen_10=0x7f070052;
		
		public static final int dimen_12=0x7f070053;
		
		public static final int dimen_13=0x7f070054;
		
		public static final int dimen_15=0x7f070055;
		
		public static final int dimen_16=0x7f070056;
		
		public static final int dimen_17=0x7f070057;
		
		public static final int dimen_18=0x7f070058;
		
		public static final int dimen_2=0x7f07004a;
		
		public static final int dimen_20=0x7f070059;
		
		public static final int dimen_22=0x7f07005a;
		
		public static final int dimen_23=0x7f07005b;
		
		public static final int dimen_24=0x7f07005c;
		
		public static final int dimen_26=0x7f07005d;
		
		public static final int dimen_3=0x7f07004b;
		
		public static final int dimen_30=0x7f07005e;
		
		public static final int dimen_35=0x7f07005f;
		
		public static final int dimen_4=0x7f07004c;
		
		public static final int dimen_5=0x7f07004d;
		
		public static final int dimen_6=0x7f07004e;
		
		public static final int dimen_7=0x7f07004f;
		
		public static final int dimen_8=0x7f070050;
		
		public static final int dimen_9=0x7f070051;
		
		public static final int feebacktitlelefttextsize=0x7f070016;
		
		public static final int feebacktitlerighttextsize=0x7f070017;
		
		public static final int feedback_input_text_size=0x7f07001d;
		
		public static final int feedback_sendbutton_text_size=0x7f07001c;
		
		public static final int normalweb_title_width_height=0x7f070002;
		
		public static final int qrcode_sharefriend_font_size=0x7f07001b;
		
		public static final int search_back_height_width=0x7f07002d;
		
		public static final int search_block_margin_top=0x7f070026;
		
		public static final int search_block_padding=0x7f070025;
		
		public static final int search_cancel_font_size=0x7f07002f;
		
		public static final int search_cancel_padding=0x7f070030;
		
		public static final int search_filter_btn_font_size=0x7f070047;
		
		public static final int search_filter_btn_margin=0x7f070048;
		
		public static final int search_filter_btn_padding=0x7f070046;
		
		public static final int search_filter_content_margin=0x7f070044;
		
		public static final int search_filter_content_padding=0x7f070043;
		
		public static final int search_filter_list_item_padding=0x7f070045;
		
		public static final int search_filter_top_button_padding=0x7f070042;
		
		public static final int search_hint_font_size=0x7f07003c;
		
		public static final int search_hint_item_margin=0x7f07003d;
		
		public static final int search_hint_item_padding=0x7f07003e;
		
		public static final int search_history_btn_padding=0x7f07003b;
		
		public static final int search_history_font_size=0x7f070037;
		
		public static final int search_history_footer_margin=0x7f07003a;
		
		public static final int search_history_item_margin=0x7f070038;
		
		public static final int search_history_item_padding=0x7f070039;
		
		public static final int search_hot_key_font_size=0x7f070033;
		
		public static final int search_hot_key_margin=0x7f070035;
		
		public static final int search_hot_key_padding=0x7f070034;
		
		public static final int search_input_font_size=0x7f07002e;
		
		public static final int search_input_margin=0x7f070031;
		
		public static final int search_input_padding_right=0x7f070032;
		
		public static final int search_sort_arrow_height_width=0x7f07003f;
		
		public static final int search_sort_arrow_width_width=0x7f070040;
		
		public static final int search_sort_font_size=0x7f070041;
		
		public static final int search_sort_name_padding=0x7f070036;
		
		public static final int search_type_font_size=0x7f070027;
		
		public static final int search_type_icon_margin=0x7f07002c;
		
		public static final int search_type_name_font_size=0x7f070028;
		
		public static final int search_type_name_margin=0x7f070029;
		
		public static final int search_type_open_height_width=0x7f07002b;
		
		public static final int search_type_open_width_width=0x7f07002a;
		
		public static final int title_button_padingleft=0x7f07000a;
		
		public static final int title_button_padingright=0x7f07000b;
		
		public static final int title_button_textSize=0x7f070005;
		
		public static final int title_height=0x7f070006;
		
		public static final int title_save_title_marginright=0x7f07000c;
		
		public static final int title_textSize=0x7f070003;
		
		public static final int title_textSize_white=0x7f070004;
		
		public static final int top_lanmu=0x7f070007;
		
		public static final int top_title_lanmu=0x7f070008;
		
		public static final int zero_dp=0x7f070014;
	}
	
	public static final class drawable {
		public static final int __leak_canary_icon=0x7f020000;
		public static final int __leak_canary_notification=0x7f020001;
		public static final int ads_gold=0x7f0200b0;
		public static final int ads_gold_bg=0x7f0200b1;
		public static final int alert_dialog_bottom_background=0x7f0200b7;
		public static final int alert_dialog_button_normal_background=0x7f0200b8;
		public static final int alert_dialog_button_onclick_background=0x7f0200b9;
		public static final int alert_dialog_buttton_onclick_selector=0x7f0200ba;
		public static final int alert_dialog_title_background=0x7f0200bb;
		public static final int arrow_down=0x7f0200c3;
		public static final int arrow_to_right=0x7f0200c4;
		public static final int arrow_up=0x7f0200c5;
		public static final int authcode_bg=0x7f0200c9;
		public static final int authcode_bg_new=0x7f0200ca;
		public static final int back_btn=0x7f0200cf;
		public static final int bg=0x7f0200db;
		public static final int bottom_bg_default=0x7f020116;
		public static final int bottom_button_bar=0x7f020117;
		public static final int bottom_button_bar_normal=0x7f020118;
		public static final int bottom_button_bar_pressed=0x7f020119;
		public static final int btn_bottom=0x7f020143;
		public static final int btn_bottom_last=0x7f020144;
		public static final int btn_bottom_last_normal=0x7f020145;
		public static final int btn_bottom_last_pressed=0x7f020146;
		public static final int btn_bottom_normal=0x7f020147;
		public static final int btn_bottom_pressed=0x7f020148;
		public static final int btn_check_off_holo_light=0x7f02014b;
		public static final int btn_check_on_holo_light=0x7f02014c;
		public static final int buttom=0x7f02019f;
		public static final int button_background_circle_normal=0x7f0201a1;
		public static final int button_background_circle_onclick=0x7f0201a2;
		public static final int button_background_circle_onclick_selector=0x7f0201a3;
		public static final int cancel_click=0x7f0201a7;
		public static final int captcha_bg=0x7f0201a8;
		public static final int captcha_refresh=0x7f0201a9;
		public static final int category_bar_apk=0x7f0201aa;
		public static final int category_bar_document=0x7f0201ab;
		public static final int category_bar_empty=0x7f0201ac;
		public static final int category_bar_mask=0x7f0201ad;
		public static final int category_bar_music=0x7f0201ae;
		public static final int category_bar_other=0x7f0201af;
		public static final int category_bar_picture=0x7f0201b0;
		public static final int category_bar_theme=0x7f0201b1;
		public static final int category_bar_video=0x7f0201b2;
		public static final int category_bar_zip=0x7f0201b3;
		public static final int category_button_bg_bottom=0x7f0201b4;
		public static final int category_button_bg_left=0x7f0201b5;
		public static final int category_button_bg_middle=0x7f0201b6;
		public static final int category_button_bg_right=0x7f0201b7;
		public static final int category_button_bg_selected=0x7f0201b8;
		public static final int category_button_bg_top=0x7f0201b9;
		public static final int category_button_bottom=0x7f0201ba;
		public static final int category_button_left=0x7f0201bb;
		public static final int category_button_middle=0x7f0201bc;
		public static final int category_button_right=0x7f0201bd;
		public static final int category_button_top=0x7f0201be;
		public static final int category_icon_apk=0x7f0201bf;
		public static final int category_icon_document=0x7f0201c0;
		public static final int category_icon_favorite=0x7f0201c1;
		public static final int category_icon_music=0x7f0201c2;
		public static final int category_icon_picture=0x7f0201c3;
		public static final int category_icon_theme=0x7f0201c4;
		public static final int category_icon_video=0x7f0201c5;
		public static final int category_icon_zip=0x7f0201c6;
		public static final int changimage=0x7f0202b9;
		public static final int checkboxchecked=0x7f0202d3;
		public static final int checkboxunchecked=0x7f0202d4;
		public static final int choose_sex_line=0x7f0202e9;
		public static final int common_about_feedfunction_back=0x7f020350;
		public static final int common_about_online=0x7f020351;
		public static final int common_about_outline=0x7f020352;
		public static final int common_about_return_bt=0x7f020353;
		public static final int common_about_send_bt=0x7f020354;
		public static final int common_about_top_background=0x7f020355;
		public static final int common_contact_select_table_item_backgroup=0x7f02035e;
		public static final int common_contact_select_table_item_backgroup_onclick=0x7f02035f;
		public static final int common_contact_select_table_item_selector=0x7f020360;
		public static final int common_down_manager=0x7f020361;
		public static final int common_head_view=0x7f020362;
		public static final int common_search_backgroup=0x7f020363;
		public static final int common_search_bakcgroup=0x7f020364;
		public static final int common_search_result_soud_icon=0x7f020365;
		public static final int common_search_sound=0x7f020366;
		public static final int common_search_sound_bt=0x7f020367;
		public static final int common_search_sound_fragment=0x7f020368;
		public static final int common_search_sound_onclick=0x7f020369;
		public static final int common_search_sprinner_backpackgroup=0x7f02036a;
		public static final int common_search_start=0x7f02036b;
		public static final int common_search_start_onclick=0x7f02036c;
		public static final int common_search_start_result=0x7f02036d;
		public static final int common_search_text_delete=0x7f02036e;
		public static final int connect=0x7f020378;
		public static final int cplus_all_background=0x7f02038d;
		public static final int cplus_checkbox_checked=0x7f02038e;
		public static final int cplus_checkbox_unchecked=0x7f02038f;
		public static final int cplus_login_account_image=0x7f020390;
		public static final int cplus_login_button_background=0x7f020391;
		public static final int cplus_login_checkbox_selector=0x7f020392;
		public static final int cplus_login_input_background=0x7f020393;
		public static final int cplus_login_password_image=0x7f020394;
		public static final int default_news_photo=0x7f0203a4;
		public static final int delete_normal=0x7f0203ba;
		public static final int delete_pressed=0x7f0203bc;
		public static final int dialog_background=0x7f0203c0;
		public static final int dialog_button_right_normal=0x7f0203e0;
		public static final int dialog_button_right_selected=0x7f0203e1;
		public static final int dialog_button_right_selector=0x7f0203e2;
		public static final int disconnect=0x7f0203e9;
		public static final int discusstextframe=0x7f0203ea;
		public static final int dropdown=0x7f0203f8;
		public static final int dropdown_icon_folder=0x7f0203f9;
		public static final int dropdown_icon_root=0x7f0203fa;
		public static final int dropdown_item_bg=0x7f0203fb;
		public static final int dropdown_normal=0x7f0203fc;
		public static final int dropdown_pressed=0x7f0203fd;
		public static final int editview=0x7f020403;
		public static final int empty_icon=0x7f020406;
		public static final int express_1=0x7f02040f;
		public static final int express_10=0x7f020410;
		public static final int express_11=0x7f020411;
		public static final int express_12=0x7f020412;
		public static final int express_13=0x7f020413;
		public static final int express_14=0x7f020414;
		public static final int express_15=0x7f020415;
		public static final int express_16=0x7f020416;
		public static final int express_17=0x7f020417;
		public static final int express_18=0x7f020418;
		public static final int express_19=0x7f020419;
		public static final int express_2=0x7f02041a;
		public static final int express_20=0x7f02041b;
		public static final int express_21=0x7f02041c;
		public static final int express_22=0x7f02041d;
		public static final int express_23=0x7f02041e;
		public static final int express_24=0x7f02041f;
		public static final int express_25=0x7f020420;
		public static final int express_26=0x7f020421;
		public static final int express_27=0x7f020422;
		public static final int express_28=0x7f020423;
		public static final int express_29=0x7f020424;
		public static final int express_3=0x7f020425;
		public static final int express_30=0x7f020426;
		public static final int express_31=0x7f020427;
		public static final int express_32=0x7f020428;
		public static final int express_33=0x7f020429;
		public static final int express_34=0x7f02042a;
		public static final int express_35=0x7f02042b;
		public static final int express_36=0x7f02042c;
		public static final int express_37=0x7f02042d;
		public static final int express_38=0x7f02042e;
		public static final int express_39=0x7f02042f;
		public static final int express_4=0x7f020430;
		public static final int express_40=0x7f020431;
		public static final int express_41=0x7f020432;
		public static final int express_42=0x7f020433;
		public static final int express_43=0x7f020434;
		public static final int express_44=0x7f020435;
		public static final int express_45=0x7f020436;
		public static final int express_46=0x7f020437;
		public static final int express_47=0x7f020438;
		public static final int express_48=0x7f020439;
		public static final int express_49=0x7f02043a;
		public static final int express_5=0x7f02043b;
		public static final int express_50=0x7f02043c;
		public static final int express_51=0x7f02043d;
		public static final int express_52=0x7f02043e;
		public static final int express_53=0x7f02043f;
		public static final int express_54=0x7f020440;
		public static final int express_55=0x7f020441;
		public static final int express_56=0x7f020442;
		public static final int express_57=0x7f020443;
		public static final int express_58=0x7f020444;
		public static final int express_59=0x7f020445;
		public static final int express_6=0x7f020446;
		public static final int express_60=0x7f020447;
		public static final int express_7=0x7f020448;
		public static final int express_8=0x7f020449;
		public static final int express_9=0x7f02044a;
		public static final int expression_aixin=0x7f02044c;
		public static final int expression_baibai=0x7f02044d;
		public static final int expression_bianbian=0x7f02044e;
		public static final int expression_bishi=0x7f02044f;
		public static final int expression_bizui=0x7f020450;
		public static final int expression_cahan=0x7f020451;
		public static final int expression_caidao=0x7f020452;
		public static final int expression_chifan=0x7f020453;
		public static final int expression_chuidi=0x7f020454;
		public static final int expression_daku=0x7f020455;
		public static final int expression_danding=0x7f020456;
		public static final int expression_dangao=0x7f020457;
		public static final int expression_danxin=0x7f020458;
		public static final int expression_daodian=0x7f020459;
		public static final int expression_deyi=0x7f02045b;
		public static final int expression_diantou=0x7f02045c;
		public static final int expression_ding=0x7f02045d;
		public static final int expression_fendou=0x7f02045e;
		public static final int expression_fennu=0x7f02045f;
		public static final int expression_ganga=0x7f020460;
		public static final int expression_geili=0x7f020461;
		public static final int expression_guangbo=0x7f020462;
		public static final int expression_guilian=0x7f020463;
		public static final int expression_guzhang=0x7f020464;
		public static final int expression_haipa=0x7f020465;
		public static final int expression_hanyan=0x7f020466;
		public static final int expression_hengheng=0x7f020467;
		public static final int expression_hi=0x7f020468;
		public static final int expression_hold=0x7f02046a;
		public static final int expression_huaixiao=0x7f02046b;
		public static final int expression_jingya=0x7f02046d;
		public static final int expression_jiujie=0x7f02046e;
		public static final int expression_kafei=0x7f02046f;
		public static final int expression_kaixin=0x7f020470;
		public static final int expression_kuangxi=0x7f020471;
		public static final int expression_kun=0x7f020472;
		public static final int expression_laile=0x7f020473;
		public static final int expression_liwu=0x7f020474;
		public static final int expression_luguo=0x7f020475;
		public static final int expression_meigui=0x7f020476;
		public static final int expression_no=0x7f020477;
		public static final int expression_ok=0x7f020478;
		public static final int expression_pengxue=0x7f02047b;
		public static final int expression_puzi=0x7f02047c;
		public static final int expression_qian=0x7f02047d;
		public static final int expression_qiang=0x7f02047e;
		public static final int expression_qianshui=0x7f02047f;
		public static final int expression_qie=0x7f020480;
		public static final int expression_quanji=0x7f020481;
		public static final int expression_ruo=0x7f020482;
		public static final int expression_se=0x7f020483;
		public static final int expression_shan=0x7f020484;
		public static final int expression_shengbing=0x7f020485;
		public static final int expression_shengli=0x7f020486;
		public static final int expression_shiai=0x7f020487;
		public static final int expression_shiwang=0x7f020488;
		public static final int expression_shuai=0x7f020489;
		public static final int expression_sikao=0x7f02048a;
		public static final int expression_tiaopi=0x7f02048b;
		public static final int expression_touxiao=0x7f02048c;
		public static final int expression_tu=0x7f02048d;
		public static final int expression_wabi=0x7f02048e;
		public static final int expression_weiqu=0x7f02048f;
		public static final int expression_woshou=0x7f020490;
		public static final int expression_wuliao=0x7f020491;
		public static final int expression_xiexie=0x7f020492;
		public static final int expression_xinsui=0x7f020493;
		public static final int expression_yewan=0x7f020494;
		public static final int expression_yinyue=0x7f020495;
		public static final int expression_yiwen=0x7f020496;
		public static final int expression_yumen=0x7f020497;
		public static final int expression_yun=0x7f020498;
		public static final int expression_zan=0x7f020499;
		public static final int expression_zao=0x7f02049a;
		public static final int expression_zhadan=0x7f02049b;
		public static final int expression_zhouren=0x7f02049c;
		public static final int expression_zhuakuang=0x7f02049d;
		public static final int expression_zhutou=0x7f02049e;
		public static final int expression_ziya=0x7f02049f;
		public static final int expression_zouma=0x7f0204a0;
		public static final int expression_zuqiu=0x7f0204a1;
		public static final int fanddajingbeijing=0x7f0204a2;
		public static final int favoriter_checkbox=0x7f0204a3;
		public static final int feecbakinputbackground=0x7f0204a4;
		public static final int feedback_imgbt_back=0x7f0204a5;
		public static final int feedback_imgbt_back_click=0x7f0204a6;
		public static final int feedback_sendimagebutton_selector=0x7f0204a7;
		public static final int feedbackanswerbac=0x7f0204a8;
		public static final int feedbackclick=0x7f0204aa;
		public static final int feedbacknoclick=0x7f0204ab;
		public static final int feedbackquestionbac=0x7f0204ac;
		public static final int feedbacksend=0x7f0204ad;
		public static final int feedbacksendclick=0x7f0204ae;
		public static final int file_icon_default=0x7f0204b2;
		public static final int file_icon_mid=0x7f0204b3;
		public static final int file_icon_mp3=0x7f0204b4;
		public static final int file_icon_office=0x7f0204b5;
		public static final int file_icon_pdf=0x7f0204b6;
		public static final int file_icon_picture=0x7f0204b7;
		public static final int file_icon_rar=0x7f0204b8;
		public static final int file_icon_theme=0x7f0204b9;
		public static final int file_icon_txt=0x7f0204ba;
		public static final int file_icon_video=0x7f0204bb;
		public static final int file_icon_wav=0x7f0204bc;
		public static final int file_icon_wma=0x7f0204bd;
		public static final int file_icon_zip=0x7f0204be;
		public static final int folder=0x7f0204c1;
		public static final int folder_fav=0x7f0204c2;
		public static final int gold_new_item_message=0x7f0204ea;
		public static final int head_image=0x7f020500;
		public static final int ic_action_search=0x7f020523;
		public static final int ic_launcher=0x7f02054f;
		public static final int ic_menu_delete_favorite=0x7f020558;
		public static final int ic_menu_new_folder=0x7f020564;
		public static final int ic_menu_refresh=0x7f020567;
		public static final int ic_menu_select_all=0x7f02056a;
		public static final int ic_menu_show_sys=0x7f02056d;
		public static final int ic_menu_sort=0x7f02056e;
		public static final int ic_pulltorefresh_arrow=0x7f02058d;
		public static final int ic_pulltorefresh_arrow_up=0x7f02058e;
		public static final int icon=0x7f0205bd;
		public static final int icon10_hong_selector=0x7f0205be;
		public static final int icon10_hui_selector=0x7f0205bf;
		public static final int icon10_lan_selector=0x7f0205c0;
		public static final int icon10_lv_selector=0x7f0205c1;
		public static final int icon11_hong_selector=0x7f0205c2;
		public static final int icon11_hui_selector=0x7f0205c3;
		public static final int icon11_lan_selector=0x7f0205c4;
		public static final int icon11_lv_selector=0x7f0205c5;
		public static final int icon12_hong_selector=0x7f0205c6;
		public static final int icon12_hui_selector=0x7f0205c7;
		public static final int icon12_lan_selector=0x7f0205c8;
		public static final int icon12_lv_selector=0x7f0205c9;
		public static final int icon13_hong_selector=0x7f0205ca;
		public static final int icon13_hui_selector=0x7f0205cb;
		public static final int icon13_lan_selector=0x7f0205cc;
		public static final int icon13_lv_selector=0x7f0205cd;
		public static final int icon14_hong_selector=0x7f0205ce;
		public static final int icon14_hui_selector=0x7f0205cf;
		public static final int icon14_lan_selector=0x7f0205d0;
		public static final int icon14_lv_selector=0x7f0205d1;
		public static final int icon15_hong_selector=0x7f0205d2;
		public static final int icon15_hui_selector=0x7f0205d3;
		public static final int icon15_lan_selector=0x7f0205d4;
		public static final int icon15_lv_selector=0x7f0205d5;
		public static final int icon16_hong_selector=0x7f0205d6;
		public static final int icon16_hui_selector=0x7f0205d7;
		public static final int icon16_lan_selector=0x7f0205d8;
		public static final int icon16_lv_selector=0x7f0205d9;
		public static final int icon17_hong_selector=0x7f0205da;
		public static final int icon17_hui_selector=0x7f0205db;
		public static final int icon17_lan_selector=0x7f0205dc;
		public static final int icon17_lv_selector=0x7f0205dd;
		public static final int icon19_hong_selector=0x7f0205de;
		public static final int icon19_hui_selector=0x7f0205df;
		public static final int icon19_lan_selector=0x7f0205e0;
		public static final int icon19_lv_selector=0x7f0205e1;
		public static final int icon1_hong_selector=0x7f0205e2;
		public static final int icon1_hui_selector=0x7f0205e3;
		public static final int icon1_lan_selector=0x7f0205e4;
		public static final int icon1_lv_selector=0x7f0205e5;
		public static final int icon20_hong_selector=0x7f0205e6;
		public static final int icon20_hui_selector=0x7f0205e7;
		public static final int icon20_lan_selector=0x7f0205e8;
		public static final int icon20_lv_selector=0x7f0205e9;
		public static final int icon21_hong_selector=0x7f0205ea;
		public static final int icon21_hui_selector=0x7f0205eb;
		public static final int icon21_lan_selector=0x7f0205ec;
		public static final int icon21_lv_selector=0x7f0205ed;
		public static final int icon22_hong_selector=0x7f0205ee;
		public static final int icon22_hui_selector=0x7f0205ef;
		public static final int icon22_lan_selector=0x7f0205f0;
		public static final int icon22_lv_selector=0x7f0205f1;
		public static final int icon23_hong_selector=0x7f0205f2;
		public static final int icon23_hui_selector=0x7f0205f3;
		public static final int icon23_lan_selector=0x7f0205f4;
		public static final int icon23_lv_selector=0x7f0205f5;
		public static final int icon24_hong_selector=0x7f0205f6;
		public static final int icon24_hui_selector=0x7f0205f7;
		public static final int icon24_lan_selector=0x7f0205f8;
		public static final int icon24_lv_selector=0x7f0205f9;
		public static final int icon25_hong_selector=0x7f0205fa;
		public static final int icon25_hui_selector=0x7f0205fb;
		public static final int icon25_lan_selector=0x7f0205fc;
		public static final int icon25_lv_selector=0x7f0205fd;
		public static final int icon26_hong_selector=0x7f0205fe;
		public static final int icon26_hui_selector=0x7f0205ff;
		public static final int icon26_lan_selector=0x7f020600;
		public static final int icon26_lv_selector=0x7f020601;
		public static final int icon27_hong_selector=0x7f020602;
		public static final int icon27_lan_selector=0x7f020603;
		public static final int icon27_lv_selector=0x7f020604;
		public static final int icon27hui_selector=0x7f020605;
		public static final int icon28_hong_selector=0x7f020606;
		public static final int icon28_hui_selector=0x7f020607;
		public static final int icon28_lan_selector=0x7f020608;
		public static final int icon28_lv_selector=0x7f020609;
		public static final int icon29_hong_selector=0x7f02060a;
		public static final int icon29_hui_selector=0x7f02060b;
		public static final int icon29_lan_selector=0x7f02060c;
		public static final int icon29_lv_selector=0x7f02060d;
		public static final int icon2_hong_selector=0x7f02060e;
		public static final int icon2_hui_selector=0x7f02060f;
		public static final int icon2_lan_selector=0x7f020610;
		public static final int icon2_lv_selector=0x7f020611;
		public static final int icon30_hong_selector=0x7f020612;
		public static final int icon30_hui_selector=0x7f020613;
		public static final int icon30_lan_selector=0x7f020614;
		public static final int icon30_lv_selector=0x7f020615;
		public static final int icon31_hong_selector=0x7f020616;
		public static final int icon31_hui_selector=0x7f020617;
		public static final int icon31_lan_selector=0x7f020618;
		public static final int icon31_lv_selector=0x7f020619;
		public static final int icon32_hong_selector=0x7f02061a;
		public static final int icon32_hui_selector=0x7f02061b;
		public static final int icon32_lan_selector=0x7f02061c;
		public static final int icon32_lv_selector=0x7f02061d;
		public static final int icon33_hong_selector=0x7f02061e;
		public static final int icon33_hui_selector=0x7f02061f;
		public static final int icon33_lan_selector=0x7f020620;
		public static final int icon33_lv_selector=0x7f020621;
		public static final int icon3_hong_selector=0x7f020622;
		public static final int icon3_hui_selector=0x7f020623;
		public static final int icon3_lan_selector=0x7f020624;
		public static final int icon3_lv_selector=0x7f020625;
		public static final int icon4_hong_selector=0x7f020626;
		public static final int icon4_hui_selector=0x7f020627;
		public static final int icon4_lan_selector=0x7f020628;
		public static final int icon4_lv_selector=0x7f020629;
		public static final int icon5_hong_selector=0x7f02062a;
		public static final int icon5_hui_selector=0x7f02062b;
		public static final int icon5_lan_selector=0x7f02062c;
		public static final int icon5_lv_selector=0x7f02062d;
		public static final int icon6_hong_selector=0x7f02062e;
		public static final int icon6_hui_selector=0x7f02062f;
		public static final int icon6_lan_selector=0x7f020630;
		public static final int icon6_lv_selector=0x7f020631;
		public static final int icon7_hong_selector=0x7f020632;
		public static final int icon7_hui_selector=0x7f020633;
		public static final int icon7_lan_selector=0x7f020634;
		public static final int icon7_lv_selector=0x7f020635;
		public static final int icon8_hong_selector=0x7f020636;
		public static final int icon8_hui_selector=0x7f020637;
		public static final int icon8_lan_selector=0x7f020638;
		public static final int icon8_lv_selector=0x7f020639;
		public static final int icon9_hong_selector=0x7f02063a;
		public static final int icon9_hui_selector=0x7f02063b;
		public static final int icon9_lan_selector=0x7f02063c;
		public static final int icon9_lv_selector=0x7f02063d;
		public static final int image_back=0x7f0206b6;
		public static final int image_cownload=0x7f0206b9;
		public static final int image_icon_bg=0x7f0206bb;
		public static final int information_bg=0x7f0206c5;
		public static final int ipaddress_bg=0x7f0206cc;
		public static final int item=0x7f0206cd;
		public static final int item_slect=0x7f0206d1;
		public static final int legend_apk=0x7f0206f3;
		public static final int legend_document=0x7f0206f4;
		public static final int legend_music=0x7f0206f5;
		public static final int legend_other=0x7f0206f6;
		public static final int legend_picture=0x7f0206f7;
		public static final int legend_theme=0x7f0206f8;
		public static final int legend_video=0x7f0206f9;
		public static final int legend_zip=0x7f0206fa;
		public static final int letter_bg=0x7f0206fb;
		public static final int load_animation=0x7f02070b;
		public static final int load_animation_icon0=0x7f02070c;
		public static final int load_animation_icon1=0x7f02070d;
		public static final int load_animation_icon2=0x7f02070e;
		public static final int load_animation_icon3=0x7f02070f;
		public static final int load_animation_icon4=0x7f020710;
		public static final int load_animation_icon5=0x7f020711;
		public static final int load_animation_icon6=0x7f020712;
		public static final int load_animation_icon7=0x7f020713;
		public static final int load_animation_icon8=0x7f020714;
		public static final int load_text_animation=0x7f020719;
		public static final int load_text_animation0=0x7f02071a;
		public static final int load_text_animation1=0x7f02071b;
		public static final int load_text_animation2=0x7f02071c;
		public static final int load_text_animation3=0x7f02071d;
		public static final int load_text_animation4=0x7f02071e;
		public static final int location_text=0x7f020747;
		public static final int login_checkbox_selector=0x7f020752;
		public static final int login_input_down=0x7f020753;
		public static final int login_input_up=0x7f020754;
		public static final int loginbuttonbackground_selector=0x7f020755;
		public static final int loginframebackground=0x7f020756;
		public static final int logintitlecancelselector=0x7f020757;
		public static final int logintitlerightbuttonselector=0x7f02075b;
		public static final int mcshell_component_btn_layout_selector=0x7f020770;
		public static final int menu_icon1=0x7f02077e;
		public static final int menu_icon10=0x7f02077f;
		public static final int menu_icon10_hong=0x7f020780;
		public static final int menu_icon10_hui=0x7f020781;
		public static final int menu_icon10_lan=0x7f020782;
		public static final int menu_icon10_lv=0x7f020783;
		public static final int menu_icon11=0x7f020784;
		public static final int menu_icon11_hong=0x7f020785;
		public static final int menu_icon11_hui=0x7f020786;
		public static final int menu_icon11_lan=0x7f020787;
		public static final int menu_icon11_lv=0x7f020788;
		public static final int menu_icon12=0x7f020789;
		public static final int menu_icon12_hong=0x7f02078a;
		public static final int menu_icon12_hui=0x7f02078b;
		public static final int menu_icon12_lan=0x7f02078c;
		public static final int menu_icon12_lv=0x7f02078d;
		public static final int menu_icon13=0x7f02078e;
		public static final int menu_icon13_hong=0x7f02078f;
		public static final int menu_icon13_hui=0x7f020790;
		public static final int menu_icon13_lan=0x7f020791;
		public static final int menu_icon13_lv=0x7f020792;
		public static final int menu_icon14=0x7f020793;
		public static final int menu_icon14_hong=0x7f020794;
		public static final int menu_icon14_hui=0x7f020795;
		public static final int menu_icon14_lan=0x7f020796;
		public static final int menu_icon14_lv=0x7f020797;
		public static final int menu_icon15=0x7f020798;
		public static final int menu_icon15_hong=0x7f020799;
		public static final int menu_icon15_hui=0x7f02079a;
		public static final int menu_icon15_lan=0x7f02079b;
		public static final int menu_icon15_lv=0x7f02079c;
		public static final int menu_icon16=0x7f02079d;
		public static final int menu_icon16_hong=0x7f02079e;
		public static final int menu_icon16_hui=0x7f02079f;
		public static final int menu_icon16_lan=0x7f0207a0;
		public static final int menu_icon16_lv=0x7f0207a1;
		public static final int menu_icon17=0x7f0207a2;
		public static final int menu_icon17_hong=0x7f0207a3;
		public static final int menu_icon17_hui=0x7f0207a4;
		public static final int menu_icon17_lan=0x7f0207a5;
		public static final int menu_icon17_lv=0x7f0207a6;
		public static final int menu_icon19=0x7f0207a7;
		public static final int menu_icon19_hong=0x7f0207a8;
		public static final int menu_icon19_hui=0x7f0207a9;
		public static final int menu_icon19_lan=0x7f0207aa;
		public static final int menu_icon19_lv=0x7f0207ab;
		public static final int menu_icon1_hong=0x7f0207ac;
		public static final int menu_icon1_hui=0x7f0207ad;
		public static final int menu_icon1_lan=0x7f0207ae;
		public static final int menu_icon1_lv=0x7f0207af;
		public static final int menu_icon2=0x7f0207b0;
		public static final int menu_icon20=0x7f0207b1;
		public static final int menu_icon20_hong=0x7f0207b2;
		public static final int menu_icon20_hui=0x7f0207b3;
		public static final int menu_icon20_lan=0x7f0207b4;
		public static final int menu_icon20_lv=0x7f0207b5;
		public static final int menu_icon21=0x7f0207b6;
		public static final int menu_icon21_hong=0x7f0207b7;
		public static final int menu_icon21_hui=0x7f0207b8;
		public static final int menu_icon21_lan=0x7f0207b9;
		public static final int menu_icon21_lv=0x7f0207ba;
		public static final int menu_icon22=0x7f0207bb;
		public static final int menu_icon22_hong=0x7f0207bc;
		public static final int menu_icon22_hui=0x7f0207bd;
		public static final int menu_icon22_lan=0x7f0207be;
		public static final int menu_icon22_lv=0x7f0207bf;
		public static final int menu_icon23=0x7f0207c0;
		public static final int menu_icon23_hong=0x7f0207c1;
		public static final int menu_icon23_hui=0x7f0207c2;
		public static final int menu_icon23_lan=0x7f0207c3;
		public static final int menu_icon23_lv=0x7f0207c4;
		public static final int menu_icon24=0x7f0207c5;
		public static final int menu_icon24_hong=0x7f0207c6;
		public static final int menu_icon24_hui=0x7f0207c7;
		public static final int menu_icon24_lan=0x7f0207c8;
		public static final int menu_icon24_lv=0x7f0207c9;
		public static final int menu_icon25=0x7f0207ca;
		public static final int menu_icon25_hong=0x7f0207cb;
		public static final int menu_icon25_hui=0x7f0207cc;
		public static final int menu_icon25_lan=0x7f0207cd;
		public static final int menu_icon25_lv=0x7f0207ce;
		public static final int menu_icon26=0x7f0207cf;
		public static final int menu_icon26_hong=0x7f0207d0;
		public static final int menu_icon26_hui=0x7f0207d1;
		public static final int menu_icon26_lan=0x7f0207d2;
		public static final int menu_icon26_lv=0x7f0207d3;
		public static final int menu_icon27=0x7f0207d4;
		public static final int menu_icon27_hong=0x7f0207d5;
		public static final int menu_icon27_hui=0x7f0207d6;
		public static final int menu_icon27_lan=0x7f0207d7;
		public static final int menu_icon27_lv=0x7f0207d8;
		public static final int menu_icon28=0x7f0207d9;
		public static final int menu_icon28_hong=0x7f0207da;
		public static final int menu_icon28_hui=0x7f0207db;
		public static final int menu_icon28_lan=0x7f0207dc;
		public static final int menu_icon28_lv=0x7f0207dd;
		public static final int menu_icon29=0x7f0207de;
		public static final int menu_icon29_hong=0x7f0207df;
		public static final int menu_icon29_hui=0x7f0207e0;
		public static final int menu_icon29_lan=0x7f0207e1;
		public static final int menu_icon29_lv=0x7f0207e2;
		public static final int menu_icon2_hong=0x7f0207e3;
		public static final int menu_icon2_hui=0x7f0207e4;
		public static final int menu_icon2_lan=0x7f0207e5;
		public static final int menu_icon2_lv=0x7f0207e6;
		public static final int menu_icon3=0x7f0207e7;
		public static final int menu_icon30=0x7f0207e8;
		public static final int menu_icon30_hong=0x7f0207e9;
		public static final int menu_icon30_hui=0x7f0207ea;
		public static final int menu_icon30_lan=0x7f0207eb;
		public static final int menu_icon30_lv=0x7f0207ec;
		public static final int menu_icon31=0x7f0207ed;
		public static final int menu_icon31_hong=0x7f0207ee;
		public static final int menu_icon31_hui=0x7f0207ef;
		public static final int menu_icon31_lan=0x7f0207f0;
		public static final int menu_icon31_lv=0x7f0207f1;
		public static final int menu_icon32=0x7f0207f2;
		public static final int menu_icon32_hong=0x7f0207f3;
		public static final int menu_icon32_hui=0x7f0207f4;
		public static final int menu_icon32_lan=0x7f0207f5;
		public static final int menu_icon32_lv=0x7f0207f6;
		public static final int menu_icon33=0x7f0207f7;
		public static final int menu_icon33_hong=0x7f0207f8;
		public static final int menu_icon33_hui=0x7f0207f9;
		public static final int menu_icon33_lan=0x7f0207fa;
		public static final int menu_icon33_lv=0x7f0207fb;
		public static final int menu_icon3_hong=0x7f0207fc;
		public static final int menu_icon3_hui=0x7f0207fd;
		public static final int menu_icon3_lan=0x7f0207fe;
		public static final int menu_icon3_lv=0x7f0207ff;
		public static final int menu_icon4=0x7f020800;
		public static final int menu_icon4_hong=0x7f020801;
		public static final int menu_icon4_hui=0x7f020802;
		public static final int menu_icon4_lan=0x7f020803;
		public static final int menu_icon4_lv=0x7f020804;
		public static final int menu_icon5=0x7f020805;
		public static final int menu_icon5_hong=0x7f020806;
		public static final int menu_icon5_hui=0x7f020807;
		public static final int menu_icon5_lan=0x7f020808;
		public static final int menu_icon5_lv=0x7f020809;
		public static final int menu_icon6=0x7f02080a;
		public static final int menu_icon6_hong=0x7f02080b;
		public static final int menu_icon6_hui=0x7f02080c;
		public static final int menu_icon6_lan=0x7f02080d;
		public static final int menu_icon6_lv=0x7f02080e;
		public static final int menu_icon7=0x7f02080f;
		public static final int menu_icon7_hong=0x7f020810;
		public static final int menu_icon7_hui=0x7f020811;
		public static final int menu_icon7_lan=0x7f020812;
		public static final int menu_icon7_lv=0x7f020813;
		public static final int menu_icon8=0x7f020814;
		public static final int menu_icon8_hong=0x7f020815;
		public static final int menu_icon8_hui=0x7f020816;
		public static final int menu_icon8_lan=0x7f020817;
		public static final int menu_icon8_lv=0x7f020818;
		public static final int menu_icon9=0x7f020819;
		public static final int menu_icon9_hong=0x7f02081a;
		public static final int menu_icon9_hui=0x7f02081b;
		public static final int menu_icon9_lan=0x7f02081c;
		public static final int menu_icon9_lv=0x7f02081d;
		public static final int message_marker=0x7f020838;
		public static final int mobile_360_assistance=0x7f02083e;
		public static final int moreandlog=0x7f020846;
		public static final int moreandlogclick=0x7f020856;
		public static final int new_user_center=0x7f02088f;
		public static final int news_big_qrcode=0x7f020891;
		public static final int news_empty=0x7f020896;
		public static final int news_qrcode=0x7f02089e;
		public static final int no_org_img=0x7f0208b3;
		public static final int notification=0x7f0208bf;
		public static final int operation_bar_bg=0x7f0208c1;
		public static final int operation_button_background=0x7f0208c2;
		public static final int operation_button_cancel=0x7f0208c3;
		public static final int operation_button_copy=0x7f0208c4;
		public static final int operation_button_delete=0x7f0208c5;
		public static final int operation_button_info=0x7f0208c6;
		public static final int operation_button_info_gray=0x7f0208c7;
		public static final int operation_button_move=0x7f0208c8;
		public static final int operation_button_pressed=0x7f0208c9;
		public static final int operation_button_selectall=0x7f0208ca;
		public static final int operation_button_send=0x7f0208cb;
		public static final int org_bg_selector=0x7f0208cc;
		public static final int org_item_bg_all=0x7f0208cd;
		public static final int org_item_bg_all_pressed=0x7f0208ce;
		public static final int org_item_bg_down=0x7f0208cf;
		public static final int org_item_bg_down_pressed=0x7f0208d0;
		public static final int org_item_bg_middle=0x7f0208d1;
		public static final int org_item_bg_middle_pressed=0x7f0208d2;
		public static final int org_item_bg_up=0x7f0208d3;
		public static final int org_item_bg_up_pressed=0x7f0208d4;
		public static final int papernormal=0x7f0208df;
		public static final int papernormal_white=0x7f0208e0;
		public static final int passwordimage=0x7f0208e2;
		public static final int path_pane=0x7f0208e6;
		public static final int path_pane_bg=0x7f0208e7;
		public static final int path_pane_pressed=0x7f0208e8;
		public static final int path_up_level=0x7f0208e9;
		public static final int popup_bg=0x7f02091e;
		public static final int process_dialog_background=0x7f02093e;
		public static final int process_dialog_circle_background=0x7f02093f;
		public static final int progress=0x7f020940;
		public static final int progressbar_horizontal_custom=0x7f020950;
		public static final int pulltorefresh_down_arrow=0x7f020957;
		public static final int pulltorefresh_up_arrow=0x7f020958;
		public static final int qgp_title_list_line=0x7f0209f2;
		public static final int qrcode_leftline=0x7f0209f9;
		public static final int qrcode_rightline=0x7f0209fa;
		public static final int reddotnum=0x7f020a1e;
		public static final int remote_button=0x7f020a2f;
		public static final int remote_button_bg=0x7f020a30;
		public static final int remote_button_pressed=0x7f020a31;
		public static final int retu=0x7f020a40;
		public static final int sd_card_available_icon=0x7f020a60;
		public static final int sd_card_icon=0x7f020a61;
		public static final int sd_not_available=0x7f020a62;
		public static final int search=0x7f020a63;
		public static final int search_btn=0x7f020a65;
		public static final int search_click=0x7f020a7b;
		public static final int search_select=0x7f020a89;
		public static final int secondary_title_background=0x7f020a9d;
		public static final int semi_black=0x7f020d9a;
		public static final int setting_frame_all=0x7f020b3c;
		public static final int setting_frame_down=0x7f020b3d;
		public static final int setting_frame_middle=0x7f020b3e;
		public static final int setting_frame_up=0x7f020b3f;
		public static final int shape_coner_bg=0x7f020b40;
		public static final int stat_sys_install_complete=0x7f020c71;
		public static final int system_cancel=0x7f020c86;
		public static final int system_cancel_click=0x7f020c87;
		public static final int system_cancel_click_gray=0x7f020c88;
		public static final int system_cancel_selector=0x7f020c89;
		public static final int tanchu=0x7f020ca4;
		public static final int tanchubeijing=0x7f020ca5;
		public static final int thirdloginicon_qq=0x7f020ccc;
		public static final int thirdloginicon_sina=0x7f020ccd;
		public static final int thirdloginicon_tencent=0x7f020cce;
		public static final int titlerightbutton=0x7f020cde;
		public static final int titlerightbuttonclick=0x7f020cdf;
		public static final int top=0x7f020ce3;
		public static final int top_background=0x7f020ce4;
		public static final int u49_line=0x7f020cf0;
		public static final int up_level=0x7f020cf5;
		public static final int up_level_pressed=0x7f020cf6;
		public static final int updateicon=0x7f020cf7;
		public static final int usernameimage=0x7f020d09;
		public static final int wifi_state0=0x7f020d74;
		public static final int wifi_state4=0x7f020d75;
	}
	
	public static final class id {
		public static final int Account_security_but_return=0x7f0b062c;
		public static final int Account_security_registration=0x7f0b0111;
		public static final int Account_security_registration_rl=0x7f0b0114;
		public static final int Account_security_registration_text=0x7f0b06b4;
		public static final int Account_security_registration_text_1=0x7f0b0115;
		public static final int about_wv_introfunction=0x7f0b0710;
		public static final int account_regg=0x7f0b0110;
		public static final int account_safe_back=0x7f0b00f8;
		public static final int account_safe_back_imagebutton=0x7f0b00f9;
		public static final int account_safe_password=0x7f0b00ff;
		public static final int account_safe_phone=0x7f0b00fc;
		public static final int account_safe_top=0x7f0b00f7;
		public static final int account_security_proid=0x7f0b010e;
		public static final int accountzone=0x7f0b012b;
		public static final int action_cancel=0x7f0b0e00;
		public static final int action_copy=0x7f0b0dfb;
		public static final int action_copy_path=0x7f0b0dfe;
		public static final int action_delete=0x7f0b0dfa;
		public static final int action_move=0x7f0b0dfc;
		public static final int action_select_all=0x7f0b0dff;
		public static final int action_send=0x7f0b0dfd;
		public static final int action_settings=0x7f0b0def;
		public static final int add_friend=0x7f0b0853;
		public static final int add_more_rl=0x7f0b065d;
		public static final int add_moredata_tv=0x7f0b065e;
		public static final int add_mores_pb=0x7f0b065f;
		public static final int agreement=0x7f0b010f;
		public static final int all_back=0x7f0b076f;
		public static final int animation=0x7f0b00b5;
		public static final int arrow_right=0x7f0b0937;
		public static final int both=0x7f0b0002;
		public static final int bottomBar=0x7f0b07dd;
		public static final int bt_back=0x7f0b070f;
		public static final int btnCancel=0x7f0b07df;
		public static final int btnIgnore=0x7f0b08f7;
		public static final int btnSee=0x7f0b08f8;
		public static final int btnSubmit=0x7f0b034d;
		public static final int btn_back=0x7f0b065a;
		public static final int btn_back_imagebutton=0x7f0b065b;
		public static final int btn_save=0x7f0b065c;
		public static final int btn_share_grid=0x7f0b0b62;
		public static final int but_image=0x7f0b084e;
		public static final int but_title=0x7f0b084c;
		public static final int button1=0x7f0b0845;
		public static final int button2=0x7f0b0846;
		public static final int button3=0x7f0b0847;
		public static final int button4=0x7f0b0848;
		public static final int button5=0x7f0b0849;
		public static final int button6=0x7f0b084a;
		public static final int button_moving_cancel=0x7f0b06a3;
		public static final int button_moving_confirm=0x7f0b06a2;
		public static final int button_operation_cancel=0x7f0b06ac;
		public static final int button_operation_copy=0x7f0b06a9;
		public static final int button_operation_delete=0x7f0b06a8;
		public static final int button_operation_move=0x7f0b06aa;
		public static final int button_operation_send=0x7f0b06ab;
		public static final int button_pick_cancel=0x7f0b06a6;
		public static final int button_pick_confirm=0x7f0b06a5;
		public static final int cancel=0x7f0b051c;
		public static final int captcha_iv=0x7f0b0427;
		public static final int captcha_layout=0x7f0b0123;
		public static final int captcha_refresh_iv=0x7f0b0428;
		public static final int captcha_tv=0x7f0b0426;
		public static final int category_apk=0x7f0b0691;
		public static final int category_apk_count=0x7f0b0692;
		public static final int category_bar=0x7f0b0698;
		public static final int category_buttons=0x7f0b0684;
		public static final int category_document=0x7f0b068d;
		public static final int category_document_count=0x7f0b068e;
		public static final int category_favorite=0x7f0b0693;
		public static final int category_favorite_count=0x7f0b0694;
		public static final int category_file_checkbox_area=0x7f0b0446;
		public static final int category_legend_apk=0x7f0b069f;
		public static final int category_legend_document=0x7f0b069d;
		public static final int category_legend_music=0x7f0b0699;
		public static final int category_legend_other=0x7f0b06a0;
		public static final int category_legend_picture=0x7f0b069b;
		public static final int category_legend_theme=0x7f0b069c;
		public static final int category_legend_video=0x7f0b069a;
		public static final int category_legend_zip=0x7f0b069e;
		public static final int category_music=0x7f0b0685;
		public static final int category_music_count=0x7f0b0686;
		public static final int category_page=0x7f0b0683;
		public static final int category_picture=0x7f0b0689;
		public static final int category_picture_count=0x7f0b068a;
		public static final int category_theme=0x7f0b068b;
		public static final int category_theme_count=0x7f0b068c;
		public static final int category_title=0x7f0b0460;
		public static final int category_video=0x7f0b0687;
		public static final int category_video_count=0x7f0b0688;
		public static final int category_zip=0x7f0b068f;
		public static final int category_zip_count=0x7f0b0690;
		public static final int cellphone_binding_img=0x7f0b0132;
		public static final int cellphone_binding_rl=0x7f0b0130;
		public static final int cellphone_binding_tv=0x7f0b0131;
		public static final int cellphone_binding_tv_show=0x7f0b0133;
		public static final int changePassword=0x7f0b00fd;
		public static final int changePhoneNumber=0x7f0b00fa;
		public static final int change_account_active_code_region=0x7f0b061e;
		public static final int change_account_active_code_tv=0x7f0b061f;
		public static final int change_account_getactive_code_region=0x7f0b0622;
		public static final int change_account_line=0x7f0b061d;
		public static final int change_account_line_four=0x7f0b0621;
		public static final int change_account_line_three=0x7f0b0629;
		public static final int change_account_line_two=0x7f0b0624;
		public static final int change_account_national_code=0x7f0b061c;
		public static final int change_account_new_account=0x7f0b061a;
		public static final int change_account_new_account_region=0x7f0b0619;
		public static final int change_account_title_tv=0x7f0b0618;
		public static final int change_account_two_button_region=0x7f0b062a;
		public static final int change_dealpass_rl=0x7f0b013b;
		public static final int change_dealpass_tv=0x7f0b013c;
		public static final int change_longinpass_rl=0x7f0b0139;
		public static final int change_longinpass_tv=0x7f0b013a;
		public static final int change_pass_text=0x7f0b00fe;
		public static final int check_update_cancel=0x7f0b05b8;
		public static final int check_update_content=0x7f0b05b6;
		public static final int checkbox=0x7f0b03da;
		public static final int checktag=0x7f0b000c;
		public static final int chenck_update_confirm=0x7f0b05b7;
		public static final int common_about_textview_disclar=0x7f0b05b0;
		public static final int common_app_tag_first=0x7f0b0003;
		public static final int common_app_tag_second=0x7f0b0004;
		public static final int common_app_tag_third=0x7f0b0005;
		public static final int common_feedback_header_name=0x7f0b0660;
		public static final int common_feedback_return=0x7f0b0664;
		public static final int common_feedback_return_imagebutton=0x7f0b0663;
		public static final int common_feedback_send=0x7f0b0662;
		public static final int common_head_bg_img=0x7f0b05c6;
		public static final int common_head_bg_tv=0x7f0b05c7;
		public static final int common_head_st_img=0x7f0b05c8;
		public static final int common_search_auto_text_content=0x7f0b05cb;
		public static final int common_search_delete=0x7f0b05cc;
		public static final int common_search_igbt_sound=0x7f0b05c9;
		public static final int common_search_result=0x7f0b05ca;
		public static final int common_select_content=0x7f0b05be;
		public static final int common_select_imageview_onclick=0x7f0b0006;
		public static final int common_select_message_content=0x7f0b05bd;
		public static final int common_select_title_content=0x7f0b05bc;
		public static final int common_textView1=0x7f0b0661;
		public static final int confim_password=0x7f0b0626;
		public static final int content_scrollview=0x7f0b0c8e;
		public static final int content_view_image=0x7f0b0c88;
		public static final int content_view_progress=0x7f0b0c8a;
		public static final int content_view_text1=0x7f0b0c89;
		public static final int create_group_chat=0x7f0b0854;
		public static final int curent_pass=0x7f0b062d;
		public static final int current_path_pane=0x7f0b0678;
		public static final int current_path_scroller=0x7f0b0679;
		public static final int current_path_view=0x7f0b067a;
		public static final int delete_atfailed=0x7f0b000d;
		public static final int delete_layout_inflater=0x7f0b05bf;
		public static final int des=0x7f0b0926;
		public static final int description=0x7f0b0c86;
		public static final int divider=0x7f0b07de;
		public static final int dropdown_navigation=0x7f0b0680;
		public static final int dropdown_navigation_list=0x7f0b0681;
		public static final int empty_view=0x7f0b067f;
		public static final int emptyline=0x7f0b0668;
		public static final int et_number_active_code=0x7f0b0620;
		public static final int et_number_new=0x7f0b061b;
		public static final int et_password_new=0x7f0b0630;
		public static final int et_password_old=0x7f0b062e;
		public static final int et_password_sure=0x7f0b0631;
		public static final int favorite_list=0x7f0b067e;
		public static final int feedbackEdittext=0x7f0b0669;
		public static final int feedback_progress=0x7f0b02da;
		public static final int feedbackanswer=0x7f0b066f;
		public static final int feedbackbottom=0x7f0b0665;
		public static final int feedbackcontenttv=0x7f0b066d;
		public static final int feedbackcontenttvreceive=0x7f0b0670;
		public static final int feedbacklistview=0x7f0b066b;
		public static final int feedbackquestion=0x7f0b066c;
		public static final int feedbacksendbut=0x7f0b0666;
		public static final int feedbacksendbut_imagebutton_send=0x7f0b0667;
		public static final int feedbacktime=0x7f0b066e;
		public static final int feedbacktimereceive=0x7f0b0671;
		public static final int file_browse_frame=0x7f0b0676;
		public static final int file_category_back=0x7f0b0673;
		public static final int file_category_confirm=0x7f0b0674;
		public static final int file_checkbox=0x7f0b0447;
		public static final int file_checkbox_area=0x7f0b0672;
		public static final int file_count=0x7f0b0443;
		public static final int file_image=0x7f0b0440;
		public static final int file_image_frame=0x7f0b043f;
		public static final int file_info_layout=0x7f0b0441;
		public static final int file_name=0x7f0b0442;
		public static final int file_path_list=0x7f0b067d;
		public static final int file_size=0x7f0b0445;
		public static final int file_view_back=0x7f0b06ad;
		public static final int file_view_confirm=0x7f0b06af;
		public static final int file_view_title=0x7f0b06ae;
		public static final int find_new_password=0x7f0b06b6;
		public static final int findback_captcha_et=0x7f0b06be;
		public static final int findback_captcha_rl=0x7f0b06bc;
		public static final int findback_captcha_tv=0x7f0b06bd;
		public static final int findback_dealpass_rl=0x7f0b013d;
		public static final int findback_dealpass_tv=0x7f0b013e;
		public static final int findback_layout=0x7f0b06bf;
		public static final int findback_password_mail=0x7f0b06b3;
		public static final int findback_password_phone=0x7f0b06b2;
		public static final int findback_password_send=0x7f0b06b7;
		public static final int findbackpasswordimage=0x7f0b06b5;
		public static final int finish_size=0x7f0b0611;
		public static final int fogetpasswordregion=0x7f0b0837;
		public static final int foottextview=0x7f0b081d;
		public static final int forget_password=0x7f0b0839;
		public static final int fragment_id=0x7f0b0675;
		public static final int getactivecode=0x7f0b0623;
		public static final int getauth=0x7f0b097b;
		public static final int goldnum_tv=0x7f0b03c4;
		public static final int gotograde_cancel=0x7f0b05c3;
		public static final int gridview=0x7f0b031a;
		public static final int homebutton_point=0x7f0b084f;
		public static final int iamgeview_jiantou=0x7f0b05b4;
		public static final int icon=0x7f0b081e;
		public static final int image_atfailed=0x7f0b000e;
		public static final int image_src=0x7f0b0777;
		public static final int imageback=0x7f0b0770;
		public static final int imageload_defaultImage=0x7f0b000a;
		public static final int imageload_height=0x7f0b0008;
		public static final int imageload_success=0x7f0b000b;
		public static final int imageload_width=0x7f0b0009;
		public static final int include_nav_button_return=0x7f0b077b;
		public static final int include_nav_return_layout=0x7f0b0245;
		public static final int include_nav_save_button_save=0x7f0b0776;
		public static final int include_nav_textview_title=0x7f0b077c;
		public static final int information_canread=0x7f0b0784;
		public static final int information_canwrite=0x7f0b0785;
		public static final int information_ishidden=0x7f0b0786;
		public static final int information_location=0x7f0b0781;
		public static final int information_modified=0x7f0b0783;
		public static final int information_size=0x7f0b0782;
		public static final int instruction=0x7f0b0b45;
		public static final int instruction_pre=0x7f0b0b44;
		public static final int ip_address=0x7f0b0b46;
		public static final int item=0x7f0b05cd;
		public static final int item_btn=0x7f0b092e;
		public static final int item_icon=0x7f0b0612;
		public static final int iu_binding_img=0x7f0b012e;
		public static final int iu_binding_rl=0x7f0b012c;
		public static final int iu_binding_tv=0x7f0b012d;
		public static final int iu_binding_tv_show=0x7f0b012f;
		public static final int iv_news_showphoto_title_tv1=0x7f0b0773;
		public static final int iv_news_showphoto_title_tv2=0x7f0b0774;
		public static final int iv_news_showphoto_title_tv3=0x7f0b0775;
		public static final int job_forum=0x7f0b0855;
		public static final int layout_about_imageview_appicon=0x7f0b05b1;
		public static final int layout_about_textview_appname=0x7f0b05b2;
		public static final int letterdisaplay_textview=0x7f0b07e0;
		public static final int letterdisplay_imageview=0x7f0b07e1;
		public static final int list_item=0x7f0b05d9;
		public static final int ll_category_information=0x7f0b0695;
		public static final int load_account=0x7f0b0109;
		public static final int load_buttong=0x7f0b083a;
		public static final int load_password=0x7f0b010d;
		public static final int location_layout=0x7f0b0627;
		public static final int location_text=0x7f0b0628;
		public static final int loginactivityrootlayout=0x7f0b0833;
		public static final int logincheckbox=0x7f0b0838;
		public static final int loginfragmentll=0x7f0b0105;
		public static final int logout=0x7f0b0100;
		public static final int logout_bak=0x7f0b0101;
		public static final int mail_binding_img=0x7f0b0136;
		public static final int mail_binding_rl=0x7f0b0134;
		public static final int mail_binding_tv=0x7f0b0135;
		public static final int mail_binding_tv_show=0x7f0b0137;
		public static final int mail_register_title_region=0x7f0b0102;
		public static final int mailregister_tv=0x7f0b011c;
		public static final int marketGridView=0x7f0b05c2;
		public static final int marketIcon=0x7f0b05c4;
		public static final int marketText=0x7f0b05c5;
		public static final int market_progress=0x7f0b05b5;
		public static final int menu_button=0x7f0b0010;
		public static final int menu_config_a=0x7f0b0107;
		public static final int menu_config_b=0x7f0b010b;
		public static final int menu_config_back=0x7f0b0834;
		public static final int menu_config_back_imagebutton=0x7f0b0835;
		public static final int menu_config_confirm=0x7f0b0836;
		public static final int menu_settings=0x7f0b0de0;
		public static final int menu_tag=0x7f0b000f;
		public static final int mobile_360_assistance=0x7f0b083c;
		public static final int modified_time=0x7f0b0444;
		public static final int moremenuview=0x7f0b060f;
		public static final int moving_operation_bar=0x7f0b06a1;
		public static final int name=0x7f0b02be;
		public static final int navigation_bar=0x7f0b0677;
		public static final int newpass=0x7f0b062f;
		public static final int news_conent_title=0x7f0b0772;
		public static final int news_dialog_message=0x7f0b08c5;
		public static final int noReadCount=0x7f0b0851;
		public static final int no_org_img=0x7f0b0931;
		public static final int no_org_show=0x7f0b0930;
		public static final int no_org_text=0x7f0b0932;
		public static final int notification_image=0x7f0b0922;
		public static final int notification_message_text=0x7f0b0924;
		public static final int notification_title_text=0x7f0b0923;
		public static final int ok=0x7f0b0c87;
		public static final int operation_bar=0x7f0b06a7;
		public static final int org_address=0x7f0b0941;
		public static final int org_adrs_ll=0x7f0b093f;
		public static final int org_adrs_tv=0x7f0b0940;
		public static final int org_des_ll=0x7f0b0935;
		public static final int org_des_tv=0x7f0b0945;
		public static final int org_description=0x7f0b0936;
		public static final int org_details_wv=0x7f0b092f;
		public static final int org_name=0x7f0b0934;
		public static final int org_phone=0x7f0b093a;
		public static final int org_tel_ll=0x7f0b0938;
		public static final int org_tel_tv=0x7f0b0939;
		public static final int org_url=0x7f0b0944;
		public static final int org_web_ll=0x7f0b0942;
		public static final int org_web_tv=0x7f0b0943;
		public static final int pager=0x7f0b06f2;
		public static final int passwordregion=0x7f0b010a;
		public static final int path_name=0x7f0b0613;
		public static final int path_pane_arrow=0x7f0b067b;
		public static final int path_pane_up_level=0x7f0b067c;
		public static final int percent=0x7f0b0610;
		public static final int phone_ll=0x7f0b093d;
		public static final int phone_number_text=0x7f0b00fb;
		public static final int phone_number_tv=0x7f0b011e;
		public static final int phonebindwatchout=0x7f0b097a;
		public static final int pic_national_code_region=0x7f0b0625;
		public static final int pick_operation_bar=0x7f0b06a4;
		public static final int popup_item_1=0x7f0b05ba;
		public static final int popup_item_2=0x7f0b05bb;
		public static final int progress=0x7f0b0778;
		public static final int progress_bar=0x7f0b01c5;
		public static final int progress_dialog_message=0x7f0b09c9;
		public static final int progress_dialog_processbar=0x7f0b09c8;
		public static final int progressdialog_ll=0x7f0b09c7;
		public static final int pullDownFromTop=0x7f0b0000;
		public static final int pullUpFromBottom=0x7f0b0001;
		public static final int pull_to_load_image=0x7f0b0ab4;
		public static final int pull_to_load_progress=0x7f0b0ab3;
		public static final int pull_to_load_text=0x7f0b0ab5;
		public static final int pull_to_refresh_header=0x7f0b0ab2;
		public static final int pull_to_refresh_image=0x7f0b09e1;
		public static final int pull_to_refresh_progress=0x7f0b09e0;
		public static final int pull_to_refresh_text=0x7f0b09de;
		public static final int pull_to_refresh_updated_at=0x7f0b0ab6;
		public static final int qrcode_downtext=0x7f0b0ae1;
		public static final int qrcode_qrcode=0x7f0b0ae0;
		public static final int qrcode_uptext=0x7f0b0adf;
		public static final int realname=0x7f0b0138;
		public static final int redTextview=0x7f0b07da;
		public static final int redpoint=0x7f0b087e;
		public static final int refreshcontroler=0x7f0b066a;
		public static final int register_back=0x7f0b0103;
		public static final int register_back_imagebutton=0x7f0b0104;
		public static final int register_captcha_et=0x7f0b0122;
		public static final int register_captcha_rl=0x7f0b0120;
		public static final int register_captcha_tv=0x7f0b0121;
		public static final int register_inputpassregion=0x7f0b0116;
		public static final int register_password=0x7f0b0119;
		public static final int register_password_et=0x7f0b0129;
		public static final int register_password_tv=0x7f0b0128;
		public static final int register_phonenum_et=0x7f0b011f;
		public static final int register_phonenum_rl=0x7f0b011d;
		public static final int register_securitycode_et=0x7f0b0126;
		public static final int register_securitycode_rl=0x7f0b0124;
		public static final int register_send=0x7f0b0112;
		public static final int register_title_region=0x7f0b0113;
		public static final int registerpasswordimage=0x7f0b0117;
		public static final int rightarrow=0x7f0b087d;
		public static final int scrollView1=0x7f0b0356;
		public static final int scrollview=0x7f0b012a;
		public static final int sd_card_available=0x7f0b0697;
		public static final int sd_card_capacity=0x7f0b0696;
		public static final int sd_not_available_page=0x7f0b0682;
		public static final int search_inputpassregion=0x7f0b06c4;
		public static final int search_new_password_et=0x7f0b06c6;
		public static final int search_password_tv=0x7f0b06c5;
		public static final int search_phone_number_tv=0x7f0b06ba;
		public static final int search_phonenum_et=0x7f0b06bb;
		public static final int search_security_code_tv=0x7f0b06c1;
		public static final int search_securitycode_et=0x7f0b06c2;
		public static final int search_securitycode_rl=0x7f0b06c0;
		public static final int searchpassword_phonenum_rl=0x7f0b06b9;
		public static final int searchpassword_return_button=0x7f0b06b0;
		public static final int searchpassword_return_button_imagebutton=0x7f0b06b1;
		public static final int searchpassword_security_code_bt=0x7f0b06c3;
		public static final int searchpassword_title_rl=0x7f0b06b8;
		public static final int security_code_bt=0x7f0b0127;
		public static final int security_code_tv=0x7f0b0125;
		public static final int select_cancel=0x7f0b05c1;
		public static final int select_confirm=0x7f0b05c0;
		public static final int service_line=0x7f0b093e;
		public static final int service_tel_tv=0x7f0b093c;
		public static final int servicephone_ll=0x7f0b093b;
		public static final int showInfo=0x7f0b0933;
		public static final int src=0x7f0b0925;
		public static final int start_stop_button=0x7f0b0b47;
		public static final int start_stop_button_text=0x7f0b0b48;
		public static final int sure=0x7f0b062b;
		public static final int tag=0x7f0b002d;
		public static final int text=0x7f0b081f;
		public static final int text_share_name=0x7f0b0b63;
		public static final int textview_about_name=0x7f0b05b3;
		public static final int textview_register=0x7f0b011a;
		public static final int thirdloginViewLL=0x7f0b083b;
		public static final int time=0x7f0b02b5;
		public static final int title=0x7f0b018b;
		public static final int titleBar=0x7f0b07d8;
		public static final int title_content_text=0x7f0b05b9;
		public static final int title_relative=0x7f0b0c8b;
		public static final int titlerl=0x7f0b0659;
		public static final int tongxunlu=0x7f0b0852;
		public static final int top=0x7f0b084d;
		public static final int tttt=0x7f0b084b;
		public static final int tvText1=0x7f0b07db;
		public static final int tvText2=0x7f0b07dc;
		public static final int tvText3=0x7f0b07d9;
		public static final int tv_news_showphoto_newstitle=0x7f0b0771;
		public static final int uep_checkbox=0x7f0b0c92;
		public static final int uninneruser=0x7f0b011b;
		public static final int upload_tag=0x7f0b0007;
		public static final int use_exp=0x7f0b0caa;
		public static final int use_pronals=0x7f0b0c90;
		public static final int user=0x7f0b0c8f;
		public static final int user_experence_return_button=0x7f0b0ca8;
		public static final int user_experence_return_button_imagebutton=0x7f0b0ca9;
		public static final int user_experience_button_default=0x7f0b0c91;
		public static final int user_pro_return_button_default=0x7f0b0c8c;
		public static final int user_pro_return_button_default_imagebutton=0x7f0b0c8d;
		public static final int usernameline=0x7f0b0108;
		public static final int usernameline_down=0x7f0b010c;
		public static final int usernameregion=0x7f0b0106;
		public static final int userpassline_down=0x7f0b0118;
		public static final int vp=0x7f0b0310;
		public static final int wifi_state=0x7f0b0b42;
		public static final int wifi_state_image=0x7f0b0b43;
	}
	
	public static final class integer {
		public static final int __leak_canary_max_stored_leaks=0x7f0a0000;
	}
	
	public static final class layout {

		public static final int account_safe=0x7f030015;

		public static final int account_security_mail_registration=0x7f030016;

		public static final int account_security_registration=0x7f030017;

		public static final int account_security_registration_captcha=0x7f030018;

		public static final int account_security_registration_new=0x7f030019;

		public static final int accountmanager=0x7f03001a;

		public static final int activity_main=0x7f030050;

		public static final int activityviewlayout=0x7f03009d;

		public static final int ads_gold_toast=0x7f0300a0;

		public static final int captcha_layout=0x7f0300b8;

		public static final int category_file_browser_item=0x7f0300be;

		public static final int common_about_dis_layout_items=0x7f03012c;

		public static final int common_about_layout_about_versions=0x7f03012d;

		public static final int common_about_layout_child_items=0x7f03012e;

		public static final int common_checkupdate_alert=0x7f03012f;
		public static final int common_contact_select_photo_items=0x7f030130;
		public static final int common_download_search_url=0x7f030131;
		public static final int common_gotograde_alert=0x7f030132;
		public static final int common_gotograde_item_alert=0x7f030133;
		public static final int common_head_image_view=0x7f030134;
		public static final int common_search_fragment=0x7f030135;
		public static final int common_search_layout=0x7f030136;
		public static final int common_search_sprinner_item=0x7f030137;
		public static final int discover=0x7f030159;
		public static final int download_dialog=0x7f03015a;
		public static final int dropdown_item=0x7f03015b;
		public static final int edit_number_view=0x7f03015d;
		public static final int edit_password_view=0x7f03015e;
		public static final int favorite_item=0x7f030173;
		public static final int favoriter_setting=0x7f030174;
		public static final int favoriter_setting_item=0x7f030175;
		public static final int feedbackheader=0x7f030176;
		public static final int feedbackheaderselector=0x7f030177;
		public static final int feedbacklayout=0x7f030178;
		public static final int feedbacklayoutitem=0x7f030179;
		public static final int feedbacksendselector=0x7f03017a;
		public static final int file_browser_item=0x7f03017b;
		public static final int file_category=0x7f03017c;
		public static final int file_explorer_category=0x7f03017d;
		public static final int file_explorer_list=0x7f03017e;
		public static final int file_view=0x7f03017f;
		public static final int findback_password=0x7f030180;
		public static final int findback_password_mail=0x7f030181;
		public static final int findback_password_phone=0x7f030182;
		public static final int findback_password_phone_new=0x7f030183;
		public static final int fragment_pager=0x7f030197;
		public static final int function_introduce_default=0x7f03019e;
		public static final int image_switcher=0x7f0301bb;
		public static final int image_switcher_item=0x7f0301bc;
		public static final int image_urlview=0x7f0301bd;
		public static final int include_nav_return=0x7f0301bf;
		public static final int information_dialog=0x7f0301c5;
		public static final int layout_update_dialog=0x7f0301f8;
		public static final int letterdisplay=0x7f0301f9;
		public static final int listviewfootview=0x7f030213;
		public static final int load_animation_layout=0x7f030214;
		public static final int login=0x7f03021e;
		public static final int mailbinding=0x7f030222;
		public static final int main=0x7f030223;
		public static final int mainmenu_item_old=0x7f030225;
		public static final int mcshell_component_popview_item=0x7f030229;
		public static final int more_menu_item=0x7f03023b;
		public static final int multi_select_item=0x7f03023e;
		public static final int news_push_dialog=0x7f030261;
		public static final int notification_view=0x7f03026d;
		public static final int notify=0x7f03026e;
		public static final int option_menu_item=0x7f030272;
		public static final int org_info_details=0x7f030273;
		public static final int org_title_bar=0x7f030274;
		public static final int orginfo=0x7f030275;
		public static final int orginfo_new=0x7f030276;
		public static final int phonebinding=0x7f030286;
		public static final int process_dialog=0x7f0302a3;
		public static final int qrcode_layout=0x7f0302f3;
		public static final int refresh_footer=0x7f0302ff;
		public static final int refresh_header=0x7f030301;
		public static final int server_control_activity=0x7f03030f;
		public static final int share_list_item=0x7f030316;
		public static final int textinput_dialog=0x7f030368;
		public static final int update_layout=0x7f030373;
		public static final int update_notify_view=0x7f030374;
		public static final int user_experience_improve_plan=0x7f030375;
		public static final int user_license_agreement=0x7f030378;
	}
	
	public static final class menu {

		public static final int activity_main=0x7f0f0000;
	
		public static final int main=0x7f0f0008;

		public static final int operation_menu=0x7f0f0019;

	}
	
	public static final class raw {
		public static final int ipfile=0x7f060006;
		public static final int publiccomponent_version=0x7f06000b;
	}
	
	public static final class string {
		public static final int Account_security_reg=0x7f0800c2;
		public static final int Account_security_reg_new=0x7f0800c3;
		public static final int Account_security_reg_next_note=0x7f0800c9;
		public static final int Account_security_reg_pro=0x7f0800ca;
		public static final int Account_security_reg_remind=0x7f0800c7;
		public static final int Account_security_reg_text_title_1=0x7f0800c8;
		public static final int Account_security_suretext=0x7f0800b7;
		public static final int Activation_prompt=0x7f0800c5;
		public static final int __leak_canary_analysis_failed=0x7f080093;
		public static final int __leak_canary_class_has_leaked=0x7f080092;
		public static final int __leak_canary_delete=0x7f08009b;
		public static final int __leak_canary_delete_all=0x7f08009d;
		public static final int __leak_canary_display_activity_label=0x7f080099;
		public static final int __leak_canary_failure_report=0x7f08009c;
		public static final int __leak_canary_leak_list_title=0x7f080094;
		public static final int __leak_canary_notification_message=0x7f080095;
		public static final int __leak_canary_share_heap_dump=0x7f080097;
		public static final int __leak_canary_share_leak=0x7f080096;
		public static final int __leak_canary_share_with=0x7f080098;
		public static final int __leak_canary_toast_heap_dump=0x7f08009a;
		public static final int account_format_incorrect=0x7f080150;
		public static final int account_name=0x7f0800b4;
		public static final int account_register=0x7f0800aa;
		public static final int account_safe=0x7f0800a9;
		public static final int action_settings=0x7f080001;
		public static final int added_favorite=0x7f0807e6;
		public static final int app_name=0x7f080000;
		public static final int applistdetail=0x7f0800de;
		public static final int authcode_format_incorrect=0x7f080169;
		public static final int authcode_not_null=0x7f080168;
		public static final int auto_login=0x7f0800af;
		public static final int beforefz=0x7f0800f4;
		public static final int beforexs=0x7f0800f5;
		public static final int bind_fail=0x7f08015c;
		public static final int bind_success=0x7f08016a;
		public static final int blank_space=0x7f08019b;
		public static final int build_send_pakage_fail=0x7f080173;
		public static final int cancel=0x7f080112;
		public static final int category_all=0x7f0807e7;
		public static final int category_apk=0x7f0807e8;
		public static final int category_document=0x7f0807e9;
		public static final int category_favorite=0x7f0807ea;
		public static final int category_music=0x7f0807eb;
		public static final int category_other=0x7f0807ec;
		public static final int category_picture=0x7f0807ed;
		public static final int category_theme=0x7f0807ee;
		public static final int category_video=0x7f0807ef;
		public static final int category_zip=0x7f0807f0;
		public static final int cellphone_not_null=0x7f080167;
		public static final int change_fail=0x7f080146;
		public static final int change_pass_fail=0x7f08013f;
		public static final int change_pass_success=0x7f080140;
		public static final int change_password=0x7f0800ab;
		public static final int change_success=0x7f080145;
		public static final int changeing_pass=0x7f08013e;
		public static final int changephonenum=0x7f0800ff;
		public static final int changing_cellphone=0x7f080180;
		public static final int choice_please=0x7f080176;
		public static final int closeapp_title=0x7f080189;
		public static final int column_name_exception=0x7f08011f;
		public static final int common_about_version_content=0x7f0800a5;
		public static final int common_app_name=0x7f08009e;
		public static final int common_feedback_header_send=0x7f0800a7;
		public static final int common_feedback_header_title=0x7f0800a6;
		public static final int common_search_download_poiton=0x7f0800a2;
		public static final int common_search_download_title=0x7f0800a0;
		public static final int common_search_please_content=0x7f0800a1;
		public static final int common_search_prompt_cancel=0x7f0800a4;
		public static final int common_search_prompt_ok=0x7f0800a3;
		public static final int common_search_result=0x7f08009f;
		public static final int confirm=0x7f0805c8;
		public static final int confirm_know=0x7f0807f1;
		public static final int connet_timeout=0x7f08012d;
		public static final int copyright=0x7f0800b0;
		public static final int create_file_fail=0x7f080118;
		public static final int current_is_newest=0x7f08010d;
		public static final int current_pass_incorrect=0x7f080137;
		public static final int currentversionishighest=0x7f080101;
		public static final int date_not_invalidate=0x7f08012a;
		public static final int daxiao=0x7f080182;
		public static final int default_primary_folder=0x7f080844;
		public static final int dialog_select_type=0x7f080833;
		public static final int dialog_type_audio=0x7f080835;
		public static final int dialog_type_image=0x7f080837;
		public static final int dialog_type_text=0x7f080834;
		public static final int dialog_type_video=0x7f080836;
		public static final int discover=0x7f0800f6;
		public static final int down_fail=0x7f080103;
		public static final int down_success=0x7f080115;
		public static final int down_text=0x7f0800d4;
		public static final int download_app=0x7f0800f7;
		public static final int download_holdon=0x7f080111;
		public static final int download_onback=0x7f080175;
		public static final int enable_sd_card=0x7f0807f2;
		public static final int error_info_cant_send_folder=0x7f0807f3;
		public static final int evlenPhonenum=0x7f0800b5;
		public static final int express_1=0x7f080003;
		public static final int express_10=0x7f08000c;
		public static final int express_11=0x7f08000d;
		public static final int express_12=0x7f08000e;
		public static final int express_13=0x7f08000f;
		public static final int express_14=0x7f080010;
		public static final int express_15=0x7f080011;
		public static final int express_16=0x7f080012;
		public static final int express_17=0x7f080013;
		public static final int express_18=0x7f080014;
		public static final int express_19=0x7f080015;
		public static final int express_2=0x7f080004;
		public static final int express_20=0x7f080016;
		public static final int express_21=0x7f080017;
		public static final int express_22=0x7f080018;
		public static final int express_23=0x7f080019;
		public static final int express_24=0x7f08001a;
		public static final int express_25=0x7f08001b;
		public static final int express_26=0x7f08001c;
		public static final int express_27=0x7f08001d;
		public static final int express_28=0x7f08001e;
		public static final int express_29=0x7f08001f;
		public static final int express_3=0x7f080005;
		public static final int express_30=0x7f080020;
		public static final int express_31=0x7f080021;
		public static final int express_32=0x7f080022;
		public static final int express_33=0x7f080023;
		public static final int express_34=0x7f080024;
		public static final int express_35=0x7f080025;
		public static final int express_36=0x7f080026;
		public static final int express_37=0x7f080027;
		public static final int express_38=0x7f080028;
		public static final int express_39=0x7f080029;
		public static final int express_4=0x7f080006;
		public static final int express_40=0x7f08002a;
		public static final int express_41=0x7f08002b;
		public static final int express_42=0x7f08002c;
		public static final int express_43=0x7f08002d;
		public static final int express_44=0x7f08002e;
		public static final int express_45=0x7f08002f;
		public static final int express_46=0x7f080030;
		public static final int express_47=0x7f080031;
		public static final int express_48=0x7f080032;
		public static final int express_49=0x7f080033;
		public static final int express_5=0x7f080007;
		public static final int express_50=0x7f080034;
		public static final int express_51=0x7f080035;
		public static final int express_52=0x7f080036;
		public static final int express_53=0x7f080037;
		public static final int express_54=0x7f080038;
		public static final int express_55=0x7f080039;
		public static final int express_56=0x7f08003a;
		public static final int express_57=0x7f08003b;
		public static final int express_58=0x7f08003c;
		public static final int express_59=0x7f08003d;
		public static final int express_6=0x7f080008;
		public static final int express_60=0x7f08003e;
		public static final int express_7=0x7f080009;
		public static final int express_8=0x7f08000a;
		public static final int express_9=0x7f08000b;
		public static final int expression_aixin=0x7f080043;
		public static final int expression_baibai=0x7f080044;
		public static final int expression_bianbian=0x7f080047;
		public static final int expression_bishi=0x7f080045;
		public static final int expression_bizui=0x7f080046;
		public static final int expression_cahan=0x7f080048;
		public static final int expression_caidao=0x7f080049;
		public static final int expression_chifan=0x7f08004a;
		public static final int expression_chuidi=0x7f08004b;
		public static final int expression_daku=0x7f08004d;
		public static final int expression_danding=0x7f08004f;
		public static final int expression_dangao=0x7f080050;
		public static final int expression_danxin=0x7f08004e;
		public static final int expression_daodian=0x7f080051;
		public static final int expression_deyi=0x7f080052;
		public static final int expression_diantou=0x7f080053;
		public static final int expression_ding=0x7f080054;
		public static final int expression_fendou=0x7f080055;
		public static final int expression_fennu=0x7f080056;
		public static final int expression_ganga=0x7f080057;
		public static final int expression_geili=0x7f080058;
		public static final int expression_guangbo=0x7f08005a;
		public static final int expression_guilian=0x7f08005b;
		public static final int expression_guzhang=0x7f080059;
		public static final int expression_haipa=0x7f08005c;
		public static final int expression_hanyan=0x7f08005d;
		public static final int expression_hengheng=0x7f08005e;
		public static final int expression_hi=0x7f08003f;
		public static final int expression_hold=0x7f080040;
		public static final int expression_huaixiao=0x7f08005f;
		public static final int expression_jingya=0x7f080060;
		public static final int expression_jiujie=0x7f080061;
		public static final int expression_kafei=0x7f080062;
		public static final int expression_kaixin=0x7f080063;
		public static final int expression_kuangxi=0x7f080064;
		public static final int expression_kun=0x7f080065;
		public static final int expression_laile=0x7f08007e;
		public static final int expression_liwu=0x7f080066;
		public static final int expression_luguo=0x7f080067;
		public static final int expression_meigui=0x7f080068;
		public static final int expression_no=0x7f080041;
		public static final int expression_ok=0x7f080042;
		public static final int expression_pengxue=0x7f080069;
		public static final int expression_puzi=0x7f080083;
		public static final int expression_qian=0x7f08006a;
		public static final int expression_qiang=0x7f08006c;
		public static final int expression_qianshui=0x7f08006b;
		public static final int expression_qie=0x7f08006d;
		public static final int expression_quanji=0x7f08006e;
		public static final int expression_ruo=0x7f08006f;
		public static final int expression_se=0x7f080070;
		public static final int expression_shan=0x7f080071;
		public static final int expression_shengbing=0x7f080072;
		public static final int expression_shengli=0x7f080073;
		public static final int expression_shiai=0x7f080075;
		public static final int expression_shiwang=0x7f080074;
		public static final int expression_shuai=0x7f080076;
		public static final int expression_sikao=0x7f080077;
		public static final int expression_tiaopi=0x7f080078;
		public static final int expression_touxiao=0x7f08007a;
		public static final int expression_tu=0x7f08007b;
		public static final int expression_wabi=0x7f08007c;
		public static final int expression_weiqu=0x7f08007d;
		public static final int expression_woshou=0x7f08007f;
		public static final int expression_wuliao=0x7f080080;
		public static final int expression_xiexie=0x7f080081;
		public static final int expression_xinsui=0x7f080082;
		public static final int expression_yewan=0x7f080084;
		public static final int expression_yinyue=0x7f080079;
		public static final int expression_yiwen=0x7f080085;
		public static final int expression_yumen=0x7f080086;
		public static final int expression_yun=0x7f080087;
		public static final int expression_zan=0x7f080088;
		public static final int expression_zao=0x7f080089;
		public static final int expression_zhadan=0x7f08008a;
		public static final int expression_zhouren=0x7f08008e;
		public static final int expression_zhuakuang=0x7f08008d;
		public static final int expression_zhutou=0x7f08008c;
		public static final int expression_ziya=0x7f08004c;
		public static final int expression_zouma=0x7f08008b;
		public static final int expression_zuqiu=0x7f08008f;
		public static final int fail_authority=0x7f08019e;
		public static final int fail_to_create_folder=0x7f0807f4;
		public static final int fail_to_rename=0x7f0807f5;
		public static final int favorite_photo=0x7f080838;
		public static final int favorite_ringtone=0x7f08083c;
		public static final int favorite_root=0x7f080847;
		public static final int favorite_screen_cap=0x7f08083b;
		public static final int favorite_sdcard=0x7f080839;
		public static final int favourite_root=0x7f08083a;
		public static final int feedback_fail=0x7f080108;
		public static final int feedback_success_thanjs=0x7f080183;
		public static final int feedbackhinttxt=0x7f0800cb;
		public static final int feedbacksendButtonvisible=0x7f0800cd;
		public static final int feedbacktitletext=0x7f0800db;
		public static final int file_info_canread=0x7f0807f6;
		public static final int file_info_canwrite=0x7f0807f7;
		public static final int file_info_ishidden=0x7f0807f8;
		public static final int file_info_location=0x7f0807f9;
		public static final int file_info_modified=0x7f0807fa;
		public static final int file_info_size=0x7f0807fb;
		public static final int file_not_exist=0x7f080129;
		public static final int file_save_fail=0x7f08012e;
		public static final int file_save_to=0x7f08012f;
		public static final int file_size=0x7f0807fc;
		public static final int find_new_version=0x7f080178;
		public static final int find_pass_fail=0x7f08014c;
		public static final int find_password=0x7f0800b8;
		public static final int findout_new_version=0x7f080179;
		public static final int forward_toothers_not_login=0x7f0801a4;
		public static final int fz10=0x7f0800e8;
		public static final int fz20=0x7f0800e9;
		public static final int fz30=0x7f0800ea;
		public static final int fz40=0x7f0800eb;
		public static final int fz50=0x7f0800ec;
		public static final int ganggang=0x7f0800e7;
		public static final int get_auth_code=0x7f080131;
		public static final int get_auth_code_fail=0x7f08014a;
		public static final int get_auth_code_space=0x7f080130;
		public static final int get_authcode_fail=0x7f080125;
		public static final int get_authcode_success=0x7f08016b;
		public static final int get_data_fail=0x7f080105;
		public static final int get_fabu_infoing=0x7f0800f9;
		public static final int get_fial_refresh_try=0x7f0800f8;
		public static final int get_location_exception=0x7f080121;
		public static final int get_pic_exception=0x7f08011b;
		public static final int get_version_fail_try_again=0x7f08010c;
		public static final int getboundstate_fail=0x7f080199;
		public static final int getboundstate_netweak=0x7f08019a;
		public static final int getting_newst_version_info=0x7f08010b;
		public static final int gettinging=0x7f080149;
		public static final int gettokencode=0x7f0800fe;
		public static final int goto_mailbox_bind_confirm=0x7f08015b;
		public static final int goto_mailbox_regist_confirm=0x7f080164;
		public static final int goto_mailbox_reset=0x7f08015f;
		public static final int have_a_feedback_reply=0x7f080109;
		public static final int hello_world=0x7f080002;
		public static final int i_have_read_agree=0x7f08016c;
		public static final int input_11_new_number=0x7f080143;
		public static final int input_6_16_char_pass=0x7f080139;
		public static final int input_6_16_current_pass=0x7f080135;
		public static final int input_6_16_new_pass=0x7f080136;
		public static final int input_account_first_please=0x7f08014f;
		public static final int input_authcode_please=0x7f080144;
		public static final int input_correct_authcode=0x7f08017f;
		public static final int input_correct_number_format=0x7f080141;
		public static final int input_current_pass=0x7f080134;
		public static final int input_input_mail_account=0x7f08015d;
		public static final int input_mail_account_format_incorrect=0x7f08015e;
		public static final int input_new_number_please=0x7f080142;
		public static final int input_new_pass_again=0x7f08013b;
		public static final int input_new_pass_please=0x7f080138;
		public static final int input_not_as_befor=0x7f08013c;
		public static final int input_pass_please=0x7f080160;
		public static final int input_password_err=0x7f080190;
		public static final int input_phone=0x7f08018d;
		public static final int input_phone_err=0x7f08018e;
		public static final int input_sms=0x7f08018f;
		public static final int install_failed=0x7f0807fd;
		public static final int install_successful=0x7f0807fe;
		public static final int instruction=0x7f0807ff;
		public static final int instruction_pre=0x7f080800;
		public static final int invalid_message=0x7f080187;
		public static final int invalid_title=0x7f080188;
		public static final int is_beta_version=0x7f0801a0;
		public static final int json_fortmat_exception=0x7f08012c;
		public static final int json_parse_exception=0x7f08012b;
		public static final int load=0x7f0800ad;
		public static final int loading=0x7f08010a;
		public static final int loading_authority=0x7f08019d;
		public static final int login_activation=0x7f0800c4;
		public static final int login_canusedthirdappaccountlogin=0x7f080193;
		public static final int login_fail=0x7f08014d;
		public static final int login_first=0x7f080157;
		public static final int login_first_back_again_logout=0x7f08014e;
		public static final int login_ifdologinagreeprotocol=0x7f080194;
		public static final int login_success=0x7f080156;
		public static final int login_thirdbound=0x7f080195;
		public static final int login_thirdunbound=0x7f080196;
		public static final int loginbacktext=0x7f0800cf;
		public static final int logining_holdon=0x7f080154;
		public static final int loginregistertext=0x7f0800d0;
		public static final int logout=0x7f0800ac;
		public static final int logout_success=0x7f080132;
		public static final int logouting_pleaseholedon=0x7f080148;
		public static final int mail_account_format_incorrect=0x7f080159;
		public static final int mail_account_not_null=0x7f080158;
		public static final int menu_exit=0x7f08083f;
		public static final int menu_item_search=0x7f080801;
		public static final int menu_item_sort=0x7f080802;
		public static final int menu_item_sort_date=0x7f080803;
		public static final int menu_item_sort_name=0x7f080804;
		public static final int menu_item_sort_size=0x7f080805;
		public static final int menu_item_sort_type=0x7f080806;
		public static final int menu_setting=0x7f08083e;
		public static final int menu_settings=0x7f080090;
		public static final int more=0x7f080186;
		public static final int multi_select_title=0x7f08083d;
		public static final int needupdate=0x7f0800d7;
		public static final int net_work_exception=0x7f08011d;
		public static final int new_folder_name=0x7f080807;
		public static final int new_notification=0x7f080116;
		public static final int new_old_can_not_same=0x7f08013d;
		public static final int new_version_introduce=0x7f080110;
		public static final int newnumber=0x7f0800fd;
		public static final int newnumplace=0x7f080100;
		public static final int no=0x7f080808;
		public static final int no_authority=0x7f08019c;
		public static final int no_file=0x7f080809;
		public static final int no_function_introduce=0x7f08010f;
		public static final int no_network=0x7f08010e;
		public static final int no_network_no_findback=0x7f08014b;
		public static final int no_sim=0x7f080170;
		public static final int no_wifi=0x7f08080a;
		public static final int no_wifi_hint=0x7f08080b;
		public static final int no_work_no_regist=0x7f08016f;
		public static final int noneed_update=0x7f0800d9;
		public static final int nonet=0x7f0800da;
		public static final int notif_server_starting=0x7f08080c;
		public static final int notif_title=0x7f08080d;
		public static final int operate_success=0x7f08011a;
		public static final int operate_timout_error=0x7f080128;
		public static final int operating=0x7f08015a;
		public static final int operation_cancel=0x7f08080e;
		public static final int operation_cancel_selectall=0x7f08080f;
		public static final int operation_copy=0x7f080810;
		public static final int operation_copy_path=0x7f080811;
		public static final int operation_create_folder=0x7f080812;
		public static final int operation_create_folder_message=0x7f080813;
		public static final int operation_delete=0x7f080814;
		public static final int operation_delete_confirm_message=0x7f080815;
		public static final int operation_deleting=0x7f080816;
		public static final int operation_favorite=0x7f080817;
		public static final int operation_hide_sys=0x7f080818;
		public static final int operation_info=0x7f080819;
		public static final int operation_move=0x7f08081a;
		public static final int operation_moving=0x7f08081b;
		public static final int operation_paste=0x7f08081c;
		public static final int operation_pasting=0x7f08081d;
		public static final int operation_refresh=0x7f08081e;
		public static final int operation_rename=0x7f08081f;
		public static final int operation_rename_message=0x7f080820;
		public static final int operation_selectall=0x7f080821;
		public static final int operation_send=0x7f080822;
		public static final int operation_show_sys=0x7f080823;
		public static final int operation_unfavorite=0x7f080824;
		public static final int orginfo=0x7f0800fa;
		public static final int parse_xml_exception=0x7f08011c;
		public static final int pass_lenth_less6=0x7f080161;
		public static final int pass_lenth_morethan_12=0x7f080153;
		public static final int pass_lenth_morethan_16=0x7f080152;
		public static final int pass_lenth_mortth16=0x7f080162;
		public static final int passlenth_less_6=0x7f080151;
		public static final int password=0x7f0800b6;
		public static final int password_findback=0x7f0800ba;
		public static final int password_notnull=0x7f08013a;
		public static final int password_reset_success=0x7f0800bb;
		public static final int phoneNumber=0x7f0800a8;
		public static final int phone_find_password=0x7f080166;
		public static final int phone_findpassword_loading=0x7f080191;
		public static final int phone_findpassword_success=0x7f080192;
		public static final int phonebindtokencode=0x7f0800b9;
		public static final int pic_too_large=0x7f080124;
		public static final int platform=0x7f0800c6;
		public static final int pleaseUpdate=0x7f08019f;
		public static final int please_click_to_upgrage=0x7f08017a;
		public static final int please_input_feedback_content=0x7f080106;
		public static final int pleaseinputtext=0x7f0800fb;
		public static final int pref_primary_folder=0x7f080841;
		public static final int pref_primary_folder_summary=0x7f080845;
		public static final int pref_read_root=0x7f080842;
		public static final int pref_show_real_path=0x7f080843;
		public static final int pref_show_real_path_summary=0x7f080846;
		public static final int preference_title=0x7f080840;
		public static final int pull_to_refresh_footer_pull_label=0x7f0800e0;
		public static final int pull_to_refresh_footer_refreshing_label=0x7f0800e1;
		public static final int pull_to_refresh_footer_release_label=0x7f0800df;
		public static final int pull_to_refresh_pull_label=0x7f0800e2;
		public static final int pull_to_refresh_pull_label_time=0x7f0800e3;
		public static final int pull_to_refresh_refreshing_label=0x7f0800e5;
		public static final int pull_to_refresh_release_label=0x7f0800e4;
		public static final int pull_to_refresh_tap_label=0x7f0800e6;
		public static final int qrcode=0x7f0800d2;
		public static final int querying=0x7f0800d8;
		public static final int read_agree_deal=0x7f080163;
		public static final int record_not_exist=0x7f08011e;
		public static final int redownload=0x7f0800d5;
		public static final int regist_fail=0x7f080165;
		public static final int register=0x7f0800b1;
		public static final int register_loading=0x7f08018c;
		public static final int register_logining_holdon=0x7f080155;
		public static final int register_reset=0x7f0800b3;
		public static final int register_success=0x7f0800b2;
		public static final int reloadupdate=0x7f0800d6;
		public static final int rember_password=0x7f0800ae;
		public static final int removed_favorite=0x7f080825;
		public static final int ri=0x7f0800f3;
		public static final int save_exception=0x7f080122;
		public static final int sd_card_available=0x7f080826;
		public static final int sd_card_size=0x7f080827;
		public static final int sd_folder=0x7f080828;
		public static final int sdcard_full_reload=0x7f080104;
		public static final int search_hint=0x7f080829;
		public static final int search_title=0x7f08082a;
		public static final int send_fail=0x7f08016e;
		public static final int send_message_fail=0x7f080174;
		public static final int send_succes=0x7f08016d;
		public static final int sending=0x7f080107;
		public static final int sending_message=0x7f080171;
		public static final int server_address_exception=0x7f080127;
		public static final int server_return_exception=0x7f080120;
		public static final int server_source_not_exist=0x7f080119;
		public static final int shangwei_login=0x7f080147;
		public static final int share=0x7f0800dd;
		public static final int share_getoldpic=0x7f0800be;
		public static final int share_getpic_crame=0x7f0800c0;
		public static final int share_getpic_local=0x7f0800c1;
		public static final int share_no_support=0x7f0801a2;
		public static final int share_nooldpic=0x7f0800bf;
		public static final int share_renren=0x7f0800bd;
		public static final int share_send=0x7f0800bc;
		public static final int share_toothers_not_login=0x7f0801a3;
		public static final int share_type_no_support=0x7f0801a1;
		public static final int sharefriendtext=0x7f0800dc;
		public static final int source_file_changed=0x7f08017e;
		public static final int source_file_not_exist=0x7f08017d;
		public static final int start_server=0x7f08082b;
		public static final int stop_server=0x7f08082c;
		public static final int storage_warning=0x7f08082d;
		public static final int sure=0x7f080172;
		public static final int tab_category=0x7f08082e;
		public static final int tab_remote=0x7f08082f;
		public static final int tab_sd=0x7f080830;
		public static final int title_activity_main=0x7f080091;
		public static final int today=0x7f080184;
		public static final int tokencode=0x7f0800fc;
		public static final int try_loading=0x7f08018b;
		public static final int typefase=0x7f0800ce;
		public static final int un_logined=0x7f080133;
		public static final int unauthorized=0x7f08018a;
		public static final int unbound_fail=0x7f080197;
		public static final int unbound_success=0x7f080198;
		public static final int up_text=0x7f0800d3;
		public static final int update_fail_please_update_hand=0x7f080102;
		public static final int update_package_download=0x7f080117;
		public static final int updateinfo=0x7f0800d1;
		public static final int upgrage=0x7f08017b;
		public static final int upgrageornot=0x7f08017c;
		public static final int upload_file_error=0x7f080123;
		public static final int user_login_fail=0x7f080126;
		public static final int user_no_login_get_session_exception=0x7f080114;
		public static final int version_code=0x7f080181;
		public static final int visible=0x7f0800cc;
		public static final int wifi_state=0x7f080831;
		public static final int xs1=0x7f0800ed;
		public static final int xs10=0x7f0800f0;
		public static final int xs20=0x7f0800f1;
		public static final int xs3=0x7f0800ee;
		public static final int xs5=0x7f0800ef;
		public static final int yanzheng_fail=0x7f080177;
		public static final int yes=0x7f080832;
		public static final int yesterday=0x7f080185;
		public static final int your_account_login_somewhere_else=0x7f080113;
		public static final int yue=0x7f0800f2;
	}
	
	public static final class style {
		public static final int ActionButton=0x7f090145;
		public static final int AlertDialogCancleButton=0x7f090023;
		public static final int AlertDialogConfirmButton=0x7f090022;
		public static final int AlertDialogTitleTextView=0x7f090021;
		public static final int AppBaseTheme=0x7f090000;
		public static final int AppTheme=0x7f090001;
		public static final int BottomButton=0x7f090148;
		public static final int BottomButtonBar=0x7f09014b;
		public static final int BottomButton_Left=0x7f090149;
		public static final int BottomButton_Right=0x7f09014a;
		public static final int CategoryButtonCountTextStyle=0x7f09013d;
		public static final int CategoryButtonIconStyle=0x7f09013b;
		public static final int CategoryButtonStyle=0x7f09013a;
		public static final int CategoryButtonTextStyle=0x7f09013c;
		public static final int CategoryLegendStyle=0x7f090142;
		public static final int CategoryLegendStyleLand=0x7f090143;
		public static final int CustomProgressStyle=0x7f09001f;
		public static final int DeepStyle=0x7f090132;
		public static final int Dialog_Fullscreen=0x7f090134;
		public static final int FileViewOperationButtonStytle=0x7f090138;
		public static final int FileViewOperationMoveButtonStytle=0x7f090139;
		public static final int FileViewToolbarButtonStytle=0x7f090137;
		public static final int GreenStyle=0x7f090135;
		public static final int HomeButtonStytle=0x7f090136;
		public static final int InformationDialog=0x7f090144;
		public static final int InformationItemContentStyle=0x7f09013f;
		public static final int InformationItemStyle=0x7f090140;
		public static final int InformationItemTitleStyle=0x7f09013e;
		public static final int InformationTextStyle=0x7f090141;
		public static final int NotificationText=0x7f090007;
		public static final int NotificationTitle=0x7f09000a;
		public static final int OrangeStyle=0x7f090133;
		public static final int ShadowStyle=0x7f090131;
		public static final int TextAppearance=0x7f090146;
		public static final int TextAppearance_ActionButton=0x7f090147;
		public static final int ThemeBlack=0x7f09002a;
		public static final int ThemeBlack_squ=0x7f09002e;
		public static final int ThemeBlue=0x7f090029;
		public static final int ThemeBlue_squ=0x7f09002d;
		public static final int ThemeGreen=0x7f09002b;
		public static final int ThemeGreen_squ=0x7f09002f;
		public static final int ThemeRed=0x7f090027;
		public static final int ThemeRed_squ=0x7f09002c;
		public static final int ThemeWhite=0x7f090028;
		public static final int ThemeWhite_squ=0x7f090030;
		public static final int __LeakCanary_Base=0x7f090002;
		public static final int accountmanager=0x7f090011;
		public static final int accountsafe=0x7f090010;
		public static final int cplus_CheckBox=0x7f09001d;
		public static final int cplus_login=0x7f09001c;
		public static final int dialog=0x7f090024;
		public static final int dialog_qrcode=0x7f090025;
		public static final int feeback=0x7f090012;
		public static final int feedbackCustomProgressStyle=0x7f090020;
		public static final int findpass=0x7f090014;
		public static final int findpass_mail_=0x7f090013;
		public static final int findpass_phone_=0x7f090015;
		public static final int function_introduce=0x7f090017;
		public static final int login=0x7f09000d;
		public static final int mailbinding_=0x7f090016;
		public static final int mailregister=0x7f09000f;
		public static final int mctab_shell_AnimTools=0x7f090006;
		public static final int menu_dialog=0x7f090004;
		public static final int normal_title_text_style=0x7f09000c;
		public static final int org=0x7f090026;
		public static final int phonebinding=0x7f09001b;
		public static final int ppublic_comment_CheckBox=0x7f09001e;
		public static final int process_dialog=0x7f090005;
		public static final int qrcode=0x7f09001a;
		public static final int register=0x7f09000e;
		public static final int store_title_text_style=0x7f09000b;
		public static final int title_button_style=0x7f090009;
		public static final int title_text_style=0x7f090008;
		public static final int uep=0x7f090019;
		public static final int ula=0x7f090018;
		public static final int welcome=0x7f090003;
	}
	
	public static final class styleable {

		
		public static final int[] GestureLockViewGroup = { 0x7f010167, 0x7f010168, 0x7f010169, 0x7f01016a, 0x7f01016b,
				0x7f01016c };
		
		public static final int GestureLockViewGroup_color_finger_on = 2;
		
		public static final int GestureLockViewGroup_color_finger_up = 3;
		
		public static final int GestureLockViewGroup_color_no_finger_inner_circle = 0;
		
		public static final int GestureLockViewGroup_color_no_finger_outer_circle = 1;
		
		public static final int GestureLockViewGroup_count = 4;
		
		public static final int GestureLockViewGroup_tryTimes = 5;
		
		public static final int[] GestureRadio = { 0x7f01016f, 0x7f010170, 0x7f010171, 0x7f010172 };
		
		public static final int GestureRadio_circleInterval = 3;
		
		public static final int GestureRadio_fillColor = 0;
		
		public static final int GestureRadio_radius = 2;
		
		public static final int GestureRadio_strokeColor = 1;
		
		public static final int[] HomeButtonView = { 0x7f010150, 0x7f010151, 0x7f010152 };
		
		public static final int HomeButtonView_buttonBackground = 0;
		
		public static final int HomeButtonView_buttonTitle = 1;
		
		public static final int HomeButtonView_buttonTitleColor = 2;

		
		public static final int[] PullToRefresh = { 0x7f010173, 0x7f010174, 0x7f010175, 0x7f010176, 0x7f01022a,
				0x7f01022b, 0x7f01022c, 0x7f01022d, 0x7f01022e, 0x7f01022f, 0x7f010230, 0x7f010231, 0x7f010232,
				0x7f010233, 0x7f010234, 0x7f010235, 0x7f010236, 0x7f010237, 0x7f010238, 0x7f010239, 0x7f01023a,
				0x7f01023b, 0x7f01023c, 0x7f01023d, 0x7f01023e, 0x7f01023f, 0x7f010240 };
		
		public static final int PullToRefresh_adapterViewBackground = 0;
		
		public static final int PullToRefresh_headerTextColor = 2;
		
		public static final int PullToRefresh_mode = 3;
		
		public static final int PullToRefresh_newsheaderBackground = 1;
		
		public static final int[] RoundAngleImageView = { 0x7f010191, 0x7f010192 };
		
		public static final int RoundAngleImageView_roundHeight = 1;
		
		public static final int RoundAngleImageView_roundWidth = 0;
	}
	
	public static final class xml {

		public static final int preferences=0x7f050001;

		public static final int searchable=0x7f050002;
	}
}
