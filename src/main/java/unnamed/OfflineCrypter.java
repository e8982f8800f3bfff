package unnamed;

import android.content.Context;

import com.google.android.apps.instore.common.InstoreLogger;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts with AES/CBC/PKCS5 padding, using the key bytes and algorithm name that
 * ConsumerManager holds when the crypter is built. Every call makes a new key spec and Cipher,
 * takes the IV from the caller, and returns null after logging any GeneralSecurityException. Its
 * SecureRandom supplies fresh IVs to callers such as OfflineCheckinRequestFactory.
 */
public final class OfflineCrypter {
    /**
     * This field is package-private so that OfflineCheckinRequestFactory can draw IV bytes from
     * it.
     */
    final SecureRandom random = new SecureRandom();
    private final byte[] keyBytes;
    private final String algorithm;
    private final String transformation;

    private OfflineCrypter(ConsumerManager optInStatus) {
        // create throws when the key or the algorithm is missing, so isOfflineEnabled() checks
        // both before any crypter is built.
        this.keyBytes = Preconditions.checkNotNull(optInStatus.offlineEncryptionKey);
        this.algorithm = Preconditions.checkNotNull(optInStatus.getCipherAlgorithm());
        // The transformation is fixed, and the stored algorithm only names the key spec's
        // algorithm.
        this.transformation = Preconditions.checkNotNull("AES/CBC/PKCS5PADDING");
    }

    public static OfflineCrypter create(Context context) {
        return new OfflineCrypter(ConsumerManager.getInstance(context));
    }

    private final SecretKeySpec createKey() {
        return new SecretKeySpec(this.keyBytes, this.algorithm);
    }

    public final byte[] encrypt(byte[] data, IvParameterSpec ivParameterSpec) {
        SecretKeySpec createKey = createKey();
        try {
            // A new Cipher per call means no cipher state is shared between calls or threads.
            Cipher cipher = Cipher.getInstance(this.transformation);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, createKey, ivParameterSpec);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            String valueOf = String.valueOf(e.toString());
            InstoreLogger.logError("OfflineCrypter", valueOf.length() != 0 ? "encryption error: ".concat(valueOf) : new String("encryption error: "));
            return null;
        }
    }

    public final byte[] decrypt(byte[] data, IvParameterSpec ivParameterSpec) {
        SecretKeySpec createKey = createKey();
        try {
            Cipher cipher = Cipher.getInstance(this.transformation);
            // Mode 2 is Cipher.DECRYPT_MODE; a wrong key or corrupted data usually shows up here
            // as a padding error, so the method returns null.
            cipher.init(2, createKey, ivParameterSpec);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            String valueOf = String.valueOf(e.toString());
            InstoreLogger.logError("OfflineCrypter", valueOf.length() != 0 ? "decryption error: ".concat(valueOf) : new String("decryption error: "));
            return null;
        }
    }
}
