/*
 * Sends protobuf RPCs over HTTP and retries them with growing delays. send loops over execute,
 * which opens a connection, applies timeouts from the request's RpcFlags, adds a bearer token from
 * RpcUtils, writes the body for POST and PUT (gzipped above a size threshold), and turns the reply
 * or any failure into an RpcResponse whose type string decides whether send tries again. execute
 * reports connectivity to a ConnectivityManager: down when there is no network or an I/O failure,
 * up on every other outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.instore.common.ConnectivityManager;
import com.google.android.apps.instore.common.InstoreLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Makes RPCs by sending protocol buffers over HTTP.
 */
public final class ProtoConnection {

  public static ProtoConnection instance;

  private String authToken;

  /**
   * Bodies strictly longer than this many bytes are gzipped: with the default 6000, a 6000-byte
   * body goes plain and a 6001-byte body is compressed.
   */
  private static ConfigFlag<Long> gzipThresholdFlag = ConfigFlag.create(
      "instore.common.providers.rpc.ProtoConnection.requestSizeBytesBeforeZipping", 6000L);

  /**
   * Held as the application context so the connection keeps no Activity alive.
   */
  private final Context context;
  /**
   * Sleeps between retries in send; an InterruptedException from it ends the retry loop.
   */
  private final Sleeper backoffScheduler;
  private final ConnectivityManager connectivityManager;
  /**
   * Raised on entry to send and lowered in its finally block, so it counts send calls still
   * running even when one throws.
   */
  private AtomicInteger inFlightRequests = new AtomicInteger();

  ProtoConnection(Context context, Sleeper backoffScheduler,
      ConnectivityManager connectivityManager) {
    this.context = context.getApplicationContext();
    this.backoffScheduler = backoffScheduler;
    this.connectivityManager = connectivityManager;
  }

