/*
 * Shows one category's stories as a pull-to-refresh list with a carousel of ads and
 * recommendations, and routes taps on a row to play, like, collect and download actions. Each
 * network answer is written into a local database, after which getCategoryStorysFromLocal rebuilds
 * the list from that database; it may in turn start a fresh first-page load when the cache or a
 * new message calls for one. Carousel rows are made from stored or newly loaded ad data followed
 * by recommendData, then copied into carouselDatas, which the adapter also receives. Tapping a
 * story passes authorization, decryption and pay checks before the category's stored media are
 * handed to the audio, video or image-text player. The constructor registers the view with the
 * event bus, so a matching CategoryStoryViewEvent forces a refresh.
 */
package com.ixririo.category.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.templateinterface.event.CategoryStoryViewEvent;
import com.jh.util.GsonUtil;
import com.ixririo.category.adapter.CategoryStoryViewAdapter;
import com.ixririo.category.view.carousel.CarouselData;
import com.ixririo.publiccomponent.ad.controller.ADManager;
import com.ixririo.publiccomponent.ad.controller.ADSpUtil;
import com.ixririo.publiccomponent.ad.controller.ADsArrangementManager;
import com.ixririo.publiccomponent.ad.controller.ITurnADsLoad;
import com.ixririo.publiccomponent.ad.net.LoadADsTask;
import com.ixririo.publiccomponent.db.CategoryStorysDBService;
import com.ixririo.publiccomponent.db.DownloadDataObserver;
import com.ixririo.publiccomponent.entity.CategoryStoryResponseDTO;
import com.ixririo.publiccomponent.filetransfer.DownloadStoryDTO;
import com.ixririo.publiccomponent.netapi.GetStoryListAPI;
import com.ixririo.publiccomponent.netbase.BBStoryHttpResponseHandler;
import com.ixririo.publiccomponent.netbase.BBStoryRestClient;
import com.ixririo.publiccomponent.netbase.BasicResponse;
import com.ixririo.publiccomponent.pay.control.PayManager;
import com.ixririo.publiccomponent.push.MVPMessageManager;
import com.ixririo.publiccomponent.refreshable.NetValidDialog;
import com.ixririo.publiccomponent.refreshable.PullToRefreshBase;
import com.ixririo.publiccomponent.refreshable.RefreshableListView;
import com.ixririo.publiccomponent.rightsmanage.CategoryAuthManage;
import com.ixririo.publiccomponent.rightsmanage.CategoryEncryptedDialog;
import com.ixririo.publiccomponent.util.CacheRefreshManager;
import com.ixririo.publiccomponent.util.NetworkUtils;
import com.ixririo.publiccomponent.util.StoryOperateUtils;
import com.ixririo.publiccomponent.util.StoryUtil;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.pelmedor.audioplayinterface.constants.MVPAudioPlayConstants;
import com.pelmedor.audioplayinterface.interfaces.IAudioPlayControl;
import com.pelmedor.audioplayinterface.interfaces.IGetAudioPlayControl;
import com.pelmedor.audioplayinterface.interfaces.IStartAudioPlay;
import com.pelmedor.categoryinterface.interfaces.ICategoryStoryView;
import com.pelmedor.commonlib.R;
import com.pelmedor.imagetextshowinterface.constants.MVPImageTextShowConstants;
import com.pelmedor.imagetextshowinterface.interfaces.IImageTextShow;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.constants.MVPVideoPlayConstants;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;
import com.pelmedor.videoplayinterface.interfaces.IStartVideoPlayActivity;
import com.pelmedor.videoplayinterface.interfaces.IVideoPlayControl;

import java.util.ArrayList;
import java.util.List;

/**显示type为故事的view*/
public class CategoryStoryView extends ICategoryStoryView {

