/*
 * A fragment with no view of its own that runs the flow of choosing a new profile photo and tracks
 * whether an upload is pending. chooseNewPhoto creates a PhotoProcessState, then opens either a
 * photo source dialog or PhotoProcess 0. Activity results go to the running PhotoProcess.
 * endProcess clears the state, deletes any local copy and shows a message for the end code. The
 * process state survives recreation through onSaveInstanceState and onCreate, and every change is
 * reported to a ProfilePhotoStateListener found by ParcelReader.findListener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

/**
 * Headless fragment that drives the flow of choosing a new user profile photo.
 */
public class ProfilePhotoFragment extends BaseFragment {
    /**
     * Monitors photo upload events
     */
    private BroadcastReceiver statusReceiver = new PhotoUploadStatusReceiver(this);

    /**
     * Filters for photo upload events
     */
    private IntentFilter statusFilter = new IntentFilter("com.google.android.apps.instore.consumer.PHOTO_UPLOAD_STATUS_CHANGE");

    /**
     * The tag that find and getOrCreate use for the lookup, so getOrCreate adds at most one
     * instance per fragment manager.
     */
    private static String TAG = ProfilePhotoFragment.class.getCanonicalName();

    /**
     * Whether the last photo process ended successfully.
     */
    public boolean lastProcessWasSuccessful;

    /**
     * True if the last user photo upload is pending.
     */
    boolean uploadInProgress;

    /**
     * The state of the user interaction required to pick a photo.
     */
    PhotoProcessState processState;

    /**
     * Throws IllegalStateException when no flow is running, for example if endProcess runs after
     * the state was already cleared.
     */
    final PhotoProcessState getProcessState() {
        if (this.processState == null) {
            throw new IllegalStateException("No process in progress");
        }
        return this.processState;
    }

    public static ProfilePhotoFragment from(HostActivity activity) {
        return getOrCreate(activity.getSupportFragmentManager());
    }

    public static ProfilePhotoFragment from(BaseFragment fragment) {
        return getOrCreate(fragment.getSupportFragmentManager());
    }

    /**
     * Convenience method to get an instance of ProfilePhotoFragment from the given fragment manager wrapper.
     *
     * @return The retrieved or created instance.
     */
    private static ProfilePhotoFragment getOrCreate(FragmentManagerWrapper fm) {
        ProfilePhotoFragment instance = find(fm);
        if (instance == null) {
            instance = new ProfilePhotoFragment();
            // executePendingTransactions applies the add at once, so a later find in the same call
            // sees the new fragment.
            fm.beginTransaction().add(instance, TAG).commit();
            fm.executePendingTransactions();
        }
        return instance;
    }

    public static ProfilePhotoFragment find(BaseFragment fragment) {
        return find(fragment.getSupportFragmentManager());
    }

