/*
 * Holds an encrypted server reply. The constructor pulls the iv and ciphertext strings out of a
 * parsed JSON object and turns its errors array into a numeric code through a fixed reason table.
 * toString writes back only the iv and ciphertext, never the error code. The extended JSONObject
 * itself stays empty, since neither constructor passes data to it.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class EncryptedResponse extends JSONObject {
    /**
     * Fixed, read-only map from server reason strings to numeric codes; reasons absent here come
     * back as 0.
     */
    private static final Map<String, Integer> ERROR_CODES;
    public String encryptedResponse;
    public Integer errorCode;
    public String iv;

    static {
        Map<String, Integer> map = new ArrayMap<>(4);
        map.put("INVALID_OFFLINE_CONSUMER_AUTHENTICATOR", Integer.valueOf(1));
        map.put("INVALID_ONE_TIME_CONSUMER_IDENTIFIER", Integer.valueOf(2));
        map.put("CONSUMER_OFFLINE_CREDENTIALS_NOT_FOUND", Integer.valueOf(3));
        map.put("CONSUMER_OFFLINE_CHECKIN_KEY_NOT_FOUND", Integer.valueOf(4));
        map.put("backendError", Integer.valueOf(6));
        ERROR_CODES = Collections.unmodifiableMap(map);
    }

    public EncryptedResponse() {
    }

    public EncryptedResponse(JSONObject json) {
        // The null fallback keeps absent keys as null fields, so toString later omits them.
        this.iv = json.optString("iv", null);
        this.encryptedResponse = json.optString("encryptedResponse", null);
        this.errorCode = parseErrorCode(json);
    }

    /** Returns null without errors, 0 for an unrecognised error, else the mapped code of the first error's reason. */
    private static Integer parseErrorCode(JSONObject json) {
        Integer errorCode = null;
        // A null object counts as an unrecognised error and yields 0, not null.
        if (json == null) {
            return 0;
        }
        JSONArray errors = json.optJSONArray("errors");
        if (errors == null || errors.length() <= 0) {
            return errorCode;
        }
        // Only the first error is examined and later entries are ignored; a first entry that is
        // not an object yields 0.
        JSONObject firstError = errors.optJSONObject(0);
        Integer fallbackCode = 0;
        if (firstError == null || firstError.length() <= 0) {
            return fallbackCode;
        }
        // Example: {"reason":"CONSUMER_OFFLINE_CREDENTIALS_NOT_FOUND"} gives 3, while
        // {"reason":"OTHER"} or an entry with no reason key gives 0.
        Iterator<String> keys = firstError.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.equals("reason")) {
                errorCode = ERROR_CODES.get(firstError.optString(key));
                if (errorCode != null) {
                    fallbackCode = errorCode;
                }
                return fallbackCode;
            }
        }
        return fallbackCode;
    }

    @Override
    public final String toString() {
        String str = null;
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.object();
            if (!TextUtils.isEmpty(this.iv)) {
                stringer.key("iv").value(this.iv);
            }
            if (!TextUtils.isEmpty(this.encryptedResponse)) {
                stringer.key("encryptedResponse").value(this.encryptedResponse);
            }
            stringer.endObject();
            return stringer.toString();
        } catch (JSONException e) {
            return str;
        }
    }

    // Lookup through get() is not supported; the base object holds no values, so get() returns null.
    @Override
    public final Object get(String key) {
        try {
            return super.get(key);
        } catch (JSONException e) {
            return null;
        }
    }
}
