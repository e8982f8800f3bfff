package com.google.android.apps.instore.consumer.testing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * An activity that only shows an empty view.
 */
public class DummyActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A blank View gives the activity content that draws nothing.
    setContentView(new View(this));
  }
}
