/*
 * Keeps state for the favourite-goods list: the loaded items, the current load action, and the
 * edit and deleting flags. It also builds paged list requests and delete requests. The paging
 * position is stored in the "page" SharedPreferences file under the keys "page" and "pageOld".
 * getReqDelDTO stores the ids it sends in KeyList. removeDeletedGoods later uses that same KeyList
 * to drop the matching items from list, so it belongs after a delete request built here.
 */
package com.jh.qgp.goodsmine.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goodsmine.dto.MyCollectDelChildGoodsResDTO;
import com.jh.qgp.goodsmine.dto.MyCollectDelGoodsResDTO;
import com.jh.qgp.goodsmine.dto.MyCollectGoodsResDTO;
import com.jh.qgp.goodsmine.dto.MyCollectionChildGoodsReqDTO;
import com.jh.qgp.goodsmine.dto.MyCollectionGoodsReqDTO;

import java.util.ArrayList;
import java.util.List;

public class MyCollectGoodsModel extends IBaseModel {

    private ActionModeEnum action;
    private ArrayList<String> KeyList;
    private boolean isDeleteGoodsIng = false;
    private boolean isEditShow;

    /**
     * 获取action
     */
    public ActionModeEnum getmAction() {
        return action;
    }

    /**
     * 设置action
     */
    public void setmAction(ActionModeEnum action) {
        this.action = action;
    }

    private List<MyCollectGoodsResDTO> downList;

    /** 数据 */
    private List<MyCollectGoodsResDTO> list;

    /**
     * 设置列表
     */
    public void setList(List<MyCollectGoodsResDTO> list) {
        this.list = list;
    }

    public List<MyCollectGoodsResDTO> getList() {
        return list;
    }

    /**
     * INIT_LOAD, UP_LOAD and RE_LOAD always ask for page 1 of 20 and save the previous stored page
     * as pageOld. Any other action treats getClearFlag as the current page: for example, 3 stores
     * pageOld 3 and page 4, and requests page 4.
     */
    public MyCollectionGoodsReqDTO getReqDTO(ActionModeEnum action, int getClearFlag) {
        SharedPreferences preferences = AppSystem.getInstance().getContext().getSharedPreferences("page", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        MyCollectionGoodsReqDTO reqdto = new MyCollectionGoodsReqDTO();
        MyCollectionChildGoodsReqDTO search = new MyCollectionChildGoodsReqDTO();
        search.setUserId(ContextDTO.getCurrentUserId());
        search.setChannelId(AppSystem.getInstance().getAppId());
        // action must not be null, because equals is called on it.
        if (action.equals(ActionModeEnum.INIT_LOAD) || action.equals(ActionModeEnum.UP_LOAD)
        	|| action.equals(ActionModeEnum.RE_LOAD)) {
            search.setPageSize(20);
            search.setPageIndex(1);
            editor.putInt("pageOld", preferences.getInt("page", 1));
            editor.putInt("page", 1);
            // commit writes synchronously, so the stored page is updated before the request is
            // returned.
            editor.commit();
            reqdto.setSearch(search);
        } else {
            int pageIndex = getClearFlag;
            editor.putInt("pageOld", pageIndex);
            pageIndex++;
            editor.putInt("page", pageIndex);
            editor.commit();
            search.setPageSize(20);
            search.setPageIndex(pageIndex);
            reqdto.setSearch(search);
        }

        return reqdto;
    }

    public MyCollectDelGoodsResDTO getReqDelDTO(List<String> selectidList) {
        MyCollectDelGoodsResDTO reqdto = new MyCollectDelGoodsResDTO();
        MyCollectDelChildGoodsResDTO search = new MyCollectDelChildGoodsResDTO();
        search.setChannelId(AppSystem.getInstance().getAppId());
        search.setUserId(ContextDTO.getCurrentUserId());
        // The shop model sends 2 in this field.
        search.setColType(1);
        // A new KeyList replaces the old one on each call, so removeDeletedGoods only knows the
        // ids of the latest delete request.
        KeyList = new ArrayList<String>();
        for(int i = 0; i < selectidList.size(); i++) {
            KeyList.add(selectidList.get(i));
        }
        search.setColKeyList(KeyList);
        reqdto.setSearch(search);
        return reqdto;
    }

    public void setDownList(List<MyCollectGoodsResDTO> downList) {
        this.downList = downList;
    }

    public List<MyCollectGoodsResDTO> getDownList() {
        return downList;
    }

    public boolean isEditShow() {
        return isEditShow;
    }

    public void setEditShow(boolean isEditShow) {
        this.isEditShow = isEditShow;
    }
    
    /** 是否正在删除商品 **/
    public boolean isDeleteGoodsIng() {
        return isDeleteGoodsIng;
    }

    public void setDeleteGoodsIng(boolean isDeleteGoodsIng) {
        this.isDeleteGoodsIng = isDeleteGoodsIng;
    }
    public void removeDeletedGoods() {
        // For each id, removes at most the first item whose getId matches. The break right after
        // remove leaves the inner loop before the for-each iterator moves over the changed list.
        if(KeyList != null && KeyList.size() > 0 && list != null) {
            for(String id : KeyList) {
                for(MyCollectGoodsResDTO resDTO : list) {
                    if(id != null && id.equals(resDTO.getId())) {
                       list.remove(resDTO);
                       break;
                    }
                }
            }
        }
    }
 
}
