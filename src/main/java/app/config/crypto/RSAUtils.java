/*
 * Encrypts text with an embedded RSA public key block by block, and returns the joined ciphertext
 * as one Base64 string.
 */
package app.config.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    /**
     * An X.509 SubjectPublicKeyInfo key, Base64 text without line breaks.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDYM1iQMYI/j9dRiAO/KRW0Xwez37mP/S6dNtWbwOxiS8yVQKBPx9ruvfbH27FOrWXiQ9ljMlbvDiyYdqttw4FOGODMkfTtqRwao9hwouwjvQj75VQUOU7COuRGQva27VwZxqUi76w3//fy4IDODsRFlELN3UEc1Exqdz016eBfUQIDAQAB";

    // 1024-bit RSA with PKCS#1 padding takes 117 bytes a block.
    private static final int BLOCK = 117;

    public static String encrypt(String text) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The UTF-8 bytes are cut into chunks of at most 117 bytes, each encrypted on its own. For
        // example, 300 bytes give chunks of 117, 117 and 66, and the output is three ciphertext
        // blocks back to back. Empty text gives an empty string.
        for (int offset = 0; offset < data.length; offset += BLOCK) {
            out.write(cipher.doFinal(data, offset, Math.min(BLOCK, data.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
