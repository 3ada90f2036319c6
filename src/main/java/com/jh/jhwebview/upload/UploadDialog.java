/*
 * Shows a dialog that lists files and uploads them one at a time through the shared UpLoadService.
 * addUploadFile or addUploadFiles replaces the list and starts its first entry. The UploadListener
 * updates the current entry's sizes. On success it marks that entry complete and starts the next
 * entry still waiting, reporting the whole list to the IUploadResultListener once none remain. The
 * cancel button cancels all service tasks and reports onCancle.
 */
package com.jh.jhwebview.upload;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jh.common.upload.UpLoadService;
import com.jh.common.upload.UploadListener;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class UploadDialog extends Dialog{

	private ListView listView;
	private List<UploadFileInfo> infos;
	private UploadAdapter adapter;
	private Button cancleButton;
	private IUploadResultListener uploadResultListener;
	private Context context;
	/**
	 * The entry being uploaded right now; every listener callback writes its sizes and status to
	 * this entry.
	 */
	private UploadFileInfo uploadInfo;
	private UploadListener uploadListener = new UploadListener() {

		@Override
		public void success(String fileLocalPath, String fileNetPath) {
			boolean isCompleteAll = true;
			// Success is applied only when the reported path matches the current entry's path,
			// compared after trimming both.
			if(fileLocalPath.trim().equals(uploadInfo.getFileLocalPath().trim())){
				// 1: complete, -1: waiting
				uploadInfo.setUploadStatus(1);
				uploadInfo.setFileNetUrl(fileNetPath);
				// Only entries with status -1 are picked up next, so callers must queue files with
				// that status; the first match in list order wins.
				for(UploadFileInfo info:infos){
					if(info.getUploadStatus() == -1){
						uploadInfo = info;
						startUpload();
						isCompleteAll = false;
						break;
					}
				}
			}
			if(isCompleteAll && uploadResultListener != null){
				uploadResultListener.onSuccess(infos);
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void setUploadedSize(float uploadedSize) {
			uploadInfo.setFileUploadSize(uploadedSize);
			adapter.notifyDataSetChanged();
			System.out.println("uploadedSize:"+uploadedSize);
		}

		@Override
		public void setUpAllSize(float uploadedSize) {
			System.out.println("uploadedAllSize:"+uploadedSize);
			uploadInfo.setFileSize(uploadedSize);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void failed(String filePath, Exception e) {
			Toast.makeText(context, ResultTypeEnum.uploadError.getMessage(), Toast.LENGTH_SHORT).show();
			if(uploadResultListener != null){
				uploadResultListener.onFail(e.getMessage());
			}
		}
		
	};
	
	public UploadDialog(Context context) {
		super(context, R.style.webviewDialogTheme);
		this.context = context;
		// The layout must be set before initView, because findViewById looks up views in it.
		this.setContentView(R.layout.wvuploadlayout);
		initView();
		infos = new ArrayList<UploadFileInfo>();
		// The adapter shares this same list instance, so the clear and add calls below reach it
		// once notifyDataSetChanged is called.
		adapter = new UploadAdapter(context, infos);
		listView.setAdapter(adapter);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.wvupload_listview);
		cancleButton = (Button) findViewById(R.id.wvupload_cancle);
		cancleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancleAllUpload();
				if(uploadResultListener != null){
					uploadResultListener.onCancle();
				}
			}

		});
	}

	public void addUploadFile(UploadFileInfo info){
		infos.clear();
		infos.add(info);
		uploadInfo = infos.get(0);
		startUpload();
	}
	
	/**
	 * An empty list starts nothing and sends no callback.
	 */
	public void addUploadFiles(List<UploadFileInfo> uInofs){
		infos.clear();
		infos.addAll(uInofs);
		if(infos != null && infos.size()>0){
			uploadInfo = infos.get(0);
			startUpload();
		}
		
	}
	
	private void startUpload(){
		// 0: uploading
		uploadInfo.setUploadStatus(0);
		adapter.notifyDataSetChanged();
		UpLoadService.getInstance().executeUploadTask(uploadInfo.getFileLocalPath(), uploadInfo.getFileName(), uploadListener);
	}
	
	public void setUploadResultListener(IUploadResultListener uploadResultListener){
		this.uploadResultListener = uploadResultListener;
	}
	
	public void cancleAllUpload(){
		UpLoadService.getInstance().cancelAll();
	}
	
}
