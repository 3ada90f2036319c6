package com.ixririo.audioplay.impl;

import android.content.Context;
import android.content.Intent;

import com.ixririo.audioplay.activity.AudioPlayActivity;
import com.ixririo.audioplay.playcontrol.PlayController;

/** Component MVPAudioPlay, "IStartAudioPlay": opens the now-playing screen and plays the current story. */
public class StartAudioPlayImpl implements com.pelmedor.audioplayinterface.interfaces.IStartAudioPlay {
    @Override
    public void startAudioPlayActivity(Context context) {
        PlayController controller = PlayController.getInstance();
        controller.init(context);
        // The service keeps playing when asked for the url it already plays, and switches otherwise.
        controller.startPlay();
        Intent intent = new Intent(context, AudioPlayActivity.class);
        // Starting an activity from a context that is not an activity, such as the application or
        // a service, needs a new task, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
