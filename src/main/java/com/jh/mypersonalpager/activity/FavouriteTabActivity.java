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
 * Tabs for news, media, goods and shop favourites, each included only if its component supplies an
 * implementation.
 */
public class FavouriteTabActivity extends BaseCollectFragmentActivity implements View.OnClickListener{
	
	private Button btnBack;
	private PagerSlideView pagerSlideView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must exist before listeners are bound and data is set, hence build, bind, init
		// in that order.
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
	 * Tab order follows insertion order: news, media, goods, shop. A component returning null from
	 * its lookup just drops its tab, but a non-null lookup returning a null fragment is still
	 * added.
	 */
	private void initComponents(){
		ArrayList<PagerSlideData> pagerSlideDatas = new ArrayList<PagerSlideData>();
		//新闻收藏
		IGetNewsFavouriteFragment tempaRRR = (IGetNewsFavouriteFragment) ImplerControl
				.getInstance()
				.getImpl(
						NewsConstants.NEWS_COMPONENT_NAME,
						"IGetNewsFavouriteFragment", null);
		if (tempaRRR != null) {
			Fragment mNewsFavourite = tempaRRR.GetFavouriteFragment(this);
			PagerSlideData pagerSsliData = new PagerSlideData();
			pagerSsliData.setPagerTitle(getString(R.string.news_favourite_title));
			pagerSsliData.setPager(mNewsFavourite);
			pagerSlideDatas.add(pagerSsliData);
		}
		
		//媒体收藏组件
		IGetMyFavoriteFragment tempaR = (IGetMyFavoriteFragment) ImplerControl
		.getInstance().getImpl(
				MVPMyStorysConstants.MyStorys,
				"IGetMyFavoriteFragment", null);
		if (tempaR != null) {
			Fragment mMediaFavourite = tempaR.getMyFavoriteFragment(this);
			PagerSlideData pagerSsliData = new PagerSlideData();
			pagerSsliData.setPagerTitle(getString(R.string.media_favourite_title));
			pagerSsliData.setPager(mMediaFavourite);
			pagerSlideDatas.add(pagerSsliData);
			
		}
		
		//商品收藏
		IGetQGPMyFavoriteGoodsFragment tempaRRQGPGoodsMyFavorite = (IGetQGPMyFavoriteGoodsFragment) ImplerControl
				.getInstance()
				.getImpl(
						GoodsMineContants.QGPGOODSMINECOMPONENTNAME,
						"IGetQGPMyFavoriteGoodsFragment", null);
		if (tempaRRQGPGoodsMyFavorite != null) {
			Fragment mQGPFavouriteGoods = tempaRRQGPGoodsMyFavorite.getMyFavoriteGoodsFragment(this);
			PagerSlideData pagerSsliData = new PagerSlideData();
			pagerSsliData.setPagerTitle(getString(R.string.goods_favourite_title));
			pagerSsliData.setPager(mQGPFavouriteGoods);
			pagerSlideDatas.add(pagerSsliData);
		}
		
		//店铺收藏
		IGetQGPMyFavoriteShopFragment tempaRRQGPShopMyFavorite = (IGetQGPMyFavoriteShopFragment) ImplerControl
				.getInstance()
				.getImpl(
						GoodsMineContants.QGPGOODSMINECOMPONENTNAME,
						"IGetQGPMyFavoriteShopFragment", null);
		if (tempaRRQGPShopMyFavorite != null) {
			Fragment mQGPFavouriteShop = tempaRRQGPShopMyFavorite.getMyFavoriteShopFragment(this);
			PagerSlideData pagerSsliData = new PagerSlideData();
			pagerSsliData.setPagerTitle(getString(R.string.shop_favourite_title));
			pagerSsliData.setPager(mQGPFavouriteShop);
			pagerSlideDatas.add(pagerSsliData);
		}
		
		// With no components present the pager is left empty instead of being given an empty list.
		if(pagerSlideDatas.size()>0){
			pagerSlideView.setData(pagerSlideDatas, getSupportFragmentManager());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		//返回
		if (id == R.id.btnBack) {
			finish();
		}
	}
}
