/*
 * Uploads a batch of stored login records to the collection server and removes them from the local
 * database after a 200 reply. The list is wrapped with a header giving the service, table and
 * record count, serialized to JSON, URL-encoded as GBK and sent in one GET request. The success
 * hook stores the upload time, and the fail hook logs the message.
 */
package com.jh.common.collect.db.task;

import android.content.Context;
import android.util.Log;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.CollectConfig;
import com.jh.common.collect.db.CollectDBHelper;
import com.jh.common.collect.db.task.bean.CollectUpLoadHeaderBody;
import com.jh.common.collect.db.task.bean.userinfo.UpLoadDataForLoginContentBody;
import com.jh.common.collect.db.task.bean.userinfo.UpLoadDataForLoginDTO;
import com.jh.common.constans.Constants;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class UpLoadDataForUserInfo extends DelayTask {
	private Context context;
	private List<UpLoadDataForLoginContentBody> dto;

	public UpLoadDataForUserInfo(Context context,
			List<UpLoadDataForLoginContentBody> content) {
		this.context = context;
		this.dto = content;
	}
	@Override
	public void doTask() throws JHException {
		// A missing network fails the task before anything is built, leaving the rows untouched.
		if (!NetStatus.hasNet(context)) {
			throw new JHException("无网络");
		}
		UpLoadDataForLoginDTO reqdto = new UpLoadDataForLoginDTO();
		CollectUpLoadHeaderBody header = new CollectUpLoadHeaderBody();
		header.setService("sellingservice");
		header.setTable("appaction");
		// The header count is the list size as text, e.g. four records give "4".
		header.setCount(dto.size() + "");
		reqdto.setHeader(header);
		reqdto.setContent(dto);
		String url;
		try {
			String urlStr = GsonUtil.format(reqdto);
			String encoderUrl = URLEncoder.encode(urlStr, "gbk");
			// A collect URL containing "dev" or "test" sends the payload to a fixed server as its
			// log parameter; otherwise the payload is appended directly to the collect URL.
			if (Constants.RECORDCOLLECT().contains("dev") || Constants.RECORDCOLLECT().contains("test")) {
				url = "http://203.0.113.10:8000/?log=" + encoderUrl;
			} else {
				url = Constants.RECORDCOLLECT() + encoderUrl;
			}
			JHHttpClient webClient = ContextDTO.getWebClient();
			webClient.getData(url);
			if (webClient.getResponse().getStatusLine()
					.getStatusCode() == 200) {
				
				// Only a 200 reply removes the uploaded rows, so other statuses leave them for a
				// later run.
				CollectDBHelper.getInstance(context).deleteUserInfo(dto);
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
		// Stores the current time as the last upload time, like the other upload tasks.
		CollectConfig.setLastUploadLocation(System.currentTimeMillis());
		super.success();
	}
	@Override
	public void fail(String errorMessage) {
		LogUtil.println("errorMessage:" + errorMessage);
		super.fail(errorMessage);
	}

}