    /**
     * Host activity used for inflating, toasts, dialogs, starting activities and runOnUiThread;
     * setParentActivity replaces it for later calls.
     */
    private Activity mContext;
    /**
     * Used to match refresh events, as a database key, as the request filter and as the prefix of
     * the ad storage key built by getOperateId.
     */
    private String categoryId;// 类目id
    private String parentCategoryId;// 父级类目id
    private RefreshableListView refreshListView;
    private CategoryStoryViewAdapter mAdapter;
    /**
     * Backing list handed to the adapter; getCategoryStorysFromLocal clears and refills this same
     * instance, and its last element's id is the paging cursor for load-more.
     */
    private List<MediaDTO> mStorys;
    /**
     * Rebuilt as ad rows first and recommendData after them, then copied into carouselDatas by
     * notifyAdsDataChanged.
     */
    private List<CarouselData> adsData;// 广告数据
    /**
     * Appended after the ad rows each time the carousel is rebuilt, from either local or network
     * ads.
     */
    private List<CarouselData> recommendData;
    /**
     * The list instance given to the adapter's constructor and to setCarouselDatas;
     * notifyAdsDataChanged replaces its contents rather than the reference.
     */
    private List<CarouselData> carouselDatas;

    /**
     * Shared download-record source; it is given to the adapter and reloaded after each download
     * is started.
     */
    private DownloadDataObserver downLoadData; // 下载数据
    private CategoryStorysDBService categoryDb;

    /**
     * Player services looked up once at construction; each one used below is checked for null
     * before it is called.
     */
    private IImageTextShow imageTextShow;
    private IAudioPlayControl audioPlayControl;// 音频播放控制类
    private IStartAudioPlay startAudioPlay;// 启动音频播放
    private IVideoPlayControl videoPlayControl;// 视频播放控制类
    private IStartVideoPlayActivity startVideoPlayActivity;// 启动视频播放

