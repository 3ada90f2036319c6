/*
 * Opens the goods screens and reads back the data they were started with. Each goto method builds
 * an explicit Intent for one target activity, puts its data under the public key constants and
 * starts it; the comments one instead shows a toast when the id is null. The static getters let
 * the started activity read the same keys back from its own intent, returning null when the
 * activity, intent or extra is absent. The pre-sale and second-kill paths start the detail screen
 * for a result with their own request codes, so the caller's result handler can tell them apart.
 */
package com.jh.qgp.goods.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.app.util.BaseToastV;
import com.jh.qgp.goods.activity.AdvertiseGoodsListActivity;
import com.jh.qgp.goods.activity.GoodsCommentActivity;
import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goods.factory.shop.ShopGoodsListActivityNew;
import com.jh.qgp.goodsinterface.dto.AdsGoodsListTransInfo;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;

import java.io.Serializable;

public class GoodsShowInterfaceImpl implements IGoodsShowInterface {
	/**
	 * Created lazily by getInstance and then handed to every caller.
	 */
	private static GoodsShowInterfaceImpl mInstance = null;
	/**
	 * Extra keys shared by the launchers and the static getters; sender and receiver must use the
	 * same text, so the detail paths that write the literal "commodityInfo" still match
	 * COMMODITY_INFO.
	 */
	public static final String COMMODITY_INFO="commodityInfo";
	public static final String COMMODITY_ID="commodityId";
	public static final String SHOP_ACTID="shop_actid";
	public static final String SHOP_THEMENAME="shop_themename";
	public static final String SHOP_CATAGORY="shop_categoryId";
	public static final String ADVERTISE_ID="advertise_id";
	public static final String ADVERTISE_IDS="advertise_ids";
	public static final String ADVERTISE_NAME="advertise_name";
	public static final String GOODSKILL_SECONDSKILL="secondskill";
	/**
	 * Value stored under GOODSKILL_SECONDSKILL to mark a detail screen opened from the second-kill
	 * path.
	 */
	public static final int GOODSKILL = 2;
	/**
	 * Request codes given to startActivityForResult, so onActivityResult can tell a pre-sale
	 * launch from a second-kill launch.
	 */
	public static final int MYPRE_REQCODE = 1010;
	public static final int MYPRE_RESCODE = 1110;
	public static final int SECONDKILL_REQCODE = 1011;
	public static final String COMEFROM_GOODSDETAL="goodsdetail";

	/**
	 * Checks once without locking and again inside the class lock, so threads racing on the first
	 * call create only one instance.
	 */
	public static GoodsShowInterfaceImpl getInstance() {
		if (mInstance == null) {
			synchronized (GoodsShowInterfaceImpl.class) {
				if (mInstance == null) {
					mInstance = new GoodsShowInterfaceImpl();
				}
			}
		}
		return mInstance;
	}

	@Override
	public void gotoGoodsDetailActivity(Context context, GoodsTransInfo info) {
		// Any Context works here because no result is requested; the goods info is read back by
		// getIntentCommodityInfo.
		Intent mIntent = new Intent(context,GoodsDetailActivity.class);
		mIntent.putExtra(COMMODITY_INFO,info);
		context.startActivity(mIntent);
	}

	@Override
	public void gotoGoodsDetailActivityPreSale(Context context, GoodsTransInfo info) {
		// The context must be an Activity, because it is cast to call startActivityForResult; the
		// result returns with request code MYPRE_REQCODE.
		Intent mIntent = new Intent(context,GoodsDetailActivity.class);
		mIntent.putExtra("commodityInfo",info);
		((Activity) context).startActivityForResult(mIntent, MYPRE_REQCODE);

	}

	@Override
	public void gotoGoodsDetailActivitySecondKill(Context context, GoodsTransInfo info) {
		// Adds the second-kill marker (GOODSKILL, 2) beside the goods info; the context must be an
		// Activity for the cast that starts it with SECONDKILL_REQCODE.
		Intent mIntent = new Intent(context, GoodsDetailActivity.class);
		mIntent.putExtra(GOODSKILL_SECONDSKILL, GOODSKILL);
		mIntent.putExtra("commodityInfo", info);
		((Activity) context).startActivityForResult(mIntent, SECONDKILL_REQCODE);
	}


