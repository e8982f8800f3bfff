// Stand-in for the merchant's Bluetooth payment terminal (a device): one store's terminal answering the app's offline requests over classic RFCOMM or BLE GATT framing.
package com.google.android.apps.instore.terminal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.*;

/**
 * The payment terminal of one store. It knows each consumer's offline credentials (as the backend
 * issued them), checks consumers in, holds the charges the merchant starts until the consumer
 * confirms them, keeps the receipts and queues the consumer's notifications. Every message ends
 * in {@link #answer}; {@link #serveClassic} and {@link BleLink} carry it over the two transports.
 */
public final class StandInTerminal {
  public final String address;
  public final String merchantId;
  public final String merchantName;
  public final String storeId;
  public final String storeName;

  private final Map<String, Consumer> consumers = new HashMap<>();
  private final Map<String, Consumer> byOfflineId = new HashMap<>();
  private final Set<String> usedIds = new HashSet<>();
  private final SecureRandom random = new SecureRandom();
  private volatile boolean answering = true;
  private int requests;
  private int lastId;

  public StandInTerminal(String address, String merchantId, String merchantName, String storeId,
      String storeName) {
    this.address = address;
    this.merchantId = merchantId;
    this.merchantName = merchantName;
    this.storeId = storeId;
    this.storeName = storeName;
  }

  /** Gives the terminal the account's offline credentials; later ones replace earlier ones. */
  public synchronized void addConsumer(String account, CreateCredentialsResponse credentials) {
    Consumer consumer = consumers.get(account);
    if (consumer == null) {
      consumer = new Consumer("tc-" + (++lastId));
      consumers.put(account, consumer);
    }
    byOfflineId.values().removeAll(Collections.singleton(consumer));
    consumer.key = credentials.encryptionKey.isEmpty() ? null
        : Base64.getDecoder().decode(credentials.encryptionKey);
    consumer.notificationId = credentials.notificationId;
    for (String id : credentials.consumerIds) {
      if (!usedIds.contains(id)) {
        byOfflineId.put(id, consumer);
      }
    }
  }

  /** Off: the terminal takes requests in but never answers (the app's wait runs out). */
  public void setAnswering(boolean answering) {
    this.answering = answering;
  }

  /** Messages received so far, answered or not. */
  public synchronized int requestCount() {
    return requests;
  }

  public synchronized boolean isCheckedIn(String account) {
    Consumer consumer = consumers.get(account);
    return consumer != null && consumer.checkedIn;
  }

  /**
   * The merchant charges {@code account}, checked in here, {@code amountMicros} (US dollars): the
   * charge waits for the consumer's confirmation, asked for by a notification (type 3). Returns
   * the charge's request id.
   */
  public synchronized String charge(String account, long amountMicros) {
    Consumer consumer = consumers.get(account);
    if (consumer == null || !consumer.checkedIn) {
      throw new IllegalStateException(account + " is not checked in at terminal " + address);
    }
    ConfirmChargeDetails confirm = new ConfirmChargeDetails();
    confirm.requestId = newId("req-");
    confirm.consumerId = consumer.id;
    confirm.chargeData = newId("chg-");
    confirm.amount = new Money();
    confirm.amount.amount = amountMicros;
    confirm.amount.currencyCode = "USD";
    confirm.store = storeInfo();
    confirm.merchantStoreDetails = storeIds();
    confirm.storeKey = storeKey(confirm.requestId);
    consumer.charges.put(confirm.requestId, confirm);
    ConsumerEventNotification push = new ConsumerEventNotification();
    push.type = 3;
    push.requestId = confirm.requestId;
    push.confirm = confirm;
    consumer.pending.add(push);
    return confirm.requestId;
  }

