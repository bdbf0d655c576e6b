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

    /** Module ids by the row type ConfigTypeDeserializer reads them as. */
    public static final Integer WALLPAPER_TEMPLATE = CODE_564;

    public static final Integer FONT = CODE_566;

    public static final Integer FILTER = CODE_567;

    public static final Integer DRAFT = CODE_568;

    public static final Integer STICKER = CODE_574;

    public static final Integer BACKGROUND = CODE_632;

    public static final Integer RATE_CONFIG = CODE_694;

    public static final Integer VIDEO_WALLPAPER = CODE_719;

    public static final Integer STATIC_WALLPAPER = CODE_720;

    public static final Integer PHOTO_BOOTH_FRAME = CODE_721;

    public static final Integer PHOTO_BOOTH_RESOURCE = CODE_786;

    public static final Integer LIVE_WALLPAPER = CODE_808;

    public static final Integer UPDATE_TYPE = CODE_936;

    public static final Integer PHOTO_BOOTH_LAYOUT = CODE_948;

    /** Font rows without a module of their own among the ids the app queries. */
    public static final Integer FONT_ROW = -1;

    /** Alias for DISABLED_FLAG. */
    public static final Boolean DISABLED_FLAG_ALIAS = DISABLED_FLAG;

    /** Home-video module, asked for with the other home modules. */
    public static final Integer CODE_HOME_VIDEOS = CODE_568;

    /** Template category module left out of the home feed's ratio filter. */
    public static final Integer EXCLUDED_MODULE_ID = CODE_786;
}
