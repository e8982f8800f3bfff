// Stand-in for the support library's fragment shared-element transition logic: maps shared-element names between the leaving and entering fragments.
package unnamed;

import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

public class TransitionManager2 {
  /** Shared-element names in the leaving fragment, and the matching names in the entering one. */
  public ArrayList<String> sourceNames;
  public ArrayList<String> targetNames;
  /** Fragments hidden by the transaction; their views stay out of the transition. */
  public final ArrayList<BaseFragment> hiddenFragments = new ArrayList<>();

  /** The views found under the source names, keyed by the matching target names. */
  public static ArrayMap<String, View> mapNames(ArrayList<String> sourceNames, ArrayList<String> targetNames,
      ArrayMap<String, View> namedViews) {
    ArrayMap<String, View> mapped = new ArrayMap<>();
    for (int i = 0; i < sourceNames.size() && i < targetNames.size(); i++) {
      View view = namedViews.get(sourceNames.get(i));
      if (view != null) {
        mapped.put(targetNames.get(i), view);
      }
    }
    return mapped;
  }

  /** Records, for each entering view, the source name it takes over; clear drops earlier records. */
  public void adjustForEnter(TransitionState state, ArrayMap<String, View> namedViews, boolean clear) {
    if (clear) {
      state.nameOverrides.clear();
    }
    for (int i = 0; i < targetNames.size() && i < sourceNames.size(); i++) {
      View view = namedViews.get(targetNames.get(i));
      if (view != null) {
        state.nameOverrides.put(sourceNames.get(i), view.getTransitionName());
      }
    }
  }

  /** Records, for each leaving view, its name under the view's own transition name. */
  public static void adjustForExit(TransitionState state, ArrayMap<String, View> namedViews, boolean clear) {
    if (clear) {
      state.nameOverrides.clear();
    }
    for (Map.Entry<String, View> entry : namedViews.entrySet()) {
      state.nameOverrides.put(entry.getValue().getTransitionName(), entry.getKey());
    }
  }

  /** Tells the entering (or, when leaving, the leaving) fragment's callback the shared elements are in place. */
  public static void dispatchSharedElements(BaseFragment enterFragment, BaseFragment exitFragment, boolean isEntering,
      ArrayMap<String, View> namedViews) {
    TransitionCallback callback = isEntering ? enterFragment.enterCallback : exitFragment.exitCallback;
    if (callback != null) {
      callback.onSharedElementEnd(new ArrayList<>(namedViews.keySet()), new ArrayList<>(namedViews.values()), null);
    }
  }

  /** Makes the transition the state's one, keeping the views of fragments hidden in the container out of it. */
  public void apply(TransitionState state, int containerId, Object transition) {
    state.transition = transition;
    if (transition instanceof Transition) {
      for (BaseFragment fragment : hiddenFragments) {
        if (fragment.getId() == containerId && fragment.getView() != null) {
          ((Transition) transition).excludeTarget(fragment.getView(), true);
        }
      }
    }
  }
}
