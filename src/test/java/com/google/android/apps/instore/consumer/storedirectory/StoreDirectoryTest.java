/*
 * Exercises the store directory against the local backend: a refresh based on the last known
 * passive location, the exit geofence it registers, icon precaching, the empty and browse screens,
 * and the guards that skip a refresh. refreshAt is the shared setup. It returns once the geofence
 * is registered and the manager is in state 0, and tests then read the directory. moveTo only
 * changes the shadow's last known passive fix, so the app sees a move on its next refresh. One
 * position yields hc-market, another yields gb-oakland, and a third yields no stores.
 */
package com.google.android.apps.instore.consumer.storedirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.home.HomeActivity;
import com.google.android.apps.instore.consumer.ui.stores.StoreDetailsActivity;
import com.google.android.apps.instore.consumer.ui.stores.StoreDirectoryFragment;
import com.google.android.apps.instore.consumer.receiver.NearbyStoreManagerGeofenceReceiver;
import com.google.android.apps.instore.consumer.user.IncognitoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.CheckinRequestData;
import unnamed.FusedLocationApiHolder;
import unnamed.ImageLoader;
import unnamed.NetworkImageCache;
import unnamed.StoreDirectoryManager;
import unnamed.StoreUtils;

/** Jobs 29-32: the store directory refresh, its exit geofence, the store icons and browsing. */
public class StoreDirectoryTest extends AppTestCase {
  static final String ME = "shopper@example.com";
  /**
   * Request id under which the exit geofence is stored in the fake fused-location holder.
   */
  static final String FENCE = "nearbyStoreDirectoryManagerGeofenceId";

  /** A set-up shopper at (lat, lng) who grants location; the directory tab's soft refresh runs. */
  public static StoreDirectoryManager refreshAt(Context context, double lat, double lng)
      throws Exception {
    // Clearing geofences first makes the wait below see this refresh's registration rather than an
    // older one.
    FusedLocationApiHolder.geofences.clear();
    LocalBackend.setUpConsumer(context, ME);
    // Fine location is granted before refreshing; without it the directory stays empty, as
    // noLocationPermissionOrIncognitoSkipsTheRefresh shows.
    shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    moveTo(context, lat, lng);
    StoreDirectoryService.startCommand(context, 1);
    StoreDirectoryManager stores = StoreDirectoryManager.getInstance(context);
    // Both conditions must hold together, within 5 s.
    assertTrue(LocalBackend.runUntil(
        () -> FusedLocationApiHolder.geofences.containsKey(FENCE) && stores.state == 0, 5000));
    return stores;
  }

  static Location moveTo(Context context, double lat, double lng) {
    // Only the passive provider's last known location is set and nothing is broadcast, so the app
    // sees the move when it next reads it.
    Location fix = new Location("passive");
    fix.setLatitude(lat);
    fix.setLongitude(lng);
    fix.setTime(System.currentTimeMillis());
    shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
        .setLastKnownLocation("passive", fix);
    return fix;
  }

  /** The ids of the stores in the directory. */
  static List<String> ids(StoreDirectoryManager stores) {
    List<String> ids = new ArrayList<>();
    for (CheckinRequestData store : stores.getAllStores()) {
      ids.add(store.storeId);
    }
    return ids;
  }

  @Test
  public void refreshKeepsNearbyStoresAndRegistersExitGeofence() throws Exception {
    StoreDirectoryManager stores = refreshAt(context, 37.7793, -122.4193);
    List<String> ids = ids(stores);
    // Three stores come back for this position, including hc-market but not gb-oakland.
    assertEquals(3, ids.size());
    assertTrue(ids.contains("hc-market"));
    assertFalse(ids.contains("gb-oakland"));
    // 2 is the location API's exit transition, so the fence fires when the device leaves the area.
    assertEquals(2, FusedLocationApiHolder.geofences.get(FENCE).transitionTypes);
    assertEquals(37.7793, FusedLocationApiHolder.geofences.get(FENCE).latitude, 1e-6);
    assertTrue(stores.prefs.getFloat("geofence_radius", 0) > 0);
    // The pending intent targets the geofence receiver and carries the account;
    // geofenceOfAnotherAccountIsIgnored shows that a mismatched account is ignored.
    Intent target = shadowOf(FusedLocationApiHolder.geofenceIntents.get(FENCE)).getSavedIntent();
    assertEquals(NearbyStoreManagerGeofenceReceiver.class.getName(),
        target.getComponent().getClassName());
    assertEquals(ME, target.getStringExtra("account"));
  }

  @Test
  public void leavingTheGeofenceRefreshesAtTheNewPlace() throws Exception {
    StoreDirectoryManager stores = refreshAt(context, 37.7793, -122.4193);
    // Moving first means the refresh that the exit triggers reads the new position.
    Location oakland = moveTo(context, 37.8044, -122.2712);
    assertEquals(1, FusedLocationApiHolder.fireGeofence(context, 2, oakland));
    // The directory now holds the stores near Oakland, and the geofence moved there.
    assertTrue(LocalBackend.runUntil(() -> ids(stores).contains("gb-oakland")
        && FusedLocationApiHolder.geofences.get(FENCE).latitude == 37.8044, 5000));
  }

