package top.galmetra.shortplay;

/** What Android's build would generate: the build that runs here is a debug build. */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
