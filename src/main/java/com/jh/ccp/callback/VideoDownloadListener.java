package com.jh.ccp.callback;

import com.jh.chatPlatformInterface.model.ChatEntity;

/**
 * 视频、语音等文件的下载进度与结果。
 */
public interface VideoDownloadListener {
	/**
	 * success hands back the chat entity; failed gives no reason.
	 */
	void update(int progress);

	void success(ChatEntity entity);

	void failed();
}
