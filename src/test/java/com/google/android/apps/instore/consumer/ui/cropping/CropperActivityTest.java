/*
 * Tests the cropping screen with native graphics, so bitmaps hold real pixels. open writes an 800
 * by 600 source photo, builds a crop intent with an output file and a 1:1 aspect, and lets the
 * activity load. Done must write the largest centred square and return RESULT_OK. Cancel must
 * return RESULT_CANCELED without writing output.
 */
package com.google.android.apps.instore.consumer.ui.cropping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ProfilePhotoFlowTest;

/** Job 16: cropping the chosen photo. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropperActivityTest extends AppTestCase {
  /**
   * Set by open and read after done or cancel to check what was written.
   */
  private File output;

  private CropperActivity open() throws Exception {
    Uri source = ProfilePhotoFlowTest.writePhoto(
        new File(context.getCacheDir(), "source.png"), 800, 600, true);
    output = new File(context.getCacheDir(), "cropped.png");
    Intent intent = new Intent(context, CropperActivity.class).setData(source)
        .putExtra("output", Uri.fromFile(output)).putExtra("aspectX", 1).putExtra("aspectY", 1);
    CropperActivity cropper = Robolectric.buildActivity(CropperActivity.class, intent).setup().get();
    LocalBackend.settle(300);
    return cropper;
  }

  @Test
  public void doneSavesTheLargestCentredSquare() throws Exception {
    CropperActivity cropper = open();
    cropper.findViewById(R.id.done).performClick();
    // Saving completes after the click returns, so the test settles up to 50 times until the
    // activity finishes.
    for (int i = 0; i < 50 && !cropper.isFinishing(); i++) {
      LocalBackend.settle(100);
    }
    assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
    Bitmap cropped = BitmapFactory.decodeFile(output.getPath());
    // The largest square in an 800 by 600 image is 600 by 600, and centring it leaves (800 - 600)
    // / 2 = 100 columns on each side.
    assertEquals(600, cropped.getWidth());
    assertEquals(600, cropped.getHeight());
    Bitmap source = BitmapFactory.decodeFile(new File(context.getCacheDir(), "source.png").getPath());
    // So the crop's top-left pixel must equal the source pixel at x 100, y 0.
    assertEquals(source.getPixel(100, 0), cropped.getPixel(0, 0));
  }

  @Test
  public void cancelReturnsCanceledAndSavesNothing() throws Exception {
    CropperActivity cropper = open();
    cropper.findViewById(R.id.cancel).performClick();
    assertTrue(cropper.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
    // length is 0 for a file that does not exist, so this passes when no output file was created.
    assertEquals(0, output.length());
  }
}
