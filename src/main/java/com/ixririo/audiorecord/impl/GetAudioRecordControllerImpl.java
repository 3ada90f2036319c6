package com.ixririo.audiorecord.impl;

import android.content.Context;

import com.ixririo.audiorecord.util.AudioRecordController;
import com.pelmedor.audiorecordinterface.interfaces.IAudioRecordController;
import com.pelmedor.audiorecordinterface.interfaces.IGetAudioRecordController;

/** Component MVPAudioRecord, "IGetAudioRecordController": a recorder for the caller's screen. */
public class GetAudioRecordControllerImpl implements IGetAudioRecordController {
    @Override
    public IAudioRecordController getController(Context context) {
        // A new recorder for each call, not shared between callers.
        return new AudioRecordController(context);
    }
}
