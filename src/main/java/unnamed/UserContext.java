/*
 * Stores per-user data in one private SharedPreferences file: settings, opt-in and fetch markers,
 * whitelist flags, a store directory and store settings keyed by a prefix plus the account name,
 * and a current-store list under a single key. Objects are saved through ParcelReader
 * serialization as strings or string sets, and on reading, unreadable entries are logged and
 * skipped. All writes use apply, so they take effect in memory at once and reach disk
 * asynchronously.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserContext {
    public static final String PREF_CURRENT_STORES = "currentStores";
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static UserContext instance;
    private final Context context;
    public final SharedPreferences prefs;

    public static UserContext getInstance(Context context) {
        if (instance == null) {
            // Holding the application context avoids keeping an activity alive through the static
            // instance.
            instance = new UserContext(context.getApplicationContext());
        }
        return instance;
    }

    private UserContext(Context context) {
        this.context = context;
        // Mode 0 is MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("com.google.android.apps.instore.consumer.common.UserContext", 0);
    }

    /**
     * Returns a usable object in every case: a missing or unreadable entry yields a fresh
     * ConsumerSettings, and opt-in and initials are then filled from older standalone keys when
     * the stored values are false or empty.
     */
    public final ConsumerSettings getSettings(String account) {
        ConsumerSettings settings;
        String str = "settings\u200b";
        String valueOf = String.valueOf(account);
        String string = getPreference(valueOf.length() != 0 ? str.concat(valueOf) : new String(str), null);
        try {
            settings = string == null ? new ConsumerSettings() : ParcelReader.deserialize(string, ConsumerSettings.class);
        } catch (DeserializationException e) {
            settings = new ConsumerSettings();
        }
        // An opt-in value that is already true is never overridden by the standalone optedIn key.
        if (!settings.optedIn) {
            SharedPreferences sharedPreferences = this.prefs;
            String str2 = "optedIn\u200b";
            String valueOf2 = String.valueOf(account);
            settings.optedIn = sharedPreferences.getBoolean(valueOf2.length() != 0 ? str2.concat(valueOf2) : new String(str2), false);
        }
        if (TextUtils.isEmpty(settings.initials)) {
            // Initials fall back to a global key shared by every account.
            settings.initials = getPreference("initials", "");
        }
        return settings;
    }

    public final void putSettings(String account, ConsumerSettings settings) {
        // A null object removes the key, because putPreference treats null as a delete.
        if (settings == null) {
            String str = "settings\u200b";
            String valueOf = String.valueOf(account);
            putPreference(valueOf.length() != 0 ? str.concat(valueOf) : new String(str), null);
            return;
        }
        String str2 = "settings\u200b";
        String valueOf2 = String.valueOf(account);
        putPreference(valueOf2.length() != 0 ? str2.concat(valueOf2) : new String(str2), ParcelReader.serialize(settings));
    }

    public final void clearLastSettingsFetch() {
        try {
            // Uses one editor and one apply per account; if the account listing fails, nothing is
            // removed and the failure is only logged.
            for (Account account : GoogleAuth.getAccounts(this.context, "com.google")) {
                android.content.SharedPreferences.Editor edit = this.prefs.edit();
                String str = "lastSettingsFetch\u200b";
                String valueOf = String.valueOf(account.name);
                edit.remove(valueOf.length() != 0 ? str.concat(valueOf) : new String(str)).apply();
            }
        } catch (RemoteException | AuthException | NetworkException e) {
            InstoreLogger.logWarningWithError("UserContext", "unable to get account listing", e);
        }
    }

    /**
     * Stores a per-account timestamp that clearLastSettingsFetch later removes for each account of
     * type com.google.
     */
    public final void setLastSettingsFetch(String account, long millis) {
        android.content.SharedPreferences.Editor edit = this.prefs.edit();
        String str = "lastSettingsFetch\u200b";
        String valueOf = String.valueOf(account);
        edit.putLong(valueOf.length() != 0 ? str.concat(valueOf) : new String(str), millis).apply();
    }

    public final void setWhitelisted(String account, boolean w) {
        android.content.SharedPreferences.Editor edit = this.prefs.edit();
        String str = "whitelisted\u200b";
        String valueOf = String.valueOf(account);
        edit.putBoolean(valueOf.length() != 0 ? str.concat(valueOf) : new String(str), w).apply();
    }

    public final void setStoreDirectory(String account, Map<String, List<CheckinRequestData>> storeDirectory) {
        // Null and empty maps both delete the key, so getStoreDirectory then sees an empty set.
        if (storeDirectory == null || storeDirectory.isEmpty()) {
            android.content.SharedPreferences.Editor edit = this.prefs.edit();
            String str = "storeDirectory\u200b";
            String valueOf = String.valueOf(account);
            edit.remove(valueOf.length() != 0 ? str.concat(valueOf) : new String(str)).apply();
            return;
        }
        // Only the values are stored: map keys are dropped and the stores from every list are
        // flattened into one set, so identical serialized stores collapse into one entry.
        Set<String> hashSet = new HashSet();
        for (List<CheckinRequestData> stores : storeDirectory.values()) {
            for (CheckinRequestData store : stores) {
                hashSet.add(ParcelReader.serialize(store));
            }
        }
        android.content.SharedPreferences.Editor edit2 = this.prefs.edit();
        String str2 = "storeDirectory\u200b";
        String valueOf2 = String.valueOf(account);
        edit2.putStringSet(valueOf2.length() != 0 ? str2.concat(valueOf2) : new String(str2), hashSet).apply();
    }

    /**
     * Rebuilds the grouping from each entry's name, so the result can differ from the map
     * that was saved. Entries that cannot be read are logged and dropped.
     */
    public final ArrayMap<String, List<CheckinRequestData>> getStoreDirectory(String account) {
        Set emptySet = Collections.emptySet();
        SharedPreferences sharedPreferences = this.prefs;
        String str = "storeDirectory\u200b";
        String valueOf = String.valueOf(account);
        Set<String> stringSet = sharedPreferences.getStringSet(valueOf.length() != 0 ? str.concat(valueOf) : new String(str), emptySet);
        // Sized to the number of stored strings, which is an upper bound on the number of distinct
        // names.
        ArrayMap<String, List<CheckinRequestData>> directory = new ArrayMap<>(stringSet.size());
        for (String str2 : stringSet) {
            try {
                CheckinRequestData checkinRequestData = ParcelReader.deserialize(str2, CheckinRequestData.class);
                if (directory.containsKey(checkinRequestData.name)) {
                    List<CheckinRequestData> list = directory.get(checkinRequestData.name);
                    list.add(checkinRequestData);
                    directory.put(checkinRequestData.name, list);
                } else {
                    List<CheckinRequestData> arrayList = new ArrayList(1);
                    arrayList.add(checkinRequestData);
                    directory.put(checkinRequestData.name, arrayList);
                }
            } catch (DeserializationException e) {
                // A store that cannot be read is dropped from the result but does not stop the
                // rest.
                InstoreLogger.logWarningWithError("UserContext", e.getMessage(), e);
            }
        }
        return directory;
    }

    public final List<ConsumerProtos.StoreSetting> getStoreSettings(String account) {
        List<ConsumerProtos.StoreSetting> list;
        Set emptySet = Collections.emptySet();
        SharedPreferences sharedPreferences = this.prefs;
        String str = "storeSettings\u200b";
        String valueOf = String.valueOf(account);
        Set<String> stringSet = sharedPreferences.getStringSet(valueOf.length() != 0 ? str.concat(valueOf) : new String(str), emptySet);
        // An absent key gives the shared immutable empty list, so callers must not add to the
        // result in that case.
        if (stringSet == null || stringSet.isEmpty()) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<>(stringSet.size());
            for (String str2 : stringSet) {
                try {
                    // Empty strings are skipped instead of being passed to deserialization.
                    if (!TextUtils.isEmpty(str2)) {
                        list.add(ParcelReader.deserialize(str2, ConsumerProtos.StoreSetting.class));
                    }
                } catch (DeserializationException e) {
                    InstoreLogger.logWarningWithError("UserContext", e.getMessage(), e);
                }
            }
        }
        return list;
    }

    /**
     * Replaces the whole current-store set under one key that is not tied to any account; list
     * order is not kept, and duplicate serialized stores collapse into one.
     */
    public final void setCurrentStores(List<CheckinRequestData> currentStores) {
        // A null list throws here before anything is written.
        Set hashSet = new HashSet(currentStores.size());
        for (CheckinRequestData store : currentStores) {
            hashSet.add(ParcelReader.serialize(store));
        }
        this.prefs.edit().putStringSet(PREF_CURRENT_STORES, hashSet).apply();
    }

    /**
     * The order follows the set's iteration, not the order passed to setCurrentStores.
     */
    public final List<CheckinRequestData> getCurrentStores() {
        Set<String> stringSet = this.prefs.getStringSet(PREF_CURRENT_STORES, Collections.emptySet());
        List arrayList = new ArrayList(stringSet.size());
        for (String str : stringSet) {
            try {
                arrayList.add(ParcelReader.deserialize(str, CheckinRequestData.class));
            } catch (DeserializationException e) {
                InstoreLogger.logWarningWithError("UserContext", "can't read store", e);
            }
        }
        return arrayList;
    }

    /**
     * A null value deletes the key, so getPreference then returns the caller's default.
     */
    public final void putPreference(String key, String value) {
        if (value == null) {
            this.prefs.edit().remove(key).apply();
        } else {
            this.prefs.edit().putString(key, value).apply();
        }
    }

    public final String getPreference(String key, String def) {
        return this.prefs.getString(key, def);
    }
}
