package com.jh.commercia.bean;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.commercia.utils.HttpRequestUtil;
import com.jh.commercia.utils.HttpUtil;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A business-news item of a part: its article page, share addresses, counts and, once asked,
 * its hot comments. Result tells whether the item came from the server.
 */
public class ReturnNewsDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String NewsId;
	private String Title;
	private String Content;
	private String DetailUrl;
	private String ShareUrl;
	private String ShortUrl;
	private String NewsPhoto;
	private String PartId;
	private String PartName;
	private Date PublishTime;
	private int Status;
	private int NewsAdType;
	private int PraisesCount;
	private int CommentCount;
	private double Meters;
	private boolean Result;
	/**
	 * Read it only through getReturnCommentsDTO, which replaces the null that a deserialized item
	 * holds here.
	 */
	private transient ReturnCommentsDTO ReturnCommentsDTO = new ReturnCommentsDTO();

	public String getNewsId() {
		return NewsId;
	}

	public void setNewsId(String newsId) {
		NewsId = newsId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getDetailUrl() {
		return DetailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		DetailUrl = detailUrl;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public String getShortUrl() {
		return ShortUrl;
	}

	public void setShortUrl(String shortUrl) {
		ShortUrl = shortUrl;
	}

	public String getNewsPhoto() {
		return NewsPhoto;
	}

	public void setNewsPhoto(String newsPhoto) {
		NewsPhoto = newsPhoto;
	}

	public String getPartId() {
		return PartId;
	}

	public void setPartId(String partId) {
		PartId = partId;
	}

	public String getPartName() {
		return PartName;
	}

	public void setPartName(String partName) {
		PartName = partName;
	}

	public Date getPublishTime() {
		return PublishTime;
	}

	public void setPublishTime(Date publishTime) {
		PublishTime = publishTime;
	}

	/** 4 once read. */
	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	/** 22 and 23 mark an advertisement item. */
	public int getNewsAdType() {
		return NewsAdType;
	}

	public void setNewsAdType(int newsAdType) {
		NewsAdType = newsAdType;
	}

	public int getPraisesCount() {
		return PraisesCount;
	}

	public void setPraisesCount(int praisesCount) {
		PraisesCount = praisesCount;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	/** Distance from the user in meters, 0 when unknown. */
	public double getMeters() {
		return Meters;
	}

	public void setMeters(double meters) {
		Meters = meters;
	}

	public boolean isResult() {
		return Result;
	}

	public void setResult(boolean result) {
		Result = result;
	}

	public ReturnCommentsDTO getReturnCommentsDTO() {
		// Not serialized: an item passed through an Intent starts without comments.
		if (ReturnCommentsDTO == null) {
			ReturnCommentsDTO = new ReturnCommentsDTO();
		}
		return ReturnCommentsDTO;
	}

	/**
	 * Loads the hot comments of this item into getReturnCommentsDTO() and then runs onFinish on
	 * the main thread; getReturnCommentsDTO().isResult() tells whether it worked. withReplies asks
	 * for each comment's replies too; refresh drops the comments loaded before.
	 */
	public void queryMoreNewsCommentList(Context context, final Runnable onFinish, final boolean withReplies,
			final boolean refresh) {
		ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
			// The page is kept here until success, so a failed load leaves the comments held
			// before untouched.
			private ReturnCommentsDTO loaded;

			@Override
			public void doTask() throws JHException {
				Map<String, Object> req = new HashMap<String, Object>();
				req.put("newsId", NewsId);
				req.put("userId", ContextDTO.getCurrentUserId());
				req.put("appId", AppSystem.getInstance().getAppId());
				req.put("withReplies", withReplies);
				// Pages by count. With 20 comments held, the next request skips 20; a refresh
				// starts again at 0.
				req.put("skip", refresh ? 0 : getReturnCommentsDTO().getNewsInfoDTOs().size());
				String result = HttpRequestUtil.webClient().request(HttpUtil.QUERY_NEWS_COMMENTS, GsonUtil.format(req));
				loaded = GsonUtil.fromJson(result, ReturnCommentsDTO.class);
				// A null parse result becomes a failure, so success never sees a null page.
				if (loaded == null) {
					throw new JHException("no comments");
				}
			}

			@Override
			public void success() {
				if (!refresh) {
					// The comments held before go in front of the new page. For example, 20 held
					// plus a page of 10 gives 30, with the new ones last.
					loaded.getNewsInfoDTOs().addAll(0, getReturnCommentsDTO().getNewsInfoDTOs());
				}
				// Set here rather than taken from the answer, so a successful load always reports
				// true.
				loaded.setResult(true);
				// The whole object is replaced, so CommentCount comes from the latest answer.
				ReturnCommentsDTO = loaded;
				onFinish.run();
			}

			@Override
			public void fail(String errorMessage) {
				// The comments held before are kept; only the flag tells the caller that this load
				// failed.
				getReturnCommentsDTO().setResult(false);
				onFinish.run();
			}
		});
	}
}
