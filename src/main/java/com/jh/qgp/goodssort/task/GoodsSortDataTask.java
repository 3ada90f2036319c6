/*
 * Loads goods categories from the server and keeps a local copy, so the caller still gets data
 * when the request fails. doTask first reads the cached list through GoodsSortCacheUtil, then
 * checks the network, builds the request from the subclass's initReqDto, posts it as JSON and
 * parses a CategorySDTO list. Both outcomes go to the same getDataSuccess callback: success passes
 * status 2 with no message, and fail passes status 1 with the cached list when it has items.
 */
package com.jh.qgp.goodssort.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.goodssort.callback.IGoodsSortDataCallBack;
import com.jh.qgp.goodssort.dto.CategorySDTO;
import com.jh.qgp.goodssort.util.GoodsSortCacheUtil;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * 类名:GoodsSortDataTask
 */
public abstract class GoodsSortDataTask<T> extends ForeGroundTask {

    private List<CategorySDTO> cacheInfo;
    private List<CategorySDTO> returnInfo;
    private Context mContext;
    private IGoodsSortDataCallBack callback;
    private T reqDto;
    private static final String ERRMSG="获取商品分类信息失败";
    public GoodsSortDataTask(Context context, IGoodsSortDataCallBack callback){
        super();
        this.mContext=context;
        this.callback=callback;
    }

    @Override
    public void doTask() throws JHException {
        // The cache is read before the network check, so fail can fall back on it even when there
        // is no connection.
        cacheInfo= GoodsSortCacheUtil.getGoodsSortCache();
        if(!NetStatus.hasNet(mContext)){
            throw new JHException("无网络");
        }

        reqDto = initReqDto();
        try {
            JHHttpClient client = ContextDTO.getWebClient();
            // A subclass returning null from initReqDto ends the task with ERRMSG before any
            // request is sent.
            if(reqDto==null){
                throw new JHException(ERRMSG);
            }
            String result=client.request(HttpUtils.getGoodsSortInfoUrl(), GsonUtil.format(reqDto));
            if(result==null){
                throw new JHException(ERRMSG);
            }
            returnInfo = GsonUtil.parseList(result, CategorySDTO.class);
            if(returnInfo==null){
                throw new JHException(ERRMSG);
            }else if(returnInfo!=null&&returnInfo.size()>0){
                // Only non-empty lists are saved, so an empty reply leaves the earlier cache in
                // place.
                GoodsSortCacheUtil.saveGoodsSortInfo(returnInfo);
            }
        } catch (ContextDTO.UnInitiateException e) {
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void success() {
        super.success();
        if (callback != null) {
            callback.getDataSuccess(returnInfo, 2, null);
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        if (callback != null) {
            if(TextUtils.isEmpty(errorMessage)){
                errorMessage=ERRMSG;
            }
            if (!DataUtils.isListEmpty(cacheInfo)){
                // For example, with five cached categories and no network, the callback gets those
                // five with status 1; with an empty cache, returnInfo is passed as it stands,
                // which may be null.
                returnInfo=cacheInfo;
            }
            callback.getDataSuccess(returnInfo, 1, errorMessage);
        }
    }

    public abstract T initReqDto();
}
