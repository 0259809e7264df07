// Stand-in for JVerification: told how a one-tap pre-login went.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content, String operator, String securityNum);
}
