package unnamed;

import android.widget.ProgressBar;

public class ProgressBarController
{
  final ProgressBar progressBar;

  public void setShown(boolean shown)
  {
    // 0 = VISIBLE, 4 = INVISIBLE
    this.progressBar.setVisibility(shown ? 0 : 4);
  }

  public ProgressBarController(ProgressBar progressBar)
  {
    this.progressBar = progressBar;
  }
}
