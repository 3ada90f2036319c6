/*
 * Declares one no-argument teardown hook, destroyFragment, for implementers.
 */
package com.jh.messagecentercomponentinterface.interfaces;

public interface IOndestroy {
    void destroyFragment();
}
