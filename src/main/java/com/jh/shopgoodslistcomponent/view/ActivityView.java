/*
 * Shows a grid of goods items, filled first from the local SGLDb cache and then from network loads
 * started through ShopGoodsListController. The view registers itself with EventControler when it
 * is built and gets load results back as RefreshDataEvent on the main thread. The model's current
 * mode decides what happens to new data: UP_LOAD appends it, DOWN_LOAD replaces the list, and any
 * other mode replaces the list and writes it to the cache. After each event a ListViewEvent is
 * posted so listeners can stop refreshing. The adapter reports the grid's size through
 * IGridViewSize, and this view resizes itself to match.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.shopgoodslistcomponent.IGridViewSize;
import com.jh.shopgoodslistcomponent.R;
import com.jh.shopgoodslistcomponent.ShopGoodsListController;
import com.jh.shopgoodslistcomponent.ShopGoodsListModel;
import com.jh.shopgoodslistcomponent.adapter.ShopGoodsListAdapter;
import com.jh.shopgoodslistcomponent.db.SGLDb;
import com.jh.shopgoodslistcomponent.dto.CommodityListDTO;
import com.jh.templateinterface.event.ListViewEvent;
import com.jh.util.DensityUtil;
import com.jh.utils.NetUtils;
import com.jh.view.IListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityView extends LinearLayout implements IListView, IGridViewSize {

	private Context context;
	private GridView listV;

	private List<CommodityListDTO> goodListResDTOs;
	private List<CommodityListDTO> sgLs;

	private ShopGoodsListAdapter activityViewAdapter;
	private ShopGoodsListModel shopGoodsListModel;
	private ShopGoodsListController shopGoodsListController;
	private View footerView;
	/**
	 * Location string passed to some constructors; it stays null when a constructor without loc is
	 * used.
	 */
	private String loc;

	private LinearLayout progressview;
	private ImageView loadView;
	private TextView loadingmsg;


	public ActivityView(Context context, String loc) {
		super(context);
		this.context = context;
		this.loc = loc;
		initView(context);
	}

	public ActivityView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	@SuppressLint("NewApi")
	public ActivityView(Context context, AttributeSet attrs, int defStyle, String loc) {
		super(context, attrs, defStyle);
		this.context = context;
		this.loc = loc;
		initView(context);
	}

	@SuppressLint("NewApi")
	public ActivityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	public ActivityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}
	
	public ActivityView(Context context, AttributeSet attrs, String loc) {
		super(context, attrs);
		this.context = context;
		this.loc = loc;
		initView(context);
	}

	/**
	 * The order matters: registerClickEvent creates the controller, and bindView creates the list,
	 * adapter and progressview. Only then can initData load the cache and start the network
	 * request.
	 */
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.activityviewlayout1, this, true);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.gravity=Gravity.CENTER;
		view.setLayoutParams(lp);
		registerClickEvent();
		bindView(context, view);
		initData();
		// The footer is inflated with no parent and is only handed out through getFooterView.
		footerView = View.inflate(context, R.layout.item_list_footer1, null);
	}

	/**
	 * Besides event registration, this resets the static ShopGoodsListModel.pageIndex to 1, so
	 * every new instance starts paging from the first page.
	 */
	private void registerClickEvent() {
		EventControler.getDefault().register(this);
		shopGoodsListModel = new ShopGoodsListModel();
		shopGoodsListController = new ShopGoodsListController(getContext());
		shopGoodsListController.setmIBaseModel(shopGoodsListModel);
		ShopGoodsListModel.pageIndex=1;
	}
	
	 /**
	  * Receives load results on the main thread. A NO_DATA result refreshes nothing; it only hides
	  * the loading animation and ends the spinner. Any other success redraws the grid and ends the spinner.
	  */
	 public void onEventMainThread(RefreshDataEvent event) {  
	        if(event.isSuccess()){
	            if(event.getErrorMsg()!=null && event.getErrorMsg().equals(RefreshDataEvent.NO_DATA)){
	            	 hideLoad();
	            	 notifyRefreshListener();
	               
	            }else{
	                if(event.getErrorMsg()!=null && event.getErrorMsg().equals(RefreshDataEvent.AUTO_DATA)){
	                }
	                updateListView(true);
	                notifyRefreshListener();
	            }
	        }else{
	        	 // A failure still calls notifyRefreshListener afterwards, so a pull or load
	        	 // spinner is ended whatever showViewLoadFailed did.
	        	 showViewLoadFailed(event.getErrorMsg());
	        	 notifyRefreshListener();
	        }
	    }  
	
	
	 /**
     * 界面加载数据失败要处理的事情。
     *
     * @param failedMsg
     */
    private void showViewLoadFailed(String failedMsg) {
        // A failed first load or reload falls back to the cache only when the message is "无网络".
        // Other failures on those modes hide the loading animation and show the message.
        if (ActionModeEnum.INIT_LOAD.equals(shopGoodsListModel.getMode()) || ActionModeEnum.RE_LOAD.equals(shopGoodsListModel.getMode())) {
            if (!TextUtils.isEmpty(failedMsg) && failedMsg.equals("无网络")) {
               getDataFromLocal();
            } else {
               hideLoad();
               Toast.makeText(getContext(), failedMsg, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (ActionModeEnum.UP_LOAD.equals(shopGoodsListModel.getMode())) {
                // This steps the shared static page counter back by one when a load-more fails,
                // for example from 3 to 2.
                ShopGoodsListModel.pageIndex--;
            } else if (ActionModeEnum.DOWN_LOAD.equals(shopGoodsListModel.getMode())) {
            }
            // A failed UP_LOAD or DOWN_LOAD keeps the current list on screen and only shows the
            // message.
            Toast.makeText(getContext(), failedMsg, Toast.LENGTH_SHORT).show();
        }
    }
	
	 private void showViewLoadSuccess() {
	        showListView(shopGoodsListModel.getGoodListResDTOs());
	    }

	  /**
     * 加载列表数据。
     *
     * @param goodListResDTO
     */
    private void showListView(List<CommodityListDTO> goodListResDTO) {
        // For example, with 20 items shown, an UP_LOAD result of 20 gives 40 items, while a
        // DOWN_LOAD result of 20 gives exactly those 20.
        if (ActionModeEnum.UP_LOAD.equals(shopGoodsListModel.getMode())) {
            goodListResDTOs.addAll(goodListResDTO);
        } else if (ActionModeEnum.DOWN_LOAD.equals(shopGoodsListModel.getMode())) {
            goodListResDTOs = goodListResDTO;
        } else {
            goodListResDTOs = goodListResDTO;
            // Only full loads such as INIT_LOAD or RE_LOAD are written to the database, so
            // getDataFromLocal later shows the first page, not appended pages.
            SGLDb.getInstance().insertData(goodListResDTO);
        }
        activityViewAdapter.setGoodListResDTOs(goodListResDTOs);
    }
	
	private void initData() {
	
		// Cached rows are shown at once. The network request is made only when a connection is
		// present, so offline the cache is all that appears.
		getDataFromLocal();
		if (NetUtils.isNetworkConnected(getContext())) {
			shopGoodsListController.getInitInfo();
		}
	}

	/**
	 * 更新列表
	 */
	private void updateListView(boolean nomal) {
		// The results are merged into goodListResDTOs before the loading animation is hidden and
		// the adapter is told to redraw. setGridViewSize then lets the adapter report the new size
		// back through setGridViewSize(int, int).
		showViewLoadSuccess();
		hideLoad();
		if (nomal) {
			listV.setVisibility(View.VISIBLE);
			if (activityViewAdapter != null) {
				activityViewAdapter.notifyDataSetChanged();
				activityViewAdapter.setGridViewSize();
			}
		} else {
			// This path hides the grid and puts the failure image on progressview. A later
			// hideLoad clears that image again.
			showNoData();
		}
	}
	
	 /**
     * 没有数据显示
     */
    private void showNoData() {
        listV.setVisibility(View.GONE);
        progressview.setBackgroundResource(R.drawable.load_img_fail_active);
    }

	/**
	 * 从数据库获取数据
	 */
	private void getDataFromLocal() {
		
		sgLs = SGLDb.getInstance().getSGLs();
		
		// The list is cleared even when the cache is empty. In that case the grid stays as it was
		// and the loading animation keeps running.
		if (goodListResDTOs!=null) {
			goodListResDTOs.clear();
			if (sgLs.size()>0) {
				System.out.println("xyt 数据库数据 size"+sgLs.size());
				goodListResDTOs.addAll(sgLs);
				activityViewAdapter.setGoodListResDTOs(goodListResDTOs);
				hideLoad();
				listV.setVisibility(View.VISIBLE);
				activityViewAdapter.notifyDataSetChanged();
				activityViewAdapter.setGridViewSize();
			}
		}
	}

	private void bindView(Context context, View view) {

		// The grid is created hidden and the loading animation is started. It stays that way until
		// cached or loaded data calls hideLoad and makes it visible.
		listV = (GridView) view.findViewById(R.id.activity_listview);
		goodListResDTOs = new ArrayList<CommodityListDTO>();
		// The adapter starts with the same list object as goodListResDTOs, so clear and addAll on
		// that list change what the adapter holds.
		activityViewAdapter = new ShopGoodsListAdapter(goodListResDTOs, getContext());
		activityViewAdapter.setGridViewSize(this);
		listV.setAdapter(activityViewAdapter);
		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				 // The position indexes goodListResDTOs directly. The chosen item's id, name,
				 // appId and crowdfunding flag are passed to the goods detail screen, whose
				 // implementation is looked up by component and interface name.
				 CommodityListDTO dto = goodListResDTOs.get(position);
				 GoodsTransInfo transInfo = new GoodsTransInfo(dto.getId(), dto.getName(), dto.getAppId(),dto.isIsActiveCrowdfunding());
				 IGoodsShowInterface mFileOpenInterface = (IGoodsShowInterface) ImplerControl.getInstance().getImpl("qgpgoodscomponent","IGoodsShowInterface", null);
				 mFileOpenInterface.gotoGoodsDetailActivity(getContext(), transInfo);
			}
		});
		listV.setVisibility(View.GONE);
		showLoad(view);
		// This is looked up on the view itself, because the layout was inflated into it with
		// attachToRoot true.
		progressview = (LinearLayout) findViewById(R.id.progressview);
		
	}

	private void showLoad(View v) {

		loadView = (ImageView) v.findViewById(R.id.loadingImageView);
		loadingmsg = (TextView) v.findViewById(R.id.id_tv_loadingmsg);
		loadingmsg.setVisibility(View.VISIBLE);
		loadView.setVisibility(View.VISIBLE);
		// The loading image's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		AnimationDrawable drawable = (AnimationDrawable) loadView.getBackground();
		drawable.start();

	}

	 /**
	  * Needs showLoad and bindView to have run first, because loadView, loadingmsg and
	  * progressview are used without null checks.
	  */
	 private void hideLoad() {
	        loadView.setVisibility(View.GONE);
	        loadingmsg.setVisibility(View.GONE);
	        loadView.clearAnimation();
	        progressview.setBackgroundResource(android.R.color.transparent);
	    }

	@Override
	public void setListView(String location) {

	}

	@Override
	public void changeData(String Business) {

	}

	@Override
	public void refreshList(int type) {
		// Type 1 calls getInfoDown and type 2 calls getInfoUp. Any other value, or a missing
		// controller, does nothing.
		if (type == 1) {
			if (shopGoodsListController != null) {
				shopGoodsListController.getInfoDown(null);
			}
		} else if (type == 2) {
			if (shopGoodsListController != null) {
				shopGoodsListController.getInfoUp(null);
			}
		}
	}

	@Override
	public void setItemClick() {

	}

	@Override
	public View getFooterView() {
		return footerView;
	}

	/**
	 * 解决ListView高度
	 */
	public static void setListViewHeightBasedOnChildren(GridView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
        int count = 2; // 列数，每行只测量一个子项
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i += count) {
			// Passing a null convertView makes the adapter build a fresh item view for each
			// measurement. measure(0, 0) measures it with no size limits.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

	@Override
	public void unregister() {
		// This undoes the registration made in registerClickEvent. Until it is called, this view
		// keeps getting RefreshDataEvent.
		EventControler.getDefault().unregister(this);
	}

	@Override
	public void setGridViewSize(int width, int height) {
		try {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,70) + height);
			setLayoutParams(lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	 public void notifyRefreshListener(){
	        ListViewEvent lEvent = new ListViewEvent("",0);
	        lEvent.setSuccess(true);
	        // Loaded is true only when at least 20 items are held. For example, 19 items give
	        // false and 20 give true.
	        lEvent.setLoaded(goodListResDTOs != null && goodListResDTOs.size() >= 20);
	        EventControler.getDefault().post(lEvent);
	    }
	 
}
