/*
 * Exercises the screen for editing the display name and initials. Each test calls open, which
 * signs a shopper in, saves the starting initials and name through ConsumerManager, then builds
 * EditInfoActivity. settleRpc follows each settings change because the manager works
 * asynchronously and exposes rpcInProgress. The tests check the result handed back to the caller,
 * what a fresh fetch returns from the server, the prefilled fields, name validation and the
 * keyboard class of each field.
 */
package com.google.android.apps.instore.consumer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.ConsumerManager;
import unnamed.ConsumerSettings;

/** Job 18: editing the display name and initials. */
public class EditInfoActivityTest extends AppTestCase {
  /**
   * Set in open and read by settleRpc, so settleRpc must not run before open has been called.
   */
  private ConsumerManager consumer;

  private EditInfoActivity open(String initials, String name) {
    LocalBackend.addAccount(context, "shopper@example.com", true);
    consumer = ConsumerManager.getInstance(context);
    consumer.setAccount("shopper@example.com", false, false);
    settleRpc();
    // The saved settings start from the manager's current ones, so only the initials and name
    // differ from what the server already holds.
    ConsumerSettings saved = consumer.settings.copy();
    saved.initials = initials;
    saved.displayName = name;
    consumer.updateSettings(saved);
    settleRpc();
    EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class,
        EditInfoActivity.newIntent(context, 3)).setup().get();
    LocalBackend.settle(100);
    return activity;
  }

  private void settleRpc() {
    // Settles once by 200, then up to 50 more times by 100 while rpcInProgress stays true. It
    // returns without failing if the call never finishes.
    LocalBackend.settle(200);
    for (int i = 0; i < 50 && consumer.rpcInProgress; i++) {
      LocalBackend.settle(100);
    }
  }

  private static EditText field(Activity activity, int id) {
    return (EditText) activity.findViewById(id);
  }

  @Test
  public void savedNameAndInitialsGoToServerAndCaller() {
    EditInfoActivity activity = open("", "");
    field(activity, R.id.firstinitial_edittext).setText("a");
    field(activity, R.id.lastinitial_edittext).setText("l");
    field(activity, R.id.name_edittext).setText("Ada");
    // clickMenuItem returns whether the item was handled; true means the save action ran.
    assertTrue(shadowOf(activity).clickMenuItem(R.id.edit_info_save));

    assertTrue(activity.isFinishing());
    Intent result = shadowOf(activity).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals("Ada", result.getStringExtra(EditInfoActivity.RETURN_EXTRA_DISPLAY_NAME));
    // The typed a and l come back as AL, so initials are uppercased and joined with the first
    // initial before the last.
    assertEquals("AL", result.getStringExtra(EditInfoActivity.RETURN_EXTRA_INITIALS));
    settleRpc();
    // Clearing the in-memory settings before fetching makes the asserted values come from the
    // server rather than from what the save left behind.
    consumer.settings = new ConsumerSettings();
    consumer.fetchSettings("test");
    settleRpc();
    assertEquals("Ada", consumer.settings.displayName);
    assertEquals("AL", consumer.settings.initials);
  }

  @Test
  public void screenShowsSavedValuesAndSavesNothingUnchanged() {
    EditInfoActivity activity = open("AL", "Ada");
    // The stored two-letter initials AL are split one letter per field.
    assertEquals("A", field(activity, R.id.firstinitial_edittext).getText().toString());
    assertEquals("L", field(activity, R.id.lastinitial_edittext).getText().toString());
    assertEquals("Ada", field(activity, R.id.name_edittext).getText().toString());

    shadowOf(activity).clickMenuItem(R.id.edit_info_save);
    // rpcInProgress is false right after the click, which shows that no update was sent, yet the
    // caller still gets RESULT_OK.
    assertFalse("nothing changed, nothing sent", consumer.rpcInProgress);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }

  @Test
  public void emptyNameIsRefused() {
    EditInfoActivity activity = open("AL", "Ada");
    EditText name = field(activity, R.id.name_edittext);
    name.setText("  ");
    // A name of only spaces counts as empty: the field shows an error and the save item is hidden.
    assertNotNull(name.getError());
    assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.edit_info_save).isVisible());
    name.setText("Bo 7");
    // The digit is dropped as it is typed, leaving Bo plus the space, so the field filters digits
    // but keeps spaces.
    assertEquals("Bo ", name.getText().toString());
    assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.edit_info_save).isVisible());
  }

  @Test
  public void fieldsTakeTextFromTheKeyboard() {
    EditInfoActivity activity = open("AL", "Ada");
    for (int id : new int[] {R.id.firstinitial_edittext, R.id.lastinitial_edittext,
        R.id.name_edittext}) {
      // Masking with TYPE_MASK_CLASS ignores variation and flag bits, so each field is only
      // required to use the text class.
      assertEquals(InputType.TYPE_CLASS_TEXT,
          field(activity, id).getInputType() & InputType.TYPE_MASK_CLASS);
    }
  }
}