    /**
     * Convenience method to find a registered instance of ProfilePhotoFragment through the given fragment manager
     * wrapper.
     */
    private static ProfilePhotoFragment find(FragmentManagerWrapper fm) {
        return (ProfilePhotoFragment) fm.findFragmentByTag(TAG);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoration reads the keys written by onSaveInstanceState. A missing KEY_STATE bundle
        // leaves processState null, which means no flow is in progress.
        if (savedInstanceState != null) {
            // Update the state variables.
            this.lastProcessWasSuccessful = savedInstanceState.getBoolean("KEY_LAST_PROCESS_WAS_SUCCESSFUL");
            Bundle root = savedInstanceState.getBundle("KEY_STATE");
            if (root != null) {
                this.processState = new PhotoProcessState(this);
                PhotoProcessState state = this.processState;

                // Restore the photo process state.
                state.existingPhotoUri = (Uri) root.getParcelable("KEY_EXISTING_PHOTO_URI");
                state.existingPhotoLocalCopyUri = (Uri) root.getParcelable("KEY_EXISTING_PHOTO_LOCAL_COPY_URI");
                state.croppedPhotoUri = (Uri) root.getParcelable("KEY_CROPPED_PHOTO_URI");
                state.deleteCroppedPhotoOnCleanup = root.getBoolean("KEY_DELETE_CROPPED_PHOTO_ON_CLEANUP");
                state.croppedPhotoUrl = root.getString("KEY_CROPPED_PHOTO_URL");

                // Restore the process that was running.
                Bundle pState = root.getBundle("KEY_CURRENT_PROCESS");
                if (pState != null) {
                    // restore may return null. Only a restored process is attached back to this
                    // fragment so that results can reach it again.
                    state.currentProcess = PhotoProcess.restore(pState);
                    if (state.currentProcess != null) {
                        state.currentProcess.attach(state.owner);
                    }
                }
            }
        }
        // Without retained instances the fragment is recreated along with its activity, so the
        // flow state has to go through the bundle.
        this.setRetainInstance(false);

        Context context = getContext();
        ConsumerManager modelManager = ConsumerManager.getInstance(context);
        String account = modelManager.getAccountName();

        // Without an account, uploadInProgress keeps its current value and no store lookup
        // happens.
        if (account != null) {
            // Refresh the upload state and notify listeners if it changed.
            boolean before = this.uploadInProgress;

            PhotoUploadStateStore uploadStateStore = PhotoUploadStateStore.getInstance(context);
            // A stored state of 1 counts as in progress, the same value of 1 that
            // PhotoUploadStatusReceiver tests for in the broadcast.
            this.uploadInProgress = uploadStateStore.getState(account) == 1;

            if (this.uploadInProgress != before) {
                notifyStateChanged();
            }
        }

        // Registered here and unregistered in onDestroy, so status broadcasts are received for the
        // fragment's whole created lifetime.
        AppSettingsProvider.getInstance(context).registerReceiver(this.statusReceiver, this.statusFilter);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the process state.
        outState.putBoolean("KEY_LAST_PROCESS_WAS_SUCCESSFUL", this.lastProcessWasSuccessful);
        if (this.processState != null) {
            Bundle pState = new Bundle();

            PhotoProcessState state = this.processState;
            pState.putParcelable("KEY_EXISTING_PHOTO_URI", state.existingPhotoUri);
            pState.putParcelable("KEY_EXISTING_PHOTO_LOCAL_COPY_URI", state.existingPhotoLocalCopyUri);
            pState.putParcelable("KEY_CROPPED_PHOTO_URI", state.croppedPhotoUri);
            pState.putBoolean("KEY_DELETE_CROPPED_PHOTO_ON_CLEANUP", state.deleteCroppedPhotoOnCleanup);
            pState.putString("KEY_CROPPED_PHOTO_URL", state.croppedPhotoUrl);

            // The running process writes its own state into a nested bundle, which onCreate later
            // passes to PhotoProcess.restore.
            if (state.currentProcess != null) {
                Bundle currentProcessBundle = new Bundle();
                state.currentProcess.save(currentProcessBundle);
                pState.putBundle("KEY_CURRENT_PROCESS", currentProcessBundle);
            }
            outState.putBundle("KEY_STATE", pState);
        }
    }

    @Override
    public final void onDestroy() {
        // Detach the current process from this fragment.
        if (this.processState != null && this.processState.currentProcess != null) {
            // Once host is cleared, the process is no longer tied to this instance. A restored
            // process is attached again in the next onCreate.
            this.processState.currentProcess.host = null;
        }
        // Unregister the upload status receiver.
        AppSettingsProvider.getInstance(this.getContext()).unregisterReceiver(this.statusReceiver);
        super.onDestroy();
    }

    /**
     * Displays UI to choose a new photo replacing the user current photo.
     */
    public final void chooseNewPhoto() {
        boolean started;
        // A second request while a flow is running does not start another flow. It ends the
        // running flow with code 1, which shows no message, and leaves no flow running.
        if (hasProcess()) {
            InstoreLogger.logWarning("UserProfilePhotoHelper", "Choose new user profile photo flow already in process");
            endProcess(1);
            started = false;
        } else {
            processState = new PhotoProcessState(this);
            notifyStateChanged();
            started = true;
        }
        if (started) {
            Context context = getContext();
            PackageManager pm = context.getPackageManager();
            // The source dialog is shown only when a camera feature exists and the API level is 16
            // or higher. Otherwise PhotoProcess 0 starts directly.
            boolean all = pm.hasSystemFeature("android.hardware.camera") || pm.hasSystemFeature("android.hardware.camera" +
                    ".any");
            if (all) {
                all = Build.VERSION.SDK_INT >= 16;
            }
            if (all) {
                PhotoSourceDialogFragment dialog = new PhotoSourceDialogFragment();
                dialog.show(getChildFragmentManager(), "ChoosePhotoDialog");
            } else {
                PhotoProcess.startProcess(0, this);
            }
        }
    }