  @Test
  public void storeIconsArePrecachedFromTheServer() throws Exception {
    StoreDirectoryManager stores = refreshAt(context, 37.7793, -122.4193);
    NetworkImageCache cache = NetworkImageCache.getInstance(context);
    // ImageLoader turns the logo path into a server URL; the wait also requires precaching to have
    // finished before the bitmap is read.
    String logo = ImageLoader.buildImageUrl(context, stores.getAllStores().get(0).logoUrl);
    assertTrue(logo.contains("/images/chain/"));
    assertTrue(LocalBackend.runUntil(() -> cache.isCached(logo)
        && !StoreDirectoryImagePrecacher.isPrecaching, 5000));
    assertTrue(cache.getCachedBitmap(logo) != null);
  }

  @Test
  public void noLocationPermissionOrIncognitoSkipsTheRefresh() throws Exception {
    // No location permission is granted here, so the refresh ends in state 2 with no stores.
    LocalBackend.setUpConsumer(context, ME);
    moveTo(context, 37.7793, -122.4193);
    StoreDirectoryService.startCommand(context, 1);
    StoreDirectoryManager stores = StoreDirectoryManager.getInstance(context);
    assertTrue(LocalBackend.runUntil(() -> stores.state == 2, 3000));
    assertTrue(stores.getAllStores().isEmpty());

    // Incognito first: refreshes queued earlier may still be running.
    IncognitoManager.getInstance(context).enableIncognito(System.currentTimeMillis() + 3600_000);
    // Location is now granted, so only incognito can keep this refresh empty; the 1.5 s wait is
    // expected to time out.
    shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    StoreDirectoryService.startCommand(context, 1);
    assertFalse(LocalBackend.runUntil(() -> !stores.getAllStores().isEmpty(), 1500));
    assertEquals(2, stores.state);
  }

  @Test
  public void noStoreNearbyShowsTheEmptyDirectory() throws Exception {
    // No backend store is near this position, so the refresh leaves the list empty.
    StoreDirectoryManager stores = refreshAt(context, 40.71, -74.0);
    assertTrue(stores.getAllStores().isEmpty());
    // Tab 2 of the home screen holds the directory fragment; its storeChains is set once it has
    // loaded.
    StoreDirectoryFragment directory = (StoreDirectoryFragment) Robolectric.buildActivity(
        HomeActivity.class).setup().get().tabs.get(2).first;
    assertTrue(LocalBackend.runUntil(() -> directory.storeChains != null, 5000));
    assertEquals("No stores nearby",
        ((TextView) directory.viewAnimator.getCurrentView()).getText().toString());
  }

  @Test
  public void geofenceOfAnotherAccountIsIgnored() throws Exception {
    StoreDirectoryManager stores = refreshAt(context, 37.7793, -122.4193);
    moveTo(context, 37.8044, -122.2712);
    // Although the last known location has moved, a receiver broadcast naming another account must
    // not trigger a refresh.
    context.sendBroadcast(new Intent(context, NearbyStoreManagerGeofenceReceiver.class)
        .putExtra("account", "other@example.com"));
    assertFalse(LocalBackend.runUntil(() -> ids(stores).contains("gb-oakland"), 1500));
  }

  @Test
  public void browseADirectoryStoreThenDirectionsAndItsPromotion() throws Exception {
    StoreDirectoryManager stores = refreshAt(context, 37.7793, -122.4193);
    // Promotions are loaded so that the details screen has a promo list to show.
    unnamed.PromoManager.getInstance(context).refreshPromos();
    StoreDirectoryFragment directory = (StoreDirectoryFragment) Robolectric.buildActivity(
        HomeActivity.class).setup().get().tabs.get(2).first;
    assertTrue(LocalBackend.runUntil(() -> directory.storeChains != null, 5000));
    // The three nearby stores make up two storeChains entries.
    assertEquals(2, directory.storeChains.size());
    // Robolectric records started activities without launching them, so the details intent is
    // taken from the context and used to build the screen.
    directory.onStoreClick(stores.findStoreByKeys("hc-market", "harbor-coffee"));
    Intent details = shadowOf(context).getNextStartedActivity();
    StoreDetailsActivity screen =
        Robolectric.buildActivity(StoreDetailsActivity.class, details).setup().get();
    // Gives the screen's asynchronous loading time to fill in the address and promotions.
    LocalBackend.settle(200);
    assertEquals("1 Market St, San Francisco, CA",
        ((TextView) screen.findViewById(R.id.TextAddress)).getText().toString());
    screen.findViewById(R.id.Button_GetDirections).performClick();
    Intent directions = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, directions.getAction());
    // When the store has an address, directions use a geo: query built from it.
    assertTrue(directions.getData().toString().startsWith("geo:0,0?q=1 Market St"));
    assertTrue(screen.findViewById(R.id.promo_list).isShown());
  }

  @Test
  public void storeWithoutAddressMessageShowsDetailsAndDirectionsByCoordinates() throws Exception {
    StoreDirectoryManager stores = refreshAt(context, 37.7793, -122.4193);
    CheckinRequestData store = stores.findStoreByKeys("hc-market", "harbor-coffee");
    // The store object taken from the manager has its address cleared, and the screen finds the
    // store again through its key, so directions must fall back to coordinates.
    store.address = null;
    Intent details = new Intent(context, StoreDetailsActivity.class).putStringArrayListExtra(
        "EXTRA_STORES", StoreUtils.toKeys(Collections.singletonList(store)));
    StoreDetailsActivity screen =
        Robolectric.buildActivity(StoreDetailsActivity.class, details).setup().get();
    screen.findViewById(R.id.Button_GetDirections).performClick();
    // Without an address the query is lat,lng followed by the store name in parentheses.
    assertEquals("geo:0,0?q=37.7793,-122.4193(Harbor Coffee)",
        shadowOf(screen).getNextStartedActivity().getData().toString());
  }
}
