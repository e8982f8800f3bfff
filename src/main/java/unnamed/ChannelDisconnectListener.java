/*
 * Channel listener that WifiP2pManagerWrapper passes to WifiP2pManager.initialize; when the
 * channel disconnects it only writes a log entry at the wtf level.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pManager;

import com.google.android.apps.instore.common.InstoreLogger;

final class ChannelDisconnectListener implements WifiP2pManager.ChannelListener {
    private WifiP2pManagerWrapper owner;

    ChannelDisconnectListener(WifiP2pManagerWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void onChannelDisconnected() {
        InstoreLogger.logWtf("WifiP2pManagerWrapper", "Channel disconnected.");
    }
}
