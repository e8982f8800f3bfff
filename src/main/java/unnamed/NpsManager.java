/*
 * Tracks per-event usage counts for satisfaction prompts in a private preferences file, through
 * one process-wide instance. recordEvent hands each increment to a single background thread, so
 * increments run one at a time in submission order and do not overwrite each other.
 * shouldShowHatsSurvey later reads the transaction count on the caller's thread and checks it
 * against configurable flags. The static eventScores table pairs each event name with a
 * configurable score, which this class itself does not read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class NpsManager {
    private static final ConfigFlag<Integer> appOpenScore = ConfigFlag.create("instore.consumer.model.happiness.nps_manager.app_open_score", Integer.valueOf(1));
    private static final ConfigFlag<Integer> processTransactionScore = ConfigFlag.create("instore.consumer.model.happiness.nps_manager.process_transaction_score", Integer.valueOf(5));
    private static final ConfigFlag<Integer> viewReceiptsScore = ConfigFlag.create("instore.consumer.model.happiness.nps_manager.view_receipts_score", Integer.valueOf(2));
    private static final ConfigFlag<Integer> crashScore = ConfigFlag.create("instore.consumer.model.happiness.nps_manager.crash_score", Integer.valueOf(-10));
    private static final ConfigFlag<Integer> updateSettingsScore = ConfigFlag.create("instore.consumer.model.happiness.nps_manager.update_settings_score", Integer.valueOf(1));
    private static final ConfigFlag<Integer> goIncognitoScore = ConfigFlag.create("instore.consumer.model.happiness.nps_manager.go_incognito_score", Integer.valueOf(-5));
    private static final ConfigFlag<Integer> failedTransactionScore = ConfigFlag.create("instore.consumer.model.happiness.nps_manager.failed_transaction_score", Integer.valueOf(-3));
    /**
     * Keys match the event type strings that recordEvent uses as preference keys; defaults range
     * from -10 for CRASH to 5 for PROCESS_TRANSACTION.
     */
    public static final Map<String, ConfigFlag<Integer>> eventScores;
    private static NpsManager instance;
    /**
     * Configurable threshold, default 50, exposed for callers; nothing in this class reads it.
     */
    public static final ConfigFlag<Integer> appRatingNpsThreshold = ConfigFlag.create("instore.consumer.model.happiness.nps_manager.app_rating_nps_threshold", Integer.valueOf(50));
    private final Executor executor;
    private ConfigFlag<Boolean> hatsSurveyEnabled = ConfigFlag.create("instore.consumer.model.happiness.nps_manager.hats_survey_enabled", true);
    public final SharedPreferences preferences;
    private ConfigFlag<Integer> hatsSurveyThreshold = ConfigFlag.create("instore.consumer.model.happiness.nps_manager.hats_survey_threshold", Integer.valueOf(3));

    static {
        Map<String, ConfigFlag<Integer>> map = new ArrayMap<>(7);
        map.put("APP_OPEN", appOpenScore);
        map.put("CRASH", crashScore);
        map.put("FAILED_TRANSACTION", failedTransactionScore);
        map.put("GO_INCOGNITO", goIncognitoScore);
        map.put("PROCESS_TRANSACTION", processTransactionScore);
        map.put("UPDATE_SETTINGS", updateSettingsScore);
        map.put("VIEW_RECEIPTS", viewReceiptsScore);
        eventScores = Collections.unmodifiableMap(map);
    }

    private NpsManager(Context context, Executor executor) {
        this.executor = executor;
        // Mode 0 is MODE_PRIVATE; the counters and the dismissal flag share this one file.
        this.preferences = context.getSharedPreferences("com.google.android.apps.instore.consumer.model.happiness.NPSManager", 0);
    }

    public static NpsManager getInstance(Context appContext) {
        NpsManager npsManager;
        synchronized (NpsManager.class) {
            if (instance == null) {
                // Holding the application context keeps the long-lived singleton from retaining an
                // Activity or other short-lived context.
                Context applicationContext = appContext.getApplicationContext();
                instance = new NpsManager(applicationContext, Executors.newSingleThreadExecutor());
            }
            npsManager = instance;
        }
        return npsManager;
    }

    public final void recordEvent(String eventType) {
        // The increment is asynchronous, so a check made right after this call may not yet see the
        // new count.
        this.executor.execute(new CounterIncrementTask(this, eventType));
    }

    public final void dismissAppRatingForever() {
        this.preferences.edit().putBoolean("KEY_DID_DISMISS_APP_RATING_FOREVER", true).apply();
    }

    public final boolean shouldShowHatsSurvey() {
        // Example: with the default threshold 3, the third recorded PROCESS_TRANSACTION makes this
        // true while the enabled flag is set; other event counts play no part.
        return this.hatsSurveyEnabled.get().booleanValue() && this.preferences.getInt("PROCESS_TRANSACTION", 0) >= this.hatsSurveyThreshold.get().intValue();
    }
}
