/*
 * getEnvironment and getServerEnv read the same volatile field, so a change made on one thread is
 * seen by all.
 */
package unnamed;

/**
 * SDK 服务端环境：0 测试，1 正式（默认）。
 */
public class AppConfig {
    private volatile int environment = 1;

    public int getEnvironment() {
        return environment;
    }

    public int getServerEnv() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }
}
