/*
 * Keeps the consumer's promotions. refreshPromos requests them for the current whitelisted account
 * with its last stored location and stores a successful result as a JSON array in a private
 * preference file. Every save, including a clear, recomputes an ELAPSED_REALTIME alarm on
 * refreshIntent for the earliest future expiry, capped by a configurable timeout. Retryable
 * failures hand the refresh to ConnectivityChangedReceiver instead. getPromosFor and
 * findFirstPromo read the stored list back.
 */
package unnamed;

import android.accounts.Account;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.receiver.ConnectivityChangedReceiver;
import com.google.android.apps.instore.consumer.service.EventService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class PromoManager {
    /**
     * Built at most once in getInstance, with a second null check under the class lock.
     */
    private static PromoManager instance;
    /**
     * Supplies the Calendar that findPromo compares expirations against.
     */
    private final AppEnvironment clock;
    private final ConsumerManager consumerManager;
    private final Context context;
    private final SharedPreferences prefs;
    private final RpcServices rpcServices;
    private final AlarmManager alarmManager;
    private final StoreDirectoryManager locationProvider;
    private final PendingIntent refreshIntent;

    /**
     * Upper bound on the delay before the next refresh alarm; the default is one day.
     */
    private static ConfigFlag<Long> promoTimeoutMillis;

    public static PromoManager getInstance(final Context context) {
        if(PromoManager.instance == null) {
            synchronized (PromoManager.class) {
                if(PromoManager.instance == null) {
                    final Context applicationContext = context.getApplicationContext();
                    // The application context is stored, while RpcServices and
                    // StoreDirectoryManager receive the caller's context.
                    PromoManager.instance = new PromoManager(applicationContext, ConsumerManager.getInstance(applicationContext), RpcServices.getInstance(context), AppEnvironment.getInstance(), StoreDirectoryManager.getInstance(context));
                }
            }
        }
        return PromoManager.instance;
    }

    private PromoManager(final Context context, final ConsumerManager consumerManager, final RpcServices rpcServices, final AppEnvironment clock, final StoreDirectoryManager locationProvider) {
        super();
        this.context = context;
        this.rpcServices = rpcServices;
        this.consumerManager = consumerManager;
        this.clock = clock;
        this.locationProvider = locationProvider;
        // Mode 0 is MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("PromoManager", 0);
        this.alarmManager = (AlarmManager)context.getSystemService("alarm");
        // FLAG_UPDATE_CURRENT: the same PendingIntent is reused and its extras are replaced.
        this.refreshIntent = PendingIntent.getService(context, 0, EventService.createOperationIntent(context, 19, null), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * sendSync returns the response directly, so this method handles the reply inline. Without a
     * whitelisted account with a known name, the stored promos are cleared instead.
     */
    public final void refreshPromos() {
        final Account account = this.consumerManager.getAccount();
        if(this.consumerManager.isWhitelisted() && account != null && account.name != null) {
            // The request carries the location stored for this account, or no location when none
            // was saved.
            final Location location = this.locationProvider.locationStore.loadLocation(account);
            LatLngMessage latLng;
            if(location != null) {
                latLng = LocationUtils.toLatLng(location);
            }
            else {
                latLng = null;
            }
            final RpcServices rpcServices = this.rpcServices;
            final String name = account.name;
            final String format = String.format("consumers/%s/promotions", "-1");
            final PromotionsRequest content = new PromotionsRequest();
            content.location = ((latLng == null) ? null : latLng);
            content.requestMetadata = rpcServices.requestMetaDataFactory.createRequestMetaData(false, false);
            final ProtoClient rpcService = rpcServices.rpcService;
            final RpcRequestBuilder<PromotionsRequest, ConsumerPromotionsResponse> request = new RpcRequestBuilder<PromotionsRequest, ConsumerPromotionsResponse>();
            request.accountName = name;
            request.requestType = "GET_CONSUMER_PROMOTION";
            request.body = content;
            request.responseType = "GET_CONSUMER_PROMOTION";
            request.responseTemplate = new ConsumerPromotionsResponse();
            request.path = format;
            request.method = "POST";
            request.policy = RpcServices.DEFAULT_RPC_SETTINGS.rpcSettings;
            final RpcResponse<ConsumerPromotionsResponse> rpcResponse = rpcService.sendSync(request.build());
            final ConsumerPromotionsResponse consumerPromotionsResponse = rpcResponse.protoResponse;
            // This is the success path: the response type passes RpcErrors.isNonRetryable and a
            // body came back. The list is saved even when it is empty, which replaces older
            // promos.
            if(RpcErrors.isNonRetryable(rpcResponse.responseType) && consumerPromotionsResponse != null) {
                if(!ParcelReader.isEmpty(consumerPromotionsResponse.promotions)) {
                    for (ConsumerPromotion promotion : consumerPromotionsResponse.promotions) {
                        // A nonzero expiration is reset to now plus durationMillis, so a
                        // durationMillis of 3600000 expires one hour after this refresh; a zero
                        // expiration stays zero.
                        if (promotion.expirationTimeMillis != 0L) {
                            promotion.expirationTimeMillis = System.currentTimeMillis() + promotion.durationMillis;
                        }
                    }
                    InstoreLogger.logInfo("PromoManager", "Promos updated");
                }
                else {
                    InstoreLogger.logInfo("PromoManager", "No promos");
                }
                this.savePromos(consumerPromotionsResponse.promotions);
                // commit writes the timestamp synchronously, unlike the apply used for the promo
                // list.
                this.prefs.edit().putLong("lastUpdateTime", System.currentTimeMillis()).commit();
            }
            else {
                // Any failure clears the stored promos first, and clearing also cancels the
                // pending alarm.
                this.savePromos(null);
                InstoreLogger.logInfo("PromoManager", "Promos failed to update, rescheduling when online");
                // Retryable errors wait for connectivity through the PromoRefresh task; any other
                // error is logged and the alarm is recomputed.
                if(RpcErrors.isRetryable(rpcResponse.responseType)) {
                    ConnectivityChangedReceiver.scheduleTask(this.context, "PromoRefresh");
                    InstoreLogger.logWarning("PromoManager", "Scheduled retry");
                }
                else {
                    this.savePromos(null);
                    final String valueOf = String.valueOf(rpcResponse.responseType);
                    String s;
                    if(valueOf.length() != 0) {
                        s = "Promo update failed, type=".concat(String.valueOf(valueOf));
                    }
                    else {
                        s = new String("Promo update failed, type=");
                    }
                    InstoreLogger.logWarning("PromoManager", s);
                    this.scheduleNextRefresh();
                }
            }
        }
        else {
            this.savePromos(null);
            InstoreLogger.logInfo("PromoManager", "no whitelisted account, will not fetch promos");
        }
    }

    /**
     * Returns the first promotion in list order whose expiration is after the clock's current
     * time. When b is true, a promotion with zero expiration is returned at once. Returns null
     * when nothing qualifies.
     */
    private final ConsumerPromotion findPromo(final List<ConsumerPromotion> list, final boolean b) {
        final Calendar calendar = this.clock.getCalendar();
        for (ConsumerPromotion consumerPromotion : list) {
            if (b && consumerPromotion.expirationTimeMillis == 0L) {
                return consumerPromotion;
            }
            final Calendar calendar2 = this.clock.getCalendar();
            calendar2.setTimeInMillis(consumerPromotion.expirationTimeMillis);
            if (calendar2.after(calendar)) {
                return consumerPromotion;
            }
        }
        return null;
    }

    /**
     * Returns null for a null or empty list; otherwise it searches in the list's own order and
     * accepts zero expirations.
     */
    public final ConsumerPromotion findFirstPromo(final List<ConsumerPromotion> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        return this.findPromo(list, true);
    }

    /**
     * Null removes the key, so loadPromos then returns null; an empty array stores [] and gives an
     * empty list. Each promotion is stored as the string from ParcelReader.serialize. The alarm is
     * recomputed after every save.
     */
    public final void savePromos(final ConsumerPromotion[] array) {
        if (array == null) {
            this.prefs.edit().remove("promo").apply();
        }
        else {
            final JSONArray jsonArray = new JSONArray();
            if (array.length != 0) {
                for (ConsumerPromotion promotion : array) {
                    jsonArray.put(ParcelReader.serialize(promotion));
                }
            }
            this.prefs.edit().putString("promo", jsonArray.toString()).apply();
        }
        this.scheduleNextRefresh();
    }

    /**
     * Returns null when nothing is stored. An entry that fails to parse is skipped; if the array
     * itself fails, the list filled so far is returned.
     */
    public final List<ConsumerPromotion> loadPromos() {
        List<ConsumerPromotion> list = null;
        if (this.prefs.contains("promo")) {
            list = new ArrayList<ConsumerPromotion>();
            try {
                final JSONArray jsonArray = new JSONArray(this.prefs.getString("promo", null));
                for (int i = 0; i < jsonArray.length(); ++i) {
                    try {
                        list.add(ParcelReader.fromJson(jsonArray.getString(i), ConsumerPromotion.class));
                    }
                    catch (InstoreException p) {
                        InstoreLogger.logWarningWithError("PromoManager", "Unable to parse ConsumerPromotion", p);
                    }
                }
            }
            catch (JSONException ex) {
                InstoreLogger.logWarningWithError("PromoManager", "Unable to parse ConsumerPromotion list", ex);
            }
        }
        return list;
    }

    /**
     * Cancels first, so at most one refresh alarm is pending, and none remains when nothing is
     * stored or every promotion has expired.
     */
    private final void scheduleNextRefresh() {
        this.alarmManager.cancel(this.refreshIntent);
        final List<ConsumerPromotion> loadPromos = this.loadPromos();
        if (loadPromos != null && loadPromos.size() != 0) {
            // Sorting by ascending expiration makes findPromo pick the soonest future expiry; zero
            // expirations sort first but are skipped because b is false.
            Collections.sort(loadPromos, new PromoTimeComparator(this));
            final ConsumerPromotion promo = this.findPromo(loadPromos, false);
            if (promo != null) {
                // For example, an expiry two hours away gives 7200000 ms, while an expiry three
                // days away is capped at the one-day default of 86400000 ms.
                final long n = Math.min(promo.expirationTimeMillis - System.currentTimeMillis(), PromoManager.promoTimeoutMillis.get().longValue());
                final long n2 = n + SystemClock.elapsedRealtime();
                // An ELAPSED_REALTIME alarm, so the wall-clock delay is added to elapsedRealtime.
                // setExact is needed from API 19, where set became inexact.
                if (Build.VERSION.SDK_INT >= 19) {
                    this.alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, n2, this.refreshIntent);
                }
                else {
                    this.alarmManager.set(AlarmManager.ELAPSED_REALTIME, n2, this.refreshIntent);
                }
            }
        }
    }

    /**
     * A promotion matches when one of its targets has a secondaryId equal to the request's
     * merchantId and a primaryId equal to its storeId. It is added once per matching target, so
     * two matching targets list it twice. Returns an immutable empty list when nothing is stored.
     */
    public final List<ConsumerPromotion> getPromosFor(final CheckinRequestData checkinRequestData) {
        final List<ConsumerPromotion> loadPromos = loadPromos();
        List<ConsumerPromotion> list = null;
        if (loadPromos != null && !loadPromos.isEmpty()) {
            list = new ArrayList<ConsumerPromotion>(loadPromos.size());
            for (final ConsumerPromotion e : loadPromos) {
                for (final PromotionTarget promotionTarget : e.targets) {
                    if (promotionTarget.secondaryId != null && promotionTarget.secondaryId.equals(checkinRequestData.merchantId) && promotionTarget.primaryId != null && promotionTarget.primaryId.equals(checkinRequestData.storeId)) {
                        list.add(e);
                    }
                }
            }
        }
        else {
            list = (List<ConsumerPromotion>)Collections.<ConsumerPromotion>emptyList();
        }
        return list;
    }

    static {
        PromoManager.promoTimeoutMillis = ConfigFlag.define("instore.consumer.user.PromoManager.promoTimeoutMillis", Long.valueOf(TimeUnit.DAYS.toMillis(1L)));
    }
}
