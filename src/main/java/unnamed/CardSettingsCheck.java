/*
 * Turns the card settings status held by the consumer manager into an error whose recovery opens
 * the settings screen in change-card mode. A null state, status code 2 and any other status code
 * each map to their own message.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.settings.SettingsActivity;

public final class CardSettingsCheck extends ProximityErrorChecker {
    private ConsumerManager cardProvider;

    public CardSettingsCheck(ConsumerManager cardProvider) {
        this.cardProvider = cardProvider;
    }

    @Override
    public final int getMode() {
        return 3;
    }

    @Override
    public final ProximityUserError getUserError(Activity activity) {
        // A null state gets the missing-card message.
        SettingsState state = this.cardProvider.settings.getStatus().state;
        if (state == null) {
            return buildCardAction(activity, R.string.error_github_change_card_title, R.string.error_github_missing_card_text, R.string.error_github_missing_card_action);
        }
        if (state.statusCodes != null) {
            ProximityUserError buildCardAction = null;
            // Any code other than 2 returns the incompatible-card error at once, while code 2 only
            // records the invalid-card error (built once), so a later other code still wins. For
            // {2, 5} the result is the incompatible error, for {2, 2} the invalid one, and an
            // empty array gives null.
            for (int i : state.statusCodes) {
                if (2 == i) {
                    if (buildCardAction == null) {
                        buildCardAction = buildCardAction(activity, R.string.error_github_card_switch_message, R.string.error_github_invalid_card_text, R.string.error_github_invalid_card_action);
                    }
                } else {
                    return buildCardAction(activity, R.string.error_github_incompatible_sw_card_title, R.string.error_github_invalid_card_text, R.string.error_github_invalid_card_action);
                }
            }
            return buildCardAction;
        }
        return null;
    }

    private static ProximityUserError buildCardAction(Context context, int title, int text, int action) {
        // Request code 0 with FLAG_UPDATE_CURRENT makes every card error share one PendingIntent
        // whose extras are replaced.
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("ACTION_CHANGE_CARD", true);
        // PendingIntent.FLAG_UPDATE_CURRENT
        return new ProximityUserError(title, text, R.drawable.assetq_error_contactless_card_material, new RecoveryAction(action, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)), true);
    }
}
