package com.google.android.apps.instore.consumer.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.receiver.BootCompletedReceiver;
import com.google.android.apps.instore.consumer.receiver.ConnectivityChangedReceiver;

import org.junit.Test;

import unnamed.RequestMetaDataFactory;
import unnamed.TokenRefreshListenerService;

/** Job 46: the app registers for pushes and keeps its registration id current. */
public class GcmRegistrationTest extends AppTestCase {

  private SharedPreferences prefs() {
    return context.getSharedPreferences(
        "com.google.android.apps.instore.consumer.gcm.GcmSharedPreferences", Context.MODE_PRIVATE);
  }

  @Test
  public void tokenRefreshRegistersAndRequestsCarryTheId() {
    GcmIdProvider provider = GcmIdProvider.getInstance(context);
    assertTrue(provider.needsRegistration());
    context.startService(new Intent(TokenRefreshListenerService.ACTION_INSTANCE_ID)
        .setClass(context, GcmIdProvider$InstoreInstanceIDListenerService.class));
    assertTrue(LocalBackend.runUntil(() -> !provider.needsRegistration(), 20000));

    String id = prefs().getString("registrationId", null);
    assertNotNull(id);
    assertEquals(1, prefs().getInt("appVersion", 0));
    assertEquals(id, RequestMetaDataFactory.getInstance(context)
        .createRequestMetaData(false, false).deviceInfo.deviceId.gcmId);
  }

  @Test
  public void tokenRefreshReplacesACurrentStoredId() {
    prefs().edit().putString("registrationId", "stale-id").putInt("appVersion", 1).commit();
    context.startService(new Intent(TokenRefreshListenerService.ACTION_INSTANCE_ID)
        .setClass(context, GcmIdProvider$InstoreInstanceIDListenerService.class));
    assertTrue(LocalBackend.runUntil(
        () -> !"stale-id".equals(prefs().getString("registrationId", null)), 20000));
  }

  @Test
  public void appUpdateRegistersAgainOnceOnline() {
    prefs().edit().putString("registrationId", "old-id").putInt("appVersion", 0).commit();
    GcmIdProvider provider = GcmIdProvider.getInstance(context);
    assertTrue(provider.needsRegistration());

    new BootCompletedReceiver().onReceive(context, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
    context.sendBroadcast(new Intent("com.google.android.apps.instore.common.CONNECTIVITY_CHANGED")
        .setClass(context, ConnectivityChangedReceiver.class)
        .putExtra("com.google.android.apps.instore.common.CONNECTIVITY_CHANGED", 4));
    assertTrue(LocalBackend.runUntil(() -> !provider.needsRegistration(), 20000));
    assertTrue(!"old-id".equals(provider.getStoredRegistrationId()));
  }
}
