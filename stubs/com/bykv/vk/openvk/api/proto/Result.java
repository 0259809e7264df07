// Stand-in for the Pangle/CSJ ad SDK's bridge API (com.bykv.vk.openvk.api.proto, not served): the result of a call.
package com.bykv.vk.openvk.api.proto;

public interface Result {
    boolean isSuccess();
    int code();
    String message();
    ValueSet values();
}
