/*
 * Uploads a batch of stored device records to the collection server and removes them from the
 * local database once the server answers 200. The list is wrapped with a header naming the
 * service, table and record count, then serialized to JSON, URL-encoded as GBK and sent in one GET
 * request. The success and fail hooks only log, and success also stores the time.
 */
package com.jh.common.collect.db.task;

import android.content.Context;
import android.util.Log;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.CollectConfig;
import com.jh.common.collect.db.CollectDBHelper;
import com.jh.common.collect.db.task.bean.CollectUpLoadHeaderBody;
import com.jh.common.collect.db.task.bean.equipmentinfo.UpLoadDataForEquipmentContentBody;
import com.jh.common.collect.db.task.bean.equipmentinfo.UpLoadDataForEquipmentDTO;
import com.jh.common.constans.Constants;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/** 
 * 类描述：  上传设备信息Task
 */ 
public class UpLoadDataForEquipmentInfo extends DelayTask {
	private Context context;
	private List<UpLoadDataForEquipmentContentBody> dto;

	public UpLoadDataForEquipmentInfo(Context context,
			List<UpLoadDataForEquipmentContentBody> content) {
		this.context = context;
		this.dto = content;
	}
	@Override
	public void doTask() throws JHException {
		// With no network the task throws at once, so nothing is sent and no rows are deleted.
		if (!NetStatus.hasNet(context)) {
			throw new JHException("无网络");
		}
		UpLoadDataForEquipmentDTO reqdto = new UpLoadDataForEquipmentDTO();
		CollectUpLoadHeaderBody header = new CollectUpLoadHeaderBody();
		header.setService("sellingservice");
		header.setTable("appaction");
		// For example, two records give a count of "2"; this runs before the try, so a null list
		// fails here.
		header.setCount(dto.size() + "");
		reqdto.setHeader(header);
		reqdto.setContent(dto);
		String url;
		try {
			String urlStr = GsonUtil.format(reqdto);
			String encoderUrl = URLEncoder.encode(urlStr, "gbk");
			// A collect URL containing "dev" or "test" sends the payload to a fixed server as the
			// log parameter; otherwise the encoded JSON is appended directly to the collect URL.
			if (Constants.RECORDCOLLECT().contains("dev") || Constants.RECORDCOLLECT().contains("test")) {
				url = "http://203.0.113.10:8000/?log=" + encoderUrl;
			} else {
				url = Constants.RECORDCOLLECT() + encoderUrl;
			}
			JHHttpClient webClient = ContextDTO.getWebClient();
			webClient.getData(url);
			// Only a 200 status deletes the rows, so a rejected upload leaves them to be sent
			// again.
			if (webClient.getResponse().getStatusLine()
					.getStatusCode() == 200) {
				
				CollectDBHelper.getInstance(context).deleteEquipmentInfo(dto);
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
		// Records the current time through setLastUploadLocation, shared with the other upload
		// tasks.
		CollectConfig.setLastUploadLocation(System.currentTimeMillis());
		super.success();
	}
	@Override
	public void fail(String errorMessage) {
		LogUtil.println("errorMessage:" + errorMessage);
		super.fail(errorMessage);
	}
}
