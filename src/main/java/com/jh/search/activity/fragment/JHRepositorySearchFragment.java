/*
 * Shows repository search results in a pull-to-refresh grid and opens a detail screen when an item
 * is tapped. onCreate builds the model and binds a controller to it, getViews finds the views, and
 * setListeners wires refresh and item clicks. setData takes each search event, updates paging,
 * lets the controller parse the result paragraph, and then shows the empty view, stops load-more,
 * or binds the adapter to the model's repository list. A tap routes on the item's media type:
 * audio and video fetch media data and start a player screen, while news items fetch detail
 * through the model and open either the business-info screen or the news screen. Components are
 * looked up through ImplerControl at tap time, and a missing player, news or business-info
 * component produces a "not supported" toast.
 */
package com.jh.search.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jh.app.util.BaseToastV;
import com.jh.commercia.Interface.IOpenInterface;
import com.jh.commercia.constants.CommerciaConstants;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.ProgressDialog;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.newsinterface.interfaces.INewsInterface;
import com.jh.search.adapter.SearchResultForRepositoryAdapter;
import com.jh.search.controller.SearchRepositoryFragmentController;
import com.jh.search.dto.NewsResultResDTO;
import com.jh.search.dto.NewsResultResDataDTO;
import com.jh.search.model.SearchRepositoryModel;
import com.jh.search.task.callback.IGetNewsResultDetailCallBack;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.searchinterface.dto.SearchResultRepositoryContentDTO;
import com.jh.searchinterface.dto.SearchResultRepositoryDTO;
import com.jh.searchinterface.event.SearchEvent;
import com.jh.searchinterface.interfaces.ISearchView;
import com.pelmedor.audioplayinterface.constants.MVPAudioPlayConstants;
import com.pelmedor.audioplayinterface.interfaces.IAudioPlayControl;
import com.pelmedor.audioplayinterface.interfaces.IGetAudioPlayControl;
import com.pelmedor.audioplayinterface.interfaces.IStartAudioPlay;
import com.pelmedor.commonlib.R;
import com.pelmedor.mvpPublicComponentInterface.constants.MVPPublicComponentConstants;
import com.pelmedor.mvpPublicComponentInterface.interfaces.IGetMediaData;
import com.pelmedor.mvpPublicComponentInterface.interfaces.IGetStoryCallBack;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.constants.MVPVideoPlayConstants;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;
import com.pelmedor.videoplayinterface.interfaces.IStartVideoPlayActivity;
import com.pelmedor.videoplayinterface.interfaces.IVideoPlayControl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Relies on inherited fields for the pull-to-refresh view, the empty-data layout, the page
 * counters and the search view, which this class assigns and reads but does not declare.
 */
public class JHRepositorySearchFragment extends BaseSearchResultFragment {

    private View mCurrentView;
    private GridView gridview_repository;
    private SearchResultForRepositoryAdapter mAdapter;
    /**
     * Holds the parsed repository list; the same instance is handed to the controller and later
     * feeds the adapter and the detail requests.
     */
    private SearchRepositoryModel mModel;
    private SearchRepositoryFragmentController mController;
    /**
     * Created once in onCreate and shared by showProgress and hideProgress, which act only when
     * the dialog's current state differs.
     */
    private ProgressDialog mDialog;
    /**
     * Values of an item's media type that select its detail route in the click handler; any other
     * value makes the tap do nothing.
     */
    private static final int AUDIOTYPE = 0;
    private static final int VIDEOTYPE = 1;
    private static final int NEWSTYPE = 2;
    /**
     * Kept in a field because the asynchronous media callback reads it later; it is assigned only
     * when the audio control lookup succeeds.
     */
    private IAudioPlayControl audioPlayControl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is built before the controller so it can be bound to it right away; setData
        // later reads the parsed list back from this same model.
        mModel = new SearchRepositoryModel();
        mController = new SearchRepositoryFragmentController(getActivity());
        mController.setmIBaseModel(mModel);
        mDialog = new ProgressDialog(getActivity(),"加载中",true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes from XML are not applied
        // against the container.
        mCurrentView = inflater.inflate(R.layout.fragment_jh_repository_search, null);
        return mCurrentView;
    }

    @Override
    public void getViews() {
        // setListeners, setViews, setData and clearData all use these views, so this lookup has to
        // run before any of them.
        pulltoRefresh_mall = (PullToRefreshViewBtp)mCurrentView.findViewById(R.id.pulltoRefresh_mall);
        gridview_repository = (GridView)mCurrentView.findViewById(R.id.gridview_repository);
        linear_no_data = (LinearLayout)mCurrentView.findViewById(R.id.linear_no_data);
    }

