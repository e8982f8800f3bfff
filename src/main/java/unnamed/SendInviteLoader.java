/*
 * Background loader that posts the signed-in account's email and a five-digit ZIP code to a form
 * endpoint read from a config flag, and yields Boolean true when the response text contains
 * "accepted". Loading starts as soon as the loader is started. The ZIP code comes from the
 * device's last location through the platform Geocoder and falls back to "00000" at every failure
 * point. I/O errors are logged and produce false.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class SendInviteLoader extends BitmapLoader {
  /**
   * Five seconds, used for both the connect and read timeouts.
   */
  private static final int TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(5);
  /** The invite form's address. */
  private static final ConfigFlag<String> formUrl = ConfigFlag.create(
      "instore.consumer.invite_form_url", "https://services.google.com/fb/submissions/YOUR_FORM_ID/");
  private final Context context;
  private final ConsumerManager accountStore;
  private final ConnectionFactory connectionFactory;

  /**
   * Uses the shared ConnectionFactoryHolder.factory for opening connections.
   */
  public static SendInviteLoader create(Context context) {
    return new SendInviteLoader(context, ConnectionFactoryHolder.factory);
  }

  private SendInviteLoader(Context context, ConnectionFactory connectionFactory) {
    super(context);
    // Keeps the application context instead of the context passed in.
    this.context = context.getApplicationContext();
    accountStore = ConsumerManager.getInstance(context);
    this.connectionFactory = connectionFactory;
  }

  @Override
  protected final void onStartLoading() {
    super.onStartLoading();
    // Forces a new load on every start instead of reusing an earlier result.
    forceLoad();
  }

  @Override
  public final Object loadInBackground() {
    return postInvite();
  }

  /**
   * True only when the response contains "accepted"; a null response or an IOException gives
   * false.
   */
  private Boolean postInvite() {
    boolean result = false;
    try {
      String postResult = postRequest();
      if ((postResult != null) && (postResult.contains("accepted"))) {
        result = true;
      }
    } catch (IOException e) {
      InstoreLogger.logErrorWithError("SendInviteAsyncTaskLoader", "Error posting request: ", e);
    }
    return Boolean.valueOf(result);
  }

  private final String postRequest() throws IOException {
    HttpURLConnection httpURLConnection = null;
    String account = accountStore.getAccountName();
    // An empty account skips the request entirely and returns null, which postInvite turns into
    // false.
    if (TextUtils.isEmpty(account)) {
      InstoreLogger.logError("SendInviteAsyncTaskLoader", "Unexpected: account is empty");
      return null;
    }
    try {
      byte[] body = String.format(
              "Email=%s&ZipCode=%s",
              URLEncoder.encode(account, "UTF-8"),
              URLEncoder.encode(lookupZipCode())).getBytes("UTF-8");
      httpURLConnection = ((HttpURLConnection) this.connectionFactory.openConnection(
              new URL(formUrl.get())));
      // The fixed length is taken from the encoded body bytes, so it matches exactly what is
      // written.
      httpURLConnection.setFixedLengthStreamingMode(body.length);
      httpURLConnection.setReadTimeout(TIMEOUT_MS);
      httpURLConnection.setConnectTimeout(TIMEOUT_MS);
      httpURLConnection.setDoOutput(true);
      httpURLConnection.setDoInput(true);
      httpURLConnection.setRequestMethod("POST");
      OutputStream outputStream = httpURLConnection.getOutputStream();
      outputStream.write(body);
      // The whole response is read before the output stream is closed; the finally block
      // disconnects in every case, including on exceptions.
      String txt = new String(ParcelReader.readFully(httpURLConnection.getInputStream()), "UTF-8");
      outputStream.close();
      return txt;
    } finally {
      if (httpURLConnection != null) {
        httpURLConnection.disconnect();
      }
    }
  }

  private String lookupZipCode() {
    // "00000" is returned when there is no location permission, no location, a geocoder failure,
    // no address, a null postal code, or fewer than five digits.
    String zipCode = "00000";
    LocationHelper locationHelper = LocationHelper.getInstance(context);
    if (PermissionUtils.getInstance(context).hasLocationPermission()) {
      LocationResponse state = locationHelper.getLocation(
              104, Float.MAX_VALUE, Long.MAX_VALUE);
      if ((state != null) && (state.location != null)) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses;
        try {
          // At most one address is requested.
          addresses = geocoder.getFromLocation(
                  state.location.getLatitude(), state.location.getLongitude(), 1);
        } catch (Exception e) {
          String exception = String.valueOf(e);
          InstoreLogger.logError(
                  "SendInviteAsyncTaskLoader",
                  new StringBuilder(23 + String.valueOf(exception).length()).append(
                          "Geocoder IO exception: ").append(exception).toString());
          // Any exception thrown by the geocoder ends the lookup with the default code.
          return zipCode;
        }
        if ((addresses != null) && (addresses.size() != 0)) {
          Address address = addresses.get(0);
          String postalCode = address.getPostalCode();
          if (postalCode != null) {
            // Non-digits are stripped before truncation: "12345-6789" becomes "123456789" and then
            // "12345", while "AB1 2CD" leaves "12", which is too short and gives "00000".
            postalCode = postalCode.replaceAll("[^0-9]", "");
            if (postalCode.length() < 5) {
              zipCode = "00000";
            } else {
              zipCode = postalCode.substring(0, 5);
            }
          }
        }
      }
    }
    return zipCode;
  }
}
