/*
 * Implements OfflineCheckinFactory by passing context, account, request and timestamp straight to
 * OfflineCheckinConnectionStrategy.create.
 */
package unnamed;

import android.content.Context;

final class StoreSessionFactory implements OfflineCheckinFactory {
    @Override
    public final OfflineCheckinConnectionStrategy createOfflineCheckin(Context context, String account, CheckinRequest request, long timestamp) {
        return OfflineCheckinConnectionStrategy.create(context, account, request, timestamp);
    }
}
