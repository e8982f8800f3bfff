package com.google.android.apps.instore.consumer.gcm;

import unnamed.TokenRefreshListenerService;

/**
 * A listener service that registers with gcm again when the token is refreshed.
 */
public class GcmIdProvider$InstoreInstanceIDListenerService extends TokenRefreshListenerService {
    /**
     * Any refresh that leaves a usable stored id is a no-op here, because registerIfNeeded first
     * checks needsRegistration.
     */
    @Override
    public final void onTokenRefresh() {
        GcmIdProvider.getInstance(this).registerIfNeeded();
    }
}
