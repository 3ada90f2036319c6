/*
 * Shows the user's favourites as tabs in a sliding pager. Each tab is a fragment that comes from a
 * separate component found through ImplerControl: news, media stories, goods and shops. A
 * component that is not available simply contributes no tab. onCreate inflates the layout, finds
 * the views, binds the back button and then builds the tab list, in that order.
 */
package com.jh.mypersonalpager.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.jh.common.collect.BaseCollectFragmentActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.mypersonalpager.pagerslideview.PagerSlideData;
import com.jh.mypersonalpager.pagerslideview.PagerSlideView;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.newsinterface.interfaces.IGetNewsFavouriteFragment;
import com.jh.qgp.goodsmineinterface.constants.GoodsMineContants;
import com.jh.qgp.goodsmineinterface.interfaces.IGetQGPMyFavoriteGoodsFragment;
import com.jh.qgp.goodsmineinterface.interfaces.IGetQGPMyFavoriteShopFragment;
import com.pelmedor.commonlib.R;
import com.pelmedor.mystorysinterface.constants.MVPMyStorysConstants;
import com.pelmedor.mystorysinterface.interfaces.IGetMyFavoriteFragment;

import java.util.ArrayList;

/**
 * The activity handles its own clicks; only the back button is registered.
 */
public class FavouriteTabActivity extends BaseCollectFragmentActivity implements View.OnClickListener{
	
	/**
	 * Closes the activity when tapped.
	 */
	private Button btnBack;
	/**
	 * Receives the tab list, with each tab's fragment, once initComponents has built it.
	 */
	private PagerSlideView pagerSlideView;

	/**
	 * setContentView must run before buildComponents, because findViewById only works after the
	 * layout is inflated. bindListeners must come before use, because it needs btnBack to be set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_favourite);
		buildComponents();
		bindListeners();
		initComponents();
	}
	
	private void buildComponents(){
		btnBack = (Button) findViewById(R.id.btnBack);
		pagerSlideView = (PagerSlideView) findViewById(R.id.viewPager);
	}
	
	private void bindListeners(){
		btnBack.setOnClickListener(this);		
	}
	
	/**
	 * Tab order follows the order of the lookups below: news, media, goods, then shops. For
	 * example, if only the goods component is present, the list holds a single tab titled with
	 * goods_favourite_title.
	 */
	private void initComponents(){
		ArrayList<PagerSlideData> pagerSlideDatas = new ArrayList<PagerSlideData>();
		//新闻收藏
		IGetNewsFavouriteFragment newsFavouriteImpl = (IGetNewsFavouriteFragment) ImplerControl
				.getInstance()
				.getImpl(
						NewsConstants.NEWS_COMPONENT_NAME,
						"IGetNewsFavouriteFragment", null);
		if (newsFavouriteImpl != null) {
			Fragment mNewsFavourite = newsFavouriteImpl.GetFavouriteFragment(this);
			PagerSlideData pagerSlideData = new PagerSlideData();
			pagerSlideData.setPagerTitle(getString(R.string.news_favourite_title));
			pagerSlideData.setPager(mNewsFavourite);
			pagerSlideDatas.add(pagerSlideData);
		}
		
		//媒体收藏组件
		IGetMyFavoriteFragment mediaFavouriteImpl = (IGetMyFavoriteFragment) ImplerControl
		.getInstance().getImpl(
				MVPMyStorysConstants.MyStorys,
				"IGetMyFavoriteFragment", null);
		if (mediaFavouriteImpl != null) {
			Fragment mMediaFavourite = mediaFavouriteImpl.getMyFavoriteFragment(this);
			PagerSlideData pagerSlideData = new PagerSlideData();
			pagerSlideData.setPagerTitle(getString(R.string.media_favourite_title));
			pagerSlideData.setPager(mMediaFavourite);
			pagerSlideDatas.add(pagerSlideData);
			
		}
		
		//商品收藏
		IGetQGPMyFavoriteGoodsFragment goodsFavouriteImpl = (IGetQGPMyFavoriteGoodsFragment) ImplerControl
				.getInstance()
				.getImpl(
						GoodsMineContants.QGPGOODSMINECOMPONENTNAME,
						"IGetQGPMyFavoriteGoodsFragment", null);
		// Goods and shop tabs both come from the QGP goods-mine component, under two different
		// interface names, so either one can be missing independently of the other.
		if (goodsFavouriteImpl != null) {
			Fragment mQGPFavouriteGoods = goodsFavouriteImpl.getMyFavoriteGoodsFragment(this);
			PagerSlideData pagerSlideData = new PagerSlideData();
			pagerSlideData.setPagerTitle(getString(R.string.goods_favourite_title));
			pagerSlideData.setPager(mQGPFavouriteGoods);
			pagerSlideDatas.add(pagerSlideData);
		}
		
		//店铺收藏
		IGetQGPMyFavoriteShopFragment shopFavouriteImpl = (IGetQGPMyFavoriteShopFragment) ImplerControl
				.getInstance()
				.getImpl(
						GoodsMineContants.QGPGOODSMINECOMPONENTNAME,
						"IGetQGPMyFavoriteShopFragment", null);
		if (shopFavouriteImpl != null) {
			Fragment mQGPFavouriteShop = shopFavouriteImpl.getMyFavoriteShopFragment(this);
			PagerSlideData pagerSlideData = new PagerSlideData();
			pagerSlideData.setPagerTitle(getString(R.string.shop_favourite_title));
			pagerSlideData.setPager(mQGPFavouriteShop);
			pagerSlideDatas.add(pagerSlideData);
		}
		
		// setData is skipped when no component supplied a fragment, which leaves the pager empty.
		if(pagerSlideDatas.size()>0){
			pagerSlideView.setData(pagerSlideDatas, getSupportFragmentManager());
		}
	}

	/**
	 * Any click from a view other than btnBack is ignored.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		//返回
		if (id == R.id.btnBack) {
			finish();
		}
	}
}
