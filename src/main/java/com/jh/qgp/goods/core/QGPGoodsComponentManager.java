/*
 * Keeps one lazily created shared instance that holds the current goods-detail model and
 * controller, so one piece of code can store them and another can fetch them through getInstance.
 * Both references start as null and change only through their setters.
 */
package com.jh.qgp.goods.core;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.model.GoodsDetailsModel;

public class QGPGoodsComponentManager {

    private static QGPGoodsComponentManager qgpGoodsComponentManager = null;

    private QGPGoodsComponentManager() {
    }

    /**
     * The instance is created on the first call, and every later call returns that same object, so
     * a model or controller set through it is what all later callers see.
     */
    public static QGPGoodsComponentManager getInstance() {
        if (null == qgpGoodsComponentManager) {
            qgpGoodsComponentManager = new QGPGoodsComponentManager();
        }
        return qgpGoodsComponentManager;
    }

    /**
     * Read from AppSystem once, when the single instance is first built, and not refreshed
     * afterwards.
     */
    private Context mContext = AppSystem.getInstance().getContext();

    private GoodsDetailsModel goodsDetailsModel;

    public GoodsDetailsModel getGoodsDetailsModel() {
        return goodsDetailsModel;
    }

    public void setGoodsDetailsModel(GoodsDetailsModel goodsDetailsModel) {
        this.goodsDetailsModel = goodsDetailsModel;
    }

    private GoodsDetailsController goodsDetailController;

    public GoodsDetailsController getGoodsDetailController() {
        return goodsDetailController;
    }

    public void setGoodsDetailController(GoodsDetailsController goodsDetailController) {
        this.goodsDetailController = goodsDetailController;
    }
}
