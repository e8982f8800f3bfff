/*
 * Batches name/value event pairs in two parallel lists and runs flushTask one second after the
 * first event of a batch, or at once when a batch reaches 10000 entries. getInstance hands out one
 * shared instance built on the application context, with a Handler on the main looper, so the
 * delayed flush runs on the main thread. addEvent touches the lists only while holding lock.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class EventBuffer {
    static final long FLUSH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);
    private static EventBuffer instance;
    static final String TAG = EventBuffer.class.getSimpleName();
    final Context appContext;
    /**
     * Null means no batch is open; addEvent creates both lists together, so index i in eventNames
     * pairs with index i in eventValues.
     */
    ArrayList<String> eventNames = null;
    ArrayList<String> eventValues = null;
    final Handler handler;
    final Runnable flushTask = new FlushTask(this);
    final Object lock = new Object();

    private EventBuffer(Context context, Handler handler) {
        this.appContext = context;
        this.handler = handler;
    }

    private EventBuffer(Context context) {
        this(Preconditions.checkNotNull(context), new Handler(Looper.getMainLooper()));
    }

    public static synchronized EventBuffer getInstance(Context context) {
        Preconditions.checkNotNull(context);
        EventBuffer eventBuffer;
        // No buffer is provided below API level 14.
        if (Build.VERSION.SDK_INT < 14) {
            eventBuffer = null;
        } else {
            if (instance == null) {
                instance = new EventBuffer(context.getApplicationContext());
            }
            eventBuffer = instance;
        }
        return eventBuffer;
    }

    public final void addEvent(String name, String value) {
        synchronized (this.lock) {
            // The first buffered event schedules a delayed flush.
            if (this.eventNames == null) {
                this.eventNames = new ArrayList<>();
                this.eventValues = new ArrayList<>();
                this.handler.postDelayed(this.flushTask, FLUSH_INTERVAL_MS);
            }
            this.eventNames.add(name);
            this.eventValues.add(value);
            // A full batch is flushed on the calling thread while lock is still held, then the
            // delayed flush posted for this batch is cancelled.
            if (this.eventNames.size() >= 10000) {
                if (Log.isLoggable(TAG, 5)) {
                    Log.w(TAG, "Event buffer full, flushing");
                }
                this.flushTask.run();
                this.handler.removeCallbacks(this.flushTask);
            }
        }
    }
}
