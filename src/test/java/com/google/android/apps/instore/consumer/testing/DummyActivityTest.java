/*
 * Builds DummyActivity through Robolectric's full create-start-resume setup. It then checks that
 * the content frame holds exactly one child of class View and that the activity is still running.
 */
package com.google.android.apps.instore.consumer.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 66: the dummy activity opens and shows one empty view. */
@RunWith(RobolectricTestRunner.class)
public class DummyActivityTest {
  @Test
  public void showsOneEmptyView() {
    DummyActivity activity = Robolectric.buildActivity(DummyActivity.class).setup().get();
    ViewGroup content = activity.findViewById(android.R.id.content);
    assertEquals(1, content.getChildCount());
    // The class is compared exactly rather than with instanceof, so any View subclass such as a
    // TextView or a layout would fail.
    assertEquals(View.class, content.getChildAt(0).getClass());
    assertFalse(activity.isFinishing());
  }
}
