package unnamed;

import android.view.View;

final class ViewReadyRunnable implements Runnable {
    private ViewCallbacks owner;
    private final View view;
    private final boolean notifyWhenReady;

    ViewReadyRunnable(ViewCallbacks viewCallbacks, View view, boolean notifyWhenReady) {
        this.owner = viewCallbacks;
        this.view = view;
        this.notifyWhenReady = notifyWhenReady;
    }

    /**
     * While readyCheck is pending, this runnable reposts itself on the view's animation. Once it is
     * not pending, the listener fires only if notifyWhenReady is set.
     */
    @Override
    public final void run() {
        if (this.owner.readyCheck != null && this.owner.readyCheck.isPending(true)) {
            ViewCompat.postOnAnimation(this.view, this);
        } else if (this.notifyWhenReady && this.owner.readyListener != null) {
            this.owner.readyListener.onReady();
        }
    }
}
