/*
 * Each dispatchLogin posts a fresh LoginEvent with no fields, so subscribers can match it only by
 * its type.
 */
package unnamed;

/**
 * 登录成功后经 RxBus 发出的事件。
 */
public class LoginEventDispatcher {
    /** 登录成功事件。 */
    public static final class LoginEvent {
    }

    private LoginEventDispatcher() {
    }

    public static void dispatchLogin() {
        RxBus.getInstance().post(new LoginEvent());
    }
}
