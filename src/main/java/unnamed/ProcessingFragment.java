/*
 * Builds its view in code on each onCreateView call: a FrameLayout holding one indeterminate
 * ProgressBar, with saved state ignored.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Transaction step shown while a charge is processing: a spinner centred in the step area. */
public final class ProcessingFragment extends BaseFragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FrameLayout root = new FrameLayout(inflater.getContext());
    ProgressBar spinner = new ProgressBar(inflater.getContext());
    spinner.setIndeterminate(true);
    // WRAP_CONTENT keeps the spinner at its natural size so that Gravity.CENTER can centre it in
    // the frame.
    root.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    return root;
  }
}
