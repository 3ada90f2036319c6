/*
 * Shows a grid of shop goods that fills first from the local SGLDb cache and then from the server.
 * Construction inflates the layout, registers with EventControler, builds a ShopGoodsListModel and
 * ShopGoodsListController, binds the grid and adapter, and asks for the first page when the
 * network is up. Sort and filter choices from the OrderByView bar are written into the model, and
 * the controller is called. Results arrive as RefreshDataEvent in onEventMainThread, which merges
 * them into goodListResDTOs by the model's mode and posts a ListViewEvent. refreshList drives
 * pull-down and pull-up paging.
 */
package com.jh.shopgoodslistcomponent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.qgp.callback.IOrderByViewCallback;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.view.OrderByView;
import com.jh.shopgoodslistcomponent.IGridViewSize;
import com.jh.shopgoodslistcomponent.R;
import com.jh.shopgoodslistcomponent.ShopGoodsListController;
import com.jh.shopgoodslistcomponent.ShopGoodsListModel;
import com.jh.shopgoodslistcomponent.adapter.ShopGoodsListAdapter;
import com.jh.shopgoodslistcomponent.db.SGLDb;
import com.jh.shopgoodslistcomponent.dto.CommodityListDTO;
import com.jh.shopgoodslistcomponent.ui.ChooseConditionView;
import com.jh.shopgoodslistcomponent.ui.Interface.IChooseConditionViewCallback;
import com.jh.shopgoodslistcomponent.ui.model.QueryActCommodityCDTO;
import com.jh.templateinterface.event.ListViewEvent;
import com.jh.util.DensityUtil;
import com.jh.utils.NetUtils;
import com.jh.view.IListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IListView so a host can drive refresh and paging and fetch the footer, and
 * IGridViewSize so the adapter can report the grid's size back through setGridViewSize.
 */
public class ActivityGoodsListView extends LinearLayout implements IListView,IGridViewSize{

    private ShopGoodsListAdapter activityViewAdapter;
    /**
     * Rows currently on screen. bindView hands this list to the adapter, and showListView may
     * replace it with the model's list, after which the adapter is given the new reference.
     */
    private List<CommodityListDTO> goodListResDTOs;
    private OrderByView orderByView;
    private GridView listV;
    // 商品列表底部数据
    private View footerView;
    private Context context;

    // 钻石转动的动画、加载提示
    private TextView loadingmsg;
    private ImageView loadView;
    private View backgroundView;
    private View view_zhanwei;
    private ShopGoodsListModel shopGoodsListModel;
    // 用于数据fragment和数据交流的controller
    private ShopGoodsListController shopGoodsListController;
    private LinearLayout progressview;
    /**
     * Snapshot of the cached rows last read from SGLDb by getDataFromLocal.
     */
    private List<CommodityListDTO> sgLs;
    private String loc;
    private RelativeLayout no_data;
    private TextView no_data_tv;

