/*
 * Shows a promotion page: a banner image as a non-selectable list header above a list of activity
 * entries, each opening goods detail or a goods list. It follows the same controller, model and
 * event cycle as the fixed-category page. The difference is in how results are drawn: initial and
 * reload results come as a whole PromotionActiveResDTO, which showAllView draws as banner,
 * background color and rows, while pull results carry only the content list, which
 * showProActiveListView appends or replaces. onPause also tears down the progress dialog along
 * with sending the analytics stop.
 */
package com.jh.qgp.goodsactive.activiey;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jh.app.util.BaseToastV;
import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPListViewActivity;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.adapter.PromotionActiveAdapter;
import com.jh.qgp.goodsactive.control.PromotionActiveListController;
import com.jh.qgp.goodsactive.dto.promotion.ActivityContentDTO;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveResDTO;
import com.jh.qgp.goodsactive.event.PromotionActiveEvent;
import com.jh.qgp.goodsactive.interfaces.GoodsShowInterface;
import com.jh.qgp.goodsactive.model.PromotionActiveListModel;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.qgp.view.QGPShareView;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * @description：促销活动聚合页
 */
public class PromotionActiveListActivity extends BaseQGPListViewActivity implements IExtraCommonAction,
        View.OnClickListener {

    private PromotionActiveListController mController;

    private PromotionActiveListModel mModel;

    private PromotionActiveAdapter adapter;

    /**
     * Adapter rows; list positions are offset by one because the banner header sits at position 0.
     */
    List<ActivityContentDTO> promotionInfoAd;

    /**
     * Banner header view; its image is loaded in showAllView.
     */
    private ImageView imageView;

    private QGPShareView qgpShareView;

    private String theme;

    private String actId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController.initIntentData(this);
        currentView = LayoutInflater.from(this).inflate(R.layout.qgp_activity_promotion_active, null);
        setContentView(currentView);
        getInitInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CoreApi.getInstance().collectData(null, CollectContacts.START, CollectContacts.HOMEPAGE_PRO_ACTIVE);
    }

    @Override
    public void getViews() {
        super.getViews();
        root = (LinearLayout) findViewById(R.id.ll_pro);
    }

    @Override
    public void setViews() {
        super.setViews();
        qgpShareView = new QGPShareView(this, root);
        adapter = new PromotionActiveAdapter(this, promotionInfoAd);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the height is then overridden below.
        imageView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) imageView.getLayoutParams();
        // The height keeps a 604:290 width-to-height ratio at full screen width; multiplying
        // before dividing keeps integer precision, so a 1080 px screen gives 1080*290/604 = 518.
        params.height = CoreApi.getInstance().getScreenWidth() * 290 / 604;
        imageView.setLayoutParams(params);
        // The header is added before setAdapter, and the false argument makes it non-selectable.
        listView.addHeaderView(imageView, null, false);
        listView.setAdapter(adapter);
        theme = mModel.getActTheme();
        // Unlike the fixed-category page, the share id is read straight from the model.
        actId = mModel.getActId();
        if (theme != null) {
            titleName.setText(mModel.getActTheme());
        }
    }

    @Override
    public void setListeners() {
        super.setListeners();
        qgp_nonetwork_clickagain.setOnClickListener(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header image
                ActivityContentDTO activityContentDTO = promotionInfoAd.get(position - 1);
                // The index is shifted by one for the header. Exactly one commodity opens goods
                // detail and any other count opens the goods list; there is no activity-type check
                // here.
                if (activityContentDTO.getActCommodityCount() == 1) {
                    GoodsTransInfo transDto = new GoodsTransInfo();
                    transDto.setActId(activityContentDTO.getId());
                    IGoodsShowInterface show = (IGoodsShowInterface) ImplerControl
                            .getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME,
                                    "IGoodsShowInterface", null);
                    show.gotoGoodsDetailActivity(PromotionActiveListActivity.this, transDto);
                } else {
                    GoodsShowInterface.startCommonGoodsListActivity(
                            PromotionActiveListActivity.this,
                            promotionInfoAd.get(position - 1).getId(),
                            promotionInfoAd.get(position - 1).getActTheme());
                }
            }

        });

    }

    @Override
    public IBaseModel getIBaseModel() {
        mModel = new PromotionActiveListModel();
        return mModel;
    }

    @Override
    public IBaseActivityController getIBaseController() {
        mController = new PromotionActiveListController(this);
        return mController;
    }

    @Override
    public void getInitInfo() {
        showLoadDialog(true);
        mController.getInitInfo();
    }

    @Override
    public void getInfoUp(Object object) {
        mController.getInfoUp(null);
    }

    @Override
    public void getInfoDown(Object object) {
        // The footer status is not reset here, unlike the fixed-category page.
        mController.getInfoDown(null);
    }

    @Override
    public void reLoadData() {
        showLoadDialog(true);
        mController.reLoadData();
    }

    /**
     * 获取响应事件
     *
     * @param event
     */
    public void onEventMainThread(PromotionActiveEvent event) {
        // Same result handling as the fixed-category page; only the empty-list text and the
        // drawing methods differ.
        showLoadDialog(false);
        ShowNoDataView(false, null);
        if (event.isSuccess()) {
            if (event.getFailedMsg() != null && event.getFailedMsg().equals(PromotionActiveEvent.NO_DATA)) {
                pullToRefreshViewBtp.onFooterRefreshComplete();
                if (ActionModeEnum.DOWN_LOAD.equals(mModel.getMode())) {
                    pullToRefreshViewBtp.onHeaderRefreshComplete();
                }
                isAutoLoadMore = false;
                pullToRefreshViewBtp.setNoAddMore(true);
                if (!ActionModeEnum.UP_LOAD.equals(mModel.getMode())) {
                    ShowNoDataView(true, getResources().getString(R.string.qgp_data_activielist_null));
                }
            } else {
                if (event.getFailedMsg() != null && event.getFailedMsg().equals(PromotionActiveEvent.AUTO_DATA)) {
                    isAutoLoadMore = true;
                    pullToRefreshViewBtp.setNoAddMore(false);
                } else {
                    isAutoLoadMore = false;
                    pullToRefreshViewBtp.setNoAddMore(true);
                }
                showViewLoadSuccess();
            }
        } else {
            showViewLoadFailed(event.getFailedMsg());
        }
    }

    /**
     * 显示失败界面，如果是下拉或上拉，显示失败的土司
     *
     * @param failedMsg:
     * @return void
     */
    private void showViewLoadFailed(String failedMsg) {
        if (ActionModeEnum.INIT_LOAD.equals(mModel.getMode())
                || ActionModeEnum.RE_LOAD.equals(mModel.getMode())) {
            showLoadDialog(false);
            if (!TextUtils.isEmpty(failedMsg) && failedMsg.equals("\u65e0\u7f51\u7edc")) {
                showNoNetWorkView();
            } else {
                // 显示失败界面
                showLoadFailedViewByOther();
            }
        } else if (ActionModeEnum.UP_LOAD.equals(mModel.getMode())
                || ActionModeEnum.DOWN_LOAD.equals(mModel.getMode())) {
            //关闭正在刷新
            if (ActionModeEnum.UP_LOAD.equals(mModel.getMode())) {
                pullToRefreshViewBtp.onFooterRefreshComplete();
            } else {
                pullToRefreshViewBtp.onHeaderRefreshComplete();
            }
            BaseToastV.getInstance(this).showToastShort(failedMsg);
        }
    }

    /**
     * 显示加载成功
     *
     * @return void
     */
    private void showViewLoadSuccess() {
        if (ActionModeEnum.INIT_LOAD.equals(mModel.getMode())
                || ActionModeEnum.RE_LOAD.equals(mModel.getMode())) {
            showLoadDialog(false);
            // Initial and reload results draw the whole response, including banner and background,
            // while pull results use only the content list.
            showAllView(mModel.getPromotionInfo());
        } else if (ActionModeEnum.UP_LOAD.equals(mModel.getMode())
                || ActionModeEnum.DOWN_LOAD.equals(mModel.getMode())) {
            // 更新list集合的数据
            showProActiveListView(mModel.getActivieContentlist());
        }
    }

    /**
     * 显示活动内容
     *
     * @param activieContentlist:
     */
    private void showProActiveListView(List<ActivityContentDTO> activieContentlist) {
        // Pull-up appends and closes the footer spinner; any other mode reaching here replaces the
        // rows and closes the header spinner.
        if (ActionModeEnum.UP_LOAD.equals(mModel.getMode())) {
            pullToRefreshViewBtp.onFooterRefreshComplete();
            promotionInfoAd.addAll(activieContentlist);
        } else {
            pullToRefreshViewBtp.onHeaderRefreshComplete();
            promotionInfoAd = activieContentlist;
        }

        adapter.setPromotionInfo(promotionInfoAd);
        adapter.notifyDataSetChanged();
    }

    private void showAllView(PromotionActiveResDTO promotionInfo) {
        // The banner loads only when an icon path is present, with a fallback drawable if loading
        // fails; the background is set only for a non-empty color string, which Color.parseColor
        // reads in forms such as #RRGGBB.
        if (promotionInfo != null && promotionInfo.getPromotionInfo() != null) {
            if (!TextUtils.isEmpty(promotionInfo.getPromotionInfo().getActIconPath())) {
                ImageLoader.load(this, imageView, promotionInfo.getPromotionInfo().getActIconPath(), R.drawable.qgp_load_img_fail_active);
            }
            if (!TextUtils.isEmpty(promotionInfo.getPromotionInfo().getBgColor())) {
                root.setBackgroundColor(Color.parseColor(promotionInfo.getPromotionInfo().getBgColor()));
            }
        }
        // The rows are replaced with the response's activity list, even when the banner fields
        // were absent.
        promotionInfoAd = promotionInfo.getActivelist();
        adapter.setPromotionInfo(promotionInfoAd);
        adapter.notifyDataSetChanged();
    }

    /**
     * @return void
     * @description 如果没有网络，显示再次点击界面
     */
    private void showNoNetWorkView() {
        no_netWork.setVisibility(View.VISIBLE);
    }

    private void showLoadFailedViewByOther() {
    }

    @Override
    public void onClick(View v) {
        if (v == qgp_nonetwork_clickagain) {
            no_netWork.setVisibility(View.GONE);
            // Hides the retry view, then reloads with the load dialog.
            reLoadData();
        } else if (v == back) {
            finish();
        } else if (v == share) {
            shareToOthers();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshViewBtp view) {
        getInfoUp(null);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshViewBtp view) {
        getInfoDown(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress dialog is dismissed and the field cleared whenever the page pauses.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
        // Analytics stop paired with the start in onResume.
        CoreApi.getInstance().collectData(null, CollectContacts.STOP, CollectContacts.HOMEPAGE_PRO_ACTIVE);
    }

    //分享
    public void shareToOthers() {
        // Shares the actId and theme captured in setViews; the share-type argument differs from
        // the fixed-category page.
        qgpShareView.getShareDTO(actId, theme, 16);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open share popup and consumes the key; otherwise it gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && qgpShareView != null && qgpShareView.shareWin != null && qgpShareView.shareWin.isShowing()) {
            qgpShareView.shareWin.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
