/*
 * Activity controller that only records view choices in MyCollectMainModel: whether goods or shops
 * are the current collection, and whether edit mode is on.
 */
package com.jh.qgp.goodsmine.control;

import android.content.Context;

import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.goodsmine.model.MyCollectMainModel;

/**
 * ClassName: MyCollectMainController <br/>
 * <p>
 * 我的收藏主界面的控制器（MyCollectMainController）
 *
 */
public class MyCollectMainController extends BaseQGPActivityController<MyCollectMainModel> {

    public MyCollectMainController(Context context) {
        super(context);
    }

    /**
     * 点击收藏店铺
     */
    public void clickCollectShop() {
        mModel.setCurrentGoods(false);
    }

    /**
     * 点击收藏商品
     */
    public void clickCollectGoods() {
        mModel.setCurrentGoods(true);
    }

    public void isEdit(boolean isEdit) {
        mModel.setEdit(isEdit);
    }

}
