package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.apps.instore.common.ConnectivityManager;

/**
 * Runs one connectivity probe off the main thread. The result is kept in the manager and its
 * preferences, and a change of state is broadcast to the app with the new state as the extra.
 */
public final class ConnectivityCheckTask extends AsyncTask<Void, Void, Integer> {
  private static final String ACTION_CONNECTIVITY_CHANGED =
      "com.google.android.apps.instore.common.CONNECTIVITY_CHANGED";
  private final ConnectivityManager manager;

  public ConnectivityCheckTask(ConnectivityManager manager) {
    this.manager = manager;
  }

  @Override
  protected Integer doInBackground(Void... params) {
    return manager.checkInternetConnection();
  }

  @Override
  protected void onPostExecute(Integer state) {
    int oldState = manager.connectionState;
    manager.connectionState = state;
    manager.getPreferences().edit().putInt("KEY_CONNECTIONS_STATE", state).apply();
    // Cleared only now, so requests made while this probe ran were dropped, not queued.
    manager.updateInProgress.set(false);
    if (oldState != state) {
      Intent intent = new Intent(ACTION_CONNECTIVITY_CHANGED);
      intent.setPackage(manager.context.getPackageName());
      intent.putExtra(ACTION_CONNECTIVITY_CHANGED, state.intValue());
      manager.context.sendBroadcast(intent);
    }
  }
}
