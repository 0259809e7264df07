package unnamed;
// scratch placeholder for net's class
public class AccountManager {
    public static AccountManager getInstance() { return new AccountManager(); }
    public void init(boolean a, boolean b) {}
    public boolean isLoginState() { return false; }
    public boolean isLoggedIn() { return false; }
    public boolean needsLoginUpdate() { return false; }
    public void updateLogin(boolean a, boolean b) {}
    public boolean isStartFirst() { return false; }
    public void onActivityStart(android.app.Activity a) {}
    public void bindActivity(android.app.Activity a) {}
    public void attachActivity(android.app.Activity a, ActivityListener l) {}
    public boolean registerInterceptor(LoginInterceptor l) { return false; }
}
