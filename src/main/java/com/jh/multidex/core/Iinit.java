package com.jh.multidex.core;

/**
 * Callback for the public application setup, run by MultiDexTask after the secondary dex files are
 * installed.
 */
public interface Iinit{
    /**
     * init Public Application
     */
    void publicApplicationInit();
}
