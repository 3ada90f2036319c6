package com.jh.jhwebview.localfile;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jh.common.cache.FileCache;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.download.DownloadController;
import com.jh.jhwebview.download.view.DownloadProgressDialog;
import com.jh.jhwebview.dto.ClientBusinessDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.util.GsonUtil;

import org.json.JSONObject;

import java.io.File;

/**
 * 网页打开附件(attachmentDownload)：businessJson给出附件地址url与文件名fileName，下载(已下载过则直接)后用系统应用打开
 */
public class AttachmentDownloadControl implements IBusinessDeal {
	private DownloadProgressDialog dialog;
	private int businessType;
	private String urlTag;

	@Override
	public void onStart(final Activity context, String strJson, String urlTag) {
		this.urlTag = urlTag == null ? "" : urlTag;
		String url;
		String fileName;
		try {
			WVBusinessDTO businessDTO = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
			businessType = businessDTO.getBusinessType();
			// optString returns "" for a missing key, so a missing url is caught by the empty
			// check below.
			JSONObject json = new JSONObject(businessDTO.getBusinessJson());
			url = json.optString("url");
			fileName = json.optString("fileName");
		} catch (Exception e) {
			postResult(ResultTypeEnum.parseDTOError.getCode(), ResultTypeEnum.parseDTOError.getMessage());
			return;
		}
		if (TextUtils.isEmpty(url)) {
			postResult(ResultTypeEnum.parseURLError.getCode(), ResultTypeEnum.parseURLError.getMessage());
			return;
		}
		// Without a fileName, the last segment of the URL's path is used, and "attachment" if
		// there is none.
		if (TextUtils.isEmpty(fileName)) {
			String path = Uri.parse(url).getLastPathSegment();
			fileName = TextUtils.isEmpty(path) ? "attachment" : path;
		}
		// The url's hash keeps same-named files from different urls apart, and the same url always
		// maps to the same file.
		final File file = new File(FileCache.getInstance(context).getLocalFileAbsoluteName(
				Math.abs(url.hashCode()) + "_" + fileName, FileCache.FileEnum.FILE));
		// Unlike DownloadController there is no cache flag, so any earlier non-empty file is
		// opened at once.
		if (file.exists() && file.length() > 0) {
			postResult(ResultTypeEnum.ok.getCode(), ResultTypeEnum.ok.getMessage());
			DownloadController.openFile(context, file);
			return;
		}
		dialog = new DownloadProgressDialog(context);
		dialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOpenListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				DownloadController.openFile(context, file);
			}
		});
		dialog.show();
		DownloadService.getInstance().executeDownloadTask(url, file.getPath(), new DownloadListener() {
			@Override
			public void setDownAllSize(final float downLoadAllSize) {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.setProgressMax(downLoadAllSize);
					}
				});
			}

			@Override
			public void setDownloadedSize(final float downloadedSize) {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.setProgress(downloadedSize);
					}
				});
			}

			@Override
			public void success(String srcUrl, String saveLocation) {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.downloadSuccess();
						postResult(ResultTypeEnum.ok.getCode(), ResultTypeEnum.ok.getMessage());
					}
				});
			}

			@Override
			public void failed(String srcUrl, Exception e) {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.downloadFailed();
						// The exception is dropped; the page gets a fixed message.
						postResult(ResultTypeEnum.getInfoError.getCode(), "下载失败");
					}
				});
			}
		});
	}

	private void postResult(int code, String message) {
		ClientBusinessDTO dto = new ClientBusinessDTO();
		dto.setCode(code);
		dto.setBusinessType(businessType);
		dto.setMessage(message);
		WebEvent event = new WebEvent();
		// Calls the page's setAttachmentInfo(dto, tag). No businessJson is set, so the page gets
		// only the code and message.
		event.setJsToWeb("javascript:setAttachmentInfo(" + GsonUtil.format(dto) + ",\"" + urlTag + "\")");
		EventControler.getDefault().post(event);
	}

	@Override
	public void onBack() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onDestory() {
		// Does the same cleanup as back: it dismisses the dialog if it is showing.
		onBack();
	}
}
