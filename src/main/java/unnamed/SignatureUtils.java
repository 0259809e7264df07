/*
 * Turns the app's first signing certificate into a colon-separated, uppercase hex digest.
 * verifySignature hashes with SHA256, passes the result through Convert.encode and compares it
 * with the expected value. checkBlacklistSign, in debug mode only, sends the SHA1 digest with
 * device and product IDs to a remote check and logs what comes back. Both callers swallow every
 * exception from the digest work.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.yao.guang.convert.Convert;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignatureUtils {

    /**
     * Event 2 is reported before any check runs. An empty expected value, a failed lookup or a
     * failed encode all give false, and a match needs exact string equality.
     */
    public static boolean verifySignature(Context context, String signature) {
        ReportHelper.report(2);
        if (TextUtils.isEmpty(signature)) {
            AdLog.warn(null, "请传入的签名");
            return false;
        }

        try {
            String actualSignature = getSignatureDigest(context, DigestAlgorithms.SHA256_ALGORITHM);
            actualSignature = Convert.encode(actualSignature);
            return TextUtils.equals(actualSignature, signature);
        } catch (Exception e) {
            // nothing to do
        }
        return false;
    }

    public static void checkBlacklistSign(Context context) {
        // Outside debug mode no digest is computed and no request is sent.
        if (!DebugConfig.isDebug()) {
            return;
        }

        try {
            String actualSignature = getSignatureDigest(context, DigestAlgorithms.SHA1_ALGORITHM);
            JSONObject params = new JSONObject();
            try {
                params.put("deviceId", DebugConfig.getDeviceId(DebugConfig.getApp()));
                params.put("prdId", DebugConfig.getProductId());
                params.put("sign", actualSignature);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Environment 0 picks the test host, and any other value picks the production host.
            String url = ServiceLocator.get(AppConfig.class).getEnvironment() == 0 ?
                    "http://commerce-test.example/" : "https://common.example/";
            url = UrlBuilder.buildUrl(url, "commerce_common_service", "/blackSign/checkSign");
            JsonNetRequest.newBuilder(context)
                    .url(url)
                    .setBody(params)
                    .setMethod(1)
                    .onSuccess(SignatureUtils::handleBlacklistResult)
                    .onError(SignatureUtils::handleBlacklistError)
                    .build()
                    .send();
        } catch (Exception e) {
            // nothing to do
        }
    }

    public static void handleBlacklistResult(JSONObject rep) {
        // A missing or non-integer blackSign reads as -1, which takes the normal-status branch the
        // same way as 0 does.
        int result = rep.optInt("blackSign", -1);
        if (result == 1) {
            AdLog.info("ygsdk_USER", "黑签名校验成功：签名已被拉黑");
        } else {
            AdLog.warn("ygsdk_USER", "黑签名校验成功：签名状态正常");
        }
    }

    public static void handleBlacklistError(VolleyError error) {
        AdLog.warn("ygsdk_USER", "黑签名校验失败");
    }

    /**
     * Throws if the package lookup, the certificate parse or the algorithm name fails. The digest
     * covers the certificate's encoded form, not the raw signature bytes.
     */
    public static String getSignatureDigest(Context context, String algorithm) throws Exception {
        // 包名
        String packageName = context.getPackageName();
        // 获取签名
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

        Signature[] signs = packageInfo.signatures;
        // Only the first signature is used. An app with several signers is judged by that entry
        // alone.
        Signature sign = signs[0];
        CertificateFactory certFactory = CertificateFactory.getInstance("X509");
        X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(sign.toByteArray()));
        MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
        byte[] digest = messageDigest.digest(cert.getEncoded());
        return bytesToHex(digest);
    }

    /**
     * 将指定byte数组转换成16进制字符串
     *
     * @param bytes byte数组
     * @return 16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder(bytes.length * 2);
        //把数组每一字节换成16进制，以冒号连接
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // A Java byte is signed, so negative values are lifted into 0..255; for example -1
            // becomes 255, which prints as "ff".
            if (digital < 0) {
                digital += 256;
            }
            String byte2Hex = Integer.toHexString(digital);
            int byteHexLength = byte2Hex.length();
            // One-digit hex is padded so every byte gives two chars, e.g. 10 becomes "a" and then
            // "0a".
            if (byteHexLength == 1) {
                byte2Hex = "0" + byte2Hex;
            }
            if (byteHexLength > 2) {
                byte2Hex = byte2Hex.substring(byteHexLength - 2, byteHexLength);
            }
            // A colon goes between bytes but not after the last one, so {0x0A, 0xFF} becomes
            // "0A:FF".
            md5str.append(byte2Hex.toUpperCase());
            if (i < bytes.length - 1) {
                md5str.append(':');
            }
        }
        return md5str.toString();
    }

    /**
     * These names are passed to MessageDigest.getInstance. verifySignature uses the SHA256 one and
     * checkBlacklistSign uses the SHA1 one.
     */
    public interface DigestAlgorithms {
        String MD5_ALGORITHM = "MD5";
        String SHA256_ALGORITHM = "SHA256";
        String SHA1_ALGORITHM = "SHA1";
    }
}
