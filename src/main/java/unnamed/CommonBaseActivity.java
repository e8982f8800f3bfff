/*
 * Base activity that ties shared lifecycle work together: onCreate creates or restores
 * fragmentRequests and registers killReceiver with AppSettingsProvider, onStart binds
 * ForegroundDetectionService and onStop unbinds it, and onDestroy unregisters the receiver.
 * fragmentRequests is written in onSaveInstanceState and read back in onCreate, and
 * onActivityResult uses it to walk a chain of child fragment managers and hand a result to a
 * nested BaseFragment. The home menu item acts as back, and startActivityForResult logs instead of
 * throwing when no activity matches.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.MenuItem;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.common.helpers.ForegroundDetectionService;

import java.util.Arrays;

/**
 * An Activity base class that takes care of some life cycle events common to all our Activities.
 */
public class CommonBaseActivity extends AppCompatActivity {

    /**
     * Bundle key under which fragmentRequests is kept across a recreation of the activity.
     */
    private static final String STATE_FRAGMENT_REQUESTS = "com.google.android.apps.instore.common.helpers.CommonBaseActivity.STATE_FRAGMENT_REQUESTS";

    private ServiceConnection serviceConnection = new ForegroundServiceConnection(this);

    /**
     * The same filter and the same killReceiver instance are needed for registerReceiver in
     * onCreate and unregisterReceiver in onDestroy.
     */
    private final IntentFilter killFilter =
            new IntentFilter("com.google.android.apps.instore.common.action.KILL_ALL_ACTIVITIES");

    private final BroadcastReceiver killReceiver = new KillActivitiesReceiver(this);

    /**
     * Maps a request code to a Bundle holding a string array under "indices": the tags or ids
     * of the nested Fragments, outermost last, used to route results to a nested Fragment.
     */
    public SparseArray<Bundle> fragmentRequests;

    @Override
    protected void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        if (savedState == null) {
            fragmentRequests = new SparseArray<>();
        } else {
            fragmentRequests =
                    savedState.getSparseParcelableArray(STATE_FRAGMENT_REQUESTS);
        }

        final AppSettingsProvider sp = AppSettingsProvider.getInstance(this);
        sp.registerReceiver(killReceiver, killFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding in onStart and unbinding in onStop keeps the service bound only while the
        // activity is started; BIND_AUTO_CREATE creates the service if needed and
        // BIND_NOT_FOREGROUND keeps the binding from raising it to foreground priority.
        bindService(new Intent(this, ForegroundDetectionService.class), serviceConnection,
                BIND_AUTO_CREATE | BIND_NOT_FOREGROUND);
    }

    @Override
    protected void onStop() {
        unbindService(serviceConnection);
        super.onStop();
    }

    /**
     * Delivers the result to the nested Fragment recorded for the request code, if any.
     */
    @Override
    public void onActivityResult(
            final int requestCode, final int resultCode, final Intent data) {
        // Request codes with no recorded entry skip the fragment search and go straight to the
        // default handling.
        final Bundle indexBundle = fragmentRequests.get(requestCode, null);
        if (indexBundle != null) {
            final String[] indices = indexBundle.getStringArray("indices");
            FragmentManagerWrapper fragmentManager = getSupportFragmentManager();
            BaseFragment fragment = null;
            // Walks from the last index to the first, each lookup done in the child manager of the
            // fragment found one step earlier; for indices {"inner", "5"} it first looks for tag
            // "5", then id 5, in the activity's manager, then for tag "inner" in that fragment's
            // child manager.
            for (int i = indices.length - 1; i >= 0; i--) {
                final String index = indices[i];
                fragment = fragmentManager.findFragmentByTag(index);
                if (fragment == null) {
                    fragment = null;
                    try {
                        // A tag miss falls back to reading the entry as a numeric fragment id; a
                        // non-numeric entry leaves fragment null and the walk stops.
                        final int id = Integer.parseInt(index);
                        fragment = fragmentManager.findFragmentById(id);
                    } catch (NumberFormatException ignored) {
                    }
                    if (fragment == null) {
                        break;
                    }
                }
                fragmentManager = fragment.getSupportChildFragmentManager();
            }
            // Non-null only when every level was found, because the break leaves fragment null.
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
                return;
            }
            // On a failed lookup the result is logged and then still passed to super so it is not
            // silently dropped.
            String valueOf = String.valueOf(data);
            String valueOf2 = String.valueOf(Arrays.toString(indices));
            InstoreLogger.logWarning("CommonBaseActivity",
                    new StringBuilder(String.valueOf(valueOf).length() + 134 + String.valueOf(valueOf2).length()).append("onActivityResult() did not find Fragment. Called with requestCode = [").append(requestCode).append("], resultCode = [").append(resultCode).append("], data = [").append(valueOf).append("], indices = [").append(valueOf2).append("]").toString());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        final AppSettingsProvider sp = AppSettingsProvider.getInstance(this);
        sp.unregisterReceiver(killReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean returnValue;
        // The toolbar home/up button behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            returnValue = true;
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Saved so that pending request codes still route to their fragments after the activity is
        // recreated.
        outState.putSparseParcelableArray(STATE_FRAGMENT_REQUESTS, fragmentRequests);
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts an Activity for a result, logging instead of crashing when no Activity handles
     * the intent.
     */
    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        // ActivityNotFoundException is swallowed, so for this request code no onActivityResult
        // call will ever arrive.
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            InstoreLogger.logErrorWithError("CommonBaseActivity", "Trying to start an activity that does not exist", ex);
        }
    }
}
