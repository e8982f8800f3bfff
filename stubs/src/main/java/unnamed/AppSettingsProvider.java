// Stand-in for the support library's LocalBroadcastManager: in-process broadcasts, delivered on the main looper.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class AppSettingsProvider {
  private static AppSettingsProvider instance;

  private final Context context;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<Pair<BroadcastReceiver, IntentFilter>> registrations = new ArrayList<>();

  private AppSettingsProvider(Context context) {
    this.context = context;
  }

  public static synchronized AppSettingsProvider getInstance(Context context) {
    if (instance == null) {
      instance = new AppSettingsProvider(context.getApplicationContext());
    }
    return instance;
  }

  public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    synchronized (registrations) {
      registrations.add(Pair.create(receiver, filter));
    }
  }

  public void unregisterReceiver(BroadcastReceiver receiver) {
    synchronized (registrations) {
      for (int i = registrations.size() - 1; i >= 0; i--) {
        if (registrations.get(i).first == receiver) {
          registrations.remove(i);
        }
      }
    }
  }

  /**
   * Queues the intent for every receiver whose filter matches it; returns whether any matched.
   * A receiver unregistered before the delivery runs does not get it.
   */
  public boolean sendBroadcast(final Intent intent) {
    final List<Pair<BroadcastReceiver, IntentFilter>> matches = new ArrayList<>();
    synchronized (registrations) {
      for (Pair<BroadcastReceiver, IntentFilter> registration : registrations) {
        if (registration.second.match(intent.getAction(), intent.resolveTypeIfNeeded(context.getContentResolver()),
            intent.getScheme(), intent.getData(), intent.getCategories(), "AppSettingsProvider") >= 0) {
          matches.add(registration);
        }
      }
    }
    if (matches.isEmpty()) {
      return false;
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        for (Pair<BroadcastReceiver, IntentFilter> registration : matches) {
          boolean registered;
          synchronized (registrations) {
            registered = registrations.contains(registration);
          }
          if (registered) {
            // Each receiver gets its own copy of the intent in this stub, whereas
            // LocalBroadcastManager hands the one sent intent to every matching receiver.
            registration.first.onReceive(context, new Intent(intent));
          }
        }
      }
    });
    return true;
  }
}