    /**
     * Each constructor ends in initView, so the view is wired, registered for events and
     * requesting data as soon as it is built.
     */
    public ActivityGoodsListView(Context context,String loc) {
        super(context);
        this.context = context;
        this.loc = loc;
        initView(context);
    }
    public ActivityGoodsListView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }
    @SuppressLint("NewApi")
    public ActivityGoodsListView(Context context, AttributeSet attrs, int defStyle,String loc) {
        super(context, attrs, defStyle);
        this.context = context;
        this.loc = loc;
        initView(context);
    }

    @SuppressLint("NewApi")
    public ActivityGoodsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    public ActivityGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public ActivityGoodsListView(Context context, AttributeSet attrs,String loc) {
        super(context, attrs);
        this.context = context;
        this.loc = loc;
        initView(context);
    }

    /**
     * Order matters: registerClickEvent must create the model and controller before bindView and
     * initData run. initData can already show cached rows, which needs listV, the adapter and
     * the loading views from bindView.
     */
    private void initView(Context context) {
        // 把listview的布局内容添加到容器
        View view = LayoutInflater.from(context).inflate(
                R.layout.qgp_list_activity_shopgoods_listview, this,true);
        // Because inflate is called with attachToRoot true, it returns this container itself, so
        // these params centre and size this view.
        LinearLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        registerClickEvent();
        // 把数据绑定该xml布局上
        bindView(context, view);
        initData();

        // Inflated with no parent; getFooterView hands it to the host as it is.
        footerView = View.inflate(context,
                R.layout.item_list_footer1, null);


        // 排序与筛选栏
        orderByView = (OrderByView) view
                .findViewById(R.id.qgp_commongoodslist_choose);

        // backgroundView and view_zhanwei are only passed on to ChooseConditionView when the
        // filter opens.
        backgroundView = view
                .findViewById(R.id.qgp_commongoodslist_backgroud);
        view_zhanwei = view
                .findViewById(R.id.view_zhanwei);
        // Looked up after initData has run, so any ShowNoDataView call made during the first cache
        // load finds no_data still null and does nothing.
        no_data = (RelativeLayout) view.findViewById(R.id.qgp_nonetdata);
        no_data_tv = (TextView) view.findViewById(R.id.no_data_tv);
        orderByView.setCallback(new IOrderByViewCallback() {
            private ChooseConditionView chooseConditionView;
            @Override
            public void orderByMessage(boolean flag, int position) {
                // Positions 0 to 2 re-sort through the controller: 0 uses the default order, 1
                // sorts by sales and 2 sorts by price, ascending when flag is true and descending
                // otherwise.
                if (position == 0) {
                    shopGoodsListController.NorSort(null);
                }else if (position == 1) {
                    shopGoodsListController.salesSort();
                }else if (position == 2){
                    if(flag){
                    shopGoodsListController.priceSort(); // 升序
                    }else{
                        shopGoodsListController.priceDescSort(); // 降序
                    }
                }
                // Position 3 builds a new ChooseConditionView each time it is chosen and waits for
                // its callback before querying.
                if(position == 3){
                    chooseConditionView = new ChooseConditionView(
                            ActivityGoodsListView.this.context, view_zhanwei,
                            backgroundView,ChooseConditionView.SHOP);
                    chooseConditionView.getPopupWindow();

                    chooseConditionView.setCallback(new IChooseConditionViewCallback() {
                        @Override
                        public void chooseConditionMessage(final String appId, boolean iscofirm,QueryActCommodityCDTO queryActCommodityCDTO) {
                            // The filter values must be in the model before moreChooseSort is
                            // called.
                            shopGoodsListModel.setHasStock(queryActCommodityCDTO.isHasStock());
                            double minPrice = queryActCommodityCDTO.getMinPrice();
                            double maxPrice = queryActCommodityCDTO.getMaxPrice();
                            // A price of 0 is stored as null: choosing min 0 and max 100 sets the
                            // minimum to null and the maximum to 100.0.
                            if (minPrice == 0) {
                                shopGoodsListModel.setMinPrice(null);
                            } else {
                                shopGoodsListModel.setMinPrice(minPrice);
                            }
                            if(maxPrice == 0){
                                shopGoodsListModel.setMaxPrice(null);
                            }else{
                                shopGoodsListModel.setMaxPrice(maxPrice);
                            }
                            shopGoodsListController.moreChooseSort();
                        }
                    });
                }
            }
        });
    }

    // 注册接收数据的事件
    private void registerClickEvent() {
        EventControler.getDefault().register(this);
        shopGoodsListModel = new ShopGoodsListModel();
        shopGoodsListController = new ShopGoodsListController(getContext());
        shopGoodsListController.setmIBaseModel(shopGoodsListModel);
        // pageIndex is static on ShopGoodsListModel, so building any instance of this view resets
        // paging to page 1 for every user of that field.
        ShopGoodsListModel.pageIndex = 1;

    }
    /**
     * 接收到数据时的处理
     *
     * @param event
     */
    public void onEventMainThread(RefreshDataEvent event) {
        if (event.isSuccess()) {
            if (event.getErrorMsg() != null
                    && event.getErrorMsg().equals(RefreshDataEvent.NO_DATA)) {

                // An empty page while loading more keeps the rows already shown. In any other mode
                // the empty-state message replaces the loading animation.
                if (ActionModeEnum.UP_LOAD.equals(shopGoodsListModel.getMode())) {
                    notifyRefreshListener();
                } else {
                    // 处理数据为空的状态逻辑
                    ShowNoDataView(
                            true,getResources().getString(R.string.str_list_goods_null));
                    hideLoad();
                    notifyRefreshListener();
                }

            } else {
                // Any other success takes the model's rows through showListView, which merges them
                // according to the mode.
                updateListView(true);
                ShowNoDataView(false,null);
                notifyRefreshListener();
            }
        } else {
            showViewLoadFailed(event.getErrorMsg());
            notifyRefreshListener();
        }
    }

    private void showViewLoadFailed(String error) {
        // 初加载或者刷新 加载失败了 再在本地获取数据
        if (ActionModeEnum.INIT_LOAD.equals(shopGoodsListModel.getMode())
                || ActionModeEnum.RE_LOAD.equals(shopGoodsListModel.getMode())) {
            // The cache fallback runs only when the error text equals the literal "无网络". Any other
            // first-load or reload failure hides the loading animation and shows the error as a toast.
            if (!TextUtils.isEmpty(error) && error.equals("无网络")) {
                 getDataFromLocal();
            } else {
                hideLoad();
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // Failures while paging or refreshing in place keep the current rows and only show a
            // toast. A failed pull-up lowers pageIndex by one, for example from 3 back to 2.
            if (ActionModeEnum.UP_LOAD
                    .equals(shopGoodsListModel.getMode())) { // 上拉加载失败让页数-1
                ShopGoodsListModel.pageIndex--;
            } else if (ActionModeEnum.DOWN_LOAD.equals(shopGoodsListModel
                    .getMode())) {
            }
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Reads the rows the model currently holds.
     */
    private void showViewLoadSuccess() {
        showListView(shopGoodsListModel.getGoodListResDTOs());
    }

    private void showListView(List<CommodityListDTO> goodListResDTO) {
        // UP_LOAD appends the page to the rows shown and DOWN_LOAD replaces them. Any other mode,
        // such as first load or reload, replaces them and also writes them to the SGLDb cache that
        // getDataFromLocal reads.
        if (ActionModeEnum.UP_LOAD.equals(shopGoodsListModel.getMode())) {
            goodListResDTOs.addAll(goodListResDTO);
        } else if (ActionModeEnum.DOWN_LOAD.equals(shopGoodsListModel.getMode())) {
            goodListResDTOs = goodListResDTO;
        } else {
            goodListResDTOs = goodListResDTO;
            // 把从后台请求的数据存入数据库
            SGLDb.getInstance().insertData(goodListResDTO);
        }
        // The adapter gets the list again because the branches above may have swapped in a
        // different list object.
        activityViewAdapter.setGoodListResDTOs(goodListResDTOs);
    }

    private void initData() {
        // Cached rows go up first so the grid has content while the request is pending. With no
        // network no request is sent, and if the cache was empty the loading animation stays.
        getDataFromLocal();
        // 判断是否联网
        boolean isNetConnected = NetUtils.isNetworkConnected(getContext());
        if (isNetConnected) {
            shopGoodsListController.getInitInfo();
        }
    }
    private void updateListView(boolean hasData) {
        // Merges the new rows, stops the loading animation and shows the grid. hasData false
        // leaves the grid as it is and shows the empty-state text instead.
        showViewLoadSuccess();
        hideLoad();
        if (hasData) {
            listV.setVisibility(View.VISIBLE);
            if (null != activityViewAdapter) {
                activityViewAdapter.notifyDataSetChanged();
                activityViewAdapter.setGridViewSize();
            }

            ShowNoDataView(false,null);
        } else {
            ShowNoDataView(
                    true,getResources().getString(R.string.str_list_goods_null));

        }

    }

    /**
     *
     * @Title: getDataFromLocal
     * @Description: 从本地数据库中获取数据
     */
    private void getDataFromLocal() {
        // Reads the whole cache. When it is empty, the current rows are still cleared, but the
        // loading state and grid visibility are left as they are.
        sgLs = SGLDb.getInstance().getSGLs();
        // 添加数据只有在第一次加载和刷新能加载
        if (goodListResDTOs != null) {
            goodListResDTOs.clear();
            if (sgLs.size() > 0) {
                System.out.println("abc 数据库数据 size" + sgLs.size());
                goodListResDTOs.addAll(sgLs);
                // Shown as is: updateListView would put the model's list in place of these rows.
                activityViewAdapter.setGoodListResDTOs(goodListResDTOs);
                hideLoad();
                listV.setVisibility(View.VISIBLE);
                activityViewAdapter.notifyDataSetChanged();
                activityViewAdapter.setGridViewSize();
                ShowNoDataView(false,null);
            }
        }
    }
    private void bindView(Context context, View view) {

        // The list created here is shared with the adapter, so clearing it or adding to it changes
        // what the grid shows once the adapter is notified.
        listV = (GridView) view.findViewById(R.id.activity_listview);
        goodListResDTOs = new ArrayList<>();
        activityViewAdapter = new ShopGoodsListAdapter(goodListResDTOs, getContext());
        activityViewAdapter.setGridViewSize(this);
        listV.setAdapter(activityViewAdapter);
        // 点击商品进入商品详情
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes goodListResDTOs, the same list the adapter was last given.
                CommodityListDTO dto = goodListResDTOs.get(position);
                GoodsTransInfo goodsInfo = new GoodsTransInfo(dto.getId(),
                        dto.getName(),dto.getAppId(),dto.isIsActiveCrowdfunding());
                // The goods detail screen comes from another component, looked up through
                // ImplerControl by the component name and the interface name.
                IGoodsShowInterface mFileOpenInterface = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(
                        "qgpgoodscomponent", "IGoodsShowInterface", null);
                mFileOpenInterface.gotoGoodsDetailActivity(getContext(),goodsInfo);
            }
        });
        // The grid stays hidden until the first rows are shown, whether from the cache or the
        // server.
        listV.setVisibility(View.GONE);
        showLoad(view);
        // Looked up on this container rather than on the inflated view; here the two are the same
        // object.
        progressview = (LinearLayout) findViewById(R.id.progressview);

    }
    /**
     * 显示加载动画
     */
    private void showLoad(View view) {
        // Starts the frame animation set as the loading image's background; the cast requires that
        // background to be an AnimationDrawable.
        loadView = (ImageView) view
                .findViewById(R.id.loadingImageView);
        loadingmsg = (TextView) view.findViewById(R.id.id_tv_loadingmsg);
        loadingmsg.setVisibility(View.VISIBLE);
        loadView.setVisibility(View.VISIBLE);
        AnimationDrawable loadingAd = (AnimationDrawable) loadView
                .getBackground();
        loadingAd.start();

    }

    /**
     * Hides the loading image and text and makes the progress area's background transparent once
     * rows, an empty result or a failure are shown.
     */
    private void hideLoad() {
        loadView.setVisibility(View.GONE);
        loadingmsg.setVisibility(View.GONE);
        loadView.clearAnimation();
        progressview
                .setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void changeData(String Business) {

    }
    @Override
    public void refreshList(int type) {
        // 1 asks the controller for a pull-down refresh and 2 asks for the next page. Any other
        // type is ignored, as is any call made before the controller exists.
        if(type==1){
            /** 下拉刷新 */
            if (shopGoodsListController != null)
                shopGoodsListController.getInfoDown(null);
        }else if(type==2){
            /** 上拉加载 */
            if (shopGoodsListController != null)
                shopGoodsListController.getInfoUp(null);
        }
    }

    @Override
    public void setItemClick() {

    }

    @Override
    public void unregister() {
        EventControler.getDefault().unregister(this);
    }
    @Override
    public void setListView(String refreshType) {

    }
    @Override
    public View getFooterView() {
        return footerView;
    }

    /**
     * Fewer than 20 rows posts loaded false and 20 or more posts true: 12 rows gives false and 35
     * gives true. The count covers all rows shown, not only the last page.
     */
    public void notifyRefreshListener() {
        ListViewEvent lEvent = new ListViewEvent("", 0);
        lEvent.setSuccess(true);
        if (goodListResDTOs != null) {
            if (goodListResDTOs.size() < 20) {
                lEvent.setLoaded(false);
            } else {
                lEvent.setLoaded(true);
            }
        } else {
            lEvent.setLoaded(false);
        }
        EventControler.getDefault().post(lEvent);
    }

    @Override
    public void setGridViewSize(int width, int height) {
        // Sets this view to full width and to a height equal to the grid height reported by the
        // adapter plus 48 dp, converted to pixels by DensityUtil. Any exception is printed and
        // ignored.
        try {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 48) + height);
            this.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void ShowNoDataView(boolean res,String msg) {
        // true shows the empty-state panel with msg and false hides it. Both do nothing while
        // no_data has not yet been looked up.
        if (res) {
            if(no_data!=null){
                no_data.setVisibility(View.VISIBLE);
                no_data_tv.setText(msg);
            }
        } else {
            if(no_data!=null){
                no_data.setVisibility(View.GONE);
            }
        }

    }
}
