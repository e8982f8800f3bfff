/*
 * Runs one offline request against nearby payment terminals, driven by an OfflineRequestStrategy.
 * execute checks availability and then, depending on the bits of the bluetoothMode flag, tries BLE
 * terminals one at a time and then classic Bluetooth devices as one group. Each attempt runs a
 * ConnectTask on a single-thread executor and waits a bounded time for its result. For classic
 * links, connectAndSend races connections on a cached pool, keeps the first socket, writes the
 * request and reads one reply, and sendToDevice is the BLE send path through BleCheckIn. Progress
 * and failures go to EventLogger, and a single process-wide instance shares one
 * OfflineBluetoothManager.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class OfflineRequestManager {
    /**
     * The default of 20 is used in seconds, as the wait for each scanAndConnect attempt.
     */
    private static final ConfigFlag<Long> scanTimeoutFlag;
    static final UUID serviceUuid;
    private static OfflineRequestManager instance;
    private final BleCheckIn bleCheckIn;
    private final BleScanner beaconFactory;
    private final OfflineBluetoothManager bluetoothManager;
    /**
     * This completion service is created once and shared by every connectAndSend call, so results
     * from earlier calls can still arrive on it.
     */
    private final ExecutorCompletionService<PeerBluetoothSocket> completionService;
    final Context context;
    private final EventLogger eventLogger;
    private final ExecutorService executor;

    static {
        ConfigFlag.create("instore.consumer.offline.connection_retries_before_scan", 3);
        scanTimeoutFlag = ConfigFlag.create("instore.consumer.offline.common", 20L);
        serviceUuid = UUID.fromString("353ade91-7868-44f5-be2c-cd997dd5d322");
    }

    public static OfflineRequestManager getInstance(Context context) {
        BleCheckIn bleCheckIn;
        BleScanner beaconFrameFactory;
        if (instance == null) {
            // The application context is kept so the long-lived singleton does not hold on to a
            // shorter-lived context.
            Context applicationContext = context.getApplicationContext();
            EventLogger eventLogger = EventLogger.getInstance(applicationContext);
            // API 18 is where Android added BLE, so on older releases both BLE helpers stay null;
            // execute guards the BLE path with the same check.
            if (Build.VERSION.SDK_INT >= 18) {
                if (BleCheckIn.instance == null) {
                    BleCheckIn.instance = new BleCheckIn(applicationContext);
                }
                bleCheckIn = BleCheckIn.instance;
            } else {
                bleCheckIn = null;
            }
            if (Build.VERSION.SDK_INT >= 18) {
                beaconFrameFactory = BleScanner.getInstance(applicationContext);
            } else {
                beaconFrameFactory = null;
            }
            OfflineBluetoothManager offlineBluetoothState = new OfflineBluetoothManager(applicationContext);
            // The single-thread executor lets only one ConnectTask run at a time, while the cached
            // pool lets each device's connection attempt run in parallel.
            instance = new OfflineRequestManager(applicationContext, eventLogger, bleCheckIn, beaconFrameFactory, offlineBluetoothState, Executors.newSingleThreadExecutor(), new ExecutorCompletionService<>(Executors.newCachedThreadPool()));
        }
        return instance;
    }

    private OfflineRequestManager(Context context, EventLogger eventLogger, BleCheckIn bleCheckIn, BleScanner beaconFrameFactory, OfflineBluetoothManager offlineBluetoothState, ExecutorService executorService, ExecutorCompletionService<PeerBluetoothSocket> executorCompletionService) {
        this.context = context;
        this.eventLogger = eventLogger;
        this.bleCheckIn = bleCheckIn;
        this.beaconFactory = beaconFrameFactory;
        this.bluetoothManager = offlineBluetoothState;
        this.executor = executorService;
        this.completionService = executorCompletionService;
    }

    public final boolean execute(OfflineRequestStrategy offlineRequestStrategy) throws SupportException {
        // A null or unavailable strategy returns false before onStart, so no callbacks fire at
        // all.
        if (offlineRequestStrategy == null || !offlineRequestStrategy.isAvailable()) {
            return false;
        }
        offlineRequestStrategy.onStart();
        // Mode 3 tries BLE first and falls back to classic if no BLE terminal succeeds, mode 2 is
        // BLE only, and mode 1 is classic only.
        Integer num = OfflineFlags.bluetoothMode.get();
        // bit 2: BLE terminals, tried one at a time
        if (Build.VERSION.SDK_INT >= 18 && (num.intValue() & 2) != 0) {
            List<BeaconScanResult> scan = this.beaconFactory.scan(BleScanner.SERVICE_UUID.get(), ParcelReader.current().bleAdvertiseUuid, BleScanner.SCAN_PERIOD_MILLIS.get().longValue());
            ArrayList arrayList = new ArrayList(scan.size());
            for (BeaconScanResult beaconParser : scan) {
                // Scan results without a device are skipped and never become targets.
                if (beaconParser.device != null) {
                    arrayList.add(beaconParser.device);
                }
            }
            int size = arrayList.size();
            InstoreLogger.logInfo("OfflineRequestManager", new StringBuilder(56).append("Found ").append(size).append(" offline ble payment terminals in total").toString());
            // With an empty list the loop below ends at once, so onNoDevices is followed straight
            // away by onDevicesExhausted.
            if (arrayList.isEmpty()) {
                offlineRequestStrategy.onNoDevices();
            }
            Iterator it = arrayList.iterator();
            while (true) {
                if (it.hasNext()) {
                    // Each terminal gets its own full timeout, so with three terminals and the
                    // default 20 seconds the BLE phase can take about 60 seconds.
                    if (scanAndConnect(offlineRequestStrategy, Collections.singletonList((BluetoothDevice) it.next()), 2, scanTimeoutFlag.get().longValue(), TimeUnit.SECONDS)) {
                        return true;
                    }
                } else {
                    // After every BLE terminal has failed, control falls through to the classic
                    // check, so with mode 3 a classic attempt still follows.
                    offlineRequestStrategy.onDevicesExhausted();
                    break;
                }
            }
        }
        // bit 1: classic Bluetooth
        return (num.intValue() & 1) != 0 && runBluetoothRequest(offlineRequestStrategy);
    }

    /**
     * Returns true on success and throws SupportException on failure instead of returning false,
     * so a false from execute only means the strategy was unavailable or the classic bit was off.
     * finishOffline runs on every exit.
     */
    private boolean runBluetoothRequest(OfflineRequestStrategy offlineRequestStrategy) throws SupportException {
        try {
            OfflineBluetoothManager bluetoothState = this.bluetoothManager;
            // A missing or disabled adapter is only logged, and device preparation still runs.
            if (bluetoothState.bluetoothAdapter == null) {
                InstoreLogger.logError("OfflineBluetoothManager", "Bluetooth not available");
            } else if (!bluetoothState.bluetoothAdapter.isEnabled()) {
                InstoreLogger.logInfo("OfflineBluetoothManager", "Enabling bluetooth");
                if (!bluetoothState.bluetoothAdapter.enable()) {
                    InstoreLogger.logInfo("OfflineBluetoothManager", "Unable to enable bluetooth");
                } else {
                    // discovering is set only when this code asked the adapter to turn on and the
                    // request was accepted.
                    bluetoothState.discovering = true;
                }
            }
            // The return value is ignored; the device set is read fresh on the next line.
            offlineRequestStrategy.prepareDevices(this.bluetoothManager);
            Set<BluetoothDevice> nearbyDevices = offlineRequestStrategy.getNearbyDevices(this.bluetoothManager);
            int size = nearbyDevices.size();
            InstoreLogger.logInfo("OfflineRequestManager", new StringBuilder(52).append("Found ").append(size).append(" offline payment terminals in total").toString());
            if (nearbyDevices.isEmpty()) {
                offlineRequestStrategy.onNoDevices();
            }
            // All classic devices go to one attempt with mode 1, and they share a single timeout.
            if (!scanAndConnect(offlineRequestStrategy, new ArrayList(nearbyDevices), 1, scanTimeoutFlag.get().longValue(), TimeUnit.SECONDS)) {
                offlineRequestStrategy.onDevicesExhausted();
                throw new SupportException();
            }
            return true;
        } finally {
            this.bluetoothManager.finishOffline();
        }
    }

    private final boolean scanAndConnect(OfflineRequestStrategy offlineRequestStrategy, List<BluetoothDevice> list, int mode, long timeout, TimeUnit timeUnit) {
        // Each attempt gets a new SessionPool, so sockets from an earlier attempt are not tracked
        // here.
        SessionPool sessionPool = new SessionPool(this);
        AsyncTask<Void, Void, Boolean> connectTask = new ConnectTask(this, sessionPool, offlineRequestStrategy, list, mode);
        try {
            // get blocks the calling thread until the task finishes or the timeout expires.
            return connectTask.executeOnExecutor(this.executor, new Void[0]).get(timeout, timeUnit).booleanValue();
        } catch (InterruptedException e) {
            // The interrupt flag is restored before wrapping, so code further up the stack can
            // still see the interruption.
            Thread.currentThread().interrupt();
            throw new RuntimeException("unexpected interruption", e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            // Runtime failures from the task are rethrown unchanged, and checked ones are wrapped.
            if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            }
            InstoreLogger.logWarningWithError("OfflineRequestManager", "unexpected exception", cause);
            throw new RuntimeException("unexpected exception in OfflineRequestManager", cause);
        } catch (TimeoutException e) {
            InstoreLogger.logInfo("OfflineRequestManager", "offline request timed out");
            // cancel(true) may interrupt the running task, and returning false lets execute move
            // on to the next BLE terminal.
            connectTask.cancel(true);
            return false;
        }
    }

    /**
     * BLE path for one device: connect, build and send the request, then disconnect in finally on
     * every path, including a failed build. onError fires for a null reply or an InstoreException,
     * but not when buildRequest returns null.
     */
    final byte[] sendToDevice(OfflineRequestStrategy offlineRequestStrategy, BluetoothDevice bluetoothDevice) {
        try {
            try {
                this.bleCheckIn.connect(bluetoothDevice);
                byte[] buildRequest = offlineRequestStrategy.buildRequest();
                if (buildRequest == null) {
                    InstoreLogger.logError("OfflineRequestManager", "Unable to construct offline request");
                    return null;
                }
                byte[] sendRequest = this.bleCheckIn.sendRequest(buildRequest);
                if (sendRequest == null) {
                    offlineRequestStrategy.onError();
                    return sendRequest;
                }
                return sendRequest;
            } catch (InstoreException e) {
                String valueOf = String.valueOf(e);
                InstoreLogger.logError("OfflineRequestManager", new StringBuilder(String.valueOf(valueOf).length() + 25).append("Error from Ble Check in: ").append(valueOf).toString());
                offlineRequestStrategy.onError();
                return null;
            }
        } finally {
            this.bleCheckIn.disconnect();
        }
    }

    /**
     * Classic path: connects to every listed device at once, keeps the first socket that
     * completes, then writes the strategy's request and reads one reply. Failures return null and
     * are logged with a reason code: 2 when nothing connected, 0 when the request could not be
     * built, and 1 when the write failed or the reply was empty.
     */
    final byte[] connectAndSend(OfflineRequestStrategy offlineRequestStrategy, SessionPool sessionPool, List<BluetoothDevice> list) {
        if (list == null || list.isEmpty()) {
            InstoreLogger.logError("OfflineRequestManager", "no devices to connect to");
            return null;
        }
        List<Future<PeerBluetoothSocket>> arrayList = new ArrayList<>();
        for (BluetoothDevice bluetoothDevice : list) {
            // Every device gets its own DeviceConnectCallable on the shared completion service.
            arrayList.add(this.completionService.submit(new DeviceConnectCallable(this, sessionPool, bluetoothDevice)));
        }
        // the first device that connects wins, the others are cancelled
        PeerBluetoothSocket peerBluetoothSocket = null;
        while (!arrayList.isEmpty()) {
            Future<PeerBluetoothSocket> future = null;
            try {
                future = this.completionService.take();
                // A future missing from this call's list can be left over from an earlier call on
                // the shared service, so it is dropped, along with any cancelled one, instead of
                // being taken as the winner.
                if (future.isCancelled() || !arrayList.contains(future)) {
                    arrayList.remove(future);
                } else {
                    // If the winning callable yields null, the other futures are still cancelled
                    // and the null check after the loop reports the failure.
                    peerBluetoothSocket = future.get();
                    sessionPool.closeOthers(peerBluetoothSocket);
                    for (Future<PeerBluetoothSocket> otherFuture : arrayList) {
                        if (future != otherFuture) {
                            otherFuture.cancel(true);
                        }
                    }
                    arrayList.clear();
                }
            } catch (InterruptedException e) {
                InstoreLogger.logError("OfflineRequestManager", "unable to connect to any device");
                for (Future<PeerBluetoothSocket> pendingFuture : arrayList) {
                    pendingFuture.cancel(true);
                }
                // Reason 2 means no connection, the same code used when every attempt fails.
                reportFailure(2);
                Thread.currentThread().interrupt();
                return null;
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw ((RuntimeException) cause);
                }
                // A checked failure drops only that device, and the loop keeps waiting for the
                // rest.
                arrayList.remove(future);
            } catch (CancellationException e) {
                InstoreLogger.logWarningWithError("OfflineRequestManager", "Shouldn't get here because we check if canceled and we never cancel", e);
            }
        }
        if (peerBluetoothSocket == null) {
            InstoreLogger.logError("OfflineRequestManager", "cannot connect to any device");
            reportFailure(2);
            // onError is called only for this connection failure, not for the build, write or read
            // failures below.
            offlineRequestStrategy.onError();
            return null;
        }
        EventLogger connectedLogger = this.eventLogger;
        HelpRequestBuilder connectedEvent = new HelpRequestBuilder(this.context);
        // Event types form a sequence: 47 when connected, 48 when the request is sent, 50 when a
        // reply arrives, and 49 for a failure.
        connectedEvent.logEvent.eventType = 47;
        connectedLogger.logEvent(connectedEvent.build());
        InstoreLogger.logInfo("OfflineRequestManager", "Sending offline request");
        byte[] buildRequest = offlineRequestStrategy.buildRequest();
        if (buildRequest == null) {
            InstoreLogger.logError("OfflineRequestManager", "Unable to construct offline request");
            reportFailure(0);
            return null;
        } else if (!peerBluetoothSocket.write(buildRequest)) {
            reportFailure(1);
            return null;
        } else {
            EventLogger sentLogger = this.eventLogger;
            HelpRequestBuilder sentEvent = new HelpRequestBuilder(this.context);
            sentEvent.logEvent.eventType = 48;
            sentLogger.logEvent(sentEvent.build());
            InstoreLogger.logInfo("OfflineRequestManager", "Waiting for response");
            byte[] read = peerBluetoothSocket.read();
            if (read != null) {
                // A null reply and a zero-length reply both count as a failed read, reason 1.
                if (read.length != 0) {
                    EventLogger receivedLogger = this.eventLogger;
                    HelpRequestBuilder receivedEvent = new HelpRequestBuilder(this.context);
                    receivedEvent.logEvent.eventType = 50;
                    receivedLogger.logEvent(receivedEvent.build());
                    return read;
                }
            }
            reportFailure(1);
            return null;
        }
    }

    /**
     * Logs event 49 with an OfflineFailureInfo that holds the reason code passed by
     * connectAndSend.
     */
    private final void reportFailure(int reason) {
        EventLogger eventLogger = this.eventLogger;
        HelpRequestBuilder helpRequestBuilder = new HelpRequestBuilder(this.context);
        helpRequestBuilder.logEvent.eventType = 49;
        helpRequestBuilder.logEvent.offlineFailure = new OfflineFailureInfo();
        helpRequestBuilder.logEvent.offlineFailure.reason = reason;
        eventLogger.logEvent(helpRequestBuilder.build());
    }
}
