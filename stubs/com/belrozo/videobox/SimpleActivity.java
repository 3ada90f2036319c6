/* Stand-in for the Zoom meeting SDK (SimpleActivity): hosts one SDK fragment, named by class, full screen. */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import us.zoom.androidlib.app.ZMActivity;

public class SimpleActivity extends ZMActivity {
    public static void show(Fragment from, String fragmentClass, Bundle args, int requestCode, boolean animated) {
        Intent intent = new Intent(from.getActivity(), SimpleActivity.class);
        intent.putExtra("fragmentClass", fragmentClass);
        intent.putExtra("fragmentArguments", args);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment f = Fragment.instantiate(this, getIntent().getStringExtra("fragmentClass"),
                    getIntent().getBundleExtra("fragmentArguments"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        }
    }
}
