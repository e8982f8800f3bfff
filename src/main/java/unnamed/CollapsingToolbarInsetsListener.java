/*
 * Passes window insets to a collapsing toolbar layout by storing them on the toolbar and
 * requesting a new layout pass. It returns the same insets unconsumed, so other views still
 * receive them.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.instore.consumer.ui.toolbar.CollapsingToolbarLayout;

/**
 * Collapsing toolbar Insets listener.
 */
public final class CollapsingToolbarInsetsListener
    implements WindowInsetsListener {

    private CollapsingToolbarLayout toolbar;
    
    public CollapsingToolbarInsetsListener(final CollapsingToolbarLayout toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(
        final View v, final WindowInsetsCompat insets) {
        toolbar.lastInsets = insets;
        toolbar.requestLayout();
        // Return the insets without consuming them
        return insets;
    }

}
