/*
 * Drives an account switch through ConsumerManager against the local backend and judges it from
 * the outside. It checks the services the switch starts (recorded by Robolectric's shadow
 * context), the receipt preferences, and the whitelisted and set-up state reported for each
 * account. The first test switches from a set-up account to one the backend does not whitelist,
 * then back again, and expects the first account's stored state to return at once. The second
 * feeds in a settings response tagged with an account that is not the current one and expects the
 * current settings to survive it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.checkin.CheckInService;
import com.google.android.apps.instore.consumer.service.EventService;
import com.google.android.apps.instore.consumer.storedirectory.StoreDirectoryService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Job 49: switching account checks out, re-registers, clears the old account's data. */
public class AccountSwitchTest extends AppTestCase {
  /**
   * Extra keys read from each started service intent when the list of started operations is built.
   */
  private static final String OP = "com.google.android.apps.instore.consumer.common.CommandService.EXTRA_OPERATION";
  private static final String ACCOUNT = "com.google.android.apps.instore.consumer.common.CommandService.EXTRA_ACCOUNT";

  @Test
  public void switchRunsConsequencesAndLoadsPerAccountState() throws Exception {
    LocalBackend.setUpConsumer(context, "first@example.com");
    LocalBackend.addAccount(context, "second@example.com", false);
    ConsumerManager consumer = ConsumerManager.getInstance(context);
    ReceiptManager.getInstance(context).getPrefs().edit().putLong("KEY_LAST_RECEIPT_FETCH", 5).commit();
    LocalBackend.settle(200);
    // Forgets services started during set-up, so the list collected after the switch holds only
    // what the switch itself started.
    shadowOf(context).clearStartedServices();

    consumer.setAccount("second@example.com", true, false);
    // Settles in rounds while an RPC is reported in flight, for at most 50 rounds; it never fails
    // here, so the assertions below report what was started.
    for (int i = 0; i < 50 && consumer.rpcInProgress; i++) {
      LocalBackend.settle(100);
    }
    List<String> started = new ArrayList<>();
    // Drains the shadow's queue of started services into entries of the form "Name operation
    // account". The regex strips everything up to the last dot, so ".checkin.CheckInService"
    // becomes "CheckInService". A missing extra shows as -1 or null.
    for (Intent intent; (intent = shadowOf(context).getNextStartedService()) != null; ) {
      started.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
          + intent.getIntExtra(OP, -1) + " " + intent.getStringExtra(ACCOUNT));
    }
    // The whole list is each assertion's failure message, so a missing entry is shown next to what
    // was actually started.
    String ops = started.toString();
    assertTrue(ops, started.contains("CheckInService 2 null"));
    assertTrue(ops, started.contains("EventService 12 first@example.com"));
    assertTrue(ops, started.contains("EventService 10 second@example.com"));
    assertTrue(ops, started.contains("StoreDirectoryService 1 null"));
    assertTrue(ops, started.contains("CheckInService 2 first@example.com"));
    // The old account's debug events are flushed.
    assertTrue(ops, started.contains("EventService 5 first@example.com"));
    // The receipt-fetch time stored before the switch must be removed by it.
    assertFalse(ReceiptManager.getInstance(context).getPrefs().contains("KEY_LAST_RECEIPT_FETCH"));

    // The new account's settings were fetched: the server does not whitelist it.
    assertFalse(consumer.isWhitelisted());
    assertFalse(consumer.isSetUp());

    // Back to the first account: its stored state comes back without waiting for the server.
    consumer.setAccount("first@example.com", false, true);
    assertTrue(consumer.isWhitelisted());
    assertTrue(consumer.isSetUp());
    assertEquals("Sam Shopper", consumer.settings.displayName);
  }

  @Test
  public void authErrorForPreviousAccountKeepsCurrentSettings() throws Exception {
    LocalBackend.setUpConsumer(context, "first@example.com");
    ConsumerManager consumer = ConsumerManager.getInstance(context);
    // The response carries a null second argument and no settling follows, so the check is on the
    // synchronous handling of an error for another account.
    consumer.onSettingsResponse("GET_SETTINGS", null, "second@example.com",
        new RpcResponse<ConsumerSettings>("RECOVERABLE_AUTH_EXCEPTION"));
    assertTrue(consumer.isSetUp());
    assertEquals("Sam Shopper", consumer.settings.displayName);
  }
}
