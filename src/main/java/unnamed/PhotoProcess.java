/*
 * Runs a profile-photo workflow as a singly linked chain of processes, where each subclass's run
 * does its work and then calls finish, fail or startActivityForResult. Those calls become
 * ProcessStep objects. Each one runs against the host fragment at once, or waits in pendingSteps
 * until attach supplies a host. A success step starts the next link with the same host, so the
 * chain advances one process at a time. save and restoreState write the chain into nested Bundles
 * keyed by class name.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class PhotoProcess {
    public Context context;
    /**
     * Stays null until attach, and enqueue uses that null to decide whether to buffer steps.
     */
    ProfilePhotoFragment host;
    PhotoProcess next;
    /**
     * Set by start and saved in the Bundle; once true, a second start and any further append both
     * throw.
     */
    boolean started;
    private final List<ProcessStep> pendingSteps = new ArrayList();

    protected abstract void run();

    /**
     * Option 0 builds chooser, copy and save links, and option 1 builds a single camera link. Both
     * then get face check and upload appended before the head starts, giving for example chooser,
     * copy, save, face check, upload.
     */
    public static void startProcess(int option, ProfilePhotoFragment host) {
        PhotoProcess process;
        switch (option) {
            case 0:
                process = new GalleryPhotoChooser().append(new ImageCopyProcess()).append(new ImageSaveProcess());
                break;
            case 1:
                process = new TakePhotoProcess();
                break;
            default:
                throw new IllegalArgumentException(new StringBuilder(34).append("Unknown dialog option: ").append(option).toString());
        }
        process.append(new FaceCheckProcess()).append(new PhotoUploadProcess()).start(host);
    }

    /**
     * attach runs before run so that host and context are set, and the host's state points at this
     * link while it runs.
     */
    public final void start(ProfilePhotoFragment host) {
        if (this.started) {
            throw new IllegalStateException("PhotoProcesses can only be started once. To perform a process more than once, use multiple instances.");
        }
        this.started = true;
        attach(host);
        host.getProcessState().currentProcess = this;
        run();
    }

    /**
     * Appends recursively at the tail and returns this head, so chained append calls keep
     * extending one chain.
     */
    public final PhotoProcess append(PhotoProcess process) {
        if (this.started) {
            throw new IllegalStateException("Chained PhotoProcesses must be added before starting the process");
        }
        if (this.next == null) {
            this.next = process;
        } else {
            this.next.append(process);
        }
        return this;
    }

    protected final void fail(int errorCode) {
        if (this.started) {
            enqueue(new PhotoProcessFailure(this, errorCode));
            return;
        }
        throw new IllegalStateException("PhotoProcesses cannot fail without being started");
    }

    protected final void finish() {
        if (this.started) {
            enqueue(new PhotoProcessSuccess(this));
            return;
        }
        throw new IllegalStateException("PhotoProcesses cannot finish without being started");
    }

    /**
     * Throws if a host is already set. Replays the steps buffered while detached, in order, then
     * calls onAttached.
     */
    final void attach(ProfilePhotoFragment host) {
        if (this.host != null) {
            String valueOf = String.valueOf(this.host);
            throw new IllegalStateException(new StringBuilder(String.valueOf(valueOf).length() + 20).append("Already attached to ").append(valueOf).toString());
        }
        this.host = host;
        this.context = this.host.getHostActivity().getApplicationContext();
        if (!this.pendingSteps.isEmpty()) {
            for (ProcessStep step : this.pendingSteps) {
                step.execute(this.host);
            }
            this.pendingSteps.clear();
        }
        onAttached();
    }

    protected void onAttached() {
    }

    protected final void startActivityForResult(Intent intent, int requestCode) {
        enqueue(new PhotoProcessStartActivity(this, intent, requestCode));
    }

    protected void onActivityResult(int requestCode, Intent resultData) {
    }

    private final void enqueue(ProcessStep step) {
        if (this.host == null) {
            this.pendingSteps.add(step);
        } else {
            step.execute(this.host);
        }
    }

    /**
     * Rebuilds a chain from a Bundle written by save. The class is loaded by name and built with
     * its no-argument constructor, which must be accessible, and reflection errors are rethrown
     * unchecked. A Bundle without the class key yields null. The restored process has no host
     * until attach.
     */
    public static PhotoProcess restore(Bundle state) {
        String key = state.getString("com.google.android.apps.instore.consumer.photos.PhotoProcess.KEY_CLASS");
        if (key == null) {
            return null;
        }
        try {
            PhotoProcess process = (PhotoProcess) Class.forName(key).newInstance();
            process.restoreState(state);
            return process;
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e2) {
            throw new RuntimeException(e2);
        } catch (ClassNotFoundException e3) {
            throw new RuntimeException(e3);
        }
    }

    /**
     * Each next link is saved into its own Bundle nested under its parent's, recursively down the
     * chain.
     */
    public void save(Bundle state) {
        state.putString("com.google.android.apps.instore.consumer.photos.PhotoProcess.KEY_CLASS", getClass().getCanonicalName());
        state.putBoolean("com.google.android.apps.instore.consumer.photos.PhotoProcess.KEY_STARTED", this.started);
        if (this.next != null) {
            Bundle nextState = new Bundle();
            state.putBundle("com.google.android.apps.instore.consumer.photos.PhotoProcess.KEY_NEXT_PROCESS", nextState);
            this.next.save(nextState);
        }
    }

    public void restoreState(Bundle state) {
        this.started = state.getBoolean("com.google.android.apps.instore.consumer.photos.PhotoProcess.KEY_STARTED");
        Bundle nextState = state.getBundle("com.google.android.apps.instore.consumer.photos.PhotoProcess.KEY_NEXT_PROCESS");
        if (nextState != null) {
            this.next = restore(nextState);
        }
    }
}
