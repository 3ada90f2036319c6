package com.jh.common.regisiter.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.utils.PublicUrls;

import org.apache.http.Header;

public class GetCaptchaPicTask extends BaseTask {
	private byte[] captchaPic;
	private Header[] head;
	private String requestUrl_register = PublicUrls.GetValidateCode();
	private String requestUrl_retrievePwd = PublicUrls.GetValidateCodePwd();
	private String requestUrl_activation = PublicUrls.GetValidateCodeActivation();
	private IGetCaptchaPicCallback callback;
	private static final String register_type = "register";
	private static final String retrievepwd_type = "retrievepwd_type";
	private static final String regist_type_activation = "activation";
	private String type;
	private Context mContext;

	public GetCaptchaPicTask(Context context, String type) {
		mContext = context;
		this.type = type;
	}

	public Header[] getHead() {
		return head;
	}

	public void setHead(Header[] head) {
		this.head = head;
	}

	public IGetCaptchaPicCallback getCallback() {
		return callback;
	}

	public void setCallback(IGetCaptchaPicCallback callback) {
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException("net not work!!!");
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			// The type must match one of the three constants, ignoring case; any other value
			// leaves captchaPic null, and a null type throws here.
			if (type.equalsIgnoreCase(register_type)) {
				captchaPic = client.getDataFromURL(requestUrl_register);
			} else if (type.equalsIgnoreCase(retrievepwd_type)) {
				captchaPic = client.getDataFromURL(requestUrl_retrievePwd);
			}else if (type.equalsIgnoreCase(regist_type_activation)) {
				captchaPic = client.getDataFromURL(requestUrl_activation);
			}
			// The response cookies are kept so a later request can send the same session that
			// issued this captcha.
			head = client.getResponseHeader("Set-Cookie");
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException("getValidateCode fail");
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		// The callback is notified on failure too, so the view can refresh even when captchaPic is
		// null; a callback must be set before the task runs.
		callback.notifyCaptchaView(captchaPic);
	}

	@Override
	public void success() {
		super.success();
		callback.notifyCaptchaView(captchaPic);
	}

	public interface IGetCaptchaPicCallback {
		void notifyCaptchaView(byte[] captchaPic);
	}

}
