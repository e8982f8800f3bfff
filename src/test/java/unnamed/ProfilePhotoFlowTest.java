/*
 * Walks the profile-photo flow of the settings screen with native graphics, so the generated PNGs
 * really encode and decode. Each test opens settings for an account with a camera feature, taps
 * the photo row and picks a source from the latest alert dialog: row 1 leads to a content pick and
 * the cropper, row 0 to an image capture. The helpers settle the local backend in short rounds,
 * polling the shadow activity for requested results and the shadow context for the upload service,
 * so each step waits only as long as needed. A varied photo ends in a PhotoUploadIntentService
 * upload; a single-colour photo ends in the no-face dialog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.photos.PhotoUploadIntentService;
import com.google.android.apps.instore.consumer.ui.cropping.CropperActivity;
import com.google.android.apps.instore.consumer.ui.settings.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 15: a new profile photo from the gallery or the camera, checked by the server's face check. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePhotoFlowTest extends AppTestCase {
  static final String ACCOUNT = "shopper@example.com";

  /** A PNG of the given size: random pixels (a portrait to the server) or one colour (no face). */
  public static Uri writePhoto(File file, int width, int height, boolean varied) throws IOException {
    // One int per pixel, so an 800 by 600 photo needs 480000 entries.
    int[] pixels = new int[width * height];
    // A fixed seed makes every varied photo identical from run to run.
    Random random = new Random(7);
    for (int i = 0; i < pixels.length; i++) {
      // Varied pixels keep full alpha over a random 24-bit colour; otherwise every pixel is the
      // same opaque colour.
      pixels[i] = varied ? 0xff000000 | random.nextInt(0x1000000) : 0xff336699;
    }
    Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless and ignores the quality argument, so the value 100 changes nothing.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return Uri.fromFile(file);
  }

  /** The settings screen of a signed-in consumer, with a camera on the device. */
  private SettingsActivity openSettings() {
    LocalBackend.addAccount(context, ACCOUNT, true);
    ConsumerManager.getInstance(context).setAccount(ACCOUNT, false, false);
    // The device is made to report a camera, which the capture test needs.
    shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.camera", true);
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    LocalBackend.settle(300);
    settings.findViewById(R.id.row_photo).performClick();
    LocalBackend.settle(100);
    return settings;
  }

  private static void pickSource(int row) {
    // Clicks a row of the most recent alert dialog, which is expected to be the source chooser
    // shown by the photo row.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
  }

  /** Settles until the activity asks for a result of the given action or class. */
  private static Intent awaitRequest(Activity activity, String what) {
    // Polls for up to 100 rounds. It peeks first so that nothing is consumed before a request
    // exists, then takes the request and checks its action, or its class when it has no action.
    for (int i = 0; i < 100; i++) {
      LocalBackend.settle(100);
      if (shadowOf(activity).peekNextStartedActivityForResult() != null) {
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(what, next.getAction() != null ? next.getAction()
            : next.getComponent().getClassName());
        return next;
      }
    }
    // Fails the test outright, whereas awaitUpload returns null and leaves the message to the
    // caller.
    throw new AssertionError("nothing started for " + what);
  }

  private Intent awaitUpload() {
    // Returns null after 100 rounds, so the caller's assertNotNull supplies the message.
    for (int i = 0; i < 100; i++) {
      LocalBackend.settle(100);
      Intent upload = startedUpload();
      if (upload != null) {
        return upload;
      }
    }
    return null;
  }

  private Intent startedUpload() {
    // Drains started services until the upload service; other services are consumed on the way and
    // will not be seen again.
    for (Intent service; (service = shadowOf(context).getNextStartedService()) != null; ) {
      if (service.getComponent().getClassName().equals(PhotoUploadIntentService.class.getName())) {
        return service;
      }
    }
    return null;
  }

  @Test
  public void galleryPhotoIsCroppedCheckedAndHandedToUpload() throws Exception {
    SettingsActivity settings = openSettings();
    pickSource(1);
    Intent pick = awaitRequest(settings, Intent.ACTION_GET_CONTENT);
    Uri picked = writePhoto(new File(context.getCacheDir(), "gallery.png"), 800, 600, true);
    // The picked file is an 800 by 600 varied photo, returned as the result's data URI.
    shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

    Intent crop = awaitRequest(settings, CropperActivity.class.getName());
    CropperActivity cropper = Robolectric.buildActivity(CropperActivity.class, crop).setup().get();
    LocalBackend.settle(300);
    cropper.findViewById(R.id.done).performClick();
    // Gives the cropper up to 50 rounds to finish after Done is clicked.
    for (int i = 0; i < 50 && !cropper.isFinishing(); i++) {
      LocalBackend.settle(100);
    }
    assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
    // The cropper's result is handed to settings by hand, because the two activities are built
    // separately.
    shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, null);

    Intent upload = awaitUpload();
    assertNotNull("the checked photo goes to the upload service", upload);
    assertEquals(PhotoUploadIntentService.ACTION_UPLOAD, upload.getAction());
    assertEquals(ACCOUNT, upload.getStringExtra(PhotoUploadIntentService.ACCOUNT));
    // The upload must carry exactly the output URI that the crop request named.
    assertEquals(crop.getParcelableExtra("output").toString(),
        upload.getStringExtra(PhotoUploadIntentService.URI));
    BaseFragment contents =
        (BaseFragment) settings.getSupportFragmentManager().findFragmentById(R.id.contents);
    assertTrue(ProfilePhotoFragment.find(contents).lastProcessWasSuccessful);
  }

  @Test
  public void cameraPhotoWithoutFaceShowsTheServersNoFaceError() throws Exception {
    SettingsActivity settings = openSettings();
    pickSource(0);
    Intent capture = awaitRequest(settings, MediaStore.ACTION_IMAGE_CAPTURE);
    Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    // Writes a 640 by 480 single-colour photo to the output file that the capture request names.
    writePhoto(new File(output.getPath()), 640, 480, false);
    shadowOf(settings).receiveResult(capture, Activity.RESULT_OK, null);

    AlertDialog error = null;
    // Polls until the no-face dialog shows, or until 100 rounds pass.
    for (int i = 0; i < 100 && error == null; i++) {
      LocalBackend.settle(100);
      error = noFaceDialog();
    }
    assertNotNull("the server's no-face status reaches the user", error);
    assertNull("nothing is uploaded", startedUpload());
  }

  private AlertDialog noFaceDialog() {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Counts a dialog only if it is showing and titled with the no-face string; any other latest
    // dialog yields null.
    return dialog != null && dialog.isShowing()
        && context.getString(R.string.photo_error_no_face_title)
            .equals(shadowOf(dialog).getTitle().toString()) ? dialog : null;
  }
}
