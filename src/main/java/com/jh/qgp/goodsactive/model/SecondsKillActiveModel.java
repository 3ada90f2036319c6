/*
 * Holds the seconds-kill activity list and its screen state, and builds the paging request for
 * that list. getHomeSecondsKillDTO chooses pageOpt from the load mode and, for DOWN_LOAD, takes
 * rowId and rankNo from the last entry of killDTOs. setActData replaces the stored list, while
 * addActData merges a new page into it, replacing entries with the same id. The public string
 * constants hold the texts for the grab, remind, cancel-remind and sold-out states.
 */
package com.jh.qgp.goodsactive.model;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveReqDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveReqDataDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.utils.DataUtils;

import java.util.Iterator;
import java.util.List;

public class SecondsKillActiveModel extends IBaseModel {


    /**
     * 马上抢
     */
    public static String IMMEDIATELY_GRAB = "马上抢";
    /**
     * 提醒我
     */
    public static String REMIND = "提醒我";
    /**
     * 取消提醒
     */
    public static String CANCEL_REMIND = "取消提醒";

    /**
     * 抢光了
     */
    public static String SNAPPED_UP = "抢光了";


    private String actId;

    private String actTheme;

    private List<SecondsKillActiveResDTO> killDTOs;

    /**
     * Load state of the ads web content, starting at 0; this class only stores it.
     */
    private int adsWebLoadState = 0;

    /**
     * Starts true and is only stored here, through isHasLoadDown and setHasLoadDown.
     */
    private boolean isHasLoadDown = true;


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

    public List<SecondsKillActiveResDTO> getKillDTOs() {
        return killDTOs;
    }

    public void setKillDTOs(List<SecondsKillActiveResDTO> killDTOs) {
        this.killDTOs = killDTOs;
    }

    public int getAdsWebLoadState() {
        return adsWebLoadState;
    }

    public void setAdsWebLoadState(int adsWebLoadState) {
        this.adsWebLoadState = adsWebLoadState;
    }

    public SecondsKillActiveReqDTO getHomeSecondsKillDTO(ActionModeEnum modeEnum) {
        SecondsKillActiveReqDTO secondsKillActiveReqDTO = new SecondsKillActiveReqDTO();
        SecondsKillActiveReqDataDTO secondsKillActiveReqDataDTO = new SecondsKillActiveReqDataDTO();
        secondsKillActiveReqDataDTO.setCityCode(CoreApi.getInstance().getCityCode());
        secondsKillActiveReqDataDTO.setPageSize(20);
        secondsKillActiveReqDataDTO.setAppId(AppSystem.getInstance().getAppId());

        // The constant is on the left, so a null mode matches no branch and leaves pageOpt unset;
        // INIT_LOAD and RE_LOAD both request pageOpt 0 with no cursor.
        if (ActionModeEnum.INIT_LOAD.equals(modeEnum) || ActionModeEnum.RE_LOAD.equals(modeEnum)) {//初始化加载和刷新
            secondsKillActiveReqDataDTO.setPageOpt(0);
        } else if (ActionModeEnum.UP_LOAD.equals(modeEnum)) {//下拉加载
            secondsKillActiveReqDataDTO.setPageOpt(1);
        } else if (ActionModeEnum.DOWN_LOAD.equals(modeEnum)) {//上拉加载
            // The last stored entry is the cursor: with 20 entries, entry 20's rankNo and rowId go
            // out with pageOpt 2, and an empty list sends pageOpt 2 alone.
            if (!DataUtils.isListEmpty(getKillDTOs())) {
                SecondsKillActiveResDTO killActiveResDTO = getKillDTOs().get(getKillDTOs().size() - 1);
                secondsKillActiveReqDataDTO.setRankNo(killActiveResDTO.getRankNo());
                secondsKillActiveReqDataDTO.setRowId(killActiveResDTO.getRowId());
            }
            secondsKillActiveReqDataDTO.setPageOpt(2);
        }
        secondsKillActiveReqDTO.setReqDataDTO(secondsKillActiveReqDataDTO);
        return secondsKillActiveReqDTO;
    }

    public void setActData(List<SecondsKillActiveResDTO> actList) {
        setKillDTOs(actList);
    }

    /**
     * For each new entry, the first stored entry with the same id is removed, then the whole new
     * page is appended, so re-sent items move to the tail; stored [A,B,C] plus new [B,D] gives
     * [A,C,B,D]. If either list is empty nothing changes, and the stored list must allow removal
     * and addAll.
     */
    public void addActData(List<SecondsKillActiveResDTO> actList) {
        List<SecondsKillActiveResDTO> killDTOs = getKillDTOs();
        if (DataUtils.isListEmpty(actList) || DataUtils.isListEmpty(killDTOs)) return;
        Iterator<SecondsKillActiveResDTO> newIterator = actList.iterator();
        while (newIterator.hasNext()) {
            SecondsKillActiveResDTO newDTO = newIterator.next();
            // 移除已有列表中与新数据相同的条目
            Iterator<SecondsKillActiveResDTO> oldIterator = killDTOs.iterator();
            while (oldIterator.hasNext()) {
                SecondsKillActiveResDTO oldDTO = oldIterator.next();
                if(newDTO.getId().equals(oldDTO.getId())){
                    oldIterator.remove();
                    break;
                }
            }
        }
        killDTOs.addAll(actList);
    }

    public boolean isHasLoadDown() {
        return isHasLoadDown;
    }

    public void setHasLoadDown(boolean hasLoadDown) {
        isHasLoadDown = hasLoadDown;
    }
}
