/*
 * Drives PhotoUploadIntentService by calling onHandleIntent directly on a Robolectric-built
 * service. It then checks the per-account state in PhotoUploadStateStore and the failure
 * notification with id 5009. upload() signs in the account, writes a 300x300 portrait with or
 * without a face, and returns the upload intent. The tests vary the photo, the network and whether
 * SettingsActivity is open. A successful upload ends in state 2 with the sent bytes at the
 * portrait URL and no notice. Failures end in 3, 8 or 7, and the offline failure's retry action
 * uploads once the network is back.
 */
package com.google.android.apps.instore.consumer.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.settings.SettingsActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.ConsumerManager;
import unnamed.ParcelReader;
import unnamed.PhotoUploadStateStore;
import unnamed.ProfilePhotoFlowTest;

/** Job 17: the profile photo upload, its failure notices and the retry. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoUploadTest extends AppTestCase {
  /**
   * The account used in the upload extras and in every state lookup.
   */
  private static final String ACCOUNT = "shopper@example.com";
  private PhotoUploadIntentService service;

  /**
   * Also builds the service, so each test calls this before onHandleIntent. The face flag picks
   * whether writePhoto draws a face.
   */
  private Intent upload(boolean face) throws Exception {
    LocalBackend.addAccount(context, ACCOUNT, true);
    ConsumerManager.getInstance(context).setAccount(ACCOUNT, false, false);
    LocalBackend.settle(300);
    Uri photo = ProfilePhotoFlowTest.writePhoto(
        new File(context.getCacheDir(), "portrait.png"), 300, 300, face);
    service = Robolectric.buildService(PhotoUploadIntentService.class).create().get();
    return new Intent(context, PhotoUploadIntentService.class)
        .setAction(PhotoUploadIntentService.ACTION_UPLOAD)
        .putExtra(PhotoUploadIntentService.ACCOUNT, ACCOUNT)
        .putExtra(PhotoUploadIntentService.URI, photo.toString());
  }

  /**
   * The raw state code stored for ACCOUNT, compared against plain integers in the tests.
   */
  private int state() {
    return PhotoUploadStateStore.getInstance(context).getState(ACCOUNT);
  }

  /**
   * Settles 100 ms first so a posted notice is visible. Returns null when no notification has id
   * 5009.
   */
  private Notification failureNotice() {
    LocalBackend.settle(100);
    return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
        .getNotification(5009);
  }

  /** The device's network is up or down (the start harness takes it down too). */
  public static void setOnline(Context context, boolean online) {
    // Both states report Wi-Fi as available. Only the detailed and coarse states switch between
    // CONNECTED and DISCONNECTED.
    shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true,
            online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
  }

  @Test
  public void uploadStoresThePortraitOnTheServer() throws Exception {
    Intent intent = upload(true);
    // The intent is handled on the test thread, so the state is final when this returns.
    service.onHandleIntent(intent);

    assertEquals(2, state());
    String portrait = ConsumerManager.getInstance(context).settings.portrait;
    // Reads the exact file the intent pointed at and compares its bytes with what the portrait URL
    // downloads.
    byte[] sent = Files.readAllBytes(new File(Uri.parse(
        intent.getStringExtra(PhotoUploadIntentService.URI)).getPath()).toPath());
    assertArrayEquals(sent, ParcelReader.download(portrait));
    assertNull(failureNotice());
  }

  @Test
  public void unreadablePhotoNotifiesTheFailure() throws Exception {
    Intent intent = upload(true);
    // The URI is replaced by a file that was never written, which should end in state 3.
    service.onHandleIntent(intent.putExtra(PhotoUploadIntentService.URI,
        Uri.fromFile(new File(context.getCacheDir(), "missing.png")).toString()));

    assertEquals(3, state());
    assertEquals(context.getString(R.string.photo_upload_general_failure),
        shadowOf(failureNotice()).getContentText().toString());
  }

  @Test
  public void offlineUploadNotifiesAndItsRetryUploads() throws Exception {
    Intent intent = upload(true);
    // The network goes down only after upload() has finished signing in the account.
    setOnline(context, false);
    service.onHandleIntent(intent);

    assertEquals(8, state());
    Notification notice = failureNotice();
    assertEquals(context.getString(R.string.photo_upload_general_failure),
        shadowOf(notice).getContentText().toString());
    // The retry intent is the one saved in the notice's first action.
    Intent retry = shadowOf(notice.actions[0].actionIntent).getSavedIntent();
    assertEquals(PhotoUploadIntentService.ACTION_RETRY, retry.getAction());

    setOnline(context, true);
    service.onHandleIntent(retry);
    assertEquals(2, state());
    // A successful retry removes the failure notice.
    assertNull(failureNotice());
  }

  @Test
  public void photoWithoutFaceTellsTheUserAndCannotBeRetried() throws Exception {
    Intent intent = upload(false);
    service.onHandleIntent(intent);

    assertEquals(7, state());
    Notification notice = failureNotice();
    assertEquals(context.getString(R.string.photo_upload_no_face_snackbar_text),
        shadowOf(notice).getContentTitle().toString());
    // No actions means the notice offers no retry button. Even a retry intent built directly
    // leaves the state at 7.
    assertNull(notice.actions);
    service.onHandleIntent(PhotoUploadIntentService.createRetryIntent(context, ACCOUNT));
    assertEquals(7, state());
  }

  @Test
  public void failureWhileSettingsAreOpenAsksToRetryThere() throws Exception {
    Intent intent = upload(true);
    // setup() runs the activity through its lifecycle, so the screen is open when the upload
    // fails.
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    setOnline(context, false);
    service.onHandleIntent(intent);

    assertNull("the screen takes the failure instead of a notification", failureNotice());
    ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE)
        .performClick();
    LocalBackend.settle(100);
    // Skips other services the activity started and stops at the first ACTION_RETRY.
    Intent retry = shadowOf(settings).getNextStartedService();
    while (retry != null && !PhotoUploadIntentService.ACTION_RETRY.equals(retry.getAction())) {
      retry = shadowOf(settings).getNextStartedService();
    }
    assertEquals(ACCOUNT, retry.getStringExtra(PhotoUploadIntentService.ACCOUNT));
  }
}
