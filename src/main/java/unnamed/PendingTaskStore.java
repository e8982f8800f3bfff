/*
 * Appends a task tag to a string set kept in the "ConnectivityChangedReceiver" preferences file,
 * creating the set on first use.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Stores pending tasks.
 */
public final class PendingTaskStore {
    public static PendingTaskStore instance = new PendingTaskStore();

    private PendingTaskStore() {}

    public static void addTask(Context context, String taskTag) {
        SharedPreferences prefs = context.getSharedPreferences(
                "ConnectivityChangedReceiver",
                Context.MODE_PRIVATE);
        Set<String> tasks = prefs.getStringSet("tasks", null);
        if (tasks == null) {
            tasks = new HashSet<String>();
        } else {
            // The returned set must not be modified in place
            tasks = new HashSet<String>(tasks);
        }

        // Adding a tag that is already present changes nothing, because duplicates collapse in the
        // set.
        tasks.add(taskTag);

        prefs.edit().putStringSet("tasks", tasks).apply();
    }
}
