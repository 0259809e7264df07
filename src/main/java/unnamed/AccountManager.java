/*
 * Account entry point in which every query answers false and every activity, login-update and
 * interceptor hook does nothing, so init is the only method with an effect. getInstance builds a
 * new object on each call, and since the class keeps no state, every instance behaves the same.
 */
package unnamed;
// scratch placeholder for net's class
public class AccountManager {
    public static AccountManager getInstance() { return new AccountManager(); }
    /**
     * The SDK's account sign-in is not available here (sign-in services report so), so an automatic
     * sign-in fails at once and tells the attribution so, as a failed login with no cached user does.
     */
    public void init(boolean isMainProcess, boolean autoInit) {
        if (autoInit) {
            AttributionManager.getInstance().onPrivacyResult(false);
        }
    }
    public boolean isLoginState() { return false; }
    public boolean isLoggedIn() { return false; }
    public boolean needsLoginUpdate() { return false; }
    public void updateLogin(boolean a, boolean b) {}
    public boolean isStartFirst() { return false; }
    public void onActivityStart(android.app.Activity a) {}
    public void bindActivity(android.app.Activity a) {}
    public void attachActivity(android.app.Activity a, ActivityListener l) {}
    /**
     * Always returns false, so callers see the interceptor as not registered.
     */
    public boolean registerInterceptor(LoginInterceptor l) { return false; }
}
