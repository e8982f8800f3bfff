/*
 * Releases a one-shot CountDownLatch on any location callback, even a null location, so a thread
 * blocked on that latch can continue.
 */
package unnamed;

import android.location.Location;

import java.util.concurrent.CountDownLatch;

final class LatchLocationListener implements LocationListener {
    private CountDownLatch latch;

    LatchLocationListener(LocationUtils locationUtils, CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override
    public final void onLocationChanged(Location location) {
        this.latch.countDown();
    }
}
