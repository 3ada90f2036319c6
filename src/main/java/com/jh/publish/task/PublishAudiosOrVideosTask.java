/*
 * Publishes audio or video content by posting a PublishContentDto as JSON to the audio publish
 * endpoint. doTask stores the parsed reply in resultDto. success forwards it to the callback, or
 * calls the callback's fail when parsing gave null.
 */
package com.jh.publish.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publish.domain.PublishContentDto;
import com.jh.publish.utils.Constants;
import com.jh.util.GsonUtil;

public class PublishAudiosOrVideosTask extends BaseTask {

	private PublishContentDto dto;
	private String result;
	private ICallBack<ResultDTO> callBack;
	private ResultDTO resultDto;

	public PublishAudiosOrVideosTask(PublishContentDto dto, ICallBack<ResultDTO> callBack) {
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
			String url = Constants.PUBLISH_AUDIO_URL;
			result = webClient.request(url, GsonUtil.format(dto));
			resultDto = GsonUtil.parseMessage(result, ResultDTO.class);
		} catch (Exception e) {
			e.printStackTrace();
			// Request and parse errors alike become a JHException with no message.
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
	 * The capitalized field names are the names the parser fills from the reply, and Code is a
	 * String here.
	 */
	public class ResultDTO {
		public String Code;
		public String Data;
		public boolean IsSuccess;
		public String Message;
	}
	
	
	
}
