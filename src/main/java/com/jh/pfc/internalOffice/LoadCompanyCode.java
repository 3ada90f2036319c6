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
 * 获取企业信息：企业编号，并保存企业的logo名称、地址与创建者
 */
public class LoadCompanyCode {

	/**
	 * The service path is appended to the "CCPESAddress" base, which is read again each time this
	 * is called.
	 */
	public static String getCompanyInfoUrl() {
		return AddressConfig.getInstance().getAddress("CCPESAddress") + "Pelmedor.AMP.CCP.SV.MenuSV.svc/GetEnterpriseInfo";
	}

	public void loadCompanyNumber(final Context context, final String company_id, final String aid,
			final String xmppdomain, final String token, final ITaskCallBack callBack) {
		ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
			// Filled in doTask for success to pass on; stays null if doTask ends before reading
			// the answer.
			private String companyCode;

			@Override
			public void doTask() throws JHException {
				try {
					JSONObject req = new JSONObject();
					req.put("CompanyId", company_id);
					req.put("Aid", aid);
					req.put("XmppDomain", xmppdomain);
					req.put("Token", token);
					String result = ContextDTO.getWebClient().request(getCompanyInfoUrl(), req.toString());
					JSONObject res = new JSONObject(result);
					// optString gives "" when the answer has no CompanyCode, so the callback can
					// then get "" on success.
					companyCode = res.optString("CompanyCode");
					// Saved under company_id before any callback runs; fields missing from the
					// answer are saved as "".
					LimitInfoSpUtil.getInstance(context).saveCompanyInfo(company_id, res.optString("LogoName"),
							res.optString("LogoUrl"), res.optString("AppCreatorId"));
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
					callBack.success(companyCode);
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
