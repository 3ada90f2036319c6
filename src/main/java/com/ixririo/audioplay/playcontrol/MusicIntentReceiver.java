package com.ixririo.audioplay.playcontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * Media buttons and "becoming noisy" (headphones pulled out) for the story player: noisy pauses,
 * play/pause toggles, next goes to the next story, stop stops.
 */
public class MusicIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PlayController controller = PlayController.getInstance();
        // A receiver can run before any screen has bound the controller, so it binds here;
        // otherwise each command would be dropped for want of a context.
        controller.init(context);
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            controller.pausePlay(false);
            return;
        }
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only key down acts, so one press with its matching up event is handled once.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // The toggle goes to the service as an action, since the controller has no toggle
                // of its own.
                context.startService(new Intent(context, MediaPlayerService.class).setAction(MediaPlayerService.ACTION_TOGGLE_PLAYBACK));
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                controller.resumePlay(false);
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                controller.pausePlay(false);
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                controller.nextMedia(false);
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                controller.stopPlay();
                break;
            default:
                break;
        }
    }
}
