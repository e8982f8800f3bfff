package com.google.android.apps.instore.consumer.gcm;

import com.google.android.apps.instore.common.InstoreLogger;

import java.io.IOException;

import unnamed.TokenRefreshListenerService;

/**
 * A listener service that registers with gcm again when the token is refreshed.
 */
public class GcmIdProvider$InstoreInstanceIDListenerService extends TokenRefreshListenerService {
    /**
     * A refresh makes the stored id stale, so it registers again even when an id is stored.
     */
    @Override
    public final void onTokenRefresh() {
        try {
            GcmIdProvider.getInstance(this).register();
        } catch (IOException e) {
            InstoreLogger.logError("GcmIdProvider", "unable to get gcm id");
        }
    }
}
