// Stand-in for tgio.rncryptor.RNCryptorNative (rncryptor-native AAR, whose .so can't load on the JVM): same RNCryptor v3 format through jncryptor.
package tgio.rncryptor;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;

public class RNCryptorNative {

    /** Encrypts the text with the password; returns the Base64 text of the RNCryptor v3 message, as bytes. */
    public byte[] encrypt(String raw, String password) {
        try {
            byte[] message = new AES256JNCryptor().encryptData(raw.getBytes(StandardCharsets.UTF_8), password.toCharArray());
            return Base64.getEncoder().encode(message);
        } catch (CryptorException e) {
            throw new IllegalStateException("RNCryptor encrypt failed", e);
        }
    }

    /** Decrypts the Base64 text of an RNCryptor v3 message with the password. */
    public String decrypt(String encrypted, String password) {
        try {
            byte[] message = Base64.getMimeDecoder().decode(encrypted.trim());
            return new String(new AES256JNCryptor().decryptData(message, password.toCharArray()), StandardCharsets.UTF_8);
        } catch (CryptorException | IllegalArgumentException e) {
            throw new IllegalStateException("RNCryptor decrypt failed", e);
        }
    }
}
