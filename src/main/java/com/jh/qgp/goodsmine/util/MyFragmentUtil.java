/*
 * Hands out the Class objects of the goods-collection and shop-collection fragments, so callers
 * can refer to those fragment types only through these static getters.
 */
package com.jh.qgp.goodsmine.util;

import com.jh.qgp.goodsmine.fragment.MyCollectGoodsFragment;
import com.jh.qgp.goodsmine.fragment.MyCollectShopFragment;

public class MyFragmentUtil{
    
    
    /**
     * 
     * 我的收藏---商品收藏---获取关联类的class
     */
    public static Class getMyCollectGoodsFragment(){
        return MyCollectGoodsFragment.class;
    }
    
    /**
     * 
     * 我的收藏---店铺收藏---获取关联类的class
     */
    public static Class getMyCollectShopFragment(){
        return MyCollectShopFragment.class;
    }
    

}
