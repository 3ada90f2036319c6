/*
 * Sends stored location records to the collection server in a single GET request and deletes them
 * locally only when the reply status is 200. The records get a header with service, table and
 * count, then are turned into JSON and URL-encoded as GBK. The server is picked from the collect
 * URL. On success the upload time is saved; on failure the message is logged.
 */
package com.jh.common.collect.db.task;

import android.content.Context;
import android.util.Log;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.CollectConfig;
import com.jh.common.collect.db.CollectDBHelper;
import com.jh.common.collect.db.task.bean.CollectUpLoadHeaderBody;
import com.jh.common.collect.db.task.bean.locationinfo.UpLoadDataForLocationContentBody;
import com.jh.common.collect.db.task.bean.locationinfo.UpLoadDataForLocationDTO;
import com.jh.common.constans.Constants;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class UpLoadDataForLocation extends DelayTask {
	private Context context;
	private List<UpLoadDataForLocationContentBody> dto;

	public UpLoadDataForLocation(Context context,
			List<UpLoadDataForLocationContentBody> content) {
		this.context = context;
		this.dto = content;
	}
	@Override
	public void doTask() throws JHException {
		// Without a network the task fails immediately and the location rows are kept.
		if (!NetStatus.hasNet(context)) {
			throw new JHException("无网络");
		}
		UpLoadDataForLocationDTO reqdto = new UpLoadDataForLocationDTO();
		CollectUpLoadHeaderBody header = new CollectUpLoadHeaderBody();
		header.setService("sellingservice");
		header.setTable("appaction");
		// The count is the list size as text, e.g. five records give "5"; an empty list still
		// sends "0".
		header.setCount(dto.size() + "");
		reqdto.setHeader(header);
		reqdto.setContent(dto);
		String url;
		try {
			String urlStr = GsonUtil.format(reqdto);
			String encoderUrl = URLEncoder.encode(urlStr, "gbk");
			// Collect URLs containing "dev" or "test" use a fixed server with the payload as the
			// log parameter; any other URL gets the payload appended.
			if (Constants.RECORDCOLLECT().contains("dev") || Constants.RECORDCOLLECT().contains("test")) {
				url = "http://203.0.113.10:8000/?log=" + encoderUrl;
			} else {
				url = Constants.RECORDCOLLECT() + encoderUrl;
			}
			JHHttpClient webClient = ContextDTO.getWebClient();
			webClient.getData(url);
			if (webClient.getResponse().getStatusLine()
					.getStatusCode() == 200) {
				
				// Reached only on 200; any other status keeps the rows for the next attempt.
				CollectDBHelper.getInstance(context).deleteLocationInfo(dto);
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
		// Saves the current time as the last upload time.
		CollectConfig.setLastUploadLocation(System.currentTimeMillis());
		super.success();
	}
	@Override
	public void fail(String errorMessage) {
		LogUtil.println("errorMessage:" + errorMessage);
		super.fail(errorMessage);
	}

}
