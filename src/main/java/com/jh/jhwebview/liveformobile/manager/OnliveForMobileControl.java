/*
 * Handles a web page request to open a live video player. It parses the outer business JSON, then
 * the inner video description, URL-decodes its name, link and video URL, and hands them in a
 * Bundle to the player implementation looked up by component name. A bad outer or inner JSON, a
 * missing field or a decode error shows a playback-failure toast, and no network shows a
 * no-network toast. onStart must run first, because dealJson reads the req and context fields that
 * it sets.
 */
package com.jh.jhwebview.liveformobile.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.liveformobile.dto.ToLiveVideoDTO;
import com.jh.onliveformobileinterface.interfac.IToVideoPlayer;
import com.jh.util.GsonUtil;
import com.jh.utils.NetUtils;
import com.pelmedor.commonlib.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class OnliveForMobileControl implements IBusinessDeal {
	private WVBusinessDTO req;
	private Context context;

	@Override
	public void onStart(Activity context, String strJson, String urlTag) {
		this.context = context;
		// An empty request string does nothing at all, not even a toast.
		if (!TextUtils.isEmpty(strJson)) {
			req = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
			if (req == null) {
				BaseToastV.getInstance(context).showToastShort(
						context.getResources().getString(
								R.string.video_playback_failure));
			} else {
				dealJson();
			}
		}

	}

	private void dealJson() {
		if (req.getBusinessJson() != null) {
			ToLiveVideoDTO dto = GsonUtil.parseMessage(req.getBusinessJson(),
					ToLiveVideoDTO.class);
			// All three fields are required, and a null in any of them stops before any decoding
			// is done.
			if (dto == null || dto.getName() == null
					|| dto.getLinkUrl() == null || dto.getVideoUrl() == null) {
				BaseToastV.getInstance(context).showToastShort(
						context.getResources().getString(
								R.string.video_playback_failure));
				return;
			}
			try {
				String name = URLDecoder.decode(dto.getName(), "utf-8");
				String orderPage = URLDecoder
						.decode(dto.getLinkUrl(), "utf-8");
				String VideoUrl = URLDecoder
						.decode(dto.getVideoUrl(), "utf-8");

				// The network check runs only after all three values have been decoded.
				if (!NetUtils.isNetworkConnected(context)) {
					BaseToastV.getInstance(context).showToastShort(
							context.getResources().getString(
									R.string.no_network));
					return;
				}
				IToVideoPlayer impl = (IToVideoPlayer) ImplerControl
						.getInstance().getImpl("onliveForMobile",
								"IToVideoPlayer", null);
				// If no player implementation is registered, nothing happens and no message is
				// shown.
				if (impl != null) {
					Bundle bundle = new Bundle();
					bundle.putString("title", name);
					bundle.putString("linkUrl", orderPage);
					bundle.putString("videoUrl", VideoUrl);
					impl.goToVideoPlayer(context, bundle);
				}
			} catch (UnsupportedEncodingException e) {
				BaseToastV.getInstance(context).showToastShort(
						context.getResources().getString(
								R.string.video_playback_failure));
				e.printStackTrace();
			}

		} else {
			BaseToastV.getInstance(context).showToastShort(
					context.getResources().getString(
							R.string.video_playback_failure));
		}
	}

	@Override
	public void onBack() {

	}

	@Override
	public void onDestory() {

	}

}
