/*
 * Drives a shop's goods list screen. Each load, paging and sorting action asks the model for a
 * request tied to one ActionModeEnum value and runs a GetShopDataTask. The task's callback writes
 * the returned shop name, app info and commodities into the model, then posts a RefreshDataEvent
 * and a RefreshTitleDataEvent. Collecting, uncollecting and checking the collect state each run
 * their own task with a model-built request, and report back through one shared CollectEvent. The
 * event objects are created once and changed before every post, so a listener sees the fields set
 * by the latest callback.
 */
package com.jh.qgp.goods.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPFragmentController;
import com.jh.qgp.callback.ICommonGoodsListAction;
import com.jh.qgp.callback.IOrderByGoodsListAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.dto.category.AppNameResNewDTO;
import com.jh.qgp.goods.dto.common.ShopListResultCDTO;
import com.jh.qgp.goods.dto.shop.CollectShopReqDTO;
import com.jh.qgp.goods.dto.shop.CollectShopResDTO;
import com.jh.qgp.goods.dto.shop.CommodityListDTO;
import com.jh.qgp.goods.dto.shop.DeleteCollectReqDTO;
import com.jh.qgp.goods.dto.shop.ISCollectShopReqDTO;
import com.jh.qgp.goods.dto.shop.ShopGoodsReqMainNewDTO;
import com.jh.qgp.goods.dto.shop.ShopGoodsReqNewDTO;
import com.jh.qgp.goods.event.CollectEvent;
import com.jh.qgp.goods.event.RefreshTitleDataEvent;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.model.ShopGoodsListModelNew;
import com.jh.qgp.goods.task.AddCollectShopTask;
import com.jh.qgp.goods.task.CheckCollectShopTask;
import com.jh.qgp.goods.task.DeleteCollectShopTask;
import com.jh.qgp.goods.task.GetShopDataTask;

import java.util.Iterator;
import java.util.List;

/**
 * Implements both list-action interfaces by mapping each action to one ActionModeEnum value and
 * sending it down the single request path in getDataInfo.
 */
