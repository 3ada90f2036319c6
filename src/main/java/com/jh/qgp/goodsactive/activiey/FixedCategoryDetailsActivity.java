/*
 * Shows a paged list of fixed-category activity entries and sends each tap to a goods detail,
 * goods list or promotion screen. onCreate reads intent data through the controller, inflates the
 * layout and starts the first load. Load requests go through the controller, and each result comes
 * back as a FixedCategoryEvent to onEventMainThread. That handler reads the model's current mode
 * (initial, reload, pull-up or pull-down) to decide which refresh indicators to close and whether
 * to replace or extend the list. The model and controller are built in getIBaseModel and
 * getIBaseController and are shared by every handler here.
 */
package com.jh.qgp.goodsactive.activiey;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jh.app.util.BaseToastV;
import com.jh.component.getImpl.ImplerControl;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPListViewActivity;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.adapter.FixedCategoryDetailsAdapter;
import com.jh.qgp.goodsactive.control.FixedCategoryDetailsController;
import com.jh.qgp.goodsactive.dto.fixedcategory.FixedCategoryResDTO;
import com.jh.qgp.goodsactive.event.FixedCategoryEvent;
import com.jh.qgp.goodsactive.interfaces.ActiveModuleInterface;
import com.jh.qgp.goodsactive.interfaces.GoodsShowInterface;
import com.jh.qgp.goodsactive.model.FixedCategoryDetailsModel;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.qgp.view.QGPShareView;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * @description：固定分类商品列表
 */
