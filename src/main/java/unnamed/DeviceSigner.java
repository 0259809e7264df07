/*
 * Derives a 64-hex-character signature from a device id with one static SHA-256 call.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 设备 ID 的签名：产品 ID 与设备 ID 拼接后的 SHA-256（十六进制）。
 */
public class DeviceSigner {
    private DeviceSigner() {
    }

    public static String sign(String deviceId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((DebugConfig.getProductId() + deviceId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // "%02x" prints each byte as two digits and a negative byte by its unsigned value
                // (-1 gives "ff"), so the result is always 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
