package com.google.android.apps.instore.consumer;

import android.app.Application;

import com.google.android.apps.instore.backend.BackendServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Base of the tests that run the app against the backend stand-in: each test starts with the
 * app's singletons forgotten (they outlive one test's application in the same JVM), the server
 * reset and the app's server environment setting pointed at it, then the real application.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {
  private static List<Field> singletons;

  protected BackendServer backend;
  protected Application context;

  @Before
  public void startApp() throws Exception {
    for (Field field : singletons()) {
      field.set(null, null);
    }
    unnamed.ConfigFlag.store = null;
    // Set while an activity of the app is started; a test that leaves one open must not put the
    // next one in the foreground.
    com.google.android.apps.instore.common.helpers.ForegroundDetectionService.isRunning = false;
    backend = LocalBackend.start();
    context = RuntimeEnvironment.getApplication();
  }

  /** A task still running would post its result into the next test, which has no application yet. */
  @After
  public void settleTasks() {
    java.util.concurrent.ThreadPoolExecutor tasks =
        (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
    LocalBackend.runUntil(() -> tasks.getActiveCount() == 0, 5000);
    LocalBackend.settle(50);
  }

  /** Static fields of the app's classes that hold their singleton instance. */
  private static synchronized List<Field> singletons() throws Exception {
    if (singletons != null) {
      return singletons;
    }
    singletons = new ArrayList<>();
    ClassLoader loader = AppTestCase.class.getClassLoader();
    Path root = Paths.get(loader.getResource("unnamed/ParcelReader.class").toURI())
        .getParent().getParent();
    try (Stream<Path> files = Files.walk(root)) {
      for (Path file : (Iterable<Path>) files::iterator) {
        String name = root.relativize(file).toString();
        if (!name.endsWith(".class") || name.endsWith("R.class") || name.contains("R$")) {
          continue;
        }
        Class<?> cls = Class.forName(
            name.substring(0, name.length() - 6).replace(File.separatorChar, '.'), false, loader);
        for (Field field : cls.getDeclaredFields()) {
          int modifiers = field.getModifiers();
          if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
              && !field.getType().isPrimitive()
              && (field.getType() == cls || field.getName().equals("instance"))) {
            field.setAccessible(true);
            singletons.add(field);
          }
        }
      }
    }
    return singletons;
  }
}
