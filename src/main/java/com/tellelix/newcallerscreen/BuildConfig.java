package com.tellelix.newcallerscreen;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
