package app.constants;

public final class BuildConfig {

    public static final Boolean DISABLED_FLAG = false;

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
}
