/*
 * All three methods synchronize on the pool, so sessions created by connect callables and the
 * closing done from a cancellation thread never touch the list at the same time. Sessions are
 * never removed, so closeAll and closeOthers reach every session created, including ones already
 * disconnected.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of Bluetooth sessions that are owned by the {@link OfflineRequestManager}.
 *
 * These instances handle session lifecycle and session tracking.
 */
final class SessionPool {
  private OfflineRequestManager connection;
  private List<PeerBluetoothSocket> sessions;

  SessionPool(OfflineRequestManager connection) {
    this.connection = connection;
    sessions = new ArrayList<>();
  }

  final synchronized PeerBluetoothSocket createSession() {
    OfflineRequestManager connection = this.connection;
    Context context = connection.context;
    PeerBluetoothSocket newSession = new PeerBluetoothSocket(BluetoothAdapterWrapperImpl.getInstance(context));
    sessions.add(newSession);
    return newSession;
  }

  final synchronized void closeAll() {
    for (PeerBluetoothSocket peerBluetoothSocket : sessions) {
      peerBluetoothSocket.disconnect();
    }
  }

  final synchronized void closeOthers(PeerBluetoothSocket session) {
    for (PeerBluetoothSocket peerBluetoothSocket : sessions) {
      // The kept session is matched with equals, and every other session is disconnected.
      if (!session.equals(peerBluetoothSocket)) {
        peerBluetoothSocket.disconnect();
      }
    }
  }
}
