/*
 * Gathers nearby Bluetooth devices for an offline check-in and runs discovery scans on the wrapped
 * adapter. The constructor registers DeviceFoundReceiver for Android's device-found broadcast. The
 * package-private fields (discoveryLatch, discovering, the two caches and macAddresses) are open
 * to other code in the package. getNearbyDevices merges three sources: addresses resolved through
 * the store directory, devices cached per beacon id, and recently seen devices. It then optionally
 * narrows the result to one configured address. beaconsById holds only what setBeacons last
 * supplied, because setBeacons clears it first.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class OfflineBluetoothManager {

    /**
     * Devices in deviceSeenTimes older than this many milliseconds (5 minutes by default) are
     * dropped by getNearbyDevices.
     */
    private static ConfigFlag<Long> beaconCacheTtl = ConfigFlag.create("instore.consumer.offline.offline_beacon_cache_ttl", Long.valueOf(TimeUnit.MINUTES.toMillis(5)));
    public static final ConfigFlag<Integer> discoverTimeoutSeconds = ConfigFlag.create("instore.consumer.offline.discover_timeout_seconds", 10);
    /**
     * Empty disables filtering; otherwise getNearbyDevices returns at most the one device whose
     * address equals this value, ignoring case.
     */
    private static final ConfigFlag<String> terminalAddressFilter = ConfigFlag.create("instore.consumer.offline.common.OfflineBluetoothManager.terminalBtAddrFilter", "");
    public final BluetoothAdapterWrapper bluetoothAdapter;
    private BroadcastReceiver foundReceiver = new DeviceFoundReceiver(this);
    private final LatchFactory discoveryFactory;
    /**
     * Replaced by each blockingScan call; counting it down ends that scan's wait before the
     * timeout.
     */
    CountDownLatch discoveryLatch;
    private final StoreDirectoryManager beaconRegistry;
    boolean discovering;
    final Context context;
    /**
     * Maps each seen device to a millisecond timestamp, which is compared against
     * System.currentTimeMillis().
     */
    final BoundedCache<BluetoothDevice, Long> deviceSeenTimes;
    final Map<String, BeaconInfo> beaconsById;
    final Set<String> macAddresses;
    final BoundedCache<String, List<BluetoothDevice>> devicesByTag;
    private final AppEnvironment timeProvider;

    public OfflineBluetoothManager(Context context) {
        this(context, BluetoothAdapterWrapperImpl.getInstance(context), LatchFactory.DEFAULT);
    }

    private OfflineBluetoothManager(Context context, BluetoothAdapterWrapper bluetoothAdapter, LatchFactory discoveryFactory) {
        this.context = context;
        this.discovering = false;
        this.bluetoothAdapter = bluetoothAdapter;
        this.discoveryFactory = discoveryFactory;
        this.beaconRegistry = StoreDirectoryManager.getInstance(context);
        this.devicesByTag = new BoundedCache(10);
        this.deviceSeenTimes = new BoundedCache(10);
        this.beaconsById = new ConcurrentSkipListMap();
        this.macAddresses = new ConcurrentSkipListSet();
        this.timeProvider = AppEnvironment.getInstance();
        context.registerReceiver(this.foundReceiver, new IntentFilter("android.bluetooth.device.action.FOUND"));
    }

    /**
     * The adapter is disabled only if it is enabled and discovering is set, so an adapter that is
     * on without this manager discovering stays on.
     */
    public final void finishOffline() {
        if (this.bluetoothAdapter.isEnabled() && this.discovering) {
            InstoreLogger.logInfo("OfflineBluetoothManager", "Disabling bluetooth after offline");
            this.bluetoothAdapter.disable();
        }
        this.discovering = false;
        this.devicesByTag.trimToSize(-1);
    }

    /**
     * Blocks the calling thread for up to discoverTimeoutSeconds seconds, or less if
     * discoveryLatch is counted down first. A failed startDiscovery is only logged, so the wait
     * still happens. An interrupt ends the wait and sets the thread's interrupt flag again for the
     * caller.
     */
    public final void blockingScan(int duration, int discoverTimeoutSeconds) {
        InstoreLogger.logInfo("OfflineBluetoothManager", "Start blocking bluetooth scan for PT.");
        if (!this.bluetoothAdapter.startDiscovery()) {
            InstoreLogger.logError("OfflineBluetoothManager", "Unable to start discovery");
        }
        this.discoveryLatch = this.discoveryFactory.create(1);
        try {
            this.discoveryLatch.await((long) discoverTimeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            InstoreLogger.logError("OfflineBluetoothManager", "Interrupted waiting for discovery to finish");
            Thread.currentThread().interrupt();
        }
    }

    public final void setBeacons(List<BeaconInfo> beacons) {
        this.beaconsById.clear();
        for (BeaconInfo beacon : beacons) {
            this.beaconsById.put(beacon.beaconId, beacon);
        }
    }

    public final Set<BluetoothDevice> getNearbyDevices() {
        StoreDirectoryManager storeDirectoryManager = this.beaconRegistry;
        // Keys are MAC addresses and values are device addresses, merged across every store of the
        // account; when two stores share a key, the later putAll wins.
        Map<String, String> addressMacAddressMap = new ArrayMap<>();
        for (Map<String, String> storeMacAddresses : StoreDirectoryManager.buildStoreDetails(storeDirectoryManager.getStoresByAccount()).values()) {
            addressMacAddressMap.putAll(storeMacAddresses);
        }
        // A HashSet, so a device reached through several sources appears once.
        Set<BluetoothDevice> devices = new HashSet<>();
        for (String macAddress : this.macAddresses) {
            if (macAddress != null && addressMacAddressMap.containsKey(macAddress)) {
                String deviceAddress = addressMacAddressMap.get(macAddress);
                if (deviceAddress != null) {
                    BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(deviceAddress.toUpperCase());
                    if (device != null) {
                        InstoreLogger.logInfo("OfflineBluetoothManager", new StringBuilder(((String.valueOf(deviceAddress).length() + 31) + String.valueOf(macAddress).length())).append("Got BT device ").append(deviceAddress).append(" for MAC address ").append(macAddress).toString());
                        devices.add(device);
                    }
                }
            }
        }
        for (BeaconInfo beaconInfo : this.beaconsById.values()) {
            if (beaconInfo.macAddress != null && addressMacAddressMap.containsKey(beaconInfo.macAddress)) {
                String macAddress = addressMacAddressMap.get(beaconInfo.macAddress);
                if (macAddress != null) {
                    BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(macAddress.toUpperCase());
                    if (device != null) {
                        String valueOf = String.valueOf(beaconInfo.macAddress);
                        InstoreLogger.logInfo("OfflineBluetoothManager", new StringBuilder(((String.valueOf(macAddress).length() + 31) + valueOf.length())).append("Got BT device ").append(macAddress).append(" for MAC address ").append(valueOf).toString());
                        devices.add(device);
                    }
                }
            }
            // Devices cached under the beacon's id are added whether or not its MAC address
            // resolved.
            List<BluetoothDevice> tagedDevices = this.devicesByTag.get(beaconInfo.beaconId);
            if (tagedDevices != null) {
                devices.addAll(tagedDevices);
            }
        }
        // Iterates deviceSeenTimes.snapshot() while removing stale entries from the cache itself.
        // Example with the 5-minute default: a device seen 6 minutes ago (360000 ms > 300000 ms)
        // is evicted, and one seen 4 minutes ago is returned.
        for (BluetoothDevice device2 : this.deviceSeenTimes.snapshot().keySet()) {
            if (System.currentTimeMillis() - this.deviceSeenTimes.get(device2).longValue() > beaconCacheTtl.get().longValue()) {
                this.deviceSeenTimes.remove(device2);
            } else {
                devices.add(device2);
            }
        }
        if (TextUtils.isEmpty(terminalAddressFilter.get())) {
            return devices;
        }
        // A configured terminal address narrows the result to that single device.
        BluetoothDevice matchedDevice = null;
        Iterator it2 = devices.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            BluetoothDevice deviceToCheck = (BluetoothDevice) it2.next();
            if (terminalAddressFilter.get().equalsIgnoreCase(deviceToCheck.getAddress())) {
                matchedDevice = deviceToCheck;
                break;
            }
        }
        // Only the first match is kept, and if no device matches the configured address the method
        // returns an empty set.
        devices.clear();
        if (matchedDevice != null) {
            devices.add(matchedDevice);
        }
        return devices;
    }
}
