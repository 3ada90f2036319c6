/*
 * Checks for a network through the stored context, then posts a subclass-built NewsResultReqDTO as
 * JSON to the news-detail URL and parses the reply into NewsResultResDTO. A reply whose success
 * flag is false becomes a JHException that carries the server's error message, or the default one
 * when that is empty. success and fail each run the base behaviour first and then notify the
 * callback, and fail puts the default message in place of an empty one.
 */
package com.jh.search.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.search.dto.NewsResultReqDTO;
import com.jh.search.dto.NewsResultResDTO;
import com.jh.search.task.callback.IGetNewsResultDetailCallBack;
import com.jh.search.utils.HttpUtils;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 *@Description: 获取新闻结果详细数据任务
 */
public abstract class GetNewsResultDetailTask extends BaseTask {
	private final String ERRORMESSAGE = "获取详细数据失败";
	private NewsResultReqDTO reqDto;
	private IGetNewsResultDetailCallBack<NewsResultResDTO> callback;
	private NewsResultResDTO returnInfo = null;
	private Context mContext;

	public GetNewsResultDetailTask( Context context,
                                   IGetNewsResultDetailCallBack<NewsResultResDTO> callback) {
		super();
		this.mContext = context;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
        // initReqDto is called only when a network is present, so without one the no-network
        // string resource is thrown and no request is built.
        if (NetStatus.hasNet(mContext)) {
            reqDto = initReqDto();
        } else {
            throw new JHException(
                    mContext.getString(R.string.no_work_no_regist));
        }
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			// A subclass returning null stops here, before GsonUtil.format would receive it.
			if (reqDto == null) {
				throw new JHException(ERRORMESSAGE);
			}
			String content = client.request(HttpUtils.getNewsDetailDataUrl(), GsonUtil.format(reqDto));
			if (content == null) {
				throw new JHException(ERRORMESSAGE);
			}
			returnInfo = GsonUtil.parseMessage(content, NewsResultResDTO.class);
			if (returnInfo == null) {
				throw new JHException(ERRORMESSAGE);
			}

			// returnInfo is already assigned at this point, so a reply marked unsuccessful is
			// stored even though doTask throws.
			if (!returnInfo.isIsSuccess()) {
				if (!TextUtils.isEmpty(returnInfo.getErrorMessage())) {
					throw new JHException(returnInfo.getErrorMessage());
				} else {
					throw new JHException(ERRORMESSAGE);
				}
			}
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
            // A missing web client is not rethrown: fail is called directly and doTask then
            // returns normally.
            fail(ERRORMESSAGE);
		}
	}

    public abstract NewsResultReqDTO initReqDto();

    /**
     * 需要更新主界面则这里复写
     */
    @Override
    public void success() {
        super.success();
        if (callback != null) {
            callback.success(returnInfo);
        }
    }

    @Override
    public void fail(String errroMessage) {
        super.fail(errroMessage);
        if (callback != null) {
            // Both null and empty messages are replaced, so the callback always receives a
            // non-empty message.
            if (TextUtils.isEmpty(errroMessage)) {
                errroMessage = ERRORMESSAGE;
            }
            callback.fail(errroMessage);
        }
    }

}