  /**
   * Makes exactly one attempt and catches every Exception, turning each failure into a response
   * type instead of throwing.
   */
  private final <RES extends Identifiable> RpcResponse<RES> execute(RpcRequest<RES> rpcRequest) {
    HttpURLConnection httpURLConnection = null;
    RpcResponse rpcResponse = null;
    // With no active network nothing is opened, and the attempt fails as NETWORK_ERROR, which send
    // treats as retryable.
    if (!RpcUtils.isNetworkConnected(context)) {
      rpcResponse = new RpcResponse<>("NETWORK_ERROR");
      ConnectivityManager.getInstance(context).onConnectivityChanged(false);
    } else {
      long startTimeMillis = System.currentTimeMillis();
      try {
        HttpURLConnection connection;
        // A non-empty query is appended after an ampersand; the builder is presized to url length
        // + 1 + query length.
        if (TextUtils.isEmpty(rpcRequest.query)) {
          connection = openConnection(rpcRequest.token);
        } else {
          String url = String.valueOf(rpcRequest.token);
          String query = String.valueOf(rpcRequest.query);
          connection = openConnection(new StringBuilder(
              (url.length() + 1) + query.length()).append(url).append("&").append(query).toString());
        }
        // Each flag left null falls back to the policy's default field; the values are
        // milliseconds, as HttpURLConnection expects.
        RpcFlags rpcFlags = rpcRequest.policy;
        connection.setConnectTimeout(
            rpcFlags.connectTimeout == null ?
                rpcFlags.defaultConnectTimeout : rpcFlags.connectTimeout.get().intValue());
        connection.setReadTimeout(
            rpcFlags.readTimeout == null ?
                rpcFlags.defaultReadTimeout : rpcFlags.readTimeout.get().intValue());
        connection.setRequestMethod(rpcRequest.method);
        // Only a fully set up connection is disconnected at the end.
        httpURLConnection = connection;
        // The token is kept in a local so a 401 reply can invalidate that exact token. A
        // BundledException from here becomes the response type.
        String authToken = RpcUtils.fetchAuthToken(context, rpcRequest.accountName,
            RpcUtils.buildAuthScope());
        httpURLConnection.setRequestProperty("Authorization",
            String.valueOf("Bearer ").concat(String.valueOf(authToken)));
        // Only POST and PUT send a body; other methods go straight to reading the reply.
        if ("POST".equals(rpcRequest.method) || "PUT".equals(rpcRequest.method)) {
          httpURLConnection.setDoOutput(true);
          httpURLConnection.setRequestProperty("Content-Type", "application/x-protobuf");
          byte[] bytes = Identifiable.toByteArray(rpcRequest.body);
          // The threshold flag is read on each call, so a changed value applies to the next
          // request.
          boolean gzip = ((long) bytes.length) > gzipThresholdFlag.get().longValue();
          if (gzip) {
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
          }
          OutputStream outputStream = httpURLConnection.getOutputStream();
          // Closing in finally also writes the gzip trailer; without the close the server would
          // receive an incomplete gzip stream.
          try {
            if (gzip) {
              outputStream = new GZIPOutputStream(outputStream);
            }
            outputStream.write(bytes);
            outputStream.flush();
          } finally {
            outputStream.close();
          }
        }
        // getResponseCode sends the request if needed and blocks for the status; the header fields
        // are read once and reused to decode either body.
        int responseCode = httpURLConnection.getResponseCode();
        Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
        if (responseCode == 200) {
          // The reply is merged into the request's responseTemplate, and that same object becomes
          // the response's proto.
          byte[] responseBody = readBody(httpURLConnection.getInputStream(), headerFields);
          Identifiable.mergeFrom(rpcRequest.responseTemplate, responseBody);
          rpcResponse = new RpcResponse<>(rpcRequest.responseType, rpcRequest.responseTemplate);
        } else {
          byte[] errorBody;
          // A 401 invalidates the exact token sent in this attempt so the next fetch gets a new
          // one; the reply is still parsed as an error below.
          if (responseCode == 401) {
            GoogleAuth.invalidateToken(context, authToken);
          }
          // A 204 has no body, so the response holds only the request's responseType and a null
          // proto.
          if (responseCode == 204) {
            rpcResponse = new RpcResponse<>(rpcRequest.responseType);
          } else {
            errorBody = readBody(httpURLConnection.getErrorStream(), headerFields);
            rpcResponse = parseErrorResponse(errorBody, responseCode);
          }
        }
        // Any HTTP status, success or error, counts as proof that the network works.
        connectivityManager.onConnectivityChanged(true);
      } catch (BundledException e) {
        InstoreLogger.logErrorWithError("ProtoConnection", "Error making request.", e);
        rpcResponse = new RpcResponse<>(e.tag, e.extras);
        connectivityManager.onConnectivityChanged(true);
      } catch (ProtoParseException e) {
        InstoreLogger.logErrorWithError("ProtoConnection", "Invalid server response format.", e);
        rpcResponse = new RpcResponse<>("UNKNOWN");
        connectivityManager.onConnectivityChanged(true);
      } catch (IOException e) {
        InstoreLogger.logErrorWithError("ProtoConnection", "IOException", e);
        rpcResponse = new RpcResponse<>("NETWORK_ERROR");
        connectivityManager.onConnectivityChanged(false);
      } catch (Exception e) {
        InstoreLogger.logErrorWithError("ProtoConnection", e.getMessage(), e);
        rpcResponse = new RpcResponse<>("UNKNOWN");
        connectivityManager.onConnectivityChanged(true);
      } finally {
        // Runs on every outcome; rpcResponse is null here only when a throwable escaped every
        // catch block, which is why the log line checks it.
        long elapsedMillis = System.currentTimeMillis() - startTimeMillis;
        String requestType = String.valueOf(rpcRequest.requestType);
        String responseType = String.valueOf(rpcResponse == null ? "null" : rpcResponse.responseType);
        // 71 covers the three literal pieces (22 + 14 + 15 characters) plus 20 characters for the
        // long.
        InstoreLogger.logVerbose("ProtoConnection", new StringBuilder(((String.valueOf(
            requestType).length() + 71) + String.valueOf(responseType).length())).append(
            "Total request time is ").append(elapsedMillis).append(" request_type:").append(
            requestType).append(" response_type:").append(responseType).toString());
        // Still null when setup failed before the assignment above, e.g. when openConnection
        // threw.
        if (httpURLConnection != null) {
          httpURLConnection.disconnect();
        }
      }
    }
    return rpcResponse;
  }

