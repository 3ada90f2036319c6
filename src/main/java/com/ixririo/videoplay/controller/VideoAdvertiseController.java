package com.ixririo.videoplay.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.util.GsonUtil;
import com.ixririo.publiccomponent.ad.model.ADsLoadReqDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.interfaces.AdvertiseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The adverts around a video, from the ad server by product type: PRE (19) plays before the
 * video, POST (20) after it, PAUSE (21) is a picture shown while paused. Pre-rolls play one after
 * another; each counts as AD_MILLIS in the countdown. Results of loading come back on the main
 * thread through OnLoadResultListener.
 */
public class VideoAdvertiseController {
    public enum VideoAdState { IDLE, PRE_PLAYING, VIDEO_PLAYING, POST_PLAYING }

    public interface OnLoadResultListener {
        void onAdLoadResult(int adType, boolean isSucc, String resultUrl);
    }

    public static final int PRE = 19;
    public static final int POST = 20;
    public static final int PAUSE = 21;
    /**
     * Every advert counts 15 s whatever its real length: three pre-rolls give a 45000 ms total.
     */
    static final int AD_MILLIS = 15 * 1000;

    private final Context context;
    private final OnLoadResultListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so the three requests run one after another.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean adNeeded = true;
    private VideoAdState adState = VideoAdState.IDLE;
    /**
     * The lists start empty, not null, so the getters work before any load.
     */
    private List<AdvertiseResponseDTO> preAds = new ArrayList<AdvertiseResponseDTO>();
    private List<AdvertiseResponseDTO> postAds = new ArrayList<AdvertiseResponseDTO>();
    private List<AdvertiseResponseDTO> pauseAds = new ArrayList<AdvertiseResponseDTO>();
    private int preIndex;
    private int postIndex;
    private AdvertiseResponseDTO current;
    /**
     * Set by release() and read on the main thread, so results arriving after release are dropped.
     */
    private volatile boolean released;

    public VideoAdvertiseController(Context context, OnLoadResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isADNeeded() { return adNeeded; }
    public void setADNeeded(boolean needed) { adNeeded = needed; }
    public VideoAdState getAdState() { return adState; }
    public void setAdState(VideoAdState state) { adState = state; }
    public AdvertiseResponseDTO getCurrentBean() { return current; }

    /** Asks the ad server for the pre-roll, post-roll and pause adverts. */
    public void loadAdvertiseInfos() {
        // Each type is requested separately. Since the worker is single-threaded, results arrive
        // as PRE, POST, PAUSE.
        for (final int type : new int[] { PRE, POST, PAUSE }) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final List<AdvertiseResponseDTO> ads = request(type);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // After release the result is dropped and the listener is not called.
                            if (released) {
                                return;
                            }
                            String url = null;
                            // A failed request (null) keeps the previous list. An empty answer
                            // replaces it.
                            if (ads != null) {
                                if (type == PRE) {
                                    preAds = ads;
                                    preIndex = 0;
                                } else if (type == POST) {
                                    postAds = ads;
                                    postIndex = 0;
                                } else {
                                    pauseAds = ads;
                                }
                                // The listener gets the first advert's url or null. Success needs
                                // at least one advert.
                                url = ads.isEmpty() ? null : ads.get(0).getImageUrl();
                            }
                            if (listener != null) {
                                listener.onAdLoadResult(type, ads != null && !ads.isEmpty(), url);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs on the worker thread. Any exception, from network or parsing, gives null.
     */
    private List<AdvertiseResponseDTO> request(int productType) {
        try {
            AdvertiseRequest dto = new AdvertiseRequest();
            ADsLoadReqDTO req = new ADsLoadReqDTO();
            req.setAppId(AppSystem.getInstance().getAppId());
            req.setUserId(ContextDTO.getCurrentUserId());
            req.setProductType(productType);
            req.setIsAnon(!ILoginService.getIntance().isUserLogin());
            // One pause picture; up to two pre- or post-rolls.
            req.setADNum(productType == PAUSE ? 1 : 2);
            dto.setDto(req);
            String json = ContextDTO.getWebClient().request(AddressConfig.getInstance().getAddress("Advertisement")
                    + "/Pelmedor.AMP.ADM.SV.AdComponentSV.svc/GetBiddingAD", GsonUtil.format(dto));
            return GsonUtil.parseList(json, AdvertiseResponseDTO.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether pre-roll adverts are at hand (from the last load); starts them from the first. */
    public boolean loadPreVideo() {
        preIndex = 0;
        return !preAds.isEmpty();
    }

    /** Whether post-roll adverts are at hand; starts them from the first. */
    public boolean loadPostVideo() {
        postIndex = 0;
        return !postAds.isEmpty();
    }

    /** The next pre-roll to play (and makes it current), or null when all have played. */
    public String getPreADUrl() {
        if (preIndex >= preAds.size()) {
            return null;
        }
        // The index moves past the returned advert. After the last one, getBaseDuration equals
        // getTotalDuration.
        current = preAds.get(preIndex++);
        return current.getImageUrl();
    }

    /**
     * Same as getPreADUrl, for post-rolls.
     */
    public String getPostADUrl() {
        if (postIndex >= postAds.size()) {
            return null;
        }
        current = postAds.get(postIndex++);
        return current.getImageUrl();
    }

    public String getPauseUrl() {
        if (pauseAds.isEmpty()) {
            return null;
        }
        // Always the first pause advert; the pause advert never advances.
        current = pauseAds.get(0);
        return current.getImageUrl();
    }

    /** Whether a pre-roll is left after the one that played. */
    public boolean playSurplusAdvertisePre() {
        // Read after getPreADUrl has moved the index past the advert now playing.
        return preIndex < preAds.size();
    }

    /** Milliseconds of all pre-rolls. */
    public int getTotalDuration() {
        return preAds.size() * AD_MILLIS;
    }

    /** Milliseconds of the pre-rolls up to and including the current one. */
    public int getBaseDuration() {
        // While the first of two pre-rolls plays, preIndex is 1: base 15000 of a 30000 total.
        return preIndex * AD_MILLIS;
    }

    public void release() {
        released = true;
        // Interrupts a running request and drops queued ones. A result already posted is discarded
        // by the released check.
        executor.shutdownNow();
    }
}
