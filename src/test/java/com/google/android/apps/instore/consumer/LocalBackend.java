package com.google.android.apps.instore.consumer;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.apps.instore.backend.BackendServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.GcmRegistrar;
import unnamed.RpcUtils;

/**
 * Points the app at the backend stand-in on this machine: starts it (once per JVM), sets the
 * app's server environment setting to LOCALHOST and its invite form setting to the server, puts
 * Play services on the device, adds Google accounts to the device with tokens
 * the server knows, and delivers the server's pushes to the app as GCM broadcasts.
 */
public final class LocalBackend {
  /** The GCM sender id the app registers with (flag instore.consumer.gcm_send_id). */
  public static final String SENDER_ID = "948411097317";
  private static BackendServer server;

  private LocalBackend() {}

  /**
   * The running server, reset for a new test, with the app's server environment setting pointed
   * at it. The app reads the setting as it starts, so this runs before the application is made
   * (tests that use it load the application lazily).
   */
  public static synchronized BackendServer start() throws IOException {
    if (server == null) {
      try {
        server = BackendServer.start(Integer.getInteger("start.port", 8787));
      } catch (java.net.BindException e) { // another run holds 8787: the proxy below reaches this one
        server = BackendServer.start(0);
      }
      routeProbeToServer();
    }
    server.reset();
    running.clear();
    ended.clear();
    unnamed.WalletApi.INSTRUMENTS.source = (account, types) -> server.walletCards(account.name);
    Settings.Global.putString(null, "instore.consumer.server_environment", "LOCALHOST");
    Settings.Global.putString(null, "instore.consumer.invite_form_url",
        "http://127.0.0.1:" + server.port() + "/fb/submissions/invite/");
    Handler main = new Handler(Looper.getMainLooper());
    server.setPushSink((account, data) -> main.post(() -> {
      Bundle extras = new Bundle();
      extras.putString("data", data);
      GcmRegistrar.deliver(RuntimeEnvironment.getApplication(), SENDER_ID, extras);
    }));
    installPlayServices();
    return server;
  }

  /** Puts the Play services package on the device (this makes the application). */
  private static void installPlayServices() {
    android.content.pm.PackageInfo gms = new android.content.pm.PackageInfo();
    gms.packageName = "com.google.android.gms";
    gms.versionCode = 9_000_000; // a release with place updates (7240000 on)
    gms.applicationInfo = new android.content.pm.ApplicationInfo();
    gms.applicationInfo.packageName = gms.packageName;
    org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .installPackage(gms);
  }

