/*
 * Acts as a transit activity opened with a serialized StoryExpandDTO, for example from a push
 * message. onCreate looks up the image-text, audio and video players through ImplerControl and
 * then calls initdata. initdata caches the story in the local database and checks the category's
 * restriction status. A restricted category gets either a no-authority toast or the login screen.
 * Otherwise the story goes through decryption, then a pay check, and then the player that matches
 * its media type is opened. startAcitivity builds the intent under the same extra key that
 * initdata reads.
 */
package com.ixririo.category.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.ixririo.publiccomponent.db.CategoryStorysDBService;
import com.ixririo.publiccomponent.entity.StoryExpandDTO;
import com.ixririo.publiccomponent.pay.control.PayManager;
import com.ixririo.publiccomponent.rightsmanage.CategoryAuthManage;
import com.ixririo.publiccomponent.rightsmanage.CategoryEncryptedDialog;
import com.ixririo.publiccomponent.util.StoryUtil;
import com.pelmedor.audioplayinterface.constants.MVPAudioPlayConstants;
import com.pelmedor.audioplayinterface.interfaces.IAudioPlayControl;
import com.pelmedor.audioplayinterface.interfaces.IGetAudioPlayControl;
import com.pelmedor.audioplayinterface.interfaces.IStartAudioPlay;
import com.pelmedor.commonlib.R;
import com.pelmedor.imagetextshowinterface.constants.MVPImageTextShowConstants;
import com.pelmedor.imagetextshowinterface.interfaces.IImageTextShow;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.constants.MVPVideoPlayConstants;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;
import com.pelmedor.videoplayinterface.interfaces.IStartVideoPlayActivity;
import com.pelmedor.videoplayinterface.interfaces.IVideoPlayControl;

import java.util.List;

/**
 * 消息推送跳转中转类
 * 顺序：
 * 查看分类是否被禁止查阅
 * 被禁止时已登录则提示无权限，未登录则跳转登录
 * 未被禁止则弹出解密框，解密后经付费校验再播放
 */
public class MVPMessageActivity extends BaseCollectActivity {
	/**
	 * Each player field is set once in onCreate and stays null when ImplerControl returns no
	 * implementation. This is why the success callback checks them before use.
	 */
	private CategoryStorysDBService dbService;
	private IImageTextShow imageTextShow;
	private IAudioPlayControl audioPlayControl;
	private IStartAudioPlay startAudioPlay;
	private IVideoPlayControl videoPlayControl;
	private IStartVideoPlayActivity startVideoPlayActivity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tapping anywhere on the layout finishes the activity.
		View view = LayoutInflater.from(this).inflate(R.layout.mvpmessagelayout, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(view);
		dbService = new CategoryStorysDBService(this);
		//图文播放
		imageTextShow = (IImageTextShow) ImplerControl.getInstance().getImpl(MVPImageTextShowConstants.MVPImageTextShow,
					"IImageTextShow", null);
		//音频播放
		IGetAudioPlayControl getAudioPlayControl = (IGetAudioPlayControl) ImplerControl.getInstance()
				.getImpl(MVPAudioPlayConstants.MVPAudioPlay, "IGetAudioPlayControl", null);
		if (getAudioPlayControl != null) {
		    audioPlayControl = getAudioPlayControl.getControl(this);
		}
		startAudioPlay = (IStartAudioPlay) ImplerControl
				.getInstance().getImpl(MVPAudioPlayConstants.MVPAudioPlay,
						"IStartAudioPlay", null);
		//视频播放
		videoPlayControl = (IVideoPlayControl) ImplerControl.getInstance().getImpl(MVPVideoPlayConstants.MVPVideoPlay,
				"IVideoPlayControl", null);
		startVideoPlayActivity = (IStartVideoPlayActivity) ImplerControl.getInstance()
				.getImpl(MVPVideoPlayConstants.MVPVideoPlay, "IStartVideoPlayActivity", null);
		
		// This call comes after the lookups because the pay callback in initdata reads the player
		// fields.
		initdata();
	}
	
