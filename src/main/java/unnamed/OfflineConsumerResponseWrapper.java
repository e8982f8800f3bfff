/*
 * Holds the outcome of one offline exchange, which is either an error code or a decrypted payload,
 * and each constructor sets one and leaves the other null. The three parse methods decode the same
 * payload bytes through ParcelReader into a check-in response, a confirm-charge response or a
 * receipt list, so the caller picks the one that matches the request it sent. Each returns null
 * when there is no payload or decoding fails.
 */
package unnamed;

import com.google.android.apps.instore.common.InstoreLogger;

public final class OfflineConsumerResponseWrapper {
    /**
     * This field is package-private and is read directly by
     * OfflineConsumerRequestStrategy.handleResponse.
     */
    final Integer errorCode;
    private final byte[] payload;

    public final CheckinResponse parseCheckinResponse() {
        if (this.payload == null) {
            return null;
        }
        try {
            return ParcelReader.parse(this.payload, CheckinResponse.class);
        } catch (DeserializationException e) {
            InstoreLogger.logWarningWithError("OfflineConsumerResponseWrapper", "Unable to parse consumer check in response from merchant", e);
            return null;
        }
    }

    /**
     * An int literal such as 5 boxes to this overload, while a variable typed byte[] selects the
     * other one even when its value is null.
     */
    public OfflineConsumerResponseWrapper(Integer errorCode) {
        this.errorCode = errorCode;
        this.payload = null;
    }

    public OfflineConsumerResponseWrapper(byte[] payload) {
        this.errorCode = null;
        this.payload = payload;
    }

    public final ConfirmChargeResponse parseConfirmChargeResponse() {
        if (this.payload == null) {
            return null;
        }
        try {
            return ParcelReader.parse(this.payload, ConfirmChargeResponse.class);
        } catch (DeserializationException e) {
            InstoreLogger.logWarningWithError("OfflineConsumerResponseWrapper", "Unable to parse confirm charge response from merchant", e);
            return null;
        }
    }

    public final ConsumerReceiptList parseReceiptList() {
        if (this.payload == null) {
            return null;
        }
        try {
            return ParcelReader.parse(this.payload, ConsumerReceiptList.class);
        } catch (DeserializationException e) {
            InstoreLogger.logWarningWithError("OfflineConsumerResponseWrapper", "Unable to parse query receipt response from merchant", e);
            return null;
        }
    }
}
