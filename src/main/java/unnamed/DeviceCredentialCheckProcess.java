/*
 * Asks the user to confirm their device credentials. With API 21 or later and a secure keyguard,
 * it launches the system confirm-credential screen with request code 2. Otherwise it shows an
 * OK/Cancel dialog on the host activity, and the dialog's listeners receive this process.
 * onActivityResult finishes for code 2, and for code 1 only when booleanResult is true.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

public final class DeviceCredentialCheckProcess extends PhotoProcess {

  @Override
  protected final void run() {
    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
    // The SDK check comes first, so isKeyguardSecure and createConfirmDeviceCredentialIntent are
    // only reached on API 21 and up.
    boolean hasSecureKeyguard = Build.VERSION.SDK_INT >= 21 &&
        keyguardManager.isKeyguardSecure();
    if (!hasSecureKeyguard) {
      HostActivity activity;
      if (host == null) {
        activity = null;
      } else {
        activity = host.getHostActivity();
      }
      if (activity != null) {
        AlertBuilder builder = new AlertBuilder(activity, R.style.Theme_Instore_Dialog_Alert);
        builder.setTitle(R.string.confirm_credentials_title);
        builder.setMessage(R.string.confirm_credentials_message);
        builder.setPositiveButton(android.R.string.ok, new CredentialsConfirmListener(this));
        builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(this));
        android.app.AlertDialog createDialog = builder.create();
        createDialog.setOnCancelListener(new CancelListener(this));
        createDialog.show();
      } else {
        InstoreLogger.logWtf("AuthCheckProcess", "null activity");
        // Without a host activity no dialog can be shown, so the process fails with code 2.
        fail(2);
      }
    } else {
      Context context = this.context;
      Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(
          context.getString(R.string.confirm_credentials_title), context.getString(R.string.confirm_credentials_message));
      startActivityForResult(intent, 2);
    }
  }

  @Override
  protected final void onActivityResult(int i, Intent intent) {
    switch (i) {
    case 1:
      // A false or missing extra fails with 15 and breaks; true falls through into case 2 and
      // finishes.
      if (!intent.getBooleanExtra("booleanResult", false)) {
        fail(15);
        break;
      }
    case 2:
      finish();
      break;
    default:
      break;
    }
  }
}
