/*
 * Shows one product's detail page. The controller takes the launch data, a loading dialog covers
 * the page while GoodsDetailsController fetches the goods, and a GoodsInfoEvent on the main thread
 * then fills the page or shows a failure view. GoodsDetailsModel holds the loaded data and is read
 * by the show methods and by the promotion view built in showGoodsViewByState, which gets the same
 * model and controller. Collect, appointment, checkout-check and VIP requests also go through the
 * controller and come back as onEventMainThread callbacks. An optional video component can switch
 * the page to a full-screen layout that hides the other sections until it switches back.
 */
package com.jh.qgp.goods.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.getImpl.ImplerControl;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragmentActivity;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.contacts.QGPState;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.adapter.RelativeGoodsAdapter;
import com.jh.qgp.goods.callback.CurrentGoodsStateView;
import com.jh.qgp.goods.callback.IGoodsDetailAction;
import com.jh.qgp.goods.callback.ISaveAppoint;
import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.core.QGPGoodsComponentManager;
import com.jh.qgp.goods.dto.CompareRestultInfo;
import com.jh.qgp.goods.dto.RelationCommodity;
import com.jh.qgp.goods.event.AddShopCartEvent;
import com.jh.qgp.goods.event.AppointmentEvent;
import com.jh.qgp.goods.event.CheckGoodsInfoEvent;
import com.jh.qgp.goods.event.GoodsCollectEvent;
import com.jh.qgp.goods.event.GoodsInfoEvent;
import com.jh.qgp.goods.event.LoginInfoEvent;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgp.goods.view.AppointmentActiveGoodsView;
import com.jh.qgp.goods.view.AppointmentDialog;
import com.jh.qgp.goods.view.CommonActiveGoodsView;
import com.jh.qgp.goods.view.HasAppointmentDialog;
import com.jh.qgp.goods.view.SecondKillActiveGoodsView;
import com.jh.qgp.goods.view.TopGallery;
import com.jh.qgp.goodscommentsinterface.constants.GoodsCommentContants;
import com.jh.qgp.goodscommentsinterface.interfaces.IGoodsCommentShowInterface;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.goodsinterface.event.QGPMyPresellComdtyEvent;
import com.jh.qgp.goodsvideocomponent.constants.GoodsVideoContants;
import com.jh.qgp.goodsvideocomponent.interfaces.IGoodsVideoShowInterface;
import com.jh.qgp.goodsvideocomponent.interfaces.IGoodsVideoView;
import com.jh.qgp.goodsvideocomponent.interfaces.OChangeListener;
import com.jh.qgp.refelect.ContactReflection;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.HttpUtils;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.qgp.utils.WebViewUtils;
import com.jh.qgp.view.CrowdfundingDialog;
import com.jh.qgp.view.OnScrollBottomScrollView;
import com.jh.qgp.view.QGPShareView;
import com.jh.qgp.view.RelativeGoodsGridView;
import com.jh.util.LogUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * <p/>
 * 类名:[GoodsDetailActivity]
 * <p/>
 * 方法摘要:[商品详情Activity] 展示商品的图片，名称，价钱，运费，评论，商品介绍，联系卖家，加入购物车，拼团等功能 实现IGoodsDetailAction接口，
 * 规范商品详情的一些动作，包括获取图片，加入购物车，收藏，分享，拼团等
 */
