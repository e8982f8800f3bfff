// Stand-in for Google Play services' GoogleApiClient: a connection to the Play services APIs it was built with; here it connects when Play services are available.
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient {
  private final Context context;
  private final Account account;
  private final Map<ApiDefinition<?>, Object> apis;
  private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
  private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
  private volatile boolean connected;
  private volatile boolean connecting;

  GoogleApiClient(Context context, Account account, Map<ApiDefinition<?>, Object> apis,
      List<ConnectionCallbacks> callbacks, List<OnConnectionFailedListener> failedListeners) {
    this.context = context;
    this.account = account;
    this.apis = apis;
    this.callbacks.addAll(callbacks);
    this.failedListeners.addAll(failedListeners);
  }

  public Context getContext() {
    return context;
  }

  /** The account the client acts for; null for the default. */
  public Account getAccount() {
    return account;
  }

  public boolean hasApi(ApiDefinition<?> api) {
    return apis.containsKey(api);
  }

  /** The options the API was added with; null for none. */
  @SuppressWarnings("unchecked")
  public <O> O getOptions(ApiDefinition<O> api) {
    return (O) apis.get(api);
  }

  /**
   * Connecting checks only Play services availability and the account, not the APIs the client was
   * built with.
   */
  private ConnectionResult attempt() {
    int code = PlayServicesHelper.checkAvailability(context);
    if (code == 0 && account != null && !GoogleAuth.hasAccount(context, account.name)) {
      code = 5; // invalid account
    }
    return new ConnectionResult(code);
  }

  /**
   * Ignores time and unit. It also lacks the real client's IllegalStateException when called on
   * the main thread.
   */
  public ConnectionResult blockingConnect(long time, TimeUnit unit) {
    if (connected) {
      return ConnectionResult.RESULT_SUCCESS;
    }
    ConnectionResult result = attempt();
    connected = result.isSuccess();
    connecting = false;
    return result;
  }

  /** Connects and reports the outcome to the callbacks or listeners on the main thread. */
  public void connect() {
    if (connected || connecting) {
      return;
    }
    connecting = true;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (!connecting) {
        return;
      }
      ConnectionResult result = attempt();
      connecting = false;
      connected = result.isSuccess();
      if (connected) {
        for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
          callback.onConnected(null);
        }
      } else {
        for (OnConnectionFailedListener listener : new ArrayList<>(failedListeners)) {
          listener.onConnectionFailed(result);
        }
      }
    });
  }

  public void disconnect() {
    connected = false;
    connecting = false;
  }

  public boolean isConnected() {
    return connected;
  }

  public boolean isConnecting() {
    return connecting;
  }

  /**
   * Unlike the real client, adding a callback while already connected does not call its
   * onConnected at once.
   */
  public void registerConnectionCallbacks(ConnectionCallbacks callback) {
    if (!callbacks.contains(callback)) {
      callbacks.add(callback);
    }
  }

  public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
    if (!failedListeners.contains(listener)) {
      failedListeners.add(listener);
    }
  }
}
