/*
 * Glide cache key that combines a source key with a signature key, so two entries match only when
 * both parts match. Equality, hash and disk digest all read both fields, so neither may be null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class DataCacheKey implements Key {
    public final Key sourceKey;
    public final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hashCode = sourceKey.hashCode();
        // Standard 31-multiplier mix, e.g. source hash 2 and signature hash 5 give 31*2+5 = 67.
        hashCode = 31 * hashCode + signature.hashCode();
        return hashCode;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        // Source is fed before signature; swapping the order would change every disk cache key.
        sourceKey.updateDiskCacheKey(digest);
        signature.updateDiskCacheKey(digest);
    }

    @Override
    public String toString() {
        return "DataCacheKey{" +
                "sourceKey=" + sourceKey +
                ", signature=" + signature +
                '}';
    }

    public Key getSourceKey() {
        return sourceKey;
    }
}
