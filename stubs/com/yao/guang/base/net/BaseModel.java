// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): the base of the beans its server answers are parsed into.
package com.yao.guang.base.net;

public class BaseModel {
    private int code;
    private boolean success;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
}
