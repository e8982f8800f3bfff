package unnamed;

/** Optional callback of ScreenshotHelper.captureScreenshot; no caller passes one. */
public interface ScreenshotCallback {
}
