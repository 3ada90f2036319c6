package com.jh.qgp.goodsmineinterface.interfaces;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 我的收藏---商品收藏
 */
public interface IGetQGPMyFavoriteGoodsFragment {
    
	//接口固定常量，不能更改
	String InterfaceName = "IGetQGPMyFavoriteGoodsFragment";
	/**
	 * 获取商品收藏Fragment实例
	 * @param activity
	 * @return Fragment
	 */
	Fragment getMyFavoriteGoodsFragment(FragmentActivity activity);
}
