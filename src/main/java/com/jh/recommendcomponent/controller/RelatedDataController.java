/*
 * Loads related goods page by page with GetRelatedDataTask on JHTaskExecutor. The model chooses
 * the page index for each action. On success, the page is merged into the model for that action
 * and the model's whole list is saved to RCDb. A RelatedViewRefreshEvent carrying the action and a
 * message is then posted. On failure, the static RelatedDataModel.pageIndex is stepped back by
 * one.
 */
package com.jh.recommendcomponent.controller;

import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.db.RCDb;
import com.jh.recommendcomponent.dto.RelatedDataContent;
import com.jh.recommendcomponent.dto.RelatedDataResultDTO;
import com.jh.recommendcomponent.event.RelatedViewRefreshEvent;
import com.jh.recommendcomponent.event.ViewRefreshEvent;
import com.jh.recommendcomponent.interfaces.IGetDataAction;
import com.jh.recommendcomponent.interfaces.IRelatedDataCalBack;
import com.jh.recommendcomponent.model.RelatedDataModel;
import com.jh.recommendcomponent.task.GetRelatedDataTask;
import com.jh.recommendcomponent.utils.ActionTypeEnum;

import java.util.List;

public class RelatedDataController extends BaseDataController<RelatedDataModel> implements IGetDataAction {

    private Context mContext;
    /**
     * A single event instance is reused across posts and overwritten before each one.
     */
    private RelatedViewRefreshEvent viewRefreshEvent;

    public RelatedDataController(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        viewRefreshEvent = new RelatedViewRefreshEvent();
    }

    @Override
    public void getInitInfo() {
        // The model maps the action to a page number, so the three entry points differ only in the
        // action passed on.
        getRelatedData(mModel.getPageIndex(ActionTypeEnum.INIT_LOAD), ActionTypeEnum.INIT_LOAD);
    }

    @Override
    public void getInfoUp() {
        getRelatedData(mModel.getPageIndex(ActionTypeEnum.UP_LOAD), ActionTypeEnum.UP_LOAD);
    }

    @Override
    public void getInfoDown() {
        getRelatedData(mModel.getPageIndex(ActionTypeEnum.DOWN_LOAD), ActionTypeEnum.DOWN_LOAD);
    }

    private void getRelatedData(int pageIndex, final ActionTypeEnum action) {
        JHTaskExecutor.getInstance().addTask(new GetRelatedDataTask(mContext, pageIndex, new IRelatedDataCalBack() {
            @Override
            public void success(RelatedDataResultDTO obj) {
                if (obj != null) {
                    List<RelatedDataContent> conDataContents = obj.getJcontent();
                    // A null or empty page posts NO_DATA and leaves the model and database
                    // unchanged.
                    if (conDataContents != null && conDataContents.size() > 0) {
                        mModel.setRelatedDataContents(action, conDataContents);
                        // AUTO_DATA is sent when the page held at least 20 items and the
                        // accumulated list size differs from the header's total count. For
                        // example, if the header reports 45 and the model holds 40 after this
                        // page, the result is AUTO_DATA. If the next page brings 5 items, the
                        // result is DATA.
                        if(conDataContents.size()>=20 && mModel.getRelatedDataContents().size() != obj.getHeader().getStats().getCount()){
                              viewRefreshEvent.setErrorMsg(ViewRefreshEvent.AUTO_DATA);
                        }else{
                              viewRefreshEvent.setErrorMsg(ViewRefreshEvent.DATA);
                        }
                        // Saves the whole accumulated list from the model, not just the page that
                        // just arrived.
                        RCDb.getInstance().insertRelatedData(mModel.getRelatedDataContents());
                    } else {
                        viewRefreshEvent.setErrorMsg(ViewRefreshEvent.NO_DATA);
                    }
                }
                // A null result still posts success=true, with the message left over from the
                // previous post.
                viewRefreshEvent.setSuccess(true);
                viewRefreshEvent.setActionTypeEnum(action);
                EventControler.getDefault().post(viewRefreshEvent);
            }

            @Override
            public void fail(String errMsg) {
                // The static, shared page counter is decremented before the task's error text is
                // passed on in the event.
                RelatedDataModel.pageIndex--;
                viewRefreshEvent.setErrorMsg(errMsg);
                viewRefreshEvent.setSuccess(false);
                viewRefreshEvent.setActionTypeEnum(action);
                EventControler.getDefault().post(viewRefreshEvent);
            }
        }));
    }
}
