/*
 * Loads recommended goods in two chained requests queued with addTask. First a promotion app id is
 * fetched, then recommendation data for that id. Request DTOs come from the model, so
 * setmIBaseModel must run before any of the three entry points. The list that comes back is
 * written to RCDb and to the model, and the outcome is posted on EventControler as a
 * ViewRefreshEvent. One event object is reused for every post.
 */
package com.jh.recommendcomponent.controller;

import android.content.Context;

import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.db.RCDb;
import com.jh.recommendcomponent.dto.RecommendViewDTO;
import com.jh.recommendcomponent.dto.RequestPromoAppIdDto;
import com.jh.recommendcomponent.dto.RequestRecommendDataDto;
import com.jh.recommendcomponent.dto.ResultRecommendDataDto;
import com.jh.recommendcomponent.event.ViewRefreshEvent;
import com.jh.recommendcomponent.interfaces.IGetDataAction;
import com.jh.recommendcomponent.interfaces.IRecommendDataCallBack;
import com.jh.recommendcomponent.model.RecommendDataModel;
import com.jh.recommendcomponent.task.GetPromoAppIdTask;
import com.jh.recommendcomponent.task.GetRecommendDataTask;
import com.jh.recommendcomponent.task.ICallBack;
import com.jh.recommendcomponent.utils.ActionTypeEnum;

import java.util.List;

public class RecommendDataController extends BaseDataController<RecommendDataModel> implements IGetDataAction {

    private Context mContext;
    /**
     * This single instance is mutated before each post, so any field not reset keeps its previous
     * value.
     */
    private ViewRefreshEvent viewRefreshEvent;

    public RecommendDataController(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        viewRefreshEvent = new ViewRefreshEvent();
    }



    @Override
    public void getInitInfo(){
        // The three entry points differ only in the action value passed on.
        getPromoAppid(mModel.getPromoAppidInfo(),ActionTypeEnum.INIT_LOAD);
    }

    @Override
    public void getInfoUp(){
        getPromoAppid(mModel.getPromoAppidInfo(),ActionTypeEnum.UP_LOAD);
    }

    @Override
    public void getInfoDown() {
        getPromoAppid(mModel.getPromoAppidInfo(),ActionTypeEnum.DOWN_LOAD);
    }

    /**
     * 获取推荐的appid
     * @param requestPromoAppIdDto
     * @param action
     */
    private void getPromoAppid(RequestPromoAppIdDto requestPromoAppIdDto , final ActionTypeEnum action) {
        addTask(new GetPromoAppIdTask(requestPromoAppIdDto, new ICallBack<String>() {
            @Override
            public void success(String obj) {
                // If the id is null, no second request is made and no event is posted.
                if(obj!=null){
                    String promoAppId = obj;
                    // The data request is only issued from inside the id request's success
                    // callback, so it always waits for an id to be obtained.
                    getRecommendData(mModel.getRecommendDataInfo(promoAppId,ActionTypeEnum.INIT_LOAD),ActionTypeEnum.INIT_LOAD);
                }
            }

            @Override
            public void fail(String errMsg) {
                // A failure here ends the chain and posts success=false with a fixed message.
                viewRefreshEvent.setErrorMsg("获取推荐应用ID失败");
                viewRefreshEvent.setSuccess(false);
                EventControler.getDefault().post(viewRefreshEvent);
            }
        }));
    }

    /**
     * 获取推荐的数据
     * @param requestRecommendDataDto
     * @param action
     */
    private void getRecommendData(RequestRecommendDataDto requestRecommendDataDto , final ActionTypeEnum action) {
        addTask(new GetRecommendDataTask(requestRecommendDataDto, new IRecommendDataCallBack() {
            @Override
            public void success(ResultRecommendDataDto obj) {
                // If the result or its list is null, success=true is still posted, with whatever
                // message the shared event held last.
                if(obj!=null){
                    List<RecommendViewDTO> recommendData = obj.getNewsDTOs();
                    if(recommendData!=null){
                        // An empty list posts NO_DATA and leaves the database and model untouched.
                        // A non-empty list is stored in RCDb, then in the model, and posted as
                        // DATA.
                        if(recommendData.size()<=0){
                            viewRefreshEvent.setErrorMsg(ViewRefreshEvent.NO_DATA);
                        }else {
                            RCDb.getInstance().insertData(recommendData);
                            viewRefreshEvent.setErrorMsg(ViewRefreshEvent.DATA);
                            mModel.setRecommendViewDTOs(recommendData);
                        }
                    }
                }
                viewRefreshEvent.setSuccess(true);
                EventControler.getDefault().post(viewRefreshEvent);
            }

            @Override
            public void fail(String errMsg) {
                viewRefreshEvent.setErrorMsg("获取推荐应用数据失败");
                viewRefreshEvent.setSuccess(false);
                EventControler.getDefault().post(viewRefreshEvent);
            }
        }));
    }
}
