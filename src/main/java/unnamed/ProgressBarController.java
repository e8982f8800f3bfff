/*
 * Shows or hides one progress bar. Hidden means INVISIBLE, so the bar keeps its layout space.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

public class ProgressBarController
{
  final ProgressBar progressBar;

  public void setShown(boolean shown)
  {
    this.progressBar.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
  }

  public ProgressBarController(ProgressBar progressBar)
  {
    this.progressBar = progressBar;
  }
}
