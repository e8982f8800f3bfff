/*
 * Serializes an outgoing encrypted request to a compact JSON object built from its public fields
 * rather than from the JSONObject contents it extends.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class EncryptedRequest extends JSONObject {
    public String encryptedPayload;
    public String iv;
    public String offlineConsumerId;
    public int requestType;

    @Override
    public final String toString() {
        String str = null;
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.object();
            // Null or empty strings are left out entirely instead of being written as empty
            // values.
            if (!TextUtils.isEmpty(this.encryptedPayload)) {
                stringer.key("encryptedPayload").value(this.encryptedPayload);
            }
            if (!TextUtils.isEmpty(this.iv)) {
                stringer.key("iv").value(this.iv);
            }
            if (!TextUtils.isEmpty(this.offlineConsumerId)) {
                stringer.key("offlineConsumerId").value(this.offlineConsumerId);
            }
            // requestType is always written, so a fresh object serializes as {"requestType":0}.
            stringer.key("requestType").value(this.requestType);
            stringer.endObject();
            return stringer.toString();
        } catch (JSONException e) {
            return str;
        }
    }
}
