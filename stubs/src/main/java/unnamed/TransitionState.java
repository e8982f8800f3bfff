// Stand-in for the support library's fragment TransitionState: a transition and the view at its epicenter.
package unnamed;

import android.view.View;

public class TransitionState {
  /** Holds the view a transition starts from, filled in once the views are laid out. */
  public static class Epicenter {
    public View view;
  }

  public Object transition;
  public final Epicenter epicenter = new Epicenter();
  /** Shared-element names: the name on the leaving side to the name on the entering side. */
  public final ArrayMap<String, String> nameOverrides = new ArrayMap<>();
}
