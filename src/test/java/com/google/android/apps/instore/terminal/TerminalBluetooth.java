package com.google.android.apps.instore.terminal;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.apps.instore.consumer.service.BleScanTest;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * Test helper: puts a {@link StandInTerminal} within the app's Bluetooth range under Robolectric.
 * Classic RFCOMM needs {@code @Config(shadows = TerminalBluetooth.Socket.class)}; BLE GATT uses
 * the device's connection interceptor.
 */
public final class TerminalBluetooth {
  private static final Map<String, StandInTerminal> terminals = new ConcurrentHashMap<>();
  // The app's BleCheckIn flag defaults.
  private static final UUID SERVICE = UUID.fromString("f2893dd2-a7ef-4cad-8e97-9f2083ea0000");
  private static final UUID WRITE = UUID.fromString("71fd8a1d-31cf-4238-937e-c4078b0f1818");
  private static final UUID NOTIFY = UUID.fromString("e6997cd5-5dad-418e-bea9-c7872f409808");
  private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

  private TerminalBluetooth() {}

  /**
   * Turns Bluetooth on and puts the terminal at its address, named {@code name} (the app only
   * takes devices named after its environment's terminal name). Returns the terminal's device.
   */
  public static BluetoothDevice install(Context context, StandInTerminal terminal, String name) {
    BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
    shadowOf(adapter).setEnabled(true);
    terminals.put(terminal.address, terminal);
    BluetoothDevice device = adapter.getRemoteDevice(terminal.address);
    shadowOf(device).setName(name);
    shadowOf(device).setGattConnectionInterceptor(gatt -> serveGatt(device, gatt, terminal));
    return device;
  }

  /** Discovery finds the terminal: the platform's ACTION_FOUND broadcast, delivered. */
  public static void announce(Context context, BluetoothDevice device) {
    context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
        .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * The terminal advertises {@code beacon} (its beacon's bytes) under the app's service-data UUID:
   * the app's LE scans find it from now on.
   */
  public static void advertise(Context context, BluetoothDevice device, byte... beacon) {
    BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
    ScanResult advertisement = BleScanTest.terminalAdvertisement(adapter, beacon);
    shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device,
        advertisement.getScanRecord(), advertisement.getRssi(), advertisement.getTimestampNanos()));
  }

  /** Takes every terminal out of range. */
  public static void reset() {
    terminals.clear();
  }

  /** The terminal's GATT server: the app's service, then the link comes up shortly after. */
  private static void serveGatt(BluetoothDevice device, BluetoothGatt gatt, StandInTerminal terminal) {
    ShadowBluetoothGatt shadow = shadowOf(gatt);
    BluetoothGattService service =
        new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
    BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
    service.addCharacteristic(write);
    service.addCharacteristic(notify);
    shadow.addDiscoverableService(service);
    shadow.allowCharacteristicNotification(notify);
    BluetoothGattCallback app = shadow.getGattCallback();
    StandInTerminal.BleLink link = terminal.bleLink();
    shadow.setGattCallback(new BluetoothGattCallback() {
      @Override
      public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
        app.onConnectionStateChange(g, status, state);
      }

      @Override
      public void onServicesDiscovered(BluetoothGatt g, int status) {
        app.onServicesDiscovered(g, status);
      }

      @Override
      public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
        app.onDescriptorWrite(g, d, status);
      }

      @Override
      public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        app.onCharacteristicWrite(g, c, status);
        List<byte[]> frames = link.onWrite(c.getValue());
        if (!frames.isEmpty()) {
          start(() -> {
            for (byte[] frame : frames) {
              notify.setValue(frame);
              app.onCharacteristicChanged(g, notify);
            }
          });
        }
      }
    });
    // The app keeps the gatt only once connectGatt has returned.
    start(() -> {
      try {
        Thread.sleep(200);
      } catch (InterruptedException e) {
        return;
      }
      shadow.notifyConnection(device.getAddress());
    });
  }

  private static void start(Runnable run) {
    Thread thread = new Thread(run, "stand-in terminal");
    thread.setDaemon(true);
    thread.start();
  }

  /** A socket whose connect reaches the terminal at the remote address, if there is one. */
  @Implements(BluetoothSocket.class)
  public static class Socket extends ShadowBluetoothSocket {
    @RealObject private BluetoothSocket socket;

    @Implementation
    @Override
    protected void connect() throws IOException {
      StandInTerminal terminal = terminals.get(socket.getRemoteDevice().getAddress());
      if (terminal == null) {
        throw new IOException("no terminal at " + socket.getRemoteDevice().getAddress());
      }
      super.connect();
      start(() -> {
        try {
          terminal.serveClassic(getOutputStreamSink(), getInputStreamFeeder());
        } catch (IOException e) {
          // the app hung up
        }
      });
    }
  }
}
