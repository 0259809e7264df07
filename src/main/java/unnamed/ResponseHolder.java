/*
 * Immutable holder that pairs a cache key with two zzu<byte[]> values, one for the response and
 * one for the body, all set once in the constructor.
 */
package unnamed;

import com.google.android.gms.internal.common.zzu;

public final class ResponseHolder {
    public final String cacheKey;

    public final zzu<byte[]> responseFuture;

    public final zzu<byte[]> bodyFuture;

    public ResponseHolder(String cacheKey, long responseSize, zzu<byte[]> responseFuture,
            zzu<byte[]> bodyFuture, RequestOptions options) {
        this.cacheKey = cacheKey;
        this.responseFuture = responseFuture;
        this.bodyFuture = bodyFuture;
    }
}