    /**
     * Shared by like, collect and download; on success it only redraws the rows, because each
     * action already raised its local count before sending the request.
     */
    private StoryOperateUtils.StoryActionCallback actionCallback = new StoryOperateUtils.StoryActionCallback() {
        @Override
        public void actionFinish(boolean successed,
                                 StoryOperateUtils.StoryOperateType operateType) {
            if (successed) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The lists are created before initView because the adapter is built over mStorys and
     * carouselDatas; event registration comes last, since onEventMainThread uses refreshListView,
     * which initView creates.
     */
    public CategoryStoryView(Activity context, String categoryId, String parentCategoryId) {
        super(context);
        this.mContext = context;
        this.categoryId = categoryId;
        this.parentCategoryId = parentCategoryId;
        this.mStorys = new ArrayList<MediaDTO>();
        this.adsData = new ArrayList<CarouselData>();
        this.recommendData = new ArrayList<CarouselData>();
        this.carouselDatas = new ArrayList<CarouselData>();
        downLoadData = DownloadDataObserver.getInst(context);
        categoryDb = new CategoryStorysDBService(context);
        imageTextShow = (IImageTextShow) ImplerControl.getInstance().getImpl(MVPImageTextShowConstants.MVPImageTextShow, "IImageTextShow", null);
        // The audio control is reached through a getter service and stays null when that service
        // is not found.
        IGetAudioPlayControl getPlayControl = (IGetAudioPlayControl) ImplerControl.getInstance().getImpl(MVPAudioPlayConstants.MVPAudioPlay, "IGetAudioPlayControl", null);
        if (getPlayControl != null) {
            audioPlayControl = getPlayControl.getControl(context);
        }
        startAudioPlay = (IStartAudioPlay) ImplerControl.getInstance().getImpl(MVPAudioPlayConstants.MVPAudioPlay, "IStartAudioPlay", null);
        videoPlayControl = (IVideoPlayControl) ImplerControl.getInstance().getImpl(MVPVideoPlayConstants.MVPVideoPlay, "IVideoPlayControl", null);
        startVideoPlayActivity = (IStartVideoPlayActivity) ImplerControl.getInstance().getImpl(MVPVideoPlayConstants.MVPVideoPlay, "IStartVideoPlayActivity", null);
        initView();
        EventControler.getDefault().register(this);
    }

    /**
     * Called by the event bus on the main thread; only an event whose part id equals this view's
     * categoryId triggers the refresh, so views for other categories ignore it.
     */
    public void onEventMainThread(CategoryStoryViewEvent event) {
        if (categoryId.equals(event.getPartId())) {
            refreshListView.setRefreshing();
            refreshListView.refreshData();
        }
    }

    /**
     * Inflates the list layout, wires pull-to-refresh and item clicks, and adds the inflated
     * layout as this view's only child.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.storystyletwolayout, null);
        refreshListView = (RefreshableListView) view.findViewById(R.id.storystyletwo_refresh);
        // Pulling down reloads the first page and also tells headRefreshCallBack, if one is set;
        // pulling up requests the next page and appends it.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            /*下拉刷新*/
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCategoryStorysFromNet(false);
                if (headRefreshCallBack != null) {
                    headRefreshCallBack.refresh();
                }
            }
            /*手动加载更多*/
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCategoryStorysFromNet(true);
            }
        });
        // BOTH enables pulling down and pulling up on the same list.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setShowIndicator(false);
        ListView listView = refreshListView.getRefreshableView();
        mAdapter = new CategoryStoryViewAdapter(mContext, mStorys, carouselDatas, downLoadData, 0);
        mAdapter.setClickDeal(new CategoryStoryViewAdapter.ClickDeal() {
            @Override
            public void showBigPhotoClickListener(MediaDTO story) {
                showBigPhoto(story);
            }

            @Override
            public void onPraiseClickListener(MediaDTO story) {
                praiseStory(story);
            }

            @Override
            public void onPlayClickListener(MediaDTO story) {
                playStory(story);
            }

            @Override
            public void onDowloadClickListener(MediaDTO story) {
                downloadStory(story);
            }

            @Override
            public void onCollectClickListener(MediaDTO story) {
                collectStory(story);
            }
        });
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // Header rows come first in the list, so they are subtracted; e.g. with one header
                // and the ad row shown, a tap at position 2 becomes 2 - 1 - 1 = 0, the first
                // story.
                int myPosition = position - refreshListView
                        .getRefreshableView().getHeaderViewsCount();// 刨除headerView
                // When the adapter shows turn ads they take one row ahead of the stories, so the
                // index moves back by one more.
                if (mAdapter.showTurnADs()) {
                    myPosition--;
                }
                // A position outside mStorys (the ad row or a footer) is ignored.
                if (myPosition < 0 || myPosition >= mStorys.size()) {
                    return;
                }
                MediaDTO s = mStorys.get(myPosition);
                itemClickDeal(s);
            }
        });
        // The inflated layout fills this view in both directions.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        this.addView(view);
    }

    // 播放故事
    private void playStory(MediaDTO story) {
        // A play button takes the same authorization and pay path as tapping the whole row.
        itemClickDeal(story);
    }

    // 图片大图显示
    private void showBigPhoto(MediaDTO story) {
    }

    // 点赞故事
    private void praiseStory(MediaDTO story) {
        // Without a network only a toast is shown. Otherwise the request is sent with the current
        // praised flag and count, then the local story is marked praised and its count raised,
        // e.g. 9 becomes 10 with a new display string, so the row updates before the server
        // answers.
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            Toast.makeText(mContext,
                    mContext.getString(R.string.errcode_network_unavailable), Toast.LENGTH_SHORT).show();
        } else {
            StoryOperateUtils.likedStory(mContext, story.getId(),
                    story.isHasPraised(), story.getPraiseCount(), actionCallback);
            story.setHasPraised(true);
            story.setPraiseCount(story.getPraiseCount() + 1);
            story.setLikeStr(StoryUtil.getPraiseCountStr(story.getPraiseCount()));
            mAdapter.notifyDataSetChanged();
        }
    }

    // 收藏故事
    private void collectStory(MediaDTO story) {
        // Same flow as praiseStory for favorites: a toast when offline, otherwise the request is
        // sent with the old flag and count and the local collect count and text are raised at
        // once.
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            Toast.makeText(mContext,
                    mContext.getString(R.string.errcode_network_unavailable), Toast.LENGTH_SHORT).show();
        } else {
            StoryOperateUtils.favoriteStory(mContext, story.getId(),
                    story.isHasCollected(), story.getCollectCount(), actionCallback);
            story.setHasCollected(true);
            story.setCollectCount(story.getCollectCount() + 1);
            story.setCollectStr(StoryUtil.getCollectCountStr(story.getCollectCount()));
            mAdapter.notifyDataSetChanged();
        }
    }

    // 下载故事
    private void downloadStory(final MediaDTO story) {
        // NetValidDialog decides whether the network allows the download; its callback acts only
        // when the returned tag is "download_story" and the check succeeded. The download is
        // started from the story's id, type and URL, the local count rises by one, and the
        // download records are reloaded so the adapter sees the new entry.
        NetValidDialog.netValid(mContext, "download_story",
                new NetValidDialog.NetValid() {
                    @Override
                    public void netValid(String transfer, boolean successed) {
                        if ("download_story".equals(transfer)) {
                            if (successed) {
                                DownloadStoryDTO dto = new DownloadStoryDTO();
                                dto.setId(story.getId());
                                dto.setMediaType(story.getMediaType());
                                dto.setMediaUrl(story.getMediaUrl());
                                StoryOperateUtils.downloadStory(mContext, dto,
                                        story.getDownloadCount(), actionCallback);
                                story.setDownloadCount(story
                                        .getDownloadCount() + 1);
                                story.setDowloadStr(StoryUtil
                                        .getDownloadCountStr(story
                                                .getDownloadCount()));
                                downLoadData.loadDBdata();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }


    /**
     * Without a network it shows a toast and stops the refresh indicator. Otherwise it clears
     * stored ads for this user and category, requests a page of 20 stories, stores the result, and
     * then rebuilds the list from the database.
     */
    @Override
    public void getCategoryStorysFromNet(final boolean isLoadMore) {
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            Toast.makeText(mContext,
                    R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
            refreshListViewStateChange(false);
        } else {
            refreshListViewStateChange(true);
            // Clearing the stored ads means getAdvertiseFromLocal finds none for this key until
            // new ads are committed by getAdvertiseFromService.
            ADSpUtil.getInstance(mContext).clearADDataWithId(getOperateId());
            List<String> strs = new ArrayList<String>();
            strs.add(categoryId);
            if (!isLoadMore) {
                // Only a first-page load tells the cache manager that this category is being
                // refreshed and removes its new-message mark.
                CacheRefreshManager.getInstance().refresh_CategoryStorys("", categoryId);
                MVPMessageManager
                        .getInstance()
                        .removeNewMessage(mContext, parentCategoryId, categoryId);
            }
            // Both kinds of request use the default sort order, ascending, with a page size of 20.
            boolean isAsc = true;
            String appId = AppSystem.getInstance().getAppId();
            GetStoryListAPI api;
            if (isLoadMore) {
                // Load-more pages from the id of the last loaded story; with no stories the cursor
                // stays "", the same as a first-page request.
                String lastId = "";
                if (mStorys != null && mStorys.size() > 0) {
                    lastId = mStorys.get(mStorys.size() - 1).getId();
                }
                api = new GetStoryListAPI(appId,
                        StoryUtil.StorySortID.defaultOrder.value(), isAsc, 20,
                        lastId, strs, null);
            } else {
                api = new GetStoryListAPI(appId,
                        StoryUtil.StorySortID.defaultOrder.value(), isAsc, 20, "",
                        strs, null);
            }
            new BBStoryHttpResponseHandler(
                    api, new BasicResponse.APIFinishCallback() {
                @Override
                public void onRemoteApiFinish(BasicResponse response,
                                              String displayErrMessage) {
                    // The indicator is stopped first, whatever the result.
                    refreshListViewStateChange(false);
                    if ((response != null) && (response.getStatus())) {// 成功之后数据更新并通知
                        GetStoryListAPI.GetStoryListResponse resp = (GetStoryListAPI.GetStoryListResponse) response;
                        List<CategoryStoryResponseDTO> list = resp
                                .getStoryList();
                        if (list != null && list.size() > 0) {
                            // On a first page with results, the stored rows for this user,
                            // category and sort order are deleted before the insert, so the
                            // database holds only the fresh page; load-more only inserts, which
                            // appends.
                            if (!isLoadMore) {
                                categoryDb
                                        .deleteCategoryStorys(
                                                ILoginService.getIntance()
                                                        .getLastUserId(),
                                                categoryId,
                                                ""
                                                        + StoryUtil.StorySortID.defaultOrder
                                                        .value());
                            }
                            categoryDb
                                    .insertCategoryStorys(
                                            ILoginService.getIntance()
                                                    .getLastUserId(),
                                            categoryId,
                                            ""
                                                    + StoryUtil.StorySortID.defaultOrder
                                                    .value(), list);
                            // 更新支付缓存
                            PayManager.getInstance().refreshCache();
                            // 从网络拿到有效广告数据
                            if (!isLoadMore) {
                                // Ads are requested only on a first-page refresh, never on
                                // load-more.
                                getAdvertiseFromService();
                            }
                        } else {
                            // An empty first page deletes the stored stories, so the rebuilt list
                            // ends up empty; an empty load-more page changes nothing.
                            if (!isLoadMore) {// 返回空，清除本地已加载内容
                                categoryDb
                                        .deleteCategoryStorys(
                                                ILoginService.getIntance()
                                                        .getLastUserId(),
                                                categoryId,
                                                ""
                                                        + StoryUtil.StorySortID.defaultOrder
                                                        .value());
                            }
                        }
                    } else {// 失败返回则提示用户
                        // A failure shows a toast only when the handler supplied a non-empty
                        // message.
                        if (!TextUtils.isEmpty(displayErrMessage)) {
                            Toast.makeText(mContext,
                                    displayErrMessage, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                    // Runs after success and failure alike, so the list always reflects the
                    // database; that method may itself start another first-page load when the
                    // cache or message manager still reports pending work.
                    getCategoryStorysFromLocal();// 从本地更新
                }
            });
            // The request is sent here; the callback above runs when it finishes.
            BBStoryRestClient.execute(api);
        }
    }

    /**
     * 刷新列表状态change states
     *
     * @param start 开始或结束
     */
    public void refreshListViewStateChange(boolean start) {
        // Both branches check refreshListView for null, so the method does nothing to the list
        // view until initView has created it.
        if (start) {
            if (refreshListView != null) {
                refreshListView.setRefreshing();
            }
        } else {
            if (refreshListView != null) {
                refreshListView.onRefreshComplete();
            }
        }
    }

    /**
     * Builds the ad storage key as categoryId + "_" + userId, e.g. "12_u7" for category "12" and
     * user "u7"; with an empty categoryId the key is just the user id.
     */
    private String getOperateId() {
        String id = ILoginService.getIntance().getLastUserId();
        if (!TextUtils.isEmpty(categoryId)) {
            id = categoryId + "_" + id;
        }
        return id;
    }
    /**
     * 故事点击处理
     *
     * @param dto 故事对象
     */
    public void itemClickDeal(final MediaDTO dto) {
        // A null story is ignored. A true status from getCategoryAuthStatus takes the restricted
        // branch: a logged-in user gets a no-authority toast and anyone else is sent to the login
        // screen.
        if (dto != null) {
            boolean isAuthStatus = CategoryAuthManage.getInstance(mContext)
                    .getCategoryAuthStatus(dto.getCategoryId());
            if (isAuthStatus) {
                if (ILoginService.getIntance().isUserLogin()) {
                    Toast.makeText(mContext, R.string.no_authority_look,
                            Toast.LENGTH_SHORT).show();
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            } else {
                //解密
                CategoryEncryptedDialog.getInstance(mContext).categoryDecryption(
                        mContext, dto.getCategoryId(),
                        new CategoryEncryptedDialog.DecryptionCallBack() {

                            @Override
                            public void onOk() {
                                // After the pay check succeeds, the media type picks the player: 0
                                // is audio, 1 is video, 2 is image-text, and any other value shows
                                // a not-supported toast.
                                PayManager.getInstance().storyPlayDeal(mContext,
                                        dto.getCategoryId(),
                                        dto.getName(),
                                        dto.getCoverUrl(), dto.getId(),
                                        dto.getMediaType(),
                                        new PayManager.PayVerify() {
                                            @Override
                                            public void sucess() {
                                                if (dto.getMediaType() == 0) {
                                                    // The audio playlist is read again from the database
                                                    // for this view's categoryId, filtered to the tapped
                                                    // story's media type, and the tapped story is set as
                                                    // the current item before the player activity
                                                    // starts.
                                                    CategoryStorysDBService dbService = new CategoryStorysDBService(mContext);
                                                    List<MediaDTO> dtos = dbService.queryCategoryStorys(ILoginService.getIntance().getLastUserId(),
                                                            categoryId, "" + StoryUtil.StorySortID.defaultOrder.value(), dto.getMediaType());
                                                    if (audioPlayControl != null && startAudioPlay != null) {
                                                        audioPlayControl.setPlayMedias(dtos);
                                                        audioPlayControl.setCurrentPlayMedia(dto);
                                                        startAudioPlay.startAudioPlayActivity(mContext);
                                                    }
                                                } else if (dto.getMediaType() == 1) {
                                                    // Video follows the same query, but the tapped story
                                                    // is passed when the activity starts, in COMBINE
                                                    // mode, rather than being set on the control.
                                                    CategoryStorysDBService dbService = new CategoryStorysDBService(mContext);
                                                    List<MediaDTO> dtos = dbService.queryCategoryStorys(ILoginService.getIntance().getLastUserId(),
                                                            categoryId, "" + StoryUtil.StorySortID.defaultOrder.value(), dto.getMediaType());
                                                    if (videoPlayControl != null && startVideoPlayActivity != null) {
                                                        videoPlayControl.setPlayMedias(dtos);
                                                        startVideoPlayActivity.startVideoPlayActivity(mContext, dto, VideoPlayMode.COMBINE);
                                                    }
                                                } else if (dto.getMediaType() == 2) {
                                                    if (imageTextShow != null) {
                                                        // Image-text stories open directly with the tapped
                                                        // story, without a database query.
                                                        imageTextShow.startImageTextShowActivity(mContext, dto);
                                                    }
                                                } else {
                                                    Toast.makeText(mContext, R.string.not_support, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, false);
                            }

                            @Override
                            public void onError() {
                            }

                        });
            }
        }
    }


    /**
     * 从本地加载数据
     */
    @Override
    public void getCategoryStorysFromLocal() {
        // Queries stories of every media type for this user, category and default sort, then
        // refills mStorys in place; the adapter is notified even when nothing was found, so old
        // rows disappear.
        List<MediaDTO> dtos = categoryDb.queryCategoryStorys(ILoginService
                        .getIntance().getLastUserId(), categoryId,
                "" + StoryUtil.StorySortID.defaultOrder.value(), StoryUtil.MediaType.all.value());
        mStorys.clear();
        if (dtos != null && dtos.size() > 0) {//本地加载更新
            mStorys.addAll(dtos);
        }
        mAdapter.notifyDataSetChanged();
        // If the cache manager says this category needs a refresh, or it has a new message, a
        // first-page network load follows.
        if (CacheRefreshManager.getInstance()
                .needRefresh_CategoryStorys(null, categoryId) || MVPMessageManager.getInstance().hasNewMessage(categoryId)) {
            getCategoryStorysFromNet(false);
        }
    }

    /**
     * Rebuilds the carousel from the ad JSON stored under getOperateId; each parsed ad becomes an
     * advertise row, and recommendData is always appended. Empty JSON or an empty parse leaves
     * only the recommendations.
     */
    public void getAdvertiseFromLocal() {
        adsData.clear();
        List<CarouselData> datas = new ArrayList<CarouselData>();
        // 如果还有有效的广告数据则显示
        String json = ADSpUtil.getInstance(mContext).getADDataWithStoryId(getOperateId());
        if (!TextUtils.isEmpty(json)) {
            List<AdvertiseResponseDTO> adslist = GsonUtil.parseList(json,
                    AdvertiseResponseDTO.class);
            if (adslist != null && adslist.size() > 0) {
                for (AdvertiseResponseDTO dto : adslist) {
                    CarouselData data = new CarouselData();
                    data.setDataType(CarouselData.CarouselDataType.advertise);
                    data.setAdvertiseDto(dto);
                    datas.add(data);
                }
            }
        }
        if (datas != null && datas.size() > 0) {
            adsData.addAll(datas);
        }
        adsData.addAll(recommendData);
        notifyAdsDataChanged(adsData);
    }

    /**
     * 从网络加载广告数据
     */
    private void getAdvertiseFromService() {
        // Starts an ad load through ADManager. On success the work is posted with runOnUiThread
        // because it changes adapter data: the raw JSON is stored under getOperateId for
        // getAdvertiseFromLocal, but the rows come from ADsArrangementManager's turn ads, not from
        // parsing resJson.
        LoadADsTask task = new LoadADsTask();
        task.setTurnADsLoad(new ITurnADsLoad() {
            @Override
            public void LoadADsSuccess(final String resJson) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ADSpUtil.getInstance(mContext).commitADData(
                                getOperateId(), resJson);
                        List<AdvertiseResponseDTO> dtos = ADsArrangementManager
                                .getInstance().getTurnADs();
                        adsData.clear();
                        if (dtos != null && dtos.size() > 0) {
                            for (AdvertiseResponseDTO aDto : dtos) {
                                CarouselData data = new CarouselData();
                                data.setDataType(CarouselData.CarouselDataType.advertise);
                                data.setAdvertiseDto(aDto);
                                adsData.add(data);
                            }
                        }
                        // Recommendations follow the ads here as well, so both carousel paths keep
                        // the same order.
                        adsData.addAll(recommendData);
                        notifyAdsDataChanged(adsData);
                    }
                });
            }

            @Override
            public void LoadADsFailed() {
            }
        });
        ADManager.getInstance(mContext).execLoadADsTask(task);
    }

    /**
     * 触发通知广告数据内容变化
     *
     * @param dtos 广告数据
     */

    public void notifyAdsDataChanged(List<CarouselData> dtos) {
        // Copies the given rows into the carouselDatas instance the adapter already holds, then
        // hands it over again and redraws.
        carouselDatas.clear();
        carouselDatas.addAll(dtos);
        mAdapter.setCarouselDatas(carouselDatas);
        mAdapter.notifyDataSetChanged();
    }

    /***************************************************************************
     * implements methods
     **************************************************************************/
    @Override
    public void setCategoryId(String categoryId) {
        // Only stores the id for later loads, event matching and ad keys; nothing is reloaded
        // here.
        this.categoryId = categoryId;
    }

    @Override
    public void setParentCategoryId(String parentCategoryId) {
        // Used only when a first-page load removes the new-message mark.
        this.parentCategoryId = parentCategoryId;
    }

    @Override
    public void setParentActivity(Activity activity) {
        // Later toasts, dialogs, database queries made at tap time and activity starts use this
        // activity.
        this.mContext = activity;
    }


}
