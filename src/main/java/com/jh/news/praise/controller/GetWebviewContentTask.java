/*
 * Loads the HTML for a news detail page as an activity task, using a cached file when allowed and
 * otherwise falling back to dto.queryHtml. doTask chooses the file, and readFromLocal decides
 * whether that file may be used. The result is kept in htmlContent until success hands it to the
 * IAddResult listener. fail reports the dto to the listener and hides the activity's loading view.
 * The context must be a BaseActivity, because both the constructor and fail cast it.
 */
package com.jh.news.praise.controller;

import android.app.Activity;
import android.content.Context;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseActivityTask;
import com.jh.common.cache.FileCache;
import com.jh.exception.JHException;
import com.jh.news.favor.controller.IAddResult;
import com.jh.news.news.db.NewsPraiseStepDBHelper;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.persistence.file.FileUtil;
import com.pelmedor.commonlib.R;

import java.io.File;

public class GetWebviewContentTask extends BaseActivityTask {
	private Context mContext;
	private IAddResult iAddResult;
	private ReturnNewsDTO dto;
	private String fromWhere;// 标志是否是从收藏页传入的
	private String htmlContent;

	public GetWebviewContentTask(Context context, ReturnNewsDTO dto,String fromWhere, IAddResult iAddResult) {
		super((BaseActivity) context, null);
		this.iAddResult = iAddResult;
		this.dto = dto;
		this.mContext = context;
		this.fromWhere = fromWhere;
	}

	@Override
	public void doTask() throws JHException {
		try {
			File file;
			// From the favourites page the path comes from a string resource rather than the
			// cache, so the local branch runs only if that file exists; a null fromWhere throws
			// here and ends up as a JHException.
			if(fromWhere.equals("from_fav")){
				file = new File(mContext.getString(R.string.not_esist)); 
			}else{
				//普通命中继续直接加载缓存的文件
				file = FileCache.getInstance(mContext.getApplicationContext()).getFile(dto.getDetailUrl());
			}
			
			if (readFromLocal(file)) {
				htmlContent = FileUtil.file2String(file);
				// A cache file that reads back as null still falls back to the network query.
				if(htmlContent==null){
					htmlContent=dto.queryHtml((Activity)mContext);
				}
			}else{
				htmlContent=dto.queryHtml((Activity)mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException();
		}
	}
	
	/**
	 * Allows the cache only when the file exists and the item counts as read: status 4 on the dto,
	 * or, for news types other than 1, also a read record in the database. For example, with type
	 * 2, status 0 and a database hit, the result is true; with type 1 it is false. A database
	 * error counts as not read.
	 */
	private boolean readFromLocal(File file) {
		boolean fileExist = file != null && file.exists();
		boolean isLoadedObj= dto.getStatus()== 4;
		boolean isLoadedSql = false;
		try {
			isLoadedSql= NewsPraiseStepDBHelper.getInstance().isRead(dto.getNewsId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(dto.getNewsType() == 1){//新媒体文章直接通过dto的staus判断是否读取过
			if(fileExist&& isLoadedObj){
				return true;
			}else{
				return false;
			}
			
		}else{
			if(fileExist && (isLoadedObj || isLoadedSql)){//新闻通过staus或数据库判断
				return true;
			}else{
				return false;
			}
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (iAddResult != null) {
			iAddResult.fail(dto);
		}
		((BaseActivity) mContext).hideLoading();
	}

	@Override
	public void success() {
		// super.success runs before the listener receives the content.
		super.success();
		if (iAddResult != null) {
			iAddResult.success(htmlContent);
		}
	}
}
