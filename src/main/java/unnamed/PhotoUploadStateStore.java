/*
 * Tracks photo upload state per account and broadcasts every change. State 1 is held only in
 * memory, for one account at a time. All other states go to a per-account SharedPreferences file
 * along with a timestamp.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class PhotoUploadStateStore {
    /**
     * Created lazily from the application context, so the singleton never holds an activity.
     */
    private static PhotoUploadStateStore instance;
    private String uploadingAccount;
    public final Context context;

    private PhotoUploadStateStore(Context context) {
        this.context = context;
    }

    public static PhotoUploadStateStore getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoUploadStateStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Example: account abc maps to the prefix followed directly by abc, and a null account turns
     * into the text null.
     */
    public static String prefsNameFor(String account) {
        String str = "com.google.android.apps.instore.consumer.photos.PhotoUploadStateFile_";
        String valueOf = String.valueOf(account);
        return valueOf.length() != 0 ? str.concat(valueOf) : new String(str);
    }

    /**
     * Any state other than 1, for any account, clears the in-memory uploading account, so getState
     * then reads stored values for every account. apply writes asynchronously. Every call
     * broadcasts the account and state, including state 1.
     */
    public final void setState(String account, int state) {
        if (state == 1) {
            this.uploadingAccount = account;
        } else {
            this.uploadingAccount = null;
            SharedPreferences.Editor editor = this.context.getApplicationContext().getSharedPreferences(prefsNameFor(account), 0).edit().putInt("photoUploadState", state);
            AppEnvironment.getInstance();
            editor.putLong("photoUploadStateTimestamp", System.currentTimeMillis()).apply();
        }
        Intent intent = new Intent("com.google.android.apps.instore.consumer.PHOTO_UPLOAD_STATUS_CHANGE");
        intent.putExtra("PhotoUploadIntentServiceAccount", account);
        intent.putExtra("photoStatus", state);
        AppSettingsProvider.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * A null account gives 0, the in-memory uploading account gives 1, and any other account gives
     * its stored state or 0 when none is stored.
     */
    public final int getState(String account) {
        if (account == null) {
            return 0;
        }
        return account.equals(this.uploadingAccount) ? 1 : this.context.getApplicationContext().getSharedPreferences(prefsNameFor(account), 0).getInt("photoUploadState", 0);
    }

    /**
     * Returns null when no URI is stored for the account.
     */
    public final String getUri(String account) {
        return this.context.getApplicationContext().getSharedPreferences(prefsNameFor(account), 0).getString("photoUploadUri", null);
    }
}
