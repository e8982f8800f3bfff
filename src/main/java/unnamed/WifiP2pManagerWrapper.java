/*
 * Reads the Wi-Fi frequency band by calling WifiManager's getFrequencyBand through
 * ParcelReader.invokeMethod. On construction it also initializes a Wi-Fi P2P channel on the main
 * looper with a listener that only logs disconnects.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

import com.google.android.apps.instore.common.InstoreLogger;

@TargetApi(14)
public final class WifiP2pManagerWrapper implements WifiBandSource {
    /**
     * Field initializers run before the constructor body, so the listener exists when initialize
     * is called.
     */
    private final WifiP2pManager.ChannelListener channelListener = new ChannelDisconnectListener(this);
    private final WifiP2pManager p2pManager;
    private final WifiManager wifiManager;

    public WifiP2pManagerWrapper(Context context) {
        this.p2pManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.p2pManager.initialize(context, Looper.getMainLooper(), this.channelListener);
    }

    @Override
    public final int getFrequencyBand() {
        InstoreLogger.logInfo("WifiP2pManagerWrapper", "Getting frequency band");
        int result;
        // -1 when the band cannot be read
        try {
            result = ParcelReader.invokeMethod(this.wifiManager, Integer.class, "getFrequencyBand").intValue();
        } catch (SocketConnectException e) {
            result = -1;
        }
        return result;
    }
}
