/*
 * Runs a goods search against the server as a foreground task. A subclass builds the
 * DoSearchReqDto in initReqDto, and doTask posts it as JSON to the goods search URL. The reply is
 * parsed into a GoodListResDTO list, and success or fail then report to the constructor's
 * callback. The steps match the hot-keyword task; only the URL, request type and result type
 * differ.
 */
package com.jh.qgp.module.goodserach.task;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.JHHttpClient;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.module.goodserach.dto.DoSearchReqDto;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.List;

public abstract class SearchTask extends ForeGroundTask {

    IGetDataCallBack<List<GoodListResDTO>> dataCallBack;

    private List<GoodListResDTO> returnInfo;

    private final String ERRORMESSAGE = "搜索失败";

    public abstract DoSearchReqDto initReqDto();

    @Override
    public void doTask() throws JHException {

        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            DoSearchReqDto reqDto = initReqDto();
            String url = HttpUtils.getGoodsSearchUrl();
            String result = webClient.request(url, GsonUtil.format(reqDto));
            if (result == null) {
                throw new JHException(ERRORMESSAGE);
            }
            // A null parse result fails the task with the fixed message, while an empty result
            // list still counts as success and reaches getDataSuccess.
            returnInfo = GsonUtil.parseList(result, GoodListResDTO.class);
            if (returnInfo == null) {
                throw new JHException(ERRORMESSAGE);
            }
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException(ERRORMESSAGE);
        }
    }
    public SearchTask(IGetDataCallBack<List<GoodListResDTO>> dataCallBack) {
        this.dataCallBack = dataCallBack;
    }

    @Override
    public void success() {
        if (null != dataCallBack) {
            dataCallBack.getDataSuccess(returnInfo, null);
        }
    }

    @Override
    public void fail(String errorMessage) {
        dataCallBack.getDataFailed(errorMessage, null);
    }
}
