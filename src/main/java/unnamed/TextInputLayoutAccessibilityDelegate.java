package unnamed;

import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

/**
 * Adds the layout's hint, its EditText and the text of the view held in layout.b to the
 * accessibility data reported for the layout.
 */
public final class TextInputLayoutAccessibilityDelegate extends iy {
    private TextInputLayout layout;

    public TextInputLayoutAccessibilityDelegate(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void a(View host, AccessibilityEvent event) {
        super.a(host, event);
        // Reports the layout's simple class name, so accessibility services see a TextInputLayout
        // rather than the host view's class.
        event.setClassName(TextInputLayout.class.getSimpleName());
    }

    @Override
    public final void b(View host, AccessibilityEvent event) {
        super.b(host, event);
        CharSequence hint = layout.d_2.p;
        // A null or empty hint adds nothing to the event text.
        if (!TextUtils.isEmpty(hint)) {
            event.getText().add(hint);
        }
    }

    @Override
    public final void a(View host, ne info) {
        super.a(host, info);
        info.a(TextInputLayout.class.getSimpleName());
        CharSequence hint = layout.d_2.p;
        if (!TextUtils.isEmpty(hint)) {
            ne.a.c(info.b, hint);
        }
        if (layout.a != null) {
            EditText editText = layout.a;
            ne.a.a(info.b, editText);
        }
        CharSequence text;
        // A missing view in layout.b counts as empty text, so nothing extra is set.
        if (layout.b != null) {
            text = layout.b.getText();
        }
        else {
            text = null;
        }
        if (!TextUtils.isEmpty(text)) {
            ne.a.b(info.b, true);
            ne.a.a(info.b, text);
        }
    }
}
