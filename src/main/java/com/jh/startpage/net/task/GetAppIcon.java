/*
 * Asks the server for the app's icon value using the app id, stores a non-empty result in the
 * "shareappicon" preferences, and reports the outcome through an IAddResult listener. The context
 * doubles as the BaseActivity that the base task and fail use to hide the loading indicator.
 */
package com.jh.startpage.net.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseActivityTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.startpage.interfaces.IAddResult;
import com.jh.startpage.model.AppIdDto;
import com.jh.startpage.utils.HttpAddressUtil;
import com.jh.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAppIcon extends BaseActivityTask{

	private String icon;
	private Context mContext;
	private IAddResult iAddResult;



	/**
	 * The context is cast to BaseActivity here and in fail, so callers must pass an activity of
	 * that type.
	 */
	public GetAppIcon(Context context, IAddResult addResult) {
		super((BaseActivity) context, null);
		this.mContext = context;
		iAddResult = addResult;
	}

	@Override
	public void doTask() throws JHException {
		AppIdDto dto = new AppIdDto();

		dto.setAppId(AppSystem.getInstance().getAppId());
		String getAppIconPath = HttpAddressUtil.QUERYAPPICON;

		try {
            JHHttpClient client = ContextDTO.getWebClient();
            // The reply must be a JSON object with an "Icon" field. If that field is missing,
            // getString throws a JSONException that is only printed, and icon keeps its earlier
            // value, which is null on first use.
            String colomns =client.requestGzip(getAppIconPath, GsonUtil.format(dto));
            JSONObject icons = new JSONObject(colomns);
            icon = icons.getString("Icon");

            String appIcon = String.valueOf(icon);

            // Only non-empty values overwrite the stored icon, and commit writes them
            // synchronously.
            if (!TextUtils.isEmpty(appIcon)) {
				SharedPreferences sp = mContext.getSharedPreferences(
						"shareappicon", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = sp.edit();
				ed.putString("shareappicon", appIcon);
				ed.commit();
			}
		} catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	/**
	 * The listener is told first, then the loading indicator is hidden when a context is present.
	 */
	@Override
	public void fail(String errorMessage) {
		if (iAddResult != null)
			iAddResult.fail(errorMessage);

		if (null == this.mContext) return;

		((BaseActivity) this.mContext).hideLoading();
	}

	@Override
	public void success() {
		// The listener receives the icon value read in doTask.
		super.success();
		if(iAddResult != null)
		iAddResult.success(icon);

	}
}
