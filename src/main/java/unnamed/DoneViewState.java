package unnamed;

/**
 * What the final setup screen shows for one upload status: the texts, the state of both buttons,
 * the header image, the content panel (-1 for none) and whether the butterfly animation plays.
 */
public final class DoneViewState {
  public final CharSequence title;
  public final CharSequence message;
  public final CharSequence secondaryText;
  public final CharSequence primaryText;
  public final boolean hideSecondary;
  public final boolean secondaryEnabled;
  public final boolean primaryEnabled;
  public final int imageResource;
  public final int displayedChild;
  public final boolean animating;

  public DoneViewState(CharSequence title, CharSequence message, CharSequence secondaryText,
      CharSequence primaryText, boolean hideSecondary, boolean secondaryEnabled,
      boolean primaryEnabled, int imageResource, int displayedChild, boolean animating) {
    this.title = title;
    this.message = message;
    this.secondaryText = secondaryText;
    this.primaryText = primaryText;
    this.hideSecondary = hideSecondary;
    this.secondaryEnabled = secondaryEnabled;
    this.primaryEnabled = primaryEnabled;
    this.imageResource = imageResource;
    this.displayedChild = displayedChild;
    this.animating = animating;
  }
}
