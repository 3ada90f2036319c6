/*
 * Supplies the video player fragment through IGetVideoPlayerFragment, using one shared instance
 * that getInstance creates on its first call and returns on later calls.
 */
package com.ixririo.videoplay.interfaces;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ixririo.videoplay.fragment.VideoPlayerFragment;
import com.pelmedor.videoplayinterface.interfaces.IGetVideoPlayerFragment;
import com.pelmedor.videoplayinterface.interfaces.IVideoPlayerFragment;

/**
 * 获取视频播放所需要的fragment
 */
public class GetVideoPlayFragment  implements IGetVideoPlayerFragment {
    
    private static GetVideoPlayFragment inst;
    
    public static GetVideoPlayFragment getInstance(){
        if(inst == null){
            inst = new GetVideoPlayFragment();
        }
        return inst;
    }
    
    
    @Override
    public IVideoPlayerFragment getCategoryFragment(FragmentActivity context) {
        // Each call builds a new fragment from the class name through Fragment.instantiate, with
        // no arguments bundle; the activity serves only as the context.
        return (IVideoPlayerFragment) Fragment.instantiate(context, VideoPlayerFragment.class.getName());
    }

}