	private void initdata(){
		if(getIntent() !=null){
			final StoryExpandDTO story = (StoryExpandDTO) getIntent().getSerializableExtra("StoryExpandDTO");
			if(story != null){
				// The story is stored first, under the last user id and its category id. This lets
				// queryCategoryStory in the success callback fetch it back by user id and story
				// id.
				dbService.insertCategoryStory(ILoginService.getIntance().getLastUserId(), story.getCategoryId(), StoryUtil.StorySortID.defaultOrder.value()+"", story);
				boolean isAuth = CategoryAuthManage.getInstance(this).getCategoryAuthStatus(story.getCategoryId());
				if(isAuth){//禁止分享和查阅
					if(ILoginService.getIntance().isUserLogin()){
						Toast.makeText(this, R.string.no_authority_look, Toast.LENGTH_SHORT).show();
					}else{
						startActivity(new Intent(this, LoginActivity.class));
					}
				}else{//没有禁止分享和查阅权限
					// Only unrestricted categories reach the decryption dialog. onOk goes on to
					// the pay check, and onError closes the activity.
					CategoryEncryptedDialog.getInstance(this).categoryDecryption(this, story.getCategoryId(), new CategoryEncryptedDialog.DecryptionCallBack() {
						
						@Override
						public void onOk() {
							PayManager.getInstance().storyPlayDeal(MVPMessageActivity.this, story.getCategoryId(),
								story.getName(), story.getCoverUrl(), story.getId(), story.getMediaType(), true
									, new PayManager.PayVerify() {
								@Override
								public void sucess() {//处理结果	
									// This reads back the row that was inserted at the start of
									// initdata.
									MediaDTO mediaDTO = dbService.queryCategoryStory(
											ILoginService.getIntance().getLastUserId(), story.getId());
									// Type 0 loads the category's audio list sorted by submit time
									// and plays mediaDTO within it. Type 1 does the same with the
									// video list, and type 2 opens the image-text view. Any other
									// type opens nothing.
									if(story.getMediaType() == 0){
										List<MediaDTO> medias = dbService.queryCategoryStorys(
												ILoginService.getIntance().getLastUserId(),story.getCategoryId(),""+ StoryUtil.StorySortID.submittime.value(),
												StoryUtil.MediaType.audio.value());
										if(audioPlayControl != null && startAudioPlay != null){
											audioPlayControl.setPlayMedias(medias);
											audioPlayControl.setCurrentPlayMedia(mediaDTO);
											startAudioPlay.startAudioPlayActivity(MVPMessageActivity.this);
										}	
									}else if(story.getMediaType() == 1){
										// This local instance shadows the dbService field within
										// this branch.
										CategoryStorysDBService dbService = new CategoryStorysDBService(MVPMessageActivity.this);
										List<MediaDTO> mediaDTOs = dbService.queryCategoryStorys(
												ILoginService.getIntance().getLastUserId(),story.getCategoryId(),""+ StoryUtil.StorySortID.submittime.value(),
												StoryUtil.MediaType.video.value());
										if(videoPlayControl != null && startVideoPlayActivity != null){
											videoPlayControl.setPlayMedias(mediaDTOs);
											// For video, mediaDTO is passed straight to the
											// activity in COMBINE mode. For audio, it is instead
											// set as the current media on the control.
											startVideoPlayActivity.startVideoPlayActivity(MVPMessageActivity.this, mediaDTO,
													VideoPlayMode.COMBINE);
										}	
									}else if(story.getMediaType() == 2){
										if(imageTextShow != null){
											imageTextShow.startImageTextShowActivity(MVPMessageActivity.this, mediaDTO);
										}
									}						
									// This runs whether or not a player was started, so the
									// transit activity closes after every successful pay check.
									finish();
								}	
							}, true);
						}
						
						@Override
						public void onError() {//异常
							// A failed decryption closes the activity without opening any player.
							finish();
						}
					});
				}	
			}else{
				// An intent without the StoryExpandDTO extra closes the activity at once.
				finish();
			}
		}else{
			finish();
		}
	}
	
	/**
	 * 唤醒消息中转类
	 * @param context
	 * @param story
	 */
	public static void startAcitivity(Context context,StoryExpandDTO story){
		// The extra key here must match the one read in initdata.
		Intent watchIntent = new Intent(context, MVPMessageActivity.class);
		watchIntent.putExtra("StoryExpandDTO", story);
		// NEW_TASK lets callers that are not activities start this screen. CLEAR_TOP removes any
		// activities stacked above an existing instance.
		watchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		watchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(watchIntent);
	}
}
