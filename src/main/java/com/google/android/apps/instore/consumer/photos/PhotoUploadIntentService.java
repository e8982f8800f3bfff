/*
 * Uploads a profile photo for an account as a foreground IntentService, so uploads run one at a
 * time on a worker thread while an ongoing notification shows. An upload intent carries the
 * account and a content URI. A retry intent carries only the account and reuses the URI saved in
 * PhotoUploadStateStore, and it goes ahead only after status 8. Each upload stores a status per
 * account: 1 while pending, then 3 for a read error, 2 on success, 7 for no face, 8 for temporary
 * errors and 4 otherwise. Failures are sent with their status as an ordered broadcast to
 * UploadNotificationReceiver. A success logs an event, updates the cached portrait and resets
 * check-in.
 */
package com.google.android.apps.instore.consumer.photos;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.checkin.CheckInService;

import java.io.IOException;
import java.io.InputStream;

import unnamed.BigTextNotificationStyle;
import unnamed.BitmapHolder;
import unnamed.BitmapUtils;
import unnamed.ConsumerManager;
import unnamed.ConsumerPortrait;
import unnamed.EventDetails;
import unnamed.EventLogger;
import unnamed.HelpRequestBuilder;
import unnamed.NotificationBuilder;
import unnamed.ParcelReader;
import unnamed.PhotoUploadStateStore;
import unnamed.RpcRequest;
import unnamed.RpcRequestBuilder;
import unnamed.RpcResponse;
import unnamed.RpcServices;
import unnamed.UploadNotificationReceiver;

/**
 * Service to wrap best-effort photo upload.
 *
 * <p>Being an IntentService, it handles one upload at a time.
 */
public class PhotoUploadIntentService extends IntentService {
  /**
   * Intent actions and extra keys; ACCOUNT is also the account key in the failure broadcasts sent
   * below.
   */
  public static final String ACTION_UPLOAD = "PhotoUploadIntentServiceActionUpload";
  public static final String ACTION_RETRY = "PhotoUploadIntentServiceActionRetry";
  public static final String ACCOUNT = "PhotoUploadIntentServiceAccount";
  public static final String URI = "PhotoUploadIntentServiceUri";

  private ContentResolver contentResolver;
  private PhotoUploadStateStore uploadStatusStore;
  private ConsumerManager profileCache;

  public PhotoUploadIntentService() {
    super("PhotoUploadIntentService");
  }

  /**
   * The retry intent carries only the account; onHandleIntent looks up the URI saved for that
   * account.
   */
  public static Intent createRetryIntent(Context context, String accountName) {
    Intent intent = new Intent(context, PhotoUploadIntentService.class);
    intent.setAction(PhotoUploadIntentService.ACTION_RETRY);
    intent.putExtra(ACCOUNT, accountName);
    return intent;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    if (profileCache == null) {
      profileCache = ConsumerManager.getInstance(this);
    }
    if (contentResolver == null) {
      contentResolver = getContentResolver();
    }
    if (uploadStatusStore == null) {
      uploadStatusStore = PhotoUploadStateStore.getInstance(this);
    }
    String title = getApplicationContext().getString(R.string.photo_upload_notification_title);
    String text = getApplicationContext().getString(R.string.photo_upload_notification_text);

    // The service stays in the foreground for its whole lifetime under notification 5007, which is
    // ongoing and silent; stopForeground in onDestroy removes it.
    NotificationBuilder noticeBuilder = new NotificationBuilder(getApplicationContext())
        .setOngoing(true)  // non-dismissable
        .setSmallIcon(android.R.drawable.stat_sys_upload)
        .setContentTitle(title)
        .setContentText(text)
        .setTicker(title)
        .setSound((Uri) null);
    // An empty vibration pattern means the notification never vibrates.
    noticeBuilder.notification.vibrate = new long[0];
    startForeground(5007,
        noticeBuilder
            .setStyle(new BigTextNotificationStyle().bigText(text))
            .build());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    stopForeground(true);
  }

  @Override
  protected void onHandleIntent(Intent handleIntent) {
    String action = handleIntent.getAction();
    // Cancel any previous failure notification.
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Every request clears the failure notification with id 5009, whatever action the request
    // carries.
    notificationManager.cancel(5009);

    String accountName = handleIntent.getStringExtra(ACCOUNT);

    if (ACTION_UPLOAD.equals(action)) {
      String uriString = handleIntent.getStringExtra(URI);
      uploadPhoto(accountName, uriString);
    } else if (ACTION_RETRY.equals(action)) {
      // A retry goes ahead only when the last stored status is retryable (8) and the account is
      // known; otherwise it logs the reason and stops.
      final int lastKnownStatus = uploadStatusStore.getState(accountName);
      if (!PhotoUploadIntentService.isRetryableStatus(lastKnownStatus) || accountName == null) {
        InstoreLogger.logError("PhotoUploadIntentService",
            "cannot retry: last status not retryable:" + lastKnownStatus + "account:" + accountName);
        return;
      }
      // If no URI is saved for the account, the retry ends without doing anything.
      String uri = uploadStatusStore.getUri(accountName);
      if (uri == null) {
        // no-op
        return;
      }
      uploadPhoto(accountName, uri);
    }
  }

