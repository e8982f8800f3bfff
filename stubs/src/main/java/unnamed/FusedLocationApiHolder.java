// Stand-in for the Play Services location services entry point: fused location, settings and geofencing on top of the platform LocationManager; registered geofences are kept so a test or the start harness can fire them.
package unnamed;

import android.Manifest;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.internal.ParcelableGeofence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The location APIs. */
public final class FusedLocationApiHolder {
  public static final ApiDefinition<Void> API = new ApiDefinition<>("LocationServices.API");
  public static final FusedLocationProviderApi fusedLocationApi = new Fused();
  public static final LocationSettingsApi settingsApi = new SettingsCheck();
  public static final GeofenceRegistrar geofencingClient = new Geofencing();

  /** Extras of a geofence event: the transition (1 enter, 2 exit, 4 dwell) and the triggering Location. */
  public static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
  public static final String EXTRA_TRIGGERING_LOCATION = "com.google.android.location.intent.extra.triggering_location";
  public static final String EXTRA_GEOFENCE_IDS = "com.google.android.location.intent.extra.geofence_ids";

  /** The registered geofences by request id, and the PendingIntent each one reports to. */
  public static final Map<String, ParcelableGeofence> geofences = new LinkedHashMap<>();
  public static final Map<String, PendingIntent> geofenceIntents = new LinkedHashMap<>();

  private FusedLocationApiHolder() {}

  static boolean hasFineLocation(Context context) {
    return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED;
  }

