/*
 * Asks the server whether a shop is already in the user's favourites, using the request the
 * subclass builds in initReqDto. doTask checks for a network, posts the request as JSON to the
 * check endpoint and parses the reply into returnInfo, which success later passes to the callback.
 * fail forwards its message and replaces an empty one with ERRMSG. Errors thrown from doTask after
 * the network check carry ERRMSG themselves.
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
import com.jh.qgp.goods.dto.shop.ISCollectShopReqDTO;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * 类描述：检查收藏店铺Task
 */
public abstract class CheckCollectShopTask extends ForeGroundTask {
    private static final String ERRMSG = "检查收藏失败";
    private IGetDataCallBack<CollectShopResDTO> callBack;
    private Context mContext;
    private ISCollectShopReqDTO reqDto;
    private CollectShopResDTO returnInfo;

    public CheckCollectShopTask(Context context, IGetDataCallBack<CollectShopResDTO> callBack) {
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
            // The client is fetched before the null-request check, so when the client is not
            // initialised, even a null request ends in fail(ERRMSG) instead of an exception.
            JHHttpClient client = ContextDTO.getWebClient();
            if (reqDto == null) {
                throw new JHException(ERRMSG);
            }
            String returnStr = client.request(HttpUtils.ISCollectUrl(), GsonUtil.format(reqDto));
            if (returnStr == null) {
                throw new JHException(ERRMSG);
            }
            returnInfo = (CollectShopResDTO) GsonUtil.parseMessage(returnStr, CollectShopResDTO.class);
            if (returnInfo == null) {
                throw new JHException(ERRMSG);
            }

        } catch (ContextDTO.UnInitiateException e) {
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
            // Null or empty text falls back to ERRMSG, so the callback always receives a non-empty
            // message.
            if (TextUtils.isEmpty(erroe)) {
                erroe = ERRMSG;
            }
            callBack.getDataFailed(erroe, null);
        }
    }
    public abstract ISCollectShopReqDTO initReqDto();
}
