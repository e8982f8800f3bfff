package com.google.android.apps.instore.consumer.common.userconfig;

import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Turns Bluetooth on when the recovery action of {@link BluetoothChecker} is taken.
 */
public class BluetoothChecker$TurnBluetoothOnReceiver extends BroadcastReceiver {
    /**
     * Sent only through the one-shot pending intent built by BluetoothChecker.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // On SDK levels below 21 this does nothing, so the recovery action has no effect
        // there.
        if (Build.VERSION.SDK_INT >= 21) {
            ((BluetoothManager) context.getSystemService("bluetooth")).getAdapter().enable();
        }
    }
}
