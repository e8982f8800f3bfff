/*
 * Hosts an EditInfoFragment for editing the user's display name and initials, passing through an
 * integer selection from the launching intent. When onInfoSaved is called, it returns both values
 * to the caller under the RETURN_EXTRA keys with RESULT_OK and finishes. A back press logs an
 * analytics close event first.
 */
package com.google.android.apps.instore.consumer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.google.android.apps.instore.consumer.R;

import unnamed.AnalyticsHelper;
import unnamed.CommonBaseActivity;
import unnamed.EditInfoClickListener;
import unnamed.EditInfoFragment;
import unnamed.EditInfoListener;
import unnamed.ToolbarHelper;

public class EditInfoActivity
    extends CommonBaseActivity implements EditInfoListener {
  /**
   * Keys under which the caller reads the saved values from the result intent.
   */
  static final String RETURN_EXTRA_DISPLAY_NAME = "RETURN_EXTRA_DISPLAY_NAME";
  static final String RETURN_EXTRA_INITIALS = "RETURN_EXTRA_INITIALS";
  static final String EXTRA_SELECTION = "EXTRA_SELECTION";

  public static Intent newIntent(Context context, int selection) {
    Intent intent = new Intent(context, EditInfoActivity.class);
    intent.putExtra(EXTRA_SELECTION, selection);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_info_activity);

    // Setup the toolbar.
    ToolbarHelper.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar));
    getSupportActionBar().setTitle(R.string.edit_your_info);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_24dp);
    ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new EditInfoClickListener(this));
    Bundle extras = getIntent().getExtras();
    // The selection defaults to 1 both when the intent has no extras and when the key is missing.
    int selection = 1;
    if (extras != null) {
        selection = extras.getInt(EXTRA_SELECTION, 1);
    }
    EditInfoFragment.show(this, selection);
  }

  @Override
  public void onBackPressed() {
    logCloseClick();
    super.onBackPressed();
  }

  public final void logCloseClick() {
    AnalyticsHelper.trackEvent(this, "ui_action", "xclose", "InitialsClose", null);
  }

  @Override
  public final void onInfoSaved(String displayName, String initials) {
    Intent intent = new Intent();
    intent.putExtra(RETURN_EXTRA_DISPLAY_NAME, displayName);
    intent.putExtra(RETURN_EXTRA_INITIALS, initials);
    // The result is set before finish so that the caller receives it.
    setResult(RESULT_OK, intent);
    finish();
  }
}
