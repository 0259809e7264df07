// Stand-in for JVerification: told how a one-tap login went (a token on success).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