  private void uploadPhoto(String accountName, String uriString) {
    // Warn if this account already has an upload status, then carry on.
    if (uploadStatusStore.getState(accountName) != 0) {
      InstoreLogger.logWarning("PhotoUploadIntentService",  "Starting second simultaneous "
          + "photoUpload for the same account.");
    }
    // Store the URI in case we need to retry and set our state to pending.
    uploadStatusStore.context.getApplicationContext().getSharedPreferences(
        PhotoUploadStateStore.prefsNameFor(accountName), Context.MODE_PRIVATE).edit()
            .putString("photoUploadUri", uriString).apply();
    // State 1 marks the upload as pending until a final status is stored below.
    uploadStatusStore.setState(accountName, 1);

    Uri uri = Uri.parse(uriString);
    byte[] imageData = null;
    InputStream dataStream = null;
    try {
      dataStream = contentResolver.openInputStream(uri);
      // The whole stream is read into memory before its EXIF orientation is fixed.
      byte[] initialImageData = ParcelReader.readFully(dataStream);
      // Fix the orientation of the photo
      imageData = BitmapUtils.fixExifOrientation(getApplicationContext(), initialImageData);
    } catch (IOException e) {
      InstoreLogger.logWarning("PhotoUploadIntentService", "IOException while reading profile "
          + "photo file " + e.getMessage());
    } finally {
      // If closing the stream fails, the data already read is discarded, so a failed close counts
      // as read error 3, just like an IOException.
      if (!ParcelReader.closeQuietly(dataStream)) {
        imageData = null;
      }
    }

    // A read error stores status 3 and broadcasts the failure at once, without sending any RPC.
    if (imageData == null) {
      // local read error
      uploadStatusStore.setState(accountName, 3);
      UploadNotificationReceiver readErrorReceiver = new UploadNotificationReceiver(this);
      Intent readErrorIntent =
          new Intent("com.google.android.apps.instore.consumer.PHOTO_UPLOAD_FAILURE");
      readErrorIntent.putExtra(ACCOUNT, accountName);
      readErrorIntent.putExtra("photoStatus", 3);
      // The broadcast is ordered, and UploadNotificationReceiver is the final receiver, so it runs
      // after any other receivers of the action. It starts with result code -1 and has no result
      // data or extras.
      sendOrderedBroadcast(readErrorIntent, null, readErrorReceiver, null, -1, null, null);
      return;
    }
    // Attempt to upload the profile photo.
    RpcServices rpcServices = RpcServices.getInstance(this);
    ConsumerPortrait requestProto = new ConsumerPortrait();
    requestProto.photo = imageData;
    RpcRequestBuilder requestBuilder = new RpcRequestBuilder<>();
    // The account goes into the query as userEmail. The request is a PUT to consumers/portrait and
    // uses the photo upload RPC settings.
    requestBuilder.query = "userEmail=" + accountName;
    requestBuilder.requestType = "UPDATE_CONSUMER_PORTRAIT";
    requestBuilder.body = requestProto;
    requestBuilder.responseType = "UPDATE_CONSUMER_PORTRAIT";
    requestBuilder.responseTemplate = new ConsumerPortrait();
    requestBuilder.path = "consumers/portrait";
    requestBuilder.method = "PUT";
    requestBuilder.policy = RpcServices.PHOTO_UPLOAD_RPC_SETTINGS.rpcSettings;
    RpcRequest updateRequest = requestBuilder.build();
    // sendSync blocks this worker thread until the response arrives, which is why the upload runs
    // inside onHandleIntent.
    RpcResponse updateResponse = rpcServices.rpcService.sendSync(updateRequest);

    int statusCode;
    String responseType = updateResponse.responseType;
    InstoreLogger.logDebug("PhotoUploadIntentService", "Upload response type was: " + responseType);
    // The response type is mapped to a status. FACE_NOT_FOUND_IN_CONSUMER_PORTRAIT gives 7 and
    // NETWORK_ERROR gives 8. An UPDATE_CONSUMER_PORTRAIT response with no body falls through to
    // default and gives 4.
    switch (responseType) {
      case "UPDATE_CONSUMER_PORTRAIT":
        ConsumerPortrait responseBody = (ConsumerPortrait) updateResponse.protoResponse;
        if (responseBody != null) {
          statusCode = 2;  // upload succeeded
          // Log the event
          HelpRequestBuilder requestBuilderForEvent = new HelpRequestBuilder(this);
          // Event type 36 with details status 2 records the successful upload.
          requestBuilderForEvent.logEvent.eventType = 36;
          requestBuilderForEvent.logEvent.details = new EventDetails();
          requestBuilderForEvent.logEvent.details.status = 2;
          EventLogger.logEventForContext(this, requestBuilderForEvent.build());

          // update the profile cache too.
          ConsumerManager consumerManager = profileCache;
          String portrait = responseBody.portrait;
          if (accountName != null) {
            // The cached settings change only when the cache belongs to this same account; the
            // portrait returned by the server is then written through to the settings store.
            if (consumerManager.accountName != null
                && consumerManager.accountName.equals(accountName)) {
              consumerManager.settings.portrait = portrait;
              consumerManager.settingsStore.putSettings(accountName, consumerManager.settings);
            }
          }
          break;
        }
        // fall through to treat as unknown server error.
      default:
        statusCode = 4;  // unknown server error
        break;
      case "FACE_NOT_FOUND_IN_CONSUMER_PORTRAIT":
        statusCode = 7;  // no face found
        break;
      case "RECOVERABLE_AUTH_EXCEPTION":
        Bundle extras = updateResponse.extras;
        if (extras != null) {
          // A recoverable auth error may carry an activity intent in its extras under extraIntent.
          // If it does, the intent is launched and the status is 8; if not, the status is 4.
          Intent extraIntent = (Intent) extras.getParcelable("extraIntent");
          if (extraIntent != null) {
            // We're not an activity, so we need a new task to launch this.
            extraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(extraIntent);
            statusCode = 8;  // temporary error for user
            break;
          }
        }
        // treat like an unknown server error when we're missing the intent.
        statusCode = 4;
        break;
      case "RETRYABLE_SERVER_ERROR":
      case "NETWORK_ERROR":
        statusCode = 8;  // temporary error for user
        break;
    }

    // The final status replaces pending state 1, and a later retry intent checks it.
    uploadStatusStore.setState(accountName, statusCode);

    final boolean isFailure;
    // At this point statusCode can only be 2, 4, 7 or 8, because status 3 returned earlier; so
    // only a success reaches the else branch below.
    switch (statusCode) {
      case 7:  // no face found
      case 4:  // unknown server error
      case 3:  // local read error
        isFailure = true;
        break;
      case 8:  // network error
        isFailure = true;
        break;
      default:
        isFailure = false;
    }

    // Trigger UI updates
    if (isFailure) {
      // Broadcast an update, but not for success.
      if (statusCode != 2) {
        UploadNotificationReceiver resultReceiver = new UploadNotificationReceiver(this);
        Intent resultIntent =
            new Intent("com.google.android.apps.instore.consumer.PHOTO_UPLOAD_FAILURE");
        resultIntent.putExtra(ACCOUNT, accountName);
        resultIntent.putExtra("photoStatus", statusCode);
        sendOrderedBroadcast(resultIntent, null, resultReceiver, null, -1, null, null);
      }
    } else {
      // A successful upload resets check-in through CheckInService with argument 1.
      CheckInService.startResetCheckIn(this, 1);
    }
  }

  /**
   * Returns a pair of failure messages for a photo upload status.
   * The "first" of the pair is the snackbar title and the "second" is longer text.
   */
  public static BitmapHolder<String, String> getFailureStrings(Context context, int
      statusCode) {
    // Statuses 3, 4 and 8 share the general try-again strings, and 7 gets the no-face strings. Any
    // other status, such as success 2, throws, so callers must pass a failure status.
    switch (statusCode) {
      case 3:
      case 4:
      case 8:
        return BitmapHolder.create(
            context.getString(R.string.profile_edit_photo_failed_try_again_snackbar),
            context.getString(R.string.photo_upload_general_failure));
      case 7:
        return BitmapHolder.create(
            context.getString(R.string.photo_upload_no_face_snackbar_text),
            context.getString(R.string.photo_upload_no_face_return_text));
      default:
        throw new IllegalArgumentException("Unknown failure state");
    }
  }

  /**
   * Only temporary error 8 can be retried; for read errors, server errors and no-face results,
   * ACTION_RETRY refuses to run.
   */
  public static boolean isRetryableStatus(int lastFailureState) {
    return lastFailureState == 8;
  }
}
