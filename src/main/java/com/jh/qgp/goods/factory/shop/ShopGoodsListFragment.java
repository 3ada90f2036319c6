/*
 * Shows a shop's goods: a title bar with the shop name and back, share and collect buttons, above
 * a skinnable list fragment produced by ShopGoodsListFactory. onCreate relies on mController and
 * the model already being set by getIBaseController and getIBaseModel. The collect button sends a
 * collect or uncollect request through the controller. Results come back in
 * onEventMainThread(CollectEvent), which updates isCollect and the button's selected state. A
 * RefreshTitleDataEvent reloads the title, and resume and pause write start and stop statistics
 * records for the goods list.
 */
package com.jh.qgp.goods.factory.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.app.util.BaseToast;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;
import com.jh.qgp.base.BaseQGPFragment;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.control.ShopGoodsListControllerNew;
import com.jh.qgp.goods.event.CollectEvent;
import com.jh.qgp.goods.event.RefreshTitleDataEvent;
import com.jh.qgp.goods.model.ShopGoodsListModelNew;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.qgp.view.QGPShareView;
import com.pelmedor.commonlib.R;

/**
 * 店铺商品列表(新版换肤)
 *
 */
public class ShopGoodsListFragment extends BaseQGPFragment implements View.OnClickListener {
	private ShopGoodsListControllerNew mController;
	private ShopGoodsListFactory categoryGoodsListFactory;

	protected View titlebar;
	protected ImageButton sharetoOther;
	protected Button back;
	protected ImageView collect;
	protected TextView name;
	
	private String actId;
	private String actTheme; //店铺名字
	private View contentView;
	private QGPShareView qgpShareView;
	private View root;
	
