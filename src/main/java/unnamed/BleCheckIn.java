/*
 * Runs one request and response exchange with a BLE peripheral over GATT. connect opens the link
 * and blocks until service discovery finishes, then enables notifications on the notify
 * characteristic and blocks again until the descriptor write is acknowledged. sendRequest deflates
 * the request, packs it into 18-byte records and writes it in chunks. It then blocks until enough
 * notification payload has arrived to reassemble and inflate the response. The three latches, the
 * frame list, the length counters and connected are shared with BleCheckInGattCallback, which
 * updates them from the GATT callbacks.
 */
package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import com.google.android.apps.instore.common.InstoreLogger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BleCheckIn {

  static final String TAG = "BleCheckin";
  /**
   * Each UUID comes from a config flag with a built-in default and is parsed with UUID.fromString
   * at every use, so a malformed flag value throws IllegalArgumentException there.
   */
  private static ConfigFlag<String> serviceUuid =
      ConfigFlag.of("instore.common.bluetooth.BleCheckIn.service_id",
          "f2893dd2-a7ef-4cad-8e97-9f2083ea0000");

  private static ConfigFlag<String> writeCharacteristicUuid =
      ConfigFlag.of("instore.common.bluetooth.BleCheckIn.characteristic_write_id",
          "71fd8a1d-31cf-4238-937e-c4078b0f1818");

  private static ConfigFlag<String> notifyCharacteristicUuid =
      ConfigFlag.of("instore.common.bluetooth.BleCheckIn.characteristic_notify_id",
          "e6997cd5-5dad-418e-bea9-c7872f409808");

  /**
   * connect writes ENABLE_NOTIFICATION_VALUE to this descriptor on the notify characteristic.
   */
  private static ConfigFlag<String> descriptorUuid =
      ConfigFlag.of("instore.common.bluetooth.BleCheckIn.descriptor_id",
          "00002902-0000-1000-8000-00805f9b34fb");

  /** How long to wait for the connection and notification setup before timing out. */
  private static final ConfigFlag<Long> connectTimeoutSeconds =
      ConfigFlag.of("instore.common.bluetooth.BleCheckIn.set_up_connection_timeout_seconds",
          2L);

  /** How long to wait for the response to a written request before timing out. */
  private static final ConfigFlag<Long> responseTimeoutSeconds =
      ConfigFlag.of(
          "instore.common.bluetooth.BleCheckIn.receive_response_timeout_seconds", 20L);

  private final Context context;
  /**
   * Set by connect and nulled by disconnect; writeFrames checks it again before each write because
   * a disconnect can null it between frames.
   */
  BluetoothGatt gatt;

  // Monitor waiting for connection to be established.
  CountDownLatch connectLatch;

  // Monitor waiting for notification to be setup.
  CountDownLatch notifyLatch;

  // Monitor waiting for the complete response.
  CountDownLatch responseLatch;
  /**
   * Stays at Integer.MAX_VALUE until the header notification supplies the real length, so data
   * frames alone cannot satisfy the completion check in the callback.
   */
  int expectedLength = Integer.MAX_VALUE;
  /**
   * Sum of the payload bytes of all data notifications, each counted as its length minus the
   * 2-byte index.
   */
  int receivedLength = 0;
  /**
   * Set only by the callback once receivedLength reaches expectedLength; sendRequest uses it to
   * tell a full response apart from a latch released some other way.
   */
  boolean complete = false;
  /**
   * Raw notification values, still with their 2-byte index prefix, kept in arrival order;
   * reassemble places each one by its index, so arrival order does not affect the result.
   */
  ArrayList<byte[]> frames = new ArrayList<byte[]>();
  /**
   * Set before connectGatt starts and cleared on disconnect; connect and sendRequest check it
   * after each wait because a disconnect also releases their latches.
   */
  boolean connected = false;

  /**
   * Handles GATT events.
   */
  private BluetoothGattCallback gattCallback = new BleCheckInGattCallback(this);

  public BleCheckIn(Context context) {
    this.context = context;
  }

  /**
   * Compress the request, split it into frames and write them to the characteristic.
   */
  private boolean writeFrames(byte[] serialized) throws InstoreException {
    // A missing gatt, service or characteristic returns false, which makes sendRequest return
    // null; later failures throw instead.
    if (gatt == null) {
      InstoreLogger.logError(TAG, "Bluetoothgatt is null");
      return false;
    }

    BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid.get()));
    if (service == null) {
      InstoreLogger.logError(TAG, "Service is null");
      return false;
    }

    BluetoothGattCharacteristic lecharac =
        service.getCharacteristic(UUID.fromString(writeCharacteristicUuid.get()));
    if (lecharac == null) {
      InstoreLogger.logError(TAG, "charac is null");
      return false;
    }

    // Number of 18-byte records per GATT write; with the value 22, each write carries up to 396
    // bytes.
    int size = FrameCodec.segmentSize;

    // Deflates into a fixed 2048-byte buffer in one call; finished() stays false when the output
    // did not fit, so requests that compress to more than 2048 bytes are rejected.
    Deflater compressor = new Deflater();
    byte[] output = new byte[2048];
    compressor.setInput(serialized);
    compressor.finish();
    int resultLength = compressor.deflate(output);
    boolean deflated = compressor.finished();
    compressor.end();
    if (!deflated) {
      throw new InstoreException("Compressed request exceeds 2048 bytes");
    }
    byte[] truncatedOutput = new byte[resultLength];
    System.arraycopy(output, 0, truncatedOutput, 0, resultLength);

    byte[][] frames = FrameCodec.split(truncatedOutput, 17);
    // Room for an 18-byte header record plus one record per 17-byte chunk, each record being the
    // byte 5 followed by up to 17 payload bytes. For 40 compressed bytes there are 3 chunks (17,
    // 17, 6), giving a length of 40 + 3 + 18 = 61 with records at offsets 18, 36 and 54.
    byte[] fileLengthArray = new byte[truncatedOutput.length + (truncatedOutput.length + 17 - 1) / 17 + 18];
    // Setting the first frame. So index 0 is set.
    fileLengthArray[0] = 5;
    // Setting file length in the first frame. So set index 16 to 18.
    ByteBuffer bb = ByteBuffer.wrap(fileLengthArray);
    // Stores the compressed length as a big-endian short at offsets 16 and 17; the cast loses
    // nothing because the length is at most 2048.
    bb.putShort(16, (short) truncatedOutput.length);
    for (int i = 0; i < frames.length; i++) {
      // Data record i goes at (i + 1) * 18, after the header record.
      fileLengthArray[(i + 1) * 18] = 5;
      System.arraycopy(frames[i], 0, fileLengthArray, ((i + 1) * 18) + 1, frames[i].length);
    }
    // Regroups the record stream into write-sized chunks: 61 bytes fit in one 396-byte write,
    // while 1000 bytes need three.
    frames = FrameCodec.split(fileLengthArray, size * 18);
    for (int i = 0; i < frames.length; i++) {
      if (i != 0) {
        try {
          // Pauses 3 seconds before every write after the first.
          Thread.sleep(3000);
        } catch (InterruptedException ex) {
          throw new InstoreException("Write operation interrupted");
        }
      }
      lecharac.setValue(frames[i]);

      // The check comes after setValue and before the write, so a disconnect during the pause is
      // caught before writeCharacteristic is called.
      if (gatt == null) {
        throw new InstoreException("Disconnect in between sending request frames");
      }
      if (!gatt.writeCharacteristic(lecharac)) {
        throw new InstoreException("Failed to write characteristic to GATT");
      }
    }
    return true;
  }

  /**
   * Counts every existing latch down to zero, so any thread waiting in connect or sendRequest
   * wakes at once; the callback calls this on disconnect.
   */
  void releaseWaiters() {
    if (connectLatch != null) {
      while (connectLatch.getCount() != 0) {
        connectLatch.countDown();
      }
    }
    if (notifyLatch != null) {
      while (notifyLatch.getCount() != 0) {
        notifyLatch.countDown();
      }
    }
    if (responseLatch != null) {
      while (responseLatch.getCount() != 0) {
        responseLatch.countDown();
      }
    }
  }

  public static BleCheckIn instance = null;


  /**
   * Closes and nulls gatt; a repeated call skips close because gatt is already null.
   */
  public final void disconnect() {
    connected = false;
    if (gatt != null) {
      gatt.close();
      gatt = null;
    }
    InstoreLogger.logInfo(TAG, "Closed bluetooth gatt device");
    instance = null;
  }

  public final boolean connect(BluetoothDevice leDevice) throws InstoreException {
    // Fresh latches are created before connectGatt so the callback counts down the ones this call
    // waits on.
    connectLatch = new CountDownLatch(1);
    notifyLatch = new CountDownLatch(1);
    boolean success = false;

    try {
      InstoreLogger.logInfo(TAG, "Time to connectAndDiscover");
      // When already connected, success stays false, so connect returns false without touching the
      // link.
      if (connected) {
        InstoreLogger.logInfo(TAG, "we are already connected");
      } else {
        connected = true;
        // autoConnect is false, so this makes a direct connection attempt.
        gatt = leDevice.connectGatt(context, false, gattCallback);
        if (gatt == null) {
          throw new InstoreException("Failed to start a GATT connection");
        }
        success = true;
      }

      if (!success) {
        return success;
      }

      success = false;
      // Waits up to connectTimeoutSeconds (2 by default); service discovery releases the latch
      // whether it succeeds or fails, and so does a disconnect.
      connectLatch.await(connectTimeoutSeconds.get(), TimeUnit.SECONDS);
      if (connectLatch.getCount() != 0) {
        throw new InstoreException("Gatt connection timeout");
      }
      if (!connected) {
        return false;
      }

      InstoreLogger.logInfo(TAG, "Time to setNotification");
      // A missing gatt, service, characteristic or descriptor returns false instead of throwing.
      if (gatt == null) {
        InstoreLogger.logError(TAG, "BluetoothGatt is null");
        return success;
      }
      BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid.get()));
      if (service == null) {
        InstoreLogger.logError(TAG, "Service is null");
        return success;
      }

      BluetoothGattCharacteristic lecharacnotify = service.
          getCharacteristic(UUID.fromString(notifyCharacteristicUuid.get()));
      if (lecharacnotify == null) {
        InstoreLogger.logError(TAG, "Notify characteristic is null");
        return success;
      }

      BluetoothGattDescriptor descriptor = lecharacnotify.
          getDescriptor(UUID.fromString(descriptorUuid.get()));
      if (descriptor == null) {
        InstoreLogger.logError(TAG, "notify characteristic is null");
        return success;
      }
      // setCharacteristicNotification makes the local stack deliver onCharacteristicChanged, and
      // the descriptor write asks the peripheral to send notifications; both are needed.
      if (!gatt.setCharacteristicNotification(lecharacnotify, true)) {
        throw new InstoreException("Gatt failed to set Characteristic Notification");
      }
      descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
      if (!gatt.writeDescriptor(descriptor)) {
        throw new InstoreException("Gatt failed to write enable notification value");
      }
      // onDescriptorWrite releases this latch whatever its status, so only a timeout or a
      // disconnect changes the outcome.
      notifyLatch.await(connectTimeoutSeconds.get(), TimeUnit.SECONDS);
      if (notifyLatch.getCount() != 0) {
        throw new InstoreException("Gatt set notification timeout.");
      }

      // This is false when a disconnect released the latch.
      return connected;
    } catch (InterruptedException e) {
      throw new InstoreException("BLE Gatt Interrupted");
    }

  }

  public final byte[] sendRequest(byte[] serialized) throws InstoreException {
    // Response state is reset before the first frame is written, because notifications can arrive
    // while writes are still in progress.
    responseLatch = new CountDownLatch(1);
    frames.clear();
    receivedLength = 0;
    expectedLength = Integer.MAX_VALUE;
    complete = false;
    try {
      InstoreLogger.logInfo(TAG, "Time to sendWriteToGatt");
      if (!writeFrames(serialized)) {
        return null;
      }

      // Waits up to responseTimeoutSeconds (20 by default), counted from after the last write, so
      // the 3-second pauses between writes are not counted against it.
      responseLatch.await(responseTimeoutSeconds.get(), TimeUnit.SECONDS);
      if (responseLatch.getCount() != 0) {
        throw new InstoreException("Gatt write time out.");
      }
      if (!connected) {
        return null;
      }

      // The latch was released without the announced length being reached.
      if (!complete) {
        InstoreLogger.logError(TAG, "Missing segments of the check in response. "
            + "Try throttling on server");
        return null;
      }
      InstoreLogger.logInfo(TAG, "Time to assembleResponse");
      return FrameCodec.reassemble(frames, expectedLength);
    } catch (InterruptedException e) {
      throw new InstoreException("BLE Gatt Interrupted");
    }
  }
}
