/*
 * Builds a LogEvent for a location-related report. Callers append geofence, location, activity and
 * RSSI readings to the public lists and pick an event kind with one of the setters, and prepare
 * then copies everything into the event. prepare also fills in defaults: a display name from the
 * current session id, account data from the first checked-in store, and a consumer id that is
 * never null.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class HelpRequestBuilder extends LogEventBuilder {
    public static final Map<Integer, Integer> CODE_MAP;
    /**
     * Append-only staging lists that become arrays only in prepare; an empty list leaves the
     * matching event field unset.
     */
    public List<GeofenceData> items;
    private final ConsumerManager accountStore;
    public List<LocationEvent> subItems;
    public List<ActivityReading> extraItems;
    public List<RssiReading> otherItems;

    private HelpRequestBuilder(Context context, ConsumerManager accountStore) {
        super(context);
        this.items = new LinkedList<>();
        this.subItems = new LinkedList<>();
        this.extraItems = new LinkedList<>();
        this.otherItems = new LinkedList<>();
        this.accountStore = accountStore;
    }

    public HelpRequestBuilder(Context context) {
        this(context, ConsumerManager.getInstance(context));
    }

    static {
        CodeMap codeMap = new CodeMap(8);
        CODE_MAP = Collections.unmodifiableMap(codeMap);
    }

    @Override
    protected final void prepare() {
        if (this.items.size() > 0) {
            this.logEvent.items = this.items.toArray(new GeofenceData[this.items.size()]);
        }

        // The three reading lists are copied only when setCountLimit has created itemLimits;
        // otherwise their contents never reach the event.
        if (this.logEvent.itemLimits != null) {
            if (this.subItems.size() > 0) {
                this.logEvent.itemLimits.subItems = this.subItems.toArray(new LocationEvent[this.subItems.size()]);
            }

            if (this.extraItems.size() > 0) {
                this.logEvent.itemLimits.extraItems = this.extraItems.toArray(new ActivityReading[this.extraItems.size()]);
            }

            if (this.otherItems.size() > 0) {
                this.logEvent.itemLimits.otherItems = this.otherItems.toArray(new RssiReading[this.otherItems.size()]);
            }
        }

        // An explicit setDisplayName wins. Only a missing name or a null value gets the session
        // id, and reading it may start a new session.
        if (this.logEvent.displayName == null || this.logEvent.displayName.value == null) {
            this.setDisplayName(SessionIdManager.getInstance(this.context).getSessionId());
        }

        // With checked-in stores A then B, the account data takes A's merchantId as name and A's
        // storeId as id; with no stores, accountData stays null.
        if (this.logEvent.accountData == null) {
            List<CheckinRequestData> checkedInStores = CheckedInStoreManager.getInstance(this.context).getCheckedInStores();
            if (!checkedInStores.isEmpty()) {
                CheckinRequestData store = checkedInStores.get(0);
                this.logEvent.accountData = new AccountData();
                this.logEvent.accountData.name = store.merchantId;
                this.logEvent.accountData.id = store.storeId;
            }
        }

        String consumerId = this.accountStore.getConsumerId();
        // A null consumer id is stored as an empty string, so the field is never null after
        // prepare.
        String nonNullConsumerId = consumerId == null ? "" : consumerId;
        this.logEvent.consumerId = nonNullConsumerId;
    }

    /**
     * Each setter overwrites eventType, so the last one called decides it: setAccountName sets 8,
     * setPrimaryType 34 and setCountLimit 53. A later setter leaves in place what an earlier one
     * created, such as itemLimits.
     */
    public final HelpRequestBuilder setAccountName(String accountName) {
        this.logEvent.eventType = 8;
        this.logEvent.subRequest = new SubRequest();
        this.logEvent.subRequest.type = 4;
        this.logEvent.subRequest.accountRef = new AccountRef();
        this.logEvent.subRequest.accountRef.accountName = accountName;
        return this;
    }

    public final HelpRequestBuilder setPrimaryType() {
        this.logEvent.eventType = 34;
        return this;
    }

    @Deprecated
    public final HelpRequestBuilder setDisplayName(String value) {
        DisplayName displayName = new DisplayName();
        displayName.value = value;
        this.logEvent.displayName = displayName;
        return this;
    }

    public final HelpRequestBuilder setCountLimit(int countLimit) {
        this.logEvent.eventType = 53;
        this.logEvent.itemLimits = new ItemLimits();
        this.logEvent.itemLimits.countLimit = countLimit;
        return this;
    }
}
