package com.jh.pfc.internalOffice;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.callback.ITaskCallBack;
import com.jh.exception.JHException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内部办公：为企业视图链接获取授权code
 */
public class Util {

	public static String getViewCodeUrl() {
		// Uses the "CCPAPIAddress" base, not the "CCPESAddress" one used for company info.
		return AddressConfig.getInstance().getAddress("CCPAPIAddress") + "Pelmedor.AMP.OAPI.SV.AuthSV.svc/GetCode";
	}

	public void viewLinkAddCode(Context context, final String company_id, final String aid, final String xmppdomain,
			final String token, final int source, final ITaskCallBack callBack) {
		ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
			private String code;

			@Override
			public void doTask() throws JHException {
				try {
					JSONObject req = new JSONObject();
					req.put("CompanyId", company_id);
					req.put("Aid", aid);
					req.put("XmppDomain", xmppdomain);
					req.put("Token", token);
					// Source goes into the request as a JSON number, not as text.
					req.put("Source", source);
					String result = ContextDTO.getWebClient().request(getViewCodeUrl(), req.toString());
					// optString gives "" when the answer has no Code, so success may pass on "".
					code = new JSONObject(result).optString("Code");
				} catch (JSONException e) {
					// Rethrown as JHException, the only checked exception doTask may throw.
					throw new JHException(e);
				} catch (ContextDTO.UnInitiateException e) {
					throw new JHException(e);
				}
			}

			@Override
			public void success() {
				if (callBack != null) {
					callBack.success(code);
				}
			}

			@Override
			public void fail(String errorMessage) {
				if (callBack != null) {
					callBack.fail(errorMessage);
				}
			}
		});
	}
}
