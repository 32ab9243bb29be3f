package app.common;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.lihang";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
