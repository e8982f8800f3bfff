package unnamed;

import android.content.Context;

/**
 * Factory interface to provide a {@link OfflineCheckinConnectionStrategy} for the given parameters.
 */
interface OfflineCheckinFactory {
    /**
     * This is the factory ConsumerCheckinManager.getInstance always passes in.
     */
    OfflineCheckinFactory defaultFactory = new StoreSessionFactory();

    /**
     * eventId comes from an incrementing counter, so each offline attempt has its own id.
     */
    OfflineCheckinConnectionStrategy createOfflineCheckin(Context context, String accountName,
            CheckinRequest checkinRequest, long eventId);
}
