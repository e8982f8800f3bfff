/*
 * Drives the shopper side of merchant charges end to end against the local backend. A backend
 * charge becomes a GCM push, and the app posts a confirm notification. Answering through
 * ConfirmChargeService yields either a receipt or a cancel, and later refunds or declines post
 * further notifications. The static helpers set up a checked-in shopper and read back the single
 * posted notification and the intent behind it. Tests clear notifications between steps because
 * awaitNotification insists on exactly one. Some tests swap the backend's push sink to capture,
 * alter or replay raw payloads and feed them back through deliver.
 */
package com.google.android.apps.instore.consumer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Base64;
import android.os.Handler;
import android.os.Looper;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.common.ConfirmChargeService;
import com.google.android.apps.instore.consumer.gcm.GcmIdProvider;
import com.google.android.apps.instore.consumer.ui.ConsumerReceiptDetailActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import unnamed.AppSettingsProvider;
import unnamed.ConfirmChargeDetails;
import unnamed.ConsumerEventNotification;
import unnamed.GcmRegistrar;
import unnamed.Identifiable;
import unnamed.ParcelReader;
import unnamed.PendingChargeQueue;
import unnamed.Receipt;
import unnamed.ReceiptManager;

/** Job 44: the merchant's charge events reach the shopper as GCM pushes. */
public class ChargePushTest extends AppTestCase {
  /**
   * Account and store shared by every test; the backend's charge, decline and refund calls are
   * keyed by them.
   */
  public static final String SHOPPER = "shopper@example.com";
  public static final String STORE = "hc-market";

  /** A set-up shopper with a card, registered for pushes and checked in at {@link #STORE}. */
  public static void shopperAtStore(Context context) throws Exception {
    // The account is created before registering for pushes and checking in, since the two later
    // calls act for SHOPPER.
    LocalBackend.setUpConsumer(context, SHOPPER);
    GcmIdProvider.getInstance(context).registerIfNeeded();
    LocalBackend.checkIn(SHOPPER, STORE);
  }

  /**
   * Reads what the shadow NotificationManager currently holds; cancelAll in clearNotifications
   * empties this list.
   */
  public static List<Notification> notifications(Context context) {
    return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
        .getAllNotifications();
  }

  /** Waits for the one notification the app posts. */
  public static Notification awaitNotification(Context context) {
    // Polls for up to 20 s until something is posted, then requires exactly one, so a notification
    // left over from an earlier step fails the test.
    assertTrue(LocalBackend.runUntil(() -> !notifications(context).isEmpty(), 20000));
    assertEquals(1, notifications(context).size());
    return notifications(context).get(0);
  }

  private void clearNotifications() {
    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
  }

  /** The charge details the confirm notification carries. */
  public static ConfirmChargeDetails details(Notification confirm) {
    // The charge details travel as a parcelable extra of the content intent; reading them back
    // lets a test answer the same charge the app asked about.
    return ParcelReader.getParcelable(shadowOf(confirm.contentIntent).getSavedIntent(),
        "confirmChargeDetails", ConfirmChargeDetails.class);
  }

  @Test
  public void chargeAsksToConfirmThenReceiptAndRefundAreShown() throws Exception {
    shopperAtStore(context);
    // Amounts are in micros: 4,250,000 / 1,000,000 gives the $4.25 expected in the text below.
    String requestId = backend.charge(SHOPPER, STORE, 4_250_000);
    Notification confirm = awaitNotification(context);
    assertEquals("$4.25 at Harbor Coffee Market St",
        confirm.extras.getString(Notification.EXTRA_TEXT));
    assertEquals(2, confirm.actions.length);
    // The backend's request id is held as a pending charge while the confirm notification is up.
    assertTrue(PendingChargeQueue.getInstance(context).getPendingIds().contains(requestId));

    clearNotifications();
    // Choice 1 is the value these tests use to confirm; declinedConfirmationCancelsTheCharge
    // passes 2 for the decline path.
    ConfirmChargeService.startConfirmCharge(context, 1, details(confirm));
    // Confirming posts a notification that opens the receipt screen; its intent is kept for
    // comparison with the refund's.
    Intent receipt = shadowOf(awaitNotification(context).contentIntent).getSavedIntent();
    assertEquals(ConsumerReceiptDetailActivity.class.getName(), receipt.getComponent().getClassName());

    clearNotifications();
    // The refund call needs the transaction id that the receipt intent carries.
    String transactionId = receipt.getStringExtra("transactionId");
    backend.refund(SHOPPER, transactionId);
    Notification refunded = awaitNotification(context);
    assertTrue(refunded.extras.getString(Notification.EXTRA_TEXT).contains("$4.25"));
    // The refund notification must open the same receipt, so its extras are compared with the
    // receipt intent's, as strings.
    assertEquals(receipt.getExtras().toString(),
        shadowOf(refunded.contentIntent).getSavedIntent().getExtras().toString());
  }

  @Test
  public void declineShowsTheMerchantsMessage() throws Exception {
    shopperAtStore(context);
    String requestId = backend.charge(SHOPPER, STORE, 1_000_000);
    awaitNotification(context);
    clearNotifications();
    // The merchant's message passed to decline becomes the whole notification text.
    backend.decline(SHOPPER, requestId, 1, "Card reader offline");
    assertEquals("Card reader offline",
        awaitNotification(context).extras.getString(Notification.EXTRA_TEXT));
  }

