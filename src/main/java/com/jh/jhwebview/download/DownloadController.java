package com.jh.jhwebview.download;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.jh.common.cache.FileCache;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.download.dto.DownloadFileDTO;
import com.jh.jhwebview.download.dto.DownloadUrlResultDTO;
import com.jh.jhwebview.download.utils.DownloadHttpUtils;
import com.jh.jhwebview.download.view.DownloadProgressDialog;
import com.jh.jhwebview.dto.ClientBusinessDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.util.GsonUtil;

import java.io.File;

/**
 * 网页下载单个文件(downloadSingleFunction)：取得C+下载地址，显示进度下载，完成后可打开，并把结果告诉网页
 */
public class DownloadController implements IBusinessDeal {
	private DownloadProgressDialog dialog;
	private int businessType;
	private String urlTag;

	@Override
	public void onStart(final Activity context, String strJson, String urlTag) {
		// A null tag becomes "", so the JS call never receives the text null as its tag.
		this.urlTag = urlTag == null ? "" : urlTag;
		DownloadFileDTO fileDTO;
		// Any parse failure is reported as parseDTOError and stops here, before any network or
		// file work.
		try {
			WVBusinessDTO businessDTO = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
			businessType = businessDTO.getBusinessType();
			fileDTO = GsonUtil.parseMessage(businessDTO.getBusinessJson(), DownloadFileDTO.class);
		} catch (Exception e) {
			postResult(ResultTypeEnum.parseDTOError.getCode(), ResultTypeEnum.parseDTOError.getMessage(), null);
			return;
		}
		DownloadUrlResultDTO urlResult = DownloadHttpUtils.getDownloadUrl(fileDTO);
		// On a failed lookup the message comes from the lookup result, not from ResultTypeEnum.
		if (!urlResult.isSuccess()) {
			postResult(ResultTypeEnum.getInfoError.getCode(), urlResult.getMsg(), null);
			return;
		}
		// The cache name is the fileID plus exactly one dot before the extension: "pdf" and ".pdf"
		// both give "<id>.pdf", and an empty extension gives just the id.
		String extension = fileDTO.getFileextension() == null ? "" : fileDTO.getFileextension();
		final File file = new File(FileCache.getInstance(context).getLocalFileAbsoluteName(
				fileDTO.getFileID() + (extension.startsWith(".") || extension.length() == 0 ? extension : "." + extension),
				FileCache.FileEnum.FILE));
		// A cached copy is reused only when the page allows it and the file is non-empty; a
		// zero-length file is downloaded again.
		if (fileDTO.isCacheInDevice() && file.exists() && file.length() > 0) {
			postResult(ResultTypeEnum.ok.getCode(), ResultTypeEnum.ok.getMessage(), file.getPath());
			openFile(context, file);
			return;
		}
		// Kept in a field so onBack and onDestory can dismiss it.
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
				openFile(context, file);
			}
		});
		dialog.show();
		// Every listener callback posts to the UI thread before it touches the dialog.
		DownloadService.getInstance().executeDownloadTask(urlResult.getUrl(), file.getPath(), new DownloadListener() {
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
			public void success(String srcUrl, final String saveLocation) {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.downloadSuccess();
						// Reports the path the download service returns. The file is opened only
						// when the user taps open.
						postResult(ResultTypeEnum.ok.getCode(), ResultTypeEnum.ok.getMessage(), saveLocation);
					}
				});
			}

			@Override
			public void failed(String srcUrl, Exception e) {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.downloadFailed();
						// The exception is not passed on; the page always gets the same fixed
						// message.
						postResult(ResultTypeEnum.getInfoError.getCode(), "下载失败", null);
					}
				});
			}
		});
	}

	/**
	 * 用系统中能打开该类型的应用打开文件
	 */
	public static void openFile(Activity context, File file) {
		String name = file.getName();
		// The extension comes after the last dot and is lower-cased: "Report.PDF" gives "pdf". A
		// name with no dot gives "" and so no MIME type.
		String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
		// Lets the receiving app read the file the Uri points to.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// If no app handles the type, this is only logged and the page is not told.
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void postResult(int code, String message, String localPath) {
		ClientBusinessDTO dto = new ClientBusinessDTO();
		dto.setCode(code);
		dto.setBusinessType(businessType);
		dto.setMessage(message);
		dto.setBusinessJson(localPath);
		WebEvent event = new WebEvent();
		// Calls the page's setDownloadInfo(dto, tag). localPath goes into businessJson and is null
		// on errors.
		event.setJsToWeb("javascript:setDownloadInfo(" + GsonUtil.format(dto) + ",\"" + urlTag + "\")");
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
