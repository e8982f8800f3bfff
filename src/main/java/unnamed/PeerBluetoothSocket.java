package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.google.android.apps.instore.common.InstoreLogger;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;

/**
 * Simple wrapper to preserve the state of a bluetooth socket.
 */
public final class PeerBluetoothSocket {

  private final BluetoothAdapterWrapper adapter;
  private BluetoothDevice device;
  private BluetoothSocket socket;
  /**
   * These are volatile because disconnect does not synchronize on this, while read, write and
   * connect do.
   */
  private volatile boolean connected;
  private volatile InputStream inputStream;
  private volatile OutputStream outputStream;
  private final Object lock = new Object();

  /**
   * Only disconnect sets this and nothing clears it. After any disconnect, every later connect on
   * this instance fails before creating a socket.
   */
  private boolean interrupted;

  public PeerBluetoothSocket(BluetoothAdapterWrapper adapter) {
    this.adapter = adapter;
  }

  /**
   * Starts a connection.
   */
  public synchronized PeerBluetoothSocket connect(
      String hardwareAddress, int pskSecurity, UUID channelUuid)
      throws IOException {
    // Both arguments are required, and a second connect while connected throws
    // IllegalStateException.
    Preconditions.checkNotNull(hardwareAddress);
    Preconditions.checkNotNull(channelUuid);
    if (!(!connected)) {
      throw new IllegalStateException(String.valueOf("unable to start an already started connection"));
    }
    try {
      device = adapter.getRemoteDevice(hardwareAddress);

      // Socket creation should be protected by lock since the interrupted flag needs to be
      // synchronized.
      synchronized (lock) {
        if (interrupted) {
          throw new IOException("interrupted before socket creation.");
        }

        // RFCOMM channel 1 is always used.
        socket = createSocket(device, 1, channelUuid);
      }
      InstoreLogger.logInfo("PeerBluetoothSocket",
          new StringBuilder(18 + String.valueOf(hardwareAddress).length())
              .append("connected to:").append(hardwareAddress).toString());
      // connected is set before the streams are fetched. If a getter throws, the catch below
      // disconnects and rethrows.
      connected = true;
      inputStream = socket.getInputStream();
      outputStream = socket.getOutputStream();
      device = socket.getRemoteDevice();
      return this;
    } catch (IOException e) {
      // Any failure closes what was opened and sets interrupted before the original exception
      // propagates.
      InstoreLogger.logError("PeerBluetoothSocket",
          new StringBuilder("Unable to connect to remote device:".length() + String.valueOf((device.getAddress())).length())
              .append("Unable to connect to remote device:").append(device.getAddress()).toString());
      disconnect();
      throw(e);
    }
  }

  /**
   * Returns an already connected socket. The reflective call is tried first. Only a
   * SocketConnectException or RuntimeException falls back to the service-record socket for
   * channelUuid; other IOExceptions propagate.
   */
  private static BluetoothSocket createSocket(BluetoothDevice d, int pskSecurity, UUID channelUuid)
      throws IOException {
    // Try the hidden createInsecureRfcommSocket method through reflection first.
    BluetoothSocket s = null;
    try {
      s = ParcelReader.invokeMethod(d,
          BluetoothSocket.class, "createInsecureRfcommSocket", Integer.TYPE, Integer.valueOf(pskSecurity));
      s.connect();
    } catch (SocketConnectException | RuntimeException e) {
      InstoreLogger.logWarningWithError("PeerBluetoothSocket",
          "Failed to create and connect socket to port", e);
      if (s != null) {
        ParcelReader.closeQuietly(s);
      }
      // Fallback to non reflection method.
      s = d.createInsecureRfcommSocketToServiceRecord(channelUuid);
      try {
        s.connect();
      } catch (IOException connectError) {
        ParcelReader.closeQuietly(s);
        throw connectError;
      }
    }
    return s;
  }

