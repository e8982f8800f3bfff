/*
 * Background task that assembles a GoogleHelp request and starts the help screen for an activity.
 * It takes the account, theme, fallback URI and feedback attachments from its SupportHelper, wraps
 * them in a help intent addressed to the Play services package, and merges any caller extras. When
 * the availability check returns 0 the request goes through GoogleHelpClient; otherwise the
 * fallback URI is opened in a viewer or an error dialog is shown.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.gms.googlehelp.GoogleHelp;

final class HelpIntentTask extends AsyncTask {
    private String helpContext;
    private ActivityHolder activityHolder;
    private Bundle extras;
    private Bitmap screenshot;
    private SupportHelper helper;

    /**
     * All arguments come from SupportHelper.launchHelp, which has already replaced a null help
     * context with the default one; screenshot and extras may be null.
     */
    HelpIntentTask(SupportHelper helper, String helpContext, Bitmap screenshot, Bundle extras, ActivityHolder activityHolder) {
        this.helper = helper;
        this.helpContext = helpContext;
        this.screenshot = screenshot;
        this.extras = extras;
        this.activityHolder = activityHolder;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        InstoreLogger.logInfo("GoogleSupportUtil", "constructing help intent");
        String helpContextWithMarketingRegion = this.helpContext;
        GoogleHelp help = new GoogleHelp(helpContextWithMarketingRegion);
        help.account = this.helper.accountStore.getAccount();
        help.themeSettings = this.helper.buildThemeSettings();
        help.fallbackSupportUri = Uri.parse(SupportHelper.FALLBACK_HELP_URL.get());
        // buildFeedbackOptions supplies the screenshot, logs and settings, and
        // HelpAttachment.create receives the app's cache directory along with them.
        help.feedbackOptions = HelpAttachment.create(this.helper.buildFeedbackOptions(this.screenshot), this.helper.context.getCacheDir());
        help.feedbackOptions.Y = "GoogleHelp";
        Intent intent = (new Intent("com.google.android.gms.googlehelp.HELP")).setPackage("com.google.android.gms").putExtra("EXTRA_GOOGLE_HELP", help);
        // Extras such as the contact-card-only flag from SupportHelper.showContactCard travel on
        // the same intent.
        if (this.extras != null) {
            intent.putExtras(this.extras);
        }

        InstoreLogger.logInfo("GoogleSupportUtil", "launching help intent");
        ActivityHolder activityHolder = this.activityHolder;
        if (!intent.getAction().equals("com.google.android.gms.googlehelp.HELP") || !intent.hasExtra("EXTRA_GOOGLE_HELP")) {
            throw new IllegalArgumentException("The intent you are trying to launch is not GoogleHelp intent! This class only supports GoogleHelp intents.");
        }
        // Only a result of 0 takes the GoogleHelpClient path; any other value drops to the
        // fallback below.
        int availability = PlayServicesHelper.checkAvailability(activityHolder.activity);
        if (availability == 0) {
            GoogleHelpClient.start(activityHolder.client, new HelpLaunchCallback(activityHolder, intent));
        } else {
            // Play services unavailable: open the fallback URL in a browser if possible
            GoogleHelp parcelableHelp = (GoogleHelp) intent.getParcelableExtra("EXTRA_GOOGLE_HELP");
            Intent viewIntent = (new Intent("android.intent.action.VIEW")).setData(parcelableHelp.fallbackSupportUri);
            // The fallback URL opens only when the result is not 7 and some activity can handle
            // it. Otherwise an error dialog is shown for that result, on the main thread.
            if (availability != 7 && (activityHolder.activity.getPackageManager().queryIntentActivities(viewIntent, 0).size() > 0)) {
                activityHolder.activity.startActivity(viewIntent);
            } else {
                activityHolder.activity.runOnUiThread(() -> PlayServicesHelper.showErrorDialog(activityHolder.activity, availability, 0));
            }
        }

        // The task has no result; its only effects are the launch or the dialog.
        return null;
    }
}
