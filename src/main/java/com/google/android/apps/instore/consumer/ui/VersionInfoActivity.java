/*
 * Shows the app's version name in a window sized to its content. If the package lookup fails, it
 * logs the error and shows a localized "unknown" string instead.
 */
package com.google.android.apps.instore.consumer.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.common.InstoreLogger;

import unnamed.CommonBaseActivity;

public class VersionInfoActivity extends CommonBaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.version_info_activity);
    // Shrinks the window from full screen to the size of its content.
    getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    ((TextView) findViewById(R.id.version))
        .setText(String.valueOf(getString(R.string.version)).concat(
            String.valueOf(getVersionName())));
  }

  private String getVersionName() {
    try {
      // Flag 0 asks for no extra package details, because only versionName is needed.
      return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      InstoreLogger.logErrorWithError("VersionInfoActivity", "Version info unfound.", e);
      return getString(R.string.version_unknown);
    }
  }
}
