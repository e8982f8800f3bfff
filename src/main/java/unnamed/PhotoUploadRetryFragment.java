/*
 * Headless fragment that lets the user retry a failed photo upload while the activity is started.
 * It registers a PhotoUploadFailureReceiver, which records the account and shows a retry dialog.
 * When that dialog reports a result, the fragment checks the account's state in
 * PhotoUploadStateStore and can start a retry through PhotoUploadIntentService.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.photos.PhotoUploadIntentService;

public class PhotoUploadRetryFragment extends BaseFragment implements MessageDialogListener {
    private static final String TAG = PhotoUploadRetryFragment.class.getCanonicalName();
    String account;
    private final BroadcastReceiver failureReceiver = new PhotoUploadFailureReceiver(this);

    /**
     * Adds at most one instance per activity, found by TAG, so repeated calls do not stack up
     * receivers.
     */
    public static <T extends HostActivity> void addToActivity(T activity) {
        FragmentManagerWrapper manager = activity.getSupportFragmentManager();
        if (((PhotoUploadRetryFragment) manager.findFragmentByTag(TAG)) == null) {
            PhotoUploadRetryFragment fragment = new PhotoUploadRetryFragment();
            manager.beginTransaction().add(fragment, TAG).commit();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so failure broadcasts sent while the
        // fragment is stopped are not caught here.
        getContext().registerReceiver(this.failureReceiver, new IntentFilter("com.google.android.apps.instore.consumer.PHOTO_UPLOAD_FAILURE"));
    }

    @Override
    public final void onStop() {
        getContext().unregisterReceiver(this.failureReceiver);
        super.onStop();
    }

    @Override
    public final void onMessageDialogResult(MessageDialogFragment dialog) {
        // account is set only after a retryable failure; while it is null, nothing happens. Only
        // stored state 8 starts a retry, and any other state is just logged.
        if (this.account != null) {
            Context context = getContext();
            String account = this.account;
            int state = PhotoUploadStateStore.getInstance(context).getState(account);
            switch (state) {
                case 8:
                    context.startService(PhotoUploadIntentService.createRetryIntent(context, account));
                    return;
                default:
                    InstoreLogger.logWarning("PhotoUploadIntentService", new StringBuilder(49).append("Unexpected PhotoUploadState on retry: ").append(state).toString());
                    return;
            }
        }
    }
}
