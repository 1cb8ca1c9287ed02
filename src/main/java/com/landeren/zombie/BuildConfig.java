package com.landeren.zombie;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
