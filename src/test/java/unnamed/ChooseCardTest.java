/*
 * Covers the two ways the settings screen changes the payment card, both begun by opening
 * SettingsActivity with the ACTION_CHANGE_CARD extra. Without the instrument picker, the activity
 * asks for a result with the select-instrument action. The test records the choice on the backend,
 * returns RESULT_OK with no data, and waits until ConsumerManager and InstrumentManager both
 * reflect it. With the picker turned on through updateSettings, the last list item starts the
 * add-instrument action, and the result carries the added card's bytes, which must become the
 * consumer's instrument.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.ui.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 47: the shopper chooses or adds the payment card. */
public class ChooseCardTest extends AppTestCase {
  private static final String SHOPPER = "shopper@example.com";

  @Test
  public void cardChosenInTheWalletBecomesTheCard() throws Exception {
    LocalBackend.setUpConsumer(context, SHOPPER);
    backend.addCard(SHOPPER, "Visa", "1111", 2);
    // Only the second card is kept, because it is the one chosen later and is expected at index 1
    // of the instrument list.
    SettingsState chosen = backend.addCard(SHOPPER, "Mastercard", "4444", 2);
    Activity settings = Robolectric.buildActivity(SettingsActivity.class,
        new Intent(context, SettingsActivity.class).putExtra("ACTION_CHANGE_CARD", true)).setup().get();
    LocalBackend.settle(200);
    Intent wallet = shadowOf(settings).getNextStartedActivityForResult().intent;
    assertEquals(SelectInstrumentIntentBuilder.ACTION, wallet.getAction());

    // The backend learns the choice before the result arrives, because the result carries no data
    // and the app has to read the card from the server.
    backend.selectCard(SHOPPER, chosen.id); // the shopper picks a card in the Wallet
    shadowOf(settings).receiveResult(wallet, Activity.RESULT_OK, null);
    ConsumerManager consumer = ConsumerManager.getInstance(context);
    InstrumentManager instruments = InstrumentManager.getInstance(context);
    // Waits until the chosen id is the consumer's instrument and the instrument manager is in
    // state 0 holding both cards.
    assertTrue(LocalBackend.runUntil(() -> consumer.settings.instrument != null
        && chosen.id.equals(consumer.settings.instrument.id) && instruments.state == 0
        && instruments.instruments.size() == 2, 20000));
    assertEquals("4444", instruments.instruments.get(1).lastDigits);
  }

  @Test
  public void cardAddedFromThePickerIsSavedAtTheServer() throws Exception {
    LocalBackend.setUpConsumer(context, SHOPPER);
    ConsumerManager consumer = ConsumerManager.getInstance(context);
    // Edits a copy and waits for the flag to show on consumer.settings, so the picker is in place
    // before the screen opens.
    ConsumerSettings usePicker = consumer.settings.copy();
    usePicker.useInstrumentPicker = true;
    consumer.updateSettings(usePicker);
    assertTrue(LocalBackend.runUntil(() -> consumer.settings.useInstrumentPicker, 20000));
    Activity settings = Robolectric.buildActivity(SettingsActivity.class,
        new Intent(context, SettingsActivity.class).putExtra("ACTION_CHANGE_CARD", true)).setup().get();
    LocalBackend.settle(200);
    ListView picker = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    // Clicks the last row of the picker dialog; a null view and an id of 0 are all this click
    // needs.
    picker.performItemClick(null, picker.getCount() - 1, 0); // "Add a card"
    Intent wallet = shadowOf(settings).getNextStartedActivityForResult().intent;
    assertEquals(AddInstrumentIntentBuilder.ACTION, wallet.getAction());

    SettingsState added = backend.addCard(SHOPPER, "Amex", "0005", 3); // entered in the Wallet
    // The added card comes back serialized under the extra key the activity reads, not fetched
    // from the backend.
    shadowOf(settings).receiveResult(wallet, Activity.RESULT_OK, new Intent()
        .putExtra("com.google.android.gms.wallet.instrument", Identifiable.toByteArray(added)));
    assertTrue(LocalBackend.runUntil(() -> consumer.settings.instrument != null
        && "0005".equals(consumer.settings.instrument.lastDigits), 20000));
    assertEquals(added.id, consumer.settings.instrumentId);
  }
}
