// Stand-in for the Google Analytics client: HitBuilders.ScreenViewBuilder, a screen-view hit (the screen name is the tracker's "&cd").
package unnamed;

public final class ScreenViewBuilder extends HitBuilder {
  public ScreenViewBuilder() {
    super("screenview");
  }
}
