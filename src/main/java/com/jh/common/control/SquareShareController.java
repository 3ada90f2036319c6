package com.jh.common.control;

import android.content.Context;
import android.os.Handler;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.dto.ShareDto;
import com.jh.common.dto.ShareInfoDto;
import com.jh.common.dto.UploadShareInfo;
import com.jh.common.share.UploadShareTask;
import com.jh.publicshareinterface.interfaces.IshareView;

/**
 * Shares to the app's own square: records the share (and its short link) with the server, then
 * hands the square entry, with the text to post, to the caller.
 */
public class SquareShareController {
	private static final SquareShareController instance = new SquareShareController();
	/**
	 * Singleton state: only one share is held at a time, and each new share replaces the last.
	 */
	private ShareDto shareDto;

	public static SquareShareController getInstance() {
		return instance;
	}

	/** The share in progress; null clears it. */
	public void setShareDto(ShareDto shareDto) {
		this.shareDto = shareDto;
	}

	public void share(final Context context, final ShareDto shareDto, final ShareInfoDto dto, UploadShareInfo info,
			final Handler shareProgressHandler, int position, IshareView.IShareShortUrlContent shortUrlContentCallback,
			final SnsTaskCallBack lastCallBack) {
		setShareDto(shareDto);
		// The short URL is read before the task runs; onShortUrlSuccess may replace it on shareDto
		// later.
		ConcurrenceExcutor.getInstance().appendTask(new UploadShareTask(info, shareDto.getShortUrl(),
				new UploadShareTask.UploadShareInfoCallBack() {
					@Override
					public void onShortUrlSuccess(String shortUrl) {
						// Either short-URL outcome hides the progress by sending message 0 to the
						// caller's handler.
						shareProgressHandler.sendEmptyMessage(0);
						shareDto.setShortUrl(shortUrl);
					}

					@Override
					public void onShortUrlTaskFail() {
						shareProgressHandler.sendEmptyMessage(0);
						BaseToastV.getInstance(context).showToastLong("分享失败");
					}

					@Override
					public String onGetShareContent() {
						return lastCallBack.onGetShareContent();
					}

					@Override
					public void onTaskSuccess() {
						// The content is fetched again on success, so onFinish gets the text as it
						// stands then.
						dto.setContent(lastCallBack.onGetShareContent());
						lastCallBack.onFinish(dto);
					}

					@Override
					public void onTaskFail() {
						BaseToastV.getInstance(context).showToastLong("分享失败");
					}
				}));
	}
}
