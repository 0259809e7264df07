/*
 * Shared numeric limits, scale factors, bit flags and string keys used elsewhere in the program;
 * the key strings are produced by StringDecoder.decode once, when the class is first initialized.
 */
package unnamed;

public class Constants {
    public static final int INITIAL_STATE = 1;
    public static final int ZERO_VALUE = 0;
    public static final float SCALE_FACTOR = 2.0f;
    public static final int BUFFER_SIZE = 8;
    public static final int CACHE_CAPACITY = 16;
    public static final int RETRY_LIMIT = 4;
    public static final int FALLBACK_LIMIT = 31;
    public static final float SCALE_DEFAULT = 1.0f;
    public static final int MIN_COUNT = 2;
    public static final long ONE_MILLION = 1000000L;
    public static final int BATCH_SIZE = 100;
    /**
     * One more than BATCH_SIZE, giving 101.
     */
    public static final int BATCH_LIMIT = 100 + 1;
    public static final int PAGE_SIZE = 100;
    /**
     * Each key comes from a method call, so it is not a compile-time constant and is not inlined
     * into callers; it is fixed when this class loads.
     */
    public static final String KEY_ALPHA = StringDecoder.decode("", "");
    public static final String KEY_BETA = StringDecoder.decode("", "");
    public static final String KEY_GAMMA = StringDecoder.decode("", "");
    public static final String KEY_DELTA = StringDecoder.decode("", "");
    public static final String KEY_EPSILON = StringDecoder.decode("", "");
    public static final String KEY_ZETA = StringDecoder.decode("", "");
    public static final String KEY_ETA = StringDecoder.decode("", "");
    public static final String KEY_THETA = StringDecoder.decode("", "");
    public static final String KEY_IOTA = StringDecoder.decode("", "");
    public static final String KEY_KAPPA = StringDecoder.decode("", "");
    public static final String KEY_LAMBDA = StringDecoder.decode("", "");
    public static final String KEY_MU = StringDecoder.decode("", "");
    public static final String KEY_NU = StringDecoder.decode("", "");
    public static final String KEY_XI = StringDecoder.decode("", "");
    /**
     * The two flags are distinct single bits, so they can be combined with bitwise OR and tested
     * with AND.
     */
    public static final int FLAG_ENABLED = 0x1;
    public static final int FLAG_DISABLED = 0x2;
}
