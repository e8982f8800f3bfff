package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.instore.consumer.service.EventService;

/**
 * The store directory side of an account's opt-in: an opted-in account gets a fresh directory and
 * nearby alerts for its stores; an opted-out account loses its alerts.
 */
public final class OptInHandler {
  private static OptInHandler instance;
  private final Context context;
  private final StoreDirectoryManager storeDirectory;

  private OptInHandler(Context context) {
    this.context = context;
    this.storeDirectory = StoreDirectoryManager.getInstance(context);
  }

  public static synchronized OptInHandler getInstance(Context context) {
    if (instance == null) {
      instance = new OptInHandler(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * Downloads the directory if it is stale, then moves the nearby alerts (operations 12 and 10) to
   * this account unless it is already the registered one.
   */
  public void onOptIn(String account) throws SupportException {
    storeDirectory.refresh(false);
    String registered = storeDirectory.prefs.getString("KEY_LAST_REGISTERED_ACCOUNT", null);
    if (!TextUtils.equals(account, registered)) {
      if (!TextUtils.isEmpty(registered)) {
        EventService.startOperationForAccount(context, 12, registered);
      }
      EventService.startOperationForAccount(context, 10, account);
      storeDirectory.saveLastRegisteredAccount(account);
    }
  }

  /** Cancels the account's nearby alerts and forgets it as the registered account. */
  public void onOptOut(String account) {
    EventService.startOperationForAccount(context, 12, account);
    if (TextUtils.equals(account,
        storeDirectory.prefs.getString("KEY_LAST_REGISTERED_ACCOUNT", null))) {
      storeDirectory.saveLastRegisteredAccount(null);
    }
  }
}
