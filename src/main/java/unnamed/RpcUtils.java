/*
 * Helpers that ProtoConnection uses around each call: checking for an active network, building the
 * OAuth scope string, fetching a token and turning its failures into BundledExceptions carrying
 * response types, and choosing a response type for an error reply, first from the server's error
 * code and then from the HTTP status.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Utilities for RPCs.
 */
public final class RpcUtils {
  /**
   * One shared fetcher used by every fetchAuthToken call.
   */
  private static AuthTokenFetcher tokenFetcher = new AuthTokenFetcher();

  /**
   * Codes in the comma-separated retryableStatusCodes flag are checked first, so listing 500 there
   * makes it retryable; e.g. with "502,503", status 503 gives RETRYABLE_SERVER_ERROR.
   */
  private static String errorForStatusCode(int statusCode) {
    for (String code : ConsumerApiFlags.retryableStatusCodes.get().split(",")) {
      try {
        // Integer.valueOf does not trim, so an entry such as " 503" throws, is logged and skipped,
        // and never matches.
        if (Integer.valueOf(code).intValue() == statusCode) {
          return "RETRYABLE_SERVER_ERROR";
        }
      } catch (NumberFormatException e) {
        String valueOf = String.valueOf(code);
        InstoreLogger.logWarningWithError("RpcUtils", valueOf.length() != 0 ?
            "Invalid number format of retry-able status code: ".concat(valueOf) :
            new String("Invalid number format of retry-able status code: "), e);
      }
    }
    // Statuses not in the flag: 403 gives CONSUMER_NOT_WHITELISTED, 500 gives
    // NON_RETRYABLE_SERVER_ERROR, and every other status gives UNKNOWN.
    return statusCode == 403 ? "CONSUMER_NOT_WHITELISTED" :
        statusCode == 500 ? "NON_RETRYABLE_SERVER_ERROR" : "UNKNOWN";
  }

  public static boolean isNetworkConnected(Context context) {
    NetworkInfo activeNetworkInfo =
        ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
    // No active network, or one that is not connected, counts as offline.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

  /**
   * Payment scopes come first, then the common ones, joined by spaces after "oauth2:"; e.g.
   * payment "a,b" and common "c" give "oauth2:a b c".
   */
  public static String buildAuthScope() {
    ScopeFlags scopeFlags = InstoreProtoProvider.getInstance().config;
    String str = ",";
    String[] paymentScopes = TextUtils.split(scopeFlags.paymentScopes.get(), str);
    String[] commonScopes = TextUtils.split(scopeFlags.commonApiaryScopes.get(), str);
    ArrayList arrayList = new ArrayList(commonScopes.length + paymentScopes.length);
    arrayList.addAll(Arrays.asList(paymentScopes));
    arrayList.addAll(Arrays.asList(commonScopes));
    String prefix = String.valueOf("oauth2:");
    String separator = " ";
    String scopes = String.valueOf(TextUtils.join(separator, arrayList));
    return scopes.length() != 0 ? prefix.concat(scopes) : new String(prefix);
  }

  /**
   * Any BundledException, or an empty token, counts as having no token.
   */
  public static boolean hasAuthToken(Context context, String accountName, String scope) {
    try {
      String token = fetchAuthToken(context, accountName, scope);
      return !TextUtils.isEmpty(token);
    } catch (BundledException e) {
      return false;
    }
  }

  static String fetchAuthToken(Context context, String accountName, String scope)
      throws BundledException {
    // A null account fails at once as AUTH_EXCEPTION without calling the fetcher.
    if (accountName == null) {
      throw new BundledException("AUTH_EXCEPTION");
    }
    try {
      return tokenFetcher.fetchToken(context, accountName, scope);
    } catch (UserRecoverableAuthException e) {
      if (e.getIntent() != null) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extraIntent", e.getIntent());
        InstoreLogger.logErrorWithError("RpcUtils", "Exception getting auth token", e);
        throw new BundledException("RECOVERABLE_AUTH_EXCEPTION", bundle);
      }
      InstoreLogger.logErrorWithError("RpcUtils", "Exception getting auth token", e);
      throw new BundledException("AUTH_EXCEPTION");
    } catch (IOException e) {
      InstoreLogger.logErrorWithError("RpcUtils", "Exception getting auth token", e);
      com.google.android.apps.instore.common.ConnectivityManager.getInstance(context)
          .onConnectivityChanged(false);
      throw new BundledException("NETWORK_ERROR");
    } catch (GoogleAuthException e) {
      InstoreLogger.logErrorWithError("RpcUtils", "Exception getting auth token", e);
      throw new BundledException("AUTH_EXCEPTION");
    }
  }

  /**
   * The mapped server error code wins when it is known; e.g. NOT_IMPLEMENTED with status 503 gives
   * NON_RETRYABLE_SERVER_ERROR, while an unmapped code with status 403 gives
   * CONSUMER_NOT_WHITELISTED.
   */
  static <RES extends Identifiable> RpcResponse<RES> toResponse(String errorCode, int statusCode) {
    RpcResponse<RES> rpcResponse = new RpcResponse<>(RpcErrors.mapErrorCode(errorCode));
    return ParcelReader.equal(rpcResponse.responseType, "UNKNOWN") ?
        new RpcResponse<>(errorForStatusCode(statusCode)) : rpcResponse;
  }
}
