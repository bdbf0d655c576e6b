package app.constants;

public final class BuildConfig {

    public static final Boolean DISABLED_FLAG = false;

    /** Debug switches: request logging, debug-only actions. */
    public static final Boolean LOG_ENABLE = false;

    /**
     * Root of the app's servers (module query, share service, AI image API, uploads, resource files):
     * the stand-in server on this machine (stubs/server). Read when a client is built; -Dapp.server overrides it.
     */
    public static String SERVER_URL = System.getProperty("app.server", "http://127.0.0.1:8765/");

    public static final Integer CODE_632 = 632;

    public static final Integer CODE_758 = 758;

    public static final Integer CODE_720 = 720;

    public static final Integer CODE_719 = 719;

    public static final Integer CODE_567 = 567;

    public static final Integer CODE_568 = 568;

    public static final Integer CODE_808 = 808;

    public static final Integer CODE_786 = 786;

    public static final Integer CODE_948 = 948;

    public static final Integer CODE_694 = 694;

    public static final Integer CODE_574 = 574;

    public static final Integer CODE_564 = 564;

    public static final Integer CODE_566 = 566;

    public static final Integer CODE_936 = 936;

    public static final Integer CODE_721 = 721;

    /** Alias for DISABLED_FLAG. */
    public static final Boolean DISABLED_FLAG_ALIAS = DISABLED_FLAG;

    /** Home-video module; not among the modules the home fetch asks for, so homeVideos stays empty unless a config lists it. */
    public static final Integer CODE_HOME_VIDEOS = 568;

    /** Template category module left out of the home feed's ratio filter. */
    public static final Integer EXCLUDED_MODULE_ID = 786;

    /** Codes of the config tables inside the module configs; ConfigTypeDeserializer picks the row type by them. */
    public static final int VIDEO_WALLPAPER = 1001;
    public static final int STATIC_WALLPAPER = 1002;
    public static final int PHOTO_BOOTH_FRAME = 1003;
    public static final int DRAFT = 1004;
    public static final int BACKGROUND = 1005;
    public static final int FONT = 1006;
    public static final int PHOTO_BOOTH_RESOURCE = 1007;
    public static final int UPDATE_TYPE = 1008;
    public static final int PHOTO_BOOTH_LAYOUT = 1009;
    public static final int FONT_ROW = 1010;
    public static final int FILTER = 1011;
    public static final int STICKER = 1012;
    public static final int WALLPAPER_TEMPLATE = 1013;
    public static final int LIVE_WALLPAPER = 1014;
    public static final int RATE_CONFIG = 1015;
}
