package com.jh.APP5316c92d045c4f408011bbda0689ac82.news;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
