// Stand-in for Google Play services' first-party OTP client: counter-based one-time codes (HOTP) per Google account on this device.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.firstparty.dataservice.OtpRequest;
import com.google.android.gms.auth.firstparty.dataservice.OtpResponse;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OtpClient {
  private final Context context;

  public OtpClient(Context context) {
    this.context = context.getApplicationContext();
  }

  /** The next code of the request's account; no code for an account not on the device. */
  public OtpResponse execute(OtpCall<?> call) {
    OtpRequest request = call.request;
    String account = request.accountName;
    if (account == null || !GoogleAuth.hasAccount(context, account)) {
      return new OtpResponse(1, null);
    }
    SharedPreferences prefs = context.getSharedPreferences("otp_counters", Context.MODE_PRIVATE);
    long counter;
    synchronized (OtpClient.class) {
      counter = prefs.getLong(account, 0);
      prefs.edit().putLong(account, counter + 1).commit();
    }
    byte[] key = request.challenge != null ? request.challenge : account.getBytes(StandardCharsets.UTF_8);
    return new OtpResponse(1, hotp(key, counter));
  }

  private static String hotp(byte[] key, long counter) {
    try {
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(new SecretKeySpec(key, "HmacSHA1"));
      byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
      int offset = hash[hash.length - 1] & 0xF;
      int binary = ((hash[offset] & 0x7F) << 24) | ((hash[offset + 1] & 0xFF) << 16)
          | ((hash[offset + 2] & 0xFF) << 8) | (hash[offset + 3] & 0xFF);
      return String.format("%06d", binary % 1000000);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
