/*
 * Collects settings for a dialog in public mutable fields that callers read and write directly.
 * Each setter resolves a string resource through the stored context, fills the matching field and
 * returns the same builder, so calls can be chained.
 */
package unnamed;

import android.content.Context;

public final class DialogBuilder {
  public final Context context;
  public CharSequence title = null;
  public CharSequence message = null;
  public CharSequence positiveLabel = null;
  public CharSequence checkboxLabel = null;
  public boolean cancelable = false;
  public boolean canceledOnTouchOutside = false;
  public boolean showCheckbox = false;
  public boolean checkboxChecked = false;
  public int iconResId = 0;
  public int themeResId = -1;

  public DialogBuilder(Context context) {
    this.context = context;
  }

  public final DialogBuilder setTitle(int resId) {
    title = context.getString(resId);
    return this;
  }

  public final DialogBuilder setMessage(int resId) {
    message = context.getString(resId);
    return this;
  }

  /**
   * Stores only the label and checked state; showCheckbox keeps its current value and is set
   * separately.
   */
  public final DialogBuilder setCheckbox(int resId, boolean checked) {
    checkboxLabel = context.getString(resId);
    checkboxChecked = checked;
    return this;
  }
}