public class FixedCategoryDetailsActivity extends BaseQGPListViewActivity implements IExtraCommonAction,
        View.OnClickListener, PullToRefreshViewBtp.OnHeaderRefreshListener
        , PullToRefreshViewBtp.OnFooterRefreshListener {

    private FixedCategoryDetailsController mController;

    private FixedCategoryDetailsModel mModel;

    private FixedCategoryDetailsAdapter adapter;

    /**
     * Rows on screen: replaced by initial, reload or pull-down results, extended by pull-up
     * results, then passed to the adapter each time.
     */
    private List<FixedCategoryResDTO> activelist;

    private QGPShareView qgpShareView;

    /**
     * theme and actId are captured once in setViews and reused by shareToOthers, so later loads do
     * not change what is shared.
     */
    private String theme;

    private String actId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mController is assigned only in getIBaseController, so this line relies on that factory
        // having run inside super.onCreate.
        mController.initIntentData(this);
        currentView = LayoutInflater.from(this).inflate(R.layout.qgp_activity_fixed_category, null);
        setContentView(currentView);
        // Starts the first load; the answer arrives later in onEventMainThread, not as a return
        // value.
        getInitInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics start for this list page; onPause sends the matching stop.
        CoreApi.getInstance().collectData(null, CollectContacts.START, CollectContacts.GOODS_LIST);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CoreApi.getInstance().collectData(null, CollectContacts.STOP, CollectContacts.GOODS_LIST);
    }

    @Override
    public void getViews() {
        super.getViews();
        // root must be found here, before setViews hands it to QGPShareView as the share popup's
        // parent.
        root = findViewById(R.id.ll_cate);
    }

    @Override
    public void setViews() {
        super.setViews();
        qgpShareView = new QGPShareView(this, root);
        // activelist may still be null here; the adapter gets real rows later through
        // setPromotionInfo.
        adapter = new FixedCategoryDetailsAdapter(this, activelist);
        listView.setAdapter(adapter);
        theme = mModel.getActTheme();
        // The share id is built by appending the model's row id to a fixed prefix.
        actId = "00000000-0000-0000-0000-00000000000" + mModel.getRowid();
        if (theme != null) {
            // The title is set only when the model has a theme; otherwise the layout's default
            // text stays.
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
                // The DTO is read from the adapter by position; the null check skips any position
                // that yields no entry.
                FixedCategoryResDTO activityContentDTO = (FixedCategoryResDTO) parent.getItemAtPosition(position);
                if (activityContentDTO != null) {
                    // Type 0 with exactly one commodity opens that goods detail, type 0 with any
                    // other count opens the common goods list, type 1 opens the promotion page,
                    // and any other type does nothing.
                    if (activityContentDTO.getActType() == 0) {
                        if (activityContentDTO.getActCommodityCount() == 1) {
                            GoodsTransInfo transDto = new GoodsTransInfo();
                            transDto.setActId(activityContentDTO.getId());
                            // The goods-detail launcher is looked up by interface name in the
                            // component registry each time an item is tapped.
                            IGoodsShowInterface show = (IGoodsShowInterface) ImplerControl
                                    .getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME,
                                            "IGoodsShowInterface", null);
                            show.gotoGoodsDetailActivity(FixedCategoryDetailsActivity.this,
                                    transDto);
                        } else
                            GoodsShowInterface.startCommonGoodsListActivity(
                                    FixedCategoryDetailsActivity.this, activityContentDTO.getId(),
                                    activityContentDTO.getActTheme());
                    } else if (activityContentDTO.getActType() == 1) {//促销活动
                        ActiveModuleInterface.startPromotionActiveActivity(
                                FixedCategoryDetailsActivity.this, activityContentDTO.getId(),
                                activityContentDTO.getActTheme());
                    }
                }
            }
        });

    }

    @Override
    public IBaseModel getIBaseModel() {
        mModel = new FixedCategoryDetailsModel();
        return mModel;
    }

    @Override
    public IBaseActivityController getIBaseController() {
        mController = new FixedCategoryDetailsController(this);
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
        // The footer status is reset before a pull-down request; the up-load path does not do
        // this.
        footerView.setStatus(0);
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
    public void onEventMainThread(FixedCategoryEvent event) {
        // The dialog and empty view are hidden first, so each response starts from a clear screen.
        showLoadDialog(false);
        ShowNoDataView(false, null);
        if (event.isSuccess()) {
            // A successful NO_DATA result closes the spinners and turns load-more off. For
            // example, a pull-up that returns NO_DATA keeps the rows already shown, while an
            // initial load that returns NO_DATA shows the empty-list text.
            if (event.getFailedMsg() != null && event.getFailedMsg().equals(FixedCategoryEvent.NO_DATA)) {
                pullToRefreshViewBtp.onFooterRefreshComplete();
                if (ActionModeEnum.DOWN_LOAD.equals(mModel.getMode())) {
                    pullToRefreshViewBtp.onHeaderRefreshComplete();
                }
                isAutoLoadMore = false;
                pullToRefreshViewBtp.setNoAddMore(true);
                if (!ActionModeEnum.UP_LOAD.equals(mModel.getMode())) {
                    ShowNoDataView(true, getResources().getString(R.string.qgp_data_list_null));
                }
            } else {
                // Only AUTO_DATA turns auto load-more on; any other success message turns it off
                // before the rows are drawn.
                if (event.getFailedMsg() != null && event.getFailedMsg().equals(FixedCategoryEvent.AUTO_DATA)) {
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
        // Initial and reload failures change the whole screen, while pull failures only close
        // their own spinner and toast the message.
        if (ActionModeEnum.INIT_LOAD.equals(mModel.getMode())
                || ActionModeEnum.RE_LOAD.equals(mModel.getMode())) {
            showLoadDialog(false);
            // Only this exact message shows the retry view; any other message goes to
            // showLoadFailedViewByOther.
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
        // Both branches draw the same model list, but only initial and reload also close the
        // dialog; any other mode draws nothing.
        if (ActionModeEnum.INIT_LOAD.equals(mModel.getMode())
                || ActionModeEnum.RE_LOAD.equals(mModel.getMode())) {
            showLoadDialog(false);
            showFixedCategoryListView(mModel.getFixedCategorylist());
        } else if (ActionModeEnum.UP_LOAD.equals(mModel.getMode())
                || ActionModeEnum.DOWN_LOAD.equals(mModel.getMode())) {
            // 更新list集合的数据
            showFixedCategoryListView(mModel.getFixedCategorylist());
        }
    }

    /**
     * 显示活动内容
     *
     * @param activieContentlist:
     */
    private void showFixedCategoryListView(List<FixedCategoryResDTO> activieContentlist) {

        // Pull-up appends to the rows in place, while pull-down and all other modes replace the
        // rows with the model's list.
        if (ActionModeEnum.UP_LOAD.equals(mModel.getMode())) {
            pullToRefreshViewBtp.onFooterRefreshComplete();
            activelist.addAll(activieContentlist);
        } else if (ActionModeEnum.DOWN_LOAD.equals(mModel.getMode())) {
            pullToRefreshViewBtp.onHeaderRefreshComplete();
            // After this assignment activelist refers to the object the model returned, so a later
            // pull-up's addAll extends that object.
            activelist = activieContentlist;
        } else {
            activelist = activieContentlist;
        }

        // The adapter is given the current reference each time, because activelist may have been
        // replaced above.
        adapter.setPromotionInfo(activelist);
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
            // The retry view is hidden before reloading so that the load dialog and new results
            // are visible.
            no_netWork.setVisibility(View.GONE);
            reLoadData();
        } else if (v == back) {
            finish();
        } else if (v == share) {
            shareToOthers();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshViewBtp view) {
        // Dragging the footer asks the controller for more rows through getInfoUp.
        getInfoUp(null);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshViewBtp view) {
        // Dragging the header asks the controller to refresh through getInfoDown.
        getInfoDown(null);
    }

    //分享
    public void shareToOthers() {
        // Shares with the actId and theme captured in setViews, plus a fixed share-type argument
        // for QGPShareView.
        qgpShareView.getShareDTO(actId, theme, 2);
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
