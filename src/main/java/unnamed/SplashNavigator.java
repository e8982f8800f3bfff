package unnamed;

/** The splash host, told when the splash screen may move on. */
public interface SplashNavigator {
  void onReadyToNavigate();
}
