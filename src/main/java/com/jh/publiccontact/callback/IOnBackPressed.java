package com.jh.publiccontact.callback;

/**
 * Lets a fragment or view take over the back press from its activity.
 */
public interface IOnBackPressed {
    /**
     * If you return true the back press will not be taken into account, otherwise the activity will act naturally
     * @return true if your processing has priority if not false
     */
    boolean onBackPressed();
}