  /** The reply to one message from the app, or null when the terminal does not answer. */
  public byte[] answer(byte[] message) {
    synchronized (this) {
      requests++;
      if (answering) {
        return reply(new String(message, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
      }
    }
    return null;
  }

  /** One exchange on an RFCOMM link: a request and its reply, each behind a 4-byte LE length. */
  public void serveClassic(InputStream fromApp, OutputStream toApp) throws IOException {
    DataInputStream in = new DataInputStream(fromApp);
    byte[] size = new byte[4];
    in.readFully(size);
    byte[] request = new byte[ByteBuffer.wrap(size).order(ByteOrder.LITTLE_ENDIAN).getInt()];
    in.readFully(request);
    byte[] reply = answer(request);
    if (reply != null) {
      toApp.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(reply.length).array());
      toApp.write(reply);
      toApp.flush();
    }
  }

  /** A new BLE connection's receiving side. */
  public BleLink bleLink() {
    return new BleLink();
  }

  /**
   * BLE framing. Requests arrive as characteristic writes: an 18-byte header frame (short length
   * of the deflated request at byte 16), then frames of a marker byte and 17 bytes. The reply is
   * deflated and goes out as notifications: index 0 carries the length as an int at byte 16, then
   * frames of a 2-byte big-endian index and 18 bytes.
   */
  public final class BleLink {
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    /** Takes one written value; returns the notifications to send (none until a request is whole). */
    public List<byte[]> onWrite(byte[] value) {
      received.write(value, 0, value.length);
      byte[] all = received.toByteArray();
      if (all.length < 18) {
        return Collections.emptyList();
      }
      int length = ((all[16] & 0xff) << 8) | (all[17] & 0xff);
      int frames = (length + 16) / 17;
      if (all.length < 18 + length + frames) {
        return Collections.emptyList();
      }
      received.reset();
      byte[] compressed = new byte[length];
      for (int i = 0; i < frames; i++) {
        System.arraycopy(all, 18 * (i + 1) + 1, compressed, 17 * i, Math.min(17, length - 17 * i));
      }
      byte[] reply;
      try {
        reply = answer(inflate(compressed));
      } catch (IOException e) {
        return Collections.emptyList();
      }
      return reply == null ? Collections.emptyList() : notifications(deflate(reply));
    }
  }

  // ---- requests

  private String reply(String text) {
    JSONObject json;
    try {
      json = new JSONObject(text);
    } catch (JSONException e) {
      return error("backendError");
    }
    if ("requestNotifications".equals(json.optString("type"))) {
      return notifications(json.optString("offlineNotificationId"));
    }
    String id = json.optString("offlineConsumerId");
    Consumer consumer = byOfflineId.get(id);
    if (consumer == null) {
      return error(usedIds.contains(id) ? "INVALID_ONE_TIME_CONSUMER_IDENTIFIER"
          : "CONSUMER_OFFLINE_CREDENTIALS_NOT_FOUND");
    }
    if (consumer.key == null) {
      return error("CONSUMER_OFFLINE_CHECKIN_KEY_NOT_FOUND");
    }
    ConsumerRequestBody body;
    try {
      byte[] plain = crypt(Cipher.DECRYPT_MODE, consumer.key,
          Base64.getDecoder().decode(json.optString("iv")),
          Base64.getDecoder().decode(json.optString("encryptedPayload")));
      body = Identifiable.mergeFrom(new ConsumerRequestBody(), plain);
    } catch (GeneralSecurityException | IllegalArgumentException | ProtoParseException e) {
      return error("INVALID_OFFLINE_CONSUMER_AUTHENTICATOR");
    }
    // Each offline consumer id is good for one request.
    byOfflineId.remove(id);
    usedIds.add(id);
    Identifiable result = null;
    switch (json.optInt("requestType")) {
      case 1:
        result = body.request == null ? null : checkIn(consumer, body.request);
        break;
      case 2:
        result = body.confirmChargeRequest == null ? null : confirm(consumer, body.confirmChargeRequest);
        break;
      case 3:
        result = body.receiptList == null ? null : receipts(consumer, body.receiptList);
        break;
      default:
        break;
    }
    if (result == null) {
      return error("backendError");
    }
    return encrypt(consumer.key, Identifiable.toByteArray(result), "encryptedResponse").toString();
  }

  private CheckinResponse checkIn(Consumer consumer, CheckinRequest request) {
    consumer.checkedIn = true;
    StoreCheckin checkin = new StoreCheckin();
    checkin.storeInfo = storeIds();
    checkin.checkinInfo = new CheckinRequestData();
    checkin.checkinInfo.storeId = storeId;
    checkin.checkinInfo.name = storeName;
    checkin.checkinInfo.placeId = merchantId;
    checkin.merchantId = merchantId;
    checkin.locationId = storeId;
    checkin.storeName = storeName;
    CheckinResponse reply = new CheckinResponse();
    reply.beacons = request.beacons;
    reply.storeCheckins = new StoreCheckin[] {checkin};
    return reply;
  }

  /** Approves (1) or rejects (2) a pending charge; the app's offline path sends it as checkinType. */
  private ConfirmChargeResponse confirm(Consumer consumer, ConfirmChargeRequest request) {
    ConfirmChargeDetails charge = null;
    for (ConfirmChargeDetails pending : consumer.charges.values()) {
      if (pending.chargeData.equals(request.chargeData)) {
        charge = pending;
      }
    }
    int decision = request.requestType != 0 ? request.requestType : request.checkinType;
    if (charge == null || request.store == null || !storeId.equals(request.store.id)
        || (decision != 1 && decision != 2)) {
      return null;
    }
    ConsumerEventNotification push = new ConsumerEventNotification();
    push.requestId = charge.requestId;
    if (decision == 1) {
      Receipt receipt = receipt(charge, newId("txn-"));
      consumer.receipts.add(0, receipt);
      push.type = 1;
      push.charged = new ChargedNotification();
      push.charged.transactionId = receipt.header.transactionId;
      push.charged.amount = charge.amount;
      push.charged.store = storeInfo();
      push.charged.storeKey = storeKey(receipt.header.transactionId);
    } else {
      push.type = 7;
      push.canceled = new CanceledNotification();
      push.canceled.transactionId = charge.requestId;
      push.canceled.amount = charge.amount;
      push.canceled.store = storeInfo();
    }
    consumer.charges.remove(charge.requestId);
    consumer.pending.add(push);
    return new ConfirmChargeResponse();
  }

  /** The consumer's receipts here, newest first; the app names a transaction in consumerId. */
  private ConsumerReceiptList receipts(Consumer consumer, ReceiptListRequestBody request) {
    String transactionId = request.consumerIdentifier == null ? ""
        : request.consumerIdentifier.consumerId;
    List<Receipt> list = new ArrayList<>();
    for (Receipt receipt : consumer.receipts) {
      if (transactionId.isEmpty() || transactionId.equals(receipt.header.transactionId)) {
        list.add(receipt);
      }
    }
    ConsumerReceiptList reply = new ConsumerReceiptList();
    reply.receipts = list.toArray(new Receipt[0]);
    return reply;
  }

  /** The consumer's queued notifications, each encrypted on its own; then the queue is empty. */
  private String notifications(String notificationId) {
    JSONArray reply = new JSONArray();
    for (Consumer consumer : consumers.values()) {
      if (consumer.key != null && consumer.notificationId.equals(notificationId)) {
        for (ConsumerEventNotification push : consumer.pending) {
          reply.put(encrypt(consumer.key, Identifiable.toByteArray(push), "encryptedNotification"));
        }
        consumer.pending.clear();
      }
    }
    return reply.toString();
  }

  // ---- crypto, compression

  private JSONObject encrypt(byte[] key, byte[] plain, String field) {
    byte[] iv = new byte[16];
    random.nextBytes(iv);
    try {
      JSONObject json = new JSONObject();
      json.put("iv", Base64.getEncoder().encodeToString(iv));
      json.put(field, Base64.getEncoder().encodeToString(crypt(Cipher.ENCRYPT_MODE, key, iv, plain)));
      return json;
    } catch (GeneralSecurityException | JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  private static byte[] crypt(int mode, byte[] key, byte[] iv, byte[] data)
      throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
    return cipher.doFinal(data);
  }

  private static String error(String reason) {
    return "{\"errors\":[{\"reason\":\"" + reason + "\"}]}";
  }

  private static byte[] inflate(byte[] data) throws IOException {
    return new InflaterInputStream(new ByteArrayInputStream(data)).readAllBytes();
  }

  private static byte[] deflate(byte[] data) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
      deflater.write(data);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return out.toByteArray();
  }

  private static List<byte[]> notifications(byte[] compressed) {
    List<byte[]> frames = new ArrayList<>();
    frames.add(ByteBuffer.allocate(20).putInt(16, compressed.length).array());
    for (int i = 0; i * 18 < compressed.length; i++) {
      int n = Math.min(18, compressed.length - 18 * i);
      frames.add(ByteBuffer.allocate(2 + n).putShort((short) (i + 1)).put(compressed, 18 * i, n).array());
    }
    return frames;
  }

  // ---- the store's messages

  private String newId(String prefix) {
    return prefix + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
  }

  private MerchantStoreInfo storeInfo() {
    MerchantStoreInfo info = new MerchantStoreInfo();
    info.merchantId = merchantId;
    info.merchantName = merchantName;
    info.storeId = storeId;
    info.name = storeName;
    info.branch = new MerchantStore();
    info.branch.id = storeId;
    info.branch.name = storeName;
    return info;
  }

  private ConsumerProtos.StoreInfo storeIds() {
    ConsumerProtos.StoreInfo info = new ConsumerProtos.StoreInfo();
    info.merchantId = merchantId;
    info.storeId = storeId;
    info.storeName = storeName;
    return info;
  }

  private StoreKey storeKey(String transactionId) {
    StoreKey key = new StoreKey();
    key.merchantId = merchantId;
    key.storeId = storeId;
    key.transactionId = transactionId;
    return key;
  }

  private Receipt receipt(ConfirmChargeDetails charge, String transactionId) {
    MerchantInfo merchant = new MerchantInfo();
    merchant.id = merchantId;
    merchant.branding = new MerchantInfo.Branding();
    merchant.branding.name = merchantName;
    merchant.store = new Receipt.Store();
    merchant.store.id = storeId;
    Receipt receipt = new Receipt();
    receipt.header = new Receipt.Header();
    receipt.header.transactionId = transactionId;
    receipt.header.store = new Receipt.Store();
    receipt.header.store.id = storeId;
    receipt.header.store.merchant = merchant;
    receipt.timestamp = System.currentTimeMillis();
    receipt.date = receipt.timestamp;
    receipt.merchant = merchant;
    receipt.details = new Receipt.Content();
    receipt.details.merchant = merchant;
    receipt.details.amounts = new ReceiptDetails();
    receipt.details.amounts.total = charge.amount;
    receipt.details.amounts.payment = charge.amount;
    ReceiptItem item = new ReceiptItem();
    item.name = storeName;
    item.quantity = 1;
    item.price = charge.amount;
    item.unitPrice = charge.amount;
    receipt.details.items = new ReceiptItem[] {item};
    return receipt;
  }

  private static final class Consumer {
    final String id;
    byte[] key;
    String notificationId = "";
    boolean checkedIn;
    final Map<String, ConfirmChargeDetails> charges = new LinkedHashMap<>();
    final List<Receipt> receipts = new ArrayList<>();
    final List<ConsumerEventNotification> pending = new ArrayList<>();

    Consumer(String id) {
      this.id = id;
    }
  }
}