    /**
     * Whether a photo process or a user photo upload is in progress.
     */
    public final boolean isInProgress() {
        // True while either a flow is active or an upload is pending; the fragment tracks these
        // two separately.
        return this.hasProcess() || this.uploadInProgress;
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // Every activity started through this fragment is routed through
        // ParcelReader.startActivityForResult.
        ParcelReader.startActivityForResult(this, intent, requestCode);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive when no flow is running, such as after endProcess, are logged and
        // dropped.
        if (processState == null) {
            InstoreLogger.logInfo("UserProfilePhotoHelper", "state is null");
            return;
        }
        // Only result code -1 reaches the running process. Any other code ends the flow with code
        // 2, which shows no message.
        if (resultCode == -1) {
            if (processState.currentProcess != null) {
                processState.currentProcess.onActivityResult(requestCode, data);
            } else {
                InstoreLogger.logWarning("UserProfilePhotoHelper", new StringBuilder(117 + String.valueOf(data.toString
                        ()).length() + String.valueOf(data.getExtras()).length()).append
                        ("onActivityResult() called with no currentProcess. requestCode: ").append(requestCode)
                        .append(", resultCode: ").append(resultCode).append(", data: ").append(data.toString()).append
                        (", extras: ").append(String.valueOf(data.getExtras())).toString());
            }
        } else {
            endProcess(2);
        }
    }

    /**
     * Requires a running flow, because getProcessState throws otherwise. Codes 10 to 14 and 16
     * show ErrorDialogFragment variants, 15 shows the reauth toast, 1 and 2 show nothing, and
     * every other code shows the generic update-failed toast.
     */
    final void endProcess(int endState) {
        // Reset the successful flag.
        lastProcessWasSuccessful = false;
        // Delete the local copy if any, no matter what.
        if (this.getProcessState().existingPhotoLocalCopyUri != null) {
            ContentResolver contentResolver = getContext().getContentResolver();
            contentResolver.delete(this.getProcessState().existingPhotoLocalCopyUri, null, null);
        }

        // The state is cleared and listeners are notified before any message appears, so listeners
        // already see hasProcess return false.
        processState = null;
        notifyStateChanged();
        android.app.FragmentManager fragmentManager = getFragmentManager();
        switch (endState) {
            case 10:
                ErrorDialogFragment.newInstance(1).show(fragmentManager, null);
                break;
            case 11:
                ErrorDialogFragment.newInstance(2).show(fragmentManager, null);
                break;
            case 12:
                ErrorDialogFragment.newInstance(5).show(fragmentManager, null);
                break;
            case 14:
                ErrorDialogFragment.newInstance(4).show(fragmentManager, null);
                break;
            case 13:
                ErrorDialogFragment.newInstance(3).show(fragmentManager, null);
                break;
            case 15:
                Toast.makeText(getContext(), getString(R.string.photo_reauth_failed_toast), Toast.LENGTH_SHORT).show();
                break;
            case 16:
                ErrorDialogFragment.newInstance(6).show(fragmentManager, null);
                break;
            case 1:
            case 2:
                break;
            default:
                Toast.makeText(getContext(), getString(R.string.photo_update_failed_toast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both writes go through getProcessState, so this throws when no flow is running.
     */
    final void setCroppedPhoto(Uri uri, boolean deleteOnCleanup) {
        this.getProcessState().croppedPhotoUri = uri;
        this.getProcessState().deleteCroppedPhotoOnCleanup = deleteOnCleanup;
    }

    final void notifyStateChanged() {
        // When no listener is found, the change is not reported anywhere.
        ProfilePhotoStateListener s = ParcelReader.findListener(this, ProfilePhotoStateListener.class);
        if (s != null) {
            s.onStateChanged();
        }
    }

    public final boolean hasProcess() {
        return processState != null;
    }
}
