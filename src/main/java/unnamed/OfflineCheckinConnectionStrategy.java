/*
 * Runs one offline check-in request over Bluetooth as a strategy for its superclass. isAvailable
 * decides whether the request should still be sent. prepareDevices loads the request's beacons
 * into the OfflineBluetoothManager and scans when few devices are known. buildRequest turns the
 * request into encrypted bytes, and onResponse parses the reply. A caller waits in awaitResponse
 * on a one-count latch until onResponse releases it. response is volatile, so a value set on the
 * responding thread is visible to the waiter.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.google.android.apps.instore.common.InstoreLogger;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public final class OfflineCheckinConnectionStrategy extends OfflineConsumerRequestStrategy {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final String accountName;
    private final CheckInStateStore offlineStore;
    private final CheckinRequest request;
    /**
     * Compared with the store's lastCheckInElapsed, so only the most recently issued request
     * proceeds.
     */
    private final long requestId;
    private final CountDownLatch responseLatch = new CountDownLatch(1);
    private volatile CheckinResponse response;

    private OfflineCheckinConnectionStrategy(Context context, String accountName, CheckInStateStore offlineStore, ConsumerManager consumerManager, CheckinRequest request, long requestId) {
        super(context, consumerManager);
        this.accountName = accountName;
        this.offlineStore = offlineStore;
        this.request = request;
        this.requestId = requestId;
    }

    public static OfflineCheckinConnectionStrategy create(Context context, String accountName, CheckinRequest request, long requestId) {
        return new OfflineCheckinConnectionStrategy(context, accountName, CheckInStateStore.getInstance(context), ConsumerManager.getInstance(context), request, requestId);
    }

    @Override
    public final Set<BluetoothDevice> prepareDevices(OfflineBluetoothManager manager) {
        // A null request passes an empty list, which leaves the manager with no beacons, because
        // setBeacons clears before adding.
        manager.setBeacons(this.request != null ? Arrays.asList(this.request.beacons) : new ArrayList());
        Set<BluetoothDevice> nearby = super.prepareDevices(manager);
        // With no device known, scan and wait up to the discover timeout; with fewer than
        // minTerminalsBeforeScan devices, start discovery without waiting. The set returned is the
        // one gathered before either scan. Example: with a minimum of 2 and one device found, a
        // background scan starts and that one device is returned.
        if (nearby.isEmpty()) {
            manager.blockingScan(1, OfflineBluetoothManager.discoverTimeoutSeconds.get().intValue());
        } else if (nearby.size() < OfflineFlags.minTerminalsBeforeScan.get().intValue()) {
            InstoreLogger.logInfo("OfflineBluetoothManager", "Start bluetooth scan for PT.");
            if (!manager.bluetoothAdapter.startDiscovery()) {
                InstoreLogger.logError("OfflineBluetoothManager", "Unable to start discovery");
            }
        }
        return nearby;
    }

    /**
     * Returns null when there is no request, no encrypted container or no check-in body. Otherwise
     * it sets fresh metadata on the request object itself, wraps the request, encrypts it into
     * encryptedRequest with requestType 1, and returns the UTF-8 bytes of
     * encryptedRequest.toString().
     */
    @Override
    public final byte[] buildRequest() {
        OfflineCheckinRequestFactory factory = OfflineCheckinRequestFactory.create(this.context);
        CheckinRequest offlineRequest = this.request;
        EncryptedRequest encryptedRequest = null;
        if (offlineRequest != null) {
            offlineRequest.requestMetadata = factory.requestMetaDataFactory.createRequestMetaData(false, false);
            encryptedRequest = factory.createEncryptedRequest();
            if (encryptedRequest != null) {
                ConsumerRequestBody container = factory.createCheckinRequest();
                if (container == null) {
                    encryptedRequest = null;
                } else {
                    container.request = offlineRequest;
                    factory.encryptRequest(container, encryptedRequest);
                    encryptedRequest.requestType = 1;
                }
            }
        }
        return encryptedRequest != null ? encryptedRequest.toString().getBytes(UTF_8) : null;
    }

    @Override
    public final void onResponse(byte[] bytes) {
        // A response for a previous account is dropped and the latch is released, so
        // awaitResponse returns null.
        if (!this.accountName.equals(this.settings.getAccount().name)) {
            InstoreLogger.logError("OfflineCheckinConnectionStrategy", "Got offline check in response after consumer switched account.");
            this.responseLatch.countDown();
            return;
        }
        // When no check-in response can be extracted, handleResponse deals with the parsed reply
        // instead, and response stays null.
        OfflineConsumerResponseWrapper parsed = OfflineConsumerResponseParser.create(this.context).parseResponse(bytes);
        this.response = parsed.parseCheckinResponse();
        if (this.response == null) {
            handleResponse(parsed);
        } else {
            InstoreLogger.logInfo("OfflineCheckinConnectionStrategy", "Offline check-in succeeded");
        }
        this.responseLatch.countDown();
    }

    /**
     * Waits with no timeout until onResponse releases the latch. If interrupted, it sets the
     * interrupt flag again and returns whatever response holds, possibly null.
     */
    public final CheckinResponse awaitResponse() {
        try {
            this.responseLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return this.response;
    }

    @Override
    public final void onStart() {
        InstoreLogger.logInfo("OfflineCheckinConnectionStrategy", "Starting offline checkin");
        HelpRequestBuilder builder = new HelpRequestBuilder(this.context);
        builder.logEvent.eventType = 27;
        EventLogger.logEventForAccount(this.context, this.accountName, builder.setDisplayName(SessionIdManager.getInstance(this.context).getSessionId()).build());
    }

    /**
     * Checks run in order, and the first failure returns false: the feature flag, the superclass
     * conditions, a non-null request, this request still being the latest, and last whether
     * shouldCheckInStore or shouldCheckInBeacons reports something to check in.
     */
    @Override
    public final boolean isAvailable() {
        InstoreLogger.logInfo("OfflineCheckinConnectionStrategy", "Starting offline checkin strategy");
        if (!OfflineFlags.enableOfflineCheckinV2.get().booleanValue()) {
            InstoreLogger.logInfo("OfflineCheckinConnectionStrategy", "Offline is disabled by flags");
            return false;
        } else if (!super.isAvailable()) {
            return false;
        } else {
            if (this.request == null) {
                InstoreLogger.logError("OfflineCheckinConnectionStrategy", "Tried to start offline without a request");
                return false;
            } else if (this.offlineStore.lastCheckInElapsed.get() != this.requestId) {
                InstoreLogger.logInfo("OfflineCheckinConnectionStrategy", "Skip, we have newer offline checkin requested.");
                return false;
            } else if (this.offlineStore.shouldCheckInStore(this.request.store) || this.offlineStore.shouldCheckInBeacons(Arrays.asList(this.request.beacons))) {
                return true;
            } else {
                InstoreLogger.logInfo("OfflineCheckinConnectionStrategy", "Recently checked-in to all entities in this request. Stopping");
                return false;
            }
        }
    }
}
