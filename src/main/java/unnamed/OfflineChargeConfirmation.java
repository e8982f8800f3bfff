/*
 * Produces the offline confirm-charge request, handles its reply and reports success through a
 * flag. buildRequest gets an encrypted envelope and a request body from
 * OfflineCheckinRequestFactory. It fills a ConfirmChargeRequest with the store, the charge data
 * and request metadata, encrypts the body into the envelope, and returns the envelope's string
 * form as UTF-8 bytes, or null at the first missing piece. onResponse sets succeeded only when the
 * parsed reply holds a confirm-charge response and passes any other reply to handleResponse.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.instore.common.InstoreLogger;

import java.nio.charset.Charset;

/**
 * Builds the offline confirm-charge request from a checkin type and charge details.
 */
public final class OfflineChargeConfirmation extends OfflineConsumerRequestStrategy {
  /**
   * Used only to turn the request string into bytes in buildRequest.
   */
  private static final Charset charset = Charset.forName("UTF-8");
  private final int checkinType;
  private final ConfirmChargeDetails confirmDetails;
  /**
   * Set when onResponse accepts a response. volatile makes the write visible to readers on
   * other threads.
   */
  public volatile boolean succeeded = false;

  /**
   * Instances come only from create.
   */
  private OfflineChargeConfirmation(Context context, int checkinType, ConfirmChargeDetails confirmDetails) {
    super(context, ConsumerManager.getInstance(context));
    this.checkinType = checkinType;
    this.confirmDetails = confirmDetails;
  }

  public static OfflineChargeConfirmation create(Context context, int checkinType,
      ConfirmChargeDetails confirmDetails) {
    return new OfflineChargeConfirmation(context, checkinType, confirmDetails);
  }

  @Override
  public final byte[] buildRequest() {
    EncryptedRequest encryptedRequest;
    byte[] request = null;
    // A new factory is made on each call, from the context held by the superclass.
    OfflineCheckinRequestFactory requestFactory = OfflineCheckinRequestFactory.create(context);
    ConfirmChargeDetails argConfirmDetails = confirmDetails;
    int argCheckinType = checkinType;
    // Four checks yield null, in this order: no details, no envelope from the factory, no
    // merchantStoreDetails, and no request body; the envelope is created before
    // merchantStoreDetails is checked.
    if (argConfirmDetails == null) {
      encryptedRequest = null;
    } else if ((encryptedRequest = requestFactory.createEncryptedRequest()) == null) {
      encryptedRequest = null;
    } else {
      if (argConfirmDetails.merchantStoreDetails == null) {
        // This is the only failure path that logs, and it logs under the factory's tag rather than
        // this class's.
        InstoreLogger.logInfo("OfflineCheckinRequestFactory", "Missing merchantStoreDetails, invalid confirmChargeDetails");
        encryptedRequest = null;
      } else {
        ConsumerRequestBody consumerRequestBody = requestFactory.createCheckinRequest();
        if (consumerRequestBody == null) {
          encryptedRequest = null;
        } else {
          ConfirmChargeRequest confirmChargeReq = new ConfirmChargeRequest();
          // The request carries a new MerchantStore built from just the store id and name of
          // merchantStoreDetails.
          MerchantStore merchantStore = new MerchantStore();
          merchantStore.id = argConfirmDetails.merchantStoreDetails.storeId;
          merchantStore.name = argConfirmDetails.merchantStoreDetails.storeName;
          confirmChargeReq.checkinType = argCheckinType;
          confirmChargeReq.store = merchantStore;
          confirmChargeReq.chargeData = argConfirmDetails.chargeData;
          confirmChargeReq.clientInfo = requestFactory.requestMetaDataFactory.createRequestMetaData(true, true);
          consumerRequestBody.confirmChargeRequest = confirmChargeReq;
          // Encryption runs after confirmChargeRequest is attached, so the body must be complete
          // by this point; requestType is set on the envelope afterwards.
          requestFactory.encryptRequest(consumerRequestBody, encryptedRequest);
          // Request type 2 marks a confirm-charge request; the receipt strategy uses 3.
          encryptedRequest.requestType = 2;
        }
      }
    }
    // encryptedRequest is null when any check above failed, and the method then returns null.
    if (encryptedRequest != null) {
      InstoreLogger.logInfo("OfflineConfirmChargeConnectionStrategy", "construct offline confirmation request");
      request = encryptedRequest.toString().getBytes(charset);
    }
    return request;
  }

  @Override
  public final void onResponse(byte[] response) {
    OfflineConsumerResponseParser consumerResponseParser = OfflineConsumerResponseParser
        .create(context);
    OfflineConsumerResponseWrapper responseWrapper = consumerResponseParser.parseResponse(response);
    // A null confirm-charge response sends the reply to the superclass handler and leaves
    // succeeded unchanged.
    if (responseWrapper.parseConfirmChargeResponse() == null) {
      handleResponse(responseWrapper);
      return;
    }
    InstoreLogger.logInfo("OfflineConfirmChargeConnectionStrategy", "Offline confirm charge succeeded");
    // This is the only place in this class that sets the flag; nothing here resets it to false.
    succeeded = true;
  }

  @Override
  public final void onStart() {
    // Only logs; no state is reset, so succeeded keeps any earlier true value.
    InstoreLogger.logInfo("OfflineConfirmChargeConnectionStrategy", "Starting offline charge confirmation.");
  }

  @Override
  public final boolean isAvailable() {
    // Gated only by the offline confirm flag. The notification strategy also requires a stored
    // notification ID.
    return OfflineFlags.enableOfflineConfirmFlow.get().booleanValue();
  }
}
