/*
 * Loads the promotion activity list in four modes: initial, reload, pull up and pull down. Each
 * mode asks the model for a request built for that mode and passes it to one shared fetch routine.
 * The fetch queues a PromotionActiveDataTask. Its callback writes the response and the mode into
 * the model, then posts one reused PromotionActiveEvent marked as success or failure.
 * initIntentData copies the theme name and activity id from the launching activity into the model.
 */
package com.jh.qgp.goodsactive.control;

import android.app.Activity;
import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goodsactive.dto.promotion.ActivityContentDTO;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveReqDTO;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveResDTO;
import com.jh.qgp.goodsactive.event.PromotionActiveEvent;
import com.jh.qgp.goodsactive.interfaces.ActiveModuleInterface;
import com.jh.qgp.goodsactive.model.PromotionActiveListModel;
import com.jh.qgp.goodsactive.task.PromotionActiveDataTask;

import java.util.Iterator;
import java.util.List;

public class PromotionActiveListController extends BaseQGPActivityController<PromotionActiveListModel> implements IExtraCommonAction {

    /**
     * A single event instance is reused for every post, so each callback overwrites its success
     * flag and message, and a receiver sees only the latest values.
     */
    private PromotionActiveEvent promotionActiveEvent = new PromotionActiveEvent();

    public PromotionActiveListController(Context context) {
        super(context);
    }

    @Override
    public void reLoadData() {
        getPromotionActiveInfo(mModel.getReqPromotionInfo(ActionModeEnum.RE_LOAD), ActionModeEnum.RE_LOAD);
    }

    @Override
    public void getInitInfo() {
        getPromotionActiveInfo(mModel.getReqPromotionInfo(ActionModeEnum.INIT_LOAD), ActionModeEnum.INIT_LOAD);
    }

    @Override
    public void getInfoUp(Object object) {
        getPromotionActiveInfo(mModel.getReqPromotionInfo(ActionModeEnum.UP_LOAD), ActionModeEnum.UP_LOAD);
    }

    @Override
    public void getInfoDown(Object object) {
        getPromotionActiveInfo(mModel.getReqPromotionInfo(ActionModeEnum.DOWN_LOAD), ActionModeEnum.DOWN_LOAD);
    }

    /**
     * The task gets the prebuilt request from initReqDto, and the mode is carried into both
     * callbacks so the model records which kind of load produced the outcome.
     */
    private void getPromotionActiveInfo(final PromotionActiveReqDTO promotionActiveReqDTO, final ActionModeEnum reLoad) {
        addTask(new PromotionActiveDataTask<PromotionActiveReqDTO>(AppSystem.getInstance().getContext(), new IGetDataCallBack<PromotionActiveResDTO>() {
            @Override
            public void getDataSuccess(PromotionActiveResDTO result, String flag) {
                List<ActivityContentDTO> contentDTOs = result.getActivelist();
                // An empty list leaves the model's previous info and list untouched and only sets
                // the NO_DATA message.
                if (contentDTOs.size() > 0) {
                    if (reLoad.equals(ActionModeEnum.UP_LOAD)) {
                        List<ActivityContentDTO> oldContentDTOs = mModel.getActivieContentlist();//老的数据
                        // On an upward load, an old entry whose id matches a new entry is removed
                        // from the list the model returned. The old-list iterator is created once,
                        // so each new entry resumes scanning after the last match. For example,
                        // new ids [3,1] against old [1,2,3] remove 3, then find no 1 because the
                        // scan is already at the end.
                        Iterator<ActivityContentDTO> iterator = contentDTOs.iterator();
                        Iterator<ActivityContentDTO> iteratoOld = oldContentDTOs.iterator();
                        while (iterator.hasNext()) {
                            ActivityContentDTO dto = iterator.next();
                            while (iteratoOld.hasNext()) {
                                ActivityContentDTO dtoOld = iteratoOld.next();
                                if (dto.getId().equals(dtoOld.getId())) {
                                    iteratoOld.remove();
                                    break;
                                }
                            }
                        }
                    }
                    // A page of 20 or more entries sets AUTO_DATA, and a shorter page sets the
                    // message to null, so an earlier NO_DATA or error text does not stay on the
                    // shared event.
                    if (contentDTOs.size() >= 20) {
                        promotionActiveEvent.setFailedMsg(PromotionActiveEvent.AUTO_DATA);
                    } else {
                        promotionActiveEvent.setFailedMsg(null);
                    }
                    mModel.setPromotionInfo(result);
                    mModel.setActivieContentlist(contentDTOs);
                } else {
                    promotionActiveEvent.setFailedMsg(PromotionActiveEvent.NO_DATA);
                }
                mModel.setMode(reLoad);

                promotionActiveEvent.setSuccess(true);
                mEventHandler.post(promotionActiveEvent);
            }

            @Override
            public void getDataFailed(String errmsg, String flag) {
                // A failure still records the mode, and the model's data is left as it was.
                mModel.setMode(reLoad);

                promotionActiveEvent.setSuccess(false);
                promotionActiveEvent.setFailedMsg(errmsg);
                mEventHandler.post(promotionActiveEvent);
            }
        }) {
            @Override
            public PromotionActiveReqDTO initReqDto() {
                return promotionActiveReqDTO;
            }
        });
    }

    /**
     * 获取上级intent传来的值
     */
    public void initIntentData(Activity promotionActiveListActivity) {
        String themeName = ActiveModuleInterface.getThemeName(promotionActiveListActivity);
        mModel.setActTheme(themeName);
        String proActid = ActiveModuleInterface.getProActid(promotionActiveListActivity);
        mModel.setActId(proActid);
    }
}
