/*
 * Base task that posts a subclass-built request to the seconds-kill list endpoint, parses a list
 * of results and enriches it before handing it to the callback. After parsing, each entry is
 * marked with whether a reminder is stored locally for its id, and the first entry's service time
 * updates the app's server time.
 */
package com.jh.qgp.goodsactive.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDao;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.List;

public abstract class SecondsKillActiveTask<T> extends ForeGroundTask {

	private static final String ERRMSG = "获取列表信息失败";

	private Context mContext;

	private IGetDataCallBack<List<SecondsKillActiveResDTO>> callback;
	
	private List<SecondsKillActiveResDTO> returnInfo;
	
	private T reqDto;
	
	
	public SecondsKillActiveTask(Context mContext,IGetDataCallBack<List<SecondsKillActiveResDTO>> callback) {
		this.mContext = mContext;
		this.callback = callback;
	}
	
	@Override
	public void doTask() throws JHException {
		// Missing network, or a null request, reply or parse result, throws JHException, while an
		// uninitialized web client leads to fail(ERRMSG).
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException("无网络");
		}
		reqDto = initReqDto();
		
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			
			if (reqDto == null) {
				throw new JHException(ERRMSG);
			}
			String reqUrl = HttpUtils.getGoodsSecondsKillListUrl();
			String result = client.request(reqUrl, GsonUtil.format(reqDto));
			if (result == null) {
				throw new JHException(ERRMSG);
			}
			returnInfo = GsonUtil.parseList(result, SecondsKillActiveResDTO.class);
			if (returnInfo == null) {
				throw new JHException(ERRMSG);
			}
			if(!DataUtils.isListEmpty(returnInfo)) {
				for(SecondsKillActiveResDTO dto : returnInfo) {
					// The reminder flag is looked up per id in the local SettingNotifyDao, so
					// entries reach the callback with their remind state already set.
					dto.setSettingNotify(SettingNotifyDao.getInstance().hasSetNotify(dto.getId()));
				}
				// Only the first entry's service time is read; if it is null, the stored server
				// time stays unchanged.
				if(returnInfo.get(0).getServiceTime() != null) {
					CoreApi.getInstance().setServerTime(returnInfo.get(0).getServiceTime().getTime());
				}
			}
		} catch (ContextDTO.UnInitiateException e) {
			fail(ERRMSG);
		} 
	}
	
	@Override
	public void success() {
		super.success();
		if (callback != null) {
			callback.getDataSuccess(returnInfo, null);
		}
	}
	
	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callback != null) {
			String errorMsg = "";
			if (TextUtils.isEmpty(errorMessage)) {
				errorMsg = ERRMSG;
			} else {
				errorMsg = errorMessage;
			}
			callback.getDataFailed(errorMsg, null);
		}
	}
	
	public abstract T initReqDto();
	
}
