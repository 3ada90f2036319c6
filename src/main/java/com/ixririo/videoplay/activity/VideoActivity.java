package com.ixririo.videoplay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixririo.videoplay.controller.VideoPlayController;
import com.ixririo.videoplay.fragment.VideoPlayerFragment;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.constants.VideoPlayComponentType;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;

/**
 * The full-screen video player: hosts a VideoPlayerFragment for the story given (which becomes the
 * video play list's current story) or for a video opened from outside (ACTION_VIEW).
 */
public class VideoActivity extends FragmentActivity {
    /**
     * Extra keys. The mode travels as its enum name.
     */
    static final String EXTRA_MEDIA = "medioDto";
    static final String EXTRA_MODE = "videoPlayMode";
    private VideoPlayerFragment fragment;

    public static void startActivity(Context context, MediaDTO media, VideoPlayMode mode) {
        // The story becomes the play list's current story before the screen opens, so next and
        // previous count from it.
        VideoPlayController.getInstance().setCurrentPlayStory(media);
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_MEDIA, media);
        intent.putExtra(EXTRA_MODE, mode == null ? VideoPlayMode.SIMPLE.name() : mode.name());
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment, so a new one is built only
        // on first creation.
        fragment = (VideoPlayerFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new VideoPlayerFragment();
            MediaDTO media = (MediaDTO) getIntent().getSerializableExtra(EXTRA_MEDIA);
            // An intent from outside (ACTION_VIEW) carries no media extra.
            if (media != null) {
                fragment.setMediaDTO(media);
            }
            String mode = getIntent().getStringExtra(EXTRA_MODE);
            // A null mode means SIMPLE. A name unknown to VideoPlayMode makes valueOf throw.
            fragment.setVideoPlayMode(mode == null ? VideoPlayMode.SIMPLE : VideoPlayMode.valueOf(mode));
            fragment.setComponentType(VideoPlayComponentType.other);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment sees the back key first; true means it consumed it.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
