package com.ixririo.audioplay.impl;

import android.content.Context;

import com.ixririo.audioplay.playcontrol.PlayController;
import com.pelmedor.audioplayinterface.interfaces.IAudioPlayControl;
import com.pelmedor.audioplayinterface.interfaces.IGetAudioPlayControl;

/** Component MVPAudioPlay, "IGetAudioPlayControl": the app's one audio play list. */
public class GetAudioPlayControlImpl implements IGetAudioPlayControl {
    @Override
    public IAudioPlayControl getControl(Context context) {
        // Every caller gets the one shared controller; init binds it to the application only on
        // the first call with a non-null context.
        PlayController controller = PlayController.getInstance();
        controller.init(context);
        return controller;
    }
}
