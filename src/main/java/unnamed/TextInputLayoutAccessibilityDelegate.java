/*
 * Reports a TextInputLayout to accessibility services under that class name and fills in details
 * read from its fields. Events gain the collapsing hint text. Node info gains the hint, a label
 * link to the EditText, and an error state taken from the error view.
 */
package unnamed;

import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

/**
 * Adds the layout's hint, its EditText and the text of the view held in layout.mErrorView to the
 * accessibility data reported for the layout.
 */
public final class TextInputLayoutAccessibilityDelegate extends ViewAccessibilityDelegate {
    private TextInputLayout layout;

    public TextInputLayoutAccessibilityDelegate(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // The simple class name replaces the host's own, so services treat the host as a text
        // input layout.
        event.setClassName(TextInputLayout.class.getSimpleName());
    }

    @Override
    public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(host, event);
        CharSequence hint = layout.mCollapsingTextHelper.text;
        // Empty or null hints are skipped so that no blank entry is added to the event text.
        if (!TextUtils.isEmpty(hint)) {
            event.getText().add(hint);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(TextInputLayout.class.getSimpleName());
        CharSequence hint = layout.mCollapsingTextHelper.text;
        if (!TextUtils.isEmpty(hint)) {
            NodeInfo.IMPL.setHintText(info.mInfo, hint);
        }
        if (layout.mEditText != null) {
            EditText editText = layout.mEditText;
            NodeInfo.IMPL.setLabelFor(info.mInfo, editText);
        }
        CharSequence text;
        // A missing view in layout.mErrorView counts as empty text, so nothing extra is set.
        if (layout.mErrorView != null) {
            text = layout.mErrorView.getText();
        }
        else {
            text = null;
        }
        // Only non-empty error text marks the node invalid and sets its error; empty text leaves
        // both unset.
        if (!TextUtils.isEmpty(text)) {
            NodeInfo.IMPL.setContentInvalid(info.mInfo, true);
            NodeInfo.IMPL.setError(info.mInfo, text);
        }
    }
}
