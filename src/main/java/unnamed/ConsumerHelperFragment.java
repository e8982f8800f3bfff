/*
 * Headless fragment, added once per fragment manager under its canonical-name tag, that listens
 * for consumer settings broadcasts only while resumed and drives error recovery. It keeps the last
 * error intent across recreation and launches any pending recovery intent on resume with request
 * code 1. After a successful recovery result or a retry-dialog answer, it asks ConsumerManager
 * either to resend a saved settings update or to refetch settings.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;

public class ConsumerHelperFragment extends BaseFragment implements MessageDialogListener {
  private static final String TAG = ConsumerHelperFragment.class.getCanonicalName();
  /**
   * Set by ConsumerSettingsReceiver on network or unknown errors. Cleared on any other response
   * type, or once its saved update request is resent.
   */
  Intent lastError;
  private ConsumerManager errorHelper;
  /**
   * Has this fragment as owner. It is registered in onResume and unregistered in onPause.
   */
  private BroadcastReceiver settingsReceiver = new ConsumerSettingsReceiver(this);

  public static <T extends BaseFragment> void attach(T fragment) {
    attachTo(fragment.getSupportChildFragmentManager());
  }

  public static <T extends HostActivity> void attach(T hostActivity) {
    attachTo(hostActivity.getSupportFragmentManager());
  }

  private static void attachTo(FragmentManagerWrapper manager) {
    // The tag lookup keeps a second helper from being added to the same manager.
    if (((ConsumerHelperFragment) manager.findFragmentByTag(TAG)) == null) {
      manager.beginTransaction().add(new ConsumerHelperFragment(), TAG).commit();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      this.lastError = (Intent) savedInstanceState.getParcelable("KEY_LAST_ERROR");
    }
    this.errorHelper = ConsumerManager.getInstance(getActivity());
  }

  @Override
  public final void onResume() {
    super.onResume();
    this.errorHelper.registerReceiver(this.settingsReceiver);
    // A recovery intent held by the manager is launched on every resume for as long as it stays
    // set.
    Intent intent = this.errorHelper.recoveryIntent;
    if (intent != null) {
      ParcelReader.startActivityForResult(this, intent, 1);
    }
  }

  @Override
  public final void onPause() {
    this.errorHelper.unregisterReceiver(this.settingsReceiver);
    super.onPause();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // -1 is Activity.RESULT_OK. Other request codes and cancelled results are ignored.
    if (requestCode != 1 || resultCode != -1) {
      return;
    }
    this.errorHelper.fetchSettings("ConsumerHelper:retry after recovery");
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (this.lastError != null) {
      outState.putParcelable("KEY_LAST_ERROR", this.lastError);
    }
  }

  @Override
  public final void onMessageDialogResult(MessageDialogFragment dialog) {
    if (!dialog.isRetryDialog()) {
      return;
    }
    ConsumerSettings request = null;
    if (this.lastError != null) {
      request = ParcelReader.getParcelable(this.lastError, "EXTRA_UPDATE_SETTINGS_REQUEST", ConsumerSettings.class);
    }
    // A saved update request is resent and the error cleared. Without one, settings are simply
    // fetched again.
    if (request != null) {
      this.lastError = null;
      this.errorHelper.updateSettings(request);
      return;
    }
    this.errorHelper.fetchSettings("ConsumerHelper:retry");
  }
}
