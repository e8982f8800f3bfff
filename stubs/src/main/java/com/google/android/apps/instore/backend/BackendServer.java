// Stand-in for the app's backend (the in-store consumer API under /instore/v1 and the merchant's charge side): a small HTTP server on 127.0.0.1.
package com.google.android.apps.instore.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;

import unnamed.*;

/**
 * The app's backend on this machine: its 13 RPCs under {@code /instore/<version>/} with the app's
 * own message classes, the connectivity probe {@code /generate_204}, the invite form
 * {@code /fb/submissions/}, and images under
 * {@code /images/} (store and promotion pictures in the chain's colour, uploaded portraits).
 *
 * <p>Auth: every RPC needs {@code Authorization: Bearer <token>} with a token this server issued
 * ({@link #issueToken}; put it into the platform AccountManager, where the GoogleAuth stand-in reads
 * it), else 401. The token names the account; a {@code userEmail} query value must name the same
 * one. An account that is not {@link #whitelist whitelisted} gets 403.
 *
 * <p>Errors are an HTTP status with a {@code ProtoResponse{results{items[{errorCode}]}}} body.
 * Stores, beacons, places, chains and promotions come from {@code backend-data.txt} next to this
 * class (format in its header); per-account state lives in memory until {@link #reset}.
 *
 * <p>The merchant's side: {@link #charge} asks a checked-in consumer to confirm a charge by a push
 * (type 3), or declines it at once (push type 4, decline type 3) when the consumer has no payment
 * instrument; the app's confirm RPC then approves it (receipt and push type 1) or rejects it (a
 * receipt of nothing paid under the request id, and push type 7). {@link #decline} declines a
 * pending charge (push type 4) and {@link #refund} refunds a settled one (push type 2). Pushes go
 * to the {@link PushSink} as the {@code data} string the app parses: Base64 of the
 * {@code ConsumerEventNotification} bytes.
 */
public final class BackendServer {

  /** Where pushes go, e.g. a broadcast to the app's GcmBroadcastReceiver with extra "data". */
  public interface PushSink {
    void push(String account, String data);
  }

  /** Stores within this distance of a search location are "nearby". */
  public static final double SEARCH_RADIUS_METERS = 8000;
  private static final String DATA = "backend-data.txt";

  private final SecureRandom random = new SecureRandom();
  private final Map<String, Chain> chains = new LinkedHashMap<>();
  private final Map<String, Store> stores = new LinkedHashMap<>();
  private final List<Promo> promos = new ArrayList<>();
  private final Map<String, String> tokens = new HashMap<>();
  private final Map<String, Account> accounts = new HashMap<>();
  private final Map<String, String> invites = new LinkedHashMap<>();
  private volatile PushSink pushSink;
  private HttpServer server;
  private ExecutorService executor;

  private BackendServer() {}

  /** Starts a server on 127.0.0.1:{@code port} (0 picks a free port), with the shipped data. */
  public static BackendServer start(int port) throws IOException {
    BackendServer backend = new BackendServer();
    backend.load();
    backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    backend.executor = Executors.newFixedThreadPool(4);
    backend.server.setExecutor(backend.executor);
    backend.server.createContext("/", backend::handle);
    backend.server.start();
    return backend;
  }

  public void stop() {
    server.stop(0);
    executor.shutdownNow();
  }

  public int port() {
    return server.getAddress().getPort();
  }

  /** Forgets every token, account and charge; the shipped data stays. */
  public synchronized void reset() {
    tokens.clear();
    accounts.clear();
    invites.clear();
  }

  public void setPushSink(PushSink sink) {
    pushSink = sink;
  }

  /** A new bearer token for {@code account}. */
  public synchronized String issueToken(String account) {
    String token = "ya29.local-" + newId("");
    tokens.put(token, account);
    return token;
  }

  /** The token is refused (401) from now on. */
  public synchronized void revokeToken(String token) {
    tokens.remove(token);
  }

  public synchronized void whitelist(String account, boolean whitelisted) {
    account(account).whitelisted = whitelisted;
  }

  /** The account's offline credentials as last issued, or null (for a terminal stand-in). */
  public synchronized CreateCredentialsResponse offlineCredentials(String account) {
    Account state = accounts.get(account);
    return state == null || state.credentials == null ? null : copy(state.credentials);
  }

