package unnamed;

/**
 * Base class for reacting to the state of various instore notifications.
 * <p/>
 * Call onNotificationChanged to let the class know of any notifications that have changed state.
 */
public class NotificationDelegate {
    /**
     * Volatile so that a delegate set on one thread is seen by the others.
     */
    public static volatile NotificationDelegate instance;

    /**
     * The default does nothing; subclasses react to the change.
     */
    public void onNotificationChanged(String tag, boolean isShowing) {
    }
}