  /**
   * Sends the app's connectivity probe (clients3.google.com) to the server's /generate_204, and
   * the app's localhost:8787 to the server when it runs on another port.
   */
  private static void routeProbeToServer() {
    ProxySelector fallback = ProxySelector.getDefault();
    ProxySelector.setDefault(new ProxySelector() {
      @Override
      public List<Proxy> select(URI uri) {
        // Only the app of this sandbox (its threads' class loader) is routed; others go on.
        boolean ours =
            Thread.currentThread().getContextClassLoader() == LocalBackend.class.getClassLoader();
        return ours && ("clients3.google.com".equals(uri.getHost())
            || (uri.getPort() == 8787 && "localhost".equals(uri.getHost()) && server.port() != 8787))
            ? Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                new InetSocketAddress("127.0.0.1", server.port())))
            : fallback.select(uri);
      }

      @Override
      public void connectFailed(URI uri, SocketAddress address, IOException e) {}
    });
  }

  /** Adds a Google account to the device, known to the server and whitelisted or not. */
  public static Account addAccount(Context context, String name, boolean whitelisted) {
    return addAccount(context, name, null, whitelisted);
  }

  /** The same, with the owner's full name held on the device (null: none). */
  public static Account addAccount(Context context, String name, String owner, boolean whitelisted) {
    Account account = new Account(name, "com.google");
    AccountManager accountManager = AccountManager.get(context);
    org.robolectric.Shadows.shadowOf(accountManager).addAccount(account);
    accountManager.setUserData(account, "displayName", owner);
    accountManager.setAuthToken(account, RpcUtils.buildAuthScope(), server.issueToken(name));
    server.whitelist(name, whitelisted);
    return account;
  }

  /** The consumer's phone checks {@code account} in at the store (the app's check-in RPC). */
  public static void checkIn(String account, String storeId) throws IOException {
    unnamed.CheckinRequest request = new unnamed.CheckinRequest();
    unnamed.PlaceInfo place = new unnamed.PlaceInfo();
    place.store = new unnamed.StoreKey();
    place.store.storeId = storeId;
    request.currentPlaces = new unnamed.PlaceInfo[] {place};
    java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
        "http://127.0.0.1:" + server.port() + "/instore/v1/consumers/checkin").openConnection();
    http.setRequestMethod("POST");
    http.setRequestProperty("Authorization", "Bearer " + server.issueToken(account));
    http.setDoOutput(true);
    http.getOutputStream().write(unnamed.Identifiable.toByteArray(request));
    if (http.getResponseCode() != 200) {
      throw new IOException("check-in: HTTP " + http.getResponseCode());
    }
  }

  /**
   * Runs the main looper and the services the app starts, as the system would (one instance per
   * class, until it stops itself after its last start; the one the screens bind, until no screen
   * binds it), until {@code done} holds or the time is up; returns whether it holds.
   */
  private static final java.util.Map<String, android.app.Service> running =
      new java.util.HashMap<>();

  /** The last start id of each service, and the services that have ended. */
  private static final java.util.Map<android.app.Service, Integer> startIds =
      new java.util.HashMap<>();
  private static final java.util.List<android.app.Service> ended = new java.util.ArrayList<>();
  private static int startId;

  /**
   * The service the screens bind and nothing starts (the foreground detector); Robolectric lists
   * each binding among the started services.
   */
  private static final String BOUND =
      com.google.android.apps.instore.common.helpers.ForegroundDetectionService.class.getName();

  public static boolean runUntil(java.util.function.BooleanSupplier done, long millis) {
    android.app.Application app = RuntimeEnvironment.getApplication();
    long end = System.currentTimeMillis() + millis;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        return false;
      }
      settle(50);
      // A service that stopped itself after its last start ends; the system takes its foreground
      // notification down, also one it posts once ended.
      for (java.util.Iterator<android.app.Service> it = running.values().iterator(); it.hasNext(); ) {
        android.app.Service service = it.next();
        org.robolectric.shadows.ShadowService shadow = org.robolectric.Shadows.shadowOf(service);
        int stopId = Math.max(shadow.getStopSelfId(), shadow.getStopSelfResultId()); // 0: any
        if (service.getClass().getName().equals(BOUND) // unbound by the last screen
            ? org.robolectric.Shadows.shadowOf(app).getBoundServiceConnections().isEmpty()
            : shadow.isStoppedBySelf() && (stopId == 0 || stopId == startIds.get(service))) {
          it.remove();
          service.onDestroy();
          ended.add(service);
        }
      }
      for (android.app.Service service : ended) {
        if (org.robolectric.Shadows.shadowOf(service).isLastForegroundNotificationAttached()) {
          service.stopForeground(true);
        }
      }
      for (android.content.Intent intent; (intent = org.robolectric.Shadows.shadowOf(app)
          .getNextStartedService()) != null; ) {
        String name = intent.getComponent().getClassName();
        android.app.Service service = running.get(name);
        if (service == null) {
          try {
            service = org.robolectric.Robolectric.buildService(
                Class.forName(name).asSubclass(android.app.Service.class), intent).create().get();
          } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
          }
          running.put(name, service);
          if (name.equals(BOUND)) { // made by the screens' binding, and bound
            service.onBind(intent);
          }
        }
        if (name.equals(BOUND)) { // it gets no start
          continue;
        }
        startIds.put(service, ++startId);
        service.onStartCommand(intent, 0, startId);
      }
    }
    return true;
  }

  /**
   * A consumer who went through setup earlier: the server has the account's name, opt-in, card
   * and portrait; the app selects the account and fetches its settings until it counts as set up.
   * The account is added to the device unless it is there already, and whitelisted.
   */
  public static void setUpConsumer(Context context, String name) throws IOException {
    if (!java.util.Arrays.asList(AccountManager.get(context).getAccounts())
        .contains(new Account(name, "com.google"))) {
      addAccount(context, name, true);
    }
    server.whitelist(name, true);
    unnamed.ConsumerSettings settings = new unnamed.ConsumerSettings();
    settings.displayName = "Sam Shopper";
    settings.initials = "SS";
    settings.optedIn = true;
    settings.enabled = true;
    settings.instrument = new unnamed.SettingsState();
    settings.instrument.id = "card-1";
    settings.instrument.name = "Visa ••1111";
    settings.instrument.lastDigits = "1111";
    put(name, "consumers/settings", settings);
    unnamed.ConsumerPortrait portrait = new unnamed.ConsumerPortrait();
    portrait.photo = new byte[4096];
    new java.util.Random(1).nextBytes(portrait.photo);
    portrait.photo[0] = (byte) 0xff;
    portrait.photo[1] = (byte) 0xd8;
    put(name, "consumers/portrait", portrait);
    unnamed.ConsumerManager consumer = unnamed.ConsumerManager.getInstance(context);
    consumer.setAccount(name, false, false);
    long end = System.currentTimeMillis() + 5000;
    while (!consumer.isSetUp() && System.currentTimeMillis() < end) {
      settle(100);
    }
  }

  private static void put(String account, String rpc, unnamed.Identifiable body) throws IOException {
    java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
        "http://127.0.0.1:" + server.port() + "/instore/v1/" + rpc).openConnection();
    http.setRequestMethod("PUT");
    http.setRequestProperty("Authorization", "Bearer " + server.issueToken(account));
    http.setDoOutput(true);
    http.getOutputStream().write(unnamed.Identifiable.toByteArray(body));
    if (http.getResponseCode() != 200) {
      throw new IOException(rpc + ": HTTP " + http.getResponseCode());
    }
  }

  /** Runs the main looper until background work (RPCs, tasks) has settled or the time is up. */
  public static void settle(long millis) {
    long end = System.currentTimeMillis() + millis;
    do {
      ShadowLooper.idleMainLooper();
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    } while (System.currentTimeMillis() < end);
    ShadowLooper.idleMainLooper();
  }
}
