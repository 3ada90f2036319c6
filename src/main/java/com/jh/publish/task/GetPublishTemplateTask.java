/*
 * Asks the server whether a publish template exists and reports the parsed reply to a callback.
 * doTask checks the network, serializes reqDTO to JSON, posts it to the template URL and stores
 * the parsed reply in resDTO. Every failure leaves doTask as a JHException. success and fail then
 * read resDTO, the only state they share with doTask.
 */
package com.jh.publish.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.publish.domain.PublishTemplateReqDTO;
import com.jh.publish.domain.PublishTemplateResDTO;
import com.jh.publish.utils.Constants;
import com.jh.util.GsonUtil;

/**
 * 查询是否存在发布模板
 * 
 */
public class GetPublishTemplateTask extends BaseTask {

	private Context mContext;
	private ICallBack<PublishTemplateResDTO> callBack;

	private PublishTemplateReqDTO reqDTO;
	private PublishTemplateResDTO resDTO;

	private static final String ERRMSG = "获取模板信息失败";// 请求数据返回空时显示
	private static final String NETERRMSG = "无网络";// 无网络时显示

	public GetPublishTemplateTask(Context context, PublishTemplateReqDTO reqDTO, ICallBack<PublishTemplateResDTO> callBack) {
		this.mContext = context;
		this.callBack = callBack;
		this.reqDTO = reqDTO;
	}

	@Override
	public void doTask() throws JHException {
		// Runs before the client is fetched, so being offline fails with NETERRMSG rather than
		// ERRMSG.
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException(NETERRMSG);
		}
		// Every exception thrown inside this block, including the ERRMSG ones, is caught,
		// printed and rethrown below as a JHException, so the task fails in those cases.
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			if (reqDTO != null) {
				String result = client.request(Constants.getTemplatePublishUrl(), GsonUtil.format(reqDTO));
				if (result != null) {
					resDTO = GsonUtil.parseMessage(result, PublishTemplateResDTO.class);
					if (resDTO == null) {
						throw new JHException(ERRMSG);
					}
				} else {
					throw new JHException(ERRMSG);
				}
			} else {
				// A null request fails with a JHException that has no message.
				throw new JHException();
			}
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException(ERRMSG);
		} catch (JHException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException(ERRMSG);
		}
	}

	@Override
	public void success() {
		super.success();
		if (callBack != null) {
			// resDTO holds the parsed reply when doTask completed.
			callBack.success(resDTO);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callBack != null) {
			// The callback gets resDTO, not errorMessage, and it is null when the first doTask run
			// threw.
			callBack.fail(resDTO);
		}
	}
}
