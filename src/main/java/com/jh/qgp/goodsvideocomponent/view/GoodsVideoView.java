/*
 * A custom view that inflates a video layout into itself and adds a video player fragment to the
 * hosting FragmentActivity. The fragment comes from an IGetVideoPlayerFragment lookup in
 * ImplerControl and is placed in R.id.fragment_view. The view also shows a cover image and a play
 * button. Clicking play hides both, forces portrait, derives a media path from videoUrl, wraps it
 * in a MediaDTO and starts playback in the fragment. Constructors that take URLs store them and
 * wire the cover and button at once; the others only inflate and add the fragment, so setUrl must
 * run before play can work. Orientation changes reported by an attached player fragment are passed
 * on to the listener given to setOrientationChangeListener.
 */
package com.jh.qgp.goodsvideocomponent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goodsvideocomponent.R;
import com.jh.qgp.goodsvideocomponent.interfaces.IGoodsVideoView;
import com.jh.qgp.goodsvideocomponent.interfaces.OChangeListener;
import com.ixririo.publiccomponent.util.StoryUtil;
import com.ixririo.videoplay.fragment.VideoPlayerFragment;
import com.ixririo.videoplay.widget.VideoView;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.callback.IVideoPlayComplete;
import com.pelmedor.videoplayinterface.callback.OrientationChangeListener;
import com.pelmedor.videoplayinterface.constants.MVPVideoPlayConstants;
import com.pelmedor.videoplayinterface.constants.VideoPlayComponentType;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;
import com.pelmedor.videoplayinterface.interfaces.IGetVideoPlayerFragment;

public class GoodsVideoView extends IGoodsVideoView {
	private ImageView first_pic,play_bt;
	private View view;
	/**
	 * Created in addFragmentToView; replaced in onAttachFragment; used by the play click handler.
	 */
	private VideoPlayerFragment pFragment;
	private Context mContext;
	/**
	 * May be null; orientation callbacks are dropped while it is unset.
	 */
	private OChangeListener changeListener;
	private String videoUrl,showPic;