  /**
   * The merchant charges {@code account}, checked in at {@code storeId}, {@code amountMicros}
   * (US dollars): records the pending charge and pushes the confirm request. Returns its request id.
   */
  public String charge(String account, String storeId, long amountMicros) {
    ConsumerEventNotification push;
    synchronized (this) {
      Account state = accounts.get(account);
      Store store = stores.get(storeId);
      if (state == null || store == null || !state.checkedIn.contains(storeId)) {
        throw new IllegalStateException(account + " is not checked in at " + storeId);
      }
      ConfirmChargeDetails confirm = new ConfirmChargeDetails();
      confirm.requestId = newId("req-");
      confirm.consumerId = state.chainConsumerId(store.chainId, this);
      confirm.chargeData = newId("chg-");
      confirm.amount = money(amountMicros);
      confirm.store = storeInfo(store);
      confirm.merchantStoreDetails = storeIds(store);
      confirm.storeKey = storeKey(store, confirm.requestId);
      if (hasInstrument(state.settings)) {
        state.charges.put(confirm.requestId, confirm);
        push = push(3, confirm.requestId);
        push.confirm = copy(confirm);
      } else {
        push = declined(3, "", confirm);
      }
    }
    deliver(account, push);
    return push.requestId;
  }

  /**
   * The merchant's processor declines the pending charge {@code requestId}: type 1 (shows
   * {@code message}), 2 (asks the consumer to confirm again; the charge stays pending) or 3 (the
   * payment instrument).
   */
  public void decline(String account, String requestId, int type, String message) {
    ConsumerEventNotification push;
    synchronized (this) {
      Account state = accounts.get(account);
      ConfirmChargeDetails charge = state == null ? null : state.charges.get(requestId);
      if (charge == null || type < 1 || type > 3) {
        throw new IllegalStateException("No pending charge " + requestId + " for type " + type);
      }
      if (type != 2) {
        state.charges.remove(requestId);
      }
      push = declined(type, message, charge);
    }
    deliver(account, push);
  }

  /**
   * The merchant refunds the settled charge {@code transactionId} in full: its receipt gets the
   * refund as credit and as a negative line, and the consumer a push (type 2).
   */
  public void refund(String account, String transactionId) {
    ConsumerEventNotification push = push(2, newId("ref-"));
    synchronized (this) {
      Account state = accounts.get(account);
      Receipt[] found = state == null ? new Receipt[0] : receipts(state, transactionId).receipts;
      if (found.length == 0 || found[0].details.amounts.credit != null) {
        throw new IllegalStateException("No unrefunded receipt " + transactionId + " of " + account);
      }
      Receipt.Content details = found[0].details;
      details.amounts.credit = details.amounts.total;
      details.items = Arrays.copyOf(details.items, details.items.length + 1);
      details.items[details.items.length - 1] = item("Refund", money(-details.amounts.total.amount));
      push.refunded = new RefundedNotification();
      push.refunded.transactionId = transactionId;
      push.refunded.amount = details.amounts.total;
      push.refunded.store = storeInfo(stores.get(found[0].header.store.id));
    }
    deliver(account, push);
  }

  /**
   * The payments side: adds a card to the account's wallet (what the Wallet screens list and pick
   * from) and returns it.
   */
  public synchronized SettingsState addCard(String account, String name, String lastDigits, int cardType) {
    SettingsState card = new SettingsState();
    card.id = newId("ins-");
    card.name = name;
    card.description = name + " \u2022\u2022\u2022\u2022 " + lastDigits;
    card.lastDigits = lastDigits;
    card.cardType = cardType;
    account(account).wallet.add(card);
    return copy(card);
  }

  /** The account's wallet cards as the bytes of each message (the Wallet API's answer). */
  public synchronized byte[][] walletCards(String account) {
    List<SettingsState> wallet = account(account).wallet;
    byte[][] cards = new byte[wallet.size()][];
    for (int i = 0; i < cards.length; i++) {
      cards[i] = Identifiable.toByteArray(wallet.get(i));
    }
    return cards;
  }

  /** The Wallet's picker tells the broker (this server) the card the consumer chose. */
  public synchronized void selectCard(String account, String instrumentId) {
    Account state = account(account);
    state.settings.instrumentId = instrumentId;
    state.settings.instrument = card(state, instrumentId);
  }

  private SettingsState card(Account state, String instrumentId) {
    for (SettingsState card : state.wallet) {
      if (card.id.equals(instrumentId)) {
        return copy(card);
      }
    }
    return null;
  }

  // ---- HTTP

