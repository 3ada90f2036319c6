/*
 * Loads the user's collected goods page by page and deletes collected goods by id, all as queued
 * tasks. Results land in MyCollectGoodsModel and are announced by posting one reused
 * MyCollectGoodsEvent on mEventHandler. The four IExtraCommonAction entry points differ only in
 * the ActionModeEnum they pass to getMyCollectGoodsInfo. That mode decides how handleSuccessData
 * merges the page and which event flag it sets. A delete marks the model busy until either of its
 * callbacks clears the mark.
 */
package com.jh.qgp.goodsmine.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPFragmentController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goodsmine.dto.MyCollectDelGoodsDTO;
import com.jh.qgp.goodsmine.dto.MyCollectDelGoodsResDTO;
import com.jh.qgp.goodsmine.dto.MyCollectGoodsResDTO;
import com.jh.qgp.goodsmine.dto.MyCollectionGoodsReqDTO;
import com.jh.qgp.goodsmine.event.MyCollectGoodsEvent;
import com.jh.qgp.goodsmine.model.MyCollectGoodsModel;
import com.jh.qgp.goodsmine.task.MyCollectGoodsDelTask;
import com.jh.qgp.goodsmine.task.MyCollectGoodsTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ClassName: MyCollectGoodsController <br/>
 * <p>
 * 我的商品收藏界面Controller（MyCollectGoodsController）
 * 商品滑动分页获取操作
 */
public class MyCollectGoodsController extends BaseQGPFragmentController<MyCollectGoodsModel> implements IExtraCommonAction {

    /**
     * Shared by load and delete results. Delete posts change only the flag (and the message on
     * failure), so the success state and action mode left by the last load go out with them.
     */
    private MyCollectGoodsEvent myCollectGoodsEvent = new MyCollectGoodsEvent();

    public MyCollectGoodsController(Context context) {
        super(context);
    }

    /**
     * 初始化加载数据
     */
    @Override
    public void getInitInfo() {
        getMyCollectGoodsInfo(ActionModeEnum.INIT_LOAD);
    }

    /**
     * 上啦加载数据
     *
     * @param object ;
     */
    @Override
    public void getInfoUp(Object object) {
        getMyCollectGoodsInfo(ActionModeEnum.UP_LOAD);
    }

    /**
     * 下拉加载数据
     *
     * @param object ;
     */
    @Override
    public void getInfoDown(Object object) {
        getMyCollectGoodsInfo(ActionModeEnum.DOWN_LOAD);
    }

    /**
     * 重新加载数据
     */
    @Override
    public void reLoadData() {
        getMyCollectGoodsInfo(ActionModeEnum.RE_LOAD);
    }

    private void handleSuccessData(List<MyCollectGoodsResDTO> result, String flag, ActionModeEnum actionMode) {
        // Down load merges into the existing list instead of replacing it, and the result must be
        // non-null here because its size is read. Example: held [A,B,C] and page [B,D] remove the
        // old B, giving [A,C], then append to give [A,C,B,D]; the page is also stored as the down
        // list. An empty page leaves the list untouched but still posts the down flag.
        if (actionMode.equals(ActionModeEnum.DOWN_LOAD)) {
            if (result.size() > 0) {
                List<MyCollectGoodsResDTO> oldContentDTOs = mModel.getList();
                Iterator<MyCollectGoodsResDTO> iterator = result.iterator();
                while (iterator.hasNext()) {
                    MyCollectGoodsResDTO dto = iterator.next();
                    // Only the first held entry with a matching id is removed for each new item.
                    // The ids are compared with equals, so getId of the new item must be non-null.
                    Iterator<MyCollectGoodsResDTO> iteratoOld = oldContentDTOs.iterator();
                    while (iteratoOld.hasNext()) {
                        MyCollectGoodsResDTO dtoOld = iteratoOld.next();
                        if (dto.getId().equals(dtoOld.getId())) {
                            iteratoOld.remove();
                            break;
                        }
                    }
                }
                // Appending after the removals moves refreshed items to the end and keeps the
                // order of the rest.
                oldContentDTOs.addAll(result);
                mModel.setDownList(result);
                mModel.setList(oldContentDTOs);
            }
            myCollectGoodsEvent.setEventFlag(MyCollectGoodsEvent.EVENTFLAG_DOWN);
        } else if (actionMode.equals(ActionModeEnum.INIT_LOAD)) {
            // Init, up and reload modes all replace the whole list with the page, whatever was
            // held before.
            mModel.setList(result);
            myCollectGoodsEvent.setEventFlag(MyCollectGoodsEvent.EVENTFLAG_INIT_LOAD);
        } else if (actionMode.equals(ActionModeEnum.UP_LOAD)) {
            mModel.setList(result);
            myCollectGoodsEvent.setEventFlag(MyCollectGoodsEvent.EVENTFLAG_UP);
        } else {//重新加载
            mModel.setList(result);
            myCollectGoodsEvent.setEventFlag(MyCollectGoodsEvent.EVENTFLAG_RELOAD);
        }
        // Clearing the message drops text left by an earlier failed load or delete.
        myCollectGoodsEvent.setDownIssuccess(true);//表见成功
        myCollectGoodsEvent.setErrorMSG(null);
        myCollectGoodsEvent.setActionMode(actionMode);
        mEventHandler.post(myCollectGoodsEvent);
    }