  @Test
  public void declinedConfirmationCancelsTheCharge() throws Exception {
    shopperAtStore(context);
    String requestId = backend.charge(SHOPPER, STORE, 1_000_000);
    Notification confirm = awaitNotification(context);
    clearNotifications();
    // A one-element array lets the anonymous receiver store the broadcast it gets, since locals
    // captured by an inner class must be effectively final.
    Intent[] canceled = new Intent[1];
    AppSettingsProvider.getInstance(context).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context c, Intent intent) {
        canceled[0] = intent;
      }
    }, new IntentFilter("com.google.android.apps.instore.consumer.gcm.ACTION_CANCELED"));
    // Choice 2 broadcasts ACTION_CANCELED with the account and notification extras and still posts
    // one notification.
    ConfirmChargeService.startConfirmCharge(context, 2, details(confirm));
    awaitNotification(context);
    assertEquals(SHOPPER, canceled[0].getStringExtra("EXTRA_ACCOUNT"));
    assertTrue(canceled[0].hasExtra("EXTRA_NOTIFICATION"));
    // The app fetches the canceled charge's record: nothing paid, the line asked and its cancel.
    ReceiptManager receipts = ReceiptManager.getInstance(context);
    // Polls for up to 5 s until ReceiptManager reports state 2 and holds a receipt, before reading
    // the first one.
    assertTrue(LocalBackend.runUntil(() -> receipts.state == 2 && !receipts.receipts.isEmpty(), 5000));
    Receipt record = receipts.receipts.get(0);
    assertEquals(requestId, record.header.transactionId);
    assertEquals(0, record.details.amounts.total.amount);
    // The second item offsets the $1.00 line: -1,000,000 micros, which is why the total is 0.
    assertEquals(-1_000_000, record.details.items[1].price.amount);
  }

  @Test
  public void pushThatDoesNotParsePostsNothing() throws Exception {
    shopperAtStore(context);
    String[] data = new String[1];
    // The replacement sink only stores the Base64 payload, so nothing reaches the app until
    // deliver is called.
    backend.setPushSink((account, payload) -> data[0] = payload);
    backend.charge(SHOPPER, STORE, 1_000_000);
    byte[] confirm = Base64.decode(data[0], Base64.DEFAULT);
    // Dropping the last three decoded bytes and re-encoding gives valid Base64 whose message is
    // cut short, so the message parse fails, not the Base64 decode.
    deliver(Base64.encodeToString(Arrays.copyOf(confirm, confirm.length - 3), Base64.DEFAULT));
    deliver("not a notification");
    deliver(data[0]); // handled after the others: only this one is shown
    // Because exactly one notification may be posted, the two bad payloads must have posted
    // nothing; $1.00 is 1,000,000 micros.
    assertEquals("$1.00 at Harbor Coffee Market St",
        awaitNotification(context).extras.getString(Notification.EXTRA_TEXT));
  }

  @Test
  public void confirmRequestAfterTheChargeIsSkipped() throws Exception {
    shopperAtStore(context);
    List<String> pushes = new java.util.ArrayList<>();
    // The sink delivers on the main looper rather than inline, and keeps every payload so that the
    // first one can be replayed later.
    Handler main = new Handler(Looper.getMainLooper());
    backend.setPushSink((account, data) -> main.post(() -> {
      pushes.add(data);
      deliver(data);
    }));
    backend.charge(SHOPPER, STORE, 1_000_000);
    Notification confirm = awaitNotification(context);
    clearNotifications();
    ConfirmChargeService.startConfirmCharge(context, 1, details(confirm));
    awaitNotification(context);
    clearNotifications();
    deliver(pushes.get(0)); // the confirm request again
    backend.charge(SHOPPER, STORE, 2_000_000); // handled after it: only this one is shown
    // The replayed request would post a $1.00 confirm; the one-notification rule shows that it was
    // dropped.
    assertEquals("$2.00 at Harbor Coffee Market St",
        awaitNotification(context).extras.getString(Notification.EXTRA_TEXT));
  }

  @Test
  public void chargedPushShowsItsTitleAndText() throws Exception {
    shopperAtStore(context);
    backend.charge(SHOPPER, STORE, 1_000_000);
    Notification confirm = awaitNotification(context);
    clearNotifications();
    String[] data = new String[1];
    // Installed after the first push, so it captures only the push sent after confirming; the app
    // does not see that push until it is re-delivered.
    backend.setPushSink((account, payload) -> data[0] = payload);
    ConfirmChargeService.startConfirmCharge(context, 1, details(confirm));
    assertTrue(LocalBackend.runUntil(() -> data[0] != null, 10000));
    // The captured charged event is decoded, its title and text replaced and re-encoded, so the
    // shown notification must take them from the push.
    ConsumerEventNotification charged = Identifiable.mergeFrom(
        new ConsumerEventNotification(), Base64.decode(data[0], Base64.DEFAULT));
    charged.charged.title = "Thanks for stopping by";
    charged.charged.text = "Your coffee is on its way";
    deliver(Base64.encodeToString(Identifiable.toByteArray(charged), Base64.DEFAULT));
    Notification shown = awaitNotification(context);
    assertEquals("Thanks for stopping by", shown.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Your coffee is on its way", shown.extras.getString(Notification.EXTRA_TEXT));
  }

  /**
   * Hands a Base64 payload to GcmRegistrar as the data extra of a message from the local backend's
   * sender id.
   */
  private void deliver(String data) {
    Bundle extras = new Bundle();
    extras.putString("data", data);
    GcmRegistrar.deliver(context, LocalBackend.SENDER_ID, extras);
  }
}
