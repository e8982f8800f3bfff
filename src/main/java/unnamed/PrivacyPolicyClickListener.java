/*
 * Opens the privacy policy link in whichever app handles a view intent. The URL is read from the
 * fragment's config value on each click, so a changed value takes effect without rebuilding the
 * listener.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.apps.instore.consumer.ui.settings.PrivacySettingsFragment;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    private PrivacySettingsFragment fragment;

    public PrivacyPolicyClickListener(PrivacySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Uri uri = Uri.parse(PrivacySettingsFragment.learnMoreLinkConfig.get());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        fragment.startActivity(intent);
    }
}