    @Override
    public void setListeners() {
        pulltoRefresh_mall.setOnHeaderRefreshListener(this);
        pulltoRefresh_mall.setOnFooterRefreshListener(this);
        gridview_repository.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is taken from the grid itself and the row's item is cast, so every
                // item must be a SearchResultRepositoryDTO.
                SearchResultForRepositoryAdapter repositoryAdapter = (SearchResultForRepositoryAdapter)parent.getAdapter();
                SearchResultRepositoryDTO dto = (SearchResultRepositoryDTO)repositoryAdapter.getItem(position);
                SearchResultRepositoryContentDTO contentDTO = dto.getContent();
                int mediatype = dto.getMediatype();
                // For example, media type 1 goes to the video route, while type 2 with order
                // status 7 reaches goToCommerciaDetail and type 2 with status 3 reaches
                // goToNewsDetail.
                switch (mediatype) {
                    case AUDIOTYPE:
                        goToAudioPlayDetail(dto,contentDTO);
                        break;
                    case VIDEOTYPE:
                        goToVideoPlayDetail(dto,contentDTO);
                        break;
                    case NEWSTYPE:
                        goToNewsOrCommerciaDetail(dto,contentDTO);
                        break;
                }
            }
        });
    }

    /**
     * 根据商情状态，走不同的商情详情，状态（7）代表生意圈精品
     */
    private void goToNewsOrCommerciaDetail(SearchResultRepositoryDTO dto, SearchResultRepositoryContentDTO contentDTO) {
        if (dto.getOrderstatus() == 7) {
            goToCommerciaDetail(dto,contentDTO);
        }else {
            goToNewsDetail(dto,contentDTO);
        }
    }

    private void goToCommerciaDetail(final SearchResultRepositoryDTO dto, final SearchResultRepositoryContentDTO contentDTO) {
        // Looked up on every tap; when it is absent only a toast is shown and no detail request is
        // made.
        IOpenInterface iOpenInterface = (IOpenInterface) ImplerControl.getInstance().getImpl(CommerciaConstants.COMPONENTNAME,  IOpenInterface.class.getSimpleName(), null);
        if (iOpenInterface==null){
            BaseToastV.getInstance(getActivity()).showToastShort(getResources().getString(R.string.toast_this_feature_is_not_supported));
        }else {
            // Detail is requested by the content id passed as the last argument; the screen opens
            // from the response's id, detail URL and share URL, together with the item's own title
            // and the fixed "fromNote" source tag.
            mModel.getNewsDetail(getActivity(), new IGetNewsResultDetailCallBack<NewsResultResDTO>() {
                @Override
                public void success(NewsResultResDTO newsResultResDTO) {
                    NewsResultResDataDTO data = newsResultResDTO.getData();
                    if (data != null) {
                        Intent intent = iOpenInterface.getCommerciaActivityIntent2(getActivity(), data.getId(), "fromNote", contentDTO.getTitle(), data.getDetailUrl(), data.getShareUrl());
                        getActivity().startActivity(intent);
                    } else {
                        // A success response without a data body is handled as an error rather
                        // than opening the screen with empty values.
                        BaseToastV.getInstance(getActivity()).showToastShort("详情数据错误");
                    }
                }
                @Override
                public void fail(String error) {
                    // The error text from the model is shown unchanged.
                    BaseToastV.getInstance(getActivity()).showToastShort(error);
                }
            },contentDTO.getId());
        }
    }

    private void goToNewsDetail(final SearchResultRepositoryDTO dto, final SearchResultRepositoryContentDTO contentDTO) {
        // Declared final because the anonymous callback below uses it.
        final INewsInterface iNewsInterface = (INewsInterface) ImplerControl.getInstance().getImpl(NewsConstants.NEWS_COMPONENT_NAME, INewsInterface.class.getSimpleName(), null);
        if (iNewsInterface==null){
            BaseToastV.getInstance(getActivity()).showToastShort(getResources().getString(R.string.toast_this_feature_is_not_supported));
        }else {
            mModel.getNewsDetail(getActivity(), new IGetNewsResultDetailCallBack<NewsResultResDTO>() {
                @Override
                public void success(NewsResultResDTO newsResultResDTO) {
                    NewsResultResDataDTO data = newsResultResDTO.getData();
                    if (data != null) {
                        // Publish time is multiplied by 1000, so it is read as seconds and
                        // converted to the milliseconds Date expects; for instance 60 becomes
                        // 60000 ms.
                        Date date = new Date(dto.getPublishtime()*1000);
                        // The news screen gets its id and title from the search item; authority
                        // group, gold, detail URL and share URL from the fetched detail; and
                        // publish method, time and order status from the item.
                        iNewsInterface.gotoNewsDetail(getActivity(), contentDTO.getId(), data.getAuthorityGroup(), contentDTO.getTitle(), data.getGold(), data.getDetailUrl(), data.getShareUrl(),dto.getPublishmethod(),date,dto.getOrderstatus());
                    }else {
                        BaseToastV.getInstance(getActivity()).showToastShort("详情数据错误");
                    }
                }
                @Override
                public void fail(String error) {
                    BaseToastV.getInstance(getActivity()).showToastShort(error);
                }
            },contentDTO.getId());
        }
    }

    private void goToAudioPlayDetail(final SearchResultRepositoryDTO dto,final SearchResultRepositoryContentDTO contentDTO) {
        IGetAudioPlayControl audioPlayControlImpl = (IGetAudioPlayControl) ImplerControl.getInstance().getImpl(
                MVPAudioPlayConstants.MVPAudioPlay, IGetAudioPlayControl.class.getSimpleName(), null);
        if(audioPlayControlImpl!=null){
            // Stored in the field so the success callback, which runs later, can reach the same
            // control.
            audioPlayControl = audioPlayControlImpl.getControl(getActivity());
        }
        final IStartAudioPlay iStartAudioPlay = (IStartAudioPlay) ImplerControl.getInstance().getImpl(MVPAudioPlayConstants.MVPAudioPlay, IStartAudioPlay.class.getSimpleName(), null);
        final IGetMediaData iGetMediaData = (IGetMediaData) ImplerControl.getInstance().getImpl(MVPPublicComponentConstants.COMPONENT_NAME, IGetMediaData.class.getSimpleName(), null);
        // The "not supported" toast appears when either audio lookup fails; only when both are
        // present is the media fetched.
        if (audioPlayControlImpl==null||iStartAudioPlay==null){
            BaseToastV.getInstance(getActivity()).showToastShort(getResources().getString(R.string.toast_this_feature_is_not_supported));
        }else if (iGetMediaData!=null){
            // The dialog is dismissed in the fail callback and on the success path just before the
            // player starts.
            showProgress();
            iGetMediaData.getMediaData(AppSystem.getInstance().getAppId(), contentDTO.getId(), new IGetStoryCallBack() {
                @Override
                public void success(MediaDTO mediaDTO) {
                    // A one-item playlist is built from the fetched media, and the same item is
                    // set as the current track, so the player starts on it with nothing queued
                    // after.
                    List<MediaDTO> mediaDTOs = new ArrayList<>();
                    mediaDTOs.add(mediaDTO);
                    if(audioPlayControl!=null&&iStartAudioPlay!=null){
                        audioPlayControl.setCurrentPlayMedia(mediaDTO);
                        audioPlayControl.setPlayMedias(mediaDTOs);
                        hideProgress();
                        iStartAudioPlay.startAudioPlayActivity(getActivity());
                    }
                }

                @Override
                public void fail(String error) {
                    hideProgress();
                    // A fixed message is shown here instead of the error text passed to the
                    // callback.
                    BaseToastV.getInstance(getActivity()).showToastShort("详情数据错误");
                }
            });
        }
    }

    private void goToVideoPlayDetail(final SearchResultRepositoryDTO dto,final SearchResultRepositoryContentDTO contentDTO) {

        IVideoPlayControl videoPlayControl = (IVideoPlayControl) ImplerControl.getInstance().getImpl(
                MVPVideoPlayConstants.MVPVideoPlay, IVideoPlayControl.class.getSimpleName(), null);
        IStartVideoPlayActivity iStartVideoPlayActivity = (IStartVideoPlayActivity) ImplerControl.getInstance().getImpl(MVPVideoPlayConstants.MVPVideoPlay, IStartVideoPlayActivity.class.getSimpleName(), null);
        final IGetMediaData iGetMediaData = (IGetMediaData) ImplerControl.getInstance().getImpl(MVPPublicComponentConstants.COMPONENT_NAME, IGetMediaData.class.getSimpleName(), null);
        // The toast fires when either the control or the starter is missing; only when both are
        // present does the media request run.
        if (videoPlayControl==null||iStartVideoPlayActivity==null){
            BaseToastV.getInstance(getActivity()).showToastShort(getResources().getString(R.string.toast_this_feature_is_not_supported));
        }else if (iGetMediaData!=null){
            showProgress();
            iGetMediaData.getMediaData(AppSystem.getInstance().getAppId(), contentDTO.getId(), new IGetStoryCallBack() {
                @Override
                public void success(MediaDTO mediaDTO) {
                    // Same one-item playlist as the audio route; here the media is also passed
                    // straight to the starter together with the COMBINE play mode.
                    List<MediaDTO> mediaDTOs = new ArrayList<>();
                    mediaDTOs.add(mediaDTO);
                    if(videoPlayControl!=null&&iStartVideoPlayActivity!=null){
                        videoPlayControl.setPlayMedias(mediaDTOs);
                        hideProgress();
                        iStartVideoPlayActivity.startVideoPlayActivity(getActivity(),mediaDTO,VideoPlayMode.COMBINE);
                    }
                }
                @Override
                public void fail(String error) {
                    hideProgress();
                    BaseToastV.getInstance(getActivity()).showToastShort("详情数据错误");
                }
            });
        }
    }

    @Override
    public void setViews() {
        // Starts in the empty state until setData delivers results, with both pull-down refresh
        // and load-more enabled.
        setNoData();
        pulltoRefresh_mall.setNoRefresh(false);
        pulltoRefresh_mall.setNoAddMore(false);
    }

    @Override
    public EventControler getEventControler() {
        return null;
    }

    @Override
    public IBaseFragmentController getIBaseController() {
        return mController;
    }

    @Override
    public IBaseModel getIBaseModel() {
        return mModel;
    }

    @Override
    public void setData(SearchEvent event) {
        // Both refresh indicators are stopped first, so a failed event still ends the spinner; on
        // failure nothing else changes.
        pulltoRefresh_mall.onHeaderRefreshComplete();
        pulltoRefresh_mall.onFooterRefreshComplete();
        if (event.isSuccess()) {
            // The total page count comes from a string deep in the result head; if any link is
            // null or the string is empty, the previous mTotalPage is kept, and Integer.valueOf
            // needs a decimal integer string.
            if(event.getResult() != null && event.getResult().getHead() != null && event.getResult().getHead().getSummary() != null && event.getResult().getHead().getSummary().getPage() != null && !TextUtils.isEmpty(event.getResult().getHead().getSummary().getPage().getPageCount())) {
                mTotalPage = Integer.valueOf(event.getResult().getHead().getSummary().getPage().getPageCount());
            }
            if(event.isRefresh()){
                // A refresh resets paging to the first page; load-more events leave mCurrentPage
                // unchanged here.
                mCurrentPage = 1;
            }
            // The controller reports whether the paragraph held any items; the refresh flag is
            // passed on with it.
            boolean isHaveData = mController.parseSearchRepositoryResult(event.getResult().getParagraph(),
                    event.isRefresh());
            if(!isHaveData){
                if(event.isRefresh()){
                    //没有数据显示
                    if(mAdapter == null || mAdapter.getCount() == 0){
                        setNoData();
                    }
                }else{
                    //没有更多数据
                    pulltoRefresh_mall.setNoAddMore(true);
                }
            }else{
                linear_no_data.setVisibility(View.GONE);
                pulltoRefresh_mall.setVisibility(View.VISIBLE);
                // The adapter is created on the first data and bound to the grid; later results
                // only swap its data list.
                if(mAdapter == null){
                    mAdapter = new SearchResultForRepositoryAdapter(mModel.getRepositoryDatas(),
                            getActivity());
                    gridview_repository.setAdapter(mAdapter);
                }else{
                    mAdapter.changeDatas(mModel.getRepositoryDatas());
                }
            }
        }
    }

    @Override
    public void clearData() {
        // Empties the controller's data, shows the empty view and redraws any existing adapter;
        // load-more is re-enabled so the next search can page again.
        mController.clearData();
        setNoData();
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
        pulltoRefresh_mall.setNoAddMore(false);
    }

    @Override
    public void initSearchView(ISearchView vi) {
        mSearchView = vi;
    }

    public void showProgress() {
        // The state checks make repeated calls harmless; a second tap while loading does not show
        // the dialog twice.
        if (mDialog!=null&&!mDialog.isShowing()){
            mDialog.show();
        }
    }

    public void hideProgress() {
        if (mDialog!=null&&mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

}
