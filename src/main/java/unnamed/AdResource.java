/*
 * Contract for an ad resource: readiness, expiry, refresh and release.
 */
package unnamed;

public interface AdResource {

    boolean isReady();

    void release();

    boolean isExpired();

    long getExpireTime();

    void refresh();
}
