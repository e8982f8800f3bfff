/*
 * Tests the receipt list, the receipt detail screen and the receipt fetch that follows a charged
 * push, all against the local backend. The buy helper runs a charge to completion: it waits for
 * the confirm notification, cancels it, redirects the backend's pushes into a holder and confirms
 * the charge, returning the held push. Each test either delivers that push to GcmRegistrar or
 * leaves it undelivered, so the receipt reaches ReceiptManager by push or by pull-to-refresh.
 * ReceiptManager's state is polled throughout: the helpers wait for it to leave 1, and the tests
 * expect 2 after a good fetch and 3 after a failed one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.common.ConfirmChargeService;
import com.google.android.apps.instore.consumer.receiver.ChargePushTest;
import com.google.android.apps.instore.consumer.ui.ConsumerReceiptDetailActivity;
import com.google.android.apps.instore.consumer.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 26-28: the receipt list, a receipt's details and the receipt fetched after a push. */
public class ReceiptsTest extends AppTestCase {
  static final String ME = ChargePushTest.SHOPPER;

  /**
   * The merchant charges the shopper, who confirms in the app; the server's "charged" push is held
   * back and returned (the Base64 data a GCM push carries).
   */
  private String buy() throws Exception {
    // One-element array, so the lambda below can store the push.
    String[] charged = new String[1];
    backend.charge(ME, ChargePushTest.STORE, 4_250_000);
    NotificationManager notifications =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Waits for the confirm notification, whose charge details are read before every notification
    // is cancelled.
    assertTrue(LocalBackend.runUntil(() -> notifications.getActiveNotifications().length > 0, 15000));
    android.app.Notification confirm = notifications.getActiveNotifications()[0].getNotification();
    notifications.cancelAll();
    // From here the backend's pushes go into the holder instead of the device, so the charged push
    // is handled only if a test delivers it.
    backend.setPushSink((account, data) -> charged[0] = data);
    // Confirms the charge with the details read from the notification, without going through its
    // action intents.
    ConfirmChargeService.startConfirmCharge(context, 1, ChargePushTest.details(confirm));
    assertTrue(LocalBackend.runUntil(() -> charged[0] != null, 5000));
    return charged[0];
  }

  private void deliver(String push) {
    Bundle extras = new Bundle();
    // The payload goes under "data" and is handed over with the backend's sender id.
    extras.putString("data", push);
    GcmRegistrar.deliver(context, LocalBackend.SENDER_ID, extras);
  }

  private static String transactionId(String push) throws Exception {
    // Decodes the Base64 push with flags 0 (DEFAULT) and parses it to read the charged transaction
    // id.
    return Identifiable.mergeFrom(new ConsumerEventNotification(), Base64.decode(push, 0))
        .charged.transactionId;
  }

  /** The Home screen, its receipts tab (the first), once the receipt manager is not loading. */
  private ActivityController<HomeActivity> home() {
    ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
    ReceiptManager manager = ReceiptManager.getInstance(context);
    // Waits until the manager leaves state 1, so the screen is not mid-fetch when a test inspects
    // it.
    assertTrue(LocalBackend.runUntil(() -> manager.state != 1, 5000));
    return home;
  }

  private static ReceiptListFragment receipts(ActivityController<HomeActivity> home) {
    // The first tab's fragment is the receipt list.
    return (ReceiptListFragment) home.get().tabs.get(0).first;
  }

  /** Pull-to-refresh on the list; returns the manager's state once the fetch is over. */
  private int pull(ReceiptListFragment list) {
    ReceiptManager manager = ReceiptManager.getInstance(context);
    // Calls the refresh listener directly, as a swipe would.
    list.swipeRefreshLayout.onRefreshListener.onRefresh();
    assertTrue(LocalBackend.runUntil(() -> manager.state != 1, 5000));
    return manager.state;
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void listShowsEmptyStateThenThePurchaseOnPullToRefresh() throws Exception {
    ChargePushTest.shopperAtStore(context); // the list is fetched as the account is selected
    // The purchase's push is never delivered, so the list starts empty and only the pull brings in
    // the receipt.
    buy();
    ReceiptListFragment list = receipts(home());
    View root = list.getView();
    assertEquals(View.VISIBLE, root.findViewById(R.id.receipts_empty_view).getVisibility());
    assertEquals("No receipts yet", text(root, R.id.receipts_empty_title));

    assertEquals(2, pull(list));
    assertEquals(1, list.listView.getAdapter().getCount());
    assertEquals(View.GONE, root.findViewById(R.id.receipts_empty_view).getVisibility());
    // getChildAt reads the laid-out row, so isShown reflects what is on screen.
    View row = list.listView.getChildAt(0); // the row on screen: its name, date and amount show
    assertEquals("Harbor Coffee", text(row, R.id.receipt_item_name_view));
    assertTrue(row.findViewById(R.id.date_label).isShown());
    assertTrue(row.findViewById(R.id.amount_label).isShown());
    // The 4_250_000 charged in buy shows as $4.25, so amounts are in millionths of the currency
    // unit.
    assertEquals("$4.25", text(row, R.id.amount_label));
  }

  @Test
  public void failedRefreshShowsErrorAndCachedReceiptsOutliveTheProcess() throws Exception {
    ChargePushTest.shopperAtStore(context);
    buy();
    ReceiptListFragment list = receipts(home());
    assertEquals(2, pull(list));

    // Clearing the private singleton by reflection makes the next getInstance build a fresh
    // manager. That manager must reach state 2 and hold the one receipt the earlier fetch cached.
    java.lang.reflect.Field instance = ReceiptManager.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null); // a new process
    ReceiptManager restarted = ReceiptManager.getInstance(context);
    assertTrue(LocalBackend.runUntil(() -> restarted.state == 2, 3000));
    assertEquals(1, restarted.receipts.size());

    // Once the backend stops whitelisting the shopper, the next pull is expected to fail with
    // state 3 and the error title.
    backend.whitelist(ME, false);
    list = receipts(home());
    assertEquals(3, pull(list));
    assertEquals("Couldn't load receipts", text(list.getView(), R.id.receipts_empty_title));
  }

