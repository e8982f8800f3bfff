/*
 * Exercises the notification raised when the local backend charges a shopper at a store. The first
 * test reads the saved intents behind the notification's content, first action and second action,
 * and checks the userAction extra each one carries. It then launches the home activity with the
 * accept intent and waits until a charged broadcast with the full amount has been sent and no
 * notifications remain. The second test fires the delete intent and checks that the charge's
 * request id leaves the pending queue, along with its confirm intent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.receiver.ChargePushTest;
import com.google.android.apps.instore.consumer.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 45: the actions of the notification that asks the shopper to confirm a charge. */
public class ChargeNotificationActionsTest extends AppTestCase {

  @Test
  public void acceptFromTheNotificationPaysTheCharge() throws Exception {
    ChargePushTest.shopperAtStore(context);
    backend.charge(ChargePushTest.SHOPPER, ChargePushTest.STORE, 4_250_000);
    Notification confirm = ChargePushTest.awaitNotification(context);
    Intent open = shadowOf(confirm.contentIntent).getSavedIntent();
    Intent decline = shadowOf(confirm.actions[0].actionIntent).getSavedIntent();
    Intent accept = shadowOf(confirm.actions[1].actionIntent).getSavedIntent();
    // Opening the notification carries no user action, while decline carries 2 and accept carries
    // 1, so only the two explicit actions decide the charge.
    assertFalse(open.hasExtra("userAction"));
    assertEquals(2, decline.getIntExtra("userAction", 0));
    assertEquals(HomeActivity.class.getName(), accept.getComponent().getClassName());
    assertEquals(1, accept.getIntExtra("userAction", 0));

    // Launching the home activity with the accept intent is the only step taken to pay; no service
    // is called directly.
    Robolectric.buildActivity(HomeActivity.class, accept).setup();
    // The charge is paid: the server's charged push reaches the home screen in the foreground.
    assertTrue(LocalBackend.runUntil(() -> charged() != null, 20000));
    assertEquals(4_250_000, charged().charged.amount.amount);
    assertTrue(ChargePushTest.notifications(context).isEmpty());
  }

  /**
   * Scans every broadcast sent so far and parses the notification parcel from the first one with
   * the charged action. It returns null until such a broadcast exists, which is what the wait
   * above polls for.
   */
  private ConsumerEventNotification charged() {
    for (Intent sent : shadowOf(context).getBroadcastIntents()) {
      if ("com.google.android.apps.instore.consumer.gcm.ACTION_CHARGED".equals(sent.getAction())) {
        return ParcelReader.getParcelable(sent, "EXTRA_NOTIFICATION", ConsumerEventNotification.class);
      }
    }
    return null;
  }

  @Test
  public void dismissForgetsThePendingCharge() throws Exception {
    ChargePushTest.shopperAtStore(context);
    String requestId = backend.charge(ChargePushTest.SHOPPER, ChargePushTest.STORE, 1_000_000);
    Notification confirm = ChargePushTest.awaitNotification(context);
    PendingChargeQueue queue = PendingChargeQueue.getInstance(context);
    assertTrue(queue.getPendingIds().contains(requestId));

    // The delete intent is sent as a broadcast, as on dismissal, and settled before the queue is
    // checked.
    context.sendBroadcast(shadowOf(confirm.deleteIntent).getSavedIntent());
    LocalBackend.settle(100);
    assertFalse(queue.getPendingIds().contains(requestId));
    assertNull(queue.popConfirmIntent(requestId));
  }
}