public class ShopGoodsListControllerNew extends
        BaseQGPFragmentController<ShopGoodsListModelNew> implements IOrderByGoodsListAction,
        ICommonGoodsListAction {

    /**
     * Context handed to every task this controller creates; the same value is also passed to the
     * base class.
     */
    public Context context;

    /**
     * Reused for every list response; its success flag and message are overwritten before each
     * post.
     */
    private RefreshDataEvent refreshDataEvent;

    /**
     * Shared by collect, deleteCollect and isCollect; its type field tells listeners whether it
     * answers a collect change or a collect check.
     */
    private CollectEvent collectEvent;

    /**
     * Posted right after each list response, success or failure, without any of its fields being
     * set here.
     */
    private RefreshTitleDataEvent refreshTitleDataEvent;

    /**
     * 对外的创建方法
     * 
     * @param context
     **/
    public ShopGoodsListControllerNew(Context context) {
        super(context);
        this.context = context;
        refreshDataEvent = new RefreshDataEvent();
        collectEvent = new CollectEvent();
        refreshTitleDataEvent = new RefreshTitleDataEvent();
    }

    @Override
    public void getInitInfo() {
        // Initial load: the model builds the request for INIT_LOAD, and the same mode is stored
        // back on the model when the response arrives.
        getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.INIT_LOAD),
                ActionModeEnum.INIT_LOAD);
    }

    @Override
    public void getInfoUp(Object object) {
        // Paging up ignores its argument, and this is the only mode for which getDataInfo drops
        // already-held items that reappear in the response.
        getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.UP_LOAD),
                ActionModeEnum.UP_LOAD);
    }

    @Override
    public void getInfoDown(Object object) {
        // Paging down; as in getInfoUp, the argument is not used.
        getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.DOWN_LOAD),
                ActionModeEnum.DOWN_LOAD);
    }

    @Override
    public void salesSort() {
        // Sales order, ascending price and descending price differ only in the mode handed to the
        // model.
        getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.SALE_LOAD),
                ActionModeEnum.SALE_LOAD);
    }

    @Override
    public void priceSort() {
        getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.ASC_LOAD),
                ActionModeEnum.ASC_LOAD);
    }

    /**
     * Not part of either interface, so callers need this concrete type to ask for descending price
     * order.
     */
    public void priceDescSort() {
        getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.DESC_LOAD),
                ActionModeEnum.DESC_LOAD);
    }

    @Override
    public void moreChooseSort() {
        getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.FILTER),
                ActionModeEnum.FILTER);
    }

    @Override
    public void NorSort(Object object) {
        // Default ordering; the object argument is ignored.
        getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.NOR_LOAD),
                ActionModeEnum.NOR_LOAD);
    }

    @Override
    public void shareToOthers() {

    }

    /**
     * 根据条件获取网络数据
     * 
     * @param goodListReqDTO
     * @param reLoad 不可空
     */
    private void getDataInfo(final ShopGoodsReqMainNewDTO goodListReqDTO,
            final ActionModeEnum reLoad) {

        // Queues a GetShopDataTask; reLoad is final so both callbacks can record the mode that
        // produced this response.
        addTask(new GetShopDataTask(context,
                new IGetDataCallBack<ShopListResultCDTO>() {

                    @Override
                    public void getDataSuccess(ShopListResultCDTO result,
                            String flag) {
                        if (result != null) {
                          // Only the first app info entry supplies the shop name; a null or empty
                          // list keeps the name already on the model.
                          List<AppNameResNewDTO> appNameResNewDTOs = result.getAppInfoList();
                            if (appNameResNewDTOs != null && appNameResNewDTOs.size() >0 ) {
                                mModel.setShopName(appNameResNewDTOs.get(0).getAppName());
                            }
                            List<CommodityListDTO> commodityListDTOs = result
                                    .getComdtyList();
                            if (commodityListDTOs != null
                                    && commodityListDTOs.size() > 0) {
                                // For UP_LOAD, each incoming commodity removes at most one held
                                // entry with the same id from the list the model returns; for
                                // example, held ids [1,2,3] and incoming [3,4] leave [1,2]. Other
                                // modes skip this step.
                                if (reLoad.equals(ActionModeEnum.UP_LOAD)) {
                                    List<CommodityListDTO> goodListResDTOs = mModel
                                            .getGoodListResDTOs();

                                    Iterator<CommodityListDTO> iterator = commodityListDTOs
                                            .iterator();
                                    while (iterator.hasNext()) {
                                        CommodityListDTO dto = iterator.next();

                                        // A fresh iterator over the held list is taken for each
                                        // incoming item, and removal goes through that iterator so
                                        // the list can change while it is being walked.
                                        Iterator<CommodityListDTO> iteratoOld = goodListResDTOs
                                                .iterator();
                                        while (iteratoOld.hasNext()) {
                                            CommodityListDTO dtoOld = iteratoOld
                                                    .next();
                                            // The break stops at the first match, so if one id is
                                            // held twice, each incoming item with that id removes
                                            // only one copy.
                                            if (dto.getId().equals(
                                                    dtoOld
                                                            .getId())) {
                                                iteratoOld.remove();
                                                break;
                                            }
                                        }
                                    }
                                }
                                // A page of 20 or more items sets AUTO_DATA on the event, and
                                // fewer clears the message; for example, 20 items give AUTO_DATA
                                // and 7 give null.
                                if (commodityListDTOs.size() >= 20) {// 判断是否加载数据
                                    refreshDataEvent
                                            .setErrorMsg(RefreshDataEvent.AUTO_DATA);
                                } else {
                                    refreshDataEvent.setErrorMsg(null);
                                }
                                // App info and commodities reach the model only when the response
                                // holds at least one commodity.
                                mModel.setAppInfoList(result.getAppInfoList());
                                mModel.setGoodListResDTOs(commodityListDTOs);
                            } else {
                                // A null or empty commodity list reports NO_DATA and leaves the
                                // model's list and app info as they were; success is still set to
                                // true below.
                                refreshDataEvent
                                        .setErrorMsg(RefreshDataEvent.NO_DATA);
                            }
                            // The mode is stored before posting, so listeners that read the model
                            // learn which action this response answers.
                            mModel.setMode(reLoad);
                            refreshDataEvent.setSuccess(true);
                            // The title event follows the list event, by which time the model
                            // already holds any new shop name.
                            mEventHandler.post(refreshDataEvent);
                            mEventHandler.post(refreshTitleDataEvent);
                        }
                    }

                    @Override
                    public void getDataFailed(String errmsg, String flag) {
                        // On failure the model still records the mode, and the task's error text
                        // becomes the event message.
                        mModel.setMode(reLoad);
                        refreshDataEvent.setSuccess(false);
                        refreshDataEvent.setErrorMsg(errmsg);
                        mEventHandler.post(refreshDataEvent);
                        mEventHandler.post(refreshTitleDataEvent);
                    }
                }) {
            // The request sent is a ShopGoodsReqNewDTO whose search field is the model-built DTO
            // captured from getDataInfo's argument.
            @Override
            public ShopGoodsReqNewDTO initReqDto() {
                ShopGoodsReqNewDTO dto = new ShopGoodsReqNewDTO();
                dto.setSearch(goodListReqDTO);
                return dto;
            }

        });
    }

    @Override
    public void collect() {
        // Adds the shop to the collection. A result code of 0 is the only success, any other code
        // carries the server's message, and a null result uses a fixed failure text.
        addTask(new AddCollectShopTask(context,
                new IGetDataCallBack<CollectShopResDTO>() {

                    @Override
                    public void getDataSuccess(CollectShopResDTO result, String flag) {
                        if (result != null) {
                            if (result.getResultCode() == 0) {
                                collectEvent.setSuccess(true);
                                collectEvent.setErrorMsg(null);
                            } else {
                                collectEvent.setErrorMsg(result.getMessage());
                                collectEvent.setSuccess(false);
                            }
                        } else {
                            collectEvent.setErrorMsg("收藏失败");
                            collectEvent.setSuccess(false);
                        }
                        // collect and deleteCollect both tag the event COLLECT_REQ, so listeners
                        // cannot tell them apart by type alone.
                        collectEvent.setType(CollectEvent.COLLECT_REQ);
                        mEventHandler.post(collectEvent);
                    }

                    @Override
                    public void getDataFailed(String errmsg,
                            String flag) {
                        collectEvent.setErrorMsg(errmsg);
                        collectEvent.setSuccess(false);
                        collectEvent.setType(CollectEvent.COLLECT_REQ);
                        mEventHandler.post(collectEvent);

                    }
                }) {

            @Override
            public CollectShopReqDTO initReqDto() {
                // The request DTO is whatever the model's getCollectReqInfo returns.
                return mModel.getCollectReqInfo();
            }

        });
    }

    /**
     * Reads the shop name and app id passed to the activity and stores both on the model.
     */
    public void initIntentData(Activity activity) {
        String ShopName = GoodsShowInterfaceImpl.getShopName(activity);
        mModel.setShopName(ShopName);

        // 未传入店铺appId时使用当前应用的appId
        String shopAppid = GoodsShowInterfaceImpl.getShopAddId(activity);
        // TextUtils.isEmpty treats both null and an empty string as missing, and either case falls
        // back to the running application's app id.
        if (TextUtils.isEmpty(shopAppid)) {
            shopAppid = AppSystem.getInstance().getAppId();
        }
        mModel.setShopId(shopAppid);
    }
    @Override
    public void deleteCollect() {
        // Works like collect but with the delete task and request; results are handled the same
        // way except for the fixed message used when the result is null.
        addTask(new DeleteCollectShopTask(context,
                new IGetDataCallBack<CollectShopResDTO>() {

                    @Override
                    public void getDataSuccess(CollectShopResDTO result, String flag) {
                        if (result != null) {
                            if (result.getResultCode() == 0) {
                                collectEvent.setSuccess(true);
                                collectEvent.setErrorMsg(null);
                            } else {
                                collectEvent.setErrorMsg(result.getMessage());
                                collectEvent.setSuccess(false);
                            }
                        } else {
                            collectEvent.setErrorMsg("取消收藏失败");
                            collectEvent.setSuccess(false);
                        }
                        collectEvent.setType(CollectEvent.COLLECT_REQ);
                        mEventHandler.post(collectEvent);
                    }
                    @Override
                    public void getDataFailed(String errmsg, String flag) {
                        collectEvent.setErrorMsg(errmsg);
                        collectEvent.setSuccess(false);
                        collectEvent.setType(CollectEvent.COLLECT_REQ);
                        mEventHandler.post(collectEvent);
                    }
                }) {
            
            @Override
            public DeleteCollectReqDTO initReqDto() {
                return mModel.DeleteCollectReqInfo();
            }
            
        });
    }

    public void isCollect() {
        // Checks whether the shop is already collected. Unlike the other two collect calls, it
        // tags the event COLLECT_CHECK and gives result code 1 its own handling.
        addTask(new CheckCollectShopTask(context,
                new IGetDataCallBack<CollectShopResDTO>() {
                    
                    @Override
                    public void getDataSuccess(CollectShopResDTO result, String flag) {
                        // For the collect check, code 0 means collected and is marked with COLLECT
                        // in the message field. Code 1 with an empty message reports success with
                        // a null message. Code 1 with a non-empty message reports failure with the
                        // server's message, like any other code.
                        if (result != null) {
                            if (result.getResultCode() == 0) {
                                collectEvent.setSuccess(true);
                                collectEvent.setErrorMsg(CollectEvent.COLLECT);
                            } else if (result.getResultCode() == 1) {
                                if (TextUtils.isEmpty(result.getMessage())) {
                                    collectEvent.setErrorMsg(null);
                                    collectEvent.setSuccess(true);
                                } else {
                                    collectEvent.setErrorMsg(result.getMessage());
                                    collectEvent.setSuccess(false);
                                }
                            } else {
                                collectEvent.setErrorMsg(result.getMessage());
                                collectEvent.setSuccess(false);
                            }
                        } else {
                            // A null result is reported as a failure with a fixed message.
                            collectEvent.setErrorMsg("判断是否收藏失败");
                            collectEvent.setSuccess(false);
                        }
                        collectEvent.setType(CollectEvent.COLLECT_CHECK);
                        mEventHandler.post(collectEvent);
                    }
                    
                    @Override
                    public void getDataFailed(String errmsg, String flag) {
                        // Task failure posts the task's error text tagged COLLECT_CHECK, so
                        // listeners treat it as a failed check rather than a failed collect
                        // change.
                        collectEvent.setErrorMsg(errmsg);
                        collectEvent.setSuccess(false);
                        collectEvent.setType(CollectEvent.COLLECT_CHECK);
                        mEventHandler.post(collectEvent);
                    }
                }) {
            
            @Override
            public ISCollectShopReqDTO initReqDto() {
                // The check request comes from the model's CollectReqInfo, not from the
                // getCollectReqInfo used by collect.
                return mModel.CollectReqInfo();
            }
            
        });
    }
}
