/*
 * Stores confirm-charge requests that are waiting for the user as entries in a private preferences
 * file: an ordered list of request ids under keyIntents, plus serialized charge details and a
 * notification tag under per-id keys. popConfirmIntent turns one pending id into an intent for the
 * home screen and removes all its traces. encodePendingIds and getPendingIds convert the id list
 * to and from a single string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.apps.instore.consumer.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public final class PendingChargeQueue {
    private static PendingChargeQueue instance;
    private final Context context;

    private PendingChargeQueue(Context context) {
        this.context = context;
    }

    public static PendingChargeQueue getInstance(Context context) {
        if (instance == null) {
            instance = new PendingChargeQueue(context.getApplicationContext());
        }
        return instance;
    }

    public final Intent popConfirmIntent(String requestId) {
        Intent intent = null;
        List<String> pendingIds = getPendingIds();
        // Returns null for an id that is not pending, leaving storage untouched.
        if (pendingIds.contains(requestId)) {
            try {
                ConfirmChargeDetails confirmChargeDetails = ParcelReader.deserialize(getPreferences().getString(String.valueOf("confirmChargeDetails").concat(String.valueOf(requestId)), ""), ConfirmChargeDetails.class);
                intent = HomeActivity.createConfirmChargeIntent(this.context, null, confirmChargeDetails, getPreferences().getString(String.valueOf("notificationTag").concat(String.valueOf(requestId)), ""), 5001);
                pendingIds.remove(requestId);
                // The id's two entries and its list slot are removed in one edit, so a second pop
                // of the same id returns null.
                getPreferences().edit().remove(String.valueOf("confirmChargeDetails").concat(String.valueOf(requestId))).remove(String.valueOf("notificationTag").concat(String.valueOf(requestId))).putString("keyIntents", encodePendingIds(pendingIds)).apply();
            } catch (DeserializationException e) {
                throw new IllegalStateException("Illegal proto in shared prefs, but request id in shared prefs");
            }
        }
        return intent;
    }

    public final List<String> getPendingIds() {
        // An empty or missing list decodes to an empty array, so nothing is pending.
        String[] decodedIntents = TextUtils.split(getPreferences().getString("keyIntents", ""), "-,-");
        List<String> pendingIntents = new ArrayList<>(decodedIntents.length);
        for (String intent : decodedIntents) {
            pendingIntents.add(TextUtils.replace(intent, new String[]{",,"}, new String[]{","}).toString());
        }
        return pendingIntents;
    }

    public final SharedPreferences getPreferences() {
        return this.context.getSharedPreferences("PendingConfirmChargeQueue", 0);
    }

    public final String encodePendingIds(List<String> ids) {
        ArrayList<String> encodedIds = new ArrayList<>(ids.size());
        for (String id : ids) {
            encodedIds.add(TextUtils.replace(id, new String[]{","}, new String[]{",,"}).toString());
        }
        // Commas are doubled before joining so that decoding can restore them; for example,
        // ["a,b","c"] becomes "a,,b-,-c".
        return TextUtils.join("-,-", encodedIds);
    }
}
