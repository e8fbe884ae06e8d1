package com.evrorel;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
