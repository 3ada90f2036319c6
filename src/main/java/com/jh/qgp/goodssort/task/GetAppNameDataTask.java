/*
 * Fetches a list of app-name records from the server on a foreground task, caches the raw response
 * and reports the outcome through an ICommonCallback. doTask checks connectivity, builds the body
 * from the subclass's initReqDto, posts it as JSON to the app-name list URL, stores the response
 * string, then parses it into AppNameResDTO items. success and fail read the returnInfo and result
 * fields that doTask fills, so they depend on doTask running first.
 */
package com.jh.qgp.goodssort.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.callback.ICommonCallback;
import com.jh.qgp.goods.dto.category.AppNameResDTO;
import com.jh.qgp.goodssort.dto.AppNameReqDTO;
import com.jh.qgp.utils.HttpUtils;
import com.jh.qgp.utils.SharedPreferencesUtils;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * 类名:GetAppNameDataTask
 */
public abstract class GetAppNameDataTask extends ForeGroundTask {

    private Context mContext;
    private AppNameReqDTO reqDto;
    private List<AppNameResDTO> returnInfo;
    private ICommonCallback<AppNameResDTO,String> callback;
    private String result;
    private static final String ERRMSG="获取店铺列表失败";

    public GetAppNameDataTask(Context context, ICommonCallback<AppNameResDTO,String> callback){
        super();
        this.mContext=context;
        this.callback=callback;
    }

    @Override
    public void doTask() throws JHException {
        if(!NetStatus.hasNet(mContext)){
            throw new JHException("无网络");
        }
        try {
            JHHttpClient client = ContextDTO.getWebClient();
            reqDto = initReqDto();
            // The raw string is kept in a field so success can hand both the parsed list and the
            // original JSON to the callback.
            result=client.request(HttpUtils.getAppNameListUrl(), GsonUtil.format(reqDto));
            if(result==null){
                throw new JHException(ERRMSG);
            }
            //缓存
            SharedPreferencesUtils sp = new SharedPreferencesUtils(mContext);
            // The cache holds the unparsed response, not the parsed list.
            sp.setAppNameList(result);

            returnInfo = GsonUtil.parseList(result, AppNameResDTO.class);
            if(returnInfo==null){
                throw new JHException(ERRMSG);
            }
        } catch (ContextDTO.UnInitiateException e) {
            // An uninitialised web client is reported through fail directly instead of being
            // thrown.
            fail(ERRMSG);
        }
    }

    @Override
    public void success() {
        super.success();
        if (callback != null) {
            callback.success(returnInfo,result);
        }
    }

    @Override
    public void fail(String errorMessage) {
        // The base class gets the original message; the ERRMSG default below applies only to the
        // callback.
        super.fail(errorMessage);
        if(TextUtils.isEmpty(errorMessage)){
            errorMessage=ERRMSG;
        }
        if (callback != null) {
            callback.failed(errorMessage);
        }
    }


    public abstract AppNameReqDTO initReqDto();
}
