/*
 * Shows the user's collected goods in a pull-to-refresh grid and lets them open or delete an item.
 * Loads are started through the controller: the first page on every start, then header (refresh)
 * and footer (next page) loads. Results come back as MyCollectGoodsEvent objects, which
 * onEventMainThread applies by reading the model's list and rebuilding the grid adapter. A page
 * counter kept in the "page" preferences file is wiped when the view is created and rolled back to
 * "pageOld" when a next-page load fails. Deleting goes from the adapter's delete callback to a
 * confirm dialog, then a progress dialog, then the controller, and a delete event closes the
 * progress dialog.
 */
package com.jh.qgp.goodsmine.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseMenuFragemnt;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsmine.adapter.MyCollectGoodsAdapter;
import com.jh.qgp.goodsmine.callback.IDeleteOnClickListener;
import com.jh.qgp.goodsmine.control.MyCollectGoodsController;
import com.jh.qgp.goodsmine.dto.MyCollectGoodsResDTO;
import com.jh.qgp.goodsmine.event.MyCollectGoodsEvent;
import com.jh.qgp.goodsmine.model.MyCollectGoodsModel;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.qgp.view.CommonProgressDialog;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.qgp.view.PullToRefreshViewBtp.OnFooterRefreshListener;
import com.jh.qgp.view.PullToRefreshViewBtp.OnHeaderRefreshListener;
import com.jh.qgp.view.SettingDialog;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * Handles its own button clicks and both refresh callbacks of the pull-to-refresh view, so those
 * listeners are all set to this in setListeners.
 */
public class MyCollectGoodsFragment extends BaseMenuFragemnt implements IExtraCommonAction, OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener
{

    /**
     * Created in getIBaseController; every network call in this class goes through it, so it must
     * be set before onStart runs getInitInfo.
     */
    private MyCollectGoodsController mController;

    private View currentView = null;

    private GridView gv_collection;

    /**
     * The list read by the event handler, item clicks and setAddList; onEventMainThread calls
     * getList().size() without a null check.
     */
    private MyCollectGoodsModel mModel;

    private MyCollectGoodsAdapter adapter;

    private View qgp_nocollection;

    /**
     * 无网络
     */
    private View qgp_nonetwork;

    /**
     * 去逛逛
     */
    private View collect_shop_go_buy_bt;

    /**
     * 重新加载
     */
    private View qgp_nonetwork_clickagain;

    /**
     * 分页加载使用
     */
    private SharedPreferences sp;

    /**
     * 分页加载使用
     */
    private Editor edit;

    /**
     * 删除收藏商品dialog
     */
    private SettingDialog mClearGoodsDialog;

    /**
     * Kept in fields because the confirm dialog's listener is built only once and reads these at
     * click time, so it acts on the item tapped most recently.
     */
    private String selectedId;

    private int selectedPosition;

    /**
     * Created lazily by showLoaddingDialog; the delete success and fail events dismiss it.
     */
    private CommonProgressDialog loaddingDialog;
    /**
     * True only when the last load returned a full page: at least 20 items for the first page or a
     * refresh, or a next page of 10 or more (or a null page).
     */
    private boolean isAutoLoadMore;

    private PullToRefreshViewBtp pulltoRefresh_goodscollectionlist;

    @Override
    public View onCreateView(LayoutInflater inflater,
            final ViewGroup container,final Bundle savedInstanceState){
        // Inflated with a null parent, so the layout params on the layout's root are not applied
        // from a container.
        currentView = inflater.inflate(R.layout.qgp_fragment_collect_goods,null);

        return currentView;
    }

    @Override
    public void getViews(){

        gv_collection = (GridView)currentView.findViewById(R.id.gv_collection);
        qgp_nocollection = currentView.findViewById(R.id.qgp_nocollection);
        /**
         * 无网络的出现
         */
        qgp_nonetwork = currentView.findViewById(R.id.qgp_nonetwork);

        collect_shop_go_buy_bt = currentView.findViewById(R.id.collect_shop_go_buy_bt);

        qgp_nonetwork_clickagain =  currentView.findViewById(R.id.qgp_nonetwork_clickagain);

        pulltoRefresh_goodscollectionlist = (PullToRefreshViewBtp) currentView.findViewById(R.id.pulltoRefresh_goodscollectionlist);
        
        // The reload view is cast to Button here, so the layout must declare it as a Button or
        // this throws ClassCastException.
        TextFontUtils.getThemeIds(getActivity() , (Button)qgp_nonetwork_clickagain);
    }

    @Override
    public void setViews(){

    }