    /**
     * A failure leaves the model list untouched and reports the action mode, so listeners can tell
     * which load failed.
     */
    private void handleFailedData(String errmsg, String flag, ActionModeEnum actionMode) {
        myCollectGoodsEvent.setDownIssuccess(false);
        myCollectGoodsEvent.setErrorMSG(errmsg);
        myCollectGoodsEvent.setActionMode(actionMode);
        myCollectGoodsEvent.setEventFlag(MyCollectGoodsEvent.EVENTFLAG_NETERROR);
        mEventHandler.post(myCollectGoodsEvent);
    }

    /**
     * 获取我的商品收藏界面的商品信息
     */
    public void getMyCollectGoodsInfo(final ActionModeEnum actionMode) {
        addTask(new MyCollectGoodsTask<MyCollectionGoodsReqDTO>(AppSystem.getInstance().getContext(), new IGetDataCallBack<List<MyCollectGoodsResDTO>>() {

            @Override
            public void getDataSuccess(List<MyCollectGoodsResDTO> result, String flag) {
                handleSuccessData(result, flag, actionMode);

            }

            @Override
            public void getDataFailed(String errmsg, String flag) {
                handleFailedData(errmsg, flag, actionMode);
            }
        }) {
            // Obtained when the task object is created and read in initReqDto; if the "page" key
            // is missing, page 1 is used.
            SharedPreferences sp = AppSystem.getInstance().getContext().getSharedPreferences("page", Context.MODE_PRIVATE);

            @Override
            public MyCollectionGoodsReqDTO initReqDto() {
                return mModel.getReqDTO(actionMode, sp.getInt("page", 1));
            }
        });
    }


    /**
     * 删除多个收藏商品
     *
     * @param goodsIdList
     */
    private void deleteServerGoodsInfo(List<String> goodsIdList) {
        // Set before queuing; both callbacks clear it only after their event is posted.
        mModel.setDeleteGoodsIng(true);
        addTask(new MyCollectGoodsDelTask<MyCollectDelGoodsResDTO>(AppSystem.getInstance().getContext(), new IGetDataCallBack<MyCollectDelGoodsDTO>() {

            @Override
            public void getDataSuccess(MyCollectDelGoodsDTO result, String flag) {
                // The model drops the deleted goods before the post, so listeners see the trimmed
                // list.
                mModel.removeDeletedGoods();//删除成功后更改列表
                myCollectGoodsEvent.setEventFlag(MyCollectGoodsEvent.EVENTFLAG_DELETE_SUCCESS);
                mEventHandler.post(myCollectGoodsEvent);
                mModel.setDeleteGoodsIng(false);//删除商品完毕操作
            }

            @Override
            public void getDataFailed(String errmsg, String flag) {
                myCollectGoodsEvent.setEventFlag(MyCollectGoodsEvent.EVENTFLAG_DELETE_FAIL);
                myCollectGoodsEvent.setErrorMSG(errmsg);
                mEventHandler.post(myCollectGoodsEvent);
                mModel.setDeleteGoodsIng(false);//删除商品完毕操作
            }

        }) {

            @Override
            public MyCollectDelGoodsResDTO initReqDto() {
                return mModel.getReqDelDTO(goodsIdList);
            }
        });
    }


    /**
     * 删除单个收藏商品
     *
     * @param id 商品ID
     */
    public void deleteServerGoodsInfoById(String id) {
        // A null or empty id queues nothing and posts no event; otherwise the id is sent as a
        // one-element batch.
        if (!TextUtils.isEmpty(id)) {
            List<String> list = new ArrayList<>();
            list.add(id);
            deleteServerGoodsInfo(list);
        }
    }
}
