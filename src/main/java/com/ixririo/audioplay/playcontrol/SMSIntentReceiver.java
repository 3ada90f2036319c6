package com.ixririo.audioplay.playcontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelmedor.audioplayinterface.constants.PlayState;

/** Pauses the story when a text message arrives, so its alert can be heard. */
public class SMSIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only pauses when playing. It goes to the service directly and needs no bound controller;
        // nothing here resumes playing afterwards.
        if (MediaPlayerService.getPlayState() == PlayState.Playing) {
            context.startService(new Intent(context, MediaPlayerService.class).setAction(MediaPlayerService.ACTION_PAUSE));
        }
    }
}
