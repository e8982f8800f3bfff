/*
 * Shows one welcome page: a title, a message and a vector animation. onCreate selects the page
 * from PAGES using the index in the arguments, and onCreateView inflates the views and starts a
 * loader for the page's animation asset. onLoadFinished binds the model and plays the page only if
 * the fragment is visible. playAnimation fades in the texts and starts or resumes the animator,
 * but only after loading has finished. The asset cache lives from load until onDestroyView.
 */
package unnamed;

import android.animation.Animator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.libraries.material.butterfly.ButterflyView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class WarmWelcomePageFragment
        extends BaseFragment
        implements LoaderCallbacks {
  /**
   * Pager position indexes this list directly, so there are three valid positions, 0 to 2.
   */
  public static final List<WelcomePage> PAGES = Collections.unmodifiableList(Arrays.asList(
    new WelcomePage[] { 
        new WelcomePage("warmWelcome/WW_A_v4.btfy", R.string.title_warm_welcome_a, R.string.content_warm_welcome_a),
        new WelcomePage("warmWelcome/WW_B_v4.btfy", R.string.title_warm_welcome_b, R.string.content_warm_welcome_b),
        new WelcomePage("warmWelcome/WW_C_v5.btfy", R.string.title_warm_welcome_c, R.string.content_warm_welcome_c) }));
  private int pageIndex;
  private WelcomePage page;
  public ButterflyView butterflyView;
  public TextView titleView;
  public TextView messageView;
  private String assetPath;
  private ButterflyAssetCache assetCache;
  private boolean loaded;
  public boolean resumePending;

  @Override
  public final void onCreate(Bundle data)
  {
    super.onCreate(data);
    // The index is written by WarmWelcomePagerAdapter; a value outside 0 to 2 makes PAGES.get
    // throw.
    this.pageIndex = getArguments().getInt("DATA_INDEX_KEY");
    this.page = PAGES.get(this.pageIndex);
    this.assetPath = this.page.assetPath;
    // Retaining the instance keeps fields such as loaded and assetCache across configuration
    // changes.
    setRetainInstance(true);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
  {
    View view = inflater.inflate(R.layout.fragment_warm_welcome, group, false);
    this.butterflyView = ((ButterflyView)view.findViewById(R.id.view_butterfly));
    this.titleView = ((TextView)view.findViewById(R.id.text_title));
    this.messageView = ((TextView)view.findViewById(R.id.text_body));
    // The texts start transparent so fadeIn can raise them to full opacity.
    this.titleView.setAlpha(0.0F);
    this.titleView.setText(getString(this.page.titleRes));
    this.messageView.setAlpha(0.0F);
    this.messageView.setText(getString(this.page.messageRes));
    ButterflyView butterflyView = this.butterflyView;
    butterflyView.scaleType = StageScaleType.SCALE_STAGE;
    butterflyView.requestLayout();
    this.resumePending = false;
    // onCreateLoader below builds the loader for this page's asset.
    getLoaderManager().initLoader(0, null, this);
    return view;
  }

  @Override
  public final Loader onCreateLoader(int i)
  {
    Loader<ButterflyModel> loader = new ButterflyImageLoader(getContext(), this.assetPath);
    // forceLoad starts the load immediately instead of waiting for a later start.
    loader.forceLoad();
    return loader;
  }

  @Override
  public final void onLoadFinished(Loader loader, Object data)
  {
    ButterflyModel model = (ButterflyModel) data;
    if (this.assetCache == null) {
      // The cache is rooted at the asset's directory; "warmWelcome/WW_A_v4.btfy" gives
      // "warmWelcome".
      this.assetCache = new ButterflyAssetCache(new File(this.assetPath).getParent());
    }
    this.butterflyView.bind(model, this.assetCache);
    this.loaded = true;
    // When the fragment is not visible, loaded stays true so a later playAnimation call can start
    // the animation.
    if (this.isVisible()) {
      playAnimation();
    }
  }

  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
    // The cache is closed and cleared here; the next onLoadFinished creates a new one.
    ButterflyAssetCache cache = this.assetCache;
    if (cache != null) {
      cache.close();
      this.assetCache = null;
    }
  }

  private final void fadeIn(TextView view)
  {
    // Passes 0, the value of View.VISIBLE, so the view becomes visible as the 450 ms fade begins.
    view.animate().withStartAction(new VisibilityRunnable(this, view, 0)).alpha(1.0F).setDuration(450L).start();
  }

  public final void playAnimation()
  {
    // Returns before onCreateView has run, when no views exist yet.
    if (this.butterflyView == null) {
      return;
    }
    fadeIn(this.titleView);
    fadeIn(this.messageView);
    Animator animator = this.butterflyView.animatorSet;
    // Before loading finishes, or when the view has no animator, only the texts fade in.
    if ((this.loaded) && (animator != null)) {
      if (!animator.isRunning()) {
        // A pending resume continues a paused animator; otherwise it starts from the beginning.
        // resumePending is cleared before the resume.
        if (this.resumePending) {
          this.resumePending = false;
          animator.resume();
        } else {
          animator.start();
        }
      } else {
        // An animator that is already running is left alone, and the page index is logged.
        int i = this.pageIndex;
        InstoreLogger.logWtf(
                "WarmWelcomeFragment",
                new StringBuilder(41).append("Animation is running at page: ").append(i).toString());
      }
    }
    this.titleView.requestFocus();
    // Sent so the title is announced.
    this.titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
  }
}
