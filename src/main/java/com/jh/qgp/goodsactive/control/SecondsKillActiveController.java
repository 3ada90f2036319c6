/*
 * Loads the flash-sale activity list in four modes, each passing a mode-specific request from the
 * model to a SecondsKillActiveTask. On success the result is stored in the model according to the
 * mode, and a SecondsKillEvent carrying a mode-specific flag is posted. On failure an event with
 * flag 400 and the error text is posted. After a non-empty success, a foreground task builds a
 * time-ordered list of start and end alarms from the model's items and hands it to the notify
 * manager. The manager is cleared just before the activity is destroyed.
 */
package com.jh.qgp.goodsactive.control;

import android.content.Context;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDao;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveReqDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goods.secondskill.manager.SecondsKillNotifyManager;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.goodsactive.model.SecondsKillActiveModel;
import com.jh.qgp.goodsactive.task.SecondsKillActiveTask;
import com.jh.qgp.utils.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SecondsKillActiveController  extends BaseQGPActivityController<SecondsKillActiveModel> implements IExtraCommonAction {

    /**
     * Receives each sorted alarm list built by secondsKillListAutoChanged and is cleared in
     * onActivityDestroyBefore.
     */
    private SecondsKillNotifyManager<SecondsKillActiveResDTO> secondKillNotifyManager = new SecondsKillNotifyManager<SecondsKillActiveResDTO>();

    public SecondsKillActiveController(Context context) {
        super(context);
    }

    @Override
    public void getInitInfo() {
        getHomeSecondsKillData(mModel.getHomeSecondsKillDTO(ActionModeEnum.INIT_LOAD), ActionModeEnum.INIT_LOAD);
    }

    @Override
    public void getInfoUp(Object object) {
        getHomeSecondsKillData(mModel.getHomeSecondsKillDTO(ActionModeEnum.UP_LOAD), ActionModeEnum.UP_LOAD);
    }

    @Override
    public void getInfoDown(Object object) {
        getHomeSecondsKillData(mModel.getHomeSecondsKillDTO(ActionModeEnum.DOWN_LOAD), ActionModeEnum.DOWN_LOAD);
    }

    @Override
    public void reLoadData() {
        getHomeSecondsKillData(mModel.getHomeSecondsKillDTO(ActionModeEnum.RE_LOAD), ActionModeEnum.RE_LOAD);
    }

    private void getHomeSecondsKillData(final SecondsKillActiveReqDTO secondsKillActiveReqDTO, final ActionModeEnum initLoad) {
        // Load state is set to 1 before the request and to 2 only in callbackSuccess, so after a
        // failed request it stays at 1.
        mModel.setAdsWebLoadState(1);
        addTask(new SecondsKillActiveTask<SecondsKillActiveReqDTO>(AppSystem.getInstance().getContext(), new IGetDataCallBack<List<SecondsKillActiveResDTO>>() {
            @Override
            public void getDataSuccess(List<SecondsKillActiveResDTO> result, String flag) {
                callbackSuccess(initLoad, result);
            }

            @Override
            public void getDataFailed(String errmsg, String flag) {
                SecondsKillEvent event = new SecondsKillEvent();
                event.setFailedMsg(errmsg);
                event.setEventFlag(400);
                if (event != null) {
                    mEventHandler.post(event);
                }
            }
        }) {
            @Override
            public SecondsKillActiveReqDTO initReqDto() {
                return secondsKillActiveReqDTO;
            }
        });
    }

    private void callbackSuccess(final ActionModeEnum initLoad, List<SecondsKillActiveResDTO> result) {
        mModel.setAdsWebLoadState(2);
        SecondsKillEvent event = null;
        // This is computed from the raw result before the null and empty check, so it is updated
        // even when nothing came back.
        mModel.setHasLoadDown(DataUtils.checkHasLoadDown(20, result));
        if (result != null && result.size() != 0) {
            // Flags by mode: initial sets the data and posts 200, pull up clears the old list
            // first and posts 105, pull down appends through addActData and posts 106, and reload
            // replaces the list through setKillDTOs and posts 103. Any other mode leaves event
            // null, so nothing is posted, yet the alarms are still rebuilt.
            if (ActionModeEnum.INIT_LOAD.equals(initLoad)) {
                mModel.setActData(result);
                event = new SecondsKillEvent();
                event.setEventFlag(200);
            } else if (ActionModeEnum.UP_LOAD.equals(initLoad)) {
                if (mModel.getKillDTOs() != null) {
                    mModel.getKillDTOs().clear();
                }
                mModel.setActData(result);
                event = new SecondsKillEvent();
                event.setEventFlag(105);
            } else if (ActionModeEnum.DOWN_LOAD.equals(initLoad)) {
                mModel.addActData(result);
                event = new SecondsKillEvent();
                event.setEventFlag(106);
            } else if (ActionModeEnum.RE_LOAD.equals(initLoad)) {
                mModel.setKillDTOs(result);
                event = new SecondsKillEvent();
                event.setEventFlag(103);
            }
            //开启一个线程，自动闹铃通知，状态改变
            secondsKillListAutoChanged();
        } else {
            // A null or empty result posts flag 0 with an empty-data message and skips rebuilding
            // the alarms.
            event = new SecondsKillEvent();
            event.setEventFlag(0);
            event.setFailedMsg("数据为空");
        }
        if (event != null) {
            mEventHandler.post(event);
        }
    }

    /** 修改UI上面的 是否设置通知UI显示问题 */
    public void UpdateUIFormGoodsDetail() {
        // Re-reads each item's notify setting from SettingNotifyDao by id and writes it onto the
        // model's items in place. This method posts no event.
        List<SecondsKillActiveResDTO> returnInfo = mModel.getKillDTOs();
        if (!DataUtils.isListEmpty(returnInfo)) {
            for (SecondsKillActiveResDTO secondsKillActiveResDTO : returnInfo) {
                secondsKillActiveResDTO.setSettingNotify(SettingNotifyDao.getInstance().hasSetNotify(secondsKillActiveResDTO.getId()));
            }
        }
    }

    /**
     * 改变列表的数据刷新后自动更新通知状态
     */
    private void secondsKillListAutoChanged() {
        final List<SecondsKillActiveResDTO> currentList = mModel.getKillDTOs();
        // Nothing is scheduled when the model's list is null or empty.
        if (!DataUtils.isListEmpty(currentList)) {
            addTask(new ForeGroundTask() {
                private List<SecondsKillActiveResDTO> notifyList = new ArrayList<SecondsKillActiveResDTO>();

                @Override
                public void doTask() throws JHException {
                    //第一步：把开始时间和结束时间赋值给 starttime
                    notifyList.addAll(currentList);
                    // notifyList holds the same objects as the model list, so setting startTime
                    // here also changes the model's items. A missing sale start becomes 0.
                    Iterator<SecondsKillActiveResDTO> iterator = notifyList.iterator();
                    while (iterator.hasNext()) {
                        SecondsKillActiveResDTO dto = iterator.next();
                        dto.setStartTime(dto.getFlashSaleStartTime() == null ? 0 : dto.getFlashSaleStartTime().getTime());
                    }
                    // Each item gets a separate entry that carries only its id and its sale end
                    // time in milliseconds, or 0 when that time is missing. These end entries are
                    // appended after all start entries.
                    List<SecondsKillActiveResDTO> tempList = new ArrayList<SecondsKillActiveResDTO>();
                    iterator = currentList.iterator();
                    while (iterator.hasNext()) {
                        SecondsKillActiveResDTO dto = iterator.next();
                        // the end alarm is an item of its own with the same id, so the start alarm keeps its time
                        SecondsKillActiveResDTO endDto = new SecondsKillActiveResDTO();
                        endDto.setId(dto.getId());
                        endDto.setStartTime(dto.getFlashSaleEndTime() == null ? 0 : dto.getFlashSaleEndTime().getTime());
                        tempList.add(endDto);
                    }
                    notifyList.addAll(tempList);
                    //第二步：排序
                    Collections.sort(notifyList, new Comparator<SecondsKillActiveResDTO>() {
                        @Override
                        public int compare(SecondsKillActiveResDTO lhs, SecondsKillActiveResDTO rhs) {
                            if (lhs == null || rhs == null) {
                                return 0;
                            }
                            // Sorts ascending by time, and because Collections.sort is stable,
                            // equal times keep their insertion order. For example, A (start 1000,
                            // end 5000) and B (start 3000, end 4000) give A 1000, B 3000, end of B
                            // 4000, end of A 5000.
                            return Long.valueOf(lhs.getStartTime()).compareTo(rhs.getStartTime());
                        }
                    });
                }

                @Override
                public void success() {
                    super.success();
                    // Runs after doTask completes and hands the sorted start and end list to the
                    // manager.
                    secondKillNotifyManager.setNotifyData(notifyList);
                }
            });
        }
    }

    @Override
    public void onActivityDestroyBefore() {
        super.onActivityDestroyBefore();
        // Drops the manager's alarm data as the screen goes away.
        secondKillNotifyManager.clear();
    }
}
