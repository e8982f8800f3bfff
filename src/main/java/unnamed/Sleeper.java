package unnamed;

/**
 * Sleeps for a specified number of milliseconds.
 */
public interface Sleeper {
    /**
     * A default implementation that just blocks the current thread.
     */
    Sleeper DEFAULT = new ThreadSleeper();

    /**
     * timeMillis is in milliseconds. InterruptedException ends the wait early.
     */
    void sleep(long timeMillis) throws InterruptedException;
}
