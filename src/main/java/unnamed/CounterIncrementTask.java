/*
 * Adds one to the count stored under one event type in the manager's preferences.
 */
package unnamed;

import android.annotation.SuppressLint;

final class CounterIncrementTask implements Runnable {
    private NpsManager manager;
    private String type;

    CounterIncrementTask(NpsManager manager, String type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    @SuppressLint({"CommitPrefEdits"})
    public final void run() {
        // A missing count reads as 0, so the first run stores 1.
        this.manager.preferences.edit().putInt(this.type, this.manager.preferences.getInt(this.type, 0) + 1).commit();
    }
}