	@SuppressLint("NewApi")
	public GoodsVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView(context);
	}

	public GoodsVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView(context);
	}

	public GoodsVideoView(Context context) {
		super(context);
		this.mContext = context;
		initView(context);
	}

	@Override
	public void setOrientationChangeListener(OChangeListener listener) {
		this.changeListener = listener;
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// The attached fragment replaces pFragment only when a player fragment already exists, so
		// this does nothing if the ImplerControl lookup returned null.
		if (fragment != null && pFragment != null) {
			if (fragment instanceof VideoPlayerFragment) {
				pFragment = (VideoPlayerFragment)fragment;
				// This callback always returns false.
				pFragment.setOnControllerTouchShow(new VideoView.OnControllerTouchShow() {
					
					@Override
					public boolean onControllerShow() {
						return false;
					}
				});
				pFragment.setOrientationChangeListener(new OrientationChangeListener() {
					
					@Override
					public void change(boolean isVertical) {
						if(changeListener != null){
							changeListener.change(isVertical);
						}
					}
				});
			}
		}
	}
	
	@SuppressLint("NewApi")
	public GoodsVideoView(Context context, AttributeSet attrs, int defStyle,String videoUrl,String showPic) {
		super(context, attrs, defStyle);
		this.mContext = context;
		// The URL fields are set before initView; the cover and play button are wired after it.
		setVideoUrl(videoUrl);
		setShowPic(showPic);
		initView(context);
		addFragment();
	}

	public GoodsVideoView(Context context, AttributeSet attrs, String videoUrl,String showPic) {
		super(context, attrs);
		this.mContext = context;
		setVideoUrl(videoUrl);
		setShowPic(showPic);
		initView(context);
		addFragment();
	}

	public GoodsVideoView(Context context, String videoUrl,String showPic) {
		super(context);
		this.mContext = context;
		setVideoUrl(videoUrl);
		setShowPic(showPic);
		initView(context);
		addFragment();
	}

	private void initView(Context ctx) {
			// Inflating with attachToRoot true makes R.id.fragment_view a child of this view,
			// which the transaction in addFragmentToView needs as its container.
			view = LayoutInflater.from(ctx).inflate(R.layout.activity_main_video,
					this, true);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			view.setLayoutParams(layoutParams);
			// Runs on every construction, so each instance adds its own player fragment whether or
			// not URLs were given.
			addFragmentToView();
	}
	
	private void addFragmentToView(){
		// mContext must be a FragmentActivity; any other Context fails on this cast.
		FragmentManager mFManager = ((FragmentActivity) (mContext))
				.getSupportFragmentManager();
		FragmentTransaction trans = mFManager.beginTransaction();
		IGetVideoPlayerFragment iGetVideoPlayerFragment = (IGetVideoPlayerFragment) ImplerControl
				.getInstance().getImpl(MVPVideoPlayConstants.MVPVideoPlay,
						"IGetVideoPlayerFragment", null);
		// If no implementation is registered, no fragment is added and pFragment stays null.
		if (iGetVideoPlayerFragment != null) {
			pFragment = (VideoPlayerFragment) iGetVideoPlayerFragment
					.getCategoryFragment(((FragmentActivity) (mContext)));
			pFragment.setVideoPlayMode(VideoPlayMode.SIMPLE);
			pFragment.setComponentType(VideoPlayComponentType.simple);
			pFragment
					.setVideoPlayCompleteListener(new IVideoPlayComplete() {

						@Override
						public void onComplete() {
						}
					});
			trans.add(R.id.fragment_view, pFragment);
			// commit schedules the transaction rather than running it at once, so the fragment may
			// not be attached when the constructor returns.
			trans.commit();
		}
	}
	
	/**
	 * Binds the cover image and play button. Call it only after the URLs are set and the layout is
	 * inflated, because the click handler reads videoUrl when clicked.
	 */
	private void addFragment(){

		first_pic = (ImageView) view.findViewById(R.id.first_pic_video);
		play_bt = (ImageView) view.findViewById(R.id.play_bt);
		// Both branches show the cover; an empty showPic just skips the image load.
		if (TextUtils.isEmpty(showPic)) {
			first_pic.setVisibility(View.VISIBLE);
		}else {
			// Passes R.drawable.default_720 to the loader as the default image.
			ImageLoader.load(mContext, first_pic, showPic,
					R.drawable.default_720);
			first_pic.setVisibility(View.VISIBLE);
		}
		
		// Each call sets a new listener that replaces the previous one, so the latest videoUrl is
		// read at click time; videoUrl must be non-null by then.
		play_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing in this class shows the button again; addFragment makes only the cover
				// visible again.
				play_bt.setVisibility(View.GONE);
				first_pic.setVisibility(View.GONE);
				
				((FragmentActivity) (mContext)).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏

				// strip the known host prefixes and playlist suffix to get the video path
				String subvideo_url = videoUrl.replace(
						"http://vms.sample.example/data/video\\", "").replace(
						"http://vms.sample.example/data/video/", "").replace(
						"http://media.sample.example/vod/data/video/", "").replace("/av-g.m3u8","");
				MediaDTO dto = new MediaDTO();
				dto.setId(subvideo_url.substring(subvideo_url.lastIndexOf("/")+1));
				dto.setName(subvideo_url.substring(subvideo_url.lastIndexOf("/")+1));
				dto.setMediaType(StoryUtil.MediaType.video.value());
				dto.setMediaFileName(null);
				// The media URL is the stripped path, not the full URL.
				dto.setMediaUrl(subvideo_url);
				pFragment.setMediaDTO(dto);
				pFragment.startVideoPlay();
			}
		});
		
	}
	
	
	
	/**
	 * Stores both URLs and rewires the cover and play button. Constructors without URLs need this
	 * call before play can work; calling it again reloads the cover.
	 */
	public void setUrl(String videoUrl, String showPic) {
		setVideoUrl(videoUrl);
		setShowPic(showPic);
		
		addFragment();
	}
	
	/**
	 * @return the videoUrl
	 */
	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * @param videoUrl
	 *            the videoUrl to set
	 */
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * @return the showPic
	 */
	public String getShowPic() {
		return showPic;
	}

	/**
	 * @param showPic
	 *            the showPic to set
	 */
	public void setShowPic(String showPic) {
		this.showPic = showPic;
	}
	

}