public class GoodsDetailActivity extends BaseQGPFragmentActivity implements
        IGoodsDetailAction, LoginCallback,View.OnClickListener{
    private ImageButton shareButton;// 右上角分享按钮
    // 通用商品视图
    private CurrentGoodsStateView view;

    private ImageView goods_isSelfTake_iv;// 是否是自营
    private TextView currentAddressTV;// 收货地址 控件
    private TextView freightPriceTV;// 运费 控件
    private TextView goodsTotalTV;// 商品销量(数量)
    private TextView goodsStockTV;// 商品库存
    private TextView goodsNameTV;// 商品名字
    private TextView goodsNewPriceTV;// 商品 新的价格
    private TextView goodsOldPriceTV;// 商品 原来的价格
    private LinearLayout goodsCollectLL;// 商品 收藏

    /**
     * Shown only when the model marks the goods as crowdfunding; a click opens the crowdfunding
     * dialog through showDialog1.
     */
    private TextView goodsCrowdfundTV;
    private RelativeLayout moreLikeTitleLL;// 猜你喜欢的标题 隐藏
    private RelativeLayout picture_gray, picture_shell; // 整个头布局，方便退出全屏时隐藏整个View
    /**
     * The video container's layout params, captured on the first orientation change before any are
     * replaced, so leaving full screen can restore the original size.
     */
    private ViewGroup.LayoutParams videoParamsVertical;
    private RelativeLayout bottom_buy_view, goods_baseInfo;// 底部购买View, 基本信息视图
    //关于分销
    private TextView goodsDistributionTv;    // 分销
    private ImageView goodsCommissionIv;    // 赚佣金
    private TextView goodsCommissionTv;    // 佣金
    private ImageView goodsCommissionHelp;    // 佣金帮助button
    private RelativeLayout goodsDistributionRl;
    private RelativeGoodsGridView relativeGoodsGridview;// 相关推荐的商品 GridView 三个
    private RelativeLayout goodsCommentsLL;// 点击进入商品评论详情
    private TextView commentNumTV;// 评论数量
    private ImageButton commentArrows;// 评论的箭头

    private TextView titleTV;// title
    private Button backImageButton, click_network;
    /**
     * Set by orientationChange from the video component; while true, the scroll view's touch
     * listener consumes every touch so the page cannot scroll behind the full-screen video.
     */
    private boolean isLandScape;// 是否全屏
    private LinearLayout gotoBuyBT, contactSellersBT;
    private OnScrollBottomScrollView mainScrollView;
    private RelativeLayout goodsVideoRL; // 商品视频
    private TextView noDataMsgTV;
    private View no_network, noDataView;
    /**
     * Kept so that a failed appointment submit can clear the verification code in the dialog that
     * is still showing.
     */
    private AppointmentDialog appointDialog;
    private RelativeLayout bottomBuyView;
    private QGPShareView shareView;// 分享
    /**
     * Created in getIBaseModel and getIBaseController; the promotion views built in
     * showGoodsViewByState receive these same instances, so they all see one state.
     */
    private GoodsDetailsModel mModel;
    private GoodsDetailsController mController;
    /**
     * Shown with a sales prefix only when the business setting enables sales volume; it repeats
     * the same total as goodsTotalTV.
     */
    private TextView goodsTotalTVNew ;   // 新增销量

    // 用于区别显示 秒杀商品详情activity
    private static final int SECONDSKILL = 0;
    // 会员
    private TextView goodsMemberDesc;
    private TextView goodsMemberPrice;
    private LinearLayout goodsMemberInfo;

    private LinearLayout goodsMemberView;
    private LinearLayout goodsMemberloginInfo;
    private TextView goodsMemberTV;
    private TextView goodsMemberLogin;
    private LinearLayout goods_buy_conatct_ll;
    private LinearLayout goods_state_ll;


    //关于众筹
    private static int CrowdfundingDialogID = 999;

    // 预约弹出框id
    public static int APPOINTMENT_DIALOG_ID = 998;
    // 会员预约弹出框id
    public static int HAS_APPOINTMENT_DIALOG_ID = 997;
    /**
     * Separator lines that orientationChange hides and shows along with the sections they divide.
     */
    private View goodsinfo_belowline, goodsinfo_belowline2, goodsinfo_belowline3, goodsinfo_belowline4;

    /**
     * Looked up from the video component through ImplerControl and null when that component is
     * absent; the video steps check for null before using it or videoView.
     */
    private IGoodsVideoShowInterface mGoodsVideoView;
    private IGoodsVideoView videoView;
    /**
     * Null when no comment component is registered; the comments row is then hidden and clicks on
     * it do nothing.
     */
    private IGoodsCommentShowInterface mCommentShow;

    private View distribution_belowline;
    /**
     * These flags record whether an optional section is shown for data reasons, so leaving full
     * screen brings back only sections that were visible; moreLikeTitleLL_show starts false and
     * becomes true only when related goods exist.
     */
    private boolean distribution_belowline_show = true;
    private boolean goodsCommentsLL_show = true;
    private boolean moreLikeTitleLL_show = false;
    private View qgp_commongoodslist_titlebar;// 标题栏
    private WebView goodsWebView;

    // 是否是从商家聊天消息推过来的，
    private int fromType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mController must already have been assigned by getIBaseController when this runs,
        // otherwise this line throws a NullPointerException.
        mController.getIntentData(this);
        setContentView(R.layout.qgp_activity_goods_details);
        // Registers this activity for login and logout callbacks; onDestroy unregisters it with
        // the same pair of arguments.
        LoginReceiver.registerCallBack(this, this);
        getFormWhere();
        setUsersBrowseInfo();
        // Starts the first load; the loading dialog stays up until the GoodsInfoEvent handler
        // below dismisses it.
        getGoodsDetailsInfo();
    }


    /**
     * 设置用户浏览信息
     */
    private void setUsersBrowseInfo() {
        mController.setUsersBrowseInfo();
    }


    private void getFormWhere() {
        // A missing extra gives 0, which finish() treats as a normal exit; only the value 1 makes
        // finish() open the message center first.
        fromType = getIntent().getIntExtra("fromType", 0);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Attached fragments are passed on to the video view, and only when both the fragment and
        // the video view exist.
        if (fragment != null && videoView != null) {
            videoView.onAttachFragment(fragment);
        }
    }

    @Override
    public void finish() {
        // With fromType 1 the message center activity is started before this page closes. The
        // class is loaded by name, so a missing class only throws inside this try, and the
        // exception is printed while super.finish() still runs.
        if (fromType == 1) {
            try {
                Class<?> homePage = Class.forName("com.jh.messagecentercomponent.activity.MessageCenterActivity");
                Intent intent = new Intent(this,
                        homePage);
                // CLEAR_TOP reuses an existing message center instance in the task and removes the
                // activities above it, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        // After the base resume, a START browse record for this commodity is sent; onPause sends
        // the matching STOP, so each time the page is in front is measured as one pair.
        super.onResume();
        // 浏览
        CoreApi.getInstance().collectData(mModel.getCommodityId(),
                CollectContacts.START, CollectContacts.GOODS_DETAIL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 停止浏览
        CoreApi.getInstance().collectData(mModel.getCommodityId(),
                CollectContacts.STOP, CollectContacts.GOODS_DETAIL);
    }

    @Override
    public void getViews() {
        // Binds the views the rest of the class uses; goodsOldPriceLL is declared lower in the
        // class but bound here too.
        qgp_commongoodslist_titlebar = findViewById(R.id.qgp_commongoodslist_titlebar);
        bottom_buy_view = (RelativeLayout) findViewById(R.id.bottom_buy_view);
        goods_baseInfo = (RelativeLayout) findViewById(R.id.goods_baseInfo);

        goodsinfo_belowline = findViewById(R.id.goodsinfo_belowline);
        goods_state_ll = (LinearLayout) findViewById(R.id.goods_state_ll);
        goodsinfo_belowline2 = findViewById(R.id.goodsinfo_belowline2);
        goodsinfo_belowline3 = findViewById(R.id.goodsinfo_belowline3);
        goodsinfo_belowline4 = findViewById(R.id.goodsinfo_belowline4);
        goods_buy_conatct_ll = (LinearLayout) findViewById(R.id.goods_buy_conatct_ll);

        backImageButton = (Button) findViewById(R.id.include_nav_save_button_return);
        titleTV = (TextView) findViewById(R.id.include_nav_textview_title);
        // The title bar's save slot serves as the share button; it stays hidden until the goods
        // load successfully.
        shareButton = (ImageButton) findViewById(R.id.include_nav_save_button_save);
        no_network = findViewById(R.id.qgp_nonetwork);
        click_network = (Button) findViewById(R.id.qgp_nonetwork_clickagain);

        bottomBuyView = (RelativeLayout) findViewById(R.id.bottom_buy_view);
        mainScrollView = (OnScrollBottomScrollView) findViewById(R.id.main_scroll_view);
        noDataView = findViewById(R.id.qgp_nodata);
        // The message text view is looked up inside noDataView, so it is this placeholder's own
        // label.
        noDataMsgTV = (TextView) noDataView.findViewById(R.id.no_data_tv);
        picture_shell = (RelativeLayout) findViewById(R.id.picture_shell);
        picture_gray = (RelativeLayout) findViewById(R.id.picture_gray);

        goods_isSelfTake_iv = (ImageView) findViewById(R.id.goodslist_image_selfmake);
        currentAddressTV = (TextView) findViewById(R.id.current_address_tv);
        freightPriceTV = (TextView) findViewById(R.id.freight_price_tv);
        goodsTotalTV = (TextView) findViewById(R.id.goods_total_tv);
        goodsStockTV = (TextView) findViewById(R.id.goods_stock_tv);
        goodsNameTV = (TextView) findViewById(R.id.goods_name_tv);
        goodsNewPriceTV = (TextView) findViewById(R.id.goods_newprice_tv);
        goodsOldPriceTV = (TextView) findViewById(R.id.goods_oldprice_tv);
        goodsOldPriceLL = (LinearLayout) findViewById(R.id.goods_oldprice_ll);
        goodsCrowdfundTV = (TextView) findViewById(R.id.goods_crowdfund_tv);
        goodsCollectLL = (LinearLayout) findViewById(R.id.goods_collect_ll);
        goodsCommissionTv = (TextView) findViewById(R.id.goods_commission_tv);
        goodsCommissionIv = (ImageView) findViewById(R.id.goods_commission_iv);
        goodsCommissionHelp = (ImageView) findViewById(R.id.goods_help_iv);
        distribution_belowline = findViewById(R.id.distribution_belowline);
        goodsDistributionTv = (TextView) findViewById(R.id.goods_distribution_tv);
        goodsDistributionRl = (RelativeLayout) findViewById(R.id.goods_distribution_rl);


        goodsWebView = (WebView) findViewById(R.id.goods_webview);

        goodsCommentsLL = (RelativeLayout) findViewById(R.id.goods_comments_ll);
        commentNumTV = (TextView) findViewById(R.id.comment_num_tv);
        commentArrows = (ImageButton) findViewById(R.id.comment_right_arrows);

        gotoBuyBT = (LinearLayout) findViewById(R.id.goto_buy_bt);
        contactSellersBT = (LinearLayout) findViewById(R.id.contact_sellers_bt);
        goodsVideoRL = (RelativeLayout) findViewById(R.id.goods_video_rl);

        moreLikeTitleLL = (RelativeLayout) findViewById(R.id.more_like_goods_ll);
        relativeGoodsGridview = (RelativeGoodsGridView) findViewById(R.id.relativegoodsgridview);

        goodsMemberView = (LinearLayout) findViewById(R.id.goods_member_view);
        goodsMemberLogin = (TextView) findViewById(R.id.goods_member_login);
        goodsMemberInfo = (LinearLayout) findViewById(R.id.goods_member_info);
        goodsMemberTV = (TextView) findViewById(R.id.goods_member_TV);
        goodsMemberDesc = (TextView) findViewById(R.id.goods_member_desc);
        goodsMemberPrice = (TextView) findViewById(R.id.goods_member_price);
        goodsMemberloginInfo = (LinearLayout) findViewById(R.id.goods_member_loginInfo);
        // The member row doubles as a login prompt: a tap starts login only for a signed-out user,
        // with the result reported under QGPState.REQUEST_CODE_LOGIN.
        goodsMemberLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ILoginService.getIntance().isUserLogin()) {
                    LoginActivity.startLoginForResult(GoodsDetailActivity.this, QGPState.REQUEST_CODE_LOGIN);
                }
            }
        });
        // Returning isLandScape consumes every touch while the video is full screen, which keeps
        // the scroll view from scrolling; in portrait it returns false and scrolling works
        // normally.
        mainScrollView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isLandScape;
            }
        });

        goodsTotalTVNew = (TextView) findViewById(R.id.goods_total_new_tv);
        TextFontUtils.getThemeIds(this,click_network);
        TextFontUtils.getThemeIds(this,goodsDistributionTv);
        TextFontUtils.getThemeId(this,goodsCommissionTv);
        TextFontUtils.getThemeId(this,goodsMemberPrice);
    }

    @Override
    public void setViews() {
        titleTV.setText("商品详情");

        shareView = new QGPShareView(this, findViewById(R.id.main_layout));

        // 为保证 loadingDialog 正常显示，而不显示商品详情，所以先隐藏内容部分，
        bottomBuyView.setVisibility(View.GONE);
        mainScrollView.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);


        // Comment support is optional: the implementation is looked up by component and interface
        // name, and a null result hides the comments row and stores that in goodsCommentsLL_show
        // for orientationChange.
        mCommentShow = (IGoodsCommentShowInterface) (ImplerControl.getInstance())
                .getImpl(GoodsCommentContants.QGPGOODSCOMMENTCOMPONENT, "IGoodsCommentShowInterface", null);


        if (mCommentShow != null) {
            goodsCommentsLL_show = true;
            goodsCommentsLL.setVisibility(View.VISIBLE);
        } else {
            goodsCommentsLL_show = false;
            goodsCommentsLL.setVisibility(View.GONE);
        }
        // The video view is only created and added here; it gets its URLs and the orientation
        // listener in showVideoView after the goods data arrives.
        getVideoView();

        TextFontUtils.getThemeId(this, goodsNewPriceTV);
    }

    /**
     * 获取商品详情的视频
     */
    private void getVideoView() {
        mGoodsVideoView = (IGoodsVideoShowInterface) (ImplerControl.getInstance())
                .getImpl(GoodsVideoContants.QGPGOODSVIDEOCOMPONENT, "IGoodsVideoShowInterface", null);

        if (mGoodsVideoView != null) {
            videoView = mGoodsVideoView.getVideoView(this);
            // Added only when the video component exists; without it goodsVideoRL stays empty and
            // showVideoView does nothing.
            goodsVideoRL.addView(videoView);
        }
    }

    /**
     * 展示商品视频
     */
    private void showVideoView() {
        if (mGoodsVideoView != null) {
            // No video URL hides the container. With a URL, the picture URL is passed alongside
            // it, or null when the picture URL is empty.
            if (TextUtils.isEmpty(mModel.getGoodsVideoUrl())) {
                goodsVideoRL.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(mModel.getGoodsPicUrl())) {
                    mGoodsVideoView.getUrl(this, mModel.getGoodsVideoUrl(), null);
                } else {
                    mGoodsVideoView.getUrl(this, mModel.getGoodsVideoUrl(), mModel.getGoodsPicUrl());
                }

                if (videoView != null) {
                    // Each orientation change from the video view is routed to orientationChange,
                    // which rearranges the whole page around the video.
                    videoView.setOrientationChangeListener(new OChangeListener() {
                        @Override
                        public void change(boolean isLandscape) {
                            orientationChange(isLandscape);
                        }
                    });
                }
                goodsVideoRL.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断是否需要进行vip价格的展示
     */
    private void showMemberView() {
        // Hidden unless isAction holds. A signed-in VIP sees the member price; a signed-in non-VIP
        // sees the login row with a not-member note; a signed-out user sees the login row with its
        // layout text, which starts login when tapped.
        if (isAction()) {
            if (ILoginService.getIntance().isUserLogin()) {
                goodsMemberView.setVisibility(View.VISIBLE);
                // getVipPromotion() is used without a null check here and in isAction, so the
                // model must hold VIP promotion data whenever the member block is drawn.
                if (mModel.getVipPromotion().getIsVip()) {
                    goodsMemberloginInfo.setVisibility(View.GONE);
                    goodsMemberInfo.setVisibility(View.VISIBLE);
                    goodsMemberPrice.setText(mModel.setMemberPrice());
                } else {
                    goodsMemberInfo.setVisibility(View.GONE);
                    goodsMemberloginInfo.setVisibility(View.VISIBLE);
                    goodsMemberLogin.setText("您还不是会员");
                }
            } else {
                goodsMemberView.setVisibility(View.VISIBLE);
                goodsMemberInfo.setVisibility(View.GONE);
                goodsMemberloginInfo.setVisibility(View.VISIBLE);
            }

        } else {
            goodsMemberView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否是vip的商品活动
     */
    private boolean isAction() {
        // Both conditions must hold: the VIP activity flag and promotionTypeNew equal to 9999.
        // Example: VIP active but promotionTypeNew 1 gives false, so showMemberView hides the
        // member block.
        return mModel.getVipPromotion().getIsVipActive()
                && mModel.getGoodsDetailInfo().getPromotionTypeNew() == 9999;
    }

    /**
     * 切换全屏
     *
     * @param isLandscape
     */
    private void orientationChange(boolean isLandscape) {
        isLandScape = isLandscape;
        // Captured only on the first call, before this method replaces the params, so every later
        // return to portrait restores the original size rather than the full-screen one.
        if (videoParamsVertical == null) {
            videoParamsVertical = goodsVideoRL.getLayoutParams();
        }
        if (isLandscape) {
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            // Full screen sizes the video container to the display's width and height in pixels,
            // for example 1080 by 1920 on such a display, then hides the title bar, buy bar,
            // gallery, info rows, web details and contact row.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(metric.widthPixels, metric.heightPixels);
            goodsVideoRL.setLayoutParams(params);
            qgp_commongoodslist_titlebar.setVisibility(View.GONE);
            bottom_buy_view.setVisibility(View.GONE);
            picture_shell.setVisibility(View.GONE);
            goods_baseInfo.setVisibility(View.GONE);
            // Optional sections are touched only when their flag is true, so a section hidden for
            // lack of data is not shown again when full screen ends.
            if (distribution_belowline_show) {
                distribution_belowline.setVisibility(View.GONE);
                goodsDistributionRl.setVisibility(View.GONE);
            }
            goodsinfo_belowline.setVisibility(View.GONE);
            goods_state_ll.setVisibility(View.GONE);
            goodsinfo_belowline2.setVisibility(View.GONE);
            if (goodsCommentsLL_show) {
                goodsCommentsLL.setVisibility(View.GONE);
            }
            goodsinfo_belowline3.setVisibility(View.GONE);
            goodsWebView.setVisibility(View.GONE);

            if (moreLikeTitleLL_show) {
                moreLikeTitleLL.setVisibility(View.GONE);
                relativeGoodsGridview.setVisibility(View.GONE);
            }

            goodsinfo_belowline4.setVisibility(View.GONE);
            goods_buy_conatct_ll.setVisibility(View.GONE);

        } else {

            // Restores the saved params and shows the page sections again, checking the same flags
            // as the landscape branch for the optional ones.
            goodsVideoRL.setLayoutParams(videoParamsVertical);
            qgp_commongoodslist_titlebar.setVisibility(View.VISIBLE);
            bottom_buy_view.setVisibility(View.VISIBLE);
            picture_shell.setVisibility(View.VISIBLE);
            goods_baseInfo.setVisibility(View.VISIBLE);
            if (distribution_belowline_show) {
                distribution_belowline.setVisibility(View.VISIBLE);
                goodsDistributionRl.setVisibility(View.VISIBLE);
            }
            goodsinfo_belowline.setVisibility(View.VISIBLE);
            goods_state_ll.setVisibility(View.VISIBLE);

            if (goodsCommentsLL_show) {
                goodsCommentsLL.setVisibility(View.VISIBLE);
            }
            goodsWebView.setVisibility(View.VISIBLE);

            if (moreLikeTitleLL_show) {
                moreLikeTitleLL.setVisibility(View.VISIBLE);
                relativeGoodsGridview.setVisibility(View.VISIBLE);
            }

            goodsinfo_belowline4.setVisibility(View.VISIBLE);
            goods_buy_conatct_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListeners() {
        // Every view registered here routes to onClick below, which dispatches on the view id.
        backImageButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        click_network.setOnClickListener(this);
        commentArrows.setOnClickListener(this);
        goodsCommentsLL.setOnClickListener(this);
        gotoBuyBT.setOnClickListener(this); // 去逛逛
        contactSellersBT.setOnClickListener(this); // 联系卖家
        goodsCrowdfundTV.setOnClickListener(this);
        goodsCollectLL.setOnClickListener(this);
        goodsDistributionTv.setOnClickListener(this);
        goodsCommissionHelp.setOnClickListener(this);
    }


    @Override
    public IBaseModel getIBaseModel() {
        // Each call builds a fresh, empty model and makes it the shared mModel, so any data
        // already loaded into the old one would be dropped.
        mModel = new GoodsDetailsModel();
        return mModel;
    }

    @Override
    public IBaseActivityController getIBaseController() {
        // The controller is built with this activity and becomes the shared mController used by
        // all requests on this page.
        mController = new GoodsDetailsController(this);
        return mController;
    }

    /**
     * 获得到商品详情信息，也有可能还没有进行到商品详情的加载
     */
    @Override
    public void getGoodsDetailsInfo() {

        // Used for the first load, for retry from the no-network view and for the reload after a
        // price change; the content was hidden in setViews, so only the dialog shows meanwhile.
        showLoaddingDialog();

        mController.getGoodsDetailsInfo();
    }

    /**
     * 获取商品的VIP配置信息
     */
    private void getGoodsVIPInfo() {
        // The answer comes back as a LoginInfoEvent, whose success path redraws the member block.
        mController.getGoodsVIPInfo();
    }


    /**
     * Row holding the struck-through old price; showGoodsBaseInfoView hides it when the model has
     * no old price.
     */
    private LinearLayout goodsOldPriceLL;


    /**
     * 收藏商品
     */
    @Override
    public void collectGoods() {
        // A collect state of 1 means a collect or uncollect request is still pending, so another
        // tap only shows a toast instead of sending a second request.
        if (mModel.getCollectLoadState() == 1) {
            BaseToastV.getInstance(this).showToastShort("正在请求中，请稍后再试...");
        } else {
            mController.collectGoods();
        }
    }

    /**
     * 取消收藏商品
     */
    @Override
    public void collctCanleGoods() {
        // Uses the same pending-state guard as collectGoods, so collect and uncollect requests
        // cannot overlap.
        if (mModel.getCollectLoadState() == 1) {
            BaseToastV.getInstance(this).showToastShort("正在请求中，请稍后再试...");
        } else {
            mController.collctCanleGoods();
        }

    }

    @Override
    public void addShoppingCart() {
    }

    @Override
    public void goToBuyGoods() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; each id matches a view registered in
        // setListeners.
        int id = v.getId();
        if (id == R.id.include_nav_save_button_return) {
            if (getIntent().getIntExtra("secondskill", 0) == 2) {
            }
            // For promotionState 4 the caller gets MYPRE_RESCODE with the commodity id before the
            // page closes; onKeyDown sets the same result for the hardware back key.
            if (mModel != null && mModel.getPromotionState() == 4) {
                Intent data = new Intent();
                data.putExtra("commodityId", mModel.getCommodityId());
                setResult(GoodsShowInterfaceImpl.MYPRE_RESCODE, data);
            }
            finish();
        } else if (id == R.id.qgp_nonetwork_clickagain) {
            getGoodsDetailsInfo();// 点击重试可以继续获取到页面的信息
        } else if (id == R.id.comment_right_arrows || id == R.id.goods_comments_ll) {
            if (mCommentShow != null) {
                // Opens the comments page only when the comment component was found in setViews.
                mCommentShow.gotoGoodsCommentActivity(this, mModel.getGoodsAppId(), mModel.getCommodityId());
            }
        } else if (id == R.id.goto_buy_bt) {
            // 去逛逛
            ShopGoodsListTransInfo info = new ShopGoodsListTransInfo(mModel.getGoodsAppId(), null, null);
            GoodsShowInterfaceImpl.getInstance().gotoShopGoodsListActivity(this, info);
        } else if (id == R.id.contact_sellers_bt) {
            // 联系卖家
            // 统计
            CoreApi.getInstance().collectData(mModel.getCommodityId(), CollectContacts.CONTACT, CollectContacts.GOODS_DETAIL);
            // 增加跳转到H5
            if (BussinessInfoUtil.getContactUrl() != null && !"goutong".equals(BussinessInfoUtil.getContactUrl())) {
                // A contact URL that is present and not the literal "goutong" opens in a web view;
                // otherwise the in-app service list starts with an app id chosen below.
                GoToWebviewUtil.goToWebview(this, BussinessInfoUtil.getContactUrl(), "联系客服");
            } else {
                String appId;
                // Contact type "0" uses the host app's id; any other value, including null, uses
                // the goods' own app id. The model's product info is passed along to the service
                // list.
                if ("0".equals(BussinessInfoUtil.getContactType())) {
                    appId = AppSystem.getInstance().getAppId();
                } else {
                    appId = mModel.getGoodsAppId();
                }
                ContactReflection.startServiceList(GoodsDetailActivity.this, appId, mModel.getProductInfo());
            }
        } else if (id == R.id.include_nav_save_button_save) {// 分享
            showShareView();
        } else if (id == R.id.goods_crowdfund_tv) {// 众筹
            showCrowdfundDialog();
        } else if (id == R.id.goods_collect_ll) {// 收藏 取消收藏
            // Collecting needs a logged-in user; otherwise login starts and nothing is sent. A
            // COLLECT record goes to CoreApi only on the collect path, not when uncollecting.
            if (!ILoginService.getIntance().isUserLogin()) {
                LoginActivity.startLoginForResult(this, QGPState.REQUEST_CODE_LOGIN);
            } else {
                if (!mModel.isHasCollect()) {
                    collectGoods();
                    CoreApi.getInstance().collectData(mModel.getCommodityId(),
                            CollectContacts.COLLECT, CollectContacts.GOODS_DETAIL);
                } else {
                    collctCanleGoods();
                }
            }
        } else if (id == R.id.goods_distribution_tv) {// 分销
            if (ILoginService.getIntance().isUserLogin()) {
                // Builds the distribution page URL by appending the path and four query parameters
                // to the base URL, for example base +
                // Distribute/CommodityDistribute?userId=u&sessionId=s&esAppId=a&commodityId=c; the
                // values are appended without URL encoding.
                StringBuilder url = new StringBuilder();
                url.append(HttpUtils.getUrlBaseBtp()).append("Distribute/CommodityDistribute").append("?userId=")
                        .append(ContextDTO.getCurrentUserId()).append("&sessionId=").append(ContextDTO.getCurrentSessionId())
                        .append("&esAppId=").append(AppSystem.getInstance().getAppId())
                        .append("&commodityId=").append(mModel.getCommodityId());
                GoToWebviewUtil.goToWebview(this, url.toString(), "我要分销");
            } else {
                // Signed-out users are sent to login with no request code here, unlike the collect
                // path, which waits for a result.
                LoginActivity.startLogin(this);
            }
        } else if (id == R.id.goods_help_iv) {
            JHWebViewData jhWebViewData = new JHWebViewData(HttpUtils.getShareDeSUrl(), "分享有分成规则说明 ");
            JHWebReflection.startJHWebview(GoodsDetailActivity.this, jhWebViewData, true);
        }
    }

    /**
     * 到评论详情的界面
     */
    private void startToCommentsActivity() {
        // Puts the current model and controller into the QGPGoodsComponentManager singleton before
        // opening the comments page for this commodity.
        QGPGoodsComponentManager.getInstance().setGoodsDetailsModel(mModel);
        QGPGoodsComponentManager.getInstance().setGoodsDetailController(mController);

        GoodsShowInterfaceImpl.getInstance().gotoGoodsCommentsActivity(this, mModel.getCommodityId());
    }

    /**
     * 展示众筹详情
     */
    private void showCrowdfundDialog() {
        showDialog1(CrowdfundingDialogID);
    }

    /**
     * 展示分享界面
     */
    private void showShareView() {
        // The share data request gets the commodity id, the title and the fixed type code 3.
        shareView.getShareDTO(mModel.getCommodityId(), mModel.getTitle(), 3);
    }

    /**
     * 获取 分享价格
     */
    private String getSharePrice() {
        // Prices are read back from the text views, not the model. Example: new text 99.00 and
        // empty old text return " 价格99.00元"; after showGoodsBaseInfoView sets the old price, that
        // text already begins with ￥.
        String newPrice = goodsNewPriceTV.getText().toString().trim();// X.XX
        String oldPrice = goodsOldPriceTV.getText().toString().trim();// Y.YY
        if (TextUtils.isEmpty(oldPrice)) {// 没有原价, 只显示现在的价格
            return " 价格" + newPrice + "元";
        } else
            return " 现价" + newPrice + "元" + "   原价" + oldPrice + "元";
    }

    /*********************** 以下用于接受网络请求回来的数据处理 ******************************/

    /**
     * 获取到请求商品消息
     *
     * @param event
     */
    public void onEventMainThread(GoodsInfoEvent event) {
        // The loading dialog is dismissed in every case. A success with an empty message shows the
        // page, a success with a message shows the goods-removed view, and a failed request shows
        // the retry view.
        dissmissLoaddingDialog();
        if (event.isSuccess()) {
            if (TextUtils.isEmpty(event.getFailedMsg())) {
                showViewLoadSuccess();
            } else {
                showViewGoodsTimeOut(event.getFailedMsg());// 商品已经被删除，无需后续的动作
            }
        } else {
            showViewLoadFailed(event.getFailedMsg());
        }
    }


    /**
     * 获取到商品vip相关的消息
     *
     * @param event
     */
    public void onEventMainThread(LoginInfoEvent event) {
        // Same three-way outcome as GoodsInfoEvent, but a clean success only redraws the member
        // block, while a message or a failure replaces the whole page with the removed or retry
        // view.
        if (event.isSuccess()) {
            if (TextUtils.isEmpty(event.getFailedMsg())) {
                showMemberView();
            } else {
                showViewGoodsTimeOut(event.getFailedMsg());// 商品已经被删除，无需后续的动作
            }
        } else {
            showViewLoadFailed(event.getFailedMsg());
        }

    }


    /**
     * 接收加如购物车的返回结果
     *
     * @param event
     */
    public void onEventMainThread(AddShopCartEvent event) {
        // Events with isCurrentComments() true are ignored here. Otherwise a success toasts, and a
        // failure toasts the event's message or a default text when it is empty.
        if (event.isCurrentComments()) {
            return;
        }
        if (event.isSuccess()) {
            BaseToastV.getInstance(this).showToastShort("加入成功");
        } else {
            String errMsg = event.getErrorMsg();
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "加入购物车失败";
            }
            BaseToastV.getInstance(this).showToastShort(errMsg);
        }
    }


    /**
     * 收藏，取消收藏的请求
     *
     * @param event
     */
    public void onEventMainThread(GoodsCollectEvent event) {
        if (event.isSuccess()) {
            showCollectView();

            String successMsg;
            // The toast depends on the type: COLLECT_GOODS means collect, any other type means
            // uncollect. showCollectView reads the model's flag, so the selected state follows
            // whatever the controller stored.
            if (GoodsCollectEvent.COLLECT_GOODS.equals(event.getType())) { // 收藏
                successMsg = "收藏成功";
            } else {
                successMsg = "取消收藏成功";
            }
            BaseToastV.getInstance(this).showToastShort(successMsg);
        } else {
            String failedMsg = event.getErrorMsg();
            if (TextUtils.isEmpty(failedMsg)) {
                if (GoodsCollectEvent.COLLECT_GOODS.equals(event.getType())) {// 收藏
                    failedMsg = "收藏失败";
                } else {
                    failedMsg = "取消收藏失败";
                }
            }
            BaseToastV.getInstance(this).showToastShort(failedMsg);
        }

    }

    /**
     * 去结算，比对商品信息的结果
     *
     * @param event
     */
    public void onEventMainThread(CheckGoodsInfoEvent event) {
        if (event.isCurrentComments()) {
            return;
        }
        // The loading dialog is dismissed only after the isCurrentComments filter, so events
        // ignored by this page leave it as it is.
        dissmissLoaddingDialog();
        if (event.isSuccess()) {
            checkGoodsInfo();
        } else {
            String failedMsg = event.getFailedMsg();
            if (TextUtils.isEmpty(failedMsg)) {
                failedMsg = "校验商品信息失败，请重试~";
            }
            BaseToastV.getInstance(this).showToastShort(failedMsg);
        }
    }

    /**
     * 验证商品信息
     */
    private void checkGoodsInfo() {

        CompareRestultInfo compareInfo = mModel.getCompareResultInfo();
        // A missing compare result is only logged, and the page and the loading state are left as
        // they are.
        if (compareInfo == null) {
            LogUtil.println("check is error");
            return;
        }
        if (compareInfo.isCanBuy()) {
            updateCheckAfterUI();
            startCreateOrderActivity();
        } else {
            if (TextUtils.isEmpty(compareInfo.getErrMsg())) {
                updateCheckAfterUI();
                BaseToastV.getInstance(this).showToastShort("商品信息发生变化，请重新确认后下单~");
            } else {
                BaseToastV.getInstance(this).showToastShort(compareInfo.getErrMsg());
                // Only this exact price-change message with a non-empty stock list triggers a full
                // reload, which clears the model and fetches specs and prices again. Any other
                // message just refreshes the visible base info.
                if (compareInfo.getErrMsg().equals("商品价钱发生变化，请确认后下单~") && !DataUtils.isListEmpty(mModel.getCommodityStocks())) {
                    mController.clearModelData();
                    getGoodsDetailsInfo();// 获取商品规格，以及价格
                } else {
                    updateCheckAfterUI();
                }
            }
        }
    }

    /**
     * 跳转到创建订单的界面，实现跳转到创建订单的界面，指定到BTP的H5
     */
    private void startCreateOrderActivity() {
        GoToWebviewUtil.goToCreateOrdersWebview(this, mModel.getCreatOrderDTO(), mModel.getGoodsAppId());
    }

    /**
     * 去结算后，更新UI
     */
    private void updateCheckAfterUI() {
        // Refreshes the price and base info from the model first, then lets the promotion view
        // update its own part; view is null when no promotion view was created.
        showGoodsBaseInfoView(); // 更新价格
        if (view != null) {
            view.updateCheckAfterUI();
        }

    }

    public void onEventMainThread(AppointmentEvent event) {// 用于接收到预约返回的结果
        // Flag 1 answers the appointment-condition query, flag 2 the submit, flag 3 a verification
        // code refresh. Only flags 2 and 3 dismiss the loading dialog, since only their requests
        // show it; other flags are ignored.
        if (1 == event.getFlag()) {// 获取的预约条件，以及是否预约
            if (event.isSuccess()) {
                if (event.isHasAppointment()) {// 已经预约了商品，不予以预约,
                    showHasApponitDialog("您已经成功预约过了，无需重复预约，请关注抢购时间~~~");
                } else {
                    showAppointmentDialog(event.getData());
                }
            } else {
                BaseToastV.getInstance(this).showToastShort(event.getErrorMsg());
            }
        } else if (2 == event.getFlag()) {// 提交预约结果
            dissmissLoaddingDialog();
            String msg = event.getErrorMsg();
            if (event.isSuccess()) {
                // A successful submit closes the verification dialog and opens the already-booked
                // notice with a success message.
                dismissDialog1(APPOINTMENT_DIALOG_ID);
                if (TextUtils.isEmpty(msg)) {
                }
                showHasApponitDialog("商品预约成功，您已经获得抢购资格，请关注抢购时间~");
            } else {
                // On a failed submit the code in the open dialog is cleared, so a code has to be
                // entered again.
                if (appointDialog != null && appointDialog.isShowing()) {
                    appointDialog.clearVerifyCode();
                }
                if (TextUtils.isEmpty(msg)) {
                    msg = "预约失败";
                }
                BaseToastV.getInstance(this).showToastShort(msg);
            }
        } else if (3 == event.getFlag()) {// 刷新验证码请求结果
            dissmissLoaddingDialog();
            String msg = event.getErrorMsg();
            if (event.isSuccess()) {
                // The new image bytes are passed to the appointment dialog again; onPrepareDialog
                // puts them into the dialog each time it is shown.
                showAppointmentDialog(event.getData());
            } else {
                if (TextUtils.isEmpty(msg)) {
                    msg = "获取验证码失败";
                }
                BaseToastV.getInstance(this).showToastShort(msg);
            }
        }

    }

    /**
     * 弹出预约提示框，并带上验证码图片数据
     *
     * @param data
     */
    private void showAppointmentDialog(byte[] data) {
        // The image bytes go under the verify_code key, which both onCreateDialog and
        // onPrepareDialog read back.
        Bundle args = new Bundle();
        args.putByteArray("verify_code", data);
        showDialog1(APPOINTMENT_DIALOG_ID, args);
    }

    /**
     * 展示收藏的UI变化
     */
    private void showCollectView() {
        // The collect row's selected state mirrors the model's collect flag, so its look follows
        // the last stored result.
        if (mModel.isHasCollect()) {
            goodsCollectLL.setSelected(true);
        } else {
            goodsCollectLL.setSelected(false);
        }
    }

    /**
     * 展示加载失败，网络出现问题
     *
     * @param failedMsg 失败的原因
     */
    private void showViewLoadFailed(String failedMsg) {
        // Shows the no-network view with its retry button and hides the content and buy bar; an
        // empty message falls back to a generic failure toast.
        no_network.setVisibility(View.VISIBLE);
        bottomBuyView.setVisibility(View.GONE);
        mainScrollView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(failedMsg)) {
            failedMsg = "加载失败";
        }
        BaseToastV.getInstance(this).showToastShort(failedMsg);
    }

    /**
     * 商品删除，或者商品下架
     *
     * @param failedMsg
     */
    private void showViewGoodsTimeOut(String failedMsg) {
        noDataView.setVisibility(View.VISIBLE);
        bottomBuyView.setVisibility(View.GONE);
        mainScrollView.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        // An empty message or the literal "Error" is replaced by a goods-deleted text, which is
        // shown in the placeholder and also toasted.
        if (TextUtils.isEmpty(failedMsg) || "Error".equals(failedMsg)) {
            failedMsg = "商品已删除";
        }
        noDataMsgTV.setText(failedMsg);
        BaseToastV.getInstance(this).showToastShort(failedMsg);
    }


    /**
     * 显示数据加载成功的View 商品动态图片 GridView 是否声明调用 这三个特殊的需要特殊处理
     */
    private void showViewLoadSuccess() {
        // 正常展示所有的view
        no_network.setVisibility(View.GONE);
        // The show flags set by showGoodsDistribution and setRelativeGoods are in place before
        // showVideoView attaches the orientation listener that reads them, and
        // showGoodsViewByState creates the view that updateCheckAfterUI later uses.
        bottomBuyView.setVisibility(View.VISIBLE);
        mainScrollView.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        showTopGallery();
        showGoodsBaseInfoView();
        showGoodsCommission();
        showGoodsDistribution();
        showCommentsView();
        showGoodsDetailWebView();
        setRelativeGoods();
        showGoodsViewByState();
        activeButtons();
        showVideoView();
        showMemberView();
    }

    /**
     * 此处用于显示分销
     */
    private void showGoodsDistribution() {
        // Records the choice in distribution_belowline_show so that orientationChange restores
        // this row only when distribution applies.
        if (mModel.isDistribution()) {
            distribution_belowline_show = true;
            distribution_belowline.setVisibility(View.VISIBLE);
            goodsDistributionRl.setVisibility(View.VISIBLE);
        } else {
            distribution_belowline_show = false;
            distribution_belowline.setVisibility(View.GONE);
            goodsDistributionRl.setVisibility(View.GONE);
        }
    }

    /**
     * 此处用于显示分销佣金
     */
    private void showGoodsCommission() {
        // The commission row needs both the share flag and a non-null share percent; the text is ￥
        // followed by the model's commission, for example ￥3.50.
        if ((mModel.isShare() && mModel.getSharePercent() != null)) {
            goodsCommissionIv.setVisibility(View.VISIBLE);
            goodsCommissionHelp.setVisibility(View.VISIBLE);
            goodsCommissionTv.setVisibility(View.VISIBLE);
            goodsCommissionTv.setText("￥" + mModel.getCommission());
        } else {
            goodsCommissionIv.setVisibility(View.GONE);
            goodsCommissionHelp.setVisibility(View.GONE);
            goodsCommissionTv.setVisibility(View.GONE);
        }
    }

    private void activeButtons() {
    }

    /**
     * 根据不同的情况显示不同的商品属性
     */
    private void showGoodsViewByState() {
        // Type 0 and type 9999 both use the common view, 1 the second-kill view and 2 the
        // appointment view. Any other type only toasts an upgrade hint and leaves view unchanged,
        // which may still be null.
        int currentType = mModel.getPromotionType();
        switch (currentType) {
            case 0: {
                view = new CommonActiveGoodsView(this, mModel, mController, findViewById(R.id.main_layout));

            }
            break;
            case 1: {// 秒杀

                view = new SecondKillActiveGoodsView(this, mModel, mController, findViewById(R.id.main_layout));


            }
            break;
            case 2: {// 预约
                view = new AppointmentActiveGoodsView(this, mModel, mController, findViewById(R.id.main_layout));

            }
            break;

            case 9999: {
                view = new CommonActiveGoodsView(this, mModel, mController, findViewById(R.id.main_layout));

            }
            break;
            default:
                BaseToastV.getInstance(this).showToastShort("有新活动类型啦，升级到最新版本享受优惠吧~");
                break;
        }

    }

    /**
     * 显示评论数量
     */
    private void showCommentsView() {
        commentNumTV.setText(mModel.getCommentNum());
    }

    /**
     * 使用Web 来显示商品图文详情
     */
    private void showGoodsDetailWebView() {
        WebViewUtils.showWebView(goodsWebView, mModel.getGoodsDetailWebUrl());
    }


    /**
     * 展示商品详情部分的图标和配送信息，地址，商品销量等
     */
    private void showGoodsBaseInfoView() {
        currentAddressTV.setText(mModel.getCurrentAddress());
        freightPriceTV.setText(mModel.getfreightPrice());
        goodsTotalTV.setText(mModel.getGoodsTotal());
        // Concatenating "" makes the argument a String, so setText shows it as text whatever type
        // getStock returns.
        goodsStockTV.setText(mModel.getStock() + "");
        // 设置商家的图片
        if (mModel.isGoodSelfTake()) {
            // Self-operated goods show the business image; otherwise the icon is INVISIBLE rather
            // than GONE, so its space in the layout is kept.
            ImageLoader.load(this, goods_isSelfTake_iv, BussinessInfoUtil.getBigPic(), 0);
            goods_isSelfTake_iv.setVisibility(View.VISIBLE);
        } else {
            goods_isSelfTake_iv.setVisibility(View.INVISIBLE);
        }
        goodsNameTV.setText(mModel.getTitle());
        goodsNewPriceTV.setText(mModel.getNewPrice());
        String oldPrcie = mModel.getOldPrice();
        // An old price is shown with a ￥ prefix and a strike-through paint flag; when it is empty
        // the whole old-price row is hidden.
        if (!TextUtils.isEmpty(oldPrcie)) {
            goodsOldPriceTV.setText("￥" + oldPrcie);
            goodsOldPriceLL.setVisibility(View.VISIBLE);
            goodsOldPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
        } else {
            goodsOldPriceLL.setVisibility(View.GONE);
        }

        if (mModel.isCrowdfunding()) {// 此类商品需要众筹
            goodsCrowdfundTV.setVisibility(View.VISIBLE);
        } else {
            goodsCrowdfundTV.setVisibility(View.GONE);
        }

        showCollectView();

        //设置销量显示
        if (BussinessInfoUtil.getSalesvolume()) {
            // A business setting decides whether this extra sales line appears; it shows the same
            // goods total with a 销量 prefix.
            goodsTotalTVNew.setVisibility(View.VISIBLE);
            goodsTotalTVNew.setText("销量：" + mModel.getGoodsTotal());
        } else {
            goodsTotalTVNew.setVisibility(View.GONE);
        }
    }

    /**
     * 展示 动画ImageView
     */
    private void showTopGallery() {
        TopGallery gallery = new TopGallery(this, picture_gray, mModel.getPictures());
        // The gallery's view is inserted at child index 1 of picture_shell; picture_gray is also
        // handed to TopGallery.
        picture_shell.addView(gallery.getView(), 1);
    }

    /**
     * 设置相关的商品 , 此处设置三个相关的商品
     */
    private void setRelativeGoods() {
        final List<RelationCommodity> relationCommoditys = mModel.getRelationCommoditys();
        // With no related goods this block is skipped: the section keeps its layout visibility and
        // moreLikeTitleLL_show stays false.
        if (!DataUtils.isListEmpty(relationCommoditys)) {
            moreLikeTitleLL.setVisibility(View.VISIBLE);
            moreLikeTitleLL_show = true;
            relativeGoodsGridview.setVisibility(View.VISIBLE);
            RelativeGoodsAdapter adapter = new RelativeGoodsAdapter(this, relationCommoditys);
            relativeGoodsGridview.setAdapter(adapter);
            relativeGoodsGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap opens another detail page for the chosen commodity, marked as coming
                    // from goodsdetail. When getGoodsDetals() is true this page also closes, with
                    // fromType reset to 0 first so finish() does not open the message center.
                    RelationCommodity relationCommodity = relationCommoditys.get(position);
                    GoodsTransInfo goodsTransInfo = new GoodsTransInfo();
                    goodsTransInfo.setCommodityId(relationCommodity.getRelationCommodityId());
                    goodsTransInfo.setCommodityAppId(relationCommodity.getAppId());
                    goodsTransInfo.setComefrom("goodsdetail");
                    GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(GoodsDetailActivity.this, goodsTransInfo);
                    if (mModel.getGoodsDetals()) {
                        fromType = 0;
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog = null;
        // The crowdfunding dialog is built only when the model exists; otherwise this id falls
        // through to the base implementation.
        if (id == CrowdfundingDialogID && mModel != null) {
            dialog = new CrowdfundingDialog(this, mModel.getGoodsAppId());
        } else if (id == APPOINTMENT_DIALOG_ID) {
            // Submit shows a loading dialog and sends the typed code; the change-image button asks
            // for a new code. Their results come back as AppointmentEvent flags 2 and 3.
            appointDialog = new AppointmentDialog(this,
                    new ISaveAppoint() {

                        @Override
                        public void saveAppoint(String verifyCode) {// 弹出窗口中的提交按钮的监听
                            showLoaddingDialog("提交中，请等待~");
                            mController.saveAppointGoods(verifyCode);
                        }

                        @Override
                        public void getVerifyCode() {// 弹出按钮中的换一张按钮的监听
                            showLoaddingDialog("获取中，请等待~");
                            mController.refreshVerifyCode();
                        }
                    });
            // args must not be null here; showAppointmentDialog always supplies it with the
            // verify_code bytes.
            appointDialog.setVerifyCodeByteData(args.getByteArray("verify_code"));
            dialog = appointDialog;
        } else if (id == HAS_APPOINTMENT_DIALOG_ID) {
            // The already-booked notice reuses ISaveAppoint: its confirm posts a
            // QGPMyPresellComdtyEvent carrying this activity and then closes the notice, while its
            // code callback does nothing.
            HasAppointmentDialog hasAppointDialog = new HasAppointmentDialog(
                    this, new ISaveAppoint() {// 已经预约了商品，弹出的提示框的监听

                @Override
                public void saveAppoint(String verifyCode) {// 弹出窗口中的提交按钮的监听
                    // 去到我的预约的页面
                    QGPMyPresellComdtyEvent presellEvent = new QGPMyPresellComdtyEvent(
                            "", 0);
                    presellEvent.setActivity(GoodsDetailActivity.this);
                    CoreApi.getInstance().getEventControler()
                            .post(presellEvent);
                    dismissDialog1(HAS_APPOINTMENT_DIALOG_ID);
                }

                @Override
                public void getVerifyCode() {

                }
            });
            dialog = hasAppointDialog;
        } else {
            dialog = super.onCreateDialog(id, args);
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, final Dialog dialog,
                                   final Bundle args) {
        // onPrepareDialog runs each time a managed dialog is shown, so fresh code bytes and notice
        // text are applied here even when the dialog object is reused. The casts rely on each id
        // always mapping to the dialog type built in onCreateDialog.
        if (id == APPOINTMENT_DIALOG_ID) {// 弹出窗口 更新验证码
            ((AppointmentDialog) dialog).setVerifyCodeByteData(args.getByteArray("verify_code"));
        } else if (id == HAS_APPOINTMENT_DIALOG_ID) {
            ((HasAppointmentDialog) dialog).setMessage(args.getString("DIALOG_MESSAGE"));
        }

        super.onPrepareDialog(id, dialog, args);
    }

    /**
     * 已经预约成功，或则已经预约过了
     *
     * @param msg
     */
    private void showHasApponitDialog(String msg) {
        // The notice text goes under DIALOG_MESSAGE and reaches the dialog only through
        // onPrepareDialog.
        Bundle args = new Bundle();
        args.putString("DIALOG_MESSAGE", msg);
        showDialog1(HAS_APPOINTMENT_DIALOG_ID, args);
    }

    @Override
    protected void onDestroy() {
        // Tears down the promotion view if one was created and removes the login callback
        // registered in onCreate.
        super.onDestroy();
        // 通用商品视图 销毁
        if (view != null) {
            view.onActivityDestory();
        }
        LoginReceiver.unregisterCallBack(this, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back press the promotionState 4 result is set, as with the title-bar
        // button. Then an open share popup is closed, or a non-portrait video page returns to
        // portrait, each consuming the key; only otherwise does default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (getIntent().getIntExtra("secondskill", 0) == 0) {
            }
            if (mModel != null && mModel.getPromotionState() == 4) {
                Intent data = new Intent();
                data.putExtra("commodityId", mModel.getCommodityId());
                setResult(GoodsShowInterfaceImpl.MYPRE_RESCODE, data);
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && shareView != null && shareView.shareWin != null && shareView.shareWin.isShowing()) {
            shareView.shareWin.dismiss();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && videoView != null && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void logout(String userId) {

    }

    @Override
    public void login(String userId, boolean isAnon) {
        // An anonymous login is only logged; a real login fetches VIP info, whose LoginInfoEvent
        // redraws the member block.
        if (isAnon) {
            LogUtil.println("current is isAnon State");
        } else {
            getGoodsVIPInfo();
        }
    }
}
