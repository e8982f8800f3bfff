// Stand-in for the support library's AlertDialog.Builder: collects the dialog's settings and builds the framework's AlertDialog.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListAdapter;

public class AlertBuilder {
  /** The settings create() applies. */
  public static class Params {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener adapterListener;
    public boolean cancelable = true;
    /** A custom content view, or else a layout to inflate for it. */
    public View view;
    public int viewLayoutResId;
    /** Whether the custom view is placed without the default spacing around it. */
    public boolean viewSpacingSpecified;

    Params(Context context) {
      this.context = context;
    }
  }

  private final Context context;
  private final int theme;
  public final Params params;

  public AlertBuilder(Context context, int theme) {
    this.context = context;
    this.theme = theme;
    this.params = new Params(new ContextThemeWrapper(context, theme));
  }

  public AlertBuilder setTitle(int resId) {
    return setTitle(context.getText(resId));
  }

  public AlertBuilder setTitle(CharSequence title) {
    params.title = title;
    return this;
  }

  public AlertBuilder setMessage(int resId) {
    return setMessage(context.getText(resId));
  }

  public AlertBuilder setMessage(CharSequence message) {
    params.message = message;
    return this;
  }

  public AlertBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
    params.positiveButtonText = context.getText(resId);
    params.positiveButtonListener = listener;
    return this;
  }

  public AlertBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
    params.negativeButtonText = context.getText(resId);
    params.negativeButtonListener = listener;
    return this;
  }

  public AlertBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
    params.adapter = adapter;
    params.adapterListener = listener;
    return this;
  }

  /**
   * Returns the framework's AlertDialog, whereas the support library's builder creates the support
   * library's own AlertDialog class.
   */
  public AlertDialog create() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context, theme)
        .setTitle(params.title)
        .setMessage(params.message)
        .setCancelable(params.cancelable);
    if (params.positiveButtonText != null) {
      builder.setPositiveButton(params.positiveButtonText, params.positiveButtonListener);
    }
    if (params.negativeButtonText != null) {
      builder.setNegativeButton(params.negativeButtonText, params.negativeButtonListener);
    }
    if (params.adapter != null) {
      builder.setAdapter(params.adapter, params.adapterListener);
    }
    if (params.view != null && !params.viewSpacingSpecified) {
      builder.setView(params.view);
    } else if (params.view == null && params.viewLayoutResId != 0) {
      builder.setView(params.viewLayoutResId);
    }
    AlertDialog dialog = builder.create();
    if (params.view != null && params.viewSpacingSpecified) {
      // This stub always gives the custom view zero spacing on every side, whereas the support
      // library applies the spacing values that were set along with the view.
      dialog.setView(params.view, 0, 0, 0, 0);
    }
    return dialog;
  }
}
