/*
 * A one-shot pre-draw callback that rebuilds a transition's shared-element targets from the
 * entering fragment's named views just before the target view draws. Views are collected from the
 * fragment's view, then either renamed through mapNames when entering or cut down to targetNames
 * when exiting. The resulting map feeds adjustForEnter or adjustForExit, becomes the new
 * transition targets, picks the epicenter and is dispatched to both fragments.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

final class SharedElementPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private TransitionManager2 transition;
    private View                                                                                            targetView;
    private Object                                                                                          transitionTarget;
    private ArrayList                                                                                       transitionViews;
    private TransitionState                                                                                transitionState;
    private boolean                                                                                         isEntering;
    private BaseFragment enterFragment, exitFragment;

    SharedElementPreDrawListener(
            final TransitionManager2 transition,
            final View targetView,
            final Object transitionTarget, 
            final ArrayList transitionViews,
            final TransitionState transitionState,
            final boolean isEntering,
            final BaseFragment enterFragment,
            final BaseFragment exitFragment
    ) {
        this.transition = transition;
        this.targetView = targetView;
        this.transitionTarget = transitionTarget;
        this.transitionViews = transitionViews;
        this.transitionState = transitionState;
        this.isEntering = isEntering;
        this.enterFragment = enterFragment;
        this.exitFragment = exitFragment;
    }

    @Override
    public final boolean onPreDraw() {
        // Unregistering first makes this run only once, since the observer would otherwise call it
        // again on every pre-draw.
        targetView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (transitionTarget != null) {
            // The old views are removed from the transition before the list is cleared, so
            // applyTargets can refill it without stale entries.
            ParcelReader.removeTargets(transitionTarget, transitionViews);
            transitionViews.clear();
            ArrayMap<String, View> namedViews = new ArrayMap<>();
            final View fragmentView = enterFragment.getView();
            // With no fragment view or no sourceNames, namedViews stays empty, and the later steps
            // still run with that empty map.
            if (fragmentView != null && transition.sourceNames != null) {
                ParcelReader.collectNamedViews(namedViews, fragmentView);
                if (isEntering) {
                    // Entering swaps in the map that mapNames builds from the source and target
                    // name lists.
                    namedViews = TransitionManager2.mapNames(transition.sourceNames, transition.targetNames, namedViews);
                } else {
                    // Exiting keeps only entries whose keys appear in targetNames.
                    MapUtils.retainKeys(namedViews, transition.targetNames);
                }
            }
            if (isEntering) {
                transition.adjustForEnter(transitionState, namedViews, true);
            } else {
                TransitionManager2.adjustForExit(transitionState, namedViews, true);
            }
            ParcelReader.applyTargets(transitionTarget, transitionState.transition, namedViews, transitionViews);
            // The view matching the first target name becomes the epicenter
            if (transition.targetNames != null && !namedViews.isEmpty()) {
                // Only the first target name is looked up, and a missing view leaves the current
                // epicenter unchanged.
                final View epicenterView = namedViews.get(transition.targetNames.get(0));
                if (epicenterView != null) {
                    transitionState.epicenter.view = epicenterView;
                }
            }
            TransitionManager2.dispatchSharedElements(enterFragment, exitFragment, isEntering, namedViews);
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }

}
