/*
 * Activity that only inflates the video layout in onCreate after the BaseCollectActivity setup.
 */
package com.jh.jhwebview.activity;

import android.os.Bundle;

import com.jh.common.collect.BaseCollectActivity;
import com.pelmedor.commonlib.R;

public class VideoActivity extends BaseCollectActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);
    }

}
