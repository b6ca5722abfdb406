package top.galmetra.shortplay.base;

/** App-wide settings. HOST is the backend's base URL (ends in "/"), from the system property shortplay.host. */
public class AppConfig {

    public static String HOST = System.getProperty("shortplay.host", "http://127.0.0.1:8686/");

    /** Current language (a Language.dictValue), sent with every request; never null. */
    public static String LANGUAGE = "en";

    public static final String TAG = "ShortPlay";

    public static final String TAG_NETWORK = "ShortPlay-Network";
}
