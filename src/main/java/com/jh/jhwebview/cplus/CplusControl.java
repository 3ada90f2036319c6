/*
 * Passes a file-editing request from the web page to a download component found through
 * ImplerControl. onStart parses the outer WVBusinessDTO, then its businessJson as FileEditorDTO.
 * It forwards the file URL, mode flags, tag, upload URL, state and apk URL. Nothing is reported
 * back to the page. The call does nothing if the component is absent or the outer parse returns
 * null.
 */
package com.jh.jhwebview.cplus;

import android.app.Activity;

import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.FileEditorDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponentinterface.file.CPlusFileDownloadInterface;

public class CplusControl implements IBusinessDeal {
	private Activity context;
	private String urlTag;
	@Override
	public void onStart(Activity context, String strJson, String tag) {
		urlTag=tag;
			this.context=context;
		WVBusinessDTO businessDTO = GsonUtil.parseMessage(strJson,
				WVBusinessDTO.class);
		if (businessDTO != null) {
			FileEditorDTO fileEditorDTO = GsonUtil.parseMessage(
					businessDTO.getBusinessJson(), FileEditorDTO.class);
			CPlusFileDownloadInterface mCPlusFileDownloadInterface = (CPlusFileDownloadInterface)  ImplerControl
					.getInstance().getImpl("cplus", "CPlusFileDownloadInterface", null);
			if (mCPlusFileDownloadInterface != null) {
				mCPlusFileDownloadInterface.CPlusFileDownload(context, fileEditorDTO.getFileUrl(), fileEditorDTO.getIsReviseMode(),
						fileEditorDTO.getIsReadOnly(),tag,fileEditorDTO.getUploadUrl(),fileEditorDTO.getState(),fileEditorDTO.getApkUrl());
			}

		}
	}

	@Override
	public void onBack() {
	}

	@Override
	public void onDestory() {
	}

}