  @Test
  public void detailOpensFromTheListAndByTransactionId() throws Exception {
    ChargePushTest.shopperAtStore(context);
    String id = transactionId(buy());
    ReceiptListFragment list = receipts(home());
    pull(list);
    // Clicking row 0 starts the detail activity, and the started intent is used to build it.
    list.listView.performItemClick(null, 0, 0);
    Intent fromList = shadowOf(list.getActivity()).getNextStartedActivity();
    ConsumerReceiptDetailActivity detail =
        Robolectric.buildActivity(ConsumerReceiptDetailActivity.class, fromList).setup().get();
    assertEquals("Harbor Coffee", text(detail.getWindow().getDecorView(), R.id.merchant_name));

    // A detail opened only from the account and transaction id has to fetch the receipt, hence the
    // settle before the name is read.
    detail = Robolectric.buildActivity(ConsumerReceiptDetailActivity.class,
        ConsumerReceiptDetailActivity.newIntent(context, ME, id)).setup().get();
    LocalBackend.settle(200);
    assertEquals("Harbor Coffee", text(detail.getWindow().getDecorView(), R.id.merchant_name));
  }

  @Test
  public void receiptWithoutPaymentInfoShowsItsDetails() throws Exception {
    ChargePushTest.shopperAtStore(context);
    buy();
    pull(receipts(home()));
    Receipt receipt = ReceiptManager.getInstance(context).receipts.get(0);
    // The change is made on the cached receipt object itself, and the detail is opened from that
    // object.
    receipt.details.payment = null; // as a store's terminal sends it
    ConsumerReceiptDetailActivity detail = Robolectric.buildActivity(
        ConsumerReceiptDetailActivity.class,
        ConsumerReceiptDetailActivity.newIntent(context, receipt)).setup().get();
    assertEquals("Harbor Coffee", text(detail.getWindow().getDecorView(), R.id.merchant_name));
  }

  @Test
  public void unknownTransactionIdShowsTheError() throws Exception {
    ChargePushTest.shopperAtStore(context);
    ReceiptManager manager = ReceiptManager.getInstance(context);
    // Waits for a finished fetch first, so the lookup of the unknown id is not mixed up with the
    // initial load.
    assertTrue(LocalBackend.runUntil(() -> manager.state == 2, 3000));
    Robolectric.buildActivity(ConsumerReceiptDetailActivity.class,
        ConsumerReceiptDetailActivity.newIntent(context, ME, "txn-unknown")).setup();
    LocalBackend.settle(200);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertNotNull(dialog);
    assertEquals("Couldn't load this receipt. Try again later.",
        text(dialog.getWindow().getDecorView(), android.R.id.message));
  }

  @Test
  public void rewardTotalWithoutCreditShowsTheRewardTotal() throws Exception {
    ChargePushTest.shopperAtStore(context);
    // This time the push is delivered, so the receipt arrives by the push-driven fetch.
    deliver(buy());
    ReceiptManager manager = ReceiptManager.getInstance(context);
    assertTrue(LocalBackend.runUntil(() -> manager.receipts.size() == 1, 5000));
    Receipt receipt = manager.receipts.get(0);
    // Adds a reward total of 3_000_000 in the total's currency, which must show as $3.00.
    receipt.details.amounts.rewardTotal = new Money();
    receipt.details.amounts.rewardTotal.amount = 3_000_000;
    receipt.details.amounts.rewardTotal.currencyCode = receipt.details.amounts.total.currencyCode;
    ConsumerReceiptDetailActivity detail = Robolectric.buildActivity(
        ConsumerReceiptDetailActivity.class, ConsumerReceiptDetailActivity.newIntent(context, receipt))
        .setup().get();
    assertEquals("$3.00", text(detail.getWindow().getDecorView(), R.id.amount_view));
  }

  @Test
  public void chargedPushFetchesThatReceipt() throws Exception {
    ChargePushTest.shopperAtStore(context);
    String push = buy();
    ReceiptManager manager = ReceiptManager.getInstance(context);
    assertTrue(manager.receipts.isEmpty());
    deliver(push);
    // The push alone fetches the receipt: its transaction id matches the push, and the manager
    // ends in state 2.
    assertTrue(LocalBackend.runUntil(() -> manager.receipts.size() == 1, 5000));
    assertEquals(transactionId(push), manager.receipts.get(0).header.transactionId);
    assertEquals(2, manager.state);
  }
}
