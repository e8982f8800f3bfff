package unnamed;

/** Implemented by the Application; ForegroundDetectionService calls it when the UI opens and closes. */
public interface AppLifecycleCallbacks {
  void onAppOpen();

  void onAppClose();
}
