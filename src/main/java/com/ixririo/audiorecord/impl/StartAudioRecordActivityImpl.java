package com.ixririo.audiorecord.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ixririo.audiorecord.activity.LocalAudiosActivity;
import com.pelmedor.audiorecordinterface.interfaces.IStartAudioRecordActivity;

/** Component MVPAudioRecord, "IStartAudioRecordActivity": picks a local audio file for the caller. */
public class StartAudioRecordActivityImpl implements IStartAudioRecordActivity {
    @Override
    public void startLocalAudiosActivityForResult(Activity activity, int requestCode) {
        // The result comes back to this activity's onActivityResult with the request code.
        activity.startActivityForResult(new Intent(activity, LocalAudiosActivity.class), requestCode);
    }

    @Override
    public void startLocalAudiosActivityForResult(Fragment fragment, FragmentActivity activity, int requestCode) {
        // Started through the fragment, so the result goes to the fragment's onActivityResult with
        // this request code.
        fragment.startActivityForResult(new Intent(activity, LocalAudiosActivity.class), requestCode);
    }
}
