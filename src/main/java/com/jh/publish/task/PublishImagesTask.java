/*
 * Publishes image-and-text content by posting a PublishContentDto as JSON to the image publish
 * endpoint. The parsed reply is kept in resultDto for the callback. success delivers a non-null
 * reply and routes a null one to the callback's fail.
 */
package com.jh.publish.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publish.domain.PublishContentDto;
import com.jh.publish.utils.Constants;
import com.jh.util.GsonUtil;

public class PublishImagesTask extends BaseTask {

	private PublishContentDto dto;
	private String result;
	private ICallBack<ResultDTO> callBack;
	private ResultDTO resultDto;

	public PublishImagesTask(PublishContentDto dto, ICallBack<ResultDTO> callBack) {
		super();
		this.dto = dto;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient webClient = ContextDTO.getWebClient();
			// Limits retries on the client returned here to one.
			webClient.setRetryTimes(1);
			result = webClient.request(Constants.PUBLISH_IMAGE_URL, GsonUtil.format(dto));
			resultDto = GsonUtil.parseMessage(result, ResultDTO.class);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, parsing included, becomes a JHException with no message.
			throw new JHException();
		}
	}

	@Override
	public void success() {
		super.success();
		if (callBack != null && resultDto != null) {
			callBack.success(resultDto);
		} else if (callBack != null && resultDto == null) {
			if (callBack != null) {
				callBack.fail(resultDto);
			}
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callBack != null) {
			callBack.fail(resultDto);
		}
	}

	/**
	 * Unlike the audio task's reply, Code is parsed as an int here.
	 */
	public class ResultDTO {
		public int Code;
		public String Data;
		public boolean IsSuccess;
		public String Message;
	}
}
