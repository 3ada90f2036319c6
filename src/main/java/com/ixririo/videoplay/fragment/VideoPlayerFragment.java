/*
 * Hosts a video player and picks its source from one of three places: a VIEW intent, a MediaDTO
 * passed in by the caller, or the current story cached by VideoPlayController. It builds a
 * JHVideoPlayer inside a 4:3 RatioLayout, then passes the player's pause, resume, destroy,
 * state-saving and key events through to it. componentType and the MediaDTO must be set before
 * onCreateView, are saved in the state bundle, and are restored in onCreate or onInflate. After
 * the view exists, loadData asks a remote API for the story's id and URL lists and then notifies
 * the OnUpdateUIListener. Orientation changes call updateUI, which shows or hides the title,
 * reorders the controller and informs the orientation listener.
 */
package com.ixririo.videoplay.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.common.app.application.AppSystem;
import com.ixririo.publiccomponent.netbase.BBStoryHttpResponseHandler;
import com.ixririo.publiccomponent.netbase.BBStoryRestClient;
import com.ixririo.publiccomponent.netbase.BasicResponse;
import com.ixririo.publiccomponent.util.FileUtils;
import com.ixririo.publiccomponent.util.NetworkUtils;
import com.ixririo.publiccomponent.video.Logger;
import com.ixririo.publiccomponent.video.Utils;
import com.ixririo.videoplay.activity.JHVideoPlayer;
import com.ixririo.videoplay.controller.MediaController;
import com.ixririo.videoplay.controller.VideoPlayController;
import com.ixririo.videoplay.net.GetVideoInfoAPI;
import com.ixririo.videoplay.widget.RatioLayout;
import com.ixririo.videoplay.widget.VideoView;
import com.pelmedor.commonlib.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.callback.IVideoPlayComplete;
import com.pelmedor.videoplayinterface.callback.OnUpdateUIListener;
import com.pelmedor.videoplayinterface.callback.OrientationChangeListener;
import com.pelmedor.videoplayinterface.constants.VideoPlayComponentType;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;
import com.pelmedor.videoplayinterface.interfaces.IVideoPlayerFragment;

import java.util.List;

/**
 * 视频播放的fragment
 *
 */
public class VideoPlayerFragment extends IVideoPlayerFragment {
    /**
     * Static, so every instance of this fragment shares it and it outlives a single fragment.
     * onViewCreated overwrites it only when there is a VIEW intent or a MediaDTO; otherwise the
     * previous value goes to the player.
     */
    private static String mVideoPath;
    /**
     * 4.f / 3.f gives about 1.333, the ratio passed to RatioLayout.setRatio in onViewCreated.
     */
    private static final float WIDTH_RATIO = 4.f;
    private static final float HEIGHT_RATIO = 3.f;
    private JHVideoPlayer mPlayer;
    private ViewGroup mVideoTitle;
    private LinearLayout topnavLeftArea;
    private TextView topnavCenterAreaTxt;
    /**
     * 标识播放器播放的内容的id列表
     */
    private List<String> mStoryIdList;
    /**
     * 播放器播放地址列表
     */
    private List<String> mUrlList;
    /**
     * 播放器所属组件类型,默认为其他组件
     */
    private VideoPlayComponentType componentType = VideoPlayComponentType.other;
    /**
     * Stays null until setVideoPlayMode is called; onBackPressed compares it with DOWNLOAD, so
     * null counts as not download.
     */
    private VideoPlayMode videoPlayMode;

