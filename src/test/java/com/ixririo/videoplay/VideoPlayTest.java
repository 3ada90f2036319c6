package com.ixririo.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixririo.publiccomponent.filetransfer.TransferManager;
import com.ixririo.publiccomponent.util.FileServicerType;
import com.ixririo.videoplay.activity.VideoActivity;
import com.ixririo.videoplay.interfaces.StartVideoPlayActivity;
import com.ixririo.videoplay.widget.VideoView;
import com.jh.app.CoreStart;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.commonlib.R;
import com.pelmedor.gold.StoreRows;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.constants.MVPVideoPlayConstants;
import com.pelmedor.videoplayinterface.constants.VideoPlayComponentType;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;
import com.pelmedor.videoplayinterface.interfaces.IGetVideoPlayerFragment;
import com.pelmedor.videoplayinterface.interfaces.IVideoPlayerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;
import testsupport.Views;

@RunWith(AppTestRunner.class)
public class VideoPlayTest {

    /**
     * The relative media URL is also the key for the download path, so a written file is found by
     * the player.
     */
    private static MediaDTO story(String id) {
        MediaDTO story = new MediaDTO();
        story.setId(id);
        story.setCategoryId("c1");
        story.setName("Sea film");
        story.setMediaType(1);
        story.setMediaUrl("story/" + id + ".mp4");
        return story;
    }

    /**
     * Starts through the public starter, then builds the activity from the recorded intent, so the
     * extras are those the starter set.
     */
    private static VideoActivity open(MediaDTO story) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StartVideoPlayActivity.getInstance().startVideoPlayActivity(host, story, VideoPlayMode.SIMPLE);
        return Robolectric.buildActivity(VideoActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        // v2 gets no file and no media info; the stream test relies on that.
        Store store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        StoreRows.put(store, "stories", "{Id:'v1',CategoryId:'c1',Name:'Sea film',MediaType:1,MediaUrl:'story/v1.mp4'}");
        StoreRows.put(store, "stories", "{Id:'v2',CategoryId:'c1',Name:'Sea film',MediaType:1,MediaUrl:'story/v2.mp4'}");
    }

    /** Job "play a video story full screen": a downloaded story's file plays in the full-screen player. */
    @Test
    public void downloadedVideoPlaysFullScreen() throws Exception {
        File file = new File(TransferManager.getDownloadPath("story/v1.mp4", FileServicerType.videoDownload));
        // The bytes are never decoded; the shadow player takes its duration from addMediaInfo.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // The data source must be built from the same path the player is given, or the shadow has
        // no info for it. The info is 120000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(120000, 0));
        VideoActivity screen = open(story("v1"));
        VideoView[] view = new VideoView[1];
        assertTrue(Servers.waitFor(() -> (view[0] = Views.find(screen.getWindow().getDecorView(), VideoView.class)) != null
                && view[0].isPlaying(), 10000));
        assertEquals(file.getAbsolutePath(), view[0].getVideoURI().toString());
    }

    /** A story that is not downloaded streams through the native player, which is not here: the player shows that it failed. */
    @Test
    public void streamThatCannotBeDecodedShowsTheFailure() throws Exception {
        // No media info is registered for v2, so the shadow player fails and the failure view must
        // show.
        VideoActivity screen = open(story("v2"));
        View failed = screen.findViewById(R.id.buffering_faild);
        assertTrue(Servers.waitFor(() -> failed.getVisibility() == View.VISIBLE, 10000));
        assertFalse(Views.find(screen.getWindow().getDecorView(), VideoView.class).isPlaying());
    }

    /** Job "embed a video player": another screen's fragment plays the story and hears when it ends. */
    @Test
    public void embeddedPlayerPlaysAndReportsTheEnd() throws Exception {
        File file = new File(TransferManager.getDownloadPath("story/v1.mp4", FileServicerType.videoDownload));
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // A 3000 ms duration is shorter than the 5 s the looper is idled below, so playback
        // reaches its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IGetVideoPlayerFragment get = (IGetVideoPlayerFragment) ImplerControl.getInstance()
                .getImpl(MVPVideoPlayConstants.MVPVideoPlay, "IGetVideoPlayerFragment", null);
        IVideoPlayerFragment player = get.getCategoryFragment(host);
        player.setMediaDTO(story("v1"));
        player.setVideoPlayMode(VideoPlayMode.SIMPLE);
        player.setComponentType(VideoPlayComponentType.simple);
        int[] ended = new int[1];
        player.setVideoPlayCompleteListener(() -> ended[0]++);
        // commitNow creates the fragment's view before startVideoPlay, which the VideoView search
        // needs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, player).commitNow();
        player.startVideoPlay();
        VideoView[] view = new VideoView[1];
        assertTrue(Servers.waitFor(() -> (view[0] = Views.find(player.getView(), VideoView.class)) != null && view[0].isPlaying(), 10000));
        // Advances the main looper by 5 s, past the 3 s duration, so completion fires.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The completion listener must fire exactly once.
        assertTrue(Servers.waitFor(() -> ended[0] == 1, 5000));
    }
}
