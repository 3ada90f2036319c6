/*
 * Sends a GET to a URL the subclass supplies and builds a SearchResultDTO by hand from the JSON
 * reply. Head is parsed with Gson into ResultHeadDTO, while ObjA_Price and Paragraph are kept as
 * raw strings. When the head carries a non-empty bury point, it is reported through CoreApi before
 * the task finishes. JSON errors and an uninitialised web client both become a JHException with
 * the same message.
 */
package com.jh.search.task;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.qgp.core.CoreApi;
import com.jh.search.task.callback.ISearchCallBack;
import com.jh.searchinterface.dto.ResultHeadDTO;
import com.jh.searchinterface.dto.SearchResultDTO;
import com.jh.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchTask extends BaseTask {
	
	private final String ERRORMESSAGE = "搜索失败";
	
	private ISearchCallBack<SearchResultDTO> mCallBack;
	private SearchResultDTO mResult;
	
	public SearchTask(ISearchCallBack<SearchResultDTO> callBack) {
		this.mCallBack = callBack;
	}
	
	@Override
	public void doTask() throws JHException {
		try {
			String url = initReqUrl();
			JHHttpClient client = ContextDTO.getWebClient();
			String content = client.getData(url);
            JSONObject jsonObject = new JSONObject(content);
            // mResult is replaced before the fields are read, so a JSONException partway through
            // leaves it partly filled while the exception propagates.
            mResult = new SearchResultDTO();
            // getString throws when a key is missing, so all three keys are required. For a nested
            // object it returns the object's JSON text, which Gson then parses.
            mResult.setHead(GsonUtil.parseMessage(jsonObject.getString("Head"), ResultHeadDTO.class));
            mResult.setObjA_Price(jsonObject.getString("ObjA_Price"));
            mResult.setParagraph(jsonObject.getString("Paragraph"));
            // report the search's bury point when the server supplies one
            if(mResult.getHead() != null && !TextUtils.isEmpty(mResult.getHead().getBuryPoint())){
                CoreApi.getInstance().collectDataNew("0x006a",null,"0x004a","0x019a",mResult.getHead().getBuryPoint());
            }
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException(ERRORMESSAGE);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JHException(ERRORMESSAGE);
		}
	}
	
	public abstract String initReqUrl();
	
	@Override
	public void success() {
		if (mCallBack != null) {
			mCallBack.success(mResult);
		}
	}

	@Override
	public void fail(String errroMessage) {
		if (mCallBack != null) {
            mCallBack.fail(errroMessage);
        } else {
            super.fail(errroMessage);
        }
	}
	
}
