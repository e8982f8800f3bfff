/*
 * Stores each window-insets dispatch on the spacer view and invalidates the view so it redraws
 * with the new insets, then returns the same insets to the caller.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.instore.consumer.ui.InsetSpacerView;

public final class InsetSpacerInsetsListener implements WindowInsetsListener {
    private InsetSpacerView insetSpacerView;

    public InsetSpacerInsetsListener(InsetSpacerView insetSpacerView) {
        this.insetSpacerView = insetSpacerView;
    }
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        this.insetSpacerView.insets = insets;
        this.insetSpacerView.invalidate();
        return insets;
    }
}