    @Override
    public void setListeners(){
        qgp_nonetwork_clickagain.setOnClickListener(this);
        collect_shop_go_buy_bt.setOnClickListener(this);
        pulltoRefresh_goodscollectionlist.setOnHeaderRefreshListener(this);
        pulltoRefresh_goodscollectionlist.setOnFooterRefreshListener(this);
        gv_collection.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The check runs only after scrolling stops, not on every frame.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = gv_collection.getLastVisiblePosition();
                    // Runs on every idle scroll, before the threshold check, so the footer follows
                    // the current isAutoLoadMore value even when no load is started.
                    showFootView();
                    int totalItemCount = view.getCount();
                    // 接近底部时自动加载下一页
                    if (isAutoLoadMore) {
                        // Fires within three positions of the end, e.g. with 30 items the next
                        // page loads once the last visible position reaches 27.
                        if (lastVisiblePosition >= totalItemCount - 3) {
                            pulltoRefresh_goodscollectionlist.loadAddMore();
                            return;
                        }
                    }
                }
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                
            }
        });
        

        gv_collection.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id){
                List<MyCollectGoodsResDTO> initlist = mModel.getList();
                // Positions at or past the size of the model's list are ignored, so a tap on any
                // cell beyond the data does nothing.
                if(null != initlist && position < mModel.getList().size()){
                    MyCollectGoodsResDTO item = initlist.get(position);
                    GoodsTransInfo goodsTransInfo = new GoodsTransInfo(item.getId(), item.getName(), item.getAppId(),item.isIsActiveCrowdfunding());
                    Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
                    intent.putExtra("commodityInfo",goodsTransInfo);
                    // Request code 1 is matched in onActivityResult, which reloads the first page
                    // on return whatever the result code.
                    startActivityForResult(intent, 1);
                }
            }

        });

    }

    @Override
    public void onViewCreated(android.view.View view,android.os.Bundle savedInstanceState){

        super.onViewCreated(view,savedInstanceState);
        // 清空分页记录
        sp = AppSystem.getInstance().getContext().getSharedPreferences("page",Context.MODE_PRIVATE);
        edit = sp.edit();
        edit.clear();
        // commit writes synchronously, so the cleared state is stored before onStart starts the
        // first load.
        edit.commit();
    }

    @Override
    public void onStart(){

        super.onStart();
        // onStart runs each time the fragment becomes visible again, not just the first time, so
        // the first page is requested on every return.
        getInitInfo();// 连接网络，获取数据
        
    }

    @Override
    public IBaseModel getIBaseModel(){
        // A new model is built on each call, and the field always points to the latest one.
        mModel = new MyCollectGoodsModel();
        return mModel;
    }

    @Override
    public IBaseFragmentController getIBaseController(){
        mController = new MyCollectGoodsController(getActivity());
        return mController;
    }

    @Override
    public void getInitInfo(){
        mController.getInitInfo();
    }

    @Override
    public void getInfoUp(Object object){
        // The argument is dropped and the controller receives null; getInfoDown below does the
        // same.
        mController.getInfoUp(null);
    }

    @Override
    public void getInfoDown(Object object){
        mController.getInfoDown(null);
    }

    @Override
    public void reLoadData(){
        mController.reLoadData();
    }

    @Override
    public boolean onBackPressed(){
        // Returning false leaves the back press unconsumed, so the host handles it.
        return false;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Successful results are dispatched on the event flag; any unsuccessful event goes to
     * showViewLoadFailed, whatever its flag.
     */
    public void onEventMainThread(MyCollectGoodsEvent event){
        if(event.getDownIssuccess()){
            switch(event.getEventFlag()){
                case MyCollectGoodsEvent.EVENTFLAG_INIT_LOAD:
                case MyCollectGoodsEvent.EVENTFLAG_RELOAD:
                    if(mModel.getList().size()!=0){
                        setAddList(mModel.getList());
                        pulltoRefresh_goodscollectionlist.setVisibility(View.VISIBLE);
                        qgp_nocollection.setVisibility(View.GONE);
                        qgp_nonetwork.setVisibility(View.GONE);
                        // A first page under 20 items means there is nothing more to fetch, e.g.
                        // 15 items turns auto-load and the footer load off, while exactly 20 keeps
                        // them on.
                        if (mModel.getList().size() < 20) {
                            isAutoLoadMore = false;
                            pulltoRefresh_goodscollectionlist.setNoAddMore(true);// 将尾部刷新获取下一页的功能关闭
                        }else{
                            isAutoLoadMore = true;
                            pulltoRefresh_goodscollectionlist.setNoAddMore(false);//将尾部刷新获取下一页的功能打开
                        }
                    }else{
                        // 没有数据
                        setAddList(mModel.getList());
                        qgp_nocollection.setVisibility(View.VISIBLE);
                        pulltoRefresh_goodscollectionlist.setVisibility(View.GONE);
                        qgp_nonetwork.setVisibility(View.GONE);
                    }
                    break;
                case MyCollectGoodsEvent.EVENTFLAG_UP:
                    setAddList(mModel.getList());
                    // Only the empty view is made visible here; the grid and no-network views keep
                    // their current visibility.
                    if(mModel.getList().size() == 0){
                        qgp_nocollection.setVisibility(View.VISIBLE);
                    }
                    if (mModel.getList().size() < 20) {
                        isAutoLoadMore = false;
                        pulltoRefresh_goodscollectionlist.setNoAddMore(true);// 将尾部刷新获取下一页的功能关闭
                    }else{
                        isAutoLoadMore = true;
                        pulltoRefresh_goodscollectionlist.setNoAddMore(false);//将尾部刷新获取下一页的功能打开
                    }
                    pulltoRefresh_goodscollectionlist.onHeaderRefreshComplete();
                    break;
                case MyCollectGoodsEvent.EVENTFLAG_DOWN:
                    pulltoRefresh_goodscollectionlist.onFooterRefreshComplete();
                    // The size checked is that of the page just fetched, not the whole list: a
                    // page of 7 stops further loading, while a null page leaves loading on.
                    if(mModel.getDownList() !=null && mModel.getDownList().size()< 10){
                        isAutoLoadMore = false;
                        pulltoRefresh_goodscollectionlist.setNoAddMore(true);// 将尾部刷新获取下一页的功能关闭
                    }else{
                        isAutoLoadMore = true;
                        pulltoRefresh_goodscollectionlist.setNoAddMore(false);//将尾部刷新获取下一页的功能打开
                    }
                    setAddList(mModel.getList());
                    pulltoRefresh_goodscollectionlist.onFooterRefreshComplete();
                    break;
                case MyCollectGoodsEvent.EVENTFLAG_DELETE_SUCCESS:
                    // loaddingDialog is only shown by deleteCollectGoods, so delete events are
                    // expected to come after it was created.
                    if (getActivity()!=null&&!getActivity().isFinishing()) {    
                        loaddingDialog.dismiss();
                    }
                    // The list is read back from the model after the delete; when it is empty the
                    // empty-state view replaces the grid, otherwise the grid is rebuilt.
                    if(mModel.getList().size() == 0){
                        qgp_nocollection.setVisibility(View.VISIBLE);
                        pulltoRefresh_goodscollectionlist.setVisibility(View.GONE);
                        qgp_nonetwork.setVisibility(View.GONE);
                    }else {
                        setAddList(mModel.getList());
                    }
                    break;
                case MyCollectGoodsEvent.EVENTFLAG_DELETE_FAIL:
                    if (getActivity()!=null&&!getActivity().isFinishing()) {    
                        loaddingDialog.dismiss();
                    }
                    // The toast uses the application context, so it does not depend on this
                    // fragment still being attached.
                    BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(event.getErrorMSG());
                    break;
                case MyCollectGoodsEvent.EVENTFLAG_DOWN_FAIL:
                    pulltoRefresh_goodscollectionlist.onFooterRefreshComplete();
                    break;
                default:
                    break;
            } 
        }else{
            showViewLoadFailed(event);
        }

    }

    /**
     * 设置网格的 视图适配器
     */
    public void setAddList(List<MyCollectGoodsResDTO> goodsList){
        // A new adapter is built on every call instead of updating the old one, and the delete
        // callback is attached again each time.
        adapter = new MyCollectGoodsAdapter(getActivity(),goodsList);
        adapter.setDeleteOnClickListener(new IDeleteOnClickListener() {
            
            @Override
            public void deleteOnClick(View v, int position,String id) {
                // 确定是否删除该条数据
                showClearDialog(position , id);
            }
        });
        gv_collection.setAdapter(adapter);
    }


    /**
     * 显示删除商品确认dialog
     * @param position 
     * @param id 
     */
    private void showClearDialog(int position,String id){
        selectedPosition = position;
        selectedId = id;
        if (mClearGoodsDialog == null) {
        	// Built once and reused; later calls only update the selected fields and show it
        	// again.
        	mClearGoodsDialog = new SettingDialog(getActivity() , "是否删除商品", true);
        	// The left button confirms the delete and the right button only closes the dialog.
        	mClearGoodsDialog.setLeftButtonOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getActivity()!=null&&!getActivity().isFinishing()) {    
                    	mClearGoodsDialog.dismiss();
                    }
                    deleteCollectGoods(selectedPosition , selectedId);
                }
        	    
        	});
        	mClearGoodsDialog.setRightButtonOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getActivity()!=null&&!getActivity().isFinishing()) {    
                    	mClearGoodsDialog.dismiss();
                    }
                }
        	});
        }
        // Showing a dialog window over a finishing activity is avoided by this check, which guards
        // each show and dismiss here.
        if (getActivity()!=null&&!getActivity().isFinishing()) {    
        	mClearGoodsDialog.show();
        }
    }

    /**
     * 从网络 删除 

     * (根据id向服务端请求删除数据 )
     */
    protected void deleteCollectGoods(int position,String id){

        // The message is applied only when the dialog is first created, so a later call with
        // another text still shows the first one.
        showLoaddingDialog("请稍候，删除中~");
        // Only the id goes to the server; the position is not forwarded.
        mController.deleteServerGoodsInfoById(id);
    }

    private void showLoaddingDialog(String msg){
        if (loaddingDialog == null){
            loaddingDialog =  new CommonProgressDialog(getActivity());
            loaddingDialog.setMessage(msg);
        }
        if (getActivity()!=null&&!getActivity().isFinishing()) {    
            loaddingDialog.show();
        }
    }


    @Override
    public void onDestroy() {
    	// Open dialogs are closed before the fragment is destroyed so their windows do not outlive
    	// it.
    	if (mClearGoodsDialog != null && mClearGoodsDialog.isShowing()) {
    		mClearGoodsDialog.dismiss();
    	}
        if (loaddingDialog !=null && loaddingDialog.isShowing()) {
        	loaddingDialog.dismiss();
		}
    	super.onDestroy();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used when the detail screen was opened from the grid.
        if (requestCode == 1) {
            mController.getInitInfo();
        }
    }
    
    /**
     * The pull-to-refresh footer gesture and loadAddMore from the scroll listener both end up
     * here, requesting the next page.
     */
    @Override
    public void onFooterRefresh(PullToRefreshViewBtp view) {
        getInfoDown(null);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshViewBtp view) {
        getInfoUp(null);
    }
    
    @Override
    public void onClick(View v) {
        if(v.getId() ==R.id.qgp_nonetwork_clickagain)
        {
            reLoadData();
        }else if(v.getId() ==R.id.collect_shop_go_buy_bt)
        {
        }
    }
    /**
     * 显示更多项
     */
    protected void showFootView() {
        // Nothing happens until setAddList has created an adapter; after that it passes 8 while
        // auto-load is on and 0 when it is off.
        if (adapter != null) {
            if (isAutoLoadMore) {
                adapter.showFooterView(8);
            } else {
                adapter.showFooterView(0);
            }
        }
    }
    
    /**
     * 向服务端的消息 得到失败后的处理
     */
    private void showViewLoadFailed(MyCollectGoodsEvent event){
        // For the first load or a reload, the no-network view replaces the grid only when the
        // error text equals "无网络"; any other error leaves the views as they were.
        if (ActionModeEnum.INIT_LOAD.equals(event.getActionMode()) || ActionModeEnum.RE_LOAD.equals(event.getActionMode())) {
            if(!TextUtils.isEmpty(event.getErrorMSG()) && event.getErrorMSG().equals("无网络")){
                pulltoRefresh_goodscollectionlist.setVisibility(View.GONE);
                qgp_nocollection.setVisibility(View.GONE);
                qgp_nonetwork.setVisibility(View.VISIBLE);
            }
        } else if (ActionModeEnum.UP_LOAD.equals(event.getActionMode()) || ActionModeEnum.DOWN_LOAD.equals(event.getActionMode())) {
            // A failed next-page load sets the "page" counter back to the value stored under
            // "pageOld", or 1 if none was stored, e.g. pageOld 2 writes page 2.
            if (ActionModeEnum.DOWN_LOAD.equals(event.getActionMode())) {
                pulltoRefresh_goodscollectionlist.onFooterRefreshComplete();
                SharedPreferences sp = AppSystem.getInstance().getContext().getSharedPreferences("page", Context.MODE_PRIVATE);
                int pageIndex = sp.getInt("pageOld", 1);// 恢复上一次的页码
                Editor edit = sp.edit();
                edit.putInt("page", pageIndex);
                edit.commit();
            } else {
                // A failed header refresh only ends the refresh animation; the list already shown
                // stays in place.
                pulltoRefresh_goodscollectionlist.onHeaderRefreshComplete();
            }
            // Paging and refresh failures both show the error text in a short toast, after the
            // refresh state has been reset.
            BaseToastV.getInstance(getActivity()).showToastShort(event.getErrorMSG());
        }
    }
}
