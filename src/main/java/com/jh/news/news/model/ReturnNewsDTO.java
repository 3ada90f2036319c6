package com.jh.news.news.model;

import java.io.Serializable;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.news.com.utils.HttpUtil;
import com.jh.authoritycomponentinterface.dto.JurisdictionLimitGroupItem;
import com.jh.news.forum.bean.AuthorData;
import com.jh.news.limit.dto.GoldLimitGroupItem;
import com.jh.news.v4.AtlasContentDto;
import com.jh.util.GsonUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A news item of a column or article page. The fields are the server's JSON keys; Result and Error carry the outcome of the last favourite or praise request, ReturnCommentsDTO and ContentDto the comments and recommended reads loaded for the article page.
 */
public class ReturnNewsDTO implements Serializable {
	private String NewsId;
	private String Title;
	private String Content;
	private String DetailUrl;
	private String ShareUrl;
	private String ShortUrl;
	private String NewsUrlNew;
	private String NewsPhoto;
	private String PicMinMore;
	/**
	 * AuthorityGroup and Gold hold JSON array text; getAuthorityGroupFromJson and
	 * getGoldGroupFromJson turn them into lists.
	 */
	private String AuthorityGroup;
	private String Gold;
	private int Status;
	private int NewsState;
	private int NewsType;
	private int NewsAdType;
	private int OnTop;
	private String PartId;
	private String PartName;
	private String PaperName;
	private int PublishMethod;
	private Date PublishTime;
	private Date CreatedDate;
	private String CreateDateStr;
	private int CommentCount;
	private int PraisesCount;
	private int CurrentUserPraiseStatus;
	private boolean CurrentUserFavStatus;
	private AuthorData Author;
	private String AuthorId;
	private String Location;
	private List<String> NewsTag;
	/**
	 * Result and Error describe the last favourite or praise request, not the news item; Error
	 * starts as "" rather than null.
	 */
	private boolean Result;
	private String Error = "";
	/**
	 * Transient fields are skipped by Java serialization, so after an Intent or Bundle round trip
	 * both are null; getReturnCommentsDTO() rebuilds an empty holder, but getContentDto() returns
	 * null.
	 */
	private transient ReturnCommentsDTO ReturnCommentsDTO = new ReturnCommentsDTO();
	private transient AtlasContentDto ContentDto;

	public String getNewsId() {
		return NewsId;
	}

	public void setNewsId(String newsId) {
		this.NewsId = newsId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public String getDetailUrl() {
		return DetailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.DetailUrl = detailUrl;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.ShareUrl = shareUrl;
	}

	public String getShortUrl() {
		return ShortUrl;
	}

	public void setShortUrl(String shortUrl) {
		this.ShortUrl = shortUrl;
	}

	public String getNewsUrlNew() {
		return NewsUrlNew;
	}

	public void setNewsUrlNew(String newsUrlNew) {
		this.NewsUrlNew = newsUrlNew;
	}

	public String getNewsPhoto() {
		return NewsPhoto;
	}

	public void setNewsPhoto(String newsPhoto) {
		this.NewsPhoto = newsPhoto;
	}

	public String getPicMinMore() {
		return PicMinMore;
	}

	public void setPicMinMore(String picMinMore) {
		this.PicMinMore = picMinMore;
	}

	public String getAuthorityGroup() {
		return AuthorityGroup;
	}

	public void setAuthorityGroup(String authorityGroup) {
		this.AuthorityGroup = authorityGroup;
	}

	public String getGold() {
		return Gold;
	}

	public void setGold(String gold) {
		this.Gold = gold;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		this.Status = status;
	}

	public int getNewsState() {
		return NewsState;
	}

	public void setNewsState(int newsState) {
		this.NewsState = newsState;
	}

	public int getNewsType() {
		return NewsType;
	}

	public void setNewsType(int newsType) {
		this.NewsType = newsType;
	}

	public int getNewsAdType() {
		return NewsAdType;
	}

	public void setNewsAdType(int newsAdType) {
		this.NewsAdType = newsAdType;
	}

	public int getOnTop() {
		return OnTop;
	}

	public void setOnTop(int onTop) {
		this.OnTop = onTop;
	}

	public String getPartId() {
		return PartId;
	}

	public void setPartId(String partId) {
		this.PartId = partId;
	}

	public String getPartName() {
		return PartName;
	}

	public void setPartName(String partName) {
		this.PartName = partName;
	}

	public String getPaperName() {
		return PaperName;
	}

	public void setPaperName(String paperName) {
		this.PaperName = paperName;
	}

	public int getPublishMethod() {
		return PublishMethod;
	}

	public void setPublishMethod(int publishMethod) {
		this.PublishMethod = publishMethod;
	}

	public Date getPublishTime() {
		return PublishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.PublishTime = publishTime;
	}

	public Date getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.CreatedDate = createdDate;
	}

