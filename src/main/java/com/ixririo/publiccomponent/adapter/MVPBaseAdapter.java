package com.ixririo.publiccomponent.adapter;

import android.widget.BaseAdapter;

/** Base of the story list adapters; onResume/onPause follow the hosting page. */
public abstract class MVPBaseAdapter extends BaseAdapter {
    /**
     * Both are empty; subclasses override only what they need.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