  /**
   * Writes a byte array to the socket, preceded by its length as a little-endian int.
   */
  public synchronized boolean write(byte[] data) {
    if (connected) {
      try {
        // Frame layout: 4-byte little-endian length, then the payload. For example, 300 bytes gets
        // the prefix 2C 01 00 00.
        ByteBuffer sizeBuffer = ByteBuffer.allocate(4);
        sizeBuffer.order(ByteOrder.LITTLE_ENDIAN);
        sizeBuffer.putInt(data.length);
        outputStream.write(sizeBuffer.array());
        outputStream.write(data);
        outputStream.flush();
        InstoreLogger.logDebug("PeerBluetoothSocket", "Flushed data to remote socket");
        return true;
      } catch (IOException e) {
        InstoreLogger.logError("PeerBluetoothSocket", new StringBuilder(
            "Error writing to bluetooth socket. ".length() +
                String.valueOf(e.getMessage()).length()).append(
                    "Error writing to bluetooth socket. ").append(e.getMessage()).toString());
        // A failed write disconnects, so later reads and writes return null or false without doing
        // I/O.
        disconnect();
      }
    }
    return false;
  }

  /**
   * Reads a message from the socket that is preceded by its length as a little-endian int.
   */
  public synchronized byte[] read() {
    if (connected) {
      try {
        // Reading the data requires reading the size and then reading that number of bytes.
        // Only the lower three bytes of the size are used; the fourth is cleared.
        byte[] sizeBufferBytes = new byte[4];
        int readBytes = 0;
        // A single read may return fewer bytes than asked for, so this loops until four arrive or
        // the stream ends.
        while (readBytes < sizeBufferBytes.length) {
          int readSizeThisCycle =
              inputStream.read(sizeBufferBytes, readBytes, sizeBufferBytes.length - readBytes);
          if (readSizeThisCycle < 0) {
            break;
          }
          readBytes += readSizeThisCycle;
        }
        sizeBufferBytes[3] = 0;
        ByteBuffer bb = ByteBuffer.wrap(sizeBufferBytes);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // With the top byte cleared the size is 0 to 16,777,215 and never negative. For example,
        // bytes 10 00 00 7F give 16.
        int size = bb.getInt();
        if (readBytes != 4) {
          InstoreLogger.logError("PeerBluetoothSocket",
              new StringBuilder(56).append("Did not get enough bytes for size. Only got: ").append(
                  size).toString());
          throw new IOException("End of stream reached before the message size was read.");
        }
        // The buffer grows with the data actually received rather than the announced size.
        byte[] sizeBytes = new byte[Math.min(size, 8192)];
        int bytesRead = 0;
        // A size of zero skips the loop and returns an empty array.
        while (bytesRead < size) {
          if (bytesRead == sizeBytes.length) {
            // Capacity doubles but never exceeds size. For example, 20000 grows 8192, 16384,
            // 20000, so the returned array is exactly size bytes long.
            sizeBytes = Arrays.copyOf(sizeBytes, (int) Math.min((long) size, sizeBytes.length * 2L));
          }
          int bytesLeftToRead = sizeBytes.length - bytesRead;
          int readThisCycle = inputStream.read(sizeBytes, bytesRead, bytesLeftToRead);
          if (readThisCycle < 0) {
            throw new IOException("End of stream reached before the full message was read.");
          }
          bytesRead += readThisCycle;
        }
        return sizeBytes;
      } catch (IOException e) {
        InstoreLogger.logError("PeerBluetoothSocket", new StringBuilder(
            "Error reading from bluetooth socket. ".length() +
                String.valueOf(e.getMessage()).length()).append(
                    "Error reading from bluetooth socket. ").append(e.getMessage()).toString());
        disconnect();
      }
    }
    // Null means either not connected or a failed read that has already disconnected.
    return null;
  }

  /**
   * Closes the socket and its streams and marks this wrapper as interrupted.
   */
  public void disconnect() {
    // This is not synchronized on this, so it can run while connect holds the monitor. Only lock
    // orders it against socket creation.
    InstoreLogger.logInfo("PeerBluetoothSocket",
        new StringBuilder(14 + String.valueOf(device).length()).append(
            "Disconnecting ").append(device).toString());
    connected = false;
    // Closing the socket and setting the interrupted flag are guarded by the lock so that a
    // concurrent connect does not create a new socket afterwards.
    synchronized (lock) {
      ParcelReader.closeQuietly(socket);
      interrupted = true;
    }
    ParcelReader.closeQuietly((Closeable) inputStream);
    ParcelReader.closeQuietly(outputStream);
  }
}
