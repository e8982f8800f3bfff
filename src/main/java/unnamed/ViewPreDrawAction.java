/*
 * Defers a call to TransitionManager2.apply until the view's next pre-draw pass, handing over the
 * stored callback, code and payload, and runs once per registration.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

final class ViewPreDrawAction implements ViewTreeObserver.OnPreDrawListener {

    private TransitionManager2 owner;
    private View view;
    private TransitionState callback;
    private int code;
    private Object payload;

    ViewPreDrawAction(TransitionManager2 owner, View view, TransitionState callback, int code, Object payload) {
        this.owner = owner;
        this.view = view;
        this.callback = callback;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final boolean onPreDraw() {
        // One-shot: detach before running the pending action.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        owner.apply(callback, code, payload);
        // Returning true lets the current draw pass go ahead instead of cancelling it.
        return true;
    }
}
