/*
 * Shows the About screen: a toolbar with a close icon as its up indicator, the installed package's
 * version name, and three rows that open the version info screen, the open source licenses screen
 * and an external opt-out page. onCreate looks up the rows and makes this activity their click
 * listener. onClick matches the tapped view by reference against those fields.
 */
package com.google.android.apps.instore.consumer.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.licenses.LicensesActivity;

import unnamed.ConfigFlag;
import unnamed.CommonBaseActivity;
import unnamed.AnalyticsHelper;
import unnamed.ToolbarHelper;

/**
 * The "About" page.
 */
public class AboutPageActivity extends CommonBaseActivity implements View.OnClickListener {
  /**
   * The location of the opt out page.
   */
  private static final ConfigFlag<String> OPT_OUT_LINK = ConfigFlag.create(
      "instore.consumer.ui.about_page_activity.opt_out_link",
      "https://support.google.com/handsfree/go/opt_out_handsfree");

  /**
   * Kept as fields so onClick can compare the tapped view against each row by identity.
   */
  private View versionInfoView;
  private View openSourceView;
  private TextView versionText;
  private View optOutView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.about_page_actvity);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    ToolbarHelper.setupToolbar(this, toolbar);
    getSupportActionBar()
        .setHomeAsUpIndicator(R.drawable.ic_navigation_close_white);

    versionText = (TextView) findViewById(R.id.text_version);

    // Read the package information to setup version and build info string.
    try {
      // Flags 0 asks for no extra package data, and only versionName is read. If the package
      // lookup fails, a fixed not-found string is shown in its place.
      String versionInfo = getPackageManager()
          .getPackageInfo(getPackageName(), 0).versionName;
      versionText.setText(versionInfo);
    } catch (PackageManager.NameNotFoundException e) {
      InstoreLogger.logErrorWithError("AboutPageActivity", "Version info unfound.", e);
      versionText.setText(getString(R.string.version_info_not_found));
    }

    versionInfoView = findViewById(R.id.row_version);
    versionInfoView.setOnClickListener(this);

    openSourceView = findViewById(R.id.row_opensource);
    openSourceView.setOnClickListener(this);

    optOutView = findViewById(R.id.row_opt_out);
    optOutView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v == versionInfoView) {
      startActivity(new Intent(getApplicationContext(), VersionInfoActivity.class));
      AnalyticsHelper.trackUiAction(this, "AboutVersionInfo");
    } else if (v == openSourceView) {
      AnalyticsHelper.trackUiAction(this, "AboutOpenSource");
      startActivity(new Intent(getApplicationContext(), LicensesActivity.class));
    } else if (v == optOutView) {
      // The URL comes from a config flag, so it can be changed without code changes; the value
      // declared above is its default. ACTION_VIEW lets the system pick an app for the URI, and
      // startActivity throws ActivityNotFoundException if none can handle it.
      Uri uri = Uri.parse(OPT_OUT_LINK.get());
      startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
  }
}
