/*
 * Download callback bound to one chat entity. It records the total size, turns the downloaded size
 * into a percentage for video entries, and on success stores the local path and success flag and
 * writes the entity back through CCPAppinit. An optional video listener mirrors progress, success
 * and failure. Failure leaves the entity unchanged.
 */
package com.jh.ccp.message;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.callback.VideoDownloadListener;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.app.application.AppSystem;
import com.jh.common.download.DownloadListener;

public class CCPDownLoadListener implements DownloadListener 
{
	private ChatEntity entity;
	private float allSize;
	private VideoDownloadListener videoListener;

	public CCPDownLoadListener(ChatEntity entity , VideoDownloadListener videoListener)
	{
		super();
		this.entity = entity;
		this.videoListener = videoListener;
	}
	
	@Override
	public void setDownAllSize(float size) 
	{
		allSize = size;
	}

	@Override
	public void setDownloadedSize(float size) 
	{
		int type = entity.getFiletype();
		// only video downloads report progress
		if (3 == type) 
		{
			// Relies on setDownAllSize having been called first. For example, allSize 2000 and
			// size 500 give (500*100)/2000 = 50.
			int progress = (int) ((size*100) / allSize);
			entity.setProgress(progress);
			if(videoListener != null)
			{
				videoListener.update(progress);
			}
		}
	}

	@Override
	public void success(String url, String pathName) 
	{
		// Type 1 entries keep their read flag. Every other type is reset to 0 on success.
		if(1!=entity.getFiletype())
		{
			entity.setIsread(0);
		}
		entity.setLocalpath(pathName);
		// The video listener receives the entity after its path and flag are set, and before the
		// database update below.
		entity.setIsfail(2);
		if(videoListener != null)
		{
			videoListener.success(entity);
		}
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).updateChatDb(entity);
	}

	@Override
	public void failed(String url, Exception e) 
	{
		if(videoListener != null)
		{
			videoListener.failed();
		}
	}
	
}