	private ShopGoodsListModelNew shopGoodsListModel;
	/**
	 * Local belief about whether the shop is collected; set by a check reply and flipped only
	 * after each successful collect or uncollect reply.
	 */
	private boolean isCollect = false; //是否收藏
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mController.initIntentData(getActivity());
		// The answer to this query is handled later in onEventMainThread as a COLLECT_CHECK event.
		mController.isCollect(); //进入收藏状态查询
		// Created here so it already exists when getViews, which runs after the view is inflated,
		// builds the template fragment.
		categoryGoodsListFactory =new ShopGoodsListFactory();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.qgp_activity_shop, null);
		return contentView;
	}

	@Override
	public void getViews() {
		root = contentView.findViewById(R.id.main);
		titlebar = contentView.findViewById(R.id.qgp_commongoodslist_titlebar);
		sharetoOther = (ImageButton) titlebar.findViewById(R.id.include_nav_save_button_save);
		back = (Button) titlebar.findViewById(R.id.include_nav_save_button_return);
		collect = (ImageView)titlebar.findViewById(R.id.include_nav_save_button_collect);
		name = (TextView)titlebar.findViewById(R.id.include_nav_textview_title);

		TextFontUtils.getThemeIds(getActivity(), collect);
		
		initTemplateFragemnt();
	}
	
	private void initTemplateFragemnt() {
		if (categoryGoodsListFactory != null) {
			// A null fragment, from an unknown template type or a missing template view provider,
			// leaves the template container empty.
			Fragment fragment = categoryGoodsListFactory.getFragment(mController, shopGoodsListModel, listener);
			if (fragment != null) {
				FragmentTransaction fragmentTranscation = getChildFragmentManager().beginTransaction();
				// replace rather than add, so a repeat call swaps out the previous template
				// fragment instead of stacking another.
				fragmentTranscation.replace(R.id.template_container, fragment);
				fragmentTranscation.commitAllowingStateLoss();
			}
		}
	}

	@Override
	public void setViews() {
		setTitle();
		qgpShareView = new QGPShareView(getActivity(), root);

		actId = shopGoodsListModel.getShopId();
		// The collect button is shown at once, and its selected state follows later from the
		// collected-state query.
		collect.setVisibility(View.VISIBLE);
	}

	private void setTitle() {
		// 店铺标题
		actTheme = shopGoodsListModel.getShopName();
		name.setText(actTheme);
	}
	
	@Override
	public void setListeners() {
		back.setOnClickListener(this);
		sharetoOther.setOnClickListener(this);
		collect.setOnClickListener(this);
	}

	@Override
	public IBaseModel getIBaseModel() {
		// Makes a new model on each call and keeps it, since setTitle, setViews and sharing all
		// read shopGoodsListModel.
		shopGoodsListModel = new ShopGoodsListModelNew();
		return shopGoodsListModel;
	}

	@Override
	public IBaseFragmentController getIBaseController() {
		mController = new ShopGoodsListControllerNew(getActivity());
		return mController;
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			// Back first closes an open share popup; the activity finishes only when no popup was
			// showing.
			if (onKeyDown()) {
				getActivity().finish();
			}
		} else if (v == sharetoOther) {
			shareToOthers();
		}else if (v == collect) {
			//如果收藏没有点，那就收藏；如果已经收藏了，那就取消收藏。
			if(ILoginService.getIntance().isUserLogin()){
				// The request is chosen from the current isCollect, but the flag itself only
				// changes when the result event arrives.
				if(!this.isCollect){
					collect();
					//插入一条商品收藏统计
					CoreApi.getInstance().collectData(null, CollectContacts.COLLECT,CollectContacts.GOODS_LIST);
				}else{
					deleteCollect();
				}
			}else{
				Intent intent = new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * 返回时若分享弹窗正在显示则先关闭它，返回false表示不退出
	 */
	private boolean onKeyDown() {
		boolean ret = true;
		if (qgpShareView != null && qgpShareView.shareWin != null) {
			if (qgpShareView.shareWin.isShowing()) {
				qgpShareView.shareWin.dismiss();
				ret = false;
			}

		}
		return ret;
	}

	private void shareToOthers() {
		qgpShareView.getShareDTO(shopGoodsListModel.getShopId(),shopGoodsListModel.getShopName(),6);
	}
	
	 @Override
		public void onDestroy() {
		 super.onDestroy();
		 // Drops the event registration that getFragment made for the template implementation.
		 if(categoryGoodsListFactory!=null){
				categoryGoodsListFactory.unRegister();
			}
	 }

	@Override
	public void onResume() {
		super.onResume();
		//插入一条列表页面开始统计
		CoreApi.getInstance().collectData(null, CollectContacts.START, CollectContacts.GOODS_LIST);
	}
	@Override
	public void onPause() {
		super.onPause();
		//插入一条列表页面结束统计
		CoreApi.getInstance().collectData(null, CollectContacts.STOP, CollectContacts.GOODS_LIST);
	}

	/**
	 * 收藏的事件接收
	 * @param event
	 */
	public void onEventMainThread(CollectEvent event){
		if(event.isSuccess()){
			//判断如果是查询状态则不用提示
			if(event.getType()!=null && event.getType().equals(CollectEvent.COLLECT_CHECK)){
				if(event.getErrorMsg()!=null && event.getErrorMsg().equals(CollectEvent.COLLECT)){
					collect.setSelected(true);
					isCollect = true;
				}
			}else{
				// The toast follows the state before the flip: if it was false the shop is now
				// collected, and if it was true it is now uncollected.
				if(!this.isCollect){
					collect.setSelected(true);
					BaseToast.getInstance(getActivity(), "收藏成功").show();
				}else{
					collect.setSelected(false);
					BaseToast.getInstance(getActivity(), "取消收藏").show();
				}
				
				// Flipping only after success means a failed request keeps the old state and just
				// shows the error text.
				this.isCollect=!this.isCollect;
			}
		}else{
			// A failed check is taken to mean the shop is not collected; a failed collect or
			// uncollect shows the event's error text instead.
			if(event.getType()!=null && event.getType().equals(CollectEvent.COLLECT_CHECK)){
				collect.setSelected(false);
				isCollect = false;
			}else{
				BaseToast.getInstance(getActivity(), event.getErrorMsg()).show();
			}
		}
	}
	
	/**
	 * 点击收藏
	 */
	public void collect() {
		mController.collect();
	}
	/**
	 * 取消点击收藏
	 */
	public void deleteCollect() {
		mController.deleteCollect();
	}
	
	/**
	 * Title-change callback given to the template; both methods ignore the view, so the template
	 * cannot add views to or remove views from this title bar.
	 */
	ITemplateTitleChanged listener = new ITemplateTitleChanged() {
		@Override
		public void addView(View view) {
		}

		@Override
		public void removeView(View view) {
		}
		
	};
	/**
	 * 商店切换商品列表刷新
	 * */
	public void onEventMainThread(RefreshTitleDataEvent event){
		// Rereads the shop name from the model into the title after the shop is switched.
		setTitle();
	}
}
