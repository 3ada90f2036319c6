/*
 * Keeps state for the favourite-shop list: the loaded items, the current load action, whether more
 * can be loaded downward, a shop count, and the edit and deleting flags. It builds list requests
 * of 10 items and delete requests for the selected ids. Both use the last logged-in user id from
 * ILoginService. The ids sent in a delete request are kept in KeyList, so removeDeletedGoods can
 * drop the matching shops from list afterwards.
 */
package com.jh.qgp.goodsmine.model;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goodsmine.dto.MyCollectChildReqDTO;
import com.jh.qgp.goodsmine.dto.MyCollectDelDataReqDTO;
import com.jh.qgp.goodsmine.dto.MyCollectDelReqDTO;
import com.jh.qgp.goodsmine.dto.MyCollectReqDTO;
import com.jh.qgp.goodsmine.dto.MyCollectShopResDTO;

import java.util.ArrayList;
import java.util.List;

public class MyCollectShopModel extends IBaseModel {

    /** 门店个数 */
    private int isCollectShop;

    private ActionModeEnum mModel;

    /**
     * Starts as true, so getHasLoadDown reports true until setHasLoadDown changes it.
     */
    private boolean isHasLoadDown = true;
    
    /** 数据 */
    private List<MyCollectShopResDTO> list;
    
    /**
     * Replaced on every getReqDelDTO call, so it holds only the ids of the latest delete request.
     */
    private List<String> KeyList;
    
    /** 是否正在删除 */
    private boolean isDeleteGoodsIng = false;    
    /** 编辑状态 */
    private boolean isEditShow;

    public List<MyCollectShopResDTO> getList() {
        return list;
    }

    public void setList(List<MyCollectShopResDTO> list) {
        this.list = list;
    }

    public ActionModeEnum getmModel() {
        return mModel;
    }

    public void setmModel(ActionModeEnum mModel) {
        this.mModel = mModel;
    }

    public boolean getHasLoadDown() {
        return isHasLoadDown;
    }

    /**
     * When pagenum is 0, every action asks for page 1 with 10 items. UP_LOAD sets a page only when
     * num is not 0, and that page is index num. When num is 0, and for unlisted actions, the page
     * fields are left at the DTO defaults.
     */
    public MyCollectReqDTO getReqDTO(ActionModeEnum action, int pagenum, int num) {
        MyCollectReqDTO reqdto = new MyCollectReqDTO();
        MyCollectChildReqDTO search = new MyCollectChildReqDTO();

        search.setUserId(ILoginService.getIntance().getLastUserId());
        search.setChannelId(AppSystem.getInstance().getAppId());
        // For example, pagenum 0 with UP_LOAD and num 5 still asks for page 1, because this branch
        // is checked before the action.
        if(pagenum == 0) {
            search.setPageSize(10);
            // 每次请求最新数据时重置！重要！
            search.setPageIndex(1);
        } else {
            // action is only read when pagenum is not 0, and then it must not be null, because
            // equals is called on it.
            if(action.equals(ActionModeEnum.DOWN_LOAD)) {
                search.setPageSize(10);
                search.setPageIndex(1);
            } else if(action.equals(ActionModeEnum.UP_LOAD)) {
                if(num != 0) {
                    search.setPageSize(10);
                    search.setPageIndex(num);
                }
            }else if(action.equals(ActionModeEnum.RE_LOAD)) {
            	search.setPageSize(10);
            	search.setPageIndex(1);
            }
        }
        reqdto.setSearch(search);
        return reqdto;
    }
    
    public MyCollectDelDataReqDTO getReqDelDTO(List<String> selectidList) {
        MyCollectDelDataReqDTO reqdto = new MyCollectDelDataReqDTO();
        MyCollectDelReqDTO search = new MyCollectDelReqDTO();
        search.setChannelId(AppSystem.getInstance().getAppId());
        search.setUserId(ILoginService.getIntance().getLastUserId());
        // ColType is 2 here, while the goods model sends 1 in the same field.
        search.setColType(2);
        KeyList = new ArrayList<String>();
        for(int i = 0; i < selectidList.size(); i++) {
            KeyList.add(selectidList.get(i));
        }
        search.setColKeyList(KeyList);
        reqdto.setSearch(search);
        return reqdto;
    }

    public void setHasLoadDown(boolean isHasLoadDown) {
        this.isHasLoadDown = isHasLoadDown;
    }

    public int getIsCollectShop() {
        return isCollectShop;
    }

    public void setIsCollectShop(int isCollectShop) {
        this.isCollectShop = isCollectShop;
    }

    public boolean isEditShow() {
        return isEditShow;
    }

    public void setEditShow(boolean isEditShow) {
        this.isEditShow = isEditShow;
    }
    
    public void removeDeletedGoods() {
        // Ids are matched against getAppId of each shop. At most one shop is removed per id, and
        // the break after remove stops the for-each loop before its iterator moves over the
        // changed list.
        if(KeyList != null && KeyList.size() > 0 && list != null) {
            for(String id : KeyList) {
                for(MyCollectShopResDTO resDTO : list) {
                    if(id != null && id.equals(resDTO.getAppId())) {
                       list.remove(resDTO);
                       break;
                    }
                }
            }
        }
    }
    /** 是否正在删除商品 **/
    public boolean isDeleteGoodsIng() {
        return isDeleteGoodsIng;
    }

    public void setDeleteGoodsIng(boolean isDeleteGoodsIng) {
        this.isDeleteGoodsIng = isDeleteGoodsIng;
    }
}
