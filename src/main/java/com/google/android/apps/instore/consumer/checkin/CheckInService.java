/*
 * Runs check-in, check-in reset and check-out as numbered commands on top of CommandService. The
 * static start methods build intents with command codes 0, 1 and 2, add beacon, place or store
 * extras, and hand them to forwardIntent. processOperation then handles each code with the
 * account, check-in, credential and scan helpers that onCreate obtains. Check-out clears local
 * state, sends one synchronous CHECK_OUT request and removes the stored check-ins only when the
 * error is non-retryable.
 */
package com.google.android.apps.instore.consumer.checkin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.common.CommandService;
import com.google.android.apps.instore.consumer.precision.service.ProximityService;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.BeaconInfo;
import unnamed.CheckinRequestData;
import unnamed.CheckinServices;
import unnamed.CheckoutRequest;
import unnamed.CheckoutResponse;
import unnamed.ConsumerCheckinManager;
import unnamed.ConsumerManager;
import unnamed.DriveThruFlags;
import unnamed.OfflineCredentialsManager;
import unnamed.PlaceInfo;
import unnamed.ParcelReader;
import unnamed.RpcErrors;
import unnamed.RpcRequest;
import unnamed.RpcRequestBuilder;
import unnamed.RpcServices;
import unnamed.StoreRef;
import unnamed.SupportException;
import unnamed.WifiScanHelper;

public class CheckInService extends CommandService {
  private ConsumerManager accountManager;
  private ConsumerCheckinManager checkInManager;
  private OfflineCredentialsManager accountSelector;
  private WifiScanHelper checkInStateTracker;

  public CheckInService() {
    // The service name and the number 1001 are passed on to CommandService unchanged.
    super("CheckInService", 1001);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The helpers are obtained in onCreate, so processOperation depends on onCreate having run
    // first.
    this.accountManager = ConsumerManager.getInstance(this);
    this.checkInManager = ConsumerCheckinManager.getInstance(this);
    this.accountSelector = OfflineCredentialsManager.getInstance(this);
    this.checkInStateTracker = WifiScanHelper.getInstance(this);
  }

  public static void startResetCheckIn(Context context, int reason) {
    // The reason argument is not added to the intent, so command 1 carries no extras.
    Intent intent = createIntent(context, CheckInService.class, 1, null);
    forwardIntent(context, intent);
  }

  public static void startCheckOut(Context context, StoreRef checkoutStore) {
    Intent intent = CommandService.createIntent(context, CheckInService.class, 2, null);
    // The store extra is added only when a store is given.
    if (checkoutStore != null) {
      ParcelReader.putParcelable(
          intent,
          "com.google.android.apps.instore.consumer.checkin.check_in_service.EXTRA_CHECKOUT_STORE",
          checkoutStore);
    }
    CommandService.forwardIntent(context, intent);
  }

  public static void startCheckIn(
      Context context, List<BeaconInfo> beacons, List<PlaceInfo> currentPlaces) {
    Intent intent = CommandService.createIntent(context, CheckInService.class, 0, null);
    // Each list is added only when it is non-null, so either extra can be missing from the intent.
    if (beacons != null) {
      ParcelReader.putParcelableList(
          intent,
          "com.google.android.apps.instore.consumer.checkin.check_in_service.EXTRA_BEACONS",
          beacons);
    }
    if (currentPlaces != null) {
      ParcelReader.putParcelableList(
          intent,
          "com.google.android.apps.instore.consumer.checkin.check_in_service.EXTRA_CURRENT_PLACES",
          currentPlaces);
    }
    CommandService.forwardIntent(context, intent);
  }

  @Override
  protected final boolean shouldCoalesce(int cmd) {
    return true;
  }

