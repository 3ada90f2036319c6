/*
 * Holds the state of a paged activity goods list (activity id and name, the goods already loaded,
 * the current load mode) and builds the request body for the next page from it. getGoodListReqInfo
 * reads commonId and, when paging on, the last item of goodListResDTOs, so the caller must store
 * each received list with setGoodListResDTOs before asking for the following page.
 */
package com.jh.qgp.goodsactive.model;

import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.dto.common.GoodListMainDTO;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.goods.dto.common.QueryActCommodityCDTO;
import com.jh.qgp.utils.DataUtils;

import java.util.List;

public class HomePagerGoodsListModel extends IBaseModel {

    /*活动名称*/
    private String commonName;

    /**
     * Activity id sent as actId in every request built by getGoodListReqInfo; if it was never set,
     * the request carries null.
     */
    private String commonId;

    /*初始化的商品列表*/
    private List<GoodListResDTO> goodListResDTOs;

    /*请求的方式*/
    private ActionModeEnum mode;


    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getCommonId() {
        return commonId;
    }

    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }

    public List<GoodListResDTO> getGoodListResDTOs() {
        return goodListResDTOs;
    }

    public void setGoodListResDTOs(List<GoodListResDTO> goodListResDTOs) {
        this.goodListResDTOs = goodListResDTOs;
    }

    public ActionModeEnum getMode() {
        return mode;
    }

    public void setMode(ActionModeEnum mode) {
        this.mode = mode;
    }

    /**
     * 获取请求商品信息
     */
    public GoodListMainDTO getGoodListReqInfo(ActionModeEnum mode) {
        // Every mode shares the city code, activity id, a page size of 20, sort field and order
        // "0", the fixed app id and an empty filter object; only the paging fields below differ.
        GoodListMainDTO goodListMainDTO = new GoodListMainDTO();
        goodListMainDTO.setCityCode(CoreApi.getInstance().getCityCode());
        goodListMainDTO.setActId(commonId);
        goodListMainDTO.setPageSize(20);

        goodListMainDTO.setFieldSort("0");
        goodListMainDTO.setOrder("0");
        goodListMainDTO.setAppId("00000000-0000-0000-0000-000000000000");

        QueryActCommodityCDTO queryActCommodityCDTO = new QueryActCommodityCDTO();
        goodListMainDTO.setFilter(queryActCommodityCDTO);

        // mode must not be null, since equals is called on it; INIT_LOAD and RE_LOAD build the
        // same request, and a mode matching no branch leaves the paging fields at the DTO's
        // defaults.
        if (mode.equals(ActionModeEnum.INIT_LOAD)) {
            goodListMainDTO.setCommidityId(null);
            goodListMainDTO.setPageOpt(0);
        } else if (mode.equals(ActionModeEnum.DOWN_LOAD)) {
            goodListMainDTO.setCommidityId(null);
            goodListMainDTO.setPageOpt(1);
        } else if (mode.equals(ActionModeEnum.UP_LOAD)) {
            // UP_LOAD sends pageOpt 2 with the id and rankNo of the last loaded item as the
            // cursor; e.g. with 40 items loaded, item 40 supplies both, and with none loaded no
            // cursor is set.
            goodListMainDTO.setPageOpt(2);
            List<GoodListResDTO> goodListResDTOs = this.getGoodListResDTOs();
            if (!DataUtils.isListEmpty(goodListResDTOs)) {
                GoodListResDTO goodListResDTO = goodListResDTOs.get(goodListResDTOs.size() - 1);
                goodListMainDTO.setCommidityId(goodListResDTO.getId());
                goodListMainDTO.setRankNo(goodListResDTO.getRankNo());
            }
        } else if (mode.equals(ActionModeEnum.RE_LOAD)) {
            goodListMainDTO.setCommidityId(null);
            goodListMainDTO.setPageOpt(0);
        }
        return goodListMainDTO;
    }

}
