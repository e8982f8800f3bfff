/*
 * Helpers shared by the store screens: a distance comparator, a lookup of the account group that
 * contains a store, conversion between stores and serialized string keys, and a one-line store
 * description. fromKeys reverses toKeys, except that a key which fails to decode is logged and
 * dropped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shared utilities for dealing with stores.
 */
public final class StoreUtils {

    /**
     * One shared instance, since DistanceComparator holds no state.
     */
    public static final Comparator<CheckinRequestData> DISTANCE_COMPARATOR = new
        DistanceComparator();

    /**
     * Find a list of store that {@code store} is part of.
     */
    public static List<CheckinRequestData> findStoreGroup(final CheckinRequestData store,
        final StoreDirectoryManager storeDirectory) {
        List<CheckinRequestData> storeGroup = null;
        final Map<String, List<CheckinRequestData>> stores =
            storeDirectory.getStoresByAccount();
        // A missing map ends in NullPointerException and a failed match in IllegalStateException,
        // so this method never returns null.
        if (stores == null) {
            throw new NullPointerException();
        } else {
            Set<Map.Entry<String, List<CheckinRequestData>>> entries = stores.entrySet();
            for (Map.Entry<String, List<CheckinRequestData>> entry : entries) {
                for (CheckinRequestData otherStore : entry.getValue()) {
                    // A store matches only when both storeId and merchantId are non-null and equal
                    // to those of the store passed in. The first matching account wins, and the
                    // map's own list for that account is returned.
                    if (otherStore.storeId != null
                        && otherStore.storeId.equals(store.storeId)
                        && otherStore.merchantId != null
                        && otherStore.merchantId.equals(store.merchantId)) {
                        storeGroup = entry.getValue();
                        break;
                    }
                }
                if (storeGroup != null) {
                    break;
                }
            }
        }
        if (storeGroup == null) {
            throw new IllegalStateException("unable to find a store that the user pressed");
        }
        return storeGroup;
    }

    public static ArrayList<String> toKeys(final List<CheckinRequestData> stores) {
        ArrayList<String> storeKeys = new ArrayList<>(stores.size());
        for (CheckinRequestData store : stores) {
            // Keys are added in the same order as the input stores.
            storeKeys.add(ParcelReader.serialize(store));
        }
        return storeKeys;
    }

    public static ArrayList<CheckinRequestData> fromKeys(
        final List<String> keys) {
        final ArrayList<CheckinRequestData> list = new ArrayList<>(
            keys.size());
        for (String key : keys) {
            try {
                // A key that fails to decode is logged and skipped, so the result can be shorter
                // than keys and its indices need not line up with them.
                list.add(ParcelReader.deserialize(key,
                    CheckinRequestData.class));
            } catch (DeserializationException e) {
                InstoreLogger.logErrorWithError("StoreUtil", "", e);
            }
        }
        return list;
    }

    public static String describeStore(final Context context, final CheckinRequestData store) {
        String formatted = "";
        // Without addressText, the description is the formatted address, or empty when there is no
        // address either. With addressText, any distance under 100 miles is placed before it.
        if (TextUtils.isEmpty(store.addressText)) {
            // Fallback to the address message if there's no address text.
            if (store.address != null) {
                formatted = ParcelReader.formatAddress(store.address,
                    context.getString(R.string.component_separator));
            }
        } else {
            // Show distance as well
            if (store.distanceMiles < 100) {
                // Over 1 mile, the distance is truncated to whole miles, so 12.8 gives 12. At 1 or
                // less, it keeps one rounded decimal after a leading space, so 0.46 gives 0.5.
                if (store.distanceMiles > 1) {
                    formatted = String.valueOf((int) store.distanceMiles);
                } else {
                    formatted = String.format(" %.1f", store.distanceMiles);
                }
                // The unit and a middle dot separate the distance from the address text that
                // follows.
                formatted = String.valueOf(formatted).concat(" mi \u00b7 ");
            }
            final String address = store.addressText;
            formatted = String.valueOf(formatted).concat(
                String.valueOf(address));
        }
        return formatted;
    }

}
