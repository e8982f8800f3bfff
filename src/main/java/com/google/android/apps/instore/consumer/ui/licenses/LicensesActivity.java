/*
 * Fills the licences screen's text view with the raw licences resource, which is read whole as
 * bytes and decoded as UTF-8 when the activity is created.
 */
package com.google.android.apps.instore.consumer.ui.licenses;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.CommonBaseActivity;

/** Shows the open-source licences text that ships in the app's raw resources. */
public class LicensesActivity extends CommonBaseActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.licenses_activity);
    ((TextView) findViewById(R.id.licenses_text)).setText(readLicenses());
  }

  private String readLicenses() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // try-with-resources closes the stream on both the normal path and the failing one.
    try (InputStream in = getResources().openRawResource(R.raw.licenses)) {
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) != -1; ) {
        out.write(buffer, 0, n);
      }
      // Decoding only after every chunk is in keeps a multi-byte character intact even when it is
      // split across two 4096-byte reads.
      return out.toString("UTF-8");
    } catch (IOException e) {
      // A read failure shows an empty text.
      return "";
    }
  }
}
