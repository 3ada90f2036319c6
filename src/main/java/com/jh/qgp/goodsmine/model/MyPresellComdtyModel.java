/*
 * Holds the loaded presale items and builds the presale list request, whose PageOpt value depends
 * on the load action. For UP_LOAD the request also depends on the items already stored, because it
 * takes values from the last stored item.
 */
package com.jh.qgp.goodsmine.model;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goodsmine.dto.precell.PreSellReqDTO;
import com.jh.qgp.goodsmine.dto.precell.PreSellReqMainDTO;
import com.jh.qgp.goodsmine.dto.precell.PreSellResDTO;
import com.jh.qgp.utils.DataUtils;

import java.util.List;

public class MyPresellComdtyModel extends IBaseModel {

    /** 返回数据 */
    private List<PreSellResDTO> preSellResDTO;

    public List<PreSellResDTO> getPreSellResDTO() {
        return preSellResDTO;
    }

    public void setPreSellResDTO(List<PreSellResDTO> preSellResDTO) {
        this.preSellResDTO = preSellResDTO;
    }

    /**
     * 预售页面请求
     */
    public PreSellReqDTO getPresellComInfo(ActionModeEnum action) {
        PreSellReqDTO reqDTO = new PreSellReqDTO();
        PreSellReqMainDTO mainDTO = new PreSellReqMainDTO();
        mainDTO.setUserId(ILoginService.getIntance().getLoginUserId());
        mainDTO.setPageSize(20);
        mainDTO.setAppId(AppSystem.getInstance().getAppId());

        // INIT_LOAD and RE_LOAD give PageOpt 0, DOWN_LOAD gives 1 and UP_LOAD gives 2. Any other
        // action leaves PageOpt at the DTO default.
        if(action.equals(ActionModeEnum.INIT_LOAD)) {
            mainDTO.setPageOpt(0);
        } else if(action.equals(ActionModeEnum.DOWN_LOAD)) {
            mainDTO.setPageOpt(1);
        } else if(action.equals(ActionModeEnum.UP_LOAD)) {
            mainDTO.setPageOpt(2);
            List<PreSellResDTO> mList = getPreSellResDTO();
            // With no stored items, UP_LOAD still sends PageOpt 2 but without RowId and RankNo.
            // Otherwise the RowId and RankNo of the last stored item are sent with the request.
            if(!DataUtils.isListEmpty(mList)) {
                PreSellResDTO resDTO = mList.get(mList.size() - 1);
                mainDTO.setRowId(resDTO.getRowId());
                mainDTO.setRankNo(resDTO.getRankNo());
            }
        } else if(action.equals(ActionModeEnum.RE_LOAD)) {//下拉重新加载数据
            mainDTO.setPageOpt(0);
        }
        reqDTO.setParam(mainDTO);

        return reqDTO;
    }
}
