package unnamed;

import com.google.android.apps.instore.common.InstoreLogger;

final class PhotoProcessSuccess implements ProcessStep {
    private PhotoProcess process;

    PhotoProcessSuccess(PhotoProcess process) {
        this.process = process;
    }

    @Override
    public final void execute(PhotoProcessHost host) {
        if (this.process.next != null) {
            this.process.next.start(host);
            return;
        }
        host.result = null;
        host.success = true;
        InstoreLogger.logInfo("UserProfilePhotoHelper", "onsuccess");
        host.notifyFinished();
    }
}