    private VideoView.OnControllerTouchShow onControllerTouchShow;
    private MediaDTO mMediaDTO;// 播放的多媒体对象，由业务侧传入，可为空
    /**
     * Optional; every use in this class checks it for null first.
     */
    private OnUpdateUIListener updateUIListener;
    private OrientationChangeListener orientListener;
    /**
     * Handed to the player only in onViewCreated, so it must be set before the view is created;
     * calling setVideoPlayCompleteListener later does not reach an existing player.
     */
    private IVideoPlayComplete completeListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Needs mPlayer, so it is valid only from onViewCreated onward. The URL list is cleared before
     * the network and category checks, so a failed or skipped load leaves it null rather than
     * holding the previous story's URLs.
     */
    public void loadData() {
        MediaDTO story = mPlayer.getStory();
        if (story == null)
            return;
        setUrlList(null);// 清空原来的播放地址列表
        //加载播放地址
        final FragmentActivity activity = getActivity();
        if (!NetworkUtils.isNetworkAvaliable(activity)) {
            Toast.makeText(activity, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        // A story without a category id gets no request, and its URL list stays null.
        if (TextUtils.isEmpty(story.getCategoryId())) {
            return;
        }
        GetVideoInfoAPI api = new GetVideoInfoAPI(AppSystem.getInstance().getAppId(),
                story.getCategoryId(), story.getId());
        new BBStoryHttpResponseHandler(api,
                new BasicResponse.APIFinishCallback() {

                    @Override
                    public void onRemoteApiFinish(BasicResponse response, String displayErrMessage) {
                        // The response can arrive after the user has left; returning here keeps a
                        // finishing activity or detached fragment from storing lists and firing UI
                        // listeners.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (isDetached()) {
                            // fragment已从activity上分离，直接返回
                            return;
                        }
                        if (response == null) {
                            return;
                        }
                        if (response == null) {
                            return;
                        }
                        // Assumes the handler built for a GetVideoInfoAPI delivers its
                        // GetVideoInfoResponse.
                        GetVideoInfoAPI.GetVideoInfoResponse mResponse = (GetVideoInfoAPI.GetVideoInfoResponse) response;
                        // The story id list is taken only from the first response that fills it;
                        // later loads replace just the URL list.
                        if (mStoryIdList == null || mStoryIdList.size() == 0) {
                            List<String> storyIdList = mResponse.getStoryIdList();
                            setStoryIdList(storyIdList);
                        }
                        List<String> urlList = mResponse.getUrlList();
                        setUrlList(urlList);

                        if (updateUIListener != null) {
                            updateUIListener.notifyDataChanged();
                        }
                    }

                });
        BBStoryRestClient.execute(api);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys "componentType" and "medioDto" must match onSaveInstanceState. Restored values
        // replace anything set through setComponentType or setMediaDTO before the fragment was
        // recreated.
        if (savedInstanceState != null) {
            componentType = (VideoPlayComponentType) savedInstanceState.getSerializable("componentType");
            mMediaDTO = (MediaDTO) savedInstanceState.getSerializable("medioDto");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // Any type other than "other" uses the sample layout. Both layouts need the ids looked up
        // in initTitleBar and onViewCreated, because those lookups are not null-checked.
        if (componentType != VideoPlayComponentType.other) {
            rootView = inflater.inflate(R.layout.fragment_video_sample, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_video, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar();
        // 外部通过VIEW意图打开时直接使用传入的地址
        Intent intent = getActivity().getIntent();
        String intentAction = intent.getAction();
        // A VIEW intent sets the path from its data string, but a MediaDTO that is already set
        // still wins at the next check. For example, if both are present, the media path from
        // Utils.getMediaPath replaces the intent's path.
        if (!TextUtils.isEmpty(intentAction) && intentAction.equals(Intent.ACTION_VIEW)) {
            mVideoPath = intent.getDataString();

        } else if (mMediaDTO == null) {
            // 如果业务侧没有主动传，则需要取缓存
            mMediaDTO = VideoPlayController.getInstance().getCurrentPlayStory();
        }
        if (mMediaDTO != null) {
            mVideoPath = Utils.getMediaPath(mMediaDTO.getMediaUrl(), mMediaDTO.getMediaFileName());
        }
        RatioLayout rootView = (RatioLayout) findViewById(R.id.movie_view_root);
        rootView.setRatio(WIDTH_RATIO / HEIGHT_RATIO);

        // The saved bundle is handed to the player so it can restore what it wrote in
        // onSaveInstanceState.
        mPlayer = new JHVideoPlayer(rootView, this, mVideoPath, savedInstanceState);
        mPlayer.setComponentType(componentType);
        mPlayer.setOnShownListener(mShownListener);
        mPlayer.setVideoPlayCompleteListener(completeListener);
        // Playback starts only when a story exists; a path from a VIEW intent alone is only given
        // to the player's constructor here.
        if (mMediaDTO != null) {
            mPlayer.setStory(mMediaDTO);
            mPlayer.startPlay(savedInstanceState);
        }
        // Runs after setStory so that mPlayer.getStory() sees the DTO; without a story loadData
        // returns at once.
        loadData();
        // Applies the current orientation at start-up, since onConfigurationChanged fires only on
        // later changes.
        updateUI(isLand());
        VideoView videoView = mPlayer.getVideoView();
        if (videoView != null) {
            videoView.setOnControllerTouchShow(onControllerTouchShow);
        }
        if (mPlayer.getStory() != null) {
            updateTitle(mPlayer.getStory().getName());
        }
        updateInteractionView();

    }

    /**
     * getView() is only set once onCreateView has returned, so this helper works from
     * onViewCreated onward.
     */
    private View findViewById(int id) {
        return getView().findViewById(id);
    }

    public void updateInteractionView() {
        if (updateUIListener != null) {
            updateUIListener.updateInteractionView();
        }
    }

    private void initTitleBar() {
        topnavLeftArea = (LinearLayout) findViewById(R.id.topnav_left_area);
        mVideoTitle = (ViewGroup)findViewById(R.id.video_nav);
        // INVISIBLE rather than GONE, so the title bar keeps its space in the layout.
        if (componentType != VideoPlayComponentType.other) {
            mVideoTitle.setVisibility(View.INVISIBLE);
        }
        topnavCenterAreaTxt = (TextView) findViewById(R.id.topnav_center_area_txt);
        findViewById(R.id.topnav_right_area).setVisibility(View.INVISIBLE);
        findViewById(R.id.topnav_right_separator).setVisibility(View.INVISIBLE);
        topnavLeftArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity declares that it handles configuration changes
        // itself; otherwise the fragment is recreated and onViewCreated applies the orientation.
        mPlayer.showController(true);
        boolean isLand = isLand();
        updateUI(isLand);
    }

    @Override
    public void setOrientationChangeListener(OrientationChangeListener listener) {
        orientListener = listener;
    }

    public JHVideoPlayer getVideoPlayer() {
        return mPlayer;
    }

    private void updateUI(boolean isLand) {
        if (componentType != VideoPlayComponentType.other) {
            // 控制隐藏标题操作,只针对其他组件播放器
            mVideoTitle.setVisibility(View.INVISIBLE);
        } else {
            // While an ad plays the title is not forced visible; it keeps whatever visibility it
            // had.
            if (!isAdPlaying()) {
                mVideoTitle.setVisibility(View.VISIBLE);
            }
        }
        mPlayer.changeControllerOrder(isLand);
        if (orientListener != null) {
            orientListener.change(isLand);
        }
    }

    public boolean isAdPlaying() {
        return mPlayer.isAdPlaying();
    }

    /**
     * Keeps the title in step with the controller: it follows the controller for the "other" type
     * and stays hidden for every other type. In landscape it also shows or hides the interaction
     * content.
     */
    private MediaController.OnShownListener mShownListener = new MediaController.OnShownListener() {
        @Override
        public void onShown(boolean shown) {
            // 控制其他组件播放器的隐藏显示操作
            if (componentType == VideoPlayComponentType.other) {
                mVideoTitle.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            } else {
                // 控制隐藏标题操作,只针对其他组件播放器
                mVideoTitle.setVisibility(View.INVISIBLE);
            }
            // 横屏状态更新互动内容显隐
            if (isLand() && updateUIListener != null) {
                updateUIListener.updateInteractionContent(shown);
            }
        }
    };

    public void changeOrientation() {
        FragmentActivity activity = getActivity();
        // Compares the requested orientation, not the current one. Any requested value other than
        // PORTRAIT, such as UNSPECIFIED, switches to PORTRAIT; PORTRAIT switches to
        // SENSOR_LANDSCAPE.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 返回键是否执行(如果没有，则不会阻止默认处理)
     */
    public boolean onBackPressed() {
        boolean isExec = false;
        // Back is consumed only in landscape outside DOWNLOAD mode, where it flips the orientation
        // instead of leaving. A true result tells the host the key was handled.
        if (isLand() && VideoPlayMode.DOWNLOAD != getPlayMode()) {
            changeOrientation();
            isExec = true;
        }
        return isExec;
    }

    private boolean isLand() {
        return Utils.isLand(getActivity());
    }

    @Override
    public void onStart() {
        // 获取音频焦点
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // With a null listener the fragment is never told when it loses focus; the transient gain
        // is given up in onStop.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onStart();
    }

    @Override
    public void onStop() {
        // 释放音频焦点,必须与requestAudioFocus()配对使用。
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(null);
        super.onStop();
    }

    @Override
    public void onPause() {
        // Relies on onViewCreated having built mPlayer; the same holds for onResume, onDestroy and
        // onSaveInstanceState.
        mPlayer.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mPlayer.onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The player writes its own state into the same bundle that is later passed back to its
        // constructor.
        mPlayer.onSaveInstanceState(outState);
        outState.putSerializable("componentType", componentType);
        outState.putSerializable("medioDto", mMediaDTO);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        // Same restore as onCreate, for a fragment declared in XML.
        if (savedInstanceState != null) {
            componentType = (VideoPlayComponentType) savedInstanceState.getSerializable("componentType");
            mMediaDTO = (MediaDTO) savedInstanceState.getSerializable("medioDto");
        }
    }

    @Override
    public void onDestroy() {
        mPlayer.onDestroy();
        super.onDestroy();
    }

    /**
     * The host activity must pass key events here; the result is the player's handled flag.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mPlayer.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mPlayer.onKeyUp(keyCode, event);
    }

    /**
     * Request code that onActivityResult matches to recognise the file chooser's reply.
     */
    private static final int FILE_SELECT_CODE = 10;

    /**
     * Asks for an openable mp4 through GET_CONTENT, falls back to PICK when no activity resolves
     * it, and shows a toast if the chooser cannot start.
     */
    public void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/mp4");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        if (!checkExist(intent)) {
            intent.setAction(Intent.ACTION_PICK);
        }

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Play"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves with flags 0 and reports whether any activity matches the intent.
     */
    private boolean checkExist(Intent intent) {
        return getActivity().getPackageManager().
                resolveActivity(intent, 0) != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Get the Uri of the selected file
                    Uri uri = data.getData();
                    // FileUtils turns the content Uri into a file path, which is shown, logged and
                    // then handed to the player.
                    String path = FileUtils.getPath(getActivity(), uri);
                    Utils.showToast(getActivity(), "path:" + path, 2);
                    Logger.d("Ward", "uri: " + uri.toString() + "\n path: " + path);


                    setVideoPath(path);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Ignored until the player exists, and it does not update the static mVideoPath.
     */
    public void setVideoPath(String path) {
        if (mPlayer != null) {
            mPlayer.setVideoPath(path);
        }
    }

    /*-------------------------------------------------public method---------------------------------------------*/
    public void setOnControllerTouchShow(VideoView.OnControllerTouchShow onControllerTouchShow) {
        this.onControllerTouchShow = onControllerTouchShow;
    }

    public void updateTitle(String name) {
        if (name != null) {
            topnavCenterAreaTxt.setText(name);
            // A TextView marquee scrolls only while the view is selected, so selecting it lets a
            // long title scroll; a null name leaves the old title in place.
            topnavCenterAreaTxt.setSelected(true);
            topnavCenterAreaTxt.requestLayout();
            topnavCenterAreaTxt.invalidate();
        }
    }

    public VideoPlayMode getPlayMode() {
        return videoPlayMode;
    }

    @Override
    public void setVideoPlayMode(VideoPlayMode videoPlayMode) {
        this.videoPlayMode = videoPlayMode;
    }

    public List<String> getUrlList() {
        return mUrlList;
    }

    public void setUrlList(List<String> urlList) {
        mUrlList = urlList;
    }

    public List<String> getStoryIdList() {
        return mStoryIdList;
    }

    private void setStoryIdList(List<String> storyIdList) {
        this.mStoryIdList = storyIdList;
    }

    public MediaDTO getStory() {
        // Null before onViewCreated builds the player.
        return mPlayer == null ? null : mPlayer.getStory();
    }

    public int getDefinition() {
        // Returns -1 when there is no player yet.
        return mPlayer == null ? -1 : mPlayer.getDefinition();
    }

    public void playSeries(String text) {
        if (mPlayer != null) {
            mPlayer.playSeries(text);
        }
    }

    public void dismissControllerDelayed() {
        if (mPlayer != null) {
            mPlayer.dismissControllerDelayed();
        }
    }

    public void setOnUpdateUIListener(OnUpdateUIListener onUpdateUIListener) {
        updateUIListener = onUpdateUIListener;
    }

    @Override
    public void setMediaDTO(MediaDTO dto) {
        // Before the view exists the DTO is kept for onViewCreated; after that it goes to the
        // player, but mVideoPath is not recomputed and playback does not restart until
        // startVideoPlay.
        mMediaDTO = dto;
        if (mPlayer != null) {
            mPlayer.setStory(dto);
        }
    }

    @Override
    public void setComponentType(VideoPlayComponentType componentType) {
        // Has effect only before onCreateView, because that is where the layout and title
        // visibility are chosen.
        this.componentType = componentType;
    }

    @Override
    public void startVideoPlay() {
        // A null bundle means a fresh start with no saved state; the player must already exist.
        mPlayer.startPlay(null);
    }

    @Override
    public void setVideoPlayCompleteListener(IVideoPlayComplete listener) {
        this.completeListener = listener;
    }

}
