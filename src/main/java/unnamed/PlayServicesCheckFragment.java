/*
 * Headless fragment, added at most once per activity by tag, that checks Google Play services
 * availability on every resume. When the check returns a nonzero result, it logs that result and
 * shows the matching error dialog.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.apps.instore.common.InstoreLogger;

public class PlayServicesCheckFragment extends BaseFragment {
  private static boolean errorShown = false;
  private static PlayServicesHelperFactory helperFactory = new PlayServicesHelperFactory();
  private static String TAG = PlayServicesCheckFragment.class.getCanonicalName();
  private PlayServicesHelper helper;

  public static void attachTo(HostActivity hostActivity) {
    if (hostActivity.getSupportFragmentManager().findFragmentByTag(TAG) == null) {
      hostActivity.getSupportFragmentManager().beginTransaction().add(new PlayServicesCheckFragment(), TAG).commit();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Every instance gets its helper from one shared static factory.
    this.helper = helperFactory.getHelper();
  }

  @Override
  public final void onResume() {
    super.onResume();
    int availability = PlayServicesHelper.checkAvailability(getActivity());
    // Any nonzero code counts as a failure. The dialog reappears on each resume for as long as the
    // failure persists.
    if (availability != 0) {
      InstoreLogger.logError("GmsCoreHelper", new StringBuilder(47).append("Google Play services is unavailable:").append(availability).toString());
      PlayServicesHelper.showErrorDialog(getActivity(), availability, 0);
    }
  }
}
