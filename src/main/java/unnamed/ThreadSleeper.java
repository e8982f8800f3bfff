package unnamed;

/**
 * The default {@link Sleeper} implementation, that blocks the current thread for the
 * given time.
 */
final class ThreadSleeper implements Sleeper {
    @Override
    public final void sleep(long timeMillis) throws InterruptedException {
        // Throws InterruptedException if the thread is interrupted, and the interrupt flag is
        // cleared.
        Thread.sleep(timeMillis);
    }
}
