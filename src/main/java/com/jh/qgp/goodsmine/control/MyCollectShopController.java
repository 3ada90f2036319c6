/*
 * Loads the user's collected shops through queued MyCollectShopTask requests, which
 * MyCollectShopModel builds from an action mode, a skip count and a result count. It also deletes
 * collected shops by id. handleSuccessData applies each page to the model and posts one reused
 * MyCollectShopEvent, whose numeric flag names the case; failures post the same event with success
 * false. getInfoUp steps pageIndex and pageIndexBefore according to isSuccess, which
 * handleSuccessData sets.
 */
package com.jh.qgp.goodsmine.control;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPFragmentController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goodsmine.dto.MyCollectDelDataReqDTO;
import com.jh.qgp.goodsmine.dto.MyCollectDelResDTO;
import com.jh.qgp.goodsmine.dto.MyCollectReqDTO;
import com.jh.qgp.goodsmine.dto.MyCollectShopResDTO;
import com.jh.qgp.goodsmine.event.MyCollectShopEvent;
import com.jh.qgp.goodsmine.model.MyCollectShopModel;
import com.jh.qgp.goodsmine.task.MyCollectShopDelTask;
import com.jh.qgp.goodsmine.task.MyCollectShopTask;
import com.jh.qgp.utils.DataUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ClassName: MyCollectShopController <br/>
 * <p>
 * 我的店铺收藏界面Controller（MyCollectShopController）
 */
public class MyCollectShopController extends BaseQGPFragmentController<MyCollectShopModel> implements IExtraCommonAction {

    private MyCollectShopEvent myCollectShopEvent = new MyCollectShopEvent();//店铺事件
    /**
     * Starts from the constructor argument and is incremented only by getInfoUp, after an up load
     * that succeeded.
     */
    private int pageIndex;//页数
    /**
     * Copies pageIndex after a successful up load and is decremented otherwise.
     */
    private int pageIndexBefore;
    private int pageIndexAfter;
    /**
     * Set true only by a non-empty up-load page and false by any empty or null page; other
     * non-empty loads and failures leave it as it was.
     */
    private boolean isSuccess;//标志成功还是失败
    public MyCollectShopController(Context context,int pageIndex) {
        super(context);
        this.pageIndex=pageIndex;

    }

    /**
     * 初始化加载数据
     */
    @Override
    public void getInitInfo() {
        // Initial load passes 0 and 1 as the counts, where down load and reload pass 200 and 1.
        getMyCollectShopInfo(ActionModeEnum.INIT_LOAD, 0,1);
    }

    /**
     * 上啦加载数据
     *
     * @param object ;
     */
    @Override
    public void getInfoUp(Object object) {
        // Asks for the page after the shops held, in pages of 10. The request is only queued
        // here, so isSuccess below still holds the previous response's outcome, not this one's.
        getMyCollectShopInfo(ActionModeEnum.UP_LOAD, 200, mModel.getList() == null ? 1 : mModel.getList().size() / 10 + 1);
        // With 25 shops held, the call above asks for 25 / 10 + 1 = 3, and exactly 20 shops also
        // give 3. After a successful earlier up load pageIndex moves on by one and pageIndexBefore
        // copies it; otherwise only pageIndexBefore steps back.
        if (isSuccess) {
            pageIndex++;
            pageIndexBefore = pageIndex;
        } else {
            pageIndexBefore--;
        }

    }

    /**
     * 下拉加载数据
     *
     * @param object ;
     */
    @Override
    public void getInfoDown(Object object) {
        getMyCollectShopInfo(ActionModeEnum.DOWN_LOAD, 200,1);
    }

    /**
     * 重新加载数据
     */
    @Override
    public void reLoadData() {
        getMyCollectShopInfo(ActionModeEnum.RE_LOAD, 200,1);
    }

