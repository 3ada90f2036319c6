/*
 * Keeps the promotion activity list shown on screen and builds the request for its next page. The
 * list lives inside promotionInfo, so the activity-list getter and setter read and write through
 * that response object, creating it when a list is first set. getReqPromotionInfo takes its paging
 * cursor from the last entry of that list, so storing a new response with setPromotionInfo also
 * changes where the next page starts.
 */
package com.jh.qgp.goodsactive.model;

import android.text.TextUtils;

import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.dto.promotion.ActivityContentDTO;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveReqDTO;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveReqMainDTO;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveResDTO;
import com.jh.qgp.utils.DataUtils;

import java.util.List;

public class PromotionActiveListModel extends IBaseModel {

    private String actId;

    private String actTheme;

    /*请求的方式*/
    private ActionModeEnum mode;


    private PromotionActiveResDTO promotionInfo;


    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActTheme() {
        return actTheme;
    }

    public void setActTheme(String actTheme) {
        this.actTheme = actTheme;
    }

    public PromotionActiveResDTO getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(PromotionActiveResDTO promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    /**
     * Returns null while no response has been stored.
     */
    public List<ActivityContentDTO> getActivieContentlist() {
        return promotionInfo == null ? null : promotionInfo.getActivelist();
    }

    public void setActivieContentlist(List<ActivityContentDTO> activieContentlist) {
        // Creates an empty response holder on first use so a list can be stored before any server
        // response has arrived.
        if(promotionInfo == null){
            promotionInfo = new PromotionActiveResDTO();
        }
        promotionInfo.setActivelist(activieContentlist);
    }

    /**
     * 获取请求促销信息
     */
    public PromotionActiveReqDTO getReqPromotionInfo(ActionModeEnum mode) {
        PromotionActiveReqDTO promotionActiveReqDTO = new PromotionActiveReqDTO();
        PromotionActiveReqMainDTO promotionActiveReqMainDTO = new PromotionActiveReqMainDTO();
        promotionActiveReqMainDTO.setCityCode(CoreApi.getInstance().getCityCode());
        // actId is sent only when it is non-empty; otherwise the param keeps whatever the DTO
        // holds by default.
        if(!TextUtils.isEmpty(actId)){
            promotionActiveReqMainDTO.setActId(actId);
        }

        promotionActiveReqMainDTO.setPageSize(20);

        // mode must not be null; INIT_LOAD and RE_LOAD both send pageOpt 0 and DOWN_LOAD sends 1,
        // none of them with a cursor.
        if (mode.equals(ActionModeEnum.INIT_LOAD)) {
            promotionActiveReqMainDTO.setPageOpt(0);
        } else if (mode.equals(ActionModeEnum.DOWN_LOAD)) {
            promotionActiveReqMainDTO.setPageOpt(1);
        } else if (mode.equals(ActionModeEnum.UP_LOAD)) {
            // UP_LOAD sends pageOpt 2 with rowId and rankNo from the last stored activity, so with
            // 20 entries shown the 20th is the cursor; an empty list sends pageOpt 2 alone.
            promotionActiveReqMainDTO.setPageOpt(2);
            List<ActivityContentDTO> activieContentlist = getActivieContentlist();
            if (!DataUtils.isListEmpty(activieContentlist)) {
                ActivityContentDTO activityContentDTO = activieContentlist.get(activieContentlist.size() - 1);
                promotionActiveReqMainDTO.setRowId(activityContentDTO.getRowId());
                promotionActiveReqMainDTO.setRankNo(activityContentDTO.getRankNo());
            }
        } else if (mode.equals(ActionModeEnum.RE_LOAD)) {
            promotionActiveReqMainDTO.setPageOpt(0);
        }
        // The paging fields travel inside a param wrapper rather than at the top level of the
        // request.
        promotionActiveReqDTO.setParam(promotionActiveReqMainDTO);

        return promotionActiveReqDTO;
    }

    public ActionModeEnum getMode() {
        return mode;
    }

    public void setMode(ActionModeEnum mode) {
        this.mode = mode;
    }
}
