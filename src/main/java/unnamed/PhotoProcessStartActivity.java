/*
 * Holds an intent and request code so a process's activity launch can wait until a host exists.
 * When executed, it hands both, along with the host fragment, to
 * ParcelReader.startActivityForResult.
 */
package unnamed;

import android.content.Intent;

final class PhotoProcessStartActivity implements ProcessStep {
    private Intent intent;
    private int requestCode;

    PhotoProcessStartActivity(PhotoProcess process, Intent intent, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public final void execute(ProfilePhotoFragment host) {
        ParcelReader.startActivityForResult(host, this.intent, this.requestCode);
    }
}
