package com.ixririo.publiccomponent.fragment;

import android.support.v4.app.Fragment;

/** Base of the "my stories" pages; each names the navigation tab it belongs to. */
public abstract class BaseFragment extends Fragment {
    /**
     * Each page must return the tag of the tab it sits under.
     */
    public abstract String getNavigationTag();
}
