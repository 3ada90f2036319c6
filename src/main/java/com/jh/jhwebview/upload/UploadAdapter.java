/*
 * Renders each UploadFileInfo in the upload dialog's list as a row with a type icon, a file name,
 * a progress bar and a status text. The adapter keeps the caller's list by reference, so
 * UploadDialog changes that list and calls notifyDataSetChanged to refresh the rows. getView
 * reuses recycled rows through a ViewHolder stored in the view's tag.
 */
package com.jh.jhwebview.upload;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

import java.util.List;

public class UploadAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<UploadFileInfo> infos;
	private Context context;
	/**
	 * Progress is scaled to 0..1000 rather than to a percentage.
	 */
	private static final int MAX_SEEKBAR_LENGTH = 1000;
	
	public UploadAdapter(Context context,List<UploadFileInfo> infos){
		this.context = context;
		this.infos = infos;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder{
		private ImageView uploadFileType;
		private TextView uploadFileName;
		private SeekBar uploadProgress;
		private TextView uploadStatus;
		/**
		 * Looks up the four row views once per inflated row, so recycled rows skip findViewById.
		 */
		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.uploadFileType = (ImageView) view.findViewById(R.id.wvupload_item_type);
			viewHolder.uploadFileName = (TextView) view.findViewById(R.id.wvupload_item_filename);
			viewHolder.uploadProgress = (SeekBar) view.findViewById(R.id.wvupload_item_seeker);
			viewHolder.uploadStatus = (TextView) view.findViewById(R.id.wvupload_item_status);
			return viewHolder;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and tagged with
		// a new holder; otherwise the holder is read back from the tag.
		if(v == null){
			v = inflater.inflate(R.layout.wvuploaditemlayout, null);
			holder = ViewHolder.findAndCacheViews(v);
			v.setTag(holder);
		}else{
			holder = (ViewHolder) v.getTag();
		}
		UploadFileInfo info = infos.get(position);
		// picture gets the image icon, audio and video share one icon, and file or any other value
		// gets the generic file icon.
		if(info.getUploadFileType() == UploadFileType.picture){
			holder.uploadFileType.setImageResource(R.drawable.wvar_bustype_image);
		}else if(info.getUploadFileType() == UploadFileType.audio || info.getUploadFileType() == UploadFileType.video){
			holder.uploadFileType.setImageResource(R.drawable.wvar_bustype_mvp);
		}else{
			holder.uploadFileType.setImageResource(R.drawable.wvar_bustype_file);
		}
		if(!TextUtils.isEmpty(info.getFileName())){
			holder.uploadFileName.setText(info.getFileName());
		}
		holder.uploadProgress.setMax(MAX_SEEKBAR_LENGTH);
		// Uploaded size is scaled to the 1000-step bar; for example, 30 uploaded of 120 total
		// gives 1000*30/120 = 250, a quarter of the bar.
		holder.uploadProgress.setProgress((int)(MAX_SEEKBAR_LENGTH * info.getFileUploadSize() / info.getFileSize()));
		// Status codes are set by UploadDialog: 0 shows uploading, 1 shows complete, and anything
		// else (UploadDialog uses -1) shows waiting.
		if(info.getUploadStatus() == 0){
			holder.uploadStatus.setText(context.getResources().getString(R.string.webview_uploading));
		}else if(info.getUploadStatus() == 1){
			holder.uploadStatus.setText(context.getResources().getString(R.string.webview_uploadcomplete));
		}else{
			holder.uploadStatus.setText(context.getResources().getString(R.string.webview_uploadwait));
		}
		return v;
	}

}
