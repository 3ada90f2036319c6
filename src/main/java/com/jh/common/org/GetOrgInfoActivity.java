package com.jh.common.org;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jh.app.util.BaseActivityTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;
import com.jh.utils.PublicUrls;

import java.util.Map;

/** Shows the information of the org that owns the app (name, contact, ...), as the server gives it. */
public class GetOrgInfoActivity extends BaseCollectActivity {
	private TextView infoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		infoView = new TextView(this);
		// 16 dp in pixels: at density 2.0 this is 32 px.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		infoView.setPadding(padding, padding, padding, padding);
		setContentView(infoView);
		excuteTask(new BaseActivityTask(this, "正在加载...") {
			private JsonObject info;

			@Override
			public void doTask() throws JHException {
				JsonObject request = new JsonObject();
				request.addProperty("appId", AppSystem.getInstance().getAppId());
				// orgId is read from the app's assets file appId.xml.
				request.addProperty("orgId", AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
				try {
					info = GsonUtil.parseMessage(ContextDTO.getWebClient().request(PublicUrls.GetOrgInfoNewBySubId(),
							request.toString()), JsonObject.class);
				} catch (ContextDTO.UnInitiateException e) {
					// doTask may only throw JHException, so an uninitialised web client is wrapped
					// and the task fails with its message.
					throw new JHException(e.getMessage());
				}
				if (info == null) {
					throw new JHException("no org info");
				}
			}

			@Override
			public void success() {
				super.success();
				StringBuilder text = new StringBuilder();
				for (Map.Entry<String, JsonElement> field : info.entrySet()) {
					// Only top-level primitive fields are listed; nested objects, arrays and nulls
					// are left out.
					if (field.getValue().isJsonPrimitive()) {
						text.append(field.getKey()).append(": ").append(field.getValue().getAsString()).append('\n');
					}
				}
				infoView.setText(text);
			}

			@Override
			public void fail(String errorMessage) {
				super.fail(errorMessage);
				// The text means "failed to get the organisation information".
				infoView.setText("获取组织信息失败");
			}
		});
	}
}