  private void handle(HttpExchange exchange) throws IOException {
    List<ConsumerEventNotification> pushes = new ArrayList<>();
    String account = null;
    int status;
    byte[] body;
    String type = "application/x-protobuf";
    try {
      String path = exchange.getRequestURI().getRawPath();
      if (path.equals("/generate_204")) {
        status = 204;
        body = null;
      } else if (path.startsWith("/fb/submissions/")) {
        status = 200;
        body = requestInvite(new String(read(exchange), StandardCharsets.UTF_8));
        type = "text/plain";
      } else if (path.startsWith("/images/")) {
        status = 200;
        body = image(path.substring("/images/".length()));
        type = path.endsWith(".png") ? "image/png" : "image/jpeg";
      } else {
        String[] parts = path.split("/");
        if (parts.length < 4 || !parts[1].equals("instore")) {
          throw new Fail(404, "NOT_IMPLEMENTED");
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] request = read(exchange);
        synchronized (this) {
          Account state = authorize(exchange, query);
          account = state.name;
          String rpc = path.substring(parts[1].length() + parts[2].length() + 3);
          Identifiable reply = route(exchange.getRequestMethod() + " " + rpc, state, query,
              request, "http://" + exchange.getRequestHeaders().getFirst("Host"), pushes);
          status = 200;
          body = Identifiable.toByteArray(reply);
        }
      }
    } catch (Fail fail) {
      status = fail.status;
      body = error(fail.getMessage());
    } catch (IOException e) {
      status = 400;
      body = error("UNEXPECTED_ERROR_CONDITION");
    } catch (RuntimeException e) {
      status = 500;
      body = error("UNEXPECTED_ERROR_CONDITION");
    }
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      if (body != null) {
        out.write(body);
      }
    }
    exchange.close();
    for (ConsumerEventNotification push : pushes) {
      deliver(account, push);
    }
  }

  /** The invite form: records the ZIP code sent with each email address. */
  private synchronized byte[] requestInvite(String form) throws IOException {
    Map<String, String> fields = query(form);
    String email = java.net.URLDecoder.decode(fields.getOrDefault("Email", ""), "UTF-8");
    if (!email.contains("@")) {
      throw new Fail(400, "INVALID_ARGUMENT");
    }
    invites.put(email, java.net.URLDecoder.decode(fields.getOrDefault("ZipCode", ""), "UTF-8"));
    return ("Your request for " + email + " has been accepted.").getBytes(StandardCharsets.UTF_8);
  }

  /** Each email address that asked for an invite, with the ZIP code it sent. */
  public synchronized Map<String, String> invites() {
    return new LinkedHashMap<>(invites);
  }

  private Account authorize(HttpExchange exchange, Map<String, String> query) {
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    String owner = header == null || !header.startsWith("Bearer ") ? null
        : tokens.get(header.substring("Bearer ".length()).trim());
    String email = query.get("userEmail");
    if (owner == null || (email != null && !email.equals(owner))) {
      throw new Fail(401, "UNAUTHENTICATED");
    }
    Account state = account(owner);
    if (!state.whitelisted) {
      throw new Fail(403, "CONSUMER_NOT_WHITELISTED");
    }
    return state;
  }

  private Identifiable route(String call, Account state, Map<String, String> query, byte[] body,
      String base, List<ConsumerEventNotification> pushes) {
    switch (call) {
      case "GET consumers/settings":
        return state.settings;
      case "PUT consumers/settings":
        return updateSettings(state, parse(new ConsumerSettings(), body));
      case "GET consumers/chainsettings":
        return chainSettings(state);
      case "POST consumers/chainsettings/resetconsumerid":
        return resetConsumerIds(state, parse(new ConsumerProtos.ResetConsumerIdRequestData(), body));
      case "POST consumers/validateportrait":
        ValidatePortraitResponse validation = new ValidatePortraitResponse();
        validation.status = portraitStatus(parse(new ValidatePortraitRequest(), body).image);
        return validation;
      case "PUT consumers/portrait":
        return uploadPortrait(state, parse(new ConsumerPortrait(), body), base);
      case "POST consumers/offlineConsumerIdentifier":
        return createCredentials(state);
      case "POST merchants/search":
        return searchStores(parse(new NearbyStoresRequest(), body), base);
      case "POST consumers/promotions": // of the stores near the location, or all without one
        LatLngMessage near = parse(new PromotionsRequest(), body).location;
        ConsumerPromotionsResponse promotions = new ConsumerPromotionsResponse();
        promotions.promotions = promotions(
            store -> near == null || distance(store, near) <= SEARCH_RADIUS_METERS, base);
        return promotions;
      case "POST consumers/receipts":
        return receipts(state, query.get("transactionIdParam"));
      case "POST consumers/checkin":
        return checkIn(state, parse(new CheckinRequest(), body), base);
      case "POST consumers/checkout":
        for (StoreRef ref : parse(new CheckoutRequest(), body).stores) {
          state.checkedIn.remove(ref.storeId);
        }
        return new CheckoutResponse();
      default:
        String[] parts = call.split("[ /]");
        if (parts.length == 4 && parts[1].equals("consumers")) {
          // consumers/<id>/receipts and consumers/<id>/promotions: the app sends -1 for "me".
          return route(parts[0] + " consumers/" + parts[3], state, query, body, base, pushes);
        }
        if (parts.length == 10 && parts[1].equals("merchants") && parts[9].equals("confirm")) {
          return confirm(state, call, parse(new ConfirmChargeRequest(), body), base, pushes);
        }
        throw new Fail(404, "NOT_IMPLEMENTED");
    }
  }

  // ---- settings, chains, portraits, credentials

  /** Keeps what the app sends, except what the server owns: ids, status and the portrait. */
  private ConsumerSettings updateSettings(Account state, ConsumerSettings sent) {
    ConsumerSettings old = state.settings;
    sent.consumerId = old.consumerId;
    sent.consumerEmail = old.consumerEmail;
    sent.statusCode = old.statusCode;
    sent.portrait = old.portrait;
    sent.profile = old.profile;
    if (sent.instrument == null) {
      sent.instrument = card(state, sent.instrumentId);
    }
    state.settings = sent;
    return sent;
  }

  private ConsumerProtos.ChainSettings chainSettings(Account state) {
    List<ConsumerProtos.StoreSetting> settings = new ArrayList<>();
    for (Map.Entry<String, String> entry : state.chainIds.entrySet()) {
      ConsumerProtos.StoreSetting setting = new ConsumerProtos.StoreSetting();
      setting.consumerId = entry.getValue();
      setting.storeInfo = chainInfo(chains.get(entry.getKey()));
      settings.add(setting);
    }
    ConsumerProtos.ChainSettings reply = new ConsumerProtos.ChainSettings();
    reply.settings = settings.toArray(new ConsumerProtos.StoreSetting[0]);
    return reply;
  }

  /** Gives each named chain id a new one; the reply names the (last) chain. */
  private ConsumerProtos.StoreInfo resetConsumerIds(Account state,
      ConsumerProtos.ResetConsumerIdRequestData request) {
    ConsumerProtos.StoreInfo reply = null;
    for (String id : request.consumerIds) {
      for (Map.Entry<String, String> entry : state.chainIds.entrySet()) {
        if (entry.getValue().equals(id)) {
          entry.setValue(newId("cc-"));
          reply = chainInfo(chains.get(entry.getKey()));
        }
      }
    }
    if (reply == null) {
      throw new Fail(400, "UNEXPECTED_ERROR_CONDITION");
    }
    return reply;
  }

  /**
   * The face rule, on bytes alone: a JPEG, PNG or WebP (the app's check format) of at least 1 KB
   * whose data is not repetitive (deflates to more than 3/4 of its size) shows a face (1). A tiny or
   * uniform image has none (3); anything else is rejected (9).
   */
  static int portraitStatus(byte[] image) {
    boolean jpeg = image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
    boolean png = image.length > 8 && (image[0] & 0xff) == 0x89 && image[1] == 'P';
    boolean webp = image.length > 12 && image[0] == 'R' && image[1] == 'I' && image[8] == 'W'
        && image[9] == 'E' && image[10] == 'B' && image[11] == 'P';
    if (!jpeg && !png && !webp) {
      return 9;
    }
    return image.length >= 1024 && deflate(image).length * 4 > image.length * 3 ? 1 : 3;
  }

  private ConsumerPortrait uploadPortrait(Account state, ConsumerPortrait upload, String base) {
    if (portraitStatus(upload.photo) != 1) {
      throw new Fail(400, "FACE_NOT_FOUND_IN_CONSUMER_PORTRAIT");
    }
    state.portrait = upload.photo;
    ConsumerPortrait reply = new ConsumerPortrait();
    reply.portrait = base + "/images/portrait/" + state.settings.consumerId + "-" + newId("") + ".jpg";
    state.settings.portrait = reply.portrait;
    state.settings.profile = copy(reply);
    return reply;
  }

  private CreateCredentialsResponse createCredentials(Account state) {
    CreateCredentialsResponse reply = new CreateCredentialsResponse();
    reply.consumerIds = new String[10];
    for (int i = 0; i < reply.consumerIds.length; i++) {
      reply.consumerIds[i] = newId("oc-");
    }
    byte[] key = new byte[16];
    random.nextBytes(key);
    reply.encryptionKey = Base64.getEncoder().encodeToString(key);
    reply.notificationId = newId("on-");
    state.credentials = reply;
    return reply;
  }

  // ---- stores, promotions, check-in

  private NearbyStoresResponse searchStores(NearbyStoresRequest request, String base) {
    if (request.location == null) {
      throw new Fail(400, "UNEXPECTED_ERROR_CONDITION");
    }
    Map<String, List<CheckinRequestData>> byChain = new LinkedHashMap<>();
    for (Store store : stores.values()) {
      if (distance(store, request.location) <= SEARCH_RADIUS_METERS) {
        byChain.computeIfAbsent(store.chainId, k -> new ArrayList<>())
            .add(record(store, base, request.location));
      }
    }
    NearbyStoresResponse reply = new NearbyStoresResponse();
    reply.radius = SEARCH_RADIUS_METERS;
    reply.merchants = new MerchantStores[byChain.size()];
    int i = 0;
    for (Map.Entry<String, List<CheckinRequestData>> entry : byChain.entrySet()) {
      MerchantStores merchant = new MerchantStores();
      merchant.merchant = merchantInfo(chains.get(entry.getKey()), base);
      merchant.stores = entry.getValue().toArray(new CheckinRequestData[0]);
      reply.merchants[i++] = merchant;
    }
    return reply;
  }

  /** The promotions of the stores that {@code where} accepts, each aimed at its store and merchant. */
  private ConsumerPromotion[] promotions(Predicate<Store> where, String base) {
    List<ConsumerPromotion> list = new ArrayList<>();
    long now = System.currentTimeMillis();
    for (Promo promo : promos) {
      Store store = stores.get(promo.storeId);
      if (!where.test(store)) {
        continue;
      }
      ConsumerPromotion promotion = new ConsumerPromotion();
      promotion.headline = promo.headline;
      promotion.subtitle = promo.subtitle;
      promotion.detail = promo.detail;
      promotion.imageUrl = base + "/images/promo/" + promo.id + ".png";
      PromoPrice price = new PromoPrice();
      price.money = money(promo.priceMicros);
      promotion.prices = new PromoPrice[] {price};
      PromotionTarget target = new PromotionTarget();
      target.primaryId = store.id;
      target.secondaryId = store.chainId;
      promotion.targets = new PromotionTarget[] {target};
      promotion.timestamp = now;
      promotion.durationMillis = promo.durationMillis;
      promotion.expirationTimeMillis = now + promo.durationMillis;
      list.add(promotion);
    }
    return list.toArray(new ConsumerPromotion[0]);
  }

  /**
   * Checks an active consumer in at the stores whose beacons (BLE id or Wi-Fi SSID id) or places
   * (place id or store id) the request names. The matched beacons come back, Wi-Fi ones seen by
   * the secondary SSID pattern (index 4) as secondary beacons.
   */
  private CheckinResponse checkIn(Account state, CheckinRequest request, String base) {
    ConsumerSettings settings = state.settings;
    boolean active = settings.optedIn && settings.enabled && settings.statusCode >= 0;
    Set<Store> matched = new LinkedHashSet<>();
    List<BeaconInfo> primary = new ArrayList<>();
    List<BeaconInfo> secondary = new ArrayList<>();
    for (BeaconInfo beacon : active ? request.beacons : new BeaconInfo[0]) {
      for (Store store : stores.values()) {
        if (store.beacons.containsKey(beacon.beaconId)) {
          matched.add(store);
          (beacon.index == 4 ? secondary : primary).add(beacon);
        }
      }
    }
    for (PlaceInfo place : active ? request.currentPlaces : new PlaceInfo[0]) {
      for (Store store : stores.values()) {
        if (store.placeId.equals(place.placeId)
            || (place.store != null && store.id.equals(place.store.storeId))) {
          matched.add(store);
        }
      }
    }
    LatLngMessage from = request.location == null ? null : request.location.latLng;
    CheckinResponse reply = new CheckinResponse();
    reply.beacons = primary.toArray(new BeaconInfo[0]);
    reply.secondaryBeacons = secondary.toArray(new BeaconInfo[0]);
    reply.storeCheckins = new StoreCheckin[matched.size()];
    int i = 0;
    for (Store store : matched) {
      state.checkedIn.add(store.id);
      state.chainConsumerId(store.chainId, this);
      StoreCheckin checkin = new StoreCheckin();
      checkin.storeInfo = storeIds(store);
      checkin.checkinInfo = record(store, base, from);
      checkin.merchantId = store.chainId;
      checkin.locationId = store.id;
      checkin.storeName = store.name;
      reply.storeCheckins[i++] = checkin;
    }
    return reply;
  }

  /**
   * The app's store record: 1 store id, 2 name, 3 merchant (chain) id, 4 place id, 5 colour, 7 logo,
   * 11 beacons (Wi-Fi and BLE, each with its terminal's address or none), 12 miles from
   * {@code from} (or 0), 13 phone, 17 promotions, 18 point of sale.
   */
  private CheckinRequestData record(Store store, String base, LatLngMessage from) {
    Chain chain = chains.get(store.chainId);
    CheckinRequestData record = new CheckinRequestData();
    record.storeId = store.id;
    record.name = store.name;
    record.merchantId = chain.id;
    record.placeId = store.placeId;
    record.color = chain.color;
    record.logoUrl = chain.logo(base);
    record.latitude = store.lat;
    record.longitude = store.lng;
    List<BeaconEntry> beacons = new ArrayList<>();
    for (Map.Entry<String, String> beacon : store.beacons.entrySet()) {
      BeaconEntry entry = new BeaconEntry();
      entry.key = beacon.getKey();
      entry.value = beacon.getValue();
      beacons.add(entry);
    }
    record.beacons = beacons.toArray(new BeaconEntry[0]);
    record.distanceMiles = from == null ? 0 : distance(store, from) / 1609.344;
    record.phone = new PhoneNumber();
    record.phone.number = store.phone;
    record.address = new PostalAddress();
    record.address.lines = new String[] {store.street, store.city};
    record.addressText = store.street + ", " + store.city;
    record.promotions = promotions(store::equals, base);
    PosConfig pos = new PosConfig();
    pos.position = new PosLocation();
    pos.position.latLng = new LatLngMessage();
    pos.position.latLng.latitude = (int) Math.round(store.lat * 1e7);
    pos.position.latLng.longitude = (int) Math.round(store.lng * 1e7);
    record.posConfigs = new PosConfig[] {pos};
    record.rating = store.rating;
    record.phoneNumber = store.phone;
    return record;
  }

  // ---- charges and receipts

  private Identifiable confirm(Account state, String call, ConfirmChargeRequest request,
      String base, List<ConsumerEventNotification> pushes) {
    // POST merchants/<merchant>/stores/<store>/consumers/<consumer>/requests/<request>/confirm
    String[] parts = call.split("[ /]");
    ConfirmChargeDetails charge = state.charges.get(parts[8]);
    if (charge == null || !charge.store.merchantId.equals(parts[2])
        || !charge.store.storeId.equals(parts[4]) || !charge.consumerId.equals(parts[6])
        || !charge.chargeData.equals(request.chargeData)) {
      throw new Fail(400, "CHARGE_DECLINED_ORDER_NOT_CHARGEABLE");
    }
    Store store = stores.get(charge.store.storeId);
    ConsumerEventNotification push = push(request.requestType == 1 ? 1 : 7, charge.requestId);
    if (request.requestType == 1) {
      if (!hasInstrument(state.settings)) {
        throw new Fail(400, "BUYER_MISSING_VALID_INSTRUMENT");
      }
      Receipt receipt = receipt(store, charge.amount, state.settings, newId("txn-"), base);
      state.receipts.add(0, receipt);
      push.charged = new ChargedNotification();
      push.charged.transactionId = receipt.header.transactionId;
      push.charged.amount = charge.amount;
      push.charged.store = charge.store;
      push.charged.storeKey = storeKey(store, receipt.header.transactionId);
    } else if (request.requestType == 2) {
      // The record of the canceled charge: nothing paid, the line asked and its cancel.
      Receipt record = receipt(store, money(0), state.settings, charge.requestId, base);
      record.details.items = new ReceiptItem[] {item(store.name, charge.amount),
          item("Canceled", money(-charge.amount.amount))};
      state.receipts.add(0, record);
      push.canceled = new CanceledNotification();
      push.canceled.transactionId = charge.requestId;
      push.canceled.amount = charge.amount;
      push.canceled.store = charge.store;
    } else {
      throw new Fail(400, "UNEXPECTED_ERROR_CONDITION");
    }
    state.charges.remove(charge.requestId);
    pushes.add(push);
    return new ConfirmChargeResponse();
  }

  private Receipt receipt(Store store, Money amount, ConsumerSettings settings, String transactionId,
      String base) {
    long now = System.currentTimeMillis();
    MerchantInfo merchant = merchantInfo(chains.get(store.chainId), base);
    merchant.store = new Receipt.Store();
    merchant.store.id = store.id;
    Receipt receipt = new Receipt();
    receipt.header = new Receipt.Header();
    receipt.header.transactionId = transactionId;
    receipt.header.store = new Receipt.Store();
    receipt.header.store.id = store.id;
    receipt.header.store.merchant = merchant;
    receipt.timestamp = now;
    receipt.date = now;
    receipt.merchant = merchant;
    receipt.details = new Receipt.Content();
    receipt.details.merchant = merchant;
    receipt.details.amounts = new ReceiptDetails();
    receipt.details.amounts.total = amount;
    receipt.details.amounts.payment = amount;
    receipt.details.items = new ReceiptItem[] {item(store.name, amount)};
    PaymentInfo source = new PaymentInfo();
    source.card = new PaymentInfo.Card();
    source.card.displayName = settings.instrument != null ? settings.instrument.name : settings.instrumentId;
    receipt.details.payment = new Receipt.Payment();
    receipt.details.payment.sources = new PaymentInfo[] {source};
    return receipt;
  }

  /** All receipts, newest first, or the one with {@code transactionId} (none if unknown). */
  private ConsumerReceiptList receipts(Account state, String transactionId) {
    List<Receipt> list = new ArrayList<>();
    for (Receipt receipt : state.receipts) {
      if (transactionId == null || transactionId.equals(receipt.header.transactionId)) {
        list.add(receipt);
      }
    }
    ConsumerReceiptList reply = new ConsumerReceiptList();
    reply.receipts = list.toArray(new Receipt[0]);
    return reply;
  }

  private void deliver(String account, ConsumerEventNotification push) {
    PushSink sink = pushSink;
    if (sink != null) {
      sink.push(account, Base64.getEncoder().encodeToString(Identifiable.toByteArray(push)));
    }
  }

  // ---- message pieces

  private static Money money(long micros) {
    Money money = new Money();
    money.amount = micros;
    money.currencyCode = "USD";
    return money;
  }

  private static ReceiptItem item(String name, Money price) {
    ReceiptItem item = new ReceiptItem();
    item.name = name;
    item.quantity = 1;
    item.price = price;
    return item;
  }

  private static boolean hasInstrument(ConsumerSettings settings) {
    return settings.instrument != null || !settings.instrumentId.isEmpty();
  }

  private static ConsumerEventNotification push(int type, String requestId) {
    ConsumerEventNotification push = new ConsumerEventNotification();
    push.type = type;
    push.requestId = requestId;
    return push;
  }

  private static ConsumerEventNotification declined(int type, String message,
      ConfirmChargeDetails charge) {
    ConsumerEventNotification push = push(4, charge.requestId);
    push.declined = new DeclinedChargeDetails();
    push.declined.type = type;
    push.declined.message = message;
    push.declined.confirm = copy(charge);
    push.declined.merchantStoreInfo = charge.store;
    return push;
  }

  private static MerchantInfo merchantInfo(Chain chain, String base) {
    MerchantInfo merchant = new MerchantInfo();
    merchant.id = chain.id;
    merchant.branding = new MerchantInfo.Branding();
    merchant.branding.name = chain.name;
    merchant.branding.logoUrl = chain.logo(base);
    merchant.branding.accentColor = chain.color;
    return merchant;
  }

  private MerchantStoreInfo storeInfo(Store store) {
    MerchantStoreInfo info = new MerchantStoreInfo();
    info.merchantId = store.chainId;
    info.merchantName = chains.get(store.chainId).name;
    info.storeId = store.id;
    info.name = store.name;
    info.branch = new MerchantStore();
    info.branch.id = store.id;
    info.branch.name = store.name;
    return info;
  }

  private static ConsumerProtos.StoreInfo storeIds(Store store) {
    ConsumerProtos.StoreInfo info = new ConsumerProtos.StoreInfo();
    info.merchantId = store.chainId;
    info.storeId = store.id;
    info.storeName = store.name;
    info.featureId = featureId(store.placeId);
    return info;
  }

  private static ConsumerProtos.StoreInfo chainInfo(Chain chain) {
    ConsumerProtos.StoreInfo info = new ConsumerProtos.StoreInfo();
    info.merchantId = chain.id;
    info.storeName = chain.name;
    return info;
  }

  private static StoreKey storeKey(Store store, String transactionId) {
    StoreKey key = new StoreKey();
    key.merchantId = store.chainId;
    key.storeId = store.id;
    key.transactionId = transactionId;
    return key;
  }

  /** The place id's feature as the app prints it ("0x<cell>:0x<fingerprint>"), or "". */
  private static String featureId(String placeId) {
    try {
      PlaceIdProto.FeatureId feature = Identifiable.mergeFrom(new PlaceIdProto(),
          Base64.getUrlDecoder().decode(placeId)).featureId;
      return feature == null ? "" : "0x" + Long.toUnsignedString(feature.cellId, 16) + ":0x"
          + Long.toUnsignedString(feature.fingerprint, 16);
    } catch (IllegalArgumentException | ProtoParseException e) {
      return "";
    }
  }

  // ---- images

  private synchronized byte[] image(String name) {
    String[] parts = name.split("[/.]");
    if (parts.length == 3 && parts[0].equals("portrait")) {
      for (Account state : accounts.values()) {
        if (state.settings.portrait.endsWith("/images/" + name) && state.portrait != null) {
          return state.portrait;
        }
      }
    } else if (parts.length == 3 && parts[0].equals("chain") && chains.containsKey(parts[1])) {
      return png(chains.get(parts[1]).color);
    } else if (parts.length == 3 && parts[0].equals("promo")) {
      for (Promo promo : promos) {
        if (promo.id.equals(parts[1])) {
          return png(chains.get(stores.get(promo.storeId).chainId).color);
        }
      }
    }
    throw new Fail(404, "NOT_FOUND");
  }

  /** A 48x48 PNG in one colour. */
  private static byte[] png(int rgb) {
    int size = 48;
    byte[] rows = new byte[size * (1 + 3 * size)];
    for (int i = 0; i < rows.length; i++) {
      int column = i % (1 + 3 * size);
      rows[i] = column == 0 ? 0 : (byte) (rgb >> (8 * (2 - (column - 1) % 3)));
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
    chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
    chunk(out, "IDAT", deflate(rows));
    chunk(out, "IEND", new byte[0]);
    return out.toByteArray();
  }

  private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
    byte[] typed = ByteBuffer.allocate(4 + data.length).put(type.getBytes(StandardCharsets.US_ASCII)).put(data).array();
    CRC32 crc = new CRC32();
    crc.update(typed);
    out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
    out.write(typed, 0, typed.length);
    out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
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

  // ---- plumbing

  private static byte[] read(HttpExchange exchange) throws IOException {
    InputStream in = exchange.getRequestBody();
    if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
      in = new GZIPInputStream(in);
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  /** Query values as sent: the app does not encode them. */
  private static Map<String, String> query(String raw) {
    Map<String, String> values = new HashMap<>();
    for (String pair : raw == null ? new String[0] : raw.split("&")) {
      int eq = pair.indexOf('=');
      values.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
    }
    return values;
  }

  private static <T extends Identifiable> T parse(T message, byte[] body) {
    try {
      return Identifiable.mergeFrom(message, body);
    } catch (ProtoParseException e) {
      throw new Fail(400, "UNEXPECTED_ERROR_CONDITION");
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Identifiable> T copy(T message) {
    try {
      return parse((T) message.getClass().getDeclaredConstructor().newInstance(),
          Identifiable.toByteArray(message));
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static byte[] error(String code) {
    ProtoResponseItem item = new ProtoResponseItem();
    item.errorCode = code;
    ProtoResponse response = new ProtoResponse();
    response.results = new ProtoResponse.Results();
    response.results.items = new ProtoResponseItem[] {item};
    return Identifiable.toByteArray(response);
  }

  private String newId(String prefix) {
    return prefix + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
  }

  private static double distance(Store store, LatLngMessage to) {
    double lat1 = Math.toRadians(store.lat);
    double lat2 = Math.toRadians(to.latitude / 1e7);
    double dLat = lat2 - lat1;
    double dLng = Math.toRadians(to.longitude / 1e7 - store.lng);
    double h = Math.pow(Math.sin(dLat / 2), 2)
        + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
    return 2 * 6371000 * Math.asin(Math.sqrt(h));
  }

  private Account account(String name) {
    Account state = accounts.get(name);
    if (state == null) {
      state = new Account();
      state.name = name;
      state.settings.consumerId = newId("c-");
      state.settings.consumerEmail = name;
      accounts.put(name, state);
    }
    return state;
  }

  /** Reads the shipped data file: from the classpath, else from the source tree. */
  private void load() throws IOException {
    InputStream in = BackendServer.class.getResourceAsStream(DATA);
    if (in == null) {
      in = new FileInputStream(new File("stubs/src/main/resources/"
          + BackendServer.class.getPackage().getName().replace('.', '/') + "/" + DATA));
    }
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
      for (String line; (line = reader.readLine()) != null; ) {
        if (line.trim().isEmpty() || line.startsWith("#")) {
          continue;
        }
        String[] f = line.split("\\|", -1);
        switch (f[0]) {
          case "chain":
            chains.put(f[1], new Chain(f[1], f[2], Integer.parseInt(f[3], 16)));
            break;
          case "store":
            stores.put(f[1], new Store(f));
            break;
          case "beacon":
            stores.get(f[1]).beacons.put(f[2], f[3]);
            break;
          case "promo":
            promos.add(new Promo(f));
            break;
          default:
            throw new IOException("Bad line in " + DATA + ": " + line);
        }
      }
    }
  }

  private static final class Fail extends RuntimeException {
    final int status;

    Fail(int status, String code) {
      super(code);
      this.status = status;
    }
  }

  private static final class Chain {
    final String id;
    final String name;
    final int color;

    Chain(String id, String name, int rgb) {
      this.id = id;
      this.name = name;
      this.color = 0xff000000 | rgb;
    }

    String logo(String base) {
      return base + "/images/chain/" + id + ".png";
    }
  }

  private static final class Store {
    final String id, chainId, name, placeId, street, city, phone;
    final double lat, lng, rating;
    /** Beacon id to the terminal's Bluetooth address ("" for none). */
    final Map<String, String> beacons = new LinkedHashMap<>();

    Store(String[] f) {
      id = f[1];
      chainId = f[2];
      name = f[3];
      placeId = f[4];
      lat = Double.parseDouble(f[5]);
      lng = Double.parseDouble(f[6]);
      street = f[7];
      city = f[8];
      phone = f[9];
      rating = Double.parseDouble(f[10]);
    }
  }

  private static final class Promo {
    final String id, storeId, headline, subtitle, detail;
    final long priceMicros, durationMillis;

    Promo(String[] f) {
      id = f[1];
      storeId = f[2];
      headline = f[3];
      subtitle = f[4];
      detail = f[5];
      priceMicros = Long.parseLong(f[6]);
      durationMillis = Long.parseLong(f[7]) * 3600_000L;
    }
  }

  private static final class Account {
    String name;
    boolean whitelisted;
    ConsumerSettings settings = new ConsumerSettings();
    byte[] portrait;
    CreateCredentialsResponse credentials;
    /** Chain id to the consumer's id at that chain, made at the first check-in there. */
    final Map<String, String> chainIds = new LinkedHashMap<>();
    final Set<String> checkedIn = new LinkedHashSet<>();
    final Map<String, ConfirmChargeDetails> charges = new HashMap<>();
    final List<Receipt> receipts = new ArrayList<>();
    final List<SettingsState> wallet = new ArrayList<>();

    String chainConsumerId(String chainId, BackendServer server) {
      return chainIds.computeIfAbsent(chainId, k -> server.newId("cc-"));
    }
  }
}
