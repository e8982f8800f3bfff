/*
 * When executed, starts the next link of the finished process with the same host. At the end of
 * the chain it instead clears the host's process state, marks the run successful and notifies the
 * host.
 */
package unnamed;

import com.google.android.apps.instore.common.InstoreLogger;

final class PhotoProcessSuccess implements ProcessStep {
    private PhotoProcess process;

    PhotoProcessSuccess(PhotoProcess process) {
        this.process = process;
    }

    @Override
    public final void execute(ProfilePhotoFragment host) {
        if (this.process.next != null) {
            this.process.next.start(host);
            return;
        }
        host.processState = null;
        host.lastProcessWasSuccessful = true;
        InstoreLogger.logInfo("UserProfilePhotoHelper", "onsuccess");
        host.notifyStateChanged();
    }
}
