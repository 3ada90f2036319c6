/*
 * Lets a web page pick local files and upload them. onStart parses the request, adds a listener to
 * the file-confirmation component, then starts the file chooser. Confirmed files become upload
 * entries in an UploadDialog, and the dialog's outcome is sent back to the page as a javascript:
 * call posted through EventControler. Success calls uploadFilesInfo and every failure calls
 * localFileError, each with the url tag as the second argument. tagStr, context and businessType
 * are set in onStart and read by every later callback.
 */
package com.jh.jhwebview.localfile;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.fileexploreinterface.FileInfo;
import com.jh.fileexploreinterface.IConfirmFiles;
import com.jh.fileexploreinterface.IConfirmFilesManager;
import com.jh.fileexploreinterface.IStartFiles;
import com.jh.jhwebview.dto.ClientBusinessDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.imgselect.dto.SelectImgDTO;
import com.jh.jhwebview.upload.IUploadResultListener;
import com.jh.jhwebview.upload.UploadDialog;
import com.jh.jhwebview.upload.UploadFileInfo;
import com.jh.jhwebview.upload.UploadFileType;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalFileUploadController implements IBusinessDeal
{
	/**
	 * Error reports made before the request parses carry the default 0, or the value left by an
	 * earlier onStart.
	 */
	private int businessType;
	private String tagStr;
	private Context context;
	/**
	 * Created on the first confirmation and reused for later batches, so its result listener and
	 * the outside-touch setting are applied once.
	 */
	private UploadDialog uploadDialog;

	@Override
	public void onStart(Activity context, String businessStr, String urlTag)
	{

		this.tagStr = urlTag;
		this.context = context;
		if (!TextUtils.isEmpty(businessStr))
		{
			try
			{

				WVBusinessDTO dto = GsonUtil.parseMessage(businessStr,
						WVBusinessDTO.class);
				if (dto == null)
				{
					setError(ResultTypeEnum.methodNotExist);
				}
				else
				{
					businessType = dto.getBusinessType();

					String businessJson = dto.getBusinessJson();

					LocalFileContent fileContent = GsonUtil.parseMessage(
							businessJson, LocalFileContent.class);

					IStartFiles startFiles = (IStartFiles) ImplerControl
							.getInstance().getImpl("uploadfile",
									"IStartFiles", null);
					// The two components are looked up separately. A missing confirmation manager
					// posts an error, yet the chooser still starts if it exists, so one request
					// can post two errors.
					IConfirmFilesManager confirmFiles = (IConfirmFilesManager) ImplerControl
							.getInstance().getImpl("uploadfile",
									"IConfirmFilesManager", null);
					if (confirmFiles != null)
					{
						// The listener is added before startChooseFiles is called, so a
						// confirmation from the chooser reaches uploadFiles.
						confirmFiles.addListener(new IConfirmFiles()
						{

							@Override
							public void confirm(List<FileInfo> fileList)
							{
								uploadFiles(fileList);
							}
						});
					}
					else
					{
						setError(ResultTypeEnum.componentNotExist);
					}
					if (startFiles != null)
					{

						// Empty module strings leave the defaults at 0. A non-numeric value such
						// as "a", or a null fileContent, throws inside this try and is reported as
						// methodNotExist.
						int browse = 0;
						int check = 0;
						String switchModule = null;
						try
						{
							String browseStr = fileContent.getBrowseModule();
							if (!TextUtils.isEmpty(browseStr))
							{
								browse = Integer.parseInt(browseStr);
							}

							String checkStr = fileContent.getCheckModule();
							if (!TextUtils.isEmpty(checkStr))
							{
								check = Integer.parseInt(checkStr);
							}
							switchModule = fileContent.getSwitchModule();

							startFiles.startChooseFiles(context, browse, check,
									switchModule);
						}
						catch (Exception e)
						{
							setError(ResultTypeEnum.methodNotExist);
						}

					}
					else
					{
						setError(ResultTypeEnum.componentNotExist);
					}
				}
			}
			catch (GsonUtil.JSONException e)
			{
				// This catch covers a parse failure of either the outer request or the inner
				// LocalFileContent JSON.
				setError(ResultTypeEnum.parseDTOError);
				e.printStackTrace();
			}

		}
		else
		{
			setError(ResultTypeEnum.functionNotSupport);
		}
	}

	protected void uploadFiles(List<FileInfo> fileList)
	{
		if (uploadDialog == null)
		{
			uploadDialog = new UploadDialog(context);
			uploadDialog.setUploadResultListener(uploadListener);
			uploadDialog.setCanceledOnTouchOutside(false);
			
		}
		// Each file's path is used as both its local and its real path, and setResult later
		// reports the real path as localUrl.
		List<UploadFileInfo> uploadFileInfo = new ArrayList<UploadFileInfo>();
		for (FileInfo uploadDto : fileList)
		{
			UploadFileInfo uploadInfo = new UploadFileInfo();
			uploadInfo.setFileLocalPath(uploadDto.filePath);
			uploadInfo.setFileName(uploadDto.fileName);
			uploadInfo.setFileSize(uploadDto.fileSize);
			uploadInfo.setFileRealPath(uploadDto.filePath);
			uploadInfo.setUploadFileType(UploadFileType.file);
			uploadFileInfo.add(uploadInfo);
		}
		uploadDialog.addUploadFiles(uploadFileInfo);
		uploadDialog.show();
	}
	/**
	 * Each outcome posts exactly one result to the page and then tries to close the dialog.
	 */
	private IUploadResultListener uploadListener = new IUploadResultListener()
	{

		@Override
		public void onSuccess(List<UploadFileInfo> uploadFileInfo)
		{
			setResult(uploadFileInfo);
			dissmissDialogByCallback();
		}

		@Override
		public void onFail(String errorMsg)
		{
			setError(ResultTypeEnum.uploadError);
			dissmissDialogByCallback();
		}

		@Override
		public void onCancle()
		{
			setError(ResultTypeEnum.cancle);
			dissmissDialogByCallback();
		}
	};
	/**
	 * 按照回调做取消dialog处理
	 */
	private void dissmissDialogByCallback()
	{
		// Dismiss is skipped when the dialog is already hidden, or when the context is not an
		// Activity or is finishing.
		if (null != uploadDialog && uploadDialog.isShowing())
		{
			if (context instanceof Activity
					&& !((Activity) context).isFinishing())
			{
				uploadDialog.dismiss();
			}
		}
	}
	private void setResult(List<UploadFileInfo> uploadFileInfo)
	{
		// A null or empty success list is reported as an upload error rather than an empty result.
		if (uploadFileInfo == null || uploadFileInfo.size() <= 0)
		{
			setError(ResultTypeEnum.uploadError);
		}
		else
		{
			List<SelectImgDTO> selectedImgList = new ArrayList<SelectImgDTO>();
			for (UploadFileInfo uploadinfo : uploadFileInfo)
			{
				SelectImgDTO selectImg = new SelectImgDTO();
				selectImg.setLocalUrl(uploadinfo.getFileRealPath());
				selectImg.setWebUrl(uploadinfo.getFileNetUrl());
				selectedImgList.add(selectImg);
			}
			postSuccess(ResultTypeEnum.ok.getCode(), selectedImgList, tagStr);
		}
	}

	private void postSuccess(int code, List<SelectImgDTO> selectedImgList,
			String urlTag)
	{
		WebEvent event = new WebEvent();
		ClientBusinessDTO wvResDTO = new ClientBusinessDTO();
		wvResDTO.setCode(code);
		wvResDTO.setBusinessJson(GsonUtil.format(selectedImgList));

		// urlTag is inserted as raw script text without quotes, so the page must pass a valid
		// expression. For example, the tag 'a1' (quotes included) yields
		// uploadFilesInfo({...},'a1').
		String jsToWeb = "javascript:uploadFilesInfo("
				+ GsonUtil.format(wvResDTO) + "," + urlTag + ")";
		event.setJsToWeb(jsToWeb);

		EventControler.getDefault().post(event);
	}

	private void setError(ResultTypeEnum type)
	{
		ClientBusinessDTO wvResDTO = new ClientBusinessDTO();
		wvResDTO.setBusinessType(businessType);
		wvResDTO.setCode(type.getCode());
		wvResDTO.setMessage(type.getMessage());
		setResult(wvResDTO);
	}

	/**
	 * This overload is reached only through setError and always targets localFileError. The list
	 * overload is the one that sends successes.
	 */
	private void setResult(ClientBusinessDTO res)
	{
		String jsToWeb = "javascript:localFileError(" + GsonUtil.format(res)
				+ "," + tagStr + ")";
		WebEvent event = new WebEvent();
		event.setJsToWeb(jsToWeb);
		EventControler.getDefault().post(event);
	}

	@Override
	public void onBack()
	{

	}

	@Override
	public void onDestory()
	{

	}
}
