/*
 * Listener that receives a token string and, separately, a ResultInfo outcome.
 */
package unnamed;

public interface StringAndResultListener {
    void onTokenReceived(String token);
    void onAdResult(ResultInfo pr);
}
