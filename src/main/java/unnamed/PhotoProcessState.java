/*
 * Mutable state of one photo-choosing flow. The owning ProfilePhotoFragment saves and restores it
 * field by field through its instance state.
 */
package unnamed;

import android.net.Uri;

final class PhotoProcessState {
    public Uri existingPhotoUri;
    public Uri existingPhotoLocalCopyUri;
    public Uri croppedPhotoUri;
    public boolean deleteCroppedPhotoOnCleanup;
    public String croppedPhotoUrl;
    public PhotoProcess currentProcess;
    final ProfilePhotoFragment owner;

    PhotoProcessState(ProfilePhotoFragment profilePhotoFragment) {
        this.owner = profilePhotoFragment;
    }
}
