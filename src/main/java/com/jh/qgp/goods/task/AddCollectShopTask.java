/*
 * Sends a request to add a shop to the user's favourites and reports the parsed reply to a
 * callback. A subclass builds the request in initReqDto, which doTask calls only after a network
 * check. doTask posts the request as JSON and stores the parsed reply in returnInfo. success later
 * hands returnInfo to the callback, so it relies on a doTask run that got that far. fail forwards
 * its message, using ERRMSG in place of an empty one.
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
import com.jh.qgp.goods.dto.shop.CollectShopReqDTO;
import com.jh.qgp.goods.dto.shop.CollectShopResDTO;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * 类描述：收藏店铺Task
 */
public abstract class AddCollectShopTask extends ForeGroundTask {
    /**
     * Default failure text, carried by every exception raised after the network check and used
     * when fail gets an empty message.
     */
    private static final String ERRMSG = "收藏失败";
    private IGetDataCallBack<CollectShopResDTO> callBack;
    private Context mContext;
    private CollectShopReqDTO reqDto;
    private CollectShopResDTO returnInfo;

    public AddCollectShopTask(Context context, IGetDataCallBack<CollectShopResDTO> callBack) {
        super();
        this.mContext = context;
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        // The network check comes before initReqDto, so the subclass is not asked to build a
        // request that cannot be sent.
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException("无网络");
        }
        reqDto=initReqDto();
        try {
            JHHttpClient client = ContextDTO.getWebClient();
            if (reqDto == null) {
                throw new JHException(ERRMSG);
            }
            String returnStr = client.request(HttpUtils.AddCollectUrl(), GsonUtil.format(reqDto));
            if (returnStr == null) {
                throw new JHException(ERRMSG);
            }
            returnInfo = (CollectShopResDTO) GsonUtil.parseMessage(returnStr, CollectShopResDTO.class);
            if (returnInfo == null) {
                throw new JHException(ERRMSG);
            }

        } catch (ContextDTO.UnInitiateException e) {
            // An uninitialised web client is reported through fail directly rather than thrown out
            // of doTask.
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
    public abstract CollectShopReqDTO initReqDto();
}
