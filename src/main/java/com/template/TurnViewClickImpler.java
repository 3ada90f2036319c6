package com.template;

import android.app.Activity;

import com.DependencyManage.AdvertisementReflection;
import com.jh.news.limit.LimitReadManager;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.news.model.HotSpotNewsDTO;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.turnviewinterface.event.TurnViewClickEvent;
import com.jh.util.GsonUtil;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

/**
 * Opens what a news turn-view picture shows: an ad goes to the advertisement component, a
 * headline news item opens through the read-limit check.
 */
public class TurnViewClickImpler {

	/**
	 * The type sent with every ad opened from a turn view.
	 */
	private static final int TURN_VIEW_AD_TYPE = 1;

	public void executeClickEvent(TurnViewClickEvent event) {
		TurnViewsDTO dto = event.getTurnViewsDTO();
		Activity activity = event.getActivity();
		// Without the item, or an activity to open it from, the click is ignored.
		if (dto == null || activity == null) {
			return;
		}
		// Goes to the advertisement component only when isAD is exactly TRUE (null counts as
		// false) and the object is an ad response.
		if (Boolean.TRUE.equals(dto.getIsAD()) && dto.getBizObject() instanceof AdvertiseResponseDTO) {
			AdvertisementReflection.executeClickAdvertise(activity, (AdvertiseResponseDTO) dto.getBizObject(), TURN_VIEW_AD_TYPE);
			return;
		}
		// Uses the object when it already is a headline, else parses the JSON string. If neither
		// yields a headline, the click is ignored.
		HotSpotNewsDTO hot = dto.getBizObject() instanceof HotSpotNewsDTO ? (HotSpotNewsDTO) dto.getBizObject()
				: GsonUtil.fromJson(dto.getBizJsonStr(), HotSpotNewsDTO.class);
		if (hot == null) {
			return;
		}
		ReturnNewsDTO news = new ReturnNewsDTO();
		news.setNewsId(hot.getNewsId());
		news.setTitle(hot.getNewsTitle());
		news.setDetailUrl(hot.getDetailUrl());
		news.setShareUrl(hot.getShareUrl());
		news.setPublishMethod(hot.getPublishMethod());
		news.setPublishTime(hot.getPublishTime());
		news.setAuthorityGroup(hot.getAuthorityGroup());
		news.setGold(hot.getGold());
		news.setNewsState(hot.getNewsState());
		// The part id comes from the turn view, not the headline. The item then opens only through
		// the read-limit check.
		news.setPartId(dto.getPartId());
		LimitReadManager manager = new LimitReadManager(activity);
		manager.setNewsLimitReadCallback(new NewsLimitReadCallbackImpl(activity));
		manager.clickToReadNews(news, null);
	}
}
