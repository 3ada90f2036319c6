package com.jh.news.v4.ads;

import com.jh.news.news.model.HotSpotNewsDTO;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.PartDTO;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Places the loaded ads into the news columns: one ad at the end of each headline (turn view)
 * list, taken in turn from the loaded ads, and one ad row in a news list after its on-top items.
 */
public class ADsArrangementManager {

	/** NewsAdType of an ad placed in a news list. */
	public static final int STREAM_AD_TYPE = 22;

	private static ADsArrangementManager instance = new ADsArrangementManager();
	private List<AdvertiseResponseDTO> turnADs = new ArrayList<AdvertiseResponseDTO>();
	/**
	 * One counter shared by every list, so successive placements cycle through the ads.
	 */
	private int adOrderIndex;

	private ADsArrangementManager() {
	}

	public static ADsArrangementManager getInstance() {
		return instance;
	}

	public synchronized void setTurnADs(List<AdvertiseResponseDTO> ads) {
		turnADs = ads != null ? ads : new ArrayList<AdvertiseResponseDTO>();
	}

	public synchronized List<AdvertiseResponseDTO> getPartTurnADs() {
		return new ArrayList<AdvertiseResponseDTO>(turnADs);
	}

	/**
	 * Where the next ad is taken from (0 starts again with the first ad).
	 */
	public synchronized void setAdOrderIndex(int adOrderIndex) {
		this.adOrderIndex = adOrderIndex;
	}

	private synchronized AdvertiseResponseDTO nextAd(List<AdvertiseResponseDTO> ads) {
		if (ads == null || ads.isEmpty()) {
			return null;
		}
		// Round robin. With 3 ads, index 4 picks ads.get(1).
		AdvertiseResponseDTO ad = ads.get(adOrderIndex % ads.size());
		adOrderIndex++;
		return ad;
	}

	/**
	 * Ends a turn view's items with an ad (replacing an ad placed there before).
	 */
	public void setHotNews(List<AdvertiseResponseDTO> ads, List<TurnViewsDTO> hots, String partId, int bizType) {
		if (hots == null) {
			return;
		}
		// Walks backwards so removing a previous ad does not skip an entry. Then at most one ad
		// ends the list.
		for (int i = hots.size() - 1; i >= 0; i--) {
			if (Boolean.TRUE.equals(hots.get(i).getIsAD())) {
				hots.remove(i);
			}
		}
		AdvertiseResponseDTO ad = nextAd(ads);
		if (ad == null) {
			return;
		}
		TurnViewsDTO dto = new TurnViewsDTO();
		dto.setIsAD(true);
		dto.setImageUrl(ad.getImageUrl());
		dto.setTitle(ad.getContent());
		dto.setLinkUrl(ad.getURL());
		dto.setPartId(partId);
		dto.setBizType(bizType);
		dto.setBizObject(ad);
		hots.add(dto);
	}

	/**
	 * Ends a card column's headline items with an ad (replacing an ad placed there before).
	 */
	public void setHotNews(List<AdvertiseResponseDTO> ads, List<HotSpotNewsDTO> hots, PartDTO part) {
		if (hots == null) {
			return;
		}
		for (int i = hots.size() - 1; i >= 0; i--) {
			// A non-null ADId marks an item this class added.
			if (hots.get(i).getADId() != null) {
				hots.remove(i);
			}
		}
		AdvertiseResponseDTO ad = nextAd(ads);
		if (ad == null) {
			return;
		}
		HotSpotNewsDTO dto = new HotSpotNewsDTO();
		dto.setADId(ad.getADId());
		dto.setHotSpotPhoto(ad.getImageUrl());
		dto.setNewsTitle(ad.getContent());
		dto.setURL(ad.getURL());
		hots.add(dto);
	}

	/**
	 * Puts one ad row into a news list right after its on-top items; a list that is refreshed
	 * automatically gets none.
	 */
	public void setStreamBannerAd(List<ReturnNewsDTO> news, String partId, Boolean isAutoRefresh, int onTopCount) {
		if (news == null || Boolean.TRUE.equals(isAutoRefresh)) {
			return;
		}
		// Takes the stored turn-view ads, not a list from the caller, and shares the same counter.
		AdvertiseResponseDTO ad = nextAd(getPartTurnADs());
		if (ad == null) {
			return;
		}
		ReturnNewsDTO row = new ReturnNewsDTO();
		row.setNewsId(ad.getADId());
		row.setNewsAdType(STREAM_AD_TYPE);
		row.setTitle(ad.getContent());
		row.setNewsPhoto(ad.getImageUrl());
		row.setNewsUrlNew(ad.getURL());
		row.setPartId(partId);
		// Clamped into the list. For example, onTopCount 2 in 5 items gives index 2, 9 gives the
		// end, and -1 gives the front.
		news.add(Math.min(Math.max(onTopCount, 0), news.size()), row);
	}
}
