/*
 * Pairs a trigger key with the delay in milliseconds before the next scan alarm.
 */
package unnamed;

final class ScanTrigger {
    final float delayMillis;
    final String triggerKey;

    public ScanTrigger(BackgroundScanController backgroundScanController, String str, float f) {
        this.triggerKey = str;
        this.delayMillis = f;
    }
}
