package com.prilano.cfec;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.prilano.cfec";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 470;
    public static final String VERSION_NAME = "24.04.06";
}
