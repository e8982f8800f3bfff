package com.google.android.apps.instore.consumer.storedirectory;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.common.CommandService;
import com.google.android.apps.instore.consumer.service.EventService;

import java.util.concurrent.TimeUnit;

import unnamed.BackoffPolicy;
import unnamed.SupportException;
import unnamed.OptInHandler;
import unnamed.StoreDirectoryManager;
import unnamed.ConsumerManager;
import unnamed.ParcelReader;

/**
 * Runs the commands that maintain the store directory.
 */
public class StoreDirectoryService extends CommandService {

  /**
   * Command indicating a soft refresh of the store directory.
   */
  public static final int COMMAND_SOFT_REFRESH = 1;

  /**
   * Command indicating a hard refresh of the store directory.
   */
  private static final int COMMAND_HARD_REFRESH = 2;

  /**
   * Command that notifies the opt-in handler if the given account is the current,
   * opted in account.
   */
  private static final int COMMAND_DOWNLOAD_IF_NEEDED = 3;

  /**
   * Command that notifies the opt-in handler that the given account opted out.
   */
  private static final int COMMAND_CLEAR_DATA = 4;

  /**
   * Command to clear the directory store.
   */
  private static final int COMMAND_CLEAR_DB = 5;

  /**
   * The second argument is passed to CommandService unchanged.
   */
  public StoreDirectoryService() {
    super("StoreDirectoryService", 1004);
  }

  /**
   * Every command here is coalesced alike, including the account-specific ones.
   */
  @Override
  protected final boolean shouldCoalesce(int command) {
    return true;
  }

  @Override
  protected final BackoffPolicy getRetryPolicy() {
    // Both delays are one hour (3,600,000 ms).
    return new BackoffPolicy(TimeUnit.MINUTES.toMillis(60), TimeUnit.MINUTES.toMillis(60), 1);
  }

  @Override
  protected final void processOperation(int command, String account, Intent commandIntent)
      throws SupportException {
    switch (command) {
      case COMMAND_SOFT_REFRESH:
        StoreDirectoryManager.getInstance(this).refresh(false);
        break;
      // Acts only when the given account is the current one and that account is opted in. In every
      // other case it logs and does nothing.
      case COMMAND_DOWNLOAD_IF_NEEDED: {
        ConsumerManager optInManager = ConsumerManager.getInstance(this);
        Account currentAccount = optInManager.getAccount();
        boolean shouldPerform = true;
        // A null current account counts as a mismatch, so nothing runs when no one is signed in.
        if (currentAccount == null || !ParcelReader.equal(account, currentAccount.name)) {
          InstoreLogger.logInfo("StoreDirectoryService", "not performing:" + command
              + " because account:" + account + "is different from:" + currentAccount);
          shouldPerform = false;
        } else if (!optInManager.isConsumerActive()) {
          InstoreLogger.logInfo("StoreDirectoryService", "not performing:" + command
              + " because account:" + account + "is not opted in");
          shouldPerform = false;
        }

        if (shouldPerform) {
          OptInHandler.getInstance(this).onOptIn(account);
        }

        break;
      }
      case COMMAND_HARD_REFRESH:
        StoreDirectoryManager.getInstance(this).refresh(true);
        break;
      case COMMAND_CLEAR_DATA:
        OptInHandler.getInstance(this).onOptOut(account);
        break;
      case COMMAND_CLEAR_DB: {
        StoreDirectoryManager storeDirectory = StoreDirectoryManager.getInstance(this);
        // The last registered account is cleared first, so it ends up null unless an account is
        // found below.
        storeDirectory.prefs.edit().putString("KEY_LAST_REGISTERED_ACCOUNT", null).apply();
        // Refresh the directory.
        startCommand(storeDirectory.context, COMMAND_HARD_REFRESH);
        Account account2 = storeDirectory.accountSelector.getAccount();
        if (account2 != null) {
          EventService.startOperationForAccount(storeDirectory.context, 10, account2.name);
          storeDirectory.saveLastRegisteredAccount(account2.name);
        }
        break;
      }
    }
  }

  /**
   * Creates and forwards an intent for this service with one of the commands defined in this
   * class.
   */
  public static void startCommand(Context context, int command) {
    // No account is attached, so processOperation gets no account for these commands.
    Intent intent = CommandService.createIntent(context, StoreDirectoryService.class, command,
        null);
    CommandService.forwardIntent(context, intent);
  }
}
