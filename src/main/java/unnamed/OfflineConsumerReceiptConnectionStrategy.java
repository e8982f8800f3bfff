/*
 * The request is an EncryptedRequest of type 3 whose body carries a receipt-list query, sent as
 * the UTF-8 bytes of the request's toString form. Results are broadcast through
 * AppSettingsProvider. Each broadcast always carries a success flag and, on success, a parcelable
 * list of copied receipts. Replies that arrive after the account has changed count as failures.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.InstoreLogger;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a consumer's receipts offline. Error, no devices and devices exhausted broadcast
 * failure, and onResponse broadcasts success with receipts or failure.
 */
public final class OfflineConsumerReceiptConnectionStrategy extends OfflineConsumerRequestStrategy {
  private static final Charset charset = Charset.forName("UTF-8");
  /**
   * The account the request was made for; onResponse drops replies once the current account
   * differs.
   */
  private final String accountName;
  private final AppSettingsProvider broadcaster;
  /**
   * May be null, in which case the receipt query carries no consumer identifier.
   */
  private final String consumerId;

  public OfflineConsumerReceiptConnectionStrategy(Context context, String consumerId, String accountName) {
    super(context, ConsumerManager.getInstance(context));
    this.accountName = accountName;
    this.consumerId = consumerId;
    broadcaster = AppSettingsProvider.getInstance(context);
  }

  @Override
  public final byte[] buildRequest() {
    byte[] request = null;
    OfflineCheckinRequestFactory requestFactory = OfflineCheckinRequestFactory.create(context);
    String consumerId2 = consumerId;
    EncryptedRequest encryptedRequest = requestFactory.createEncryptedRequest();
    // If either factory step returns null, encryptedRequest ends up null and buildRequest returns
    // null instead of bytes.
    if (encryptedRequest == null) {
      encryptedRequest = null;
    } else {
      ConsumerRequestBody consumerRequestBody = requestFactory.createCheckinRequest();
      if (consumerRequestBody == null) {
        encryptedRequest = null;
      } else {
        ReceiptListRequestBody receiptListRequestBody = new ReceiptListRequestBody();
        if (consumerId2 != null) {
          ConsumerIdentifier consumerIdentifier = new ConsumerIdentifier();
          consumerIdentifier.consumerId = consumerId2;
          receiptListRequestBody.consumerIdentifier = consumerIdentifier;
        }
        consumerRequestBody.receiptList = receiptListRequestBody;
        // The receipt list is attached to the body before the body goes to encryptRequest, and the
        // type is set on the envelope afterwards.
        requestFactory.encryptRequest(consumerRequestBody, encryptedRequest);
        encryptedRequest.requestType = 3;
      }
    }
    if (encryptedRequest != null) {
      InstoreLogger.logInfo("OfflineConsumerReceiptConnectionStrategy", "construct offline consumer receipt request");
      request = encryptedRequest.toString().getBytes(charset);
    }
    return request;
  }

  @Override
  public final void onError() {
    super.onError();
    broadcastReceipts(false, null);
  }

  @Override
  public final void onNoDevices() {
    super.onNoDevices();
    broadcastReceipts(false, null);
  }

  @Override
  public final void onDevicesExhausted() {
    super.onDevicesExhausted();
    broadcastReceipts(false, null);
  }

  @Override
  public final void onResponse(byte[] bytes) {
    // Compares the current account's name with the one captured at construction; a mismatch
    // broadcasts failure without parsing the bytes.
    if (!accountName.equals(settings.getAccount().name)) {
      broadcastReceipts(false, null);
      InstoreLogger.logInfo("OfflineConsumerReceiptConnectionStrategy", "Received offline consumer receipt after consumer switched account");
      return;
    }
    OfflineConsumerResponseParser consumerResponseParser = OfflineConsumerResponseParser.create(context);
    OfflineConsumerResponseWrapper responseWrapper = consumerResponseParser.parseResponse(bytes);
    // A response without a receipt list broadcasts failure and then passes the wrapper to the base
    // class's handleResponse.
    if (responseWrapper.parseReceiptList() == null) {
      broadcastReceipts(false, null);
      handleResponse(responseWrapper);
      return;
    }
    InstoreLogger.logInfo("OfflineConsumerReceiptConnectionStrategy", "Offline consumer receipts fetched");
    broadcastReceipts(true, responseWrapper.parseReceiptList().receipts);
  }

  @Override
  public final void onStart() {
    InstoreLogger.logInfo("OfflineConsumerReceiptConnectionStrategy", "Starting offline consumer receipt.");
  }

  @Override
  public final boolean isAvailable() {
    // Always available, with no settings check.
    return true;
  }

  /**
   * Sends one broadcast per call. The receipts extra is added only for a non-null array, so
   * failures carry just the false flag, while an empty array still adds an empty list.
   */
  private final void broadcastReceipts(boolean broadcastSuccess, Receipt[] receipts) {
    Intent intent = new Intent("com.google.android.apps.instore.consumer.common.action_offline_consumer_receipt");
    intent.putExtra("com.google.android.apps.instore.consumer.common.key_offline_consumer_receipt_succeeded", broadcastSuccess);
    if (receipts != null) {
      List arrayList = new ArrayList(receipts.length);
      int length = receipts.length;
      int i = 0;
      while (i < length) {
        Receipt receipt = receipts[i];
        try {
          // Each receipt is copied by serializing it and merging the bytes into a fresh Receipt; a
          // parse failure becomes IllegalStateException, and no broadcast is sent.
          byte[] byteArray = Identifiable.toByteArray(receipt);
          arrayList.add(Identifiable.mergeFrom(new Receipt(), byteArray));
          i++;
        } catch (ProtoParseException e) {
          throw new IllegalStateException("invalid proto, should not happen");
        }
      }
      ParcelReader.putParcelableList(
          intent, "com.google.android.apps.instore.consumer.common.key_offline_consumer_receipts", arrayList);
    }
    broadcaster.sendBroadcast(intent);
  }
}