	public String getCreateDateStr() {
		return CreateDateStr;
	}

	public void setCreateDateStr(String createDateStr) {
		this.CreateDateStr = createDateStr;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		this.CommentCount = commentCount;
	}

	public int getPraisesCount() {
		return PraisesCount;
	}

	public void setPraisesCount(int praisesCount) {
		this.PraisesCount = praisesCount;
	}

	public int getCurrentUserPraiseStatus() {
		return CurrentUserPraiseStatus;
	}

	public void setCurrentUserPraiseStatus(int currentUserPraiseStatus) {
		this.CurrentUserPraiseStatus = currentUserPraiseStatus;
	}

	public boolean isCurrentUserFavStatus() {
		return CurrentUserFavStatus;
	}

	public void setCurrentUserFavStatus(boolean currentUserFavStatus) {
		this.CurrentUserFavStatus = currentUserFavStatus;
	}

	public AuthorData getAuthor() {
		return Author;
	}

	public void setAuthor(AuthorData author) {
		this.Author = author;
	}

	public String getAuthorId() {
		return AuthorId;
	}

	public void setAuthorId(String authorId) {
		this.AuthorId = authorId;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		this.Location = location;
	}

	public List<String> getNewsTag() {
		return NewsTag;
	}

	public void setNewsTag(List<String> newsTag) {
		this.NewsTag = newsTag;
	}

	public boolean isResult() {
		return Result;
	}

	public void setResult(boolean result) {
		this.Result = result;
	}

	public String getError() {
		return Error;
	}

	public void setError(String error) {
		this.Error = error;
	}

	/**
	 * Never returns null, which lets the failure path mark Result on a holder that was lost in
	 * serialization.
	 */
	public ReturnCommentsDTO getReturnCommentsDTO() {
		if (ReturnCommentsDTO == null) {
			ReturnCommentsDTO = new ReturnCommentsDTO();
		}
		return ReturnCommentsDTO;
	}

	public void setReturnCommentsDTO(ReturnCommentsDTO returnCommentsDTO) {
		this.ReturnCommentsDTO = returnCommentsDTO;
	}

	public AtlasContentDto getContentDto() {
		return ContentDto;
	}

	public void setContentDto(AtlasContentDto contentDto) {
		this.ContentDto = contentDto;
	}


	/**
	 * A null or empty AuthorityGroup gives an empty list without parsing; otherwise the text is
	 * read as a JSON array of JurisdictionLimitGroupItem.
	 */
	public List<JurisdictionLimitGroupItem> getAuthorityGroupFromJson() {
		return TextUtils.isEmpty(AuthorityGroup) ? new ArrayList<JurisdictionLimitGroupItem>()
				: GsonUtil.parseList(AuthorityGroup, JurisdictionLimitGroupItem.class);
	}

	/**
	 * Same rule as the authority groups: null or empty Gold gives an empty list, else a JSON array
	 * of GoldLimitGroupItem.
	 */
	public List<GoldLimitGroupItem> getGoldGroupFromJson() {
		return TextUtils.isEmpty(Gold) ? new ArrayList<GoldLimitGroupItem>()
				: GsonUtil.parseList(Gold, GoldLimitGroupItem.class);
	}

