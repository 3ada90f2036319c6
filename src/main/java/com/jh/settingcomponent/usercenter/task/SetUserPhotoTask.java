/*
 * Tells the server the new avatar URL for the current user, after the image itself has been
 * uploaded elsewhere. doTask posts a PostUserPhotoDTO and parses the reply as a string. success
 * turns a missing reply into a call to fail, so the IResult listener gets either success with that
 * string or fail with a message.
 */
package com.jh.settingcomponent.usercenter.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.settingcomponent.interfaces.IResult;
import com.jh.settingcomponent.usercenter.model.PostUserPhotoDTO;
import com.jh.settingcomponent.utils.HttpUtil;
import com.jh.util.GsonUtil;

/**
 *
 * @Description 替换云服务器上的保存的头像地址 <br/>
 */
public class SetUserPhotoTask extends BaseTask {
	private IResult iAddResult;
	private String returnCommentDTO;//提交的返回值
	private String serviceUrl;

	public SetUserPhotoTask(String serviceUrl,IResult iAddResult) {
		this.serviceUrl = serviceUrl;
		this.iAddResult = iAddResult;
	}

	@Override
	public void doTask() throws JHException {
		try {
				JHHttpClient client = ContextDTO.getWebClient();
				// Read timeout raised to 30 × 1000 = 30000 ms for this request.
				client.setReadTimeout(30*1000);//30秒超时

				PostUserPhotoDTO postUserPhotoDTO = new PostUserPhotoDTO();
				postUserPhotoDTO.setUserPhoto(serviceUrl);
				postUserPhotoDTO.setUserId(ContextDTO.getCurrentUserId());
				String colomns = client.request(HttpUtil.URL_MANAGE_POST_USER_PHOTO_FILESERVICE(), GsonUtil.format(postUserPhotoDTO));
				// A null or unparsable reply is caught below, and success then reports failure.
				returnCommentDTO = GsonUtil.parseMessage(colomns,String.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (iAddResult != null) {
			iAddResult.fail(errorMessage);
		}
	}

	@Override
	public void success() {
		// Routes the missing result through fail so the listener's fail runs, along with
		// BaseTask's own fail handling.
		if (returnCommentDTO == null) {
			fail("设置头像失败");
			return;
		}
		if (iAddResult != null) {
			iAddResult.success(returnCommentDTO);
		}
	}
}
