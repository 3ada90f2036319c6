/*
 * Upload callback for one outgoing chat entity. On success it wraps the uploaded URL in
 * type-specific JSON (audio, picture or video) as the entity's content, notifies listeners and
 * starts the send task. Video takes two passes: the file upload stores partial video info and
 * starts a thumbnail upload with isTb true, and only that second pass sends the message. Failure
 * sets isfail to 1 and notifies listeners.
 */
package com.jh.ccp.message;

import android.text.TextUtils;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.bean.AudioInfo;
import com.jh.ccp.bean.PictrueInfo;
import com.jh.ccp.bean.VideoInfo;
import com.jh.ccp.utils.FileUtils;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.app.application.AppSystem;
import com.jh.common.upload.UploadListener;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

public class CCPUploadListener implements UploadListener
{
	private ChatEntity entity;
	private float allSize;
	/**
	 * True only for the thumbnail pass of a video upload.
	 */
	private boolean isTb;

	public CCPUploadListener(ChatEntity entity , boolean isTb)
	{
		super();
		this.entity = entity;
		this.isTb = isTb;
	}
	
	@Override
	public void setUpAllSize(float size) 
	{
		allSize = size;
	}

	@Override
	public void setUploadedSize(float size) {
		int type = entity.getFiletype();
		// Audio uploads and thumbnail passes report no progress. For example, allSize 400 and size
		// 100 give progress 25.
		if((1 != type)&&(!isTb))
		{
			int progress = (int) ((size*100) / allSize);				
			entity.setProgress(progress);
			CCPAppinit.getInstance(AppSystem.getInstance().getContext()).notifyData(entity);
		}
	}

	@Override
	public void success(String key, String url) 
	{
		int type = entity.getFiletype();
		// Types other than 1, 2 and 3 send the bare URL as their content.
		String content = url;		
		if(1 == type)
		{
			AudioInfo info = new AudioInfo();
			info.setUrl(url);
			info.setDuration(entity.getDuration());
			content = GsonUtil.format(info);
		}
		else if(2 == type)
		{
			PictrueInfo info = new PictrueInfo();
			info.setUrl(url);
			// A picture thumbnail is derived from the URL, and the full URL is used when that
			// yields an empty result.
			String thumbnail=FileUtils.getImageThumbnail(url); 
			LogUtil.println(thumbnail);
			if(!TextUtils.isEmpty(thumbnail))
			{
				info.setThumbnail(thumbnail);
			}else
			{	
				info.setThumbnail(url);
			}								
			content = GsonUtil.format(info);
		}
		else if(3 == type)
		{
			if(!isTb)
			{
				// video file uploaded; the thumbnail upload follows
				VideoInfo info = new VideoInfo();
				info.setUrl(url);
				info.setDuration(entity.getDuration());
				info.setTotalsize(entity.getTotalsize());
				entity.setContent(GsonUtil.format(info));
				// Returns early so nothing is sent until the thumbnail upload finishes and
				// re-enters this method with isTb true.
				CCPAppinit.getInstance(AppSystem.getInstance().getContext()).executeUploadTask(entity , true);
				return;
			}
			content = entity.getContent();
			// Parses the JSON written in the first pass and adds the thumbnail URL to it.
			VideoInfo info = GsonUtil.fromJson(content, VideoInfo.class);
			info.setThumbnail(url);
			content = GsonUtil.format(info);
		}
		entity.setContent(content);
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).notifyData(entity);
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).executeSendMessageTask(entity);
	}

	@Override
	public void failed(String key, Exception e) {
		entity.setIsfail(1);
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).notifyData(entity);
	}

}
