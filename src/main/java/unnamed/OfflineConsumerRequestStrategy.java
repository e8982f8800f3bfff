/*
 * Base for offline consumer requests sent to payment terminals. It decides whether offline mode
 * can run from the stored cipher settings and offline ids, and for classic Bluetooth it limits the
 * target MAC addresses to the terminals of the most recently checked-in store whose check-in has
 * not expired. Error responses become logged help events with a message for each known code.
 * handleResponse returns null on every path, and building the request, starting and consuming a
 * reply are left to subclasses.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.Map;
import java.util.Set;

public abstract class OfflineConsumerRequestStrategy extends OfflineRequestStrategy {
    public final Context context;
    public final ConsumerManager settings;
    private StoreIdDatabaseHelper storeIdDatabase;
    private StoreDirectoryManager storeDirectory;

    public OfflineConsumerRequestStrategy(Context context, ConsumerManager settings) {
        this.context = context;
        this.settings = settings;
        this.storeIdDatabase = StoreIdDatabaseHelper.getInstance(context);
        this.storeDirectory = StoreDirectoryManager.getInstance(context);
    }

    /**
     * Three outcomes: a null wrapper only logs, a wrapper with an error code logs a help event and
     * a message, and a wrapper with a payload returns null with nothing logged.
     */
    public final RequestResult handleResponse(OfflineConsumerResponseWrapper offlineConsumerResponseWrapper) {
        if (offlineConsumerResponseWrapper == null) {
            InstoreLogger.logError("OfflineConsumerRequestConnectionStrategy", "Got null response from offline consumer request");
            return null;
        } else if (offlineConsumerResponseWrapper.errorCode != null) {
            InstoreLogger.logError("OfflineConsumerRequestConnectionStrategy", "Got error from offline consumer response");
            Context context = this.context;
            HelpRequestBuilder helpRequestBuilder = new HelpRequestBuilder(this.context);
            int errorCode = offlineConsumerResponseWrapper.errorCode.intValue();
            // The event carries the raw code, so codes outside the switch below are still reported
            // in full even though they only get the generic message.
            helpRequestBuilder.logEvent.eventType = 8;
            helpRequestBuilder.logEvent.errorDetails = new ErrorDetails();
            helpRequestBuilder.logEvent.errorDetails.kind = 6;
            helpRequestBuilder.logEvent.errorDetails.errorCodeInfo = new ErrorInfo();
            helpRequestBuilder.logEvent.errorDetails.errorCodeInfo.value = errorCode;
            LogEvent helpRequest = helpRequestBuilder.build();
            EventLogger.logEventForContext(context, helpRequest);
            // Codes 3 and 4 share a message; code 0, which the parser uses for an unreadable
            // reply, falls to the default branch.
            switch (offlineConsumerResponseWrapper.errorCode.intValue()) {
                case 1:
                    InstoreLogger.logError("OfflineConsumerRequestConnectionStrategy", "Invalid offline authenticator.");
                    break;
                case 2:
                    InstoreLogger.logError("OfflineConsumerRequestConnectionStrategy", "Invalid identifier. Retrying later");
                    break;
                case 3:
                case 4:
                    InstoreLogger.logError("OfflineConsumerRequestConnectionStrategy", "Missing credentials or keys.");
                    break;
                case 5:
                    InstoreLogger.logError("OfflineConsumerRequestConnectionStrategy", "Unable to connect to PT.");
                    break;
                case 6:
                    InstoreLogger.logError("OfflineConsumerRequestConnectionStrategy", "Generic backend error.");
                    break;
                default:
                    String valueOf = String.valueOf(offlineConsumerResponseWrapper.errorCode);
                    // The StringBuilder capacity is only a size hint and does not cap the message.
                    InstoreLogger.logError("OfflineConsumerRequestConnectionStrategy", new StringBuilder(String.valueOf(valueOf).length() + 27).append("Recording unknown error: ").append(valueOf).append(". ").toString());
                    break;
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public void onError() {
        // Any transport failure is reported as code 5, so it produces the same help event and
        // "Unable to connect" message as a terminal that returns 5.
        handleResponse(new OfflineConsumerResponseWrapper(5));
    }

    @Override
    public final Set<BluetoothDevice> getNearbyDevices(OfflineBluetoothManager offlineBluetoothState) {
        // Whatever addresses the manager currently holds are used; prepareDevices is what replaces
        // them.
        return offlineBluetoothState.getNearbyDevices();
    }

    @Override
    public Set<BluetoothDevice> prepareDevices(OfflineBluetoothManager offlineBluetoothState) {
        StoreDirectoryManager storeDirectoryManager = this.storeDirectory;
        StoreIdDatabaseHelper storeIdDatabaseHelper = this.storeIdDatabase;
        AppEnvironment.getInstance();
        // "now" for the expiry window is time since boot from elapsedRealtime, not wall-clock
        // time.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // most recently checked-in merchant store that has not expired yet
        Cursor cursor = storeIdDatabaseHelper.getReadableDatabase().query(true, "MerchantStoreIdStore", new String[]{"merchantStoreId"},
                ParcelReader.andClause(ParcelReader.timeWindowClause("time", StoreIdDatabaseHelper.checkinExpiryMillis.get().longValue(), elapsedRealtime)),
                null, null, null, InstoreUtils.orderBy("time", false), InstoreUtils.limit(1L));
        String merchantStoreId;
        // With no unexpired check-in, the store lookup below runs with an empty id.
        if (ParcelReader.isEmpty(cursor)) {
            cursor.close();
            merchantStoreId = "";
        } else {
            cursor.moveToFirst();
            merchantStoreId = cursor.getString(cursor.getColumnIndex("merchantStoreId"));
            cursor.close();
            String valueOf = String.valueOf(merchantStoreId);
            InstoreLogger.logInfo("MerchantStoreIdStore", valueOf.length() != 0 ? "Got most recently checked in merchant store id = ".concat(valueOf) : new String("Got most recently checked in merchant store id = "));
        }
        Map<String, String> terminals = new ArrayMap<>();
        // The result maps each store id to a map of terminals; only the inner map's values are
        // used, as MAC addresses, and its keys are dropped.
        Map<String, Map<String, String>> terminalsByStore = StoreDirectoryManager.buildStoreDetails(storeDirectoryManager.getStoresByAccount());
        if (terminalsByStore.containsKey(merchantStoreId)) {
            terminals.putAll(terminalsByStore.get(merchantStoreId));
        }
        // Clearing first replaces the address set wholesale, so terminals from a previously
        // checked-in store do not stay targeted.
        offlineBluetoothState.macAddresses.clear();
        offlineBluetoothState.macAddresses.addAll(terminals.values());
        // The caller in OfflineRequestManager ignores this return value and calls getNearbyDevices
        // again right after.
        return offlineBluetoothState.getNearbyDevices();
    }

    /**
     * Both values checked here are the ones OfflineCrypter reads, so this is the condition for
     * encryption and decryption being possible at all.
     */
    public final boolean isOfflineEnabled() {
        if (this.settings.getCipherAlgorithm() == null || this.settings.offlineEncryptionKey == null) {
            InstoreLogger.logError("OfflineConsumerRequestConnectionStrategy", "Offline is disabled due to missing offline credentials");
            return false;
        }
        return true;
    }

    @Override
    public boolean isAvailable() {
        if (!isOfflineEnabled()) {
            return false;
        }
        // Only an empty pool of ids blocks a request; a low count is handled instead by the
        // refresh scheduling in OfflineCheckinRequestFactory.
        if (this.settings.getOfflineConsumerCount() == 0) {
            InstoreLogger.logError("OfflineConsumerRequestConnectionStrategy", "Offline is disabled due to missing offline IDs");
            return false;
        }
        return true;
    }
}
