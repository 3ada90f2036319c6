package org.garnebex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class PlayerTest {

    /** Job "play a media URL with the SDL player": the first surface size starts the player thread, whose end is reported; muting and destroy are the wrapper's own. */
    @Test
    public void surfaceStartsThePlayerAndItsEndIsReported() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> messages = new CopyOnWriteArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        Player player = new Player(host, handler, "live_http://127.0.0.1:18080/live/cam1");
        // Construction posts nothing. Playing waits for a surface size.
        assertTrue(messages.isEmpty());
        player.onSurfaceResize(PixelFormat.RGBA_8888, 640, 480);
        // The player thread posts its end through the main looper, which waitFor runs for up to 5
        // s.
        assertTrue(Servers.waitFor(() -> messages.contains(Player.MSG_PLAYER_STOPPED), 5000));
        player.toggleMute(true);
        assertTrue(player.isMute());
        assertFalse(player.isPlaying());
        player.onDestroy();
        // isMute is also a static field shared by all players, and destroy clears it.
        assertFalse("destroy resets the shared mute", Player.isMute);
        // Nothing but the stopped message was posted, not even by mute or destroy.
        assertEquals(1, messages.size());
    }
}
