package com.jh.jhwebview.fileselect;

import android.content.Context;
import android.support.v4.app.DialogFragment;

public class FileSelectControl extends DialogFragment{
    private Context context;
    private FileSelectMoule selectMoule;

    public FileSelectControl(Context context, FileSelectMoule moule) {
        selectMoule = moule;
        this.context = context;
    }

    public void getData() {
    }
}
