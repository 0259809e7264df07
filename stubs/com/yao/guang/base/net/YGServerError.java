// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): a server reply whose code is not the success code.
package com.yao.guang.base.net;

import com.android.volley.VolleyError;

public class YGServerError extends VolleyError {
    private int errorCode;
    private String message;

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public void setMessage(String message) { this.message = message; }

    @Override
    public String getMessage() {
        return message;
    }
}
