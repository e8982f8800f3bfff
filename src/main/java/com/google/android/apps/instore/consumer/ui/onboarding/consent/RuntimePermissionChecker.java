/*
 * Handles the permission step of onboarding. On first creation, and on each tap of the allow
 * button, it asks the system for any required permission not yet granted, after adding those names
 * to a stored set. The permission result and each resume both re-check every required permission
 * through PermissionUtils, and once all are granted the next onboarding screen starts and this one
 * closes.
 */
package com.google.android.apps.instore.consumer.ui.onboarding.consent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.google.android.apps.instore.consumer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CommonBaseActivity;
import unnamed.OnboardingStateHelper;
import unnamed.PermissionUtils;

/**
 * Asks for the location permission the app needs and moves on once it is granted. Each asked
 * permission is recorded under "requestedPermissions", which RuntimePermissionCheck reads.
 */
public class RuntimePermissionChecker extends CommonBaseActivity implements View.OnClickListener {
  /**
   * Request code that ties onRequestPermissionsResult to the request made here.
   */
  private static final int REQUEST_PERMISSIONS = 1;

  public static Intent createIntent(Context context) {
    return new Intent(context, RuntimePermissionChecker.class);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.runtime_permission_activity);
    findViewById(R.id.permission_allow_button).setOnClickListener(this);
    // Only on first creation, so a rotation doesn't raise the system prompt again.
    if (savedInstanceState == null) {
      requestMissingPermissions();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The permission may have been granted in the system settings meanwhile.
    if (PermissionUtils.getInstance(this).hasAllRequiredPermissions()) {
      proceedToNext();
    }
  }

  @Override
  public void onClick(View view) {
    requestMissingPermissions();
  }

  private void requestMissingPermissions() {
    PermissionUtils permissionUtils = PermissionUtils.getInstance(this);
    List<String> missing = new ArrayList<>();
    // With two required permissions of which one is granted, only the other is asked for and
    // recorded.
    for (String permission : PermissionUtils.REQUIRED_PERMISSIONS) {
      if (!permissionUtils.isGranted(permission)) {
        missing.add(permission);
      }
    }
    if (missing.isEmpty()) {
      return;
    }
    SharedPreferences preferences = permissionUtils.getPreferences();
    Set<String> requested =
        new HashSet<>(preferences.getStringSet("requestedPermissions", new HashSet<String>()));
    requested.addAll(missing);
    preferences.edit().putStringSet("requestedPermissions", requested).apply();
    requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
    // A denial leaves the user on this screen to tap allow again.
    if (requestCode == REQUEST_PERMISSIONS
        && PermissionUtils.getInstance(this).hasAllRequiredPermissions()) {
      proceedToNext();
    }
  }

  private void proceedToNext() {
    // A grant can reach both this callback and onResume; the finishing check keeps the next screen
    // from starting twice.
    if (!isFinishing()) {
      startActivity(OnboardingStateHelper.nextOnboardingIntent(this));
      finish();
    }
  }
}
