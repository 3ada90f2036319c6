package com.jh.shopgoodslistcomponent;

/*
 * Resource identifiers: styleable attribute indices and arrays, plus the
 * style resource ids.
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
}
