/*
 * Removes a shop from the user's favourites. The subclass builds a DeleteCollectReqDTO in
 * initReqDto, and doTask sends it as JSON to the delete endpoint after confirming a network. A
 * null request, a null HTTP reply or a reply GsonUtil cannot turn into an object each raise
 * JHException carrying ERRMSG. The parsed CollectShopResDTO is kept in returnInfo for success to
 * give to the callback, while fail hands over its message instead.
 */
package com.jh.qgp.goods.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.goods.dto.shop.CollectShopResDTO;
import com.jh.qgp.goods.dto.shop.DeleteCollectReqDTO;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * 类描述：取消收藏店铺Task
 */
public abstract class DeleteCollectShopTask extends ForeGroundTask {
    private static final String ERRMSG = "取消收藏失败";
    private IGetDataCallBack<CollectShopResDTO> callBack;
    private Context mContext;
    private DeleteCollectReqDTO reqDto;
    private CollectShopResDTO returnInfo;

    public DeleteCollectShopTask(Context context, IGetDataCallBack<CollectShopResDTO> callBack) {
        super();
        this.mContext = context;
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException("无网络");
        }
        reqDto=initReqDto();
        try {
            JHHttpClient client = ContextDTO.getWebClient();
            if (reqDto == null) {
                throw new JHException(ERRMSG);
            }
            String returnStr = client.request(HttpUtils.DeleteCollectUrl(), GsonUtil.format(reqDto));
            if (returnStr == null) {
                throw new JHException(ERRMSG);
            }
            // The reply is decoded into the same CollectShopResDTO type that the add and check
            // tasks use.
            returnInfo = (CollectShopResDTO) GsonUtil.parseMessage(returnStr, CollectShopResDTO.class);
            if (returnInfo == null) {
                throw new JHException(ERRMSG);
            }

        } catch (ContextDTO.UnInitiateException e) {
            // Here fail runs, notifying the callback if one was given, without an exception
            // leaving doTask.
            fail(ERRMSG);
        }
    }

    @Override
    public void success() {
        super.success();
        if (callBack != null) {
            callBack.getDataSuccess(returnInfo, null);
        }
    }

    @Override
    public void fail(String erroe) {
        super.fail(erroe);
        if (callBack != null) {
            if (TextUtils.isEmpty(erroe)) {
                erroe = ERRMSG;
            }
            callBack.getDataFailed(erroe, null);
        }
    }
    public abstract DeleteCollectReqDTO initReqDto();

}
