/*
 * Sends a batch of stored app-info records to the collection server in one GET request and removes
 * them from the local database only after a 200 response. The records are wrapped with a header,
 * turned into JSON, URL-encoded as GBK and appended to the collect URL. Success records the upload
 * time; failure is only logged.
 */
package com.jh.common.collect.db.task;

import android.content.Context;
import android.util.Log;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.CollectConfig;
import com.jh.common.collect.db.CollectDBHelper;
import com.jh.common.collect.db.task.bean.CollectUpLoadHeaderBody;
import com.jh.common.collect.db.task.bean.appinfo.UpLoadDataForAPPContentBody;
import com.jh.common.collect.db.task.bean.appinfo.UpLoadDataForAPPDTO;
import com.jh.common.constans.Constants;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class UpLoadDataForAppInfo extends DelayTask {
	private Context context;
	private List<UpLoadDataForAPPContentBody> dto;

	public UpLoadDataForAppInfo(Context context,
			List<UpLoadDataForAPPContentBody> content) {
		this.context = context;
		this.dto = content;
	}
	@Override
	public void doTask() throws JHException {
		// Without a network the task fails at once and the records stay in the database.
		if (!NetStatus.hasNet(context)) {
			throw new JHException("无网络");
		}
		UpLoadDataForAPPDTO reqdto = new UpLoadDataForAPPDTO();
		CollectUpLoadHeaderBody header = new CollectUpLoadHeaderBody();
		header.setService("sellingservice");
		header.setTable("appaction");
		// The count is the batch size as text, e.g. three records give "3"; an empty list is still
		// sent with "0".
		header.setCount(dto.size() + "");
		reqdto.setHeader(header);
		reqdto.setContent(dto);
		String url;
		try {
			String urlStr = GsonUtil.format(reqdto);
			String encoderUrl = URLEncoder.encode(urlStr, "gbk");
			// Collect URLs containing "dev" or "test" are replaced by a fixed server that takes
			// the payload as its log parameter; other URLs get the payload appended directly.
			if (Constants.RECORDCOLLECT().contains("dev") || Constants.RECORDCOLLECT().contains("test")) {
				url = "http://203.0.113.10:8000/?log=" + encoderUrl;
			} else {
				url = Constants.RECORDCOLLECT() + encoderUrl;
			}
			JHHttpClient webClient = ContextDTO.getWebClient();
			webClient.getData(url);
			if (webClient.getResponse().getStatusLine()
					.getStatusCode() == 200) {
				
				// Deletion happens only on 200; any other status leaves the rows in place for a
				// later upload.
				CollectDBHelper.getInstance(context).deleteAppInfo(dto);
			}
		} catch (UnsupportedEncodingException e) {
			throw new JHException(e.toString());
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException(e.toString());
		}

	}
	@Override
	public void success() {
		Log.e("上传","上传成功--------------------");
		// Records the upload time through the same setter the other upload tasks call.
		CollectConfig.setLastUploadLocation(System.currentTimeMillis());
		super.success();
	}
	@Override
	public void fail(String errorMessage) {
		LogUtil.println("errorMessage:" + errorMessage);
		super.fail(errorMessage);
	}

}
