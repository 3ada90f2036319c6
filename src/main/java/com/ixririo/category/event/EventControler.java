/*
 * Shows a player icon on a page that asks for a right-side icon, and opens the audio player from
 * it. The icon is added only when the event's context implements IActivityLayout. Each tap on the
 * icon fetches the audio play control through ImplerControl. It then opens the audio player
 * activity when a current media is set, and otherwise shows a toast.
 */
package com.ixririo.category.event;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jh.app.util.BaseToast;
import com.jh.component.getImpl.ImplerControl;
import com.jh.templateinterface.event.ShowRightIconEvent;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.pelmedor.audioplayinterface.constants.MVPAudioPlayConstants;
import com.pelmedor.audioplayinterface.interfaces.IAudioPlayControl;
import com.pelmedor.audioplayinterface.interfaces.IGetAudioPlayControl;
import com.pelmedor.audioplayinterface.interfaces.IStartAudioPlay;
import com.pelmedor.commonlib.R;

public class EventControler {

	/*
	在页面上添加播放器图标，点击后打开当前正在播放的音频
	*/
	public void onEventMainThread(ShowRightIconEvent showRightIconEvent) {
      final Context context = showRightIconEvent.getContext();
      
      // Any other kind of context gets no icon, and the event is otherwise ignored.
      if(context instanceof IActivityLayout){
    	  IActivityLayout iActivityLayout = (IActivityLayout) context;
    	  ImageView imageView = new ImageView(context);
    	  imageView.setImageResource(R.drawable.icon_story_player_normal_whrite);
    	  imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    	  imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The lookup runs on every tap rather than once at setup. If no implementation is
				// returned, the tap does nothing.
				IGetAudioPlayControl getAudioPlayControl = (IGetAudioPlayControl) ImplerControl.getInstance()
						.getImpl(MVPAudioPlayConstants.MVPAudioPlay, "IGetAudioPlayControl", null);
				if (getAudioPlayControl != null) {
					IAudioPlayControl audioPlayControl = getAudioPlayControl.getControl(context);
					IStartAudioPlay startAudioPlay = (IStartAudioPlay) ImplerControl
							.getInstance().getImpl(MVPAudioPlayConstants.MVPAudioPlay,
									"IStartAudioPlay", null);
					// The player is opened only when there is a current media. With none, the user
					// is told that nothing is playing.
					if(audioPlayControl.getCurrentPlayMedia() != null){
						startAudioPlay.startAudioPlayActivity(context);
					}else{
						BaseToast.getInstance(context, "当前没有正在播放的媒体").show();
					}
				}
			}
		});
    	   // MATCH_PARENT in both directions makes the icon take the full size of whatever
    	   // container addActivityView places it in.
    	   ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	   imageView.setLayoutParams(params);
    	   iActivityLayout.addActivityView(imageView);
      }
	}

}
