package com.google.android.apps.instore.consumer.precision.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.checkin.CheckInTest;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.Collections;

import org.junit.Test;

import unnamed.ActivityApi;

/** Job 41: after a check-in at a store with a point of sale, arrival at it is detected. */
public class DriveThruTest extends AppTestCase {

  @Test
  public void stillAtThePointOfSaleEntersAlertState() throws Exception {
    Settings.Global.putString(context.getContentResolver(),
        "instore.consumer.drive_thru_precision_enabled", "true");
    Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, 3);
    ActivityApi.requests.clear();
    CheckInTest.setUpShopper(context);
    LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

    // The check-in at a store with one point of sale starts the semi-alert state.
    CheckInTest.scanFinds(context, "IPDhcMarket");
    assertTrue(LocalBackend.runUntil(() -> !ActivityApi.requests.isEmpty(), 15000));

    // The car stands still, 5 m from the point of sale.
    ActivityRecognitionResult still = new ActivityRecognitionResult(
        Collections.singletonList(new DetectedActivity(3, 90)), System.currentTimeMillis(),
        SystemClock.elapsedRealtime());
    assertEquals(1, ActivityApi.fireActivity(context, still));
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(37.77934);
    fix.setLongitude(-122.4193);
    fix.setAccuracy(5);
    fix.setTime(System.currentTimeMillis());
    fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
    shadowOf(locations).simulateLocation(fix);
    assertTrue(LocalBackend.runUntil(() -> CheckInTest.logged("ENTER_ALERT_STATE"), 15000));
    // The activity and location requests of the semi-alert state are gone.
    assertTrue(LocalBackend.runUntil(ActivityApi.requests::isEmpty, 15000));
  }
}
