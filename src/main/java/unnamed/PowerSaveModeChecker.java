/*
 * Answers PowerSaveState by delegating to the PowerManager passed in.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.PowerManager;

/**
 * A default implementation of {@link PowerSaveState}.
 */
public final class PowerSaveModeChecker implements PowerSaveState {
    private final PowerManager powerManager;

    public PowerSaveModeChecker(final PowerManager powerManager) {
        this.powerManager = powerManager;
    }

    /**
     * PowerManager.isPowerSaveMode exists only from API 21, so this method must not be reached on
     * older devices.
     */
    @TargetApi(21)
    @Override
    public final boolean isPowerSaveMode() {
        return powerManager.isPowerSaveMode();
    }
}
