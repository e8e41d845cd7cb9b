package com.zenrator.niecandroidapplication;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