	@Override
	public void gotoGoodsCommentsActivity(Context context, String commondityId) {
		// A null id shows a short toast and opens nothing; an empty string still passes this check
		// and is sent on.
		if(commondityId==null){
			BaseToastV.getInstance(context).showToastShort("商品Id为空");
		}else{
			Intent mIntent = new Intent(context,GoodsCommentActivity.class);
			mIntent.putExtra(COMMODITY_ID, commondityId);
			context.startActivity(mIntent);
		}
	}
	@Override
	public void gotoShopGoodsListActivity(Context context,ShopGoodsListTransInfo info){
		// info must not be null, since its three getters are called directly; getShopAddId and
		// getShopName read two of these extras back.
		Intent mIntent = new Intent(context, ShopGoodsListActivityNew.class);
		mIntent.putExtra(SHOP_ACTID, info.getShop_ActId());
		mIntent.putExtra(SHOP_THEMENAME, info.getShop_ThemeName());
		mIntent.putExtra(SHOP_CATAGORY, info.getShop_Catagory());
		context.startActivity(mIntent);
	}

	@Override
	public void gotoAdsGoodsListActivity(Context context, AdsGoodsListTransInfo info) {
		// info must not be null; getAdvertiseIds, getAdvertiseId and getAdvertiseName read these
		// three extras back.
		Intent mIntent = new Intent(context, AdvertiseGoodsListActivity.class);
		mIntent.putExtra(ADVERTISE_IDS, info.getAdvertise_Ids());
		mIntent.putExtra(ADVERTISE_ID, info.getAdvertise_Id());
		mIntent.putExtra(ADVERTISE_NAME, info.getAdvertise_Name());
		context.startActivity(mIntent);
	}

	/**
	 * Returns null when the activity, its intent or the extra is missing; otherwise it casts the
	 * stored Serializable to GoodsTransInfo, so the extra must come from one of the detail
	 * launchers.
	 */
	public static GoodsTransInfo getIntentCommodityInfo(Activity act) {
		GoodsTransInfo dt = null;
		if (act != null && act.getIntent() != null) {
			Serializable s = act.getIntent().getSerializableExtra(COMMODITY_INFO);
			if (s != null) {
				dt = (GoodsTransInfo) s;
			}
		}
		return dt;
	}

	public static String getIntentCommodityId(Activity act){
		String id = null;
		if(act!=null&&act.getIntent()!=null){
			id=act.getIntent().getStringExtra(COMMODITY_ID);
		}
		return id;
	}

	/**
	 * Same pattern as the other getters: a null activity or intent gives null rather than an
	 * exception.
	 */
	public static String getShopName(Activity act){
		if(act!=null){
			Intent mIntent = act.getIntent();
			if(mIntent!=null){
				return mIntent.getStringExtra(SHOP_THEMENAME);
			}
		}
		return null;
	}

	public static String getShopAddId(Activity act){
		if(act!=null){
			Intent mIntent = act.getIntent();
			if(mIntent!=null){
				return mIntent.getStringExtra(SHOP_ACTID);
			}
		}
		return null;
	}

	public static String getAdvertiseName(Activity act){
		if(act!=null){
			Intent mIntent = act.getIntent();
			if(mIntent!=null){
				return mIntent.getStringExtra(ADVERTISE_NAME);
			}
		}
		return null;
	}

	public static String getAdvertiseId(Activity act){
		if(act!=null){
			Intent mIntent = act.getIntent();
			if(mIntent!=null){
				return mIntent.getStringExtra(ADVERTISE_ID);
			}
		}
		return null;
	}

	public static String getAdvertiseIds(Activity act){
		if(act!=null){
			Intent mIntent = act.getIntent();
			if(mIntent!=null){
				return mIntent.getStringExtra(ADVERTISE_IDS);
			}
		}
		return null;
	}

	/**
	 * Builds the same intent as gotoGoodsDetailActivity but leaves starting it to the caller.
	 */
	public static Intent getGoodsDetailIntent(Context context,GoodsTransInfo info){
		Intent mIntent = new Intent(context,GoodsDetailActivity.class);
		mIntent.putExtra(COMMODITY_INFO,info);
		return mIntent;
	}
	
}
