package com.jh.advertisement.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jh.advertisement.manager.AdvertiseLoadManager;
import com.jh.advertisement.manager.AdvertiseOperateManager;
import com.jh.common.cache.FileCache;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.interfaces.AdvertiseClick;
import com.jinhe.publicAdvertisementInterface.interfaces.AdvertiseShow;
import com.jinhe.publicAdvertisementInterface.interfaces.IAdvertisementView;

import java.io.File;
import java.util.List;

/**
 * The advertisement component's view: hidden until an ad is filled in, then shows the ad's image,
 * tells the host (AdvertiseShow) and reports views and clicks through AdvertiseOperateManager.
 */
public class AdvertisementView extends RelativeLayout implements IAdvertisementView {

	private final ImageView image;
	private AdvertiseResponseDTO advertiseBean;
	private List<AdvertiseResponseDTO> advertisementInfos;
	private AdvertiseShow advertiseShow;
	private AdvertiseClick advertiseClick;
	private String authorId;
	/**
	 * Passed back unchanged to advertiseShow, so the host can tell which of its views is showing.
	 */
	private int what;
	/**
	 * The type given to startLoadAdvertise and used for the view's own clicks; it is 0 before any
	 * load.
	 */
	private int type;

	public AdvertisementView(Context context) {
		super(context);
		setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Hidden until show, so no empty space appears before an ad arrives.
		setVisibility(View.GONE);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickAdvertise(type);
			}
		});
	}

	@Override
	public void startLoadAdvertise(int type) {
		this.type = type;
		AdvertiseLoadManager.loadAdvertise(getContext(), type);
	}

	@Override
	public void FillDataByFirstPage(AdvertiseResponseDTO advertiseBean, String location) {
		show(advertiseBean, location);
	}

	@Override
	public void FillDataByContentPage(List<AdvertiseResponseDTO> advertisementInfos) {
		if (advertisementInfos == null || advertisementInfos.isEmpty()) {
			return;
		}
		this.advertisementInfos = advertisementInfos;
		// Only the first ad is shown; listenAdsInscreen counts the whole list as viewed.
		AdvertiseResponseDTO first = advertisementInfos.get(0);
		// The path is where FileCache keeps the URL's file; an ad with no image URL shows no
		// image.
		String location = first.getImageUrl() == null ? null
				: new FileCache().getLocalFileAbsoluteName(first.getImageUrl(), FileCache.FileEnum.IMAGE);
		show(first, location);
	}

	private void show(AdvertiseResponseDTO advertiseBean, String location) {
		this.advertiseBean = advertiseBean;
		// Without a downloaded file the view still becomes visible and keeps whatever image it
		// already had.
		if (location != null && new File(location).exists()) {
			image.setImageBitmap(BitmapFactory.decodeFile(location));
		}
		setVisibility(View.VISIBLE);
		if (advertiseShow != null) {
			// Called on every show, after the view is visible.
			advertiseShow.advertiseShowing(this, what);
		}
	}

	@Override
	public void setAdvertiseShow(AdvertiseShow advertiseShow, int what) {
		this.advertiseShow = advertiseShow;
		this.what = what;
	}

	@Override
	public void setAdvertiseClick(AdvertiseClick advertiseClick) {
		this.advertiseClick = advertiseClick;
	}

	@Override
	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	@Override
	public void browseAdvertise(int fromType) {
		AdvertiseOperateManager.getInstance().browseAdvertise(getContext(), advertiseBean, fromType, authorId);
	}

	/** A host that listens for clicks (setAdvertiseClick) decides; otherwise the ad's page opens. */
	@Override
	public void clickAdvertise(int type) {
		// A click before any ad is filled in does nothing.
		if (advertiseBean == null) {
			return;
		}
		if (advertiseClick != null) {
			advertiseClick.advertiseOnClick(advertiseBean, type);
		} else {
			clickAdvertise(advertiseBean, type);
		}
	}

	@Override
	public void clickAdvertise(AdvertiseResponseDTO advertiseBean, int advertiseType) {
		AdvertiseOperateManager.getInstance().clickAdvertise(getContext(), advertiseBean, advertiseType, authorId);
	}

	/** Called once the content page's ads are on screen: they count as viewed. */
	@Override
	public void listenAdsInscreen(int advertiseType) {
		// Reports the whole content-page list, not just the first ad that is shown.
		AdvertiseOperateManager.getInstance().browseAdvertise(getContext(), advertisementInfos, advertiseType, authorId);
	}
}
