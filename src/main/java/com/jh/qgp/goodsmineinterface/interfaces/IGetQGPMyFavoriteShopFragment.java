package com.jh.qgp.goodsmineinterface.interfaces;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 我的收藏---店铺收藏
 */
public interface IGetQGPMyFavoriteShopFragment {
    
	//接口固定常量，不能更改
	String InterfaceName = "IGetQGPMyFavoriteShopFragment";
	/**
	 * 获取店铺收藏Fragment实例
	 * @param activity
	 * @return Fragment
	 */
	Fragment getMyFavoriteShopFragment(FragmentActivity activity);
}
