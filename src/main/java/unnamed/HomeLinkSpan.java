package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.home.HomeActivity;

/**
 * Link span without underline that opens {@link HomeActivity} with a page action.
 */
final class HomeLinkSpan extends ClickableSpan {

    /** Parent fragment. */
    private PlainHomeFragment owner;

    /**
     * Constructor.
     *
     * @param fragment Parent fragment
     */
    HomeLinkSpan(PlainHomeFragment fragment) {
        owner = fragment;

    }

    /** Handle view state. */
    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // super applies the link color and underline; the underline is turned off afterwards.
        ds.setUnderlineText(false);
    }

    /** Handle view click event. */
    @Override
    public final void onClick(View view) {
        // The action comes from a string resource, so that resource selects the page HomeActivity
        // opens.
        owner.startActivity(HomeActivity.createIntent(owner.getContext()).setAction(owner.getString(R.string.terms_privacy_setting_page)));
    }
}