  /**
   * Response types in the non-retryable list, and any type outside the retryable list, return at
   * once, so only NETWORK_ERROR, RETRYABLE_SERVER_ERROR and SOCKET_TIMEOUT repeat. With the
   * defaults of 500 ms, factor 1.5 and 3 retries, a request gets at most four attempts, with
   * sleeps of 500, 750 and 1125 ms between them.
   */
  public final <RES extends Identifiable> RpcResponse<RES> send(RpcRequest<RES> rpcRequest) {
    this.inFlightRequests.incrementAndGet();
    try {
      RpcFlags rpcFlags = rpcRequest.policy;
      int delayMillis = rpcFlags.initialRetryDelay == null ?
          rpcFlags.defaultInitialRetryDelay : rpcFlags.initialRetryDelay.get().intValue();
      int retries = 0;
      while (true) {
        RpcResponse<RES> response = execute(rpcRequest);
        if (RpcErrors.isNonRetryable(response.responseType)) {
          return response;
        }
        if (!RpcErrors.isRetryable(response.responseType)) {
          return response;
        }
        // Read on each pass, so a flag changed mid-loop takes effect at the next check.
        int maxRetries = rpcFlags.maxRetries == null ?
            rpcFlags.defaultMaxRetries : rpcFlags.maxRetries.get().intValue();
        if (retries >= maxRetries) {
          return response;
        }
        retries++;
        this.backoffScheduler.sleep(delayMillis);
        // The product is truncated to int: 750 * 1.5 gives 1125, and 1125 * 1.5 = 1687.5 becomes
        // 1687.
        delayMillis = (int) ((rpcFlags.backoffFactor == null ?
            rpcFlags.defaultBackoffFactor : rpcFlags.backoffFactor.get().floatValue()) * delayMillis);
      }
    } catch (InterruptedException e) {
      // Restores the interrupt flag that sleep cleared, so callers can still see the interruption.
      Thread.currentThread().interrupt();
      return new RpcResponse<>("INTERRUPTED");
    } finally {
      this.inFlightRequests.decrementAndGet();
    }
  }

  /**
   * new URL throws MalformedURLException, an IOException, which execute reports as NETWORK_ERROR.
   */
  private static HttpURLConnection openConnection(final String url) throws IOException {
    return (HttpURLConnection) ConnectionFactoryHolder.factory.openConnection(
        new URL(url));
  }

  /**
   * Uses only the first result item's errorCode; a parse failure or any missing link leaves
   * errorCode null, and RpcUtils.toResponse then picks a type from statusCode.
   */
  private static <RES extends Identifiable> RpcResponse<RES> parseErrorResponse(byte[] body,
      int statusCode) {
    String errorCode = null;
    try {
      ProtoResponse protoResponse = Identifiable.mergeFrom(new ProtoResponse(), body);
      if (!(protoResponse == null || protoResponse.results == null ||
          protoResponse.results.items == null || protoResponse.results.items.length <= 0)) {
        ProtoResponseItem protoResponseItem = protoResponse.results.items[0];
        if (!(protoResponseItem == null || protoResponseItem.errorCode == null)) {
          errorCode = protoResponseItem.errorCode;
        }
      }
    } catch (ProtoParseException e) {
      // Falls back to the HTTP status code.
    }
    return RpcUtils.toResponse(errorCode, statusCode);
  }

  private static byte[] readBody(InputStream inputStream,
      Map<String, List<String>> headerFields) throws IOException {
    // Decompresses only when one Content-Encoding value equals "gzip" exactly; any other value is
    // read unchanged.
    if (headerFields.containsKey("Content-Encoding")
        && headerFields.get("Content-Encoding").contains("gzip")) {
      inputStream = new GZIPInputStream(inputStream);
    }
    return ParcelReader.readFully(inputStream);
  }
}