	/**
	 * Query arguments appended to an article url so that the page knows the app and the user.
	 */
	public static String getNewsContentHtmlArgs(String url) {
		// Uses "&" when the url already has a query. For "a/b?id=1" the result starts "&appId=";
		// for "a/b" or a null url it starts "?appId=".
		String separator = (url != null && url.contains("?")) ? "&" : "?";
		return separator + "appId=" + AppSystem.getInstance().getAppId() + "&userId=" + ContextDTO.getCurrentUserId();
	}

	/**
	 * Turns the client's not-initialised error into a JHException, the one checked type the worker
	 * tasks declare.
	 */
	private static com.jh.net.JHHttpClient webClient() throws JHException {
		try {
			return ContextDTO.getWebClient();
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException(e.getMessage());
		}
	}

	/**
	 * Reads the article page; runs on a worker thread.
	 */
	public String queryHtml(Activity activity) throws JHException {
		// Fails before any request when there is no page address, rather than fetching the bare
		// query arguments.
		if (TextUtils.isEmpty(DetailUrl)) {
			throw new JHException("no detail url");
		}
		return webClient().getData(DetailUrl + getNewsContentHtmlArgs(DetailUrl));
	}

	/**
	 * Loads the first count comments of this news item into ReturnCommentsDTO, then runs
	 * onFinish on the main thread; ReturnCommentsDTO.isResult() tells whether it worked.
	 */
	public void queryRefreshNewsCommentList(Context context, final int count, final Runnable onFinish) {
		// The parsed answer waits in loaded and is assigned only in success(), so
		// ReturnCommentsDTO is never replaced halfway through a request.
		ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
			private ReturnCommentsDTO loaded;

			@Override
			public void doTask() throws JHException {
				Map<String, Object> req = new HashMap<String, Object>();
				req.put("newsId", NewsId);
				req.put("userId", ContextDTO.getCurrentUserId());
				req.put("appId", AppSystem.getInstance().getAppId());
				// count limits how many comments the server returns for this first page.
				req.put("count", count);
				String result = webClient().request(HttpUtil.URL_QUERY_NEWS_COMMENTS_NEW, GsonUtil.format(req));
				loaded = GsonUtil.fromJson(result, ReturnCommentsDTO.class);
				// A null parse counts as failure, so success() never sees a null loaded and fail()
				// runs instead.
				if (loaded == null) {
					throw new JHException("no comments");
				}
			}

			@Override
			public void success() {
				loaded.setResult(true);
				// Replaces the whole holder, so comments shown from an earlier load are dropped.
				ReturnCommentsDTO = loaded;
				onFinish.run();
			}

			@Override
			public void fail(String errorMessage) {
				// On failure the earlier comments stay; only Result goes false. The getter makes
				// sure there is a holder to mark.
				getReturnCommentsDTO().setResult(false);
				onFinish.run();
			}
		});
	}

	/**
	 * Loads the reads recommended beside this news item into ContentDto, then runs onFinish on
	 * the main thread (ContentDto stays null on failure).
	 */
	public void queryRecommendRead(Context context, final Runnable onFinish) {
		// Unlike the comment load there is no null check: whatever fromJson returns, null
		// included, becomes ContentDto.
		ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
			private AtlasContentDto loaded;

			@Override
			public void doTask() throws JHException {
				Map<String, Object> req = new HashMap<String, Object>();
				req.put("newsId", NewsId);
				req.put("appId", AppSystem.getInstance().getAppId());
				String result = webClient().request(HttpUtil.QUERYRECOMMENDLIST, GsonUtil.format(req));
				loaded = GsonUtil.fromJson(result, AtlasContentDto.class);
			}

			@Override
			public void success() {
				ContentDto = loaded;
				onFinish.run();
			}

			@Override
			public void fail(String errorMessage) {
				// ContentDto keeps its previous value; onFinish still runs so the caller can stop
				// waiting.
				onFinish.run();
			}
		});
	}
}
