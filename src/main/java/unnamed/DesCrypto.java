/*
 * Decrypts Base64 text with DES, using a key that is itself given as a Base64 string. The method
 * builds the key from the decoded bytes, runs the cipher in decrypt mode and returns the trimmed
 * text.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public abstract class DesCrypto {

    /**
     * DES解密
     *
     * @param sText 加密base64字符串
     * @param key   秘钥
     * @return 解密后字符串
     */
    public static String decryptDes(final String sText, final String key)
            throws InvalidKeyException, NoSuchAlgorithmException,
                    InvalidKeySpecException, BadPaddingException,
                    IllegalBlockSizeException, NoSuchPaddingException {
        // The bare "DES" name lets the provider choose its default mode and padding.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, createDesKey(key));
        byte[] inputBuffer = Base64.decode(sText, 0);
        byte[] results = cipher.doFinal(inputBuffer);
        // The bytes are decoded with the platform default charset, and trim removes leading and
        // trailing whitespace and control characters.
        return new String(results, Charset.defaultCharset()).trim();
    }

    public static Key createDesKey(String key)
            throws InvalidKeyException, NoSuchAlgorithmException,
                    InvalidKeySpecException {
        byte[] key_byte = Base64.decode(key,0);
        // DESKeySpec uses the first 8 bytes and throws InvalidKeyException if fewer are supplied.
        DESKeySpec desKeySpec = new DESKeySpec(key_byte);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        return factory.generateSecret(desKeySpec);
    }
}