  private static LocationManager locationManager(Context context) {
    return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  private static boolean enabled(LocationManager manager, String provider) {
    try {
      return manager.isProviderEnabled(provider);
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  /**
   * Sends a geofence event to the app: every registered geofence whose transitions include
   * {@code transition} reports to its PendingIntent. Returns how many intents were sent.
   */
  public static int fireGeofence(Context context, int transition, Location location) {
    Map<PendingIntent, ArrayList<String>> targets = new LinkedHashMap<>();
    synchronized (geofences) {
      for (ParcelableGeofence geofence : geofences.values()) {
        if ((geofence.transitionTypes & transition) != 0) {
          PendingIntent target = geofenceIntents.get(geofence.requestId);
          if (!targets.containsKey(target)) {
            targets.put(target, new ArrayList<String>());
          }
          targets.get(target).add(geofence.requestId);
        }
      }
    }
    int sent = 0;
    for (Map.Entry<PendingIntent, ArrayList<String>> target : targets.entrySet()) {
      Intent event = new Intent()
          .putExtra(EXTRA_TRANSITION, transition)
          .putExtra(EXTRA_TRIGGERING_LOCATION, location)
          .putStringArrayListExtra(EXTRA_GEOFENCE_IDS, target.getValue());
      try {
        target.getKey().send(context, 0, event);
        sent++;
      } catch (PendingIntent.CanceledException e) {
        Log.w("FusedLocationApiHolder", "geofence intent canceled", e);
      }
    }
    return sent;
  }

  /** The fused provider: last fix and updates from the platform's providers. */
  private static final class Fused implements FusedLocationProviderApi {
    private final Map<LocationListener, Updates> updates = new HashMap<>();

    /**
     * Built on the platform LocationManager, not a fused engine. Fixes come from each enabled
     * provider separately rather than being merged into one stream.
     */
    @Override
    public Location getLastLocation(GoogleApiClient client) {
      LocationManager manager = locationManager(client.getContext());
      Location newest = null;
      for (String provider : manager.getProviders(true)) {
        try {
          Location location = manager.getLastKnownLocation(provider);
          if (location != null
              && (newest == null || location.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
            newest = location;
          }
        } catch (SecurityException e) {
          return null;
        }
      }
      return newest;
    }

    @Override
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
        final LocationListener listener, Looper looper) {
      removeLocationUpdates(client, listener);
      LocationManager manager = locationManager(client.getContext());
      List<String> providers = new ArrayList<>();
      for (String provider : manager.getProviders(true)) {
        if (request.priority == 105 ? LocationManager.PASSIVE_PROVIDER.equals(provider)
            : !LocationManager.PASSIVE_PROVIDER.equals(provider)) {
          providers.add(provider);
        }
      }
      Updates forward = new Updates(manager, listener, request.numUpdates, new Handler(looper));
      synchronized (updates) {
        updates.put(listener, forward);
      }
      try {
        for (String provider : providers) {
          // Only interval and smallestDisplacement reach the platform, as minimum time and
          // distance. Any other setting of the request, beyond priority, numUpdates and
          // expirationTime, goes unused.
          manager.requestLocationUpdates(provider, request.interval, request.smallestDisplacement, forward, looper);
        }
      } catch (SecurityException e) {
        Log.w("FusedLocationApiHolder", "no location permission", e);
        removeLocationUpdates(client, listener);
        return;
      }
      if (request.expirationTime != Long.MAX_VALUE) {
        forward.handler.postDelayed(forward::stop, Math.max(0, request.expirationTime - SystemClock.elapsedRealtime()));
      }
      final Location last = getLastLocation(client);
      if (last != null) {
        forward.handler.post(() -> forward.onLocationChanged(last));
      }
    }

    @Override
    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
      Updates forward;
      synchronized (updates) {
        forward = updates.remove(listener);
      }
      if (forward != null) {
        forward.stop();
      }
    }

    /** Passes platform fixes to the app's listener until it had its number of updates. */
    private final class Updates implements android.location.LocationListener {
      final LocationManager manager;
      final LocationListener listener;
      final Handler handler;
      int remaining;
      boolean stopped;

      Updates(LocationManager manager, LocationListener listener, int numUpdates, Handler handler) {
        this.manager = manager;
        this.listener = listener;
        this.remaining = numUpdates;
        this.handler = handler;
      }

      @Override
      public void onLocationChanged(Location location) {
        if (stopped) {
          return;
        }
        listener.onLocationChanged(location);
        if (--remaining <= 0) {
          synchronized (updates) {
            if (updates.get(listener) == this) {
              updates.remove(listener);
            }
          }
          stop();
        }
      }

      void stop() {
        stopped = true;
        manager.removeUpdates(this);
        handler.removeCallbacksAndMessages(null);
      }
    }
  }

  /** Answers from the platform's providers and the Bluetooth adapter. */
  private static final class SettingsCheck implements LocationSettingsApi {
    @Override
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
        LocationSettingsRequest request) {
      // Answers at once from this device's providers and Bluetooth adapter. For a switched-off
      // provider or Bluetooth, the resolution opens the system location settings screen instead of
      // the Play services dialog that turns location on.
      Context context = client.getContext();
      LocationManager manager = locationManager(context);
      List<String> existing = manager.getAllProviders();
      List<String> needed = new ArrayList<>();
      for (LocationRequest r : request.requests) {
        String provider = r.priority == 100 ? LocationManager.GPS_PROVIDER
            : r.priority == 105 ? null : LocationManager.NETWORK_PROVIDER;
        if (provider != null && !needed.contains(provider)) {
          needed.add(provider);
        }
      }
      boolean fixable = true;
      boolean satisfied = true;
      for (String provider : needed) {
        if (!existing.contains(provider)) {
          fixable = false;
        } else if (!enabled(manager, provider)) {
          satisfied = false;
        }
      }
      if (request.needBle) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
          fixable = false;
        } else if (!adapter.isEnabled()) {
          satisfied = false;
        }
      }
      Status status;
      if (!fixable) {
        status = new Status(8502, "SETTINGS_CHANGE_UNAVAILABLE", null);
      } else if (!satisfied) {
        PendingIntent resolution = PendingIntent.getActivity(context, 0,
            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        status = new Status(6, "RESOLUTION_REQUIRED", resolution);
      } else {
        status = Status.SUCCESS;
      }
      return new PendingResult<>(new LocationSettingsResult(status));
    }
  }

  /** Keeps the geofences; {@link #fireGeofence} sends their events. */
  private static final class Geofencing implements GeofenceRegistrar {
    /**
     * Only stores the geofences. Play services watches the device's location and sends events
     * itself, but nothing here sends one until fireGeofence is called. A stored geofence also
     * stays after its expiration time passes; only geofences already expired when added are
     * skipped.
     */
    @Override
    public PendingResult<Status> addGeofences(GoogleApiClient client, List<ParcelableGeofence> list,
        PendingIntent intent) {
      if (list == null || list.isEmpty() || intent == null) {
        return new PendingResult<>(new Status(13, "no geofence or no PendingIntent", null));
      }
      if (!hasFineLocation(client.getContext())) {
        return new PendingResult<>(new Status(1004, "GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION", null));
      }
      synchronized (geofences) {
        long now = SystemClock.elapsedRealtime();
        for (ParcelableGeofence geofence : list) {
          if (geofence.expirationTime >= 0 && geofence.expirationTime <= now) {
            continue;
          }
          geofences.put(geofence.requestId, geofence);
          geofenceIntents.put(geofence.requestId, intent);
          Log.i("FusedLocationApiHolder", "added " + geofence);
        }
      }
      return new PendingResult<>(Status.SUCCESS);
    }
  }
}