    /**
     * Applies a loaded page by action mode and posts flags 106 for up, 105 for down, 200 for init,
     * 103 for reload and 0 for an empty result of any load but up.
     */
    private void handleSuccessData(List<MyCollectShopResDTO> result, String flag, ActionModeEnum actionMode) {
        // Success is set before any branch, so an empty or null page still posts a successful
        // event.
        myCollectShopEvent.setSuccess(true);
        if (result != null) {
            if (result.size() != 0) {
                //是否最后一页
                boolean isHasLoadDown = DataUtils.checkHasLoadDown(10, result);
                // DataUtils judges against a page size of 10 whether another page may follow, and
                // the model stores that answer.
                mModel.setHasLoadDown(isHasLoadDown);
                if (actionMode.equals(ActionModeEnum.UP_LOAD)) {//上拉加载
                    isSuccess = true;
                    // Up load merges into the model's own list, which must be non-null. Held
                    // entries sharing an appId with a new one are removed, then the page is
                    // appended. Example: held [a,b,c] and page [b,d] give [a,c,b,d].
                    List<MyCollectShopResDTO> oldContentDTOs = mModel.getList();
                    Iterator<MyCollectShopResDTO> iterator = result.iterator();
                    while (iterator.hasNext()) {
                        MyCollectShopResDTO dto = iterator.next();
                        Iterator<MyCollectShopResDTO> iteratoOld = oldContentDTOs.iterator();
                        while (iteratoOld.hasNext()) {
                            MyCollectShopResDTO dtoOld = iteratoOld.next();
                            if (dto.getAppId().equals(dtoOld.getAppId())) {
                                iteratoOld.remove();
                                break;
                            }
                        }
                    }
                    oldContentDTOs.addAll(result);
                    myCollectShopEvent.setEventFlag(106);
                }

                // Only one mode check can match, so an up load is not affected by the branches
                // that follow.
                if (actionMode.equals(ActionModeEnum.DOWN_LOAD)) {//下拉加载
                    // The old list object is emptied before being replaced, so any other holder of
                    // that list also sees it empty.
                    if (mModel.getList() != null) {
                        mModel.getList().clear();
                    }
                    mModel.setList(result);
                    myCollectShopEvent.setEventFlag(105);
                } else if (actionMode.equals(ActionModeEnum.INIT_LOAD)) {//初始化加载
                    mModel.setList(result);
                    myCollectShopEvent.setEventFlag(200);
                } else if (actionMode.equals(ActionModeEnum.RE_LOAD)) {//重新加载
                    mModel.setList(result);
                    myCollectShopEvent.setEventFlag(103);
                }
            }
        }
        // An empty or null page replaces the list with that value, so the model list may become
        // null; an empty next page (up load) keeps the list, ends paging and posts flag 106.
        if (result == null || result.size() == 0) {
            if (!actionMode.equals(ActionModeEnum.UP_LOAD)) {
                mModel.setList(result);
                myCollectShopEvent.setEventFlag(0);
            } else {
                mModel.setHasLoadDown(false);
                myCollectShopEvent.setEventFlag(106);
            }
            isSuccess = false;
        }
        // The action mode goes to setmModel before the post, so it is stored in the model by the
        // time listeners run.
        mModel.setmModel(actionMode);
        mEventHandler.post(myCollectShopEvent);
    }

    /**
     * Failure marks the event unsuccessful with its message and posts it to listeners.
     */
    private void handleFailedData(String errmsg, String flag) {
        // The event flag keeps whatever the last post set, so listeners need to check success
        // before reading the flag.
        myCollectShopEvent.setSuccess(false);
        myCollectShopEvent.setFailedMsg(errmsg);
        mEventHandler.post(myCollectShopEvent);
    }

    /**
     * 获取我的店铺收藏信息
     */
    public void getMyCollectShopInfo(final ActionModeEnum actionMode,final int skipCount, int maxResultCount) {
        // The counts are captured by the anonymous task and handed to getReqDTO when the request
        // is built.
        addTask(new MyCollectShopTask<MyCollectReqDTO>(AppSystem.getInstance().getContext(), new IGetDataCallBack<List<MyCollectShopResDTO>>() {
            @Override
            public void getDataSuccess(List<MyCollectShopResDTO> result, String flag) {
                handleSuccessData(result, flag, actionMode);
            }

            @Override
            public void getDataFailed(String errmsg, String flag) {
                handleFailedData(errmsg, flag);
            }
        }) {
            @Override
            public MyCollectReqDTO initReqDto() {
                return mModel.getReqDTO(actionMode, skipCount ,maxResultCount);
            }
        });

    }

    /**
     * 删除收藏店铺
     *
     * @param list
     */
    private void deleteServerShopInfo(final List<String> list) {
        // Set before queuing; both callbacks clear it only after their event is posted.
        mModel.setDeleteGoodsIng(true);
        addTask(new MyCollectShopDelTask<MyCollectDelDataReqDTO>(AppSystem.getInstance().getContext(), new IGetDataCallBack<MyCollectDelResDTO>() {
            @Override
            public void getDataSuccess(MyCollectDelResDTO result, String flag) {
                // The model list is trimmed before the post whether or not the result is null.
                // Flag 300 is set only for a non-null result; otherwise the previous post's flag
                // goes out again.
                mModel.removeDeletedGoods();
                myCollectShopEvent.setSuccess(true);
                if (result != null) {
                    myCollectShopEvent.setEventFlag(300);
                }
                mEventHandler.post(myCollectShopEvent);
                mModel.setDeleteGoodsIng(false);//删除商品完毕操作

            }

            @Override
            public void getDataFailed(String errmsg, String flag) {
                // Failure sets flag 400 but leaves the success field as the last post set it.
                myCollectShopEvent.setFailedMsg(errmsg);
                myCollectShopEvent.setEventFlag(400);
                mEventHandler.post(myCollectShopEvent);
                mModel.setDeleteGoodsIng(false);//删除商品完毕操作
            }
        }) {
            @Override
            public MyCollectDelDataReqDTO initReqDto() {
                return mModel.getReqDelDTO(list);
            }
        });
    }


    public void deleteServerGoodsInfoById(String id) {
        // A null or empty id does nothing; otherwise the id is wrapped as a one-element list for
        // the batch delete.
        if (!TextUtils.isEmpty(id)) {
            List<String> list = new ArrayList<>();
            list.add(id);
            deleteServerShopInfo(list);
        }
    }

}
