/*
 * Serves a web page's request to record or pick a video. onStart parses the JSON request, stores
 * the business type and shows this fragment as an invisible dialog. onActivityCreated then
 * launches the record screen (type 1) or the local-video picker (type 2) from the video-record
 * component. onActivityResult hands the returned file to an UploadDialog, and the upload listener
 * turns its outcome into a result. Every success or error ends in setResult, which posts a
 * WebEvent carrying a javascript:setVideoInfo call with the result JSON and the url tag.
 * businessType is shared by all these steps, so onStart must run before the dialog shows.
 */
package com.jh.jhwebview.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.ClientBusinessDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.upload.IUploadResultListener;
import com.jh.jhwebview.upload.UploadDialog;
import com.jh.jhwebview.upload.UploadFileInfo;
import com.jh.jhwebview.upload.UploadFileType;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;
import com.pelmedor.videorecordinterface.constants.MVPVideoRecordConstants;
import com.pelmedor.videorecordinterface.interfaces.IStartVideoRecordActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoControl extends DialogFragment implements IBusinessDeal {

	private final String DIALOG_TAG_VIDEO = "dialog_tag_video";
	/**
	 * The two request codes tell onActivityResult which launcher returned.
	 */
	private final int REQ_CODE_VIDEO_RECORD = 2001;
	private final int REQ_CODE_VIDEO_SELECT = 2002;

	/**
	 * Passed to the record screen as the minimum and maximum recording lengths, in milliseconds by
	 * name: 10000 and 60250.
	 */
	private static int MINVIDEODURATIONINMS = 10000;
	private static int MAXVIDEODURATIONINMS = 60250;

	private Activity context;
	private View currentView = null;
	
	private String urlTag;
	
	private int businessType;
	
	/**
	 * The parsed parameters are only checked for null before showing. Their fields are not read in
	 * this class.
	 */
	private VideoRecordWTCParam recordWTCParam;
	private VideoSelectWTCParam selectWTCParam;

	private UploadDialog uploadDialog;

	private IUploadResultListener uploadListener = new IUploadResultListener() {
		@Override
		public void onSuccess(List<UploadFileInfo> infos) {
			// A null or empty upload list is reported as uploadError. Type 1 reports only the
			// first file. Any other type reports every file in order.
			if (infos != null && infos.size() > 0) {
				if (businessType == 1) { //业务 录制
					VideoRecordCTWParam param = new VideoRecordCTWParam();
					VideoFileInfo info = new VideoFileInfo();
					info.setFileLocalPath(infos.get(0).getFileLocalPath());
					info.setFileName(infos.get(0).getFileName());
					info.setFileNetUrl(infos.get(0).getFileNetUrl());
					info.setFileSize(infos.get(0).getFileSize());
					param.setInfo(info);
					setRecordResult(param);
				} else {// 业务 选择
					VideoSelectCTWParam param = new VideoSelectCTWParam();
					List<VideoFileInfo> vinfos = new ArrayList<VideoFileInfo>();
					for (UploadFileInfo uInfo : infos) {
						VideoFileInfo info = new VideoFileInfo();
						info.setFileLocalPath(uInfo.getFileLocalPath());
						info.setFileName(uInfo.getFileName());
						info.setFileNetUrl(uInfo.getFileNetUrl());
						info.setFileSize(uInfo.getFileSize());
						vinfos.add(info);
					}
					param.setInfos(vinfos);
					setSelectResult(param);
				}
			} else {
				setError(ResultTypeEnum.uploadError);
			}
			// Each listener path closes the upload dialog after the result is posted.
			uploadDialog.dismiss();
		}

		@Override
		public void onFail(String errorMsg) {
			setError(ResultTypeEnum.uploadError);
			uploadDialog.dismiss();
		}

		@Override
		public void onCancle() {
			setError(ResultTypeEnum.cancle);
			uploadDialog.dismiss();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The title feature must be requested before the content view is created.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		currentView = inflater.inflate(R.layout.wvv_layout, null);

		return currentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// The content is hidden, so the fragment has no visible UI. It exists so that the launched
		// activity reports back to this fragment's onActivityResult.
		currentView.setVisibility(View.GONE);
		if (businessType == 1) // 现场录制视频
		{
			IStartVideoRecordActivity videoRecordActivity = (IStartVideoRecordActivity) ImplerControl
					.getInstance().getImpl(
							MVPVideoRecordConstants.MVPVideoRecord,
							"IStartVideoRecordActivity", null);
			if (videoRecordActivity != null) {
				// Passing this fragment routes the result back here under REQ_CODE_VIDEO_RECORD.
				videoRecordActivity
						.startVideoRecordActivityForResult(this, context,
								REQ_CODE_VIDEO_RECORD, MINVIDEODURATIONINMS, MAXVIDEODURATIONINMS);
			} else {
				// When the component is absent, the error is posted and the fragment closes
				// without launching anything.
				this.setError(ResultTypeEnum.componentNotExist);
				dismiss();
			}
		} else if (businessType == 2) // 选择视频
		{
			IStartVideoRecordActivity videoRecordActivity = (IStartVideoRecordActivity) ImplerControl
					.getInstance().getImpl(
							MVPVideoRecordConstants.MVPVideoRecord,
							"IStartVideoRecordActivity", null);
			if (videoRecordActivity != null) {
				videoRecordActivity.startLocalVideosActivityForResult(this,
						context, REQ_CODE_VIDEO_SELECT);
			} else {
				this.setError(ResultTypeEnum.componentNotExist);
				dismiss();
			}
		} else {
			// onStart shows the dialog only for types 1 and 2, so this branch runs only when
			// showDialog is called some other way.
			this.setError(ResultTypeEnum.methodNotExist);
			dismiss();
		}
	}

	@Override
	public void onStart(Activity context, final String strJson, String urlTag) {
		this.context = context;
		this.urlTag = urlTag;

		WVBusinessDTO bDto = GsonUtil.parseMessage(strJson,
				WVBusinessDTO.class);
		if (bDto != null) {
			businessType = bDto.getBusinessType();
			
			if (bDto.getBusinessType() == 1) { // 录制视频
				recordWTCParam = GsonUtil.parseMessage(
						bDto.getBusinessJson(),
						VideoRecordWTCParam.class);
				if (recordWTCParam != null) {
					showDialog();
				} else {
					this.setError(ResultTypeEnum.parseDTOError);
				}
				
			} else if (bDto.getBusinessType() == 2) { // 选择视频
				selectWTCParam = GsonUtil.parseMessage(
						bDto.getBusinessJson(),
						VideoSelectWTCParam.class);
				
				if (selectWTCParam != null) {
					showDialog();
				} else {
					this.setError(ResultTypeEnum.parseDTOError);
				}
			} else {
				this.setError(ResultTypeEnum.methodNotExist);
			}
		} else {
			this.setError(ResultTypeEnum.parseDTOError);
		}
	}

	public void showDialog() {

		// The stored activity must be a FragmentActivity, or this cast throws.
		FragmentActivity activity = (FragmentActivity) context;

		FragmentManager fm = activity.getSupportFragmentManager();

		show(fm, DIALOG_TAG_VIDEO);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes are handled the same way. The intent extras are read only on
		// RESULT_OK, and an empty path is reported as videoRecordError even when picking. Any
		// other result code counts as a cancel. The fragment is dismissed right after the upload
		// starts, because the upload dialog is built on the activity, not on this fragment.
		if (requestCode == REQ_CODE_VIDEO_RECORD) {
			if(resultCode == Activity.RESULT_OK) {
				String url = data.getStringExtra("filepath");
				// A missing duration extra reads as 0.
				long secondes = data.getLongExtra("fileSecond", 0);
				if(!TextUtils.isEmpty(url)){
					upLoad(url,secondes);
				}else{
					setError(ResultTypeEnum.videoRecordError);
				}
			} else {
				setError(ResultTypeEnum.cancle);
			}
			dismiss();
		} else if (requestCode == REQ_CODE_VIDEO_SELECT) {
			if(resultCode == Activity.RESULT_OK) {
				String url = data.getStringExtra("filepath");
				long secondes = data.getLongExtra("fileSecond", 0);
				if(!TextUtils.isEmpty(url)){
					upLoad(url,secondes);
				}else{
					setError(ResultTypeEnum.videoRecordError);
				}
			} else {
				setError(ResultTypeEnum.cancle);
			}
			dismiss();
		}
	}

	@Override
	public void onDestory() {
		if (uploadDialog != null) {
			uploadDialog.dismiss();
		}
		dismiss();
	}

	@Override
	public void onBack() {
		// Cancels pending uploads before closing, so no late result reaches the listener from a
		// dialog the user left.
		if (uploadDialog != null) {
			uploadDialog.cancleAllUpload();
			uploadDialog.dismiss();
		}
		dismiss();
	}

	/**
	 * The file name is whatever follows the last "/". For example, "/sdcard/v/a.mp4" gives
	 * "a.mp4". A path with no slash leaves the name unset. The size field receives the duration
	 * value read from fileSecond.
	 */
	private void upLoad(String url, long secondes) {
		UploadFileInfo uploadInfo = new UploadFileInfo();
		if(!TextUtils.isEmpty(url)){
			uploadInfo.setFileLocalPath(url);
			uploadInfo.setFileSize(secondes);
			uploadInfo.setFileType(".mp4");
			if (url.indexOf("/") > -1) {
				uploadInfo.setFileName(url.substring(url.lastIndexOf("/")+1));
			}
		}
		uploadInfo.setUploadFileType(UploadFileType.audio);
		uploadDialog = new UploadDialog(context);
		uploadDialog.addUploadFile(uploadInfo);
		uploadDialog.setUploadResultListener(uploadListener);
		uploadDialog.show();
		// Outside taps are disabled only after show(), so an upload cannot be dismissed by touch.
		uploadDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置失败结果，并操作JS
	 * 
	 * @param type
	 */
	private void setError(ResultTypeEnum type) {
		// Error results carry the business type, code and message, but no business JSON.
		ClientBusinessDTO dto = new ClientBusinessDTO();
		dto.setBusinessType(businessType);
		dto.setCode(type.getCode());
		dto.setMessage(type.getMessage());
		setResult(dto);
	}

	/**
	 * 设置成功结果，并操作JS
	 * 
	 * @param param 
	 */
	private void setRecordResult(VideoRecordCTWParam param) {
		ClientBusinessDTO dto = new ClientBusinessDTO();
		dto.setBusinessType(businessType);
		dto.setCode(ResultTypeEnum.ok.getCode());
		dto.setMessage(ResultTypeEnum.ok.getMessage());
		// On success the parameter object is serialized into businessJson, which nests as a JSON
		// string inside the DTO.
		dto.setBusinessJson(GsonUtil.format(param));
		setResult(dto);
	}
	
	/**
	 * 设置成功结果，并操作JS
	 * 
	 * @param param 
	 */
	private void setSelectResult(VideoSelectCTWParam param) {
		ClientBusinessDTO dto = new ClientBusinessDTO();
		dto.setBusinessType(businessType);
		dto.setCode(ResultTypeEnum.ok.getCode());
		dto.setMessage(ResultTypeEnum.ok.getMessage());
		dto.setBusinessJson(GsonUtil.format(param));
		setResult(dto);
	}

	private void setResult(ClientBusinessDTO dto) {
		String jsToWeb = new StringBuilder()
				.append("javascript:setVideoInfo(")
				.append(GsonUtil.format(dto)).append(",").append(toJsArgument(urlTag))
				.append(")").toString();
		WebEvent event = new WebEvent();
		event.setJsToWeb(jsToWeb);
		EventControler.getDefault().post(event);
	}

	/**
	 * Turns the url tag into a script argument. A null tag becomes the word null. A trimmed string
	 * of digits with an optional minus sign and an optional fraction stays a bare number, so " 7 "
	 * gives 7 and "-3.5" gives -3.5. Anything else, such as "1e5" or "abc", goes through
	 * GsonUtil.format, the same JSON formatting used for the DTO.
	 */
	private static String toJsArgument(String value) {
		if (value == null) {
			return "null";
		}
		String trimmed = value.trim();
		if (trimmed.matches("-?\\d+(\\.\\d+)?")) {
			return trimmed;
		}
		return GsonUtil.format(value);
	}

}
