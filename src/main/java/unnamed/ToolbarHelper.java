/*
 * Static helpers for activity chrome. They install a toolbar as the action bar tinted with the
 * environment's primary color and derive a status bar color on API 21 and up. They also handle the
 * help/feedback and about overflow items, and seek an AnimatorSet tree to a given play time.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.AboutPageActivity;

import java.util.List;

public final class ToolbarHelper
{
  private static final ConfigFlag<Boolean> SHOW_SCREENSHOT_FLAG = ConfigFlag.of("instore.consumer.help.addScreenshot", true);

  public static void setupToolbar(CommonBaseActivity activity, Toolbar toolbar)
  {
    int primaryColor = Preconditions.getEnvironment(activity).getColor(activity);

    // The toolbar must be installed before getSupportActionBar is used to style it.
    activity.setSupportActionBar(toolbar);

    activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(primaryColor));

    setStatusBarColor(activity, primaryColor);

    activity.getSupportActionBar().setHomeButtonEnabled(true);
  }

  public static void setStatusBarColor(Activity activity, int color)
  {
    // Window.setStatusBarColor exists from API 21, so older devices keep their status bar
    // unchanged.
    if (Build.VERSION.SDK_INT >= 21) {
      int themeColor = ParcelReader.getThemeColor(activity, R.attr.colorPrimary, R.color.theme_primary);
      int statusBarColor = ParcelReader.getThemeColor(activity, android.R.attr.statusBarColor, R.color.theme_primary_dark);
      // For a color other than the theme's, derive the status bar color by darkening the given color
      if (color != themeColor) {
        // When the color equals the theme primary, this block is skipped and the theme's own
        // status bar color is used unchanged.
        statusBarColor = ParcelReader.adjustColor(Color.BLACK, ParcelReader.blendColors(themeColor, Color.BLACK, (float)ParcelReader.contrastRatio(themeColor, statusBarColor)));
        statusBarColor = ParcelReader.mixColors(statusBarColor, color);
      }
      activity.getWindow().setStatusBarColor(statusBarColor);
    }
  }

  public static boolean onOptionsItemSelected(Activity activity, MenuItem item)
  {
    int itemId = item.getItemId();
    if (itemId == R.id.help_and_feedback_overflow_action) {
      AnalyticsHelper.trackOverflowAction(activity, "OverflowHelpFeedback");
      HelpOptions helpOptions = null;
      InstoreLogger.logInfo("UIUtils", "launching help");
      // Any flag value other than FALSE, null included, captures a screenshot. With FALSE, help
      // opens with null options.
      if (!Boolean.FALSE.equals(SHOW_SCREENSHOT_FLAG.get())) {
        ScreenshotHolder holder = new ScreenshotHolder();
        // Captured before help opens, so the image shows the current screen. It may be null when
        // capture fails.
        holder.screenshot = ScreenshotHelper.captureScreenshot(activity, null, null);
        helpOptions = new HelpOptions(null, holder.screenshot);
      }
      SupportHelper.showHelp(activity, helpOptions);
      return true;
    }if (itemId == R.id.about_overflow_action) {
      AnalyticsHelper.trackUiAction(activity, "About");
      activity.startActivity(new Intent(activity, AboutPageActivity.class));
      return true;
    }
    // Items not handled here return false, so the caller can handle them.
    return false;
  }

  /**
   * Times are measured from the set's start, and nothing moves before its start delay. Example:
   * set delay 100, child ValueAnimator delay 50, playtime 300 gives the child 150. A nested set
   * receives 200 and subtracts its own delay. Other Animator types are skipped.
   */
  public static void setPlayTimeRecursive(AnimatorSet set, long playtime)
  {
    long startDelay = set.getStartDelay();
    if (startDelay <= playtime) {
      List childAnimations = set.getChildAnimations();
      int size = childAnimations.size();
      for (int i = 0; i < size; i++) {
        Animator animator = (Animator)childAnimations.get(i);
        if ((animator instanceof ValueAnimator))
          ((ValueAnimator)animator).setCurrentPlayTime(playtime - startDelay - animator.getStartDelay());
        else if ((animator instanceof AnimatorSet))
          setPlayTimeRecursive((AnimatorSet)animator, playtime - startDelay);
      }
    }
  }
}
