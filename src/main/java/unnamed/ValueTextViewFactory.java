/*
 * Supplies the TextSwitcher's child views by inflating the duration value layout with the switcher
 * as parent for layout parameters, without attaching it, since the switcher adds the views itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

import com.google.android.apps.instore.consumer.R;

final class ValueTextViewFactory implements ViewSwitcher.ViewFactory {
    private ClearHistoryDialog dialog;

    ValueTextViewFactory(ClearHistoryDialog instance) {
        this.dialog = instance;
    }

    @Override
    public final View makeView() {
        return LayoutInflater.from(this.dialog.valueSwitcher.getContext()).inflate(R.layout.pause_duration_value, this.dialog.valueSwitcher, false);
    }
}