  @Override
  protected final void processOperation(int operation, String serial, Intent intent)
      throws SupportException {
    Account selectedAccount = accountManager.getAccount();
    switch (operation) {
      case 0:
        // Check-in needs both a selected account and a finished account setup. Otherwise it only
        // logs.
        if (selectedAccount == null) {
          InstoreLogger.logInfo("CheckInService", "No account selected");
          return;
        }
        if (!accountManager.isSetUp()) {
          String valueOf = String.valueOf(selectedAccount);
          StringBuilder sb = new StringBuilder(valueOf.length() + 47);
          sb.append("Not checking in for ");
          sb.append(valueOf);
          sb.append(" since account is not setup");
          InstoreLogger.logDebug("CheckInService", sb.toString());
          return;
        }
        // A credentials update is scheduled for the account before the lists are read, even if the
        // request is later rejected for having no lists.
        accountSelector.scheduleUpdate(selectedAccount.name);
        List readList =
            ParcelReader.readList(
                intent,
                "com.google.android.apps.instore.consumer.checkin.check_in_service.EXTRA_BEACONS",
                BeaconInfo.class);
        List readList2 =
            ParcelReader.readList(
                intent,
                "com.google.android.apps.instore.consumer.checkin.check_in_service.EXTRA_CURRENT_PLACES",
                PlaceInfo.class);
        // Check-in goes ahead when at least one list is non-empty. isEmpty is called directly on
        // both results.
        if (readList.isEmpty() && readList2.isEmpty()) {
          InstoreLogger.logError(
              "CheckInService", "Check-in requested without beacons or currentPlaces");
          return;
        }
        checkInManager.checkIn(readList, readList2);
        return;
      case 1:
        // Here setup is checked before the account. For code 0 the order is reversed.
        if (!accountManager.isSetUp()) {
          String valueOf2 = String.valueOf(selectedAccount);
          StringBuilder sb2 = new StringBuilder(valueOf2.length() + 48);
          sb2.append("Not checking in for ");
          sb2.append(valueOf2);
          sb2.append(" since account is not set up");
          InstoreLogger.logDebug("CheckInService", sb2.toString());
          return;
        } else if (accountManager.getAccount() == null) {
          InstoreLogger.logError(
              "CheckInService", "Requested check-in before an account is selected");
          return;
        } else {
          // Purges the stored check-ins, then starts a new Wi-Fi scan labelled with a reason text.
          checkInManager.checkinStore.purgeStores();
          checkInStateTracker.startScan("reset checkin state");
          return;
        }
      case 2:
        // Local state is cleared first, then one CHECK_OUT request names every checked-in store by
        // storeId and merchantId, the merchant id going in StoreRef.placeId.
        checkInManager.checkinStore.purgeStores();
        ConsumerCheckinManager consumerCheckinManager = checkInManager;
        // This reason value is passed to ProximityService's stop intent below.
        int reason = 1;
        CheckoutRequest checkoutRequest = new CheckoutRequest();
        List checkedInStores = consumerCheckinManager.checkedInStoreManager.getCheckedInStores();
        StoreRef[] storeRefArr2 = new StoreRef[checkedInStores.size()];
        for (int i = 0; i < storeRefArr2.length; i++) {
          CheckinRequestData requestData = (CheckinRequestData) checkedInStores.get(i);
          StoreRef storeRef = new StoreRef();
          storeRef.placeId = requestData.merchantId;
          storeRef.storeId = requestData.storeId;
          storeRefArr2[i] = storeRef;
        }
        checkoutRequest.stores = storeRefArr2;
        List asList = Arrays.asList(storeRefArr2);
        CheckinServices services = consumerCheckinManager.services;
        String accountName = consumerCheckinManager.getCurrentAccount();
        RpcServices rpcServices = services.rpcHelper;
        // The request header is built with both flags false. When nothing is checked in, the
        // request is still sent with an empty stores array.
        checkoutRequest.header = rpcServices.requestMetaDataFactory.createRequestMetaData(false, false);
        RpcRequestBuilder requestBuilder = new RpcRequestBuilder<>();
        requestBuilder.accountName = accountName;
        requestBuilder.requestType = "CHECK_OUT";
        requestBuilder.body = checkoutRequest;
        requestBuilder.responseType = "CHECK_OUT";
        requestBuilder.responseTemplate = new CheckoutResponse();
        requestBuilder.path = "consumers/checkout";
        requestBuilder.method = "POST";
        requestBuilder.policy = RpcServices.CHECK_IN_RPC_SETTINGS.rpcSettings;
        RpcRequest rpcRequest = requestBuilder.build();
        // Stored check-ins are removed only when RpcErrors counts the error code as non-retryable;
        // any other outcome leaves the list as it was. A store is removed only when both its
        // storeId and merchantId match the StoreRef's storeId and placeId.
        if (RpcErrors.isNonRetryable(rpcServices.rpcService.sendSync(rpcRequest).responseType)) {
          consumerCheckinManager.checkinStore.purgeStores();
          List checkedInStores2 =
              consumerCheckinManager.checkedInStoreManager.getCheckedInStores();
          Iterator it = asList.iterator();
          while (it.hasNext()) {
            StoreRef storeRef2 = (StoreRef) it.next();
            // The loop runs backwards, so removing at i2 does not shift entries that are still
            // unchecked. For example, with 3 stores where indexes 0 and 2 match, it removes 2,
            // then checks 1, then removes 0.
            for (int i2 = checkedInStores2.size() - 1; i2 >= 0; i2--) {
              CheckinRequestData requestData2 = (CheckinRequestData) checkedInStores2.get(i2);
              if (requestData2.storeId.equals(storeRef2.storeId)
                  && requestData2.merchantId.equals(storeRef2.placeId)) {
                checkedInStores2.remove(i2);
              }
            }
          }
          // The filtered list is written back with the flag true.
          consumerCheckinManager.checkedInStoreManager.setCheckedInStores(checkedInStores2, true);
          // ProximityService is stopped only when no check-ins remain and the drive-thru precision
          // flag is on.
          if (checkedInStores2.isEmpty() && DriveThruFlags.driveThruPrecisionEnabled.get().booleanValue()) {
            consumerCheckinManager.context.startService(
                ProximityService.createStopServiceIntent(consumerCheckinManager.context, reason));
          }
        }
        return;
      // Any other command code is ignored.
      default:
        return;
    }
  }
}
