package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

/**
 * Inflates each view the TextSwitcher swaps between. Passing false for attachToRoot lets the
 * switcher add the view itself.
 */
final class ValueTextViewFactory implements ViewSwitcher.ViewFactory {
    private ClearHistoryDialog dialog;

    ValueTextViewFactory(ClearHistoryDialog instance) {
        this.dialog = instance;
    }

    @Override
    public final View makeView() {
        return LayoutInflater.from(this.dialog.valueSwitcher.getContext()).inflate(2130968724, this.dialog.valueSwitcher, false);
    }
}
