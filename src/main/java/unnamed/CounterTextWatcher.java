package unnamed;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the given layout, and its character counter when enabled, as the text changes.
 */
public final class CounterTextWatcher implements TextWatcher {
    private TextInputLayout layout;

    /**
     * Instantiates a watcher that drives the counter that displays
     * the number of entered characters.
     * @param layout the layout to update.
     */
    public CounterTextWatcher(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after every edit. The count passed is the full text length, so pasting "abc" into
        // "hello" passes 8.
        layout.updateLabelState(true);
        if (layout.mCounterEnabled) {
            layout.updateCounter(s.length());
        }
    }

    /**
     * The watcher does nothing before or during a change.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
