/*
 * Entry point for help, contact and feedback flows. showHelp and showContactCard pass an activity,
 * optional extras, a help context and a screenshot to launchHelp, which runs a HelpIntentTask on
 * the shared thread pool. sendFeedback instead submits feedback directly over a blocking API
 * connection. HelpIntentTask also calls buildFeedbackOptions and buildThemeSettings, so help and
 * feedback carry the same attachments and theme.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.gms.feedback.FeedbackOptions;
import com.google.android.gms.feedback.LogOptions;
import com.google.android.gms.feedback.ThemeSettings;

import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SupportHelper {
    private static final Charset UTF8;
    private static SupportHelper instance;
    final static ConfigFlag<String> FALLBACK_HELP_URL;
    private final static ConfigFlag<String> DEFAULT_CONTEXT;
    final ConsumerManager accountStore;
    final Context context;
    private final StoreDirectoryManager sessionStore;

    static {
        UTF8 = Charset.forName("UTF-8");
        FALLBACK_HELP_URL = ConfigFlag.create("instore.consumer.help_ceneter_fallback_url", "https://support.google.com/handsfree/topic/6258451");

        DEFAULT_CONTEXT = ConfigFlag.create("instore.consumer.default_help_center_context", "plaso_main");
    }

    /**
     * Created from the first caller's context; later calls reuse it.
     */
    private static SupportHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SupportHelper(
                    context.getApplicationContext(),
                    ConsumerManager.getInstance(context),
                    DebugEventStoreHelper.getInstance(context),
                    StoreDirectoryManager.getInstance(context));
        }
        return instance;
    }

    private SupportHelper(Context context, ConsumerManager consumerManager, DebugEventStoreHelper debugEventStoreHelper, StoreDirectoryManager storeDirectoryManager) {
        this.context = context;
        this.accountStore = consumerManager;
        this.sessionStore = storeDirectoryManager;
    }

    private void launchHelp(Activity activity, Bundle bundle, String helpContext, Bitmap screenshot) {
        HelpIntentTask task = new HelpIntentTask(
                this,
                helpContext == null ? DEFAULT_CONTEXT.get() : helpContext,
                screenshot,
                bundle,
                new ActivityHolder(activity));
        AppEnvironment.getInstance();
        // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead of
        // queuing on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        InstoreLogger.logInfo("GoogleSupportUtil", "will execute help background task");
    }

    public static void showHelp(Activity activity, HelpOptions helpOptions) {
        getInstance(activity).launchHelp(
                activity,
                null,
                helpOptions == null ? null : helpOptions.helpContext,
                helpOptions == null ? null : helpOptions.screenshot);
    }

    public static void showContactCard(Activity activity) {
        Bundle bundle = new Bundle();
        // The contact-card flag travels as an extra on the help intent; no help context or
        // screenshot is given.
        bundle.putBoolean("EXTRA_SHOW_CONTACT_CARD_ONLY", true);
        getInstance(activity).launchHelp(activity, bundle, null, null);
    }

    /**
     * Waits up to connectDelaySeconds for the connection, so it should run off the main thread.
     * Feedback is sent without a screenshot.
     */
    public static void sendFeedback(Context context) {
        SupportHelper helper = getInstance(context);
        GoogleApiClient apiClient = (new GoogleApiClientBuilder(helper.context)).addApi(FeedbackApi.API).build();
        apiClient.blockingConnect(ConsumerApiFlags.connectDelaySeconds.get(), TimeUnit.SECONDS);
        FeedbackApi.submit(apiClient, helper.buildFeedbackOptions(null));
        apiClient.disconnect();
    }

    /**
     * Attaches three UTF-8 text files: the logger's current contents, the account settings as
     * JSON, and the store directory with one store per line, which is empty when there are none.
     */
    final FeedbackOptions buildFeedbackOptions(Bitmap screenshot) {
        List stores = this.sessionStore.getAllStores();
        String storeDirectory = "";
        if (stores != null && !stores.isEmpty()) {
            storeDirectory = storeDirectory + TextUtils.join("\n", stores);
        }
        FeedbackBuilder feedbackBuilder = new FeedbackBuilder();
        feedbackBuilder.themeSettings = this.buildThemeSettings();
        feedbackBuilder.accountName = this.accountStore.getAccountName();
        FeedbackBuilder builder = feedbackBuilder.addFile("FEEDBACK_LOG_KEY", "text/plain", InstoreLogger.instance.getLogContents().getBytes(UTF8)).addFile("SETTINGS", "text/plain", this.accountStore.settings.toJson().toString().getBytes(UTF8)).addFile("STORE_DIRECTORY", "text/plain", storeDirectory.getBytes(UTF8));
        // A null screenshot leaves the builder's screenshot unset.
        if (screenshot != null) {
            builder.screenshot = screenshot;
        }
        // Applied from the inside out: screenshot, account, a null description, category, a null
        // package name, extra data, PII exclusion off, theme, and no log options.
        return FeedbackOptions.withLogOptions(FeedbackOptions.withThemeSettings(FeedbackOptions.withExcludePii(FeedbackOptions.withPsdBundle(FeedbackOptions.withPackageName(FeedbackOptions.withCategoryTag(FeedbackOptions.withDescription(FeedbackOptions.withAccountInUse(FeedbackOptions.withScreenshot(new FeedbackOptions(), builder.screenshot), builder.accountName), null), builder.category), null), builder.extraData), false), builder.themeSettings), (LogOptions) null);
    }

    final ThemeSettings buildThemeSettings() {
        // Theme 1, with a primary color that ParcelReader.getThemeColor resolves from the
        // colorPrimary attribute and the support_theme_color resource.
        ThemeSettings settings = new ThemeSettings();
        settings.theme = 1;
        settings.primaryColor = ParcelReader.getThemeColor(this.context, R.attr.colorPrimary, R.color.support_theme_color);
        return settings;
    }
}
