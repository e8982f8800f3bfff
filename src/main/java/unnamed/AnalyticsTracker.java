/*
 * Thin wrapper over a Tracker: send forwards hit maps unchanged, and setScreenName stores the name
 * under the "&cd" key.
 */
package unnamed;

import java.util.Map;

public class AnalyticsTracker {
    final Tracker delegate;

    public void send(Map<String, String> map) {
        this.delegate.send(map);
    }

    public void setScreenName(String screenName) {
        this.delegate.set("&cd", screenName);
    }

    AnalyticsTracker(Tracker delegate) {
        this.delegate = delegate;
    }
}
