// Stand-in for the Pangle/CSJ ad SDK's bridge API (com.bykv.vk.openvk.api.proto, not served): the values a call carries.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
}
