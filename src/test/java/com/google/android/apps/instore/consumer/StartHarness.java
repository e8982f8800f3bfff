package com.google.android.apps.instore.consumer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches the manifest's launcher activity (or the screen or broadcast named on the
 * command line) under Robolectric with the real application, prints the screen and saves a PNG.
 *
 * <p>System properties: {@code start.component} (a class name), {@code start.action},
 * {@code start.extras} ({@code key=value,key=value}; {@code true}/{@code false} and whole numbers
 * are typed), {@code start.broadcast=true} to send the intent as a broadcast,
 * {@code start.png} (where the PNG goes, default {@code target/start.png}).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHarness {

  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    System.out.println("[start] application: " + context.getClass().getName());
    Intent intent = buildIntent(context);
    if (Boolean.getBoolean("start.broadcast")) {
      context.sendBroadcast(intent);
      ShadowLooper.idleMainLooper();
      System.out.println("[start] broadcast delivered: " + intent);
      return;
    }
    Activity activity;
    try {
      Class<? extends Activity> cls =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
      ShadowLooper.idleMainLooper();
    } catch (Throwable t) {
      System.out.println("[start] failed to start " + intent + ": " + t);
      t.printStackTrace(System.out);
      throw t;
    }
    Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    System.out.println("[start] screen: " + activity.getClass().getName()
        + (activity.isFinishing() ? " (finishing)" : ""));
    if (next != null) {
      System.out.println("[start] it started: " + next);
    }
    View root = activity.getWindow().getDecorView();
    print(root, 0);
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
        Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    String png = System.getProperty("start.png", "target/start.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("[start] saved " + png);
  }

  private static Intent buildIntent(Context context) throws Exception {
    Intent intent = new Intent();
    String action = System.getProperty("start.action");
    String component = System.getProperty("start.component");
    if (action != null) {
      intent.setAction(action);
    }
    if (component != null) {
      intent.setComponent(new ComponentName(context, component));
    } else if (action == null) {
      intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setPackage(context.getPackageName());
      List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
      ActivityInfo info = found.get(0).activityInfo;
      intent.setComponent(new ComponentName(info.packageName, info.name));
    } else if (!Boolean.getBoolean("start.broadcast")) {
      intent.setPackage(context.getPackageName());
      List<ResolveInfo> found = context.getPackageManager()
          .queryIntentActivities(intent, PackageManager.MATCH_ALL);
      ActivityInfo info = found.get(0).activityInfo;
      intent.setComponent(new ComponentName(info.packageName, info.name));
    }
    String extras = System.getProperty("start.extras", "");
    for (String pair : extras.split(",")) {
      int eq = pair.indexOf('=');
      if (eq <= 0) {
        continue;
      }
      String key = pair.substring(0, eq);
      String value = pair.substring(eq + 1);
      if (value.equals("true") || value.equals("false")) {
        intent.putExtra(key, Boolean.parseBoolean(value));
      } else if (value.matches("-?\\d{1,9}")) {
        intent.putExtra(key, Integer.parseInt(value));
      } else {
        intent.putExtra(key, value);
      }
    }
    return intent;
  }

  private static void print(View view, int depth) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    StringBuilder line = new StringBuilder("[screen] ");
    for (int i = 0; i < depth; i++) {
      line.append("  ");
    }
    line.append(view.getClass().getSimpleName());
    if (view.getId() != View.NO_ID) {
      try {
        line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (RuntimeException e) {
        line.append(" #").append(view.getId());
      }
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      line.append(" \"").append(((TextView) view).getText()).append('"');
    }
    System.out.println(line);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i), depth + 1);
      }
    }
  }
}
