/*
 * Shows a positive and a negative button whose labels come from the arguments, and can swap them
 * for another child of a ViewSwitcher while an action runs. Each click is passed on to the
 * ConfirmationListener that ParcelReader finds for this fragment. The in-progress flag is saved to
 * the bundle, read back in onCreateView and applied in onViewCreated, once the view exists.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.apps.instore.consumer.R;

public final class ConfirmationFragment extends BaseFragment {
  private boolean inProgress;
  private boolean enabled = true;
  private TextView positiveButton;
  private TextView negativeButton;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Registers this fragment with ParcelReader under ConfirmationListener, the type both click
    // listeners later look up.
    ParcelReader.register(this, ConfirmationListener.class);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_confirmation, container, false);

    positiveButton = (TextView) root.findViewById(R.id.positive);
    positiveButton.setText(getArguments().getCharSequence("positiveText"));
    positiveButton.setOnClickListener(new PositiveClickListener(this));

    negativeButton = (TextView) root.findViewById(R.id.negative);
    negativeButton.setText(getArguments().getCharSequence("negativeText"));
    negativeButton.setOnClickListener(new NegativeClickListener(this));

    // The optional tint recolours the indeterminate progress drawable; without it the drawable
    // keeps its own colour.
    if (getArguments().containsKey("tint")) {
      ((ProgressBar) root.findViewById(R.id.progress)).getIndeterminateDrawable()
          .setColorFilter(getArguments().getInt("tint"), PorterDuff.Mode.SRC_IN);
    }

    // On recreation the saved values replace the field defaults, and onViewCreated then applies
    // them.
    if (savedInstanceState != null) {
      inProgress = savedInstanceState.getBoolean("inProgress", false);
      enabled = savedInstanceState.getBoolean("enabled", true);
    }

    return root;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setInProgress(inProgress);
    positiveButton.setEnabled(enabled);
    negativeButton.setEnabled(enabled);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("inProgress", inProgress);
  }

  /**
   * Can be called before the view exists: the flag is stored, and onViewCreated later shows the
   * matching child, which is child 1 while in progress and child 0 otherwise.
   */
  public final void setInProgress(boolean inProgress) {
    View root = getView();
    if (root != null) {
      ((ViewSwitcher) root.findViewById(R.id.dialog_button_container)).setDisplayedChild(inProgress ? 1 : 0);
    }
    this.inProgress = inProgress;
  }
}
