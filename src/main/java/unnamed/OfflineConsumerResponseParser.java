/*
 * Turns the raw bytes a terminal returns into an OfflineConsumerResponseWrapper. The bytes are
 * read as UTF-8 JSON into an EncryptedResponse; an error code in it is passed straight through,
 * and otherwise the Base64 ciphertext is decrypted with the IV sent alongside it using an
 * OfflineCrypter. Input that cannot be parsed becomes a wrapper with error code 0, while any later
 * failure yields a wrapper that has neither an error code nor a payload.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.google.android.apps.instore.common.InstoreLogger;

import java.nio.charset.Charset;

import javax.crypto.spec.IvParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineConsumerResponseParser {
    private static final Charset CHARSET = Charset.forName("UTF-8");
    private final OfflineCrypter crypter;

    private OfflineConsumerResponseParser(Context context) {
        this(OfflineCrypter.create(context));
    }

    private OfflineConsumerResponseParser(OfflineCrypter offlineCrypter) {
        this.crypter = offlineCrypter;
    }

    public static OfflineConsumerResponseParser create(Context context) {
        return new OfflineConsumerResponseParser(context);
    }

    public final OfflineConsumerResponseWrapper parseResponse(byte[] response) {
        byte[] decrypt;
        EncryptedResponse parseEncryptedResponse = parseEncryptedResponse(response);
        if (parseEncryptedResponse == null) {
            // Error code 0 has no case in handleResponse's switch, so a null or non-JSON reply is
            // logged there as an unknown error.
            return new OfflineConsumerResponseWrapper(0);
        }
        if (parseEncryptedResponse.errorCode != null) {
            // A terminal-side error wins over any ciphertext, and that ciphertext is then not
            // decrypted.
            return new OfflineConsumerResponseWrapper(parseEncryptedResponse.errorCode);
        }
        // Only a present encryptedResponse field leads to decryption; without one, the result is a
        // wrapper with a null payload.
        if (parseEncryptedResponse != null && parseEncryptedResponse.encryptedResponse != null) {
            Preconditions.checkNotNull(parseEncryptedResponse.encryptedResponse);
            Preconditions.checkNotNull(parseEncryptedResponse.iv);
            // Flag 0 is Base64.DEFAULT. A wrong key, a bad IV length or bad padding makes decrypt
            // return null, which leaves the wrapper with neither payload nor error; so does an IV
            // or ciphertext that is not valid Base64.
            try {
                IvParameterSpec ivParameterSpec = new IvParameterSpec(Base64.decode(parseEncryptedResponse.iv, 0));
                byte[] encrypted = Base64.decode(parseEncryptedResponse.encryptedResponse, 0);
                decrypt = this.crypter.decrypt(encrypted, ivParameterSpec);
            } catch (IllegalArgumentException e) {
                InstoreLogger.logErrorWithError("OfflineConsumerResponseParser", "Invalid Base64 in response", e);
                decrypt = null;
            }
        } else {
            if (parseEncryptedResponse != null) {
                InstoreLogger.logError("OfflineConsumerResponseParser", "Did not receive encrypted response.");
            }
            decrypt = null;
        }
        return new OfflineConsumerResponseWrapper(decrypt);
    }

    private static EncryptedResponse parseEncryptedResponse(byte[] response) {
        if (response == null) {
            InstoreLogger.logError("OfflineConsumerResponseParser", "got null response from merchant");
            return null;
        }
        InstoreLogger.logInfo("OfflineConsumerResponseParser", "got an offline response");
        // Decoding with an explicit Charset replaces malformed byte sequences instead of throwing,
        // so bad UTF-8 shows up later as a JSON parse error.
        String json = new String(response, CHARSET);
        try {
            return new EncryptedResponse(new JSONObject(json));
        } catch (JSONException e) {
            InstoreLogger.logWarningWithError("OfflineConsumerResponseParser", "Unable to parse response.", e);
            InstoreLogger.logError("OfflineConsumerResponseParser", json);
            return null;
        }
    }
}
