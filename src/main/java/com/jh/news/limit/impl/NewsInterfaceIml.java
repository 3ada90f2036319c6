/*
 * Implements the news module's public interface: it opens the comment, publish and search screens,
 * reads a per-user comment red-dot flag, and routes click events to the three click handlers
 * created in the constructor. gotoNewsDetail builds a news record from raw parameters and records
 * it in the local part list and read-state tables. It then hands the record to LimitReadManager
 * with a callback that opens the matching content screen. getInstance offers a lazily created
 * shared instance.
 */
package com.jh.news.limit.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jh.news.imageandtest.activity.AtlasContentActivity;
import com.jh.news.limit.LimitReadManager;
import com.jh.news.more.activity.NewsSearchActivity;
import com.jh.news.more.activity.UploadChromeClient;
import com.jh.news.news.activity.MyCommentActivity;
import com.jh.news.news.activity.MyPublishActivity;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.activity.NewsContentActivity_forVideo;
import com.jh.news.news.db.NewsPraiseStepDBHelper;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.usercenter.model.User;
import com.jh.news.v4.PartDTO;
import com.jh.news.v4.PartListDBHelper;
import com.jh.news.v4.newui.CustomShared;
import com.jh.newsinterface.interfaces.INewsInterface;
import com.jh.paymentcomponentinterface.model.CusTomTable;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.event.TurnViewClickEvent;
import com.template.JHMenuItemClickImpl;
import com.template.SideiItemDtoClickImpl;
import com.template.TurnViewClickImpler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 资讯接口的实现类
 * 
 */
public class NewsInterfaceIml implements INewsInterface {

	private static NewsInterfaceIml inst;
	private TurnViewClickImpler turnViewClickImpler = null;
	private SideiItemDtoClickImpl sideiItemDtoClickImpl = null;//导航栏点击
	private JHMenuItemClickImpl jhMenuItemClickImpl = null;//主页相关点击

	private User returnUser = new User();

	public NewsInterfaceIml() {
		turnViewClickImpler = new TurnViewClickImpler();
		sideiItemDtoClickImpl = new SideiItemDtoClickImpl();
		jhMenuItemClickImpl = new JHMenuItemClickImpl();
	}

	/**
	 * Creates the shared instance on the first call and returns that same one afterwards; the
	 * public constructor still allows separate instances, each with its own click handlers.
	 */
	public static NewsInterfaceIml getInstance() {
		if (inst == null) {
			inst = new NewsInterfaceIml();
		}
		return inst;
	}

	@Override
	public void gotoNewsComment(Context context) {
		Intent intent = new Intent(context, MyCommentActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void gotoNewsPublish(Context context) {
		Intent intent = new Intent(context, MyPublishActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void gotoNewsSearch(Context context) {
		Intent intent = new Intent(context, NewsSearchActivity.class);
		context.startActivity(intent);
	}

	@Override
	public boolean getCommentsRedPoint(Context context, String userId) {
		// The flag is stored per user under the prefix joined to the id, so userId "42" reads the
		// key "recommentsreddot42".
		return CustomShared.getIntance(context).getBoolean(
				"recommentsreddot" + userId);
	}

	@Override
	public void newsClickEvent(ClickEvent event) {
		// Events are routed by the type of their payload; a payload that is neither a menu item
		// nor a side item is ignored.
		if(event.getObject() instanceof JHMenuItem){
			jhMenuItemClickImpl.executeClickEvent(event);
		}else if(event.getObject() instanceof SideiItemDto){
			Log.i("zjd","newClick:"+System.currentTimeMillis());
			sideiItemDtoClickImpl.executeClickEvent(event);
		}
	}

	@Override
	public void gotoUploadChromeClient(Context context, CusTomTable cusTomTable) {
		UploadChromeClient.startHtmlActivity(context, cusTomTable);
	}

	@Override
	public void newsTurnViewClickEvent(TurnViewClickEvent event) {
		// Only News and Media turn-view events are handled; every other business type is dropped.
		if(event.getBizType() == TurnViewConstants.TurnViewBizType.News||event.getBizType() == TurnViewConstants.TurnViewBizType.Media){
			turnViewClickImpler.executeClickEvent(event);
		}

	}

	@Override
	public void gotoNewsDetail(Context context, String newsId,
			String authorityGroup, String title, String gold,
			String detailUrl, String shareUrl, int publishMethod,
			Date PublishTime, int newsType) {
		ReturnNewsDTO returnNewsDTO = new ReturnNewsDTO();
		returnNewsDTO.setNewsId(newsId);
		returnNewsDTO.setAuthorityGroup(authorityGroup);
		returnNewsDTO.setTitle(title);
		returnNewsDTO.setGold(gold);
		returnNewsDTO.setDetailUrl(detailUrl);
		returnNewsDTO.setShareUrl(shareUrl);
		returnNewsDTO.setPublishMethod(publishMethod);
		returnNewsDTO.setPublishTime(PublishTime);
		
		// Status 4 is set only when the news is both already in a part and marked read locally; it
		// is the same value the callback sets after marking an item read.
		boolean isExist = PartListDBHelper.getInstance().isExist(returnNewsDTO);
		boolean isRead = NewsPraiseStepDBHelper.getInstance().isRead(returnNewsDTO.getNewsId());
		if(isExist&&isRead){
			returnNewsDTO.setStatus(4);
		}
		
		//如果没在栏目中，则将文章新增到栏目中，并将文章置为未读状态
		if(!isExist){
			NewsPraiseStepDBHelper.getInstance().updateNewsUnRead(returnNewsDTO.getNewsId());
		}
		List<ReturnNewsDTO> list = new ArrayList<ReturnNewsDTO>();
		list.add(returnNewsDTO);
		// Insertion runs whether or not the news already existed.
		PartListDBHelper.getInstance().insertNewsIntoPart(list, returnNewsDTO.getNewsId(), "");
		
		LimitReadManager manager = new LimitReadManager(context);
		// This override replaces the base class's list-based navigation: it always opens a
		// one-item list at index 0, choosing the screen from publishMethod first and then from the
		// captured newsType.
		NewsLimitReadCallbackImpl callback = new NewsLimitReadCallbackImpl(context){
			@Override
			public void gotoNewsContent(ReturnNewsDTO dto, PartDTO part, int position) {
				List<ReturnNewsDTO> list = new ArrayList<ReturnNewsDTO>();
				list.add(dto);
				String title = null;
				if (title == null) {
					title = "";
				}

				// Example: publishMethod 2 opens the video screen whatever newsType is;
				// publishMethod 1 with newsType 2 opens the image atlas; anything else opens the
				// standard content screen. The video and standard paths cast context to Activity,
				// so it must be one.
				if (dto.getPublishMethod() == 2) {
					List<ReturnNewsDTO> mlist = new ArrayList<ReturnNewsDTO>();
					mlist.add(dto);
					NewsContentActivity_forVideo.startNewsContentActivitywithClass(
							(Activity) context, mlist, 0, "", "",
							5000, NewsContentActivity_forVideo.class);
				} else if (newsType == 2) {
					AtlasContentActivity.ShowAtlasContentActivity(context, 0, list, false, 0,
							AtlasContentActivity.AtlasType.Image, 0, null, -1);
				} else {
					NewsContentActivity.startNewsContentActivity((Activity) context, list, 0,
							title, "from_home_hot", 5000);
				}
			}
		};
		manager.setNewsLimitReadCallback(callback);
		// A null part is fine here because the overriding gotoNewsContent never reads it.
		manager.clickToReadNews(returnNewsDTO, null);
	}
}
