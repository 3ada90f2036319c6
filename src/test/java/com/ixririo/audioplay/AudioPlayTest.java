package com.ixririo.audioplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.ixririo.audioplay.activity.AudioPlayActivity;
import com.ixririo.audioplay.playcontrol.MediaPlayerService;
import com.ixririo.audioplay.playcontrol.PlayController;
import com.ixririo.category.event.EventControler;
import com.ixririo.publiccomponent.filetransfer.TransferManager;
import com.ixririo.publiccomponent.util.FileServicerType;
import com.jh.templateinterface.event.ShowRightIconEvent;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.pelmedor.audioplayinterface.constants.PlayState;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class AudioPlayTest {

    /** A page that lets other components add a title view, as the template pages do. */
    public static class Page extends Activity implements IActivityLayout {
        /**
         * The last view added is kept so the test can click the title icon.
         */
        View added;

        @Override
        public void addActivityView(View view) {
            added = view;
        }
    }

    /**
     * Job "listen in the background": the controller plays a downloaded story's file through the service, in the
     * foreground, its notification naming the story; it pauses, and stopping ends the service.
     */
    @Test
    public void serviceplaysALocalFilePausesAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The story's file is written at the download path for its media url, so the controller
        // plays it from disk.
        File file = new File(TransferManager.getDownloadPath("story/s1.mp3", FileServicerType.audio));
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // ShadowMediaPlayer plays only data sources registered here. This one is 60000 ms long
        // with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<Object> states = new ArrayList<>();
        // The receiver is registered before playback starts, so the early Preparing state is
        // caught too.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getSerializableExtra(MediaPlayerService.EXTRA_STATE));
            }
        }, new IntentFilter(MediaPlayerService.ACTION_PLAY_STATECHANGED));
        PlayController controller = PlayController.getInstance();
        controller.init(app);
        controller.setCurrentPlayMedia(story());
        controller.startPlay();
        // The controller only sends the start intent; the service is built from that intent below.
        Intent play = Shadows.shadowOf(app).getNextStartedService();
        assertEquals("file://" + file.getAbsolutePath(), play.getStringExtra(MediaPlayerService.EXTRA_IN_URI));

        // Start ids 1, 2 and 3 number the successive commands to the one service instance.
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class, play)
                .create().startCommand(0, 1);
        // The state is polled, since Playing is reached after preparation completes.
        assertTrue(Servers.waitFor(() -> MediaPlayerService.getPlayState() == PlayState.Playing, 5000));
        assertTrue(states.contains(PlayState.Preparing));
        // The foreground notification's RemoteViews are inflated so their texts can be read.
        View shown = Shadows.shadowOf(service.get()).getLastForegroundNotification().contentView.apply(app, null);
        assertEquals("News", ((TextView) shown.findViewById(com.pelmedor.commonlib.R.id.name)).getText().toString());
        assertEquals("正在播放：Night tale", ((TextView) shown.findViewById(com.pelmedor.commonlib.R.id.des)).getText().toString());

        service.withIntent(new Intent(MediaPlayerService.ACTION_PAUSE)).startCommand(0, 2);
        assertEquals(PlayState.Paused, MediaPlayerService.getPlayState());
        service.withIntent(new Intent(MediaPlayerService.ACTION_STOP)).startCommand(0, 3);
        assertEquals(PlayState.Stopped, MediaPlayerService.getPlayState());
        // Stop ends the service itself, not just the player.
        assertTrue(Shadows.shadowOf(service.get()).isStoppedBySelf());
        assertEquals(PlayState.Stopped, states.get(states.size() - 1));
    }

    private static MediaDTO story() {
        MediaDTO story = new MediaDTO();
        story.setId("s1");
        story.setName("Night tale");
        story.setMediaUrl("story/s1.mp3");
        return story;
    }

    /** The title icon says nothing is playing until a story is chosen, then opens the now-playing screen. */
    @Test
    public void titleIconOpensTheNowPlayingScreen() throws Exception {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        ShowRightIconEvent event = new ShowRightIconEvent("", 0);
        event.setContext(page);
        new EventControler().onEventMainThread(event);
        assertNotNull(page.added);

        // With no current story, a click only shows a toast and starts nothing.
        PlayController.getInstance().setCurrentPlayMedia(null);
        page.added.performClick();
        assertEquals("当前没有正在播放的媒体", ShadowToast.getTextOfLatestToast());
        PlayController.getInstance().setCurrentPlayMedia(story());
        page.added.performClick();
        assertEquals(AudioPlayActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
