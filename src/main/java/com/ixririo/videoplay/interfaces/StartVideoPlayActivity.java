/*
 * Starts video playback through IStartVideoPlayActivity by passing each request on to
 * VideoActivity's static starter; getInstance creates one shared instance on first use and returns
 * it afterwards.
 */
package com.ixririo.videoplay.interfaces;

import android.content.Context;

import com.ixririo.videoplay.activity.VideoActivity;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;
import com.pelmedor.videoplayinterface.interfaces.IStartVideoPlayActivity;

/**
 * 直接跳转到视频播放界面的接口
 */
public class StartVideoPlayActivity implements IStartVideoPlayActivity {

    private static StartVideoPlayActivity inst;
    
    public static StartVideoPlayActivity getInstance(){
        if(inst == null){
            inst = new StartVideoPlayActivity();
        }
        return inst;
    }
    
    @Override
    public void startVideoPlayActivity(Context context, MediaDTO playDto,
            VideoPlayMode playMode) {
       // The context, media and play mode are passed on unchanged, since this class keeps no state
       // of its own.
       VideoActivity.startActivity(context, playDto, playMode);
    }

}
