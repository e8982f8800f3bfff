package com.google.android.apps.instore.consumer.placesapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.checkin.CheckinNotificationService$NotHereHandler;
import com.google.android.apps.instore.consumer.checkin.CheckInTest;
import com.google.android.gms.location.places.internal.PlaceImpl;
import com.google.android.gms.location.places.internal.PlaceLikelihoodEntity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import unnamed.CheckinRequestData;
import unnamed.CurrentPlacesStore;
import unnamed.ParcelReader;
import unnamed.PlacesApis;

/** Job 40: the Places API's nearby alerts and place updates for the directory's stores. */
public class PlacesAlertTest extends AppTestCase {
  /** Harbor Coffee Market St's place id. */
  static final String PLACE = "ChUI1YfLjaqc4MKAARCB4b3z1YnPlRo";

  public static List<PlaceLikelihoodEntity> at(String placeId, float likelihood) {
    PlaceImpl place = new PlaceImpl(0, placeId, null, Collections.singletonList(79), null,
        "Harbor Coffee", "1 Market St", null, null, null, null, 0, null, null, null, false, 4.5f,
        -1, 0, false, null);
    return Collections.singletonList(new PlaceLikelihoodEntity(0, place, likelihood));
  }

  @Test
  public void enterAlertThenPlaceUpdateChecksInUnlessSuppressed() throws Exception {
    PlacesApis.nearbyAlerts.clear();
    PlacesApis.placeUpdates.clear();
    PackageInfo gms = new PackageInfo();
    gms.packageName = "com.google.android.gms";
    gms.versionCode = 9_000_000;
    shadowOf(context.getPackageManager()).installPackage(gms);
    CheckInTest.setUpShopper(context);
    // The directory's stores get nearby alerts.
    assertTrue(LocalBackend.runUntil(() -> !PlacesApis.nearbyAlerts.isEmpty(), 15000));

    // Entering the store: it becomes a current place and place updates are asked for.
    assertEquals(1, PlacesApis.firePlaces(context, 102, at(PLACE, 0.6f)));
    assertTrue(LocalBackend.runUntil(() -> !PlacesApis.placeUpdates.isEmpty(), 15000));
    assertEquals(PLACE, CurrentPlacesStore.getInstance(context).removeExpiredAndGetAll().get(0).placeId);

    // The update that the device is at the store checks in there.
    assertEquals(1, PlacesApis.firePlaces(context, 105, at(PLACE, 0.9f)));
    assertTrue(LocalBackend.runUntil(() -> CheckInTest.checkedInAt(context, "hc-market"), 15000));

    // "Not here": the store is suppressed, so the next update doesn't check in there again.
    CheckinRequestData store = new CheckinRequestData();
    store.storeId = "hc-market";
    store.merchantId = "harbor-coffee";
    Intent notHere = new Intent(context, CheckinNotificationService$NotHereHandler.class);
    ParcelReader.putParcelable(notHere, "store", store);
    context.startService(notHere);
    assertTrue(LocalBackend.runUntil(() -> !CheckInTest.checkedInAt(context, "hc-market"), 15000));
    ShadowLog.clear();
    PlacesApis.firePlaces(context, 105, at(PLACE, 0.9f));
    assertTrue(LocalBackend.runUntil(
        () -> CheckInTest.logged("No beacon or currentPlace requires check-in"), 15000));
    assertFalse(CheckInTest.checkedInAt(context, "hc-market"));
  }
}
